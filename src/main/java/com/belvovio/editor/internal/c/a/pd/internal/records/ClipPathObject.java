/*
 * Pairs a header copied from another PdfObject with one rectangle region, which starts null and is
 * kept by reference when set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class ClipPathObject extends PdfObject {
    private RectangleF2 region;

    public ClipPathObject(PdfObject header) {
        super(header);
    }

    public RectangleF2 getRegion() {
        return region;
    }

    public void setRegion(RectangleF2 value) {
        region = value;
    }
}
