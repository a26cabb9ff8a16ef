package com.belvovio.editor.internal.licensing.aspose;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA256;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;

public class HashComputer {


    public enum HashAlgorithm {
        Sha1,
        Sha256;

        /**
         * Returns a new array on each call, so callers may modify it freely.
         */
        public static HashAlgorithm[] getValues() {
            return values().clone();
        }
    }

    /**
     * A null algorithm makes the switch throw NullPointerException rather than the
     * IllegalArgumentException below.
     */
    public static byte[] computeHash(HashAlgorithm algorithm, byte[] input) {
        switch (algorithm) {
            case Sha1:
                return new SHA1().computeHash(input);
            case Sha256:
                return SHA256.create().computeHash(input);
            default:
                throw new IllegalArgumentException("Unsupported algorithm");
        }
    }
}
