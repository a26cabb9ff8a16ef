/*
 * Builds a java.awt.TexturePaint from a raster image, or from a rasterized metafile, clipped to a
 * destination rectangle. The constructors validate the image, the rectangle and the wrap mode,
 * then keep a cropped copy of the image. createBasePaint rebuilds the paint through updatePaint,
 * which may mirror the image into a larger tile with applyWrapMode and then adjusts pixels with
 * applyColorTransform. createContext either renders the transformed image into a device-sized
 * bitmap for wrap mode 4, or refreshes the image and defers to PaintBase. After dispose, every
 * method that calls checkNotDisposed throws ArgumentException.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.Matrix2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.WrapMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorMatrix2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.FrameDimensionKind;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFormat2;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrame;
import com.belvovio.editor.internal.c.a.e.internal.imaging.ImageFrameSet;
import com.belvovio.editor.internal.c.a.e.internal.imaging.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.EmptyPaintContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.RectanglePaintContext;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class TextureBrush2 extends PaintBase {

    /**
     * Holds the destination rectangle copied in by the constructor; applyWrapMode truncates its
     * width and height to size the mirrored tile.
     */
    private final RectangleF2 bounds = new RectangleF2();
    private SourceImage image = null;
    private int wrapMode;
    /**
     * Holds the colour adjustment read by applyColorTransform; null skips the adjustment.
     */
    private ImageFrameSet colorTransform = null;
    /**
     * Read only by createTransformedContext, which passes it to setCompositing when it equals 4.
     */
    private int opacity = 0;
    /**
     * These hold the values captured by saveGraphicsState for restoreGraphicsState; until a save
     * runs they hold these initial values.
     */
    private int savedAntialias = 3;
    private int savedInterpolation = 0;
    private int savedCompositeRule = 0;
    private int savedStrokeHint = 0;
    private int savedFlag = 0;
    /**
     * Rebuilt by every updatePaint call and cleared by dispose.
     */
    TexturePaint texturePaint;

    @Override
    public Paint createBasePaint() {
        this.checkNotDisposed();
        // Rebuilds the paint on every call, so each call stores and returns a new TexturePaint.
        this.updatePaint();
        return this.texturePaint;
    }

    private static RectangleF2 getImageBounds(SourceImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        // For a metafile the size comes from the current frame's AWT image rather than from
        // width() and height().
        if (image instanceof TextEncoding) {
            Image awtImage = ((TextEncoding)image).currentFrame().getImage();
            return new RectangleF2(0.0F, 0.0F, (float)awtImage.getWidth(null), (float)awtImage.getHeight(null));
        }
        return new RectangleF2(0.0F, 0.0F, (float)image.width(), (float)image.height());
    }

    public TextureBrush2(SourceImage image, int wrapMode) {
        // The destination defaults to the whole image, so the containment check in the main
        // constructor compares the image with itself.
        this(image, wrapMode, getImageBounds(image));
    }

    /**
     * createTransformedContext uses this private form with doClone false to wrap a freshly
     * rendered bitmap without cropping it.
     */
    private TextureBrush2(SourceImage image, int wrapMode, boolean doClone) {
        this(image, wrapMode, getImageBounds(image), doClone);
    }

    public TextureBrush2(SourceImage image, int wrapMode, Rectangle2 dstRect) {
        this(image, wrapMode, new RectangleF2((float)dstRect.getX(), (float)dstRect.getY(), (float)dstRect.getWidth(), (float)dstRect.getHeight()));
    }

    public TextureBrush2(SourceImage image, int wrapMode, RectangleF2 dstRect) {
        // The public constructors always crop, and none of them supplies a colour transform.
        this(image, wrapMode, dstRect, null, true);
    }

    private TextureBrush2(SourceImage image, int wrapMode, RectangleF2 dstRect, boolean doClone) {
        this(image, wrapMode, dstRect, null, doClone);
    }

    private TextureBrush2(SourceImage image, int wrapMode, RectangleF2 dstRect, ImageFrameSet imageAttribute, boolean doClone) {
        if (image == null) {
            throw new ArgumentNullException("image");
        } else if (dstRect == null) {
            throw new ArgumentNullException("image");
        } else if (!dstRect.isEmpty() && getImageBounds(image).contains(dstRect)) {
            if (!Enum.isDefined(WrapMode.class, wrapMode)) {
                throw new InvalidEnumArgumentException("wrapMode");
            } else {
                dstRect.copyTo(this.bounds);
                if (image instanceof RasterBitmap) {
                    // With doClone false the caller's bitmap is kept as is, so the brush and the
                    // caller share it.
                    this.image = doClone ? ((RasterBitmap)image).crop(Rectangle2.fromRectangleF(dstRect)) : image;
                } else {
                    if (!(image instanceof TextEncoding)) {
                        throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
                    }

                    // Metafiles are always cropped and rasterized, whatever doClone says.
                    this.image = this.rasterizeMetafile((TextEncoding)image, Rectangle2.fromRectangleF(dstRect));
                }

                this.wrapMode = wrapMode;
                this.colorTransform = imageAttribute;
            }
        } else {
            throw new OutOfMemoryException("Out of memory");
        }
    }

    private void updatePaint() {
        Object src = null;
        // Mode 0 uses the image directly as the tile; every other mode goes through applyWrapMode,
        // which returns the image unchanged for mode 4 and for undefined values.
        if (this.wrapMode != 0) {
            src = applyWrapMode(this.image, this.wrapMode, this.bounds);
        } else {
            src = this.image;
        }

        // The anchor rectangle starts at the origin and matches the tile's pixel size, so one tile
        // covers one image-sized cell in user space. The current frame must be a BufferedImage,
        // otherwise this cast throws ClassCastException.
        this.texturePaint = new TexturePaint((BufferedImage)((SourceImage)src).currentFrame().getImage(), new Rectangle2D.Double(0.0D, 0.0D, (double)((SourceImage)src).width(), (double)((SourceImage)src).height()));
        // Runs after the paint exists because it edits the paint's image in place.
        this.applyColorTransform();
    }

    private void refreshImage() {
        // The cast requires the stored image to be a RasterBitmap; createContext calls this so
        // that PaintBase works from a paint rebuilt from a fresh copy.
        this.image = RasterBitmap.copyOf((RasterBitmap)this.image);
        this.updatePaint();
    }

    // Applies the scale and translation parts of the color matrix to every pixel of the texture.
    void applyColorTransform() {
        if (this.colorTransform != null && this.texturePaint != null && this.texturePaint.getImage() != null) {
            // Only frame entry 1 is consulted, and its compressionType field is read as the
            // matrix; a missing entry or a missing matrix leaves the texture untouched.
            ImageFrameSet.FrameEntry fe = this.colorTransform.getFrame(1);
            if (fe == null) {
                return;
            }

            ColorMatrix2 matrix = fe.compressionType;
            if (matrix == null) {
                return;
            }

            BufferedImage bmp = this.texturePaint.getImage();

            for(int x = 0; x < bmp.getWidth(); ++x) {
                for(int y = 0; y < bmp.getHeight(); ++y) {
                    int color = this.texturePaint.getImage().getRGB(x, y);
                    int a = color >> 24 & 255;
                    int r = color >> 16 & 255;
                    int g = color >> 8 & 255;
                    int b = color >> 0 & 255;
                    float r1 = 1.0F;
                    float g1 = 1.0F;
                    float b1 = 1.0F;
                    float a1 = 1.0F;
                    // Each channel is first scaled by the absolute value of its diagonal entry and
                    // capped at 255. Red 200 with matrix00 1.5 gives 300, which is capped to 255,
                    // while green 100 with matrix11 −0.5 gives 50 because the sign is dropped.
                    // Off-diagonal entries are never read.
                    int val_temp_r = (int) (Math.abs(matrix.getMatrix00() * r1) * (float) r > 255.0F ? 255.0F : (float) r * Math.abs(matrix.getMatrix00() * r1));
                    int val_temp_g = (int) (Math.abs(matrix.getMatrix11() * g1) * (float) g > 255.0F ? 255.0F : (float) g * Math.abs(matrix.getMatrix11() * g1));
                    int val_temp_b = (int) (Math.abs(matrix.getMatrix22() * b1) * (float) b > 255.0F ? 255.0F : (float) b * Math.abs(matrix.getMatrix22() * b1));
                    int val_temp_a = (int) (Math.abs(matrix.getMatrix33() * a1) * (float) a > 255.0F ? 255.0F : (float) a * Math.abs(matrix.getMatrix33() * a1));
                    // The absolute value of the row-4 entry is then added and the result capped
                    // again, so green 50 plus matrix41 20 gives 70; alpha stays a float until
                    // packing.
                    int val_temp_r_p = (int) (Math.abs(matrix.getMatrix40() * r1) + (float) val_temp_r > 255.0F ? 255.0F : (float) val_temp_r + Math.abs(matrix.getMatrix40() * r1));
                    int val_temp_g_p = (int) (Math.abs(matrix.getMatrix41() * g1) + (float) val_temp_g > 255.0F ? 255.0F : (float) val_temp_g + Math.abs(matrix.getMatrix41() * g1));
                    int val_temp_b_b = (int) (Math.abs(matrix.getMatrix42() * b1) + (float) val_temp_b > 255.0F ? 255.0F : (float) val_temp_b + Math.abs(matrix.getMatrix42() * b1));
                    float val_temp_a_a = Math.abs(matrix.getMatrix43() * a1) + (float) val_temp_a > 255.0F ? 255.0F : (float) val_temp_a + Math.abs(matrix.getMatrix43() * a1);
                    // Repacks the channels as ARGB into the paint's own image, so the paint
                    // returned by createBasePaint shows the adjusted colours.
                    this.texturePaint.getImage().setRGB(x, y, ((int) val_temp_a_a & 255) << 24 | (val_temp_r_p & 255) << 16 | (val_temp_g_p & 255) << 8 | (val_temp_b_b & 255) << 0);
                }
            }

        }
    }

    // Builds a tile that repeats the image mirrored horizontally, vertically or both.
    public static SourceImage applyWrapMode(SourceImage image, int mode, RectangleF2 bounds) {
        RasterBitmap result = null;
        Object img = null;
        // The tile size comes from the destination rectangle truncated to ints, not from the image
        // itself.
        int iw = (int)bounds.getWidth();
        int ih = (int)bounds.getHeight();
        Object result1;
        switch(mode) {
            case 1:
                // A one-pixel width is not doubled and gets no mirror copy, since mirroring a
                // single column leaves it the same.
                if (iw != 1) {
                    iw *= 2;
                }

                result1 = new RasterBitmap(iw, ih, true);
                Graphics2 g2d = Graphics2.create((SourceImage)result1);
                g2d.drawImageAt(image, 0, 0);
                if (iw != 1) {
                    // Maps x to iw − x, placing a flipped copy in the right half; for 40×30 bounds
                    // the tile is 80×30, with the original in 0–40 and the mirror in 40–80.
                    g2d.drawWithTransform(image, new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, (float)iw, 0.0F));
                }
                break;
            case 2:
                if (ih != 1) {
                    ih *= 2;
                }

                result1 = new RasterBitmap(iw, ih, true);
                g2d = Graphics2.create((SourceImage)result1);
                g2d.drawImageAt(image, 0, 0);
                if (ih != 1) {
                    // Works like mode 1 along y: the copy flipped by y → ih − y fills the bottom
                    // half.
                    g2d.drawWithTransform(image, new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float)ih));
                }
                break;
            case 3:
                if (iw != 1) {
                    iw *= 2;
                }

                if (ih != 1) {
                    ih *= 2;
                }

                result1 = new RasterBitmap(iw, ih, true);
                g2d = Graphics2.create((SourceImage)result1);
                g2d.drawImageAt(image, 0, 0);
                if (iw != 1) {
                    g2d.drawWithTransform(image, new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, (float)iw, 0.0F));
                }

                if (ih != 1) {
                    g2d.drawWithTransform(image, new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float)ih));
                }

                if (iw != 1 && ih != 1) {
                    // The fourth copy, flipped on both axes, fills the bottom-right quadrant and
                    // is drawn only when both dimensions were doubled.
                    g2d.drawWithTransform(image, new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, (float)iw, (float)ih));
                }
                break;
            case 4:
                // Mode 4 falls through to default and returns the source image unchanged.
                SourceImage unchanged = image;
            default:
                result1 = image;
        }

        return (SourceImage)result1;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform tr, RenderingHints hints) {
        // Wrap mode 4 builds its own context from the transformed image; every other mode first
        // replaces the image with a fresh copy and uses PaintBase's context.
        if (this.getWrapMode() == 4) {
            return this.createTransformedContext(cm, deviceBounds, userBounds, tr, hints);
        } else {
            this.refreshImage();
            return super.createContext(cm, deviceBounds, userBounds, tr, hints);
        }
    }

    private PaintContext createTransformedContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform tr, RenderingHints hints) {
        // A non-invertible brush matrix is left out rather than combined with tr, and the later
        // steps use tr.
        if (this.getMatrix().isInvertible()) {
            Matrix2.multiplyTransforms(tr, this.getMatrix().getTransform(), 1);
        }

        // The bitmap runs from the device origin to the far edge of deviceBounds, so bounds at
        // (10, 20) sized 100×50 give a 110×70 bitmap; a zero width or height returns an empty
        // context.
        int w = (int) Math.ceil(deviceBounds.getMaxX());
        int h = (int) Math.ceil(deviceBounds.getMaxY());
        if (w >= 1 && h >= 1) {
            // The product is computed in long so it cannot wrap around; 50000×50000 is 2.5
            // billion, which is over the int limit, so it takes the branch that builds no bitmap.
            if ((long)w * (long)h < 2147483647L) {
                RasterBitmap result = new RasterBitmap(w, h, true);
                Graphics2 g2d = Graphics2.create(result);
                if (this.getOpacity() == 4) {
                    g2d.setCompositing(this.getOpacity());
                }

                ImageRenderer renderer = new ImageRenderer((RenderContext2)g2d);
                // getImage returns a deep clone, so the brush's own image is never drawn into; the
                // transform is baked into the pixels here.
                renderer.drawWithTransform(this.getImage(), Matrix2.wrap(tr), true);
                TextureBrush2 brush = new TextureBrush2(result, this.getWrapMode(), false);
                // The new brush wraps the rendered bitmap without cropping it, and it gets an
                // identity transform because tr is already in the pixels.
                return brush.createBasePaint().createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
            } else {
                Matrix2 m = Matrix2.wrap(tr);
                PaintContext quality = super.createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
                // Without shear, the image maps to an axis-aligned rectangle bounded by its two
                // transformed corners; scale 2 with offset (5, 5) maps a 10×10 image to (5,
                // 5)–(25, 25). Any nonzero shear entry, as rotation gives, needs the full
                // transformed path as the clip instead.
                if (tr.getShearX() == 0.0D && tr.getShearY() == 0.0D) {
                    IntPoint topLeft = new IntPoint(0, 0);
                    IntPoint bottomRight = new IntPoint(this.image.width(), this.image.height());
                    m.transformIntPoints(new IntPoint[]{topLeft, bottomRight});
                    Rectangle2 dstRect = Rectangle2.fromLeftTopRightBottom(topLeft.getX(), topLeft.getY(), bottomRight.getX(), bottomRight.getY());
                    return new RectanglePaintContext(dstRect, quality);
                } else {
                    GraphicsPath2 path = new GraphicsPath2();
                    path.addRectangle(0.0F, 0.0F, (float)this.image.width(), (float)this.image.height());
                    path.transform(m);
                    return new ClippedPaintContext(path, quality);
                }
            }
        } else {
            return new EmptyPaintContext();
        }
    }

    public SourceImage getImage() {
        this.checkNotDisposed();
        // Callers get a deep copy and cannot alter the brush's image through it.
        return (SourceImage)this.image.deepClone();
    }

    public Matrix2 getTransform() {
        this.checkNotDisposed();
        return this.getMatrix();
    }

    public void setTransform2(Matrix2 v) {
        this.checkNotDisposed();
        this.setMatrix(v);
    }

    public int getWrapMode() {
        this.checkNotDisposed();
        return this.wrapMode;
    }

    private void checkNotDisposed() {
        if (this.isDisposed()) {
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    @Override
    public Object deepClone() {
        this.checkNotDisposed();
        // The image is deep-copied so the clone and the original do not share pixels; the clone
        // rebuilds its own paint on its next createBasePaint call.
        TextureBrush2 result = (TextureBrush2)this.cloneWithMatrix();
        if (this.image != null) {
            result.image = (SourceImage)this.image.deepClone();
        }

        return result;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    private int getOpacity() {
        return this.opacity;
    }

    @Override
    public void dispose() {
        // Calling this again only repeats the nulling; afterwards every method that calls
        // checkNotDisposed throws ArgumentException.
        this.texturePaint = null;
        this.image = null;
        this.markDisposed();
    }

    /**
     * Stores the current antialias, interpolation, smoothing, render quality and compositing
     * settings in the saved fields, then sets antialias to 3 and the rest to 0. Pair each call
     * with restoreGraphicsState on the same context.
     */
    public void saveGraphicsState(Graphics2 g2d) {
        this.savedAntialias = g2d.getAntialiasing();
        this.savedInterpolation = g2d.getInterpolationMode();
        this.savedCompositeRule = g2d.getSmoothingMode();
        this.savedStrokeHint = g2d.getRenderQualityMode();
        this.savedFlag = g2d.getCompositingMode();
        g2d.setAntialiasMode(3);
        g2d.setInterpolationMode(0);
        g2d.setSmoothing(0);
        g2d.setCompositing(0);
        g2d.setRenderQuality(0);
    }

    /**
     * Writes the saved fields back through the setters; before any save it applies the initial
     * values, 3 followed by zeros.
     */
    public void restoreGraphicsState(Graphics2 g2d) {
        g2d.setAntialiasMode(this.savedAntialias);
        g2d.setInterpolationMode(this.savedInterpolation);
        g2d.setSmoothing(this.savedCompositeRule);
        g2d.setCompositing(this.savedStrokeHint);
        g2d.setRenderQuality(this.savedFlag);
    }

    /**
     * Crops the metafile's frame to the rectangle and wraps it as a single page frame, using the
     * default resolution from ColorMatrixHelper for both axes.
     */
    private RasterBitmap rasterizeMetafile(TextEncoding image, Rectangle2 effectRect) {
        BufferedImage bitmap = BitmapCropper.crop((BufferedImage)image.currentFrame().getImage(), effectRect.getX(), effectRect.getY(), effectRect.getWidth(), effectRect.getHeight());
        ImageFrame frame = new ImageFrame(bitmap, null, ImageFormat2.getMemoryBmp(), ColorMatrixHelper.getDefaultDpi(), ColorMatrixHelper.getDefaultDpi(), FrameDimensionKind.getPage());
        return new RasterBitmap(frame);
    }
}
