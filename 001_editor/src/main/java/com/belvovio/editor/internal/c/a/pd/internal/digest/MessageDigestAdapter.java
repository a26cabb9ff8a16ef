/*
 * Wraps a digest calculator so it can be used through the JCA MessageDigest API, taking its
 * algorithm name from the calculator's parameters. Input bytes go to the calculator's update
 * stream, while reset, digest and length queries go to the calculator itself. Finishing a digest
 * resets the calculator, so the adapter can be reused.
 */
package com.belvovio.editor.internal.c.a.pd.internal.digest;

import com.belvovio.editor.internal.common.libs.pd.internal.operator.CalculatorFactory;
import com.belvovio.editor.internal.common.libs.pd.internal.crypto.UpdateStream;

import java.security.MessageDigest;

/**
 * Adapts a digest calculator to the JCA {@link MessageDigest} API.
 */
final class MessageDigestAdapter extends MessageDigest implements Cloneable {

    /**
     * Shared by every instance.
     */
    private static CalculatorFactory<com.belvovio.editor.internal.common.libs.pd.internal.operator.digest.DigestSpec> factory = new com.belvovio.editor.internal.common.libs.pd.internal.operator.digest.DigestCalculatorFactory<com.belvovio.editor.internal.common.libs.pd.internal.operator.digest.DigestSpec>();

    private final com.belvovio.editor.internal.common.libs.pd.internal.crypto.DigestCalculator engine;
    private final UpdateStream updater;

    protected MessageDigestAdapter(com.belvovio.editor.internal.common.libs.pd.internal.operator.digest.DigestSpec algorithm) {
        this(factory.createCalculator(algorithm));
    }

    MessageDigestAdapter(com.belvovio.editor.internal.common.libs.pd.internal.crypto.DigestCalculator engine) {
        // A calculator whose parameters are not a ParameterSet fails here with ClassCastException.
        super(((com.belvovio.editor.internal.common.libs.pd.internal.crypto.ParameterSet)engine.getParameters()).getAlgorithm().getName());

        this.engine = engine;
        this.updater = engine.getUpdateStream();
    }

    @Override
    protected void engineReset() {
        engine.reset();
    }

    @Override
    protected void engineUpdate(byte b) {
        updater.update(b);
    }

    @Override
    protected void engineUpdate(byte input[], int offset, int length) {
        updater.update(input, offset, length);
    }

    @Override
    protected byte[] engineDigest() {
        byte[] digest = engine.getDigest();
        // Resetting after the read lets the next update start a fresh digest.
        engineReset();

        return digest;
    }

    @Override
    protected int engineGetDigestLength() {
        return engine.getDigestSize();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone would share the final engine and updater fields, so a new adapter is built
        // around engine.copy().
        return new MessageDigestAdapter(engine.copy());
    }
}
