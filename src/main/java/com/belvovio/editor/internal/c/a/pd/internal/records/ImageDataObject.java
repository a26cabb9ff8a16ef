/*
 * Adds an int length to a header copied from another PdfObject; the length starts at zero and
 * setLength takes any int, negatives included.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

public class ImageDataObject extends PdfObject {
    private int length;

    public ImageDataObject(PdfObject header) {
        super(header);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        length = value;
    }
}
