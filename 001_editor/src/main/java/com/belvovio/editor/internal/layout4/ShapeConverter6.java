/*
 * Builds a new shape of type 75 from an existing one. It copies the attributes and run properties,
 * rescales the size with fitToBounds, carries over normalized image bytes, reloads linked source
 * bytes and copies the crop flag. The result field holds the shape being built and is read by
 * fitToBounds, so it must be assigned before that call, and one instance is not reentrant.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeConverter6 {
    private Shape result;

    final Shape convert(Shape shape, SaveContext context) throws Exception {
        shape.getMarkupLanguage();
        // The binding is reset before anything is copied from the source shape.
        shape.getShapeBinding().reset();

        ShapeProperties4 attrs;
        ShapeProperties4 copiedAttrs = (ShapeProperties4) (attrs = shape.getAttributes()).copy();
        result = new Shape(shape.getDocument());
        result.setAttributes(copiedAttrs);
        result.setShapeType(75);
        RunProperties props;
        result.setRunProperties((RunProperties) (props = shape.getRunProperties()).copy());
        fitToBounds();

        // If normalization throws, the image becomes an empty image instead of the exception being
        // passed on.
        if (shape.getImageData().hasBinaryData())
            try {
                result.getImageData().setImageBytes(ImageContainer.normalizeImage(shape.getImageData().getImageBytes()));
            } catch (Exception e) {
                result.getImageData().setImageBytes(com.belvovio.editor.internal.support.internal.ImageUtil.emptyImage());
            }

        // For a linked image, the source file bytes replace the image bytes.
        if (result.getImageData().isLink()) {
            byte[] bytes = result.getImageData().getSourceFileBytes();
            setLinkedImage(result, bytes, context.document.getWarningCallback());
        }

        PictureShape picture;
        // The cast expects the binding to be a PictureShape. The crop flag is copied only when it
        // is true.
        if ((picture = (PictureShape) shape.getShapeBinding()).isCropped())
            result.getShapeInfo().setCropped(picture.isCropped());

        return result;
    }

    private void fitToBounds() {
        // Runs only when attribute 446 is true. The side with the larger ratio is kept and the
        // other is scaled down. For example, ratioW 2 and ratioH 1 give height *= 0.5 with width
        // unchanged. The results are stored in attributes 4131 and 4132.
        if ((Boolean) result.getAttributes().getAttribute(446)) {
            ShapeProperties4 attrs;
            int heightEnd = (Integer) (attrs = result.getAttributes()).getAttribute(404);
            int widthStart = (Integer) attrs.getAttribute(401);
            int widthEnd = (Integer) attrs.getAttribute(403);
            int heightStart = (Integer) attrs.getAttribute(402);
            double widthTarget = (Double) attrs.getAttribute(260);
            double heightTarget = (Double) attrs.getAttribute(261);
            double width = result.getWidth();
            double height = result.getHeight();
            double ratioW = computeRatio(width, widthTarget, widthStart, widthEnd);
            double ratioH = computeRatio(height, heightTarget, heightStart, heightEnd);
            if (ratioW > ratioH)
                height *= ratioH / ratioW;
            else
                width *= ratioW / ratioH;

            attrs.setAttribute(4131, width);
            attrs.setAttribute(4132, height);
        }
    }

    private static double computeRatio(double size, double target, int first, int second) {
        double sum;
        // A positive sum of the two unscaled values multiplies the size. For example, size 100
        // with sum 0.5 gives 50, and target 25 then gives ratio 0.5. A size that is not positive
        // keeps ratio 1.0 and avoids dividing by zero.
        if ((sum = com.belvovio.editor.internal.layout4.PercentParser.unscaleLength(first) + com.belvovio.editor.internal.layout4.PercentParser.unscaleLength(second)) > 0.0)
            size *= sum;

        double ratio = 1.0;
        if (size > 0.0) {
            ratio = target / size;
        }
        return ratio;
    }

    private static void setLinkedImage(Shape shape, byte[] bytes, IWarningCallback callback)
            throws Exception {
        // Null bytes leave the image unchanged. A failure to set them is reported through the
        // warning callback and not thrown.
        try {
            if (bytes != null)
                shape.getImageData().setImageBytes(bytes);
        } catch (Exception e) {
            WarningHelper.warn(callback, 65536, 2,
                    com.belvovio.editor.internal.support.internal.StringFormatter.format(
                    "Some of DrawingML shape can not set image data loaded from specified link. {0}: {1}",
                    "Detail message", e.getMessage()));
        }
    }
}
