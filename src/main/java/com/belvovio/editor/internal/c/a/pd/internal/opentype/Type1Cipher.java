/*
 * Byte-at-a-time stream cipher whose 16-bit key is chosen by mode and changes after every byte.
 * Each output is the input XORed with the high byte of the current key. The key is then recomputed
 * from the plaintext byte, so bytes must be fed in order and each stream needs its own instance.
 * Encryption and decryption stay in step only when both instances start in the same mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Provides <see cref="Eexec" /> and <see cref="Charstring" /> encryption/decryption services.
/// </summary>
class Type1Cipher
{
    /**
     * Mode values are plain ints registered with EnumBase under their names, and the private
     * constructor prevents instances.
     */
    static final class CipherMode extends EnumBase
    {
        public static final int Eexec = 0;

        public static final int Charstring = 1;
        
        static
        {
            EnumBase.register(new EnumBase.EnumRegistration(CipherMode.class, Integer.class)
            {
                {
                    this.addValue("Eexec", 0L);
                    this.addValue("Charstring", 1L);
                }
            });
        }

        private CipherMode()
        {
        }
    }

    private static final int MULTIPLIER = 52845;
    private static final int INCREMENT = 22719;

    private int key;
    
    public Type1Cipher(int mode)
    {
        // Each mode starts from a different key, so data encrypted in one mode decrypts correctly
        // only with the same mode.
        switch (mode)
        {
            case CipherMode.Eexec:
                this.key = 55665;
                break;
            case CipherMode.Charstring:
                this.key = 4330;
                break;
            default:
                break;
        }
    }
    
    /// <summary>
    /// Encrypts specified byte.
    /// </summary>
    /// <param name="b">The byte value.</param>
    /// <returns>The encrypted byte.</returns>
    public byte encrypt(byte b)
    {
        // The mask is the high byte of the key: with key 0x1234 it is 0x12.
        byte k = (byte)((this.key >> 8) & 0xff);
        byte c = (byte)((b & 0xff) ^ (k & 0xff));
        // The int product can overflow, but only the low 16 bits are kept and wraparound leaves
        // them correct. Masking with & 0xff turns the signed byte into 0..255 before it is added.
        this.key = (((b & 0xff) + this.key) * MULTIPLIER + INCREMENT) & 0xffff;
        return c;
    }
    
    /// <summary>
    /// Decrypts specified byte.
    /// </summary>
    /// <param name="b">The byte value.</param>
    /// <returns>The decrypted byte.</returns>
    public byte decrypt(byte b)
    {
        byte k = (byte)((this.key >> 8) & 0xff);
        byte c = (byte)((b & 0xff) ^ (k & 0xff));
        // This uses the decrypted byte, just as encrypt uses its plaintext input, so both sides
        // advance the key identically.
        this.key = (((c & 0xff) + this.key) * MULTIPLIER + INCREMENT) & 0xffff;
        return c;
    }
}
