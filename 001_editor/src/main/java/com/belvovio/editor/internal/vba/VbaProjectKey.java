/*
 * Produces a hex string from a GUID, a 32-bit key and a data array. Construction takes a checksum
 * of the GUID's text and a time-derived random byte to set three seed bytes and the starting
 * chaining state. A run of filler bytes, the four key bytes and then each data byte are encoded in
 * that order, each one XORed with the sum of two earlier state bytes before the state shifts.
 * buildKey, encryptValue and encryptData share prev, prevPrev and prevKey, so their order is
 * fixed. toString joins the seeds and the three encoded arrays as uppercase two-digit hex.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.dotnet.System2.RandomGenerator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class VbaProjectKey {
    private final byte[] data;
    private Guid2 random = new Guid2();
    private byte seed1;
    private byte seed2;
    private byte seed3;
    private byte[] encrypted1;
    private byte[] encrypted2;
    private byte[] encrypted3;
    private byte prev;
    private byte prevPrev;
    private byte prevKey;

    /**
     * Throws ArgumentNullException for null data; all the encoding happens in initialize, so the
     * result is fixed once construction returns.
     */
    public VbaProjectKey(final Guid2 baseValue, final long key, final byte[] data) {
        if (data == null) {
            throw new ArgumentNullException("data");
        }

        baseValue.copyTo(random);
        this.data = data;
        this.initialize(key);
    }

    @Override
    public String toString() {
        // Return a canonical value.
        TextBuilder2 builder = new TextBuilder2();

        // Each byte becomes two hex digits and the whole string is upper-cased at the end; e.g.,
        // seeds 0x0A, 0x08, 0x3F start the output as 0A083F.
        builder.appendFormat("{0:x2}", new Object[]{seed1});
        builder.appendFormat("{0:x2}", new Object[]{seed2});
        builder.appendFormat("{0:x2}", new Object[]{seed3});

        for (byte b : this.encrypted1) {
            builder.appendFormat("{0:x2}", new Object[]{b});
        }

        for (byte b : this.encrypted2) {
            builder.appendFormat("{0:x2}", new Object[]{b});
        }

        for (byte b : this.encrypted3) {
            builder.appendFormat("{0:x2}", new Object[]{b});
        }

        return StringHelper.toUpper(builder.toString());
    }

    /**
     * Sets the starting chaining state: prev gets the checksum, prevPrev seed3 and prevKey seed2,
     * so both seeds must be set first.
     */
    private void setPrev(byte value) {
        // Set the previous values.
        this.prev = value;
        this.prevPrev = seed3;
        this.prevKey = seed2;
    }

    /**
     * Sums the character codes of the GUID's upper-cased "B" form text, letting the byte wrap;
     * e.g., codes 200 and 100 sum to 300, which wraps to 44.
     */
    private byte checksum() {
        // Calculate the key.
        byte key = 0;
        final String mask = StringHelper.toUpper(random.toString("B"));

        for (int i = 0; i < mask.length(); i++) {
            key += (byte) (0xFF & ((byte) (0xFF & (byte) mask.charAt(i))));
        }

        return (byte) key;
    }

    /**
     * Takes the low byte of a hash of the current time ticks, so the output depends on when the
     * object is built.
     */
    private static byte randomByte() {
        return (byte) (0xFF & LongUtils.hashOf(DateTimeValue.now().getTicks()));
    }

    private void buildKey() {
        // Calculate the internal key.
        byte count = (byte) ((0xFF & this.seed1 & 6) / 2);
        List<Byte> keyBytes = new List<Byte>(0xFF & count);
        // Seeded with seed1, so the filler bytes follow from the seed.
        RandomGenerator prng = new RandomGenerator(0xFF & (int)seed1);

        for (int i = 1; i <= (0xFF & count); i++) {
            byte r = (byte) (0xFF & prng.next(0, 255));
            // Encoded byte = r XOR (prevKey + prev), cut to 8 bits; e.g., r 0x10, prevKey 0x80,
            // prev 0x90 give 0x10 ^ 0x110 = 0x100, byte 0x00.
            byte key = (byte) (0xFF & (0xFF & (byte) (0xFF & r ^ ((0xFF & this.prevKey) + (0xFF & this.prev)))));
            keyBytes.addItem(key);
            // Shift the chaining state.
            this.prevKey = this.prevPrev;
            this.prevPrev = key;
            this.prev = r;
        }

        this.encrypted1 = MiscUtils.toByteArray(keyBytes);
    }

    private void encryptValue(long key) {
        // Splits the key into its four low bytes, least significant first; e.g., 0x12345678 gives
        // 78 56 34 12.
        byte[] value = new byte[4];
        value[0] = (byte) (0xFFFFFFFF & key);
        value[1] = (byte) (0xFFFFFFFF & (key >> 8 & 0xFFFFFFFF & 0xFF & 0xFFFFFFFF));
        value[2] = (byte) (0xFFFFFFFF & (key >> 16 & 0xFFFFFFFF & 0xFF & 0xFFFFFFFF));
        value[3] = (byte) (0xFFFFFFFF & (key >> 24 & 0xFFFFFFFF & 0xFF & 0xFFFFFFFF));
        List<Byte> keyBytes = new List<Byte>(value.length);

        for (byte v : value) {
            byte binary = (byte) (0xFF & (0xFF & (byte) (0xFF & v ^ ((0xFF & this.prevKey) + (0xFF & this.prev)))));
            keyBytes.addItem(binary);
            this.prevKey = this.prevPrev;
            this.prevPrev = binary;
            this.prev = v;
        }

        this.encrypted2 = MiscUtils.toByteArray(keyBytes);
    }

    private void encryptData() {
        List<Byte> keyBytes = new List<Byte>(4);
        for (byte b : this.data) {
            // Same XOR and state shift as the filler, continuing from the state encryptValue left.
            byte encrypted = (byte) (0xFF & ((byte) (0xFF & b ^ ((0xFF & this.prevKey) + (0xFF & this.prev)))));
            keyBytes.addItem(encrypted);
            this.prevKey = this.prevPrev;
            this.prevPrev = encrypted;
            this.prev = b;
        }

        this.encrypted3 = MiscUtils.toByteArray(keyBytes);
    }

    private void initialize(long key) {
        // seed2 is seed1 with bit 1 flipped and seed3 is seed1 XOR the checksum; setPrev must
        // follow since it copies both.
        byte baseValue = this.checksum();
        this.seed1 = VbaProjectKey.randomByte();
        this.seed2 = (byte) (0xFF & (0xFF & this.seed1 ^ 2));
        this.seed3 = (byte) (0xFF & (0xFF & this.seed1 ^ (0xFF & baseValue)));
        this.setPrev(baseValue);
        // Filler, key, data in that order, since each step continues the chaining state of the one
        // before.
        this.buildKey();
        this.encryptValue(key);
        this.encryptData();
    }
}
