/*
 * Builds a bitmap brush from attachment bytes. createBrush fetches the data, runs the fill
 * renderer, crops the source by margins, and hands placement to an ImagePlacement. Optional
 * centering is applied last. Attachment, margins, placement and fill renderer are created on first
 * use, defaulting to Attachment2, Margins2, ColorMapping and GradientFillRenderer, so a new
 * instance can render.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayout2;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageLayoutReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.colornodes.ShapeFormat;
import com.belvovio.editor.internal.c.a.pd.internal.fill2.FillRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.fill2.GradientFillRenderer;

public class PictureDrawable extends Drawable {
    private Attachment2 attachment;
    private long flags;
    private boolean centered;
    private Margins2 margins = new Margins2();
    private ImagePlacement transform;

    private FillRenderer fillRenderer;

    @Override
    public Brush2 createBrush(LayoutContext context) {
        // getAttachment creates an empty attachment when none is set, so this call does not hit a
        // null attachment. A null data result means there is no image, and a solid brush of
        // Color2.Empty is returned instead.
        byte[] bitmapData = getAttachment().getData(context.getText());
        if (bitmapData == null) {
            return new SolidBrush2(Color2.Empty);
        }

        Bitmap2 background = new Bitmap2(bitmapData);

        // The steps run in a fixed order: renderer, then source crop and placement, then
        // centering. Placement and centering multiply into the bitmap's transform, so reordering
        // them changes the composed matrix.
        FillRenderer fillRenderer = getFillRenderer();
        fillRenderer.apply(background, context, getAttachment().getItems());

        layoutImage(background, context, bitmapData);
        applyRotation(background, context);

        return background;
    }


    @Override
    public void applyFormat(ShapeFormat format) {
    }

    @Override
    public Drawable copy() {
        // The copy does not take this drawable's fill renderer; its own getFillRenderer later
        // supplies a new GradientFillRenderer. The attachment is copied only when one was set.
        PictureDrawable drawable = new PictureDrawable();

        drawable.setFlags(getFlags());
        drawable.setCentered(isCentered());

        if (margins != null) {
            drawable.setMargins(margins.copy());
        }

        if (transform != null) {
            drawable.setTransform(transform.copy());
        }

        if (attachment != null) {
            drawable.setAttachment(attachment.copy());
        }

        return drawable;
    }

    @Override
    public Color2 getFillColor(LayoutContext context) {
        // Always black, regardless of the context or the image.
        return Color2.Black;
    }

    private void layoutImage(Bitmap2 bitmap, LayoutContext context, byte[] bitmapData) {
        // The layout is read from the same bytes that built the bitmap, so its width and height
        // describe that image.
        ImageLayout2 layout = ImageLayoutReader.read(bitmapData);
        layout = adjustLayout(layout);

        // apply margin
        bitmap.setSourceRectangle(getMargins().applyMargins(
                new Rectangle2(0, 0, layout.getWidth(), layout.getHeight())
        ).copy());

        // Without a set placement this is a ColorMapping, which stretches the image over the
        // margin-inset context bounds.
        ImagePlacement transform = getTransform();
        transform.apply(bitmap, context, layout);
    }

    private ImageLayout2 adjustLayout(ImageLayout2 layout) {
        //short circuit if we don't need to adjust anything
        if ((getFlags() & 0xFFFFFFFFL) == 0) {
            return layout;
        }

        return ImageLayout2.fromCornersWithDpi(layout.getLeft(), layout.getTop(), layout.getRight(), layout.getBottom(), getFlags(), getFlags());
    }

    private void applyRotation(Bitmap2 background, LayoutContext context) {
        if (!isCentered())
            return;

        // The pivot is half the context's width and height, measured from the bounds origin; for
        // 200 by 100 bounds it is (100, 50).
        Matrix2 matrix = DrawingHelper.createTransform(
                context,
                new PointF2(context.getBounds().getWidth() / 2.0F, context.getBounds().getHeight() / 2.0F).copy()
        );

        background.getTransform().multiply(matrix, 1);
    }

    public Attachment2 getAttachment() {
        if (attachment == null) {
            attachment = new Attachment2();
        }
        return attachment;
    }

    public void setAttachment(Attachment2 attachment) {
        this.attachment = attachment;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long flags) {
        this.flags = flags;
    }

    public boolean isCentered() {
        return centered;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public Margins2 getMargins() {
        if (margins == null) {
            margins = new Margins2();
        }

        return margins;
    }

    public void setMargins(Margins2 margins) {
        this.margins = margins;
    }

    public ImagePlacement getTransform() {
        if (transform == null) {
            transform = new ColorMapping();
        }
        return transform;
    }

    public void setTransform(ImagePlacement transform) {
        this.transform = transform;
    }

    public FillRenderer getFillRenderer() {
        if (fillRenderer == null) {
            fillRenderer = new GradientFillRenderer();
        }
        return fillRenderer;
    }

    public void setFillRenderer(FillRenderer fillRenderer) {
        this.fillRenderer = fillRenderer;
    }
}
