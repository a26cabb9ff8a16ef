package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.WrapMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ColorMatrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.FrameDimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFrame;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.MatrixPair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.display.DisplayInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs.BitmapCropper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * A brush that fills the interior of a shape with a texture image.
 */
public final class TextureBrush2 extends Brush2 {
    /**
     * Holds a copy of the requested rectangle; its width and height give the tile size used when
     * wrapping.
     */
    private final RectangleF2 bounds = new RectangleF2();
    private Image2 image;
    private int wrapMode;
    private final ImageOptions attributes;

    private int angle = 0;
    /**
     * These start at the values saveGraphicsState switches to, so restoring without a prior save
     * applies those same values.
     */
    private int savedCompositing = 3;
    private int savedInterpolation = 0;
    private int savedSmoothing = 0;
    private int savedPixelOffset = 0;
    private int savedCompositingQuality = 0;

    private TexturePaint texture;


    /**
     * Gets a <see cref=" java.awt.TexturePaint">java.awt.TexturePaint</see>
     * that uses this <see cref= "TextureBrush2"/> object .
     *
     * @return A <see cref=" java.awt.Paint">java.awt.Paint</see>
     * that uses this <see cref="TextureBrush2"/> object .
     */
    @Override
    public Paint getPaint() {
        checkNotDisposed();
        this.createTexture();
        return this.texture;
    }

    RectangleF2 getBounds() {
        return bounds;
    }

    private static RectangleF2 getImageBounds(Image2 image) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        // For a metafile the size comes from the current page's rendered image, not from the
        // metafile's own width and height.
        if (image instanceof Metafile) {
            Image bmp = image.getCurrentPage().getImage();
            return new RectangleF2(0, 0, (float) bmp.getWidth(null), (float) bmp.getHeight(null));
        }

        return new RectangleF2(0, 0, image.getWidth(), image.getHeight());
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> class with the specified image.
     *
     * @param image The image with which to fill the interior of the Painting.
     *              The new <see cref="TextureBrush2"/> is filled with the <b>image</b>.
     */
    public TextureBrush2(Image2 image) {
        this(image, 0);
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> class with the specified image and wrap mode.
     *
     * @param image    A <see cref="RasterImage2"/> object that represents the image with which to fill the interior of the Painting.
     * @param wrapMode A <see cref="WrapMode"/> that specifies how fills drawn
     *                 by the <see cref="TextureBrush2"/> are tiled.
     */
    public TextureBrush2(Image2 image, int wrapMode) {
        this(image, wrapMode, getImageBounds(image));
    }

    private TextureBrush2(Image2 image, int wrapMode, boolean clone) {
        this(image, wrapMode, getImageBounds(image), clone);
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> class that uses the specified image and bounding rectangle.
     *
     * @param image    The <see cref="RasterImage2"/> with which to fill the interior of the Painting.
     * @param rectangle The <see cref="Rectangle2"/> structure that bounds the interior of the Painting.
     *              The portion of the image specified by <b>bounds rectangle</b>
     *              is used to fill the <B>interior</B> of the <see cref="TextureBrush2"/> object .
     */
    public TextureBrush2(Image2 image, Rectangle2 rectangle) {
        this(image, 0, rectangle.copy());
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> that uses the specified image and bounding rectangle.
     *
     * @param image    The <see cref="RasterImage2"/> object with which to fill the interior of the Painting.
     * @param rectangle  The RectangleF structure that bounds the interior of the Painting.
     *              The portion of the image specified by <b>bounds rectangle</b>
     *              is used to fill the <B>interior</B> of the <see cref="TextureBrush2"/> object .
     */
    public TextureBrush2(Image2 image, RectangleF2 rectangle) {
        this(image, 0, rectangle.copy());
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> using the specified image, image attributes, and bounding rectangle.
     *
     * @param image      The <see cref="RasterImage2"/> with which to fill the interior of the Painting.
     * @param rectangle   The Rectangle structure that bounds the interior of the Painting.
     *                The portion of the image specified by <b>bounds rectangle</b>
     *                is used to fill the <B>interior</B> of the <see cref="TextureBrush2"/> object .
     * @param imageAttr The <see cref="ImageOptions"/> that modify the image with which the <see cref="TextureBrush2"/> object is filled.
     */
    public TextureBrush2(Image2 image, Rectangle2 rectangle, ImageOptions imageAttr) {
        // Passing image attributes switches the brush to wrap mode 4; without them it uses mode 0.
        this(image, imageAttr != null ? 4 : 0, rectangle.copy(), imageAttr);
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> using the specified image, image attributes, and bounding rectangle.
     *
     * @param image      The <see cref="RasterImage2"/> with which to fill the interior of the Painting.
     * @param rectangle   The RectangleF structure that bounds the interior of the Painting.
     *                The portion of the image specified by <b>bounds rectangle</b>
     *                is used to fill the <B>interior</B> of the <see cref="TextureBrush2"/> object .
     * @param imageAttr The <see cref="ImageOptions"/> that modify the image with which the <see cref="TextureBrush2"/> object is filled.
     */
    public TextureBrush2(Image2 image, RectangleF2 rectangle, ImageOptions imageAttr) {
        this(image, imageAttr != null ? 4 : 0, rectangle.copy(), imageAttr, true);
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> class that uses the specified image, wrap mode, and bounding Rectangle to determine the size of the image and the interior of the Painting.
     *
     * @param image    A <see cref="RasterImage2"/> with which to fill the interior of the Painting.
     * @param wrapMode Specifies how the image is tiled.
     * @param rectangle  A Rectangle that indicates the size of the image and the interior of the Painting.
     */
    public TextureBrush2(Image2 image, int wrapMode, Rectangle2 rectangle) {
        this(image, wrapMode, new RectangleF2((float) rectangle.getX(),
                (float) rectangle.getY(), (float) rectangle.getWidth(), (float) rectangle.getHeight()));
    }

    /**
     * Initializes a new instance of the <see cref="TextureBrush2"/> class that uses the specified image, wrap mode, and bounding rectangle to determine the size of the image and the interior of the Painting.
     *
     * @param image    A <see cref="RasterImage2"/> with which to fill the interior of the Painting.
     * @param wrapMode Specifies how the image is tiled.
     * @param rectangle  A <see cref="RectangleF2"/> that indicates the size of the image and the interior of the Painting.
     */
    public TextureBrush2(Image2 image, int wrapMode, RectangleF2 rectangle) {
        this(image, wrapMode, rectangle, null, true);
    }

    private TextureBrush2(Image2 image, int wrapMode, RectangleF2 rectangle, boolean clone) {
        this(image, wrapMode, rectangle, null, clone);
    }

    private TextureBrush2(Image2 image, int wrapMode, Rectangle2 rectangle, ImageOptions imageAttr) {
        this(image, wrapMode, new RectangleF2((float) rectangle.getX(), (float) rectangle.getY(),
                (float) rectangle.getWidth(), (float) rectangle.getHeight()), imageAttr, true);
    }

    private TextureBrush2(Image2 image, int wrapMode, RectangleF2 rectangle, ImageOptions imageAttr, boolean clone) {
        if (image == null) {
            throw new ArgumentNullException("image");
        }

        if (rectangle == null) {
            throw new ArgumentNullException("image");
        }

        // An empty rectangle, or one that does not fit inside the image, is rejected with
        // OutOfMemoryException rather than an argument error.
        if (rectangle.isEmpty()
                || !TextureBrush2.getImageBounds(image).contains(rectangle)) {
            throw new OutOfMemoryException("Out of memory");
        }

        if (!EnumBase.isDefined(WrapMode.class, wrapMode)) {
            throw new InvalidEnumArgumentException("wrapMode");
        }

        rectangle.CloneTo(this.bounds);
        if (image instanceof Bitmap2) {
            Bitmap2 bmp = (Bitmap2) image;
            // With clone false a bitmap is kept whole and uncropped, while the stored bounds still
            // set the tile size for wrapping.
            this.image = clone ? bmp.copyRegion(Rectangle2.fromRectangleF(rectangle)) : image;
        } else if (image instanceof Metafile) {
            Metafile metafile = (Metafile) image;
            // A metafile is always cropped to the rectangle and turned into a bitmap, whatever the
            // clone flag says.
            this.image = this.createBitmapFromMetafile(metafile, Rectangle2.fromRectangleF(rectangle));
        } else {
            throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
        }

        this.wrapMode = wrapMode;
        this.attributes = imageAttr;
    }

    private void createTexture() {
        // The texture is built once and reused until setTransform, setWrapMode or setAngle clears
        // it.
        if (this.texture == null) {
            Image2 image;
            if (this.wrapMode != 0) {
                image = TextureBrush2.createWrappedImage(this.image, this.wrapMode, this.bounds);
            } else {
                image = this.image;
            }
            // The pixel data is copied so that applyAdjustments changes the texture's copy and
            // never the brush's own image.
            BufferedImage data = this.copyImage((BufferedImage) image.getData().getCurrent().getImage());
            this.texture = new TexturePaint(data, new java.awt.geom.Rectangle2D.Double(0, 0, image.getWidth(),
                    image.getHeight()));
            this.applyAdjustments();
        }
    }

    static BufferedImage copyImage(BufferedImage image) {
        ColorModel cm = image.getColorModel();
        // The copy keeps the source color model and its premultiplied-alpha state, so pixel values
        // read back unchanged.
        boolean alpha = cm.isAlphaPremultiplied();
        WritableRaster raster = image.copyData(null);
        return new BufferedImage(cm, raster, alpha, null);
    }

    private void resetTexture() {
        // The image is always a Bitmap2 here, because the constructor either keeps a Bitmap2 or
        // turns a Metafile into one; copying it and rebuilding means each context starts from
        // freshly adjusted pixels.
        this.image = (Bitmap2) ((Bitmap2) this.image).deepClone();
        this.texture = null;
        this.createTexture();
    }

    void applyAdjustments() {
        if (this.attributes == null
                || this.texture == null
                || this.texture.getImage() == null) {
            return;
        }

        // Only the options stored under channel 1 are applied; with no options or no channel the
        // texture stays unchanged.
        ImageOptions.ChannelOptions channel = this.attributes.getChannel(1);
        if (channel == null) {
            return;
        }

        ColorMatrix2 pattern = channel.pattern;
        if (pattern != null) {
            BufferedImage image = this.texture.getImage();

            float r1 = pattern.getE00();
            float g1 = pattern.getE11();
            float b1 = pattern.getE22();
            float a1 = pattern.getE33();

            float r2 = pattern.getE40();
            float g2 = pattern.getE41();
            float b2 = pattern.getE42();
            float a2 = pattern.getE43();

            int w = image.getWidth();
            // Pixels are read and written one row at a time, so the buffer only ever holds width
            // ints.
            int[] arr = new int[w];
            int h = image.getHeight();
            for (int y = 0; y < h; y++) {
                image.getRGB(0, y, w, 1, arr, 0, w);
                for (int i = 0; i < w; i++) {
                    int pixel = arr[i];
                    int a = (pixel >> 24) & 0xff;
                    int r = (pixel >> 16) & 0xff;
                    int g = (pixel >> 8) & 0xff;
                    int b = pixel & 0xff;

                    float test = 1.0f;

                    // Each channel is scaled by the absolute value of its diagonal entry,
                    // truncated and capped at 255; red 100 with E00 of 1.5 becomes 150, and with
                    // E00 of -1.5 also 150.
                    int newRed = (int) ((Math.abs(r1 * test) * r > 255) ? 255f : r * Math.abs(r1 * test));
                    int newGreen = (int) ((Math.abs(g1 * test) * g > 255) ? 255f : g * Math.abs(g1 * test));
                    int newBlue = (int) ((Math.abs(b1 * test) * b > 255) ? 255f : b * Math.abs(b1 * test));
                    int newAlpha = (int) ((Math.abs(a1 * test) * a > 255) ? 255f : a * Math.abs(a1 * test));

                    // The fifth-row entry is then added as a raw amount in 0 to 255 units and
                    // capped again; red 150 plus an E40 of 120 gives 270, stored as 255.
                    newRed = (int) ((Math.abs(r2 * test) + newRed > 255) ? 255f : newRed + Math.abs(r2 * test));
                    newGreen = (int) ((Math.abs(g2 * test) + newGreen > 255) ? 255f : newGreen + Math.abs(g2 * test));
                    newBlue = (int) ((Math.abs(b2 * test) + newBlue > 255) ? 255f : newBlue + Math.abs(b2 * test));
                    newAlpha = (int) ((Math.abs(a2 * test) + newAlpha > 255) ? 255f : newAlpha + Math.abs(a2 * test));

                    arr[i] = ((newAlpha & 0xff) << 24)
                            | ((newRed & 0xff) << 16)
                            | ((newGreen & 0xff) << 8)
                            | (newBlue & 0xff);
                }

                image.setRGB(0, y, w, 1, arr, 0, w);
            }
        }

        // Remapping runs after the matrix step, so it compares colors that have already been
        // adjusted.
        MatrixPair[] entries = channel.entries;
        if (entries != null) {
            BufferedImage image = this.texture.getImage();
            int[] oldColors = new int[entries.length];
            int[] newColors = new int[entries.length];

            for (int i = 0; i < entries.length; i++) {
                // The second value of each pair is the color to look for; the first is the color
                // that replaces it.
                oldColors[i] = entries[i].getSecond().toArgb();
                newColors[i] = entries[i].getFirst().toArgb();
            }

            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = new int[width];
            for (int y = 0; y < height; y++) {
                image.getRGB(0, y, width, 1, pixels, 0, width);
                boolean modified = false;
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[x];
                    // Only exact ARGB matches are replaced, and the first matching entry wins when
                    // several share the same old color.
                    for (int i = 0; i < oldColors.length; i++) {
                        if (oldColors[i] == pixel) {
                            pixels[x] = newColors[i];
                            modified = true;
                            break;
                        }
                    }
                }

                // Rows with no matching pixel are not written back.
                if (modified) {
                    image.setRGB(0, y, width, 1, pixels, 0, width);
                }
            }
        }
    }

    /**
     * Creates a new <see cref="RasterImage2"/> object based on the specified image and wrapping based on the specified wrap mode.
     *
     * @param image            The image used to initialize the <see cref="RasterImage2"/> object texture image.
     * @param wrapMode         One of the <see cref="WrapMode"/> values.
     * @param imageTransformation A rectangle whose size gives the size of the source tile.
     * @return RasterImage2.
     */
    public static Image2 createWrappedImage(Image2 image, int wrapMode, RectangleF2 imageTransformation) {
        // Tile sizes are truncated from float, so a width of 10.9 gives a 10 pixel tile.
        int imageSizeWidth = (int) imageTransformation.getWidth();
        int imageSizeHeight = (int) imageTransformation.getHeight();

        // modes 1, 2 and 3 add mirrored copies horizontally, vertically or both; other modes use the image as is
        Image2 img;
        switch (wrapMode) {
            case 1: {
                // A one-pixel dimension is not doubled, because its mirror image would be the same
                // pixel.
                if (imageSizeWidth != 1) {
                    imageSizeWidth *= 2;
                }
                img = new Bitmap2(imageSizeWidth, imageSizeHeight, true);
                GraphicsContext2 graphics = GraphicsContext2.forPage(img);
                graphics.drawImage(image, 0, 0);
                if (imageSizeWidth != 1) {
                    // The matrix maps x to width minus x, so with a 10 pixel tile doubled to 20,
                    // source x 0 lands at 20 and x 10 at 10, filling the right half with the
                    // mirror image.
                    graphics.drawImage(image, new Matrix2(-1f, 0f, 0f, 1f, imageSizeWidth, 0f));
                }
            }
            break;
            case 2: {
                if (imageSizeHeight != 1) {
                    imageSizeHeight *= 2;
                }
                img = new Bitmap2(imageSizeWidth, imageSizeHeight, true);
                GraphicsContext2 graphics = GraphicsContext2.forPage(img);
                graphics.drawImage(image, 0, 0);
                if (imageSizeHeight != 1) {
                    graphics.drawImage(image, new Matrix2(1f, 0f, 0f, -1f, 0f, imageSizeHeight));
                }
            }
            break;
            case 3: {
                if (imageSizeWidth != 1) {
                    imageSizeWidth *= 2;
                }

                if (imageSizeHeight != 1) {
                    imageSizeHeight *= 2;
                }

                img = new Bitmap2(imageSizeWidth, imageSizeHeight, true);
                GraphicsContext2 graphics = GraphicsContext2.forPage(img);
                graphics.drawImage(image, 0, 0);
                if (imageSizeWidth != 1) {
                    graphics.drawImage(image, new Matrix2(-1f, 0f, 0f, 1f, imageSizeWidth, 0f));
                }

                if (imageSizeHeight != 1) {
                    graphics.drawImage(image, new Matrix2(1f, 0f, 0f, -1f, 0f, imageSizeHeight));
                }

                // The quarter flipped on both axes is drawn only when both dimensions were
                // doubled.
                if (imageSizeWidth != 1 && imageSizeHeight != 1) {
                    graphics.drawImage(image, new Matrix2(-1f, 0f, 0f, -1f, imageSizeWidth, imageSizeHeight));
                }
            }
            break;
            // Mode 4 and any other value return the source image itself, not a new bitmap.
            case 4: {
                img = image;
            }
            break;

            default:
                img = image;
                break;
        }

        return img;
    }

    /**
     * Creates the context for brush painting operations.
     * In wrap mode 4 the image is drawn through the given transform into a bitmap
     * from which the context is built; otherwise the texture is rebuilt and the
     * base brush context is used.
     *
     * @param cm           the destination color model in which to return pixels.
     * @param deviceBounds the device space bounding box of the graphics primitive
     *                     being rendered.
     * @param userBounds   the user space bounding box of the graphics primitive
     *                     being rendered.
     * @param xform        the {@link AffineTransform} from user space to device space.
     * @param hints        a set of hints that the context object can use to choose
     *                     between speed and quality of anti-aliasing.
     * @return the {@code PaintContext} that generates color patterns.
     */
    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, java.awt.geom.Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        if (this.getWrapMode() == 4) {
            return createPaintContext(cm, deviceBounds, userBounds, xform, hints);
        }

        // Outside wrap mode 4 the texture is rebuilt on every call, so matrix and remap
        // adjustments are never applied twice to the same pixels.
        this.resetTexture();
        return super.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    private PaintContext createPaintContext(ColorModel cm, Rectangle deviceBounds, java.awt.geom.Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // The brush transform is folded into the device transform only when it is invertible;
        // otherwise the device transform is used as it is.
        if (this.getTransformMatrix().isInvertible()) {
            Matrix2.multiply(xform, this.getTransformMatrix().getTransform(), 1);
        }

        // The scratch bitmap spans from the origin to the far corner of the device bounds, not
        // just the bounds themselves; device bounds at x 50 with width 30 give maxX 80, so the
        // bitmap is 80 pixels wide.
        int w = (int) Math.ceil(deviceBounds.getMaxX());
        int h = (int) Math.ceil(deviceBounds.getMaxY());
        if (w < 1 || h < 1) {
            return new EmptyPaintContext();
        }

        // The product is taken in long so it cannot wrap around; 50000 by 50000 is 2.5 billion
        // pixels, which is over Integer.MAX_VALUE and takes the path below instead of allocating a
        // bitmap.
        if (((long) w * h) < Integer.MAX_VALUE) {
            Bitmap2 img = new Bitmap2(w, h, true);
            GraphicsContext2 graphics = GraphicsContext2.forPage(img);
            if (this.getAngle() == 4) {
                graphics.setRenderMode(this.getAngle());
            }

            new RasterImageDrawer((RasterGraphics) graphics).drawImage(this.getImage(), Matrix2.wrap(xform), true);
            // The transform is already baked into the rendered pixels, so the temporary brush is
            // built with clone false to keep the bitmap uncropped, and its context gets an
            // identity transform.
            return new TextureBrush2(img, this.getWrapMode(), false).getPaint()
                    .createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
        }

        // Without a bitmap, the base context is limited to the area the transformed image covers:
        // a rectangle when there is no shear, otherwise a transformed path.
        Matrix2 matrix = Matrix2.wrap(xform);
        PaintContext context = super.createContext(cm, deviceBounds, userBounds, new AffineTransform(), hints);
        if (xform.getShearX() == 0.0 && xform.getShearY() == 0.0) {
            IntPoint base = new IntPoint(0, 0);
            IntPoint end = new IntPoint(image.getWidth(), image.getHeight());
            matrix.transformPoints(new IntPoint[]{base, end});
            Rectangle2 pathBounds = Rectangle2.fromLeftTopRightBottom(base.getX(), base.getY(), end.getX(), end.getY());
            return new RectanglePaintContext(pathBounds, context);
        }

        GraphicsPath2 path = new GraphicsPath2();
        path.addRectangle(0, 0, image.getWidth(), image.getHeight());
        path.transform(matrix);
        return new ShapePaintContext(path, context);
    }

    /**
     * Gets the image associated with this <see cref="TextureBrush2"/> .
     *
     * @return An <see cref="RasterImage2"/> object that represents the image associated with this <see cref="TextureBrush2"/> object .
     */
    public Image2 getImage() {
        // A deep clone is returned so callers cannot change the pixels the brush paints with.
        checkNotDisposed();
        return (Image2) this.image.deepClone();
    }

    /**
     * Gets the geometric transformation that defines the texture.
     *
     * @return The MATRIX that specifies an affine transformation to apply to the texture before rendering.
     */
    public Matrix2 getTransform() {
        checkNotDisposed();
        return this.getTransformMatrix();
    }

    /**
     * Sets the geometric transformation that defines the texture.
     *
     * @param matrix The MATRIX that specifies an affine transformation to apply to the texture before rendering.
     */
    public void setTransform(Matrix2 matrix) {
        checkNotDisposed();
        this.setMatrix(matrix);
        // Clearing the texture makes the next getPaint rebuild it with the new matrix.
        this.texture = null;
    }

    /**
     * Gets a <see cref="WrapMode"/> enumeration that indicates the wrap mode for this <see cref="TextureBrush2"/>.
     *
     * @return A <see cref="WrapMode"/> enumeration that specifies how fills drawn by this
     * <see cref="TextureBrush2"/> are tiled.
     */
    public int getWrapMode() {
        checkNotDisposed();
        return this.wrapMode;
    }

    /**
     * Sets a <see cref="WrapMode"/> enumeration that indicates the wrap mode for this <see cref="TextureBrush2"/>.
     *
     * @param wrapMode A <see cref="WrapMode"/> enumeration that specifies how fills drawn by this
     *                 <see cref="TextureBrush2"/> are tiled.
     */
    public void setWrapMode(int wrapMode) {
        checkNotDisposed();
        if (!EnumBase.isDefined(WrapMode.class, wrapMode)) {
            throw new InvalidEnumArgumentException("wrapMode");
        }

        this.wrapMode = wrapMode;
        this.texture = null;
    }

    /**
     * Every public accessor and transform method goes through this and throws once the brush
     * reports it is disposed.
     */
    @Override
    protected void checkNotDisposed() {
        if (this.isFixed()) {
            throw new ArgumentException("TextureBrush object already disposed.");
        }
    }

    /**
     * Deep cloning.
     *
     * @return the object
     */
    @Override
    public Object deepClone() {
        this.checkNotDisposed();
        TextureBrush2 clone = (TextureBrush2) this.cloneBrush();
        if (this.image != null) {
            clone.image = (Image2) this.image.deepClone();
        }

        return clone;
    }

    /**
     * Updates the transformation of this brush with its product with the specified matrix.
     *
     * @param matrix the matrix2
     */
    public void multiplyTransform(Matrix2 matrix) {
        this.checkNotDisposed();
        super.multiplyMatrix(matrix);
    }

    /**
     * Updates the transformation of this brush with its product with the specified matrix in the specified order.
     *
     * @param matrix the matrix2
     * @param order  the order
     */
    public void multiplyTransform(Matrix2 matrix, int order) {
        this.checkNotDisposed();
        super.multiplyMatrix(matrix, order);
    }

    /**
     * Resets the transformation of this brush.
     */
    public void resetTransform() {
        this.checkNotDisposed();
        super.resetMatrix();
    }

    /**
     * Updates the transformation of this brush with the specified rotation.
     *
     * @param angle the angle
     */
    public void rotate(float angle) {
        this.checkNotDisposed();
        super.rotateMatrix(angle);
    }

    /**
     * Updates the transformation of this brush with the specified rotation.
     *
     * @param angle the angle
     * @param order the order
     */
    public void rotate(float angle, int order) {
        this.checkNotDisposed();
        super.rotateMatrix(angle, order);
    }

    /**
     * Updates the transformation of this brush with the specified translation.
     *
     * @param tx the tx
     * @param ty the ty
     */
    public void translate(float tx, float ty) {
        this.checkNotDisposed();
        super.translateMatrix(tx, ty);
    }

    /**
     * Updates the transformation of this brush with the specified translation.
     *
     * @param tx    the tx
     * @param ty    the ty
     * @param order the order
     */
    public void translate(float tx, float ty, int order) {
        this.checkNotDisposed();
        super.translateMatrix(tx, ty, order);
    }

    /**
     * Updates the transformation of this brush with the specified scaling.
     *
     * @param scaleX the scale X
     * @param scaleY the scale Y
     */
    public void scale(float scaleX, float scaleY) {
        this.checkNotDisposed();
        super.scaleMatrix(scaleX, scaleY);
    }

    /**
     * Updates the transformation of this brush with the specified scaling.
     *
     * @param scaleX the scale X
     * @param scaleY the scale Y
     * @param order  the order
     */
    public void scale(float scaleX, float scaleY, int order) {
        this.checkNotDisposed();
        super.scaleMatrix(scaleX, scaleY, order);
    }

    public void setAngle(int cdrRotate) {
        this.angle = cdrRotate;
        this.texture = null;
    }

    private int getAngle() {
        return this.angle;
    }

    @Override
    public void dispose() {
        // Dropping the texture and image means any later use has to fail the disposed check before
        // it reaches them.
        this.texture = null;
        this.image = null;
        super.releaseResources();
    }

    /**
     * Remembers the rendering settings of the graphics and switches it to copy compositing with default settings.
     */
    public void saveGraphicsState(GraphicsContext2 graphics)
    {
        this.savedCompositing = graphics.getCompositingMode();
        this.savedInterpolation = graphics.getInterpolationMode();
        this.savedSmoothing = graphics.getSmoothingMode();
        this.savedPixelOffset = graphics.getPixelOffsetMode();
        this.savedCompositingQuality = graphics.getCompositingQuality();
        graphics.setCompositingMode(3);
        graphics.setInterpolationMode(0);
        graphics.setSmoothingMode(0);
        graphics.setPixelOffsetMode(0);
        graphics.setCompositingQuality(0);
    }

    public void restoreGraphicsState(GraphicsContext2 graphics)
    {
        graphics.setCompositingMode(this.savedCompositing);
        graphics.setInterpolationMode(this.savedInterpolation);
        graphics.setSmoothingMode(this.savedSmoothing);
        graphics.setPixelOffsetMode(this.savedPixelOffset);
        graphics.setCompositingQuality(this.savedCompositingQuality);
    }

    private Bitmap2 createBitmapFromMetafile(Metafile img, Rectangle2 theBounds) {
        // The crop is taken from the current page only, and the result is wrapped as a single
        // in-memory frame so the rest of the brush treats it like any bitmap.
        BufferedImage core = BitmapCropper.crop((BufferedImage) img.getCurrentPage().getImage(),
                theBounds.getX(), theBounds.getY(), theBounds.getWidth(), theBounds.getHeight());
        ImageFrame frame = new ImageFrame(core, null, ImageFormat2.getMemoryBmp(),
                DisplayInfo.getDefaultResolution(), DisplayInfo.getDefaultResolution(), FrameDimension2.getPage());
        return new Bitmap2(frame);
    }
}
