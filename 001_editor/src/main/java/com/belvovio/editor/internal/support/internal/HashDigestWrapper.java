/*
 * Turns an integer algorithm code into a hash spec, builds a DigestEngine for it and adapts that
 * engine to the Digest interface. Specs that are ExtendedHashSpec go through the ApprovedDigests
 * factory. Any other spec is refused in FIPS mode and is otherwise built through the
 * DigestRegistry factory. Callers feed bytes with update, which writes them to the engine's
 * stream, and then call doFinal, which closes that stream before reading the result.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.layout4.FipsUnapprovedOperationException;

import java.io.IOException;

final class HashDigestWrapper implements Digest {
    private DigestEngine digest;

    HashDigestWrapper(int algorithm) {
        HashSpec spec;
        // algorithmFor runs first, so a code other than 1–5 or 8 (for example 6) throws
        // IllegalStateException before any factory is touched.
        if ((spec = algorithmFor(algorithm)) instanceof ExtendedHashSpec) {
            ApprovedDigests.Factory<?> factory = new ApprovedDigests.Factory<>();
            digest = factory.create((ApprovedDigests.Spec) spec);
        } else {
            // Only the non-extended branch checks FIPS mode, and its message names the algorithm
            // through algorithmName.
            if (SignatureUtils.isInFipsMode()) {
                throw new FipsUnapprovedOperationException(
                        "An attempt to open a file which uses " + algorithmName(algorithm).getName()
                                + " algorithm. This algorithm is not on the FIPS approved algorithms list.");
            }

            DigestRegistry.Factory factory = new DigestRegistry.Factory();
            digest = factory.create((DigestSpec) spec);
        }
    }

    @Override
    public final void update(byte[] input, int offset, int length) {
        digest.stream().write(input, offset, length);
    }

    @Override
    public final int doFinal(byte[] out, int offset) {
        // The stream is flushed and closed so that every written byte reaches the engine before
        // its result is read; an IOException is logged, not thrown, and the result is still read.
        try {
            digest.stream().flush();
            digest.stream().close();
        } catch (IOException e) {
            ExceptionLogger.log(e);
        }

        byte[] result = digest.result();
        // The result is always copied to the start of the buffer.
        System.arraycopy(result, 0, out, 0, result.length);
        // The returned count is the digest length, for example 32 for a 32-byte result.
        return result.length;
    }

    @Override
    public final int getDigestSize() {
        return digest.getDigestSize();
    }

    @Override
    public final void reset() {
        digest.reset();
    }

    /**
     * This switch and algorithmName use the same codes, so a code added to one must be added to
     * the other.
     */
    private static HashSpec algorithmFor(int algorithm) {
        switch (algorithm) {
            case 1:
                return ApprovedDigests.SPEC_1;
            case 2:
                return ApprovedDigests.SPEC_2;
            case 3:
                return ApprovedDigests.SPEC_3;
            case 4:
                return ApprovedDigests.SPEC_4;
            case 5:
                return ApprovedDigests.SPEC_5;
            case 8:
                return DigestRegistry.DIGEST_SPEC_8;
            default:
                throw new IllegalStateException("Unsupported hash algorithm: " + algorithm);
        }
    }

    public static KeyAlgorithmType algorithmName(int algorithm) {
        switch (algorithm) {
            case 1:
                return ApprovedDigests.Names.ALGORITHM_1;
            case 2:
                return ApprovedDigests.Names.ALGORITHM_2;
            case 3:
                return ApprovedDigests.Names.ALGORITHM_3;
            case 4:
                return ApprovedDigests.Names.ALGORITHM_4;
            case 5:
                return ApprovedDigests.Names.ALGORITHM_5;
            case 8:
                return DigestRegistry.Names.ALGORITHM_8;
            default:
                throw new IllegalStateException("Unsupported hash algorithm: " + algorithm);
        }
    }
}
