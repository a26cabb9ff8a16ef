package com.belvovio.editor.internal.c.a.i.internal.imaging4;

/**
 * The settings handed to an image encoder. The array is exposed as it is, so callers fill its
 * slots in place; new slots start null.
 */
public final class EncoderParams {
    private EncoderParameter2[] parameters;

    /**
     * One slot, for the single-setting case.
     */
    public EncoderParams() {
        this(1);
    }

    public EncoderParams(int count) {
        parameters = new EncoderParameter2[count];
    }

    public EncoderParameter2[] getParameters() {
        return parameters;
    }

    public EncoderParameter2[] getParams() {
        return parameters;
    }
}
