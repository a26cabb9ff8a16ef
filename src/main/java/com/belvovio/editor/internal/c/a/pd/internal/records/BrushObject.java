package com.belvovio.editor.internal.c.a.pd.internal.records;

public class BrushObject extends PdfObject {
    private float brushWidth;

    public BrushObject(PdfObject header) {
        super(header);
    }

    public float getBrushWidth() {
        return brushWidth;
    }

    public void setBrushWidth(float value) {
        brushWidth = value;
    }
}
