package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

/**
 * An object of the metafile's GDI object table (pen, brush, font, palette...): its kind, one of
 * GdiObjectType, and the table slot it was stored in.
 */
interface GdiObject {
    int getRecordType();

    int getObjectId();

    void setObjectId(int value);
}
