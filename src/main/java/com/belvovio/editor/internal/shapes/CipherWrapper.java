/*
 * Wraps a javax.crypto Cipher for one transformation string. The constructor picks the configured
 * RandomConfig provider when one is set. init must be called before any doFinal method; it builds
 * the key spec from the algorithm part of the transformation and uses an IV only when one is
 * given. The doFinal variants pass straight through to the matching Cipher overloads.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.RandomConfig;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class CipherWrapper
{

    private String algorithm;
    private Cipher cipher;

    CipherWrapper(String algorithmType) throws Exception
    {
        this.algorithm = algorithmType;
        // With no provider configured, Cipher.getInstance uses the platform's default provider
        // lookup.
        if (RandomConfig.provider == null)
        {
            this.cipher = Cipher.getInstance(algorithmType);
        }
        else
        {
            this.cipher = Cipher.getInstance(algorithmType, RandomConfig.provider);
        }
    }

    void init(boolean encrypt, byte[] key, byte[] vector) throws Exception
    {
        // 47 is the '/' character, so "AES/CBC/PKCS5Padding" yields the key algorithm "AES", and a
        // transformation with no slash is used whole.
        int keyAlg = this.algorithm.indexOf(47);
        String alg = (keyAlg < 0) ? this.algorithm : this.algorithm.substring(0, keyAlg);
        SecretKeySpec secretKey = new SecretKeySpec(key, alg);
        // 1 and 2 are the values of Cipher.ENCRYPT_MODE and Cipher.DECRYPT_MODE.
        int mode = encrypt ? 1 : 2;
        if (vector == null)
        {
            this.cipher.init(mode, secretKey);
        }
        else
        {
            this.cipher.init(mode, secretKey, new IvParameterSpec(vector));
        }
    }

    byte[] doFinal(byte[] data) throws Exception
    {
        return this.cipher.doFinal(data);
    }

    int doFinalInto(byte[] data, int start, int len, byte[] output) throws Exception
    {
        // Returns the number of bytes written into output, which must be large enough for the
        // final block.
        return this.cipher.doFinal(data, start, len, output);
    }

    int doFinalIntoWithOffset(byte[] data, int start, int len, byte[] output, int outputOffset) throws Exception
    {
        return this.cipher.doFinal(data, start, len, output, outputOffset);
    }
}
