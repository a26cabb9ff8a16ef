package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;

/**
 * Represents WMF set mapper flags command.
 */
public class WmfSetMapperFlags
    extends WmfObject {
    /**
     * Raw flag word kept as an int. This class neither validates nor decodes it.
     */
    private int mapperValues;

    /**
     * Gets the mapper values.
     *
     * @return The mapper values.
     */
    public int getMapperValues() {
        return this.mapperValues;
    }

    /**
     * Sets the mapper values.
     *
     * @param value The mapper values.
     */
    public void setMapperValues(int value) {
        this.mapperValues = value;
    }
}
