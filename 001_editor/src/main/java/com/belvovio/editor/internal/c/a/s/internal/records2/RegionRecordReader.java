/*
 * Reads a region record into a CellGrid: Int16 and Int32 header fields, a bounding rectangle, then
 * as many scans as the bottom field gives.
 */
package com.belvovio.editor.internal.c.a.s.internal.records2;

import com.belvovio.editor.internal.bmp2.CellGrid;
import com.belvovio.editor.internal.bmp2.PaletteData;
import com.belvovio.editor.internal.bmp2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfFormatException;

public class RegionRecordReader extends RecordReader {

    public CopyableObject readRegion(BinaryReader2 reader) {
        CellGrid region = new CellGrid();
        region.setLeft(reader.readInt16());
        region.setTop(reader.readInt16());
        // The second Int16 must be 6; any other value throws before the rest of the record is
        // read.
        if (region.getTop() != 6) {
            throw new WmfFormatException("Invalid ObjectType for WmfRegion");
        }

        region.setFlags(reader.readInt32());
        region.setRight(reader.readInt16());
        region.setBottom(reader.readInt16());
        region.setStyle(reader.readInt16());
        region.setFill((ShortRectangle) new BoundsRecordReader().readBounds(reader));
        // e.g. a bottom of 3 reads three scans back to back; a negative value makes Java's array
        // creation throw.
        region.setCells(new PaletteData[region.getBottom()]);
        for (int i = 0; i < region.getCells().length; i++) {
            region.getCells()[i] = (PaletteData) new ScanRecordReader().readScan(reader);
        }

        return region;
    }

}
