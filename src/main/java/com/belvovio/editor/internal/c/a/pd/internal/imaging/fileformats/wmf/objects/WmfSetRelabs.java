package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

public class WmfSetRelabs
    extends WmfObject {
    /**
     * The same array reference goes in and comes out. Null and empty arrays are accepted.
     */
    private short[] parameters;

    /**
     * Gets the parameters.
     *
     * @return The parameters.
     */
    public short[] getParameters() {
        return this.parameters;
    }

    /**
     * Sets the parameters.
     *
     * @param value The parameters.
     */
    public void setParameters(short[] value) {
        this.parameters = value;
    }
}
