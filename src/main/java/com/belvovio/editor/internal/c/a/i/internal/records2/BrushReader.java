/*
 * Reads a brush as a Region2 tagged by a leading int32. Tags 1 to 5 read a combined brush through
 * BrushStyleReader, which reads two more brushes back through this method, so brushes nest
 * recursively. Two larger tags read a rectangle or a pen, and any other tag leaves the child null.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.ContentRecord;
import com.belvovio.editor.internal.layout.model.Element2;
import com.belvovio.editor.internal.layout.model.Region2;

class BrushReader {

    public static Region2 readBrush(BinaryReader2 reader) {
        Region2 brush = new Region2();
        brush.setDepth(reader.readInt32());

        Element2 child = null;
        switch (brush.getDepth()) {
            // Tags 1 through 5 map to styles 0 through 4, that is, the tag minus one; for example,
            // tag 3 gives style 2.
            case 1:
                BrushStyleReader solidBrushReader = new BrushStyleReader(0);
                child = solidBrushReader.readBrushInfo(reader);
                break;
            case 2:
                BrushStyleReader hatchBrushReader = new BrushStyleReader(1);
                child = hatchBrushReader.readBrushInfo(reader);
                break;
            case 3:
                BrushStyleReader textureBrushReader = new BrushStyleReader(2);
                child = textureBrushReader.readBrushInfo(reader);
                break;
            case 4:
                BrushStyleReader diffuseBrushReader = new BrushStyleReader(3);
                child = diffuseBrushReader.readBrushInfo(reader);
                break;
            case 5:
                BrushStyleReader linearBrushReader = new BrushStyleReader(4);
                child = linearBrushReader.readBrushInfo(reader);
                break;
            case 268435456:
                // Reads four floats through RectangleReader and passes that rectangle to
                // copyChildrenTo of a new ContentRecord, which becomes the child.
                ContentRecord contentBrush = new ContentRecord();
                contentBrush.copyChildrenTo(RectangleReader.readRectangle(reader));
                child = contentBrush;
                break;
            case 268435457:
                child = PenReader.readPen(reader);
                break;
            // Unknown tags consume nothing beyond the tag itself, and the brush is returned with a
            // null child.
            default:
                break;
        }

        brush.setChild(child);
        return brush;
    }
}
