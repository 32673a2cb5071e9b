package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Stand-in for Minecraft's ByteBufCodecs: VarInt and length-prefixed UTF-8 string codecs. */
public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    /** Seven bits per byte, low bits first; the high bit marks that another byte follows. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(
            (buf, value) -> {
                int v = value;
                while ((v & ~0x7F) != 0) {
                    buf.writeByte((v & 0x7F) | 0x80);
                    v >>>= 7;
                }
                buf.writeByte(v);
            },
            buf -> {
                int value = 0;
                for (int shift = 0; shift < 35; shift += 7) {
                    byte b = buf.readByte();
                    value |= (b & 0x7F) << shift;
                    if ((b & 0x80) == 0) return value;
                }
                throw new IllegalArgumentException("VarInt too big");
            });

    /** The byte length as a VarInt, then the UTF-8 bytes. */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
            (buf, value) -> {
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buf, bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> {
                byte[] bytes = new byte[VAR_INT.decode(buf)];
                buf.readBytes(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            });
}
