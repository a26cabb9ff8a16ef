/*
 * Reads and writes a custom line cap: a version via VersionCodec, an int type, then type-specific
 * data. Type 0 selects line cap data with flag-gated optional fill and outline paths, and type 1
 * selects arrow cap data; the field layout of each matches CustomLineCapCodec and
 * CustomLineCapArrowCodec, inlined here. Any other type carries no data: the reader leaves the
 * data null and the writer emits only version and type. CustomStartCapCodec and CustomEndCapCodec
 * wrap this encoding with a size prefix.
 */
package com.belvovio.editor.internal.emfplus.codec;

import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomBaseLineCap;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCap;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapArrowData;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapData;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusCustomLineCapOptionalData;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusFillPath;
import com.belvovio.editor.internal.core.graphics.imaging.fileformats.emf.emfplus.objects.EmfPlusLinePath;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class LineCapCodec {

    private LineCapCodec() {
    }

    /**
     * Reads {@link EmfPlusCustomLineCap} object from stream.
     *
     * @param ms the binary stream to read object from.
     * @return the {@link EmfPlusCustomLineCap} object.
     */
    public static EmfPlusCustomLineCap readLineCap(BinaryReader ms) {
        EmfPlusCustomLineCap record = new EmfPlusCustomLineCap();
        // The version is read first and the type second; the type alone decides how the remaining
        // bytes are interpreted.
        record.setVersion(VersionCodec.readVersion(ms));
        record.setType(ms.readInt());

        // This stays null for any type other than 0 or 1, so callers of getCustomLineCapData must
        // handle null, for example for type 2.
        EmfPlusCustomBaseLineCap customLineCapData = null;
        switch (record.getType()) {
            case 0: { // line cap data with optional paths
                // Fields are read in a fixed order, and the flags come first because they later
                // decide which optional paths follow.
                EmfPlusCustomLineCapData customStartCapData = new EmfPlusCustomLineCapData();
                customStartCapData.setCustomLineCapDataFlags(ms.readInt());
                customStartCapData.setBaseCap(ms.readInt());
                customStartCapData.setBaseInset(ms.readFloat());
                customStartCapData.setStrokeStartCap(ms.readInt());
                customStartCapData.setStrokeEndCap(ms.readInt());
                customStartCapData.setStrokeJoin(ms.readInt());
                customStartCapData.setStrokeMiterLimit(ms.readFloat());
                customStartCapData.setWidthScale(ms.readFloat());
                customStartCapData.setFillHotSpot(PointCodec.readPoint(ms));
                customStartCapData.setStrokeHotSpot(PointCodec.readPoint(ms));

                // optional fill (bit 1) and outline (bit 2) paths
                int optDatafl = customStartCapData.getCustomLineCapDataFlags();
                // Optional data is attached even when neither bit is set; for example, flags 0
                // yields an object with neither path.
                EmfPlusCustomLineCapOptionalData optionalData = new EmfPlusCustomLineCapOptionalData();
                if ((optDatafl & 1) > 0) {
                    EmfPlusFillPath fillData = new EmfPlusFillPath();
                    // The int before each path is passed to PathCodec.readPath as its count
                    // argument, and the fill path precedes the outline when flags is 3.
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
                customStartCapData.setOptionalData(optionalData);

                customLineCapData = customStartCapData;
                break;
            }
            case 1: { // arrow cap data
                EmfPlusCustomLineCapArrowData customLineCapArrow = new EmfPlusCustomLineCapArrowData();
                // Arrow data carries no flags and no optional paths; it ends after the line hot
                // spot.
                customLineCapArrow.setWidth(ms.readFloat());
                customLineCapArrow.setHeight(ms.readFloat());
                customLineCapArrow.setMiddleInset(ms.readFloat());
                // Any positive int counts as filled, while 0 and negative values read as false.
                customLineCapArrow.setFillState(ms.readInt() > 0);
                customLineCapArrow.setLineStartCap(ms.readInt());
                customLineCapArrow.setLineEndCap(ms.readInt());
                customLineCapArrow.setLineJoin(ms.readInt());
                customLineCapArrow.setLineMiterLimit(ms.readFloat());
                customLineCapArrow.setWidthScale(ms.readFloat());
                customLineCapArrow.setFillHotSpot(PointCodec.readPoint(ms));
                customLineCapArrow.setLineHotSpot(PointCodec.readPoint(ms));

                customLineCapData = customLineCapArrow;
                break;
            }
            // Unknown types consume nothing after the type int, so any data they carry is left in
            // the stream for the caller.
            default:
                break;
        }

        record.setCustomLineCapData(customLineCapData);
        return record;
    }

    /**
     * Writes {@link EmfPlusCustomLineCap} object to stream.
     *
     * @param record     the {@link EmfPlusCustomLineCap} object.
     * @param baseWriter the binary stream to write object to.
     */
    public static void writeLineCap(EmfPlusCustomLineCap record, BinaryWriter baseWriter) {
        // Version and type are written before the data so that readLineCap can pick the branch
        // from the type.
        VersionCodec.writeVersion(record.getVersion(), baseWriter);
        baseWriter.writeInt(record.getType());

        switch (record.getType()) {
            case 0: { // line cap data with optional paths
                // The cap data is cast to the class matching type 0, so the type and the data
                // object must agree, for example type 0 with line cap data and type 1 with arrow
                // data.
                EmfPlusCustomLineCapData customLineCapData = TypeHelper.cast(record.getCustomLineCapData(), EmfPlusCustomLineCapData.class);
                baseWriter.writeInt(customLineCapData.getCustomLineCapDataFlags());
                baseWriter.writeInt(customLineCapData.getBaseCap());
                baseWriter.writeFloat(customLineCapData.getBaseInset());
                baseWriter.writeInt(customLineCapData.getStrokeStartCap());
                baseWriter.writeInt(customLineCapData.getStrokeEndCap());
                baseWriter.writeInt(customLineCapData.getStrokeJoin());
                baseWriter.writeFloat(customLineCapData.getStrokeMiterLimit());
                baseWriter.writeFloat(customLineCapData.getWidthScale());
                PointCodec.writePoint(customLineCapData.getFillHotSpot(), baseWriter);
                PointCodec.writePoint(customLineCapData.getStrokeHotSpot(), baseWriter);

                // optional fill (bit 1) and outline (bit 2) paths
                EmfPlusCustomLineCapOptionalData optionalData = customLineCapData.getOptionalData();
                int optDatafl = customLineCapData.getCustomLineCapDataFlags();
                if ((optDatafl & 1) > 0) {
                    // The fill path is written by FillPathCodec, which prefixes it with the byte
                    // length of its encoding.
                    FillPathCodec.writeFillPath(optionalData.getFillData(), baseWriter);
                }
                if ((optDatafl & 2) > 0) {
                    EmfPlusLinePath outlineData = optionalData.getOutlineData();
                    // The outline is prefixed by its point count, for example 5 for a five-point
                    // path, before PathCodec writes the points.
                    int numPts = outlineData.getLinePath().getPathPoints().length;
                    baseWriter.writeInt(numPts);
                    PathCodec.writePath(outlineData.getLinePath(), baseWriter, true);
                }
                break;
            }
            case 1: { // arrow cap data
                EmfPlusCustomLineCapArrowData customLineCapData = TypeHelper.cast(record.getCustomLineCapData(), EmfPlusCustomLineCapArrowData.class);
                baseWriter.writeFloat(customLineCapData.getWidth());
                baseWriter.writeFloat(customLineCapData.getHeight());
                baseWriter.writeFloat(customLineCapData.getMiddleInset());
                // The boolean is stored as 1 or 0, and readLineCap maps 1 back to true because it
                // is positive.
                baseWriter.writeInt(customLineCapData.getFillState() ? 1 : 0);
                baseWriter.writeInt(customLineCapData.getLineStartCap());
                baseWriter.writeInt(customLineCapData.getLineEndCap());
                baseWriter.writeInt(customLineCapData.getLineJoin());
                baseWriter.writeFloat(customLineCapData.getLineMiterLimit());
                baseWriter.writeFloat(customLineCapData.getWidthScale());
                PointCodec.writePoint(customLineCapData.getFillHotSpot(), baseWriter);
                PointCodec.writePoint(customLineCapData.getLineHotSpot(), baseWriter);
                break;
            }
            // Other types write no data, matching readLineCap, which reads none for them.
            default:
                break;
        }
    }
}
