package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

/**
 * Base of the WMF records that create a graphics object (pen, brush, font, palette, region). The
 * index is the object's slot in the metafile's object table, which select and delete records name.
 */
public abstract class WmfGraphicObject extends WmfObject {
    private int index;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }
}
