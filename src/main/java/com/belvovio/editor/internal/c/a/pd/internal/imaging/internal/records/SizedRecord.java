package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records;

/**
 * A metafile record that carries its own size in bytes (EMF and EMF+ records).
 */
public interface SizedRecord {

    int getSize();

    void setSize(int value);
}
