/*
 * Checks a license's serials against a fixed table of byte arrays. Each serial is UTF-8 encoded
 * and run through XorStreamCipher with LicenseBlacklist.keyBytes. The result is then compared
 * whole against every row of ResamplingKernels.coefficients. The first match returns 0; no match,
 * a null serial array, or any thrown error returns 3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.XorStreamCipher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@SuppressWarnings({"unchecked"})
class SignatureMatcher implements LicenseValidator {
    public SignatureMatcher() {
    }

    public int matches(License2.LicenseInfo z) {
        try {
            if (z.serials != null) {
                byte[] ylData = LicenseBlacklist.keyBytes;
                String[] serials = z.serials;
                for (String serial : serials) {
                    ByteArrayOutputStream serialBuffer = new ByteArrayOutputStream();
                    // A fresh buffer per serial keeps one serial's output from leaking into the
                    // next comparison.
                    XorStreamCipher.encrypt(new ByteArrayInputStream(serial.getBytes("UTF-8")),
                            serialBuffer, ylData);
                    for (int i = 0; i < ResamplingKernels.coefficients.length; i++)
                        if (Arrays.equals(serialBuffer.toByteArray(), ResamplingKernels.coefficients[i]))
                            return 0;
                }
            }
            return 3;
        } catch (Throwable ex) {
            // Catching Throwable means an encoding, cipher or table failure yields the same 3 as a
            // non-match.
            return 3;
        }
    }
}
