/*
 * Static helpers for encryption and fixed-width byte arrays. encrypt picks an AES key size from
 * the key array's length and sends the whole data array through processBlock, which resets the
 * engine, feeds it the range and returns what finish produces. RsaKey raises unsigned byte data to
 * its exponent modulo its modulus. ByteUtils trims or left-pads the byte arrays that BigInteger
 * produces, since their width varies with the value.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.engines.AesEngineFactory;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.CipherEngine;
import com.belvovio.editor.internal.c.a.pd.internal.text.Encoding;

import java.math.BigInteger;
import java.text.MessageFormat;

class CryptoUtils
{
	private CryptoUtils()
	{
	}
	
	public static byte[] toBytes(String value)
	{
        return Encoding.getBytes(value);
    }

    /**
     * Each call builds a new engine for the requested size, so no engine state is shared between
     * calls.
     */
    public static byte[] encryptBlock(AesEngineFactory.KeySize keySize, byte[] value, int start, int length)
    {
        CipherEngine aes = new AesEngineFactory.EngineBuilder().create(keySize);

        return processBlock(aes, value, start, length);
    }

    public static byte[] encrypt(byte[] key, byte[] data)
    {
        // The whole array is processed, from offset 0 through data.length.
        return CryptoUtils.encryptBlock(CryptoUtils.keyFromBytes(key), data, 0, data.length);
    }

    private static AesEngineFactory.KeySize keyFromBytes(byte[] key)
    {
    	// The switch accepts only arrays of exactly 128 or 256 elements. Any other length,
    	// including 0, throws IllegalStateException with a message from StringDecoder and the
    	// length inserted by MessageFormat.
    	final int length = key.length;
        switch (length)
        {
            case 128:
                return AesEngineFactory.KEY_128;
            case 256:
                return AesEngineFactory.KEY_256;
        }

        throw new IllegalStateException(MessageFormat.format(StringDecoder.decode(new int[]{59, 1, 1, 29, 94, 17, 27, 0, 11,
                11, 68, 21, 91, 22, 20, 29, 13, 79, 15, 0, 87, 84, 21, 27, 10, 26, 8, 16, 93, 84, 20, 17, 0, 8,
                16, 13, 20, 84, 3, 68, 19, 15}), length));
    }

    /**
     * Only value is null-checked; start and length go to the processor unchecked.
     */
    public static byte[] processBlock(CipherEngine cipher, byte[] value, int start, int length)
    {
        if (value == null)
        {
            throw new NullPointerException("input");
        }

        // The engine is reset before input is fed, so output from an earlier use of the same
        // engine cannot mix into this result.
        cipher.reset();

        cipher.getProcessor().process(value, start, length);

        return cipher.finish();
    }
    
    public static class ByteUtils
    {
    	public static byte[] stripLeadingZeros(byte[] a)
        {
            // The loop stops at a.length - 1, so at least one byte is always kept: {0,0} gives {0}
            // and {0,0,5} gives {5}. An empty array never enters the loop and comes back as is.
            int lastZero = 0;
            while ((lastZero < (a.length - 1)) && (a[lastZero] == 0x0))
            {
                lastZero++;
            }

            if (lastZero > 0)
            {
                byte[] result = new byte[a.length - lastZero];

                copyPadded(a, lastZero, result, 0, result.length);

                return result;
            }

            // When there is no leading zero, the same array instance is returned, not a copy.
            return a;
        }
    	
    	public static byte[] padLeft(byte[] value, int length)
        {
            byte[] result = new byte[length];

            // The value is right-aligned. If value is longer than length, dstPos is negative and
            // copyPadded keeps only the last length bytes: 5 bytes padded to 4 gives dstPos -1 and
            // copies bytes 1 to 4.
            copyPadded(value, 0, result, result.length - value.length, value.length);

            return result;
        }
    	
    	public static byte[] crypt(RsaKey key, byte[] data)
        {
            return key.encrypt(data);
        }
    	
    	
        private static void copyPadded(Object src, int srcPos, Object dst, int dstPos, int length)
        {
        	// A negative dstPos moves the read start forward by -dstPos and shortens the copy by
        	// the same amount, so the copy fits inside dst from index 0.
        	if (dstPos < 0)
            {
                System.arraycopy(src, srcPos - dstPos, dst, 0, length + dstPos);
            }
            else
            {
                System.arraycopy(src, srcPos, dst, dstPos, length);
            }
        }
    }
    
    public static class RsaKey
    {
        BigInteger modulus;
        BigInteger exponent;

        public RsaKey(byte[] modulus, byte[] exponent)
        {
            // Signum 1 reads each array as an unsigned big-endian magnitude, so a high first bit
            // does not make the number negative.
            this.modulus = new BigInteger(1, modulus);
            this.exponent = new BigInteger(1, exponent);
        }

        public byte[] encrypt(byte[] value)
        {
            // A null or empty input gives an empty array, not an exception.
            if (value == null || value.length < 1)
            {
                return new byte[0];
            }

            // toByteArray can add a leading zero sign byte or return fewer bytes than the modulus,
            // so the width of the result depends on the value.
            return new BigInteger(1, value).modPow(this.exponent, this.modulus).toByteArray();
        }

        /**
         * @return the modulus
         */
        public BigInteger getModulus()
        {
            return this.modulus;
        }

        /**
         * @return the exponent
         */
        public BigInteger getExponent()
        {
            return this.exponent;
        }
    }
}
