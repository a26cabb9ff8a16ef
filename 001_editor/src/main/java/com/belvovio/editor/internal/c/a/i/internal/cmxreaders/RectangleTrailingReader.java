/*
 * Reads the document's trailing rectangle, which is followed by 10 bytes that are passed over,
 * into a Nullable<RectangleF>. write hands the unwrapped value to the document. The layout is the
 * reverse of RectangleLeadingReader's, where the skip comes first.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.binary.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;

/// Custom reader.
public class RectangleTrailingReader implements CmxReader<Nullable<RectangleF>> {
    /// Reads rectangle.
    @Override
    public final void read(CmxReaderContext context, Nullable<RectangleF> trailing) {
        trailing.setValue(context.getReader().readRectangle());
        // The seek with origin 1 moves past the 10 bytes after the rectangle, so the next record
        // starts in the right place.
        context.getStream().seek(10L, 1);
    }

    /// Reads rectangle attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, Nullable<RectangleF> trailing, byte value, int uid) {
        if (value == 1) {
            trailing.setValue(context.getReader().readRectangle());
            context.getStream().seek(10L, 1);
        }
    }

    /// Writes rectangle.
    @Override
    public final void write(CmxReaderContext context, Nullable<RectangleF> trailing, int uid) {
        // Unlike the leading reader, this passes Nullable.unwrap of the wrapper rather than
        // getValue.
        context.getDocument().setTrailingRectangle(Nullable.unwrap(trailing));
    }
}
