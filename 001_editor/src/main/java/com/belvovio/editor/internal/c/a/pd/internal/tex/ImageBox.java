/*
 * Sizes a box for an image from an ImageSpec and the image size that PageResources reports, then
 * adds an ImageRef as its only child. getContent and write both delegate to that first child.
 * Missing dimensions are filled in from the image size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;

class ImageBox extends ElementBox {
    ImageBox(ImageSpec spec, PageResources resources) {
        this.depth = spec.getDepth();
        this.width = spec.getWidth();
        this.height = spec.getHeight();
        // scaled points per big point (65536 * 72.27 / 72)
        double scale = 65781.76D;
        Extent size = resources.getImageSize(spec.getImageIndex());
        // When all three are zero, depth and width are derived from the image size scaled against
        // the page width and height, and height stays 0.
        if (spec.getDepth() == 0 && spec.getWidth() == 0 && spec.getHeight() == 0) {
            this.depth = (int) (scale * (double) size.getWidth() * 72.0D / (double) resources.getPageWidth());
            this.width = (int) (scale * (double) size.getHeight() * 72.0D / (double) resources.getPageHeight());
        } else if (spec.getDepth() == 0) {
            // For example, width 100, height 50 and an image of 200 by 100 give depth
            // (100+50)*200/100 = 300. Integer division truncates, and a zero image height throws
            // ArithmeticException.
            this.depth = (spec.getWidth() + spec.getHeight()) * size.getWidth() / size.getHeight();
        } else if (spec.getWidth() == 0 && spec.getHeight() == 0) {
            // Reached only when depth is nonzero; a zero image width throws ArithmeticException
            // here.
            this.width = spec.getDepth() * size.getHeight() / size.getWidth();
        }

        this.getChildren().add(new ImageRef(this, resources, spec.getImageIndex()));
    }

    @Override
    ContentNode getContent() {
        return (ContentNode) this.getChildren().get(0);
    }

    @Override
    void write(ContentWriter writer) {
        ((ContentNode) this.getChildren().get(0)).write(writer);
    }
}
