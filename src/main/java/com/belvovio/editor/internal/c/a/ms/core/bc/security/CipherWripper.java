/*
 * Wraps either a buffered symmetric block cipher or a buffered asymmetric block cipher behind one
 * API, using a flag set once in the constructor to choose the delegate. Methods meaningful to only
 * one kind throw IllegalStateException for the other kind. The array-returning helpers size a
 * buffer from the cipher's own output-size estimate, run the low-level offset-based calls into it,
 * then trim it to the bytes actually written. Callers init first, feed data with processByte or
 * processBytes, and finish with doFinal.
 */
package com.belvovio.editor.internal.c.a.ms.core.bc.security;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Security.Cryptography.CryptographicException;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.BufferedAsymmetricBlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class CipherWripper 
{
    /**
     * Exactly one of these two delegates is non-null, and isAsymmetric says which.
     */
    private BufferedBlockCipher bufferedBlockCipher;
    private BufferedAsymmetricBlockCipher bufferedAsymmetricBlockCipher;
    private boolean isAsymmetric = false;

    /**
     * Takes Object so either cipher kind can be passed; anything else is rejected with
     * IllegalArgumentException.
     */
    public CipherWripper(Object c)
    {
        if (c instanceof BufferedBlockCipher)
        {
            this.bufferedBlockCipher = (BufferedBlockCipher)c;
        }
        else
        {
            if (c instanceof BufferedAsymmetricBlockCipher)
            {
                this.bufferedAsymmetricBlockCipher = (BufferedAsymmetricBlockCipher)c;
                isAsymmetric = true;                   
            }
            else
            {
                 throw new IllegalArgumentException();
            }          
        }
    }

    public void init(boolean forEncryption, CipherParameters param) 
    {
        if (!isAsymmetric)
        {
            bufferedBlockCipher.init(forEncryption, param);
        }
        else
        {
            bufferedAsymmetricBlockCipher.init(forEncryption, param);
        }
    }

    /**
     * getBlockSize, getUpdateOutputSize and getOutputSize exist only for the symmetric delegate.
     */
    public int getBlockSize()
    {
        if (!isAsymmetric)
        {
            return bufferedBlockCipher.getBlockSize();
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    public int getUpdateOutputSize(int len)
    {
        if (!isAsymmetric)
        {
            return bufferedBlockCipher.getUpdateOutputSize(len);
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    public int getOutputSize(int len)
    {
        if (!isAsymmetric)
        {
             return bufferedBlockCipher.getOutputSize(len);
        }
        else
        {
            throw new IllegalStateException();
        }
    }

    public int processByte( byte in, byte[] out, int outOff) throws DataLengthException, IllegalStateException
    {
        if (!isAsymmetric)
        {
             return bufferedBlockCipher.processByte(in, out, outOff);
        }
        else
            {
            throw new IllegalStateException();
        }
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException, IllegalStateException
    {
        if (!isAsymmetric)
        {
            return bufferedBlockCipher.processBytes(in, inOff, len, out, outOff);
        }
        else
        {
             throw new IllegalStateException();
        }
    }

    public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException, InvalidCipherTextException
    {
        if (!isAsymmetric)
        {
             return bufferedBlockCipher.doFinal(out, outOff);
        }
        else
        {
             throw new IllegalStateException();
        }
    }

    public void reset()
    {
        if (!isAsymmetric)
        {
            bufferedBlockCipher.reset();
        }
        else
        {
            bufferedAsymmetricBlockCipher.reset();
        }
    }

    /**
     * This and the next three accessors exist only for the asymmetric delegate.
     */
    public AsymmetricBlockCipher getUnderlyingCipher()
    {
        if(isAsymmetric)
        {
            return bufferedAsymmetricBlockCipher.getUnderlyingCipher();
        }
             
        throw new IllegalStateException();
    }

    public int getBufferPosition()
    {
        if(isAsymmetric)
        {
             return bufferedAsymmetricBlockCipher.getBufferPosition();
        }

        throw new IllegalStateException();
    }

    public int getInputBlockSize()
    {
        if(isAsymmetric)
        {
             return bufferedAsymmetricBlockCipher.getInputBlockSize();
        }

        throw new IllegalStateException();
    }

    public int getOutputBlockSize()
    {
        if(isAsymmetric)
        {
             return bufferedAsymmetricBlockCipher.getOutputBlockSize();
        }

        throw new IllegalStateException();
    }

    public byte[] processByte(byte in)
    {
        if (!isAsymmetric)
        {
            byte[] output;
            // Asks how many bytes one more input byte can release, which depends on what the
            // cipher has already buffered.
            int outputLength = getUpdateOutputSize(1);

            // With no output expected, null is passed as the output array and is also what the
            // method returns.
            output = outputLength > 0 ? new byte[outputLength] : null;
            // the byte is always fed to the cipher, even when no output is expected yet
            int bytesWritten = processByte(in, output, 0);
            // Trims the buffer when fewer bytes came out than estimated: if 16 were expected but
            // 10 written, a 10-byte copy is returned.
            if (outputLength > 0 && bytesWritten < outputLength)
            {
                byte[] original_output = output;
                output = new byte[bytesWritten];
                System.arraycopy(original_output,0,output,0,bytesWritten);
            }

            return output;
        }
        else
        {
            // The asymmetric cipher only buffers input until doFinal, so no output is ever
            // returned here.
            bufferedAsymmetricBlockCipher.processByte(in);
            return null;

        }
    }

    public byte[] processBytes(byte[] input, int offset, int length)
    {
        if (!isAsymmetric)
        {
            byte[] output;

            if (input == null)
            {
                throw new ArgumentNullException("input");
            }

            // Zero or negative lengths return null without touching the cipher or checking the
            // offset.
            if (length < 1)
            {
                return null;
            }

            // For example, with 16-byte blocks and 5 bytes already buffered, 20 more bytes can
            // release at most the whole blocks of the 25-byte total.
            int outputLength = getUpdateOutputSize(length);

            output = outputLength > 0 ? new byte[outputLength] : null;
            // the input is always fed to the cipher, even when no output is expected yet
            int bytesWritten = processBytes(input, offset, length, output, 0);
            if (outputLength > 0 && bytesWritten < outputLength)
            {
                byte[] original_output = output;
                output = new byte[bytesWritten];
                System.arraycopy(original_output,0,output,0,bytesWritten);
            }

            return output;

        }
        else
        {
            // Input is buffered; the asymmetric result only comes from doFinal.
            bufferedAsymmetricBlockCipher.processBytes(input, offset, length);
            return null;
        }
    }

    public byte[] doFinal()
    {
        if (!isAsymmetric)
        {
            byte[] output = {};
            // Asks for the size of whatever remains buffered plus any padding.
            int outputLength = getOutputSize(0);

            if (outputLength > 0)
            {
                output = new byte[outputLength];
                int offset = 0;
                int bytesWritten;
                try
                {
                    bytesWritten = doFinal(output, offset);
                }
                catch (InvalidCipherTextException e) {
                    // The checked cipher-text exception is rethrown as a CryptographicException
                    // carrying the same message.
                    throw new CryptographicException(e.getMessage());
                }

                if (bytesWritten < output.length)
                {
                    byte[] original_output = output;
                    output = new byte[bytesWritten];
                    System.arraycopy(original_output,0,output,0,bytesWritten);
                }
            }
            else
            {
                // With nothing to flush, the cipher is still reset so the next message starts from
                // a clean state, as a real doFinal would leave it.
                reset();
            }

            return output;

        }
        else
        {
            try
            {
                // Returns the whole processed block of everything buffered since init or the last
                // reset.
                return bufferedAsymmetricBlockCipher.doFinal();
            }
            catch (InvalidCipherTextException ice)
            {
                throw new CryptographicException(ice.getMessage());
            }

        }
    }

    /**
     * One-shot finish: feeds the given input and then flushes, returning only the bytes actually
     * produced.
     */
    public byte[] doFinal(byte[] input, int inputOffset, int length) throws InvalidCipherTextException
    {
        if (!isAsymmetric)
        {
            if (input == null)
            {
                throw new ArgumentNullException("input");
            }
            byte[] output = {};
            // Sized for this input plus anything already buffered, so one array holds both the
            // update and the final output.
            int outputLength = getOutputSize(length);
            if (outputLength > 0)
            {
                output = new byte[outputLength];
                int bytesWritten;

                int offset = 0;
                bytesWritten = 0;

                // A zero length skips the update step and only flushes what is already buffered.
                if (length > 0)
                {
                    bytesWritten = processBytes(input, inputOffset, length, output, offset);
                }


                // The final block is written right after the update output, and both counts are
                // summed to give the total length.
                bytesWritten += doFinal(output, bytesWritten);

                if (bytesWritten < output.length)
                {
                    byte[] original_output = output;
                    output = new byte[bytesWritten];
                    System.arraycopy(original_output,0,output,0,bytesWritten);
                }
            }
            else
            {
                // When no output is expected, the input is not fed to the cipher; the cipher is
                // only reset.
                reset();
            }

            return output;
        }
        else
        {
            // Reuses the asymmetric branches above, so an InvalidCipherTextException surfaces here
            // as a CryptographicException.
            processBytes(input, inputOffset, length);
            return doFinal();
        }
    }
}
