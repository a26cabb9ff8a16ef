/*
 * Encrypts or decrypts caller buffers with AES in CBC (mode 1) or ECB (mode 2) and applies one of
 * five padding modes. Callers pass whole blocks through transformBlocks and finish with
 * transformFinalBlock, which adds padding when encrypting or strips it when decrypting. In CBC the
 * iv field is replaced after every cipher call with the chaining value AesBlockCipher returns, so
 * consecutive calls continue one stream. When decrypting with a padding mode that must be
 * stripped, the last block of each transformBlocks call waits in pendingBlock until the next call
 * or the final one.
 */
package com.belvovio.editor.internal.crypto.algorithms;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.exceptions.CryptographicException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class SymmetricCryptoTransform implements ExceptionLogger {
    private final byte[] key;
    private final int cipherMode;
    private final int paddingMode;
    private final boolean encrypting;
    /**
     * Current CBC chaining value; it starts as the caller's IV and is overwritten after each
     * cipher call.
     */
    private byte[] iv;
    /**
     * Ciphertext block held back between decrypt calls; null when nothing is held.
     */
    private byte[] pendingBlock;

    @Override
    public final int getBlockSize() {
        return AesBlockCipher.getBlockSizeBits() / 8;
    }

    @Override
    public final int getOutputBlockSize() {
        return AesBlockCipher.getBlockSizeBits() / 8;
    }

    @Override
    public final boolean isReusable() {
        return true;
    }

    @Override
    public final boolean canReuseTransform() {
        return true;
    }

    public SymmetricCryptoTransform(byte[] key, byte[] iv, int cipherMode, int paddingMode, boolean encrypting) {
        this.key = key;
        this.iv = iv;
        this.cipherMode = cipherMode;
        this.paddingMode = paddingMode;
        this.encrypting = encrypting;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final int transformBlocks(byte[] input, int inputOffset, int inputCount, byte[] output, int outputOffset) {
        this.validateTransformArgs(input, inputOffset, inputCount, output, outputOffset);
        int bodyLength;
        int written;
        if (this.encrypting) {
            // Encryption never holds data back: the output gets exactly the input length, ciphered
            // in place.
            written = inputCount;
            System.arraycopy(input, inputOffset, output, outputOffset, inputCount);
            this.applyCipherBlocks(output, outputOffset, inputCount);
            return written;
        } else if (this.paddingMode != 1 && this.paddingMode != 3) {
            // The last block is held back so that its padding can be removed by the final call
            if (this.pendingBlock == null) {
                // On the first call, all but the last block are written out; with 16-byte blocks,
                // 48 input bytes give 32 output bytes and 16 held, and a single-block input writes
                // nothing.
                written = inputCount - this.getBlockSize();
                this.pendingBlock = new byte[this.getBlockSize()];
                System.arraycopy(input, inputOffset, output, outputOffset, written);
                System.arraycopy(input, inputOffset + written, this.pendingBlock, 0, this.getBlockSize());
                this.applyInverseCipherBlocks(output, outputOffset, written);
                return written;
            } else {
                // Later calls write the held block first, then all input except its last block,
                // which becomes the new held block, so output length equals input length; for
                // example, 32 bytes in gives 16 held plus 16 new bytes out.
                System.arraycopy(this.pendingBlock, 0, output, outputOffset, this.getBlockSize());
                bodyLength = inputCount - this.getBlockSize();
                System.arraycopy(input, inputOffset, output, outputOffset + this.getBlockSize(), bodyLength);
                System.arraycopy(input, inputOffset + bodyLength, this.pendingBlock, 0, this.getBlockSize());
                written = bodyLength + this.getBlockSize();
                this.applyInverseCipherBlocks(output, outputOffset, written);
                return written;
            }
        } else {
            // Padding modes 1 and 3 are never stripped, so every block can be decrypted and
            // returned at once.
            written = inputCount;
            System.arraycopy(input, inputOffset, output, outputOffset, inputCount);
            this.applyInverseCipherBlocks(output, outputOffset, written);
            return written;
        }
    }

    @Override
    public final byte[] transformFinalBlock(byte[] input, int inputOffset, int inputCount) {
        this.validateInputBlocks(input, inputOffset, inputCount);
        byte[] buffer;
        if (this.encrypting) {
            // The encrypted size rounds down to whole blocks and adds one block when the padding
            // always pads (modes 2, 4, 5) or when zero padding meets a partial block; with 16-byte
            // blocks, 20 bytes in mode 2 give 32, 32 bytes in mode 2 give 48, and 32 bytes in mode
            // 3 give 32.
            buffer = new byte[inputCount / this.getBlockSize() * this.getBlockSize() + (this.paddingMode == 3 && inputCount % this.getBlockSize() != 0 || this.paddingMode != 3 && this.paddingMode != 1 ? this.getBlockSize() : 0)];
            System.arraycopy(input, inputOffset, buffer, 0, inputCount);
            this.addPadding(buffer, inputCount);
            this.applyCipherBlocks(buffer, 0, buffer.length);
            // Clearing the held block means the next transformBlocks call starts without one.
            this.clearPendingBlock();
            return buffer;
        } else if (this.pendingBlock == null) {
            // With nothing held, the final input alone is decrypted and unpadded.
            buffer = new byte[inputCount];
            System.arraycopy(input, inputOffset, buffer, 0, inputCount);
            this.applyInverseCipherBlocks(buffer, 0, buffer.length);
            // The one-element array lets removePadding replace the buffer with a shorter copy.
            byte[][] holder = new byte[][]{buffer};
            this.removePadding(holder);
            byte[] result = holder[0];
            this.clearPendingBlock();
            return result;
        } else {
            // The held block goes in front of the final input, so the padding at the very end is
            // decrypted along with the rest.
            buffer = new byte[this.getBlockSize() + inputCount];
            System.arraycopy(this.pendingBlock, 0, buffer, 0, this.getBlockSize());
            System.arraycopy(input, inputOffset, buffer, this.getBlockSize(), inputCount);
            this.applyInverseCipherBlocks(buffer, 0, buffer.length);
            byte[][] holder = new byte[][]{buffer};
            this.removePadding(holder);
            byte[] result = holder[0];
            this.clearPendingBlock();
            return result;
        }
    }

    private void applyCipherBlocks(byte[] input, int offset, int c) {
        // A zero count, as in a first decrypt call of a single block, skips the cipher, so the IV
        // is left unchanged.
        if (c == 0) return;

        switch (this.cipherMode) {
            case 1:
                // The returned value becomes the IV for the next call, which chains blocks across
                // calls.
                this.iv = AesBlockCipher.encryptCbc(input, offset, c, this.key, this.iv);
                break;
            case 2:
                AesBlockCipher.encryptEcb(input, offset, c, this.key);
                break;
            default:
                throw new NotSupportedException("The specified cipher mode is not supported.");
        }
    }

    private void applyInverseCipherBlocks(byte[] input, int offset, int c) {
        if (c == 0) return;

        switch (this.cipherMode) {
            case 1:
                this.iv = AesBlockCipher.decryptCbc(input, offset, c, this.key, this.iv);
                break;
            case 2:
                AesBlockCipher.decryptEcb(input, offset, c, this.key);
                break;
            default:
                throw new NotSupportedException("The specified cipher mode is not supported.");
        }
    }

    private void addPadding(byte[] buffer, int offset) {
        // offset is the data length, so the pad fills the rest of the buffer; 20 bytes in a
        // 32-byte buffer give padLength 12.
        byte padLength = (byte) (buffer.length - offset);
        int k;
        switch (this.paddingMode) {
            case 1:
                return;
            case 2:
                // Every pad byte holds the pad length, for example twelve bytes of 12.
                for (k = offset; k < buffer.length; ++k) {
                    buffer[k] = padLength;
                }

                return;
            case 3:
                for (k = offset; k < buffer.length; ++k) {
                    buffer[k] = 0;
                }

                return;
            case 4:
                // Zeros, then the pad length in the last byte.
                for (k = offset; k < buffer.length - 1; ++k) {
                    buffer[k] = 0;
                }

                if ((padLength & 255) > 0) {
                    buffer[buffer.length - 1] = padLength;
                }

                return;
            case 5:
                // Random bytes one shorter than the pad, then the pad length in the last byte.
                if ((padLength & 255) > 1) {
                    byte[] randomBytes = new byte[(padLength & 255) - 1];
                    (new RandomBytesGenerator()).fill(randomBytes);
                    System.arraycopy(randomBytes, 0, buffer, offset, randomBytes.length);
                }

                if ((padLength & 255) > 0) {
                    buffer[buffer.length - 1] = padLength;
                }

                return;
            default:
                String message = StringHelper.format("The padding mode {0} is not supported.", new Object[]{EnumFormatter.format(PaddingMode.class, this.paddingMode)});
                throw new CryptographicException(message);
        }
    }

    private void removePadding(byte[][] buffer) {
        // Empty decrypted data has no pad byte to read and is returned unchanged.
        if (buffer[0].length == 0) return;

        switch (this.paddingMode) {
            case 1:
            case 3:
                return;
            case 2:
            case 4:
            case 5:
                // The last byte gives the pad length for modes 2, 4 and 5 alike.
                int paddingLength = buffer[0][buffer[0].length - 1] & 255;
                if (!this.isValidPadding(buffer[0], paddingLength)) {
                    throw new CryptographicException("Padding is invalid and cannot be removed.");
                }
                // For example, 32 decrypted bytes ending in 12 leave 20 bytes.
                byte[] tmp = new byte[buffer[0].length - paddingLength];
                System.arraycopy(buffer[0], 0, tmp, 0, tmp.length);
                buffer[0] = tmp;
                return;
            default:
                String message = StringHelper.format("The padding mode {0} is not supported.", new Object[]{EnumFormatter.format(PaddingMode.class, this.paddingMode)});
                throw new CryptographicException(message);
        }
    }

    private boolean isValidPadding(byte[] data, int paddingLength) {
        // Rejects a length of zero, more than one block, or more than the data.
        if (paddingLength < 1 || paddingLength > this.getBlockSize() || paddingLength > data.length) {
            return false;
        }
        // Differences from every checked byte are ORed together and tested once at the end rather
        // than returning at the first mismatch; mode 5 checks only the length, since its filler is
        // random.
        int diff = 0;
        for (int k = data.length - paddingLength; k < data.length - 1; ++k) {
            if (this.paddingMode == 2) {
                diff |= (data[k] & 255) ^ paddingLength;
            } else if (this.paddingMode == 4) {
                diff |= data[k] & 255;
            }
        }
        return diff == 0;
    }

    private void clearPendingBlock() {
        this.pendingBlock = null;
    }

    private void validateTransformArgs(byte[] input, int inputOffset, int inputCount, byte[] output, int outputOffset) {
        if (input == null) {
            throw new ArgumentNullException("inputBuffer");
        } else if (output == null) {
            throw new ArgumentNullException("outputBuffer");
        } else if (inputOffset >= 0 && inputOffset < input.length) {
            // Only positive whole-block counts are accepted here; partial blocks can go only to
            // transformFinalBlock.
            if (inputCount > 0 && inputCount <= input.length && inputCount % this.getBlockSize() == 0) {
                if (inputCount + inputOffset > input.length) {
                    throw new ArgumentException("The inputOffset or inputCount or both arguments are out of range.");
                } else if (outputOffset >= 0 && outputOffset < output.length) {
                    return;
                } else {
                    throw new ArgumentOutOfRangeException("outputOffset");
                }
            } else {
                throw new ArgumentOutOfRangeException("inputCount");
            }
        } else {
            throw new ArgumentOutOfRangeException("inputOffset");
        }
    }

    private void validateInputBlocks(byte[] input, int inputOffset, int inputCount) {
        if (input == null) {
            throw new ArgumentNullException("inputBuffer");
        } else if (inputOffset >= 0 && inputOffset < input.length) {
            if (inputCount >= 0 && inputCount + inputOffset <= input.length) {
                // A partial final block is allowed only when encrypting with padding other than 1,
                // since decryption and unpadded encryption need whole blocks.
                if (inputCount % this.getBlockSize() != 0 && (!this.encrypting || this.paddingMode == 1)) {
                    throw new CryptographicException("The input data is not a complete block.");
                }
            } else {
                throw new ArgumentOutOfRangeException("inputCount");
            }
        } else {
            throw new ArgumentOutOfRangeException("inputOffset");
        }
    }
}
