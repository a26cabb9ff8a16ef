package com.belvovio.editor.internal.c.a.pd.internal.rtf;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Extent;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.PositionedTextOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.fontlookup.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.util.List;

/**
 * RTF canvas.
 */
public class RtfCanvas extends ShapeVisitor {

    /**
     * Starts empty rather than null because the parent writer calls length() on it as a hyperlink
     * destination.
     */
    private String tag = "";

    /**
     * 
     * @return The canvas tag.
     */
    public String getTag() {
        return tag;
    }

    /**
     * 
     * @param tag Canvas tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    private MarkupRule bookmark;

    /**
     * 
     * @return Markup rule.
     */
    public MarkupRule getBookmark() {
        return bookmark;
    }

    /**
     * 
     * @param value Markup rule object.
     */
    public void setBookmark(MarkupRule value) {
        // The given value is not stored.
        MarkupRule markup = this.bookmark;
    }

    /**
     * Starts at 1x1 and only ever grows, through ensureBitmapSize.
     */
    private Bitmap2 bitmap = new BitmapImage(1, 1);

    /**
     * 
     * @return Bitmap used for rendering.
     */
    public Bitmap2 getBitmap() {
        return bitmap;
    }

    /**
     * This paint fills the background of each newly grown bitmap.
     */
    private BasePaint graphics = new PositionedTextOptions(Color2.defaultColor().toBrush());

    /**
     * 
     * @return Canvas graphics.
     */
    public BasePaint getGraphics() {
        return graphics;
    }

    /**
     * Default stroke: dark gray, width 2. visitPathStart replaces it when the path has a fill.
     */
    private Pen2 pen = new Pen2(Color2.darkGray().toBrush(), 2.0f);

    /**
     * 
     * @return Pen used to drawing in canvas.
     */
    public Pen2 getPen() {
        return pen;
    }

    /**
     * 
     * @param value Setting new pen
     */
    public void setPen(Pen2 value) {
        this.pen = value;
    }

    /**
     * 
     * @return Gets size of current canvas
     */
    public SizeF2 getSize() {
        // Reports the bitmap size, including the growth padding. It is not the drawn area.
        return Extent.toSize(this.bitmap.getExtent());
    }

    /**
     * 
     * @param parent Parent {@link ShapeVisitor visitor} of current canvas.
     */
    public RtfCanvas(ShapeVisitor parent) {
        super(parent);
    }

    /**
     * 
     * @return Canvas content in PNG format.
     */
    public byte[] getBytes() {
        return UnitConverter.renderToBytes(this.bitmap);
    }

    /**
     * Never shrinks. Each dimension becomes the larger of the request and the current size, plus
     * 5. For example, a 100x40 bitmap with a 120x30 request becomes 125x45.
     */
    private void ensureBitmapSize(SizeF2 size) {
        if (size.getWidth() > bitmap.getWidth() || size.getHeight() > bitmap.getHeight()) {
            float width = size.getWidth() > bitmap.getWidth() ? size.getWidth() : bitmap.getWidth();
            float height = size.getHeight() > bitmap.getHeight() ? size.getHeight() : bitmap.getHeight();

            // Grow a bit to prevent continuous stream of infinitesimal growths.
            BitmapImage newBitmap = new BitmapImage(
                Convert2.toInt32(width) + 5, Convert2.toInt32(height) + 5);

            Canvas graphics = Canvas.create(newBitmap);
            try {
                // The fill must come before the copy, or it would paint over the old content. The
                // old content is kept at the origin.
                graphics.fillRectangle(this.graphics, new Rectangle3(0, 0, newBitmap.getWidth(), newBitmap.getHeight()));
                graphics.drawImage(bitmap, 0, 0);
            } finally {
                graphics.dispose();
            }

            // The bitmap is swapped only after the old content has been copied.
            bitmap = newBitmap;
        }
    }

    /**
     * Visit polyline.
     * 
     * @param points Points collection.
     */
    @Override
    public void visitPolyline(List<PointF2> points) {
        SizeF2 bounds =
            UnitConverter
                .computeBounds(points)
                .getSize();

        // Grows to the size of the points' bounds before drawing.
        this.ensureBitmapSize(bounds.toSize());

        Canvas graphics = Canvas.create(bitmap);

        try {
            PointF2[] pointArray = new PointF2[points.size()];
            for (int i = 0; i <= points.size() - 1; i++) {
                pointArray[i] = points.get(i).toPoint();
            }

            graphics.drawLines(this.pen, pointArray);
        } finally {
            graphics.dispose();
        }
    }

    /**
     * Visit four points.
     * 
     * @param p1 Start point.
     * @param p2 First control point.
     * @param p3 Second controlPoint.
     * @param p4 End point.
     */
    @Override
    public void visitQuad(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        // Grows to the size of the four points' bounds before drawing the curve.
        this.ensureBitmapSize(UnitConverter.computeBoundsOfPoints(
            p1.toPoint(), p2.toPoint(), p3.toPoint(), p4.toPoint()).getSize().toSize());

        Canvas graphics = Canvas.create(this.bitmap);

        try {
            graphics.drawBezier(this.pen, p1.toPoint(), p2.toPoint(), p3.toPoint(), p4.toPoint());
        } finally {
            graphics.dispose();
        }
    }

    /**
     * Visit image.
     * 
     * @param font Given font.
     * @param textColor Text color.
     * @param backColor Background color.
     * @param position Text position.
     * @param text Text value.
     * @param size Image size.
     * @param spacing Spacing value.
     * @param destination Hyperlink destination.
     */
    @Override
    public void visitImage(
        FontMetrics2 font,
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 textColor,
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 backColor,
        PointF2 position,
        String text,
        SizeF2 size,
        float spacing,
        String destination) {
        // The extent covers position plus size, so text drawn from its position fits. For example,
        // position (10,5) with size 50x12 asks for 60x17.
        this.ensureBitmapSize(Extent.toSize(new Extent(
            Convert2.toInt32(size.getWidth() + position.getX()),
            Convert2.toInt32(size.getHeight() + position.getY()))));

        Canvas graphics = Canvas.create(this.bitmap);

        try {
            PositionedTextOptions options = new PositionedTextOptions(textColor.toSystemColor().toBrush());
            graphics.drawString(
                text,
                FontLoader.create(font.getName(), font.getSize(), font.getStyle()),
                options,
                position.toPoint());
        } finally {
            graphics.dispose();
        }
    }

    /**
     * Visit text.
     * 
     * @param position Text start position.
     * @param text Text value.
     */
    @Override
    public void visitText(PointF2 position, String text) {
        // Nothing is drawn here. Each call replaces the previous bookmark, so only the last one
        // reaches the parent in visitClip.
        this.bookmark = new MarkupRule();
        this.bookmark.text = text;
        position.setTagEnd(this.bookmark.tagEnd);
    }

    /**
     * Visit bitmap.
     * 
     * @param size Bitmap size.
     * @param position Bitmap start position.
     * @param data Bitmap data in PNG format.
     * @param crop Bitmap crop.
     * @param destination Hyperlink destination.
     */
    @Override
    public void visitBitmap(SizeF2 size, PointF2 position, byte[] data, CropRegion crop, String destination) {
        // The canvas is not grown here, so callers such as visitClip grow it first. The image is
        // drawn at its own pixel size.
        Canvas graphics = Canvas.create(this.bitmap);
        try {
            Bitmap2 bitmap = Bitmap2.fromStream(new MemoryStream2(data));
            graphics.drawImage(bitmap, position.getX(), position.getY(), bitmap.getWidth(), bitmap.getHeight());
        } finally {
            graphics.dispose();
        }
    }

    /**
     * Visit RTF canvas as a clip.
     */
    @Override
    public void visitClip(RtfCanvas sourceClip) {
        // Must run before visitBitmap, which does not grow the canvas.
        ensureBitmapSize(sourceClip.getSize().toSize());
        // A null destination is acceptable here because this class's visitBitmap does not read it.
        this.visitBitmap(sourceClip.getSize().toSize(), new PointF2(0, 0), sourceClip.getBytes(), null, null);
    }
}
