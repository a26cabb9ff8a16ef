/*
 * Forwards only a block's position to the input handler: the pixel bytes are ignored, and a null
 * array is passed along with copies of the offset and block points.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.pixeldata.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.resample.ConversionOptions;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;

class PassthroughConverter implements ColorData {
    private final InputHandler sink;

    public PassthroughConverter(InputHandler sink) {
        this.sink = sink;
    }

    @Override
    public void convert(IntRectangle rectangle, byte[] data, Point2 offset, Point2 block) {
        // data is never read, even when it is non-null.
        sink.write(rectangle.getLayerIndex(), null, offset.copy(), block.copy());
    }

    @Override
    public void convert(IntRectangle rectangle, byte[] data, Point2 offset, Point2 block, ConversionOptions options) {
        // The options overload is unsupported and always throws.
        throw new NotImplementedException();
    }
}
