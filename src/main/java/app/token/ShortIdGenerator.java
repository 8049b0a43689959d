package app.token;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class ShortIdGenerator {

    /**
     * The fixed prefix occupies the upper four bits of the first byte.
     */
    public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);
    public static final byte RANDOM_MASK = Byte.parseByte("00001111", 2);

    public final String generateId() {
        UUID randomUuid = UUID.randomUUID();

        // Sixteen UUID bytes plus one spare byte at index 16.
        ByteBuffer randomizedUuidBuffer = ByteBuffer.wrap(new byte[17]);
        randomizedUuidBuffer.putLong(randomUuid.getMostSignificantBits());
        randomizedUuidBuffer.putLong(randomUuid.getLeastSignificantBits());
        byte[] randomUidBytesWithExtraByte = randomizedUuidBuffer.array();

        // Keep a copy of the first byte at the end, because its upper four bits are replaced below.
        randomUidBytesWithExtraByte[16] = randomUidBytesWithExtraByte[0];
        // Replace the upper four bits of the first byte with the fixed prefix bits 0111.
        randomUidBytesWithExtraByte[0] =
                (byte) (VERSION_BITS | (RANDOM_MASK & randomUidBytesWithExtraByte[0]));
        String encodedSelectedUidBytes =
                new String(Base64.encode(randomUidBytesWithExtraByte, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset());
        // 17 bytes give 23 characters, and the first
        // 22 carry 132 bits: the 16 bytes plus the spare byte's top four bits, which hold the
        // replaced nibble.
        return encodedSelectedUidBytes.substring(0, 22);
    }
}
