/*
 * Base for keys that carry an algorithm id and optional key parameters. Two static sets list
 * accepted algorithm identifiers, and the validating constructor checks an identifier's algorithm
 * against whichever set it is given, then builds parameters from the identifier's encoded
 * parameters. clearKeys sets both fields to null, after which both getters return null.
 */
package com.belvovio.editor.internal.cmap;

import java.util.HashSet;
import java.util.Set;

public abstract class AlgorithmHolder<T> implements CryptoKey {
    protected static final Set defaultAlgorithmSet = new HashSet();
    protected static final Set extendedAlgorithmSet = new HashSet();

private KeyAlgorithm algorithmId;

protected KeyParameters<T> keyParameters;

    static {
        // The default set gets six identifiers from the two id holders, and the extended set gets
        // one; this class adds nothing to either set after this block.
        defaultAlgorithmSet.add(AlgorithmIds.keyAlgorithm);
        defaultAlgorithmSet.add(AlgorithmIds.alternateKeyAlgorithm);
        defaultAlgorithmSet.add(RevisedAlgorithmIds.keyAlgorithm);
        defaultAlgorithmSet.add(RevisedAlgorithmIds.wideKeyAlgorithm);
        defaultAlgorithmSet.add(RevisedAlgorithmIds.signingKeyAlgorithm);
        defaultAlgorithmSet.add(RevisedAlgorithmIds.wideSigningKeyAlgorithm);

        // extended
        extendedAlgorithmSet.add(AlgorithmIds.extendedKeyAlgorithm);
    }

    AlgorithmHolder(KeyAlgorithm algId, KeyParameters<T> parameters) {
        algorithmId = algId;
        keyParameters = parameters;
    }

    AlgorithmHolder(KeyAlgorithm algId, Set supportedAlgorithms, Identifier algorithmId) {
        // Rejects an identifier whose algorithm is not in the given set, naming that algorithm in
        // the exception message; the stored algorithm id comes from algId, not from the
        // identifier.
        if (!supportedAlgorithms.contains(algorithmId.getAlgorithm())) {
            throw new IllegalArgumentException("Unknown algorithm type: " + algorithmId.getAlgorithm());
        }

        this.algorithmId = algId;
        this.keyParameters = buildParameters(algorithmId);
    }


    private static KeyParameters buildParameters(Identifier algorithmId) {
        // Without parameters keyParameters is null; otherwise the key, digest and encryption
        // parameter sets are taken from the decoded AlgorithmParameterSet.
        if (ParameterUtil.hasParameters(algorithmId.getParameters())) {
            AlgorithmParameterSet alg = AlgorithmParameterSet.getInstance(algorithmId.getParameters());
            return new KeyParameters(alg.getKeyParamSet(), alg.getDigestParamSet(), alg.getEncryptionParamSet());
        }
        return null;
    }

    @Override
    public KeyAlgorithm getAlgorithmId() {
        return algorithmId;
    }

    public KeyParameters<T> getKeyParameters() {
        return keyParameters;
    }

    private static boolean isKeyAccessDenied() {
        if (!ThreadModeStatus.isRestrictedMode()) {
            return true;
        }
        return false;
    }

    protected final void checkKeyAccess() {
        if (!isKeyAccessDenied()) {
            throw new KeyAccessException("No access to key in current thread.");
        }
    }

    protected final void clearKeys()
    {
        algorithmId = null;
        keyParameters = null;
    }
}
