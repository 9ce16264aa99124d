package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Stand-in for Minecraft's packet buffer: bytes written in order and read back from the start. */
public class FriendlyByteBuf {

    private byte[] bytes;
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf() {
        bytes = new byte[32];
    }

    public FriendlyByteBuf(byte[] data) {
        bytes = data.clone();
        writerIndex = data.length;
    }

    public byte[] array() {
        // Netty's array() returns the whole backing array, whereas this returns a copy of only the
        // bytes written so far.
        return Arrays.copyOf(bytes, writerIndex);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        }
        return bytes[readerIndex++];
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(value >>> shift);
        }
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (readByte() & 0xFF);
        }
        return value;
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        m_130103_(value & 0xFFFFFFFFL);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int i = 0; ; i++) {
            if (i >= 5) {
                throw new RuntimeException("VarInt too big");
            }
            byte b = readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** writeVarLong */
    public FriendlyByteBuf m_130103_(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
        return this;
    }

    /** readVarLong */
    public long m_130258_() {
        long value = 0;
        for (int i = 0; ; i++) {
            if (i >= 10) {
                throw new RuntimeException("VarLong too big");
            }
            byte b = readByte();
            value |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** writeUtf: the UTF-8 length as a var-int, then the bytes */
    public FriendlyByteBuf m_130070_(String text) {
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(utf.length);
        for (byte b : utf) {
            writeByte(b);
        }
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = m_130242_();
        // The game's readUtf also refuses a string over 32767 characters, and its writeUtf refuses
        // one on writing, but this stub checks only that the length is not negative and not past
        // the readable bytes.
        if (length < 0 || length > readableBytes()) {
            throw new RuntimeException("The received encoded string buffer length is not valid: " + length);
        }
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }
}
