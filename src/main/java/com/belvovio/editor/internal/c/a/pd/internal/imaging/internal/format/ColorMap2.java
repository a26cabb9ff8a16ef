package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The encoder parameters given to an image save: a fixed-size array of {@link TiffTagValue}
 * slots that the caller fills by index.
 */
public final class ColorMap2 implements Disposable {
    private TiffTagValue[] parameters;

    /**
     * One empty slot.
     */
    public ColorMap2() {
        this(1);
    }

    /**
     * The given number of empty slots.
     */
    public ColorMap2(int count) {
        parameters = new TiffTagValue[count];
    }

    /**
     * The slots themselves: a caller sets a parameter by writing into this array.
     */
    public TiffTagValue[] getParameters() {
        return parameters;
    }

    public void setParameters(TiffTagValue[] value) {
        parameters = value;
    }

    public TiffTagValue[] getParams() {
        return parameters;
    }

    public TiffTagValue[] getEntries() {
        return parameters;
    }

    public TiffTagValue[] getTags() {
        return parameters;
    }

    /**
     * Disposes every parameter that is set.
     */
    @Override
    public void dispose() {
        for (TiffTagValue parameter : parameters) {
            if (parameter != null) {
                parameter.dispose();
            }
        }
    }
}
