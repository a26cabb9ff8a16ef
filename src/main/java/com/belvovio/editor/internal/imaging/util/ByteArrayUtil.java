package com.belvovio.editor.internal.imaging.util;

/**
 * Byte array utils
 */
class ByteArrayUtil {

    /**
     * Removes all leading 0 bytes (only from the beginning of the array).
     * If the array consists of zeros (e.g. {0,0,0,0}), only the last one will remain.
     *
     * @param in input
     * @return the array without leading zeros
     */
    public static byte[] stripLeadingZeros(byte[] in) {
        int k = 0;
        // Stops one short of the end so at least one byte remains. An empty array comes back
        // unchanged.
        while (k < in.length - 1 && in[k] == 0) {
            k++;
        }
        if (k > 0) {
            byte[] result = new byte[in.length - k];
            copyRange(in, k, result, 0, result.length);
            return result;
        } else {
            // When nothing is stripped, the input array itself is returned, not a copy.
            return in;
        }
    }

    /**
     * Pad the byte content to `length` with leading zeros.
     *
     * @param in     input
     * @param length desired length
     * @return length of `length` with zeros
     */
    public static byte[] padLeft(byte[] in, int length) {
        byte[] result = new byte[length];
        byte[] source = in;
        int srcPos = 0;
        byte[] dest = result;
        // A negative destPos means the input is longer than length. copyRange then keeps only the
        // last length bytes; 5 bytes into length 3 keep bytes 2 to 4.
        int destPos = result.length - source.length;
        int count = source.length;
        copyRange(source, srcPos, dest, destPos, count);
        return result;
    }

    /**
     * Encrypts the value with the given key.
     *
     * @param key   key
     * @param value value to encrypt
     * @return encrypted value
     */
    public static byte[] encodeWith(RsaPublicKey key, byte[] value) {
        return key.encrypt(value);
    }

    private static void copyRange(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
        // A negative destination index skips that many source bytes and shortens the copy by the
        // same amount.
        if (destinationIndex < 0) {
            System.arraycopy(source, sourceIndex - destinationIndex, destination, 0, length + destinationIndex);
        } else {
            System.arraycopy(source, sourceIndex, destination, destinationIndex, length);
        }
    }
}
