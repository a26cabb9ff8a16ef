/*
 * Reads the document's leading rectangle, which sits after 4 leading bytes, into a
 * Nullable<RectangleF>. write passes the stored value to the document. Both the whole-record path
 * and tag 1 use the same skip-then-read layout.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.binary.Nullable;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;

/// Custom reader.
public class RectangleLeadingReader implements CmxReader<Nullable<RectangleF>> {
    /// Reads rectangle.
    @Override
    public final void read(CmxReaderContext context, Nullable<RectangleF> rectangle) {
        // Seeks by 4 with origin 1 so that the rectangle is read from the bytes after this prefix.
        context.getStream().seek(4L, 1);
        rectangle.setValue(context.getReader().readRectangle());
    }

    /// Reads rectangle attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, Nullable<RectangleF> rectangle, byte value, int uid) {
        if (value == 1) {
            context.getStream().seek(4L, 1);
            rectangle.setValue(context.getReader().readRectangle());
        }
    }

    /// Writes rectangle.
    @Override
    public final void write(CmxReaderContext context, Nullable<RectangleF> rectangle, int uid) {
        // Any tag other than 1 leaves the Nullable as it was, and that value is still passed on
        // here.
        context.getDocument().setLeadingRectangle(rectangle.getValue());
    }
}
