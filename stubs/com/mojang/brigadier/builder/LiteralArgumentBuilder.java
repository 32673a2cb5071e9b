package com.mojang.brigadier.builder;

import java.util.Map;

/** Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one fixed word. */
public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    private LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }

    /**
     * Brigadier's builder has no accepts method; in Brigadier this matching is done by the literal
     * command node that the builder builds.
     */
    @Override public boolean accepts(String word, Map<String, Object> arguments) { return literal.equals(word); }
}
