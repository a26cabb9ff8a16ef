/*
 * Derives a key of the requested length from a password and salt with PBKDF2 over HMAC-SHA1, using
 * the provider in RandomConfig when one is set. pbkdf2 computes whole blocks with fillBlock and
 * trims the result. blockCount is the ceiling of key length divided by MAC length.
 */
package com.belvovio.editor.internal.shapes;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.belvovio.editor.internal.bytestreams.util.RandomConfig;

// PBKDF2 implementation.
class Pbkdf2Util
{
    public static byte[] pbkdf2(byte[] password,
    byte[] salt, int iterationCount, int generatedKeyBytes)
    throws java.security.NoSuchAlgorithmException, InvalidKeyException,
    NoSuchProviderException
    {
        SecretKeySpec key = new SecretKeySpec(password, "HmacSHA1");

        Mac mac;
        if (RandomConfig.provider == null)
        {
            mac = Mac.getInstance("HmacSHA1");
        }
        else
        {
            mac = Mac.getInstance("HmacSHA1", RandomConfig.provider);
        }

        mac.init(key);
        int hLen = mac.getMacLength();

        int blockCount = blockCount(generatedKeyBytes, hLen);
        // r is the number of bytes used from the last block. A 32-byte request with a 20-byte MAC
        // gives 2 blocks and r = 12, so 40 bytes are computed and the first 32 returned. A 0-byte
        // request gives 0 blocks, r equal to the MAC length, and an empty array.
        int r = generatedKeyBytes - (blockCount - 1) * hLen;
        byte[] dklBytes = new byte[blockCount * hLen];
        int offset = 0;
        for (int i = 1; i <= blockCount; i++)
        {
            fillBlock(dklBytes, offset, mac, salt, iterationCount, i);
            offset += hLen;
        }

        if (r < hLen)
        {
            byte[] dk = new byte[generatedKeyBytes];
            System.arraycopy(dklBytes, 0, dk, 0, generatedKeyBytes);
            return dk;
        }

        return dklBytes;
    }

    public static int blockCount(int generatedKeyBytes, int hashBytes)
    {
        return (generatedKeyBytes % hashBytes > 0)
        ? 1 + (generatedKeyBytes / hashBytes)
        : (generatedKeyBytes / hashBytes);
    }

    private static void fillBlock(byte[] dest,
        int destPosition, Mac mac, byte[] salt, int iterationCount,
        int i)
    {
        int hLen = mac.getMacLength();
        byte[] u1 = new byte[hLen];
        // The first MAC input is the salt followed by block number i as four big-endian bytes.
        // Each pass MACs the previous output and XORs it into u1, which starts at zero.
        byte[] u2 = new byte[salt.length + 4];
        System.arraycopy(salt, 0, u2, 0, salt.length);
        writeInt(u2, salt.length, i);

        for (int j = 0; j < iterationCount; j++)
        {
            u2 = mac.doFinal(u2);
            xorInto(u1, u2);
        }

        System.arraycopy(u1, 0, dest, destPosition, hLen);
    }

    private static void xorInto(byte[] dest, byte[] b)
    {
        for (int i = 0; i < dest.length; i++)
        {
            dest[i] ^= b[i];
        }
    }

    private static void writeInt(byte[] b, int offset, int value)
    {
        // Division followed by the byte cast keeps each 8-bit slice, most significant first, for
        // the positive block numbers used here.
        b[offset + 0] = (byte)(value / 16777216);
        b[offset + 1] = (byte)(value / 65536);
        b[offset + 2] = (byte)(value / 256);
        b[offset + 3] = (byte)value;
    }
}
