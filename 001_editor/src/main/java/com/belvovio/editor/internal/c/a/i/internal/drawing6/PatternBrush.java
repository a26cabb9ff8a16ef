/*
 * Builds a tiling paint from a region of a bitmap or metafile. The constructors check the image,
 * the destination rectangle and the wrap mode, then keep a cropped bitmap of that region. getPaint
 * builds a TexturePaint lazily: wrapImage mirrors the cropped image for wrap modes 1 to 3, the
 * result is copied, and applyColorMatrix recolours it using the image attributes. Setters for wrap
 * mode, transform and alpha clear the cached paint so the next getPaint rebuilds it. createContext
 * draws the transformed image once for wrap mode 4; other modes resample the image and use the
 * base brush context.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Palette;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFrame;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ColorMatrix2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.EmptyPaintContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.RectanglePaintContext;
import com.belvovio.editor.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.c.a.e.system.Enum;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public final class PatternBrush extends Brush2 {
    
    /**
     * Copy of the destination rectangle. ensureTexturePaint passes it to wrapImage, which uses its
     * truncated width and height as the tile size.
     */
    private final RectangleF2 bounds;
    /**
     * Image attributes used to recolour the texture; null means applyColorMatrix does nothing.
     */
    private final Palette effects;
    /**
     * Cropped bitmap that the texture is built from; dispose sets it to null.
     */
    private BaseImage image;
    private int wrapMode;
    /**
     * Cached paint; null means the next getPaint rebuilds it from image, wrapMode and effects.
     */
    private TexturePaint texturePaint;
    /**
     * When 4, createTileContext passes this value to the temporary rasterizer as its render mode.
     */
    private int alpha;
    /**
     * These five fields hold the rasterizer state captured by prepare and written back by restore;
     * the constructor starts them at smoothing 3 and zeros.
     */
    private int savedMode;
    private int savedLevel;
    private int savedBias;
    private int savedShift;
    private int savedHint;

    @Override
    public Paint getPaint() {
        // The disposal check runs first, so a disposed brush throws instead of building a paint
        // from a null image.
        this.checkNotDisposed();
        this.ensureTexturePaint();
        return this.texturePaint;
    }

    RectangleF2 getBounds() {
        return this.bounds;
    }

    /**
     * A metafile is measured through its current frame's AWT image, and any other image through
     * its own size getters; either way the rectangle starts at the origin.
     */
    private static RectangleF2 boundsOf(BaseImage image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        } else if (image instanceof Metafile) {
            Image img = image.getCurrentFrame().getImage();
            return new RectangleF2(0.0f, 0.0f, img.getWidth(null), img.getHeight(null));
        } else {
            return new RectangleF2(0.0f, 0.0f, image.getWidth11(), image.getHeight7());
        }
    }

    /**
     * Uses wrap mode 0 and the whole image as the region.
     */
    public PatternBrush(BaseImage image) {
        this(image, 0);
    }

    public PatternBrush(BaseImage image, int wrapMode) {
        this(image, wrapMode, boundsOf(image));
    }

    /**
     * With copy false, a Bitmap2 is kept as passed and not cropped; createTileContext uses this
     * for the bitmap it has just drawn.
     */
    private PatternBrush(BaseImage image, int wrapMode, boolean copy) {
        this(image, wrapMode, boundsOf(image), copy);
    }

    public PatternBrush(BaseImage image, Rectangle2 dstRect) {
        this(image, 0, dstRect.copy());
    }

    public PatternBrush(BaseImage image, RectangleF2 dstRect) {
        this(image, 0, dstRect.copy());
    }

    /**
     * Wrap mode 4 is chosen when attributes are given, and 0 otherwise.
     */
    public PatternBrush(BaseImage image, Rectangle2 dstRect, Palette imageAttr) {
        this(image, imageAttr == null ? 0 : 4, dstRect.copy(), imageAttr);
    }

    public PatternBrush(BaseImage image, RectangleF2 dstRect, Palette imageAttr) {
        this(image, imageAttr == null ? 0 : 4, dstRect.copy(), imageAttr, true);
    }

    public PatternBrush(BaseImage image, int wrapMode, Rectangle2 dstRect) {
        this(image, wrapMode, new RectangleF2(dstRect.getX(), dstRect.getY(), dstRect.getWidth(), dstRect.getHeight()));
    }

    public PatternBrush(BaseImage image, int wrapMode, RectangleF2 dstRect) {
        this(image, wrapMode, dstRect, null, true);
    }

    private PatternBrush(BaseImage image, int wrapMode, RectangleF2 dstRect, boolean copy) {
        this(image, wrapMode, dstRect, null, copy);
    }

    private PatternBrush(BaseImage image, int wrapMode, Rectangle2 dstRect, Palette imageAttr) {
        this(image, wrapMode, new RectangleF2(dstRect.getX(), dstRect.getY(), dstRect.getWidth(), dstRect.getHeight()), imageAttr, true);
    }

    /**
     * The checks run in this order: null image, null rectangle, region, then wrap mode. Example: a
     * 100x50 bitmap with dstRect (10,10,20,20) passes, and image becomes the 20x20 crop while
     * bounds keeps (10,10,20,20).
     */
    private PatternBrush(BaseImage image, int wrapMode, RectangleF2 dstRect, Palette imageAttr, boolean copy) {
        this.bounds = new RectangleF2();
        this.alpha = 0;
        this.savedMode = 3;
        this.savedLevel = 0;
        this.savedBias = 0;
        this.savedShift = 0;
        this.savedHint = 0;
        if (image == null) {
            throw new ArgumentNullException("image");
        } else if (dstRect == null) {
            throw new ArgumentNullException("image");
        } else if (!dstRect.isEmpty() && PatternBrush.boundsOf(image).contains(dstRect)) {
            if (!Enum.isDefined(WrapMode.class, wrapMode)) {
                throw new InvalidEnumArgumentException("wrapMode");
            } else {
                dstRect.CloneTo(this.bounds);
                // A metafile is always cropped through createFromImage, whatever the copy flag;
                // any other image type is rejected.
                if (image instanceof Bitmap2) {
                    this.image = copy ? ((Bitmap2) image).crop(Rectangle2.fromRectangleF(dstRect)) : image;
                } else {
                    if (!(image instanceof Metafile)) {
                        throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
                    }

                    this.image = this.createFromImage((Metafile) image, Rectangle2.fromRectangleF(dstRect));
                }

                this.wrapMode = wrapMode;
                this.effects = imageAttr;
            }
        } else {
            throw new OutOfMemoryException("Out of memory");
        }
    }

    private void ensureTexturePaint() {
        if (this.texturePaint == null) {
            // Wrap mode 0 uses the cropped image directly; wrap mode 4 also gets it back unchanged
            // from wrapImage.
            BaseImage img = this.wrapMode != 0 ? wrapImage(this.image, this.wrapMode, this.bounds) : this.image;
            // The current frame must be a BufferedImage, or the cast fails.
            java.awt.image.BufferedImage image = (java.awt.image.BufferedImage) img.getFrames().getCurrent().getImage();
            // Recolouring writes into this copy, so the pixels of image stay untouched.
            image = copyImage(image);
            // The anchor starts at the origin and has the size of the (possibly mirrored) image,
            // so one tile covers one mirrored block.
            this.texturePaint = new TexturePaint(image, new Rectangle2D.Double(0.0D, 0.0D, (double) img.getWidth11(), (double) img.getHeight7()));
            // This must run after texturePaint is assigned, because applyColorMatrix reads its
            // pixels from texturePaint.
            this.applyColorMatrix();
        }
    }

    /**
     * copyData(null) allocates a new raster with the same layout. The copy keeps the colour model
     * and premultiplied flag but no properties.
     */
    static java.awt.image.BufferedImage copyImage(java.awt.image.BufferedImage image) {
        ColorModel cm = image.getColorModel();
        boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
        WritableRaster raster = image.copyData((WritableRaster) null);
        java.awt.image.BufferedImage copy = new java.awt.image.BufferedImage(cm, raster, isAlphaPremultiplied, null);
        return copy;
    }

    /**
     * Called on each createContext for wrap modes other than 4. It resamples into a new Bitmap2
     * and rebuilds the cached paint from it.
     */
    private void detachImage() {
        this.image = Bitmap2.resample((Bitmap2) this.image);
        this.texturePaint = null;
        this.ensureTexturePaint();
    }

    // Applies the color matrix and the color remap table of the image attributes to the texture pixels.
    void applyColorMatrix() {
        if (this.effects == null || this.texturePaint == null || this.texturePaint.getImage() == null) {
            return;
        }
        // Slot 1 holds the colour effects; when it is empty no recolouring happens.
        Palette.Entry colorEffect = this.effects.getSlot(1);
        if (colorEffect == null) {
            return;
        }
        ColorMatrix2 colorMatrix = colorEffect.brushRef;
        float multValue;
        java.awt.image.BufferedImage image;
        int[] pixels;
        int w;
        int h;
        int x;
        int y;
        int argb;
        int a;
        int r;
        int g;
        int b;
        int newR;
        int newG;
        int newB;
        int newA;
        // Only the diagonal scales and the row-4 offsets are used, each as an absolute value, and
        // every channel is clamped to 255 after scaling and again after the offset. Example:
        // r=100, m00=0.5 gives 50; m40=0.2 gives 50.2, which truncates to 50. Offsets are added in
        // 0–255 units.
        if (colorMatrix != null) {
            image = this.texturePaint.getImage();
            multValue = 1.0F;
            float matrix00 = colorMatrix.getM00();
            float matrix11 = colorMatrix.getM11();
            float matrix22 = colorMatrix.getM22();
            float matrix33 = colorMatrix.getM33();
            float matrix40 = colorMatrix.getM40();
            float matrix41 = colorMatrix.getM41();
            float matrix42 = colorMatrix.getM42();
            float matrix43 = colorMatrix.getM43();
            w = image.getWidth();
            pixels = new int[w];
            h = image.getHeight();

            // x walks rows and y walks columns; each row is read, recoloured and written back in
            // one pass.
            for (x = 0; x < h; ++x) {
                image.getRGB(0, x, w, 1, pixels, 0, w);

                for (y = 0; y < w; ++y) {
                    argb = pixels[y];
                    a = argb >> 24 & 255;
                    r = argb >> 16 & 255;
                    g = argb >> 8 & 255;
                    b = argb & 255;
                    newR = (int) ((double) (Math.abs(multValue * matrix00) * (float) r) > 255.0D ? 255.0F : Math.abs(multValue * matrix00) * (float) r);
                    newG = (int) ((double) (Math.abs(multValue * matrix11) * (float) g) > 255.0D ? 255.0F : Math.abs(multValue * matrix11) * (float) g);
                    newB = (int) ((double) (Math.abs(multValue * matrix22) * (float) b) > 255.0D ? 255.0F : Math.abs(multValue * matrix22) * (float) b);
                    newA = (int) ((double) (Math.abs(multValue * matrix33) * (float) a) > 255.0D ? 255.0F : Math.abs(multValue * matrix33) * (float) a);
                    newR = (int) ((double) (Math.abs(matrix40) + (float) newR) > 255.0D ? 255.0F : Math.abs(matrix40) + (float) newR);
                    newG = (int) ((double) (Math.abs(matrix41) + (float) newG) > 255.0D ? 255.0F : Math.abs(matrix41) + (float) newG);
                    newB = (int) ((double) (Math.abs(matrix42) + (float) newB) > 255.0D ? 255.0F : Math.abs(matrix42) + (float) newB);
                    newA = (int) ((double) (Math.abs(matrix43) + (float) newA) > 255.0D ? 255.0F : Math.abs(matrix43) + (float) newA);
                    pixels[y] = (newA & 255) << 24 | (newR & 255) << 16 | (newG & 255) << 8 | newB & 255;
                }

                image.setRGB(0, x, w, 1, pixels, 0, w);
            }
        }

        int i;
        // The remap runs after the matrix, so it compares colours that are already recoloured. A
        // pixel must equal a source ARGB exactly, and the first match wins.
        if (colorEffect.frames != null) {
            image = this.texturePaint.getImage();
            int[] arrA = new int[colorEffect.frames.length];
            int[] arrB = new int[colorEffect.frames.length];

            for (i = 0; i < colorEffect.frames.length; ++i) {
                arrA[i] = colorEffect.frames[i].getSource().toArgb();
                arrB[i] = colorEffect.frames[i].getTarget().toArgb();
            }

            w = image.getWidth();
            h = image.getHeight();
            pixels = new int[w];

            for (x = 0; x < h; ++x) {
                image.getRGB(0, x, w, 1, pixels, 0, w);
                boolean changed = false;

                for (y = 0; y < w; ++y) {
                    argb = pixels[y];

                    for (i = 0; i < arrA.length; ++i) {
                        int clr = arrA[i];
                        if (clr == argb) {
                            pixels[y] = arrB[i];
                            changed = true;
                            break;
                        }
                    }
                }

                // A row is written back only if at least one of its pixels matched.
                if (changed) {
                    image.setRGB(0, x, w, 1, pixels, 0, w);
                }
            }
        }

    }

    /**
     * Returns a new bitmap holding the image plus mirrored copies for modes 1 to 3; mode 4 and any
     * other mode return img itself. A size of 1 is neither doubled nor mirrored along that axis.
     * Example: bounds 30x20 with mode 3 gives a 60x40 bitmap: the original at the origin, a
     * horizontal flip over columns 30–60, a vertical flip over rows 20–40, and both flips in the
     * bottom-right quadrant.
     */
    public static BaseImage wrapImage(BaseImage img, int mode, RectangleF2 bounds) {
        int xm = (int) bounds.getWidth();
        int ym = (int) bounds.getHeight();
        switch (mode) {
            case 1:
                if (xm != 1) {
                    xm *= 2;
                }

                Bitmap2 tmp1 = new Bitmap2(xm, ym, true);
                Rasterizer rc1 = Rasterizer.createContext(tmp1);
                rc1.drawImage(img, 0, 0);
                if (xm != 1) {
                    // The matrix maps x to xm - x, so the flipped copy fills the right half.
                    rc1.drawImage(img, new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, (float) xm, 0.0F));
                }

                return tmp1;
            case 2:
                if (ym != 1) {
                    ym *= 2;
                }

                Bitmap2 tmp2 = new Bitmap2(xm, ym, true);
                Rasterizer rc2 = Rasterizer.createContext(tmp2);
                rc2.drawImage(img, 0, 0);
                if (ym != 1) {
                    rc2.drawImage(img, new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float) ym));
                }

                return tmp2;
            case 3:
                if (xm != 1) {
                    xm *= 2;
                }

                if (ym != 1) {
                    ym *= 2;
                }

                Bitmap2 tmp = new Bitmap2(xm, ym, true);
                Rasterizer rc = Rasterizer.createContext(tmp);
                rc.drawImage(img, 0, 0);
                if (xm != 1) {
                    rc.drawImage(img, new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, (float) xm, 0.0F));
                }

                if (ym != 1) {
                    rc.drawImage(img, new Matrix2(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, (float) ym));
                }

                if (xm != 1 && ym != 1) {
                    rc.drawImage(img, new Matrix2(-1.0F, 0.0F, 0.0F, -1.0F, (float) xm, (float) ym));
                }

                return tmp;
            case 4:
                BaseImage clone = img;
                return clone;
            default:
                return img;
        }
    }

    @Override
    public PaintContext createContext(ColorModel colorModel, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // Wrap mode 4 gets a context that draws the image only once; other modes resample the
        // image first and then use the base brush context.
        if (this.getWrapMode() == 4) {
            return this.createTileContext(colorModel, deviceBounds, userBounds, xform, hints);
        } else {
            this.detachImage();
            return super.createContext(colorModel, deviceBounds, userBounds, xform, hints);
        }
    }

    // Renders the transformed image once; very large areas fall back to masking the base context.
    private PaintContext createTileContext(ColorModel colorModel, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // When the brush matrix can be inverted, it is multiplied into the caller's xform in place
        // (order 1), so xform changes for the caller too.
        if (this.getMatrix().isInvertible()) {
            Matrix2.multiply(xform, this.getMatrix().getNativeObject(), 1);
        }

        // The bitmap reaches the far device edge, so device coordinates index it directly.
        // Example: x=10 and width=90.5 give maxX 100.5, so xm is 101.
        int xm = (int) Math.ceil(deviceBounds.getMaxX());
        int ym = (int) Math.ceil(deviceBounds.getMaxY());
        if (xm >= 1 && ym >= 1) {
            // The product is computed in long so it cannot overflow; 50000x50000 is about 2.5e9,
            // so it takes the fallback branch.
            if ((long) xm * (long) ym < 2147483647L) {
                Bitmap2 tmp = new Bitmap2(xm, ym, true);
                Rasterizer rc = Rasterizer.createContext(tmp);
                if (this.getAlpha() == 4) {
                    rc.setRenderMode(this.getAlpha());
                }

                ImageRenderer renderer = new ImageRenderer((ImageGraphics) rc);
                // getImage returns a deep clone, so drawing does not touch the brush's own image.
                renderer.drawWithTransform(this.getImage(), Matrix2.wrap(xform), true);
                // copy is false, so the drawn bitmap is not cropped. Its context uses an identity
                // transform because xform has already been applied while drawing.
                PatternBrush tmpBrush = new PatternBrush(tmp, this.getWrapMode(), false);
                return tmpBrush.getPaint().createContext(colorModel, deviceBounds, userBounds, new AffineTransform(), hints);
            } else {
                Matrix2 actualTransform = Matrix2.wrap(xform);
                PaintContext basePaintContext = super.createContext(colorModel, deviceBounds, userBounds, new AffineTransform(), hints);
                // Without shear, the image corners are mapped and a rectangle clips the base
                // context. With shear, the transformed outline becomes a path mask.
                if (xform.getShearX() == 0.0D && xform.getShearY() == 0.0D) {
                    IntPoint p0 = new IntPoint(0, 0);
                    IntPoint p1 = new IntPoint(this.image.getWidth11(), this.image.getHeight7());
                    actualTransform.transformPoints(new IntPoint[]{p0, p1});
                    Rectangle2 transformedBounds = Rectangle2.fromLeftTopRightBottom(p0.getX(), p0.getY(), p1.getX(), p1.getY());
                    return new RectanglePaintContext(transformedBounds, basePaintContext);
                } else {
                    GraphicsPath2 mask = new GraphicsPath2();
                    mask.addRectangle(0.0F, 0.0F, this.image.getWidth11(), this.image.getHeight7());
                    mask.transform(actualTransform);
                    return new TexturePaintContext(mask, basePaintContext);
                }
            }
        } else {
            // A device area with zero width or height gets a context that paints nothing.
            return new EmptyPaintContext();
        }
    }

    public BaseImage getImage() {
        this.checkNotDisposed();
        // Callers get a deep clone, so changing it does not affect the brush.
        Object obj = this.image.deepClone();
        return (BaseImage) obj;
    }

    public Matrix2 getTransform() {
        this.checkNotDisposed();
        return Matrix2.wrap(this.getMatrix().getNativeObject());
    }

    public void setTransform6(Matrix2 transform) {
        this.checkNotDisposed();
        this.applyMatrix(Matrix.fromJava(transform.getTransform()));
        // The cached paint is cleared so the next getPaint rebuilds it.
        this.texturePaint = null;
    }

    public int getWrapMode() {
        this.checkNotDisposed();
        return this.wrapMode;
    }

    public void setWrapMode(int value) {
        this.checkNotDisposed();
        // The same WrapMode check as the constructor; the cached paint is cleared only when the
        // value is accepted.
        if (!Enum.isDefined(WrapMode.class, value)) {
            throw new InvalidEnumArgumentException("wrapMode");
        } else {
            this.wrapMode = value;
            this.texturePaint = null;
        }
    }

    private void checkNotDisposed() {
        // The frozen state set by dispose means disposed, so every checked method then throws
        // ArgumentException.
        if (this.isFrozen()) {
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    @Override
    public Object deepClone() {
        this.checkNotDisposed();
        PatternBrush texture = (PatternBrush) this.copy();
        if (this.image != null) {
            // The image is deep-cloned so the two brushes do not share pixels.
            texture.image = (BaseImage) this.image.deepClone();
        }

        return texture;
    }

    public void multiplyTransform(Matrix2 transform) {
        this.checkNotDisposed();
        super.prependMatrix(Matrix.fromJava(transform.getTransform()));
    }

    public void multiplyTransformOrder(Matrix2 transform, int order) {
        this.checkNotDisposed();
        super.multiply(Matrix.fromJava(transform.getTransform()), order);
    }

    public void resetTransform() {
        this.checkNotDisposed();
        super.reset();
    }

    public void rotate3(float angle) {
        this.checkNotDisposed();
        super.rotate(angle);
    }

    public void rotateOrder(float angle, int order) {
        this.checkNotDisposed();
        super.rotate(angle, order);
    }

    public void translate4(float dx, float dy) {
        this.checkNotDisposed();
        super.scale(dx, dy);
    }

    public void translateOrder(float dx, float dy, int order) {
        this.checkNotDisposed();
        super.scale(dx, dy, order);
    }

    public void scale7(float sx, float sy) {
        this.checkNotDisposed();
        super.translate(sx, sy);
    }

    public void scaleOrder(float sx, float sy, int order) {
        this.checkNotDisposed();
        super.translate(sx, sy, order);
    }

    public void setAlpha(int value) {
        // Not guarded by the disposal check. Clearing the cache makes the next getPaint rebuild
        // the texture.
        this.alpha = value;
        this.texturePaint = null;
    }

    private int getAlpha() {
        return this.alpha;
    }

    @Override
    public void dispose() {
        // The brush freezes after clearing its fields, so later checked calls fail instead of
        // reaching a null image.
        this.texturePaint = null;
        this.image = null;
        this.freeze();
    }

    /**
     * Must be paired with restore on the same context. A second call before restoring
     * overwrites the saved values. Without a prior save, restore applies smoothing 3 and zeros.
     */
    public void prepare(Rasterizer rc) {
        this.savedMode = rc.getSmoothingMode();
        this.savedLevel = rc.getTextAntialiasMode();
        this.savedBias = rc.getAlphaQuality();
        this.savedShift = rc.getStateCount();
        this.savedHint = rc.getInterpolationMode();
        // While drawing the pattern, the context runs with smoothing 3 and with text antialias,
        // alpha quality, state count and interpolation all set to 0.
        rc.setSmoothingMode(3);
        rc.setTextAntialiasMode(0);
        rc.setAlphaQuality(0);
        rc.setStateCount(0);
        rc.setInterpolationMode(0);
    }

    public void restore(Rasterizer rc) {
        // Writes back the five values from the last prepare, in the same order they were saved.
        rc.setSmoothingMode(this.savedMode);
        rc.setTextAntialiasMode(this.savedLevel);
        rc.setAlphaQuality(this.savedBias);
        rc.setStateCount(this.savedShift);
        rc.setInterpolationMode(this.savedHint);
    }

    private Bitmap2 createFromImage(Metafile image, Rectangle2 rect) {
        // The current metafile frame must be a BufferedImage; only the requested rectangle of its
        // pixels is kept.
        java.awt.image.BufferedImage imgSnippet = BitmapCropper.crop((java.awt.image.BufferedImage) image.getCurrentFrame().getImage(), rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        // The crop is wrapped as a single-page memory bitmap at the helper's default DPI.
        ImageFrame imgFrame = new ImageFrame(imgSnippet, null, ImageFormat2.getMemoryBmp(), ColorMatrixHelper.getDefaultDpiX(), ColorMatrixHelper.getDefaultDpiY(), FrameDimension2.getPage());
        return new Bitmap2(imgFrame);
    }
}
