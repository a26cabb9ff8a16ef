/*
 * Builds a CombinedRegion from two brushes read in order, left then right, and tags it with the
 * style chosen by BrushReader.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.CombinedRegion;

class BrushStyleReader {

    private final int style;

    public BrushStyleReader(int style) {
        this.style = style;
    }

    public final CombinedRegion readBrushInfo(BinaryReader2 reader) {
        CombinedRegion brush = new CombinedRegion();
        // Recurses into BrushReader; each nested tag from 1 to 5 reads two further brushes.
        brush.setLeft(BrushReader.readBrush(reader));
        brush.setRight(BrushReader.readBrush(reader));
        brush.setMode(this.style);
        return brush;
    }
}
