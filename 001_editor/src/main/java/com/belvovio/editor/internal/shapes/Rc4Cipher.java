/*
 * Runs an RC4 (ARCFOUR) stream cipher on a CipherHandle whose state object keeps the S-box and the
 * two indices between calls. Calls must come in order: createCipher makes a handle with an invalid
 * direction, then encrypt or decrypt stores a direction and builds the S-box from the key in
 * inputBuffer, then encryptBlock or decryptBlock XOR keystream into the output. encrypt and
 * decrypt differ only in the key schedule they run. Both block methods share processStream, so
 * applying it again to output produced from the same keyed state restores the input.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.system.diagnostics.Debug;

/**
 * RC4 stream cipher implementation.
 * Supports encryption and decryption in stream mode.
 */
class Rc4Cipher {

    /**
     * Only ARCFOUR is accepted; any other algorithm fails a debug assertion and returns null, and
     * a mode other than stream makes createState return null.
     */
    public static CipherHandle createCipher(CipherAlgorithm algorithm, CipherMode chainMode) {
        CipherHandle cipherHandle = null;

        if (algorithm == CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR)
            cipherHandle = createState(chainMode);
        else
            Debug.assertTrue(false);

        return cipherHandle;
    }


    /**
     * Rejects a null handle, then keys the cipher through doEncrypt, which uses the 16-byte block
     * schedule.
     */
    public static CipherStatus encrypt(CipherHandle cipherHandle, CipherDirection direction
            , byte[] inputBuffer, int inputSize, byte[] outputBuffer, int outputSize) {
        if (cipherHandle == null) {
            return CipherStatus.rtl_Cipher_E_Argument;
        } else {
            return doEncrypt(cipherHandle, direction, inputBuffer, inputSize, outputBuffer, outputSize);
        }
    }


    /**
     * Rejects a null handle, then keys the cipher through doDecrypt, which uses the repeated-key
     * schedule.
     */
    public static CipherStatus decrypt(CipherHandle cipherHandle, CipherDirection direction, byte[] inputBuffer, int inputSize, byte[] outputBuffer, int outputSize) {
        if (cipherHandle == null) {
            return CipherStatus.rtl_Cipher_E_Argument;
        } else {
            return doDecrypt(cipherHandle, direction, inputBuffer, inputSize, outputBuffer, outputSize);
        }
    }


    /**
     * Returns E_Direction until encrypt or decrypt has stored a direction on the handle.
     */
    public static CipherStatus encryptBlock(CipherHandle cipherHandle, byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, int outputLength) {

        if (cipherHandle == null) {
            return CipherStatus.rtl_Cipher_E_Argument;
        } else {
            return doEncryptStream(cipherHandle, input, inputOffset, inputLength, output, outputOffset, outputLength);
        }
    }


    public static CipherStatus decryptBlock(CipherHandle cipherHandle, byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, int outputLength) {
        if (cipherHandle == null) {
            return CipherStatus.rtl_Cipher_E_Argument;
        } else {
            return doDecryptStream(cipherHandle, input, inputOffset, inputLength, output, outputOffset, outputLength);
        }
    }

    /**
     * The direction starts invalid, so block calls fail until a keying call sets it.
     */
    private static CipherHandle createState(CipherMode chainMode) {
        CipherHandle cipherHandle = null;
        if (chainMode != CipherMode.rtl_Cipher_ModeStream)
            return null;
        else {
            cipherHandle = new CipherHandle();

            cipherHandle.settings.algorithm = CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR;
            cipherHandle.settings.direction  = CipherDirection.rtl_Cipher_DirectionInvalid;
            cipherHandle.settings.mode = CipherMode.rtl_Cipher_ModeStream;
        }
        return cipherHandle;
    }

    private static CipherStatus doEncrypt(CipherHandle cipherHandle, CipherDirection direction, byte[] inputBuffer, int inputSize, byte[] outputBuffer, int outputSize) {
        if (cipherHandle == null || inputBuffer == null) {
            return CipherStatus.rtl_Cipher_E_Argument;
        } else if (cipherHandle.settings.algorithm != CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR) {
            return CipherStatus.rtl_Cipher_E_Algorithm;
        } else if (direction == CipherDirection.rtl_Cipher_DirectionInvalid) {
            return CipherStatus.rtl_Cipher_E_Direction;
        } else {
            // The direction is stored before keying because doEncryptStream and doDecryptStream
            // reject the invalid value.
            cipherHandle.settings.direction = direction;
            return scheduleKey(cipherHandle.state, inputBuffer, inputSize, outputBuffer, outputSize);
        }
    }

    // Key schedule that mixes in the first 16 key bytes for every block of 16 S-box entries
    private static CipherStatus scheduleKey(ChartOptions cipherData, byte[] inputBuffer, int inputSize, byte[] outputBuffer, int outputSize) {
        int[] workKey = new int[256];
        int[] state = cipherData.sBox;
        int i = 0;
        int j = 0;
        int k = 0;

        // Resets the S-box to the identity 0..255 so that re-keying does not depend on the
        // previous state.
        while (i < 256) {
            state[i] = i++;
        }

        i = 0;
        while (i < 256) {
            k = 0;
            while (k < 16) {
                // Reads inputBuffer[0..15] for every 16-entry block, so the key array must hold at
                // least 16 bytes. j carries over between blocks, the mod keeps it in 0..255, and
                // 16 blocks of 16 swaps touch every entry.
                j = (j + state[i + k] + (inputBuffer[k] & 0xFF)) % 0x100;

                int tmp = state[i + k];
                state[i + k] = state[j];
                state[j] = tmp;
                k++;
            }
            i += 16;
        }

        // Resetting the indices starts the keystream from the beginning after keying.
        cipherData.indexI = 0;
        cipherData.indexJ = 0;

        return CipherStatus.rtl_Cipher_E_None;
    }

    private static CipherStatus doDecrypt(CipherHandle cipherHandle, CipherDirection direction, byte[] inputBuffer, int inputSize, byte[] outputBuffer, int outputSize) {
        if (cipherHandle == null || inputBuffer == null) {
            return CipherStatus.rtl_Cipher_E_Argument;
        } else if (cipherHandle.settings.algorithm != CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR) {
            return CipherStatus.rtl_Cipher_E_Algorithm;
        } else if (direction == CipherDirection.rtl_Cipher_DirectionInvalid) {
            return CipherStatus.rtl_Cipher_E_Direction;
        } else {
            cipherHandle.settings.direction = direction;
            return scheduleExtendedKey(cipherHandle.state, inputBuffer, inputSize, outputBuffer, outputSize);
        }
    }

    // Key schedule that repeats the key to fill 256 bytes before mixing
    private static CipherStatus scheduleExtendedKey(ChartOptions cipherData, byte[] rbKey, int keyLength, byte[] expandedKey, int extendedLength) {
        int[] workKey = new int[256];
        int[] sBox = cipherData.sBox;
        int i = 0;
        int j = 256;
        int k = 0;

        while (i < 256) {
            sBox[i] = i++;
        }
        i = 0;
        // Copies whole key repetitions while more than keyLength slots remain. With keyLength 5
        // the loop runs 51 times, leaving i = 255 and j = 1, and the tail loop copies one more
        // byte; with 16 it runs 15 times and the tail copies a full 16. keyLength must be
        // positive, because each pass advances only by keyLength.
        while (j > keyLength) {
            k = 0;
            while (k < keyLength) {
                workKey[i + k] = rbKey[k];
                k++;
            }
            i += keyLength;
            j -= keyLength;
        }
        k = 0;
        while (k < j) {
            workKey[i + k] = rbKey[k];
            k++;
        }
        k = 0;
        i = 0;
        j = 0;
        while (i < 256) {
            // Masking with 0xFF turns the signed key bytes stored in workKey into 0..255 before
            // they are mixed in.
            k = (k + (sBox[i] & 0xFF) + (workKey[i] & 0xFF)) % 256;
            int tmp = sBox[i];
            sBox[i] = sBox[k];
            sBox[k] = tmp;
            i++;
        }

        cipherData.indexI = 0;
        cipherData.indexJ = 0;

        return CipherStatus.rtl_Cipher_E_None;
    }

    private static CipherStatus doEncryptStream(CipherHandle cipherHandle, byte[] inputData, int dataStart, int dataSize,
                                                byte[] dstData, int dstStart, int dstSize) {
        if (cipherHandle == null)
            return CipherStatus.rtl_Cipher_E_Argument;
        else if (cipherHandle.settings.algorithm != CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR)
            return CipherStatus.rtl_Cipher_E_Algorithm;
        else if (cipherHandle.settings.direction == CipherDirection.rtl_Cipher_DirectionInvalid)
            return CipherStatus.rtl_Cipher_E_Direction;
        else
            return processStream(cipherHandle.state, inputData, dataStart, dataSize, dstData, dstStart, dstSize);
    }

    private static CipherStatus processStream(ChartOptions cipherData, byte[] srcData, int srcStart, int dataSize,
                                              byte[] dstData, int dstStart, int dstSize) {
        int i, j, k, counterI, counterJ;
        int[] sBox;

        // Null buffers give E_Argument; a dataSize of 0 or above dstSize gives E_BufferSize; in
        // both cases the state is left unchanged.
        if (srcData == null || dstData == null)
            return CipherStatus.rtl_Cipher_E_Argument;

        else if (0 < dataSize && dataSize <= dstSize) {
            sBox = cipherData.sBox;

            // Each byte advances i, adds S[i] to j, swaps the two entries and XORs the input with
            // S[(S[i] + S[j]) % 256]. The indices are written back first, so the next call resumes
            // the same keystream.
            for (k = 0; k < dataSize; k++) {
                i = cipherData.indexI;
                j = cipherData.indexJ;

                counterI = (i + 1) % 256;
                counterJ = (j + sBox[counterI]) % 256;

                cipherData.indexI = counterI;
                cipherData.indexJ = counterJ;

                int tmp = sBox[counterI];
                sBox[counterI] = sBox[counterJ];
                sBox[counterJ] = tmp;
                dstData[dstStart + k] = (byte) (srcData[srcStart + k] ^ (byte) (sBox[(sBox[counterI] + sBox[counterJ]) % 256] & 0xFF));
            }
            return CipherStatus.rtl_Cipher_E_None;
        } else
            return CipherStatus.rtl_Cipher_E_BufferSize;
    }

    /**
     * Identical to doEncryptStream; since XOR with the same keystream undoes itself, only the
     * keyed state decides the result.
     */
    private static CipherStatus doDecryptStream(CipherHandle cipherHandle, byte[] inputData, int dataStart, int dataLength, byte[] dstData, int dstStart, int dstLength) {
        if (cipherHandle == null)
            return CipherStatus.rtl_Cipher_E_Argument;
        else if (cipherHandle.settings.algorithm != CipherAlgorithm.rtl_Cipher_AlgorithmARCFOUR)
            return CipherStatus.rtl_Cipher_E_Algorithm;
        else if (cipherHandle.settings.direction == CipherDirection.rtl_Cipher_DirectionInvalid)
            return CipherStatus.rtl_Cipher_E_Direction;
        else
            return processStream(cipherHandle.state, inputData, dataStart, dataLength, dstData, dstStart, dstLength);
    }
}
