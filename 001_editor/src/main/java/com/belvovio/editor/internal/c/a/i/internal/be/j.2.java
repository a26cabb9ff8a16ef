/*
 * Writes a sequence of raster frames as DICOM output through a writer object that is created when
 * the first frame arrives. The setup call copies the requested bounds and, when the options carry
 * XMP data, converts that data into the list kept in c. Each frame call then feeds one image to
 * the writer, and the finishing call invokes its b(). The calls must come in that order, because
 * b_4 and c are read on the first frame and a is only assigned there; single-image export throws.
 */
package com.belvovio.editor.internal.c.a.i.internal.be;

import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.bC;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.List;

public class j extends L {
    /**
     * Output bounds, copied from the setup rectangle and possibly enlarged by the first frame; its
     * top-left corner is never moved.
     */
    private Rectangle b_4 = new Rectangle();
    private com.belvovio.editor.internal.c.a.i.internal.ae.g a;
    private List<com.belvovio.editor.internal.c.a.i.internal.ae.c> c;

    @Override
    protected String a() {
        return "Dicom";
    }

    @Override
    protected boolean a(Image image, ImageOptionsBase imageOptionsBase) {
        return false;
    }

    @Override
    protected boolean b() {
        return false;
    }

    @Override
    protected void a(Image image, Stream stream, ImageOptionsBase imageOptionsBase, Rectangle rectangle) {
        throw new NotSupportedException();
    }

    @Override
    protected void a(Image image, Stream stream, ImageOptionsBase imageOptionsBase, y.a pageExportState, Rectangle rectangle, boolean flag) {
        rectangle.CloneTo(this.b_4);
        if (imageOptionsBase != null && imageOptionsBase.getXmpData() != null) {
            this.c = com.belvovio.editor.internal.c.a.i.internal.ab.b.a(imageOptionsBase.getXmpData());
        }
    }

    @Override
    protected void a(boolean flag, y.a pageExportState) {
        // Expects at least one frame to have been passed in, because the writer in a is only
        // created on frame index zero.
        this.a.b();
    }

    @Override
    protected void a(y.a pageExportState, RasterImage rasterImage, Stream stream, ImageOptionsBase imageOptionsBase, Rectangle rectangle) {
        if (pageExportState.d() == 0) {
            // An animation frame's own offset is added to the rectangle's left and top so that the
            // bounds check below sees where the frame actually lies; width and height stay the
            // same.
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(rasterImage, IAnimationFrame.class)) {
                IAnimationFrame iAnimationFrame = (IAnimationFrame) rasterImage;
                rectangle = new Rectangle(rectangle.getLeft() + iAnimationFrame.getFrameLeft(), rectangle.getTop() + iAnimationFrame.getFrameTop(), rectangle.getWidth(), rectangle.getHeight());
            }
            // grow the output bounds so that the first frame fits
            if (rectangle.getRight() > this.b_4.getRight() || rectangle.getBottom() > this.b_4.getBottom()) {
                // Only the size changes, measured from the old left and top: with b_4 at left 10
                // and right 110 and a frame whose right edge is 130, the new width is bC.b(130,
                // 110) minus 10.
                this.b_4 = new Rectangle(this.b_4.getLocation(), new Size(bC.b(rectangle.getRight(), this.b_4.getRight()) - this.b_4.getLeft(), bC.b(rectangle.getBottom(), this.b_4.getBottom()) - this.b_4.getTop()));
            }
            DicomOptions dicomOptions = com.belvovio.editor.internal.c.a.i.internal.ab.b.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(imageOptionsBase, DicomOptions.class));
            this.a = new com.belvovio.editor.internal.c.a.i.internal.ae.g(stream, this.b_4, e().h(), dicomOptions, pageExportState.b(), com.belvovio.editor.internal.presentation.Collections.Generic.List.fromJava(this.c));
            this.a.a();
        }
        // Runs for every frame, including the first, after the writer exists.
        this.a.a(rasterImage);
    }
}
