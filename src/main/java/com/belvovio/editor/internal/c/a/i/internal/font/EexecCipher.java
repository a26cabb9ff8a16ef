/*
 * Runs a byte-at-a-time stream cipher with a 16-bit rolling key that every call advances, so one
 * instance must see a stream's bytes in order. Mode 0 starts the key at 55665 and mode 1 at 4330;
 * any other mode leaves it at 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.e.system.Enum;

class EexecCipher {
    private int key;
    private static final int MULTIPLIER =52845 ;
    private static final int INCREMENT =22719 ;

    public EexecCipher(int mode) {
        switch (mode) {
        case 0:
            key = 55665;
            break;

        case 1:
            key = 4330;
            break;
        }
    }

    public byte encrypt(byte plainChar) {
        // The mask is the key's high byte. The first key, 55665, is 0xD971, so the first byte is
        // XORed with 0xD9.
        byte encrypted = (byte) (plainChar & 255 ^ (byte) (key >> 8) & 255);
        // The product can overflow int, but only the low 16 bits are kept, and overflow does not
        // change those.
        key = (((plainChar & 255) + key) * MULTIPLIER + INCREMENT) & 65535;
        return encrypted;
    }

    public byte decrypt(byte cipherChar) {
        byte decrypted = (byte) (cipherChar & 255 ^ (byte) (key >> 8) & 255);
        // Unlike encrypt, the key advances with the output byte rather than the input byte.
        key = (((decrypted & 255) + key) * MULTIPLIER + INCREMENT) & 65535;
        return decrypted;
    }

    final static class CipherType extends Enum {
        public final static int EEXEC = 0;
        public final static int CHARSTRING = 1;

        static {
            Enum.register(new Enum.SimpleEnum(CipherType.class, Integer.class) {
                {
                    addConstant("Eexec", 0L);
                    addConstant("Charstring", 1L);
                }
            });
        }

        private CipherType() {
        }
    }
}
