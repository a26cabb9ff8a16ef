/*
 * A field task that inserts an image, read from a stream, at the end of its field. It enters the
 * field's update context for the whole step and releases it in a finally block. When a width or
 * height dimension is specified, it resizes the inserted shape, resolving each dimension against
 * the image's own size in points.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Releasable;

final class BinaryReader2 extends FieldTask {

    private DataStream stream;
    private MergeFieldImageDimension widthDimension;
    private MergeFieldImageDimension heightDimension;

    BinaryReader2(Field field, DataStream stream, MergeFieldImageDimension widthDimension, MergeFieldImageDimension heightDimension) {
        super(field);
        this.stream = stream;
        this.widthDimension = widthDimension;
        this.heightDimension = heightDimension;
    }

    @Override
    final void run() throws Exception {
        // The context is disposed in the finally block, so it is released even when reading or
        // inserting throws.
        Releasable _enter = getField().getUpdateContext().enter();
        try {
            DocumentBuilder builder = new DocumentBuilder(getDocument());
            builder.moveTo(getField().getEnd());
            if (stream != null) {
                Shape shape = builder.insertImage(MapUtil.readAllBytes(stream));
                stream.close();
                // Resizing happens only when at least one dimension is specified; otherwise the
                // shape keeps the size that insertImage gave it.
                if (MergeFieldImageDimension.isSpecified(widthDimension) || MergeFieldImageDimension.isSpecified(heightDimension)) {
                    ImageSize size = shape.getImageData().getImageSize();
                    shape.setSize(MergeFieldImageDimension.resolveValue(widthDimension, size.getWidthPoints()),
                            MergeFieldImageDimension.resolveValue(heightDimension, size.getHeightPoints()));
                }
            }
        } finally {
            _enter.dispose();
        }
    }
}
