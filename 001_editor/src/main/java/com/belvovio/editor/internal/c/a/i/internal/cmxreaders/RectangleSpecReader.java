/*
 * Parses a rectangle-shape record into a CmxRectangleSpec and adds it to the document. The flag
 * value at the start is consumed and discarded. The geometry comes either from the tail of a whole
 * record or from tag 2.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxbinary.CmxBinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;

/// Custom reader.
public class RectangleSpecReader extends com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles.CmxStyleReader implements CmxReader<CmxRectangleSpec> {
    /// Reads rectangle spec.
    @Override
    public final void read(CmxReaderContext context, CmxRectangleSpec spec) {
        // The flag result is discarded; reading it only moves the stream to the rectangle fields.
        readFlagValue(context);
        readRectangleSpecData(context, spec);
    }

    /// Reads rectangle spec attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, CmxRectangleSpec spec, byte value, int uid) {
        if (value == 1) {
            readFlagValue(context);
        } else if (value == 2) {
            readRectangleSpecData(context, spec);
        }
    }

    /// Writes rectangle spec.
    @Override
    public final void write(CmxReaderContext context, CmxRectangleSpec spec, int uid) {
        context.getDocument().add(spec);
    }

    /**
     * The rectangle is described from its centre rather than a corner: centre X and Y, width,
     * height, corner radius, then one angle.
     */
    private static void readRectangleSpecData(CmxReaderContext context, CmxRectangleSpec spec) {
        CmxBinaryReader reader = context.getReader();
        spec.setCenterX(reader.readCoordinate());
        spec.setCenterY(reader.readCoordinate());
        spec.setWidth(reader.readCoordinate());
        spec.setHeight(reader.readCoordinate());
        // The corner radius is read as a coordinate, in the same unit as the width and height.
        spec.setRadius(reader.readCoordinate());
        spec.setAngle(reader.readAngle());
    }
}
