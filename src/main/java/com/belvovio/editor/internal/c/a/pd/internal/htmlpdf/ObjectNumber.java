package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

/// <summary>
/// Keeps the number of PDF object inside the file.
/// </summary>
public class ObjectNumber {
    private final int objectNumber;

    /**
     * The number is fixed at construction, and the default constructor gives 0.
     */
    public ObjectNumber() {
        this(0);
    }

    public ObjectNumber(int objectNumber) {
        this.objectNumber = objectNumber;
    }

    public int getObjectNumber() {
        return objectNumber;
    }
}
