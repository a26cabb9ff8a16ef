package com.belvovio.editor.internal.c.a.pd.internal.dib;

/**
 * Base of the records that create a graphics object (pen, brush, font, palette, pattern, region):
 * the reader gives each one the id of the object table slot the object is stored at.
 */
public abstract class DataBlock extends ImageRecord {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int value) {
        id = value;
    }
}
