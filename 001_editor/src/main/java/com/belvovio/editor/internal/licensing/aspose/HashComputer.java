package com.belvovio.editor.internal.licensing.aspose;

import com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.SHA256;
import com.belvovio.editor.internal.c.shared.infrastructure.licensing.aspose.helpers.Sha1Hasher;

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
                return new Sha1Hasher().computeHash(input);
            case Sha256:
                return SHA256.create().computeHash(input);
            default:
                throw new IllegalArgumentException("Unsupported algorithm");
        }
    }
}
