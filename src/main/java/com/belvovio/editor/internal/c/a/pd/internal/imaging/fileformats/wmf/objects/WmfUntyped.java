package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents wmf untyped command stub.
 */
public class WmfUntyped
    extends WmfObject {
    /**
     * Raw parameter array, stored and returned by reference. Null and empty arrays are accepted,
     * and no length is checked.
     */
    private int[] parameters;

    /**
     * Gets the parameters.
     *
     * @return The parameters.
     */
    public int[] getParameters() {
        return this.parameters;
    }

    /**
     * Sets the parameters.
     *
     * @param value The parameters.
     */
    public void setParameters(int[] value) {
        this.parameters = value;
    }
}
