/*
 * Reads and writes custom line cap data: fixed fields for caps, join, miter limit, width scale and
 * two hot-spot points, then optional fill and outline paths chosen by the flags int that opens the
 * record. PathCodec and PointCodec encode the nested values.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapData;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapOptionalData;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusFillPath;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusLinePath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class CustomLineCapCodec {

    private CustomLineCapCodec() {
    }

    public static EmfPlusCustomLineCapData readCustomLineCap(BinaryReader ms) {
        EmfPlusCustomLineCapData record = new EmfPlusCustomLineCapData();
        record.setCustomLineCapDataFlags(ms.readInt());
        record.setBaseCap(ms.readInt());
        record.setBaseInset(ms.readFloat());
        record.setStrokeStartCap(ms.readInt());
        record.setStrokeEndCap(ms.readInt());
        record.setStrokeJoin(ms.readInt());
        record.setStrokeMiterLimit(ms.readFloat());
        record.setWidthScale(ms.readFloat());
        record.setFillHotSpot(PointCodec.readPoint(ms));
        record.setStrokeHotSpot(PointCodec.readPoint(ms));

        // optional fill (bit 1) and outline (bit 2) paths
        int optDatafl = record.getCustomLineCapDataFlags();
        // An optional-data object is always attached, even when neither flag bit is set, so
        // callers get an object with neither path set rather than null.
        EmfPlusCustomLineCapOptionalData optionalData = new EmfPlusCustomLineCapOptionalData();
        if ((optDatafl & 1) > 0) {
            EmfPlusFillPath fillData = new EmfPlusFillPath();
            // The int before the fill path is passed to PathCodec.readPath as its count argument;
            // with flags 3 the fill path is read before the outline path.
            int npts = ms.readInt();
            fillData.setFillPath(PathCodec.readPath(ms, true, npts));
            optionalData.setFillData(fillData);
        }
        if ((optDatafl & 2) > 0) {
            EmfPlusLinePath outlineData = new EmfPlusLinePath();
            int npts = ms.readInt();
            outlineData.setLinePath(PathCodec.readPath(ms, true, npts));
            optionalData.setOutlineData(outlineData);
        }
        record.setOptionalData(optionalData);
        return record;
    }

    /**
     * Writes the fixed fields in the same order readCustomLineCap reads them; the flags written
     * first are the ones later consulted to decide which optional paths follow.
     */
    public static void writeCustomLineCap(EmfPlusCustomLineCapData record, BinaryWriter writer) {
        writer.writeInt(record.getCustomLineCapDataFlags());
        writer.writeInt(record.getBaseCap());
        writer.writeFloat(record.getBaseInset());
        writer.writeInt(record.getStrokeStartCap());
        writer.writeInt(record.getStrokeEndCap());
        writer.writeInt(record.getStrokeJoin());
        writer.writeFloat(record.getStrokeMiterLimit());
        writer.writeFloat(record.getWidthScale());
        PointCodec.writePoint(record.getFillHotSpot(), writer);
        PointCodec.writePoint(record.getStrokeHotSpot(), writer);

        // optional fill (bit 1) and outline (bit 2) paths
        EmfPlusCustomLineCapOptionalData optionalData = record.getOptionalData();
        int optDatafl = record.getCustomLineCapDataFlags();
        if ((optDatafl & 1) > 0) {
            FillPathCodec.writeFillPath(optionalData.getFillData(), writer);
        }
        if ((optDatafl & 2) > 0) {
            EmfPlusLinePath outlineData = optionalData.getOutlineData();
            // The outline is prefixed with its point count, for example 4 for a four-point path,
            // and then PathCodec writes the path itself.
            int numPts = outlineData.getLinePath().getPathPoints().length;
            writer.writeInt(numPts);
            PathCodec.writePath(outlineData.getLinePath(), writer, true);
        }
    }
}
