/*
 * Parses an ellipse record into a CmxEllipseSpec and adds it to the document. Both the
 * whole-record path and tag 1 consume the base class's flag value and discard its result. The
 * geometry comes from tag 2 or from the tail of a whole record.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxEllipseSpec;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxbinary.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;

/// Custom reader.
public class EllipseSpecReader extends com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles.CmxStyleReader implements CmxReader<CmxEllipseSpec> {
    /// Reads ellipse.
    @Override
    public final void read(CmxReaderContext context, CmxEllipseSpec spec) {
        // The flag value is read only to advance the stream past it; the ellipse fields follow it.
        readFlagValue(context);
        readEllipseData(context, spec);
    }

    /// Reads ellipse attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, CmxEllipseSpec spec, byte value, int uid) {
        if (value == 1) {
            readFlagValue(context);
        } else if (value == 2) {
            readEllipseData(context, spec);
        }
    }

    /// Writes ellipse.
    @Override
    public final void write(CmxReaderContext context, CmxEllipseSpec spec, int uid) {
        context.getDocument().add(spec);
    }

    /**
     * The layout is centre X and Y, diameters X and Y, two angles, a rotation angle, and one byte
     * where any nonzero value, for example 0x01 or 0xFF, marks the ellipse as a pie.
     */
    private static void readEllipseData(CmxReaderContext context, CmxEllipseSpec spec) {
        CmxBinaryReader reader = context.getReader();
        spec.setCenterX(reader.readCoordinate());
        spec.setCenterY(reader.readCoordinate());
        spec.setDiameterX(reader.readCoordinate());
        spec.setDiameterY(reader.readCoordinate());
        spec.setAngle1(reader.readAngle());
        spec.setAngle2(reader.readAngle());
        spec.setRotation(reader.readAngle());
        spec.setPie((reader.readByte() & 0xff) != 0);
    }
}
