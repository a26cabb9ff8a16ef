/*
 * Collects a shape's matrix from tagged attributes and stores the ShapeStyle as the current frame
 * in the shared objects. Whole-record reads throw. Tag 1 only consumes a flag value, and tag 2
 * sets the matrix.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.cmxrecordbase.CmxReader;
import com.belvovio.editor.internal.cmx.state.ShapeStyle;

/// Custom reader.
public class ShapeAttributeReader extends com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cmxstyles.CmxStyleReader implements CmxReader<ShapeStyle> {
    /// Reads shape style.
    @Override
    public final void read(CmxReaderContext context, ShapeStyle shapeStyle) {
        throw new NotSupportedException();
    }

    /// Reads shape style attribute.
    @Override
    public final void readAttribute(CmxReaderContext context, ShapeStyle shapeStyle, byte value, int uid) {
        switch (value) {
            case 1:
                // The flag value is read to move past it; its result is not kept.
                readFlagValue(context);
                break;
            case 2:
                shapeStyle.setMatrix(context.getReader().readMatrix());
                break;
        }
    }

    /// Writes shape style.
    @Override
    public final void write(CmxReaderContext context, ShapeStyle shapeStyle, int uid) {
        // TextBlockSpecReader.write takes its matrix from the frame stored here, so this style
        // shapes text blocks written later.
        context.getObjects().setFrame(shapeStyle);
    }
}
