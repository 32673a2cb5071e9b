package net.minecraft.resources;

/** Stand-in for Minecraft's Identifier: a namespace and a path, written "namespace:path". */
public record Identifier(String namespace, String path) {
    /**
     * There is no character check here; Minecraft's parse throws on invalid identifiers.
     */
    public static Identifier parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", text)
                : new Identifier(text.substring(0, colon), text.substring(colon + 1));
    }

    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
}
