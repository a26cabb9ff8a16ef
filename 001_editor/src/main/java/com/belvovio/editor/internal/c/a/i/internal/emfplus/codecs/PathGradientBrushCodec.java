/*
 * Reads and writes path gradient brush data: flags, wrap mode, center color and point, a counted
 * list of surrounding colors, boundary data, then optional data. The flags are read first and
 * drive the rest. Bit 0x01 picks a boundary path over boundary points, and
 * PathGradientBrushOptionalDataCodec decides from the same flags whether optional data follows and
 * what it holds. write emits the fields in read's order and takes the color count from the array
 * length.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBoundaryBase;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBoundaryPathData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBoundaryPointData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathGradientBrushData;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPathGradientBrushOptionalData;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PathGradientBrushCodec {

    public static EmfPlusPathGradientBrushData read(BinaryReader2 reader) {
        EmfPlusPathGradientBrushData brushData = new EmfPlusPathGradientBrushData();
        brushData.setBrushDataFlags(reader.readInt());
        brushData.setWrapMode(reader.readInt());
        brushData.setCenterArgb32Color(IntCodec.readInt(reader));
        brushData.setCenterPointF(PointFCodec.readPointF(reader));
        // The count read here decides how many surrounding colors IntCodec reads next.
        int entriesNumber = reader.readInt();
        brushData.setSurroundingArgb32Colors(IntCodec.readIntArray(entriesNumber, reader));
        EmfPlusBoundaryBase boundaryData;
        int brushDataFlags = brushData.getBrushDataFlags();
        // Bit 0x01 set means a boundary path follows, and clear means boundary points; for
        // example, flags 0x03 read a path and then optional data holding a transform.
        if ((brushDataFlags & 0x01) == 0x01) {
            boundaryData = BoundaryPathDataCodec.readBoundaryPathData(reader);
        } else {
            boundaryData = BoundaryPointDataCodec.readBoundaryPointData(reader);
        }
        brushData.setBoundaryData(boundaryData);
        // Optional data is read only when the flags call for it, and is left unset otherwise.
        if (PathGradientBrushOptionalDataCodec.hasOptionalData(brushData.getBrushDataFlags())) {
            EmfPlusPathGradientBrushOptionalData optionalData = PathGradientBrushOptionalDataCodec.read(brushData.getBrushDataFlags(), reader);
            brushData.setOptionalData(optionalData);
        }
        return brushData;
    }

    public static void write(EmfPlusPathGradientBrushData brushData, BinaryWriter writer, Counter2 totalContentSizeCounter) {
        writer.writeInt(brushData.getBrushDataFlags());
        writer.writeInt(brushData.getWrapMode());
        IntCodec.writeInt(brushData.getCenterArgb32Color(), writer);
        PointFCodec.writePointF(brushData.getCenterPointF(), writer);
        writer.writeInt(brushData.getSurroundingArgb32Colors().length);
        IntCodec.writeIntArray(brushData.getSurroundingArgb32Colors(), writer);
        if ((brushData.getBrushDataFlags() & 0x01) == 0x01) {
            // The stored boundary object must be of the kind the 0x01 flag names, as read leaves
            // it, because TypeHelper.cast is asked for that class.
            BoundaryPathDataCodec.writeBoundaryPathData(TypeHelper.cast(brushData.getBoundaryData(), EmfPlusBoundaryPathData.class), writer);
        } else {
            BoundaryPointDataCodec.writeBoundaryPointData(TypeHelper.cast(brushData.getBoundaryData(), EmfPlusBoundaryPointData.class), writer);
        }
        // This is the same flag test as in read, so optional data must be set whenever the flags
        // require it.
        if (PathGradientBrushOptionalDataCodec.hasOptionalData(brushData.getBrushDataFlags())) {
            PathGradientBrushOptionalDataCodec.write(brushData.getOptionalData(), brushData.getBrushDataFlags(), writer);
        }
    }

    private PathGradientBrushCodec() {
    }
}
