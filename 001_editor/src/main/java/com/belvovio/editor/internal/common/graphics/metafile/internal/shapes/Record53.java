package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

/**
 * EMR_EXTFLOODFILL: start point (PointL), colour (ColorRef) and flood fill mode (1 FLOODFILLBORDER:
 * fill up to the border colour; 2 FLOODFILLSURFACE: fill the area of that colour).
 *
 * The fill needs the pixels already drawn, which the playback Graphics does not give back; as the
 * WMF flood fill renderers of the other metafile players, it is read and not drawn.
 */
public final class Record53 extends BaseRecord {
    Point start;
    Color color;
    int fillMode;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        start = BinaryReader2.readPoint(buffer, offset);
        offset += 8;
        color = BinaryReader2.readColor(buffer, offset);
        offset += 4;
        fillMode = BinaryReader2.readInt(buffer, offset);
        offset += 4;
    }

    @Override
    public int getRecordType() {
        return 0x35;
    }
}
