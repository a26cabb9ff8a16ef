package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.imageio.CodecRegistry;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.WrapMode;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing5.ImageDrawer;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.imaging3.ColorMatrix2;
import com.belvovio.editor.internal.imaging3.FrameDimension2;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ImageFrame;
import com.belvovio.editor.internal.paint.ImagePaint;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;

/**
 * represents a brush that uses fill pattern defined by an Image
 */
public final class TextureBrush2 extends TransformablePaint {

	/**
	 * brush bounds
	 */
	private final RectangleF2 bounds = new RectangleF2();

	/**
	 * source image
	 */
	private RasterBitmap sourceImage = null;

	/**
	 * image tile
	 */
	private RasterBitmap tileImage = null;

	/**
	 * wrap mode used when tiling
	 */
	private int wrapMode;

	/**
	 * image attributes
	 */
	private ImageAttributes2 effects = null;

	/**
	 * While true, createContext ignores the caller's hints and uses those of a fresh 1×1 bitmap's
	 * graphics; setUseDefaultHints(false) passes the caller's hints through.
	 */
	private boolean useDefaultHints = true;

	/**
	 * Only the value 4 has an effect: in bounded mode it is handed to setOriginY on the bitmap
	 * renderer.
	 */
	private int paintMode = 0;

	/**
	 * initializes a new instance of the {@link TextureBrush2} class with the specified image
	 * 
	 * @param image the image for tiling
	 */
	public TextureBrush2(ImageBase image) {
		this(image, 0);
	}

	/**
	 * initializes a new instance of the {@link TextureBrush2} class with the specified image
	 * and wrap mode
	 * 
	 * @param image image to tile
	 * @param wrapMode wrap mode that specifies how repeated copies of the image are used to
	 *        tile the area
	 */
	public TextureBrush2(ImageBase image, int wrapMode) {
		this(image, wrapMode, getImageBounds(image));
	}

	/**
	 * initializes a new instance of the {@link TextureBrush2} class with the specified image
	 * and {@link RectangleF2}
	 * 
	 * @param image image to tile
	 * @param bounds {@link RectangleF2} that specifies the portion of the image to use
	 */
	public TextureBrush2(ImageBase image, RectangleF2 bounds) {

		this(image, 0, bounds.copyRect());
	}

	/**
	 * to use image attributes
	 * 
	 * @param image
	 * @param bounds
	 * @param attributes
	 */
	public TextureBrush2(ImageBase image, RectangleF2 bounds, ImageAttributes2 attributes) {
		// Supplying attributes selects wrap mode 4, which createContext treats as bounded; null
		// attributes select mode 0.
		this(image, (attributes != null) ? 4 : 0, bounds.copyRect(), attributes);
	}

	/**
	 * initializes a new instance of the {@link TextureBrush2} class with the specified image,
	 * wrap mode and {@link Rectangle2}
	 * 
	 * @param image The image with which to fill the interior of a path.
	 * @param wrapMode A wrap mode that specifies how to treat the edges of the texture
	 * @param bounds A {@link Rectangle2} structure that bounds the interior of the path.
	 */
	public TextureBrush2(ImageBase image, int wrapMode, Rectangle2 bounds) {

		this(image, wrapMode, new RectangleF2(bounds.getX(), bounds.getY(), bounds.getWidth(),
				bounds.getHeight()));
	}

	/**
	 * initializes a new instance of the {@link TextureBrush2} class with the specified image,
	 * wrap mode and {@link RectangleF2}
	 * 
	 * @param image The image with which to fill the interior of a path.
	 * @param wrapMode A wrap mode that specifies how to treat the edges of the texture
	 * @param bounds A {@link RectangleF2} structure that bounds the interior of the path.
	 */
	public TextureBrush2(ImageBase image, int wrapMode, RectangleF2 bounds) {
		this(image, wrapMode, bounds, null);
	}

	private TextureBrush2(ImageBase image, int wrapMode, RectangleF2 bounds,
			ImageAttributes2 attributes) {

		RectangleF2 imageBounds = null;

		// Both null checks run before getImageBounds so that a null argument gives
		// ArgumentNullException.
		if (image == null)
			throw new ArgumentNullException("image");

		if (bounds == null)
			throw new ArgumentNullException("image");

		imageBounds = getImageBounds(image);

		// The region must be non-empty and lie wholly inside the image's 0,0-based bounds; any
		// other region is reported as OutOfMemoryException.
		if ((bounds.isEmpty()) || !imageBounds.containsRect(bounds))
			throw new OutOfMemoryException("Out of memory");

		// Rejects any int that WrapMode does not define; setWrapMode applies the same rule.
		if (!EnumBase.isDefined(WrapMode.class, wrapMode))
			throw new InvalidEnumArgumentException("wrapMode");

		bounds.copyTo(this.bounds);

		// Only RasterBitmap and ImageFile are accepted. Either way sourceImage holds just the
		// region under bounds, so its size is the region's size rather than the image's.
		if (image instanceof RasterBitmap) {
			sourceImage = ((RasterBitmap) image).copyRect(Rectangle2.fromRectangleF(bounds));
		} else if (image instanceof ImageFile) {
			sourceImage = createBitmap((ImageFile) image, Rectangle2.fromRectangleF(bounds));
		} else {
			throw new IllegalArgumentException("Image neither Bitmap nor Metafile");
		}
		this.wrapMode = wrapMode;
		effects = attributes;
	}

	/**
	 * Returns the paint.
	 * 
	 * @return the paint.
	 */
	@Override
	public Paint getPaint() {
		checkNotDisposed();
		return this;
	}

	/**
	 * Creates and returns the context used to generate color
	 * values. See the specification of {@link Paint#createContext
	 * Paint.createContext} for information about null parameters.
	 * 
	 * @param cm the preferred {@link ColorModel} which represents the most convenient format for
	 *        the caller to receive the pixel data, or null if there is no preference.
	 * @param deviceBounds The device space bounding box of the graphics primitive being rendered.
	 * @param userBounds The user space bounding box of the graphics primitive being rendered.
	 * @param xform The {@link AffineTransform} from user space into device space.
	 * @param hints The set of hints that the context object can use to choose between rendering
	 *        alternatives.
	 * @return the {@link PaintContext} for generating color patterns.
	 * @see Paint#createContext(ColorModel, Rectangle, Rectangle2D, AffineTransform, RenderingHints)
	 * @see PaintContext
	 */
	@Override
	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
			AffineTransform xform, RenderingHints hints) {
		// Combine with the local transform
		if (getTransform().isInvertible()) {
			// The local transform is folded into xform only when it is invertible; a singular
			// local transform is skipped.
			Matrix2.combine(xform, getTransform().getAffineTransform(), 1);
		}

		RenderingHints actualHints = (useDefaultHints) ? createDefaultHints() : hints;
		// The tile is built on the first call and cached for later ones.
		prepareTile();

		/* If in bounded mode, wrap the image into a raster */
		if (getWrapMode() == 4) {
			return createBoundedContext(cm, deviceBounds, userBounds, xform, actualHints);
		} else {
			return createRasterContext(tileImage, cm, deviceBounds, userBounds, xform, actualHints);
		}
	}

	/**
	 * Creates default rendering hints for an image paint context.
	 */
	private RenderingHints createDefaultHints() {
		// A new 1×1 bitmap and render context are created on every createContext call that uses
		// default hints.
		return RenderContext2.forImage(new RasterBitmap(1, 1)).getGraphics5().getRenderingHints();
	}

	/**
	 * Returns the transparency mode for this <code>Paint</code> as {@link Transparency#OPAQUE} once
	 * disposed, else {@link Transparency#TRANSLUCENT}.
	 * 
	 * @return an integer value representing this <code>Paint</code> object's transparency mode.
	 * @see Transparency
	 */
	@Override
	public int getTransparency() {
		return isDisposed() ? Transparency.OPAQUE : Transparency.TRANSLUCENT;
	}

	/**
	 * Gets the source ImageBase object associated with this TextureBrush.
	 * 
	 * @return ImageBase The source ImageBase object associated with this TextureBrush.
	 */
	public ImageBase getImage() {
		checkNotDisposed();
		// Returns a clone, so callers cannot alter the bitmap the brush paints with.
		return (ImageBase) sourceImage.deepClone();
	}

	/**
	 * Gets a {@link Matrix2} that represents a local geometric transformation.
	 * 
	 * @return Matrix The Matrix object that represents a geometric transformation to apply to the
	 *         pixels of the texture.
	 */
	public Matrix2 getTransform9() {
		checkNotDisposed();
		return getTransform();
	}

	/**
	 * Sets the local geometric transformation.
	 * 
	 * @param value The Matrix object that represents the geometric transformation to apply to this
	 *        texture.
	 */
	public void setTransform13(Matrix2 value) {
		checkNotDisposed();
		setTransform12(value);
	}

	/**
	 * Gets the wrap mode for this texture.
	 * 
	 * @return <p>
	 *         A WrapMode enumeration that indicates the wrap mode for this texture.
	 *         </p>
	 */
	public int getWrapMode() {
		checkNotDisposed();
		return wrapMode;
	}

	/**
	 * Sets the wrap mode for this texture.
	 * 
	 * @param value The WrapMode enumeration that indicates the wrap mode for this texture.
	 */
	public void setWrapMode(int value) {
		checkNotDisposed();
		if (!EnumBase.isDefined(WrapMode.class, value))
			throw new InvalidEnumArgumentException("wrapMode");
		wrapMode = value;
	}

	/**
	 * Create a deep clone of the current object
	 * 
	 * @return A new cloned object
	 */
	@Override
	public Object deepClone() {
		checkNotDisposed();

		TextureBrush2 brush = (TextureBrush2) cloneBase();

		// The copy gets its own clone of the source bitmap.
		if (sourceImage != null)
			brush.sourceImage = (RasterBitmap) sourceImage.deepClone();

		return brush;
	}

	/**
	 * Updates the geometric transformation matrix of this brush with <paramref name="matrix"/>.
	 * 
	 * @param matrix The Matrix object to multiply with the geometric transformation matrix.
	 */
	public void multiplyTransform(Matrix2 matrix) {
		checkNotDisposed();
		super.prependTransform(matrix);
	}

	/**
	 * Updates the geometric transformation matrix of this brush with <paramref name="matrix"/>
	 * in the given order.
	 * 
	 * @param matrix The Matrix object to multiply with the geometric transformation matrix.
	 * @param order order in which the matrices are multiplied
	 */
	public void multiplyTransformWithOrder(Matrix2 matrix, int order) {
		checkNotDisposed();
		super.concatTransform(matrix, order);
	}

	/**
	 * Updates the geometric transformation matrix of this brush by applying a
	 * rotation of <paramref name="angle"/> in the order specified by the
	 * <paramref name="order"/> parameter.
	 * 
	 * @param angle The angle of the rotation.
	 * @param order A MatrixOrder enumeration that specifies in which order to multiply the rotation
	 *        matrix and the geometric transformation matrix.
	 */
	public void rotateTransform(float angle, int order) {
		checkNotDisposed();
		super.rotate(angle, order);
	}

	/**
	 * Updates the geometric transformation matrix of this brush by applying a
	 * translation of <paramref name="dx"/> and <paramref name="dy"/>.
	 * 
	 * @param dx value of the translation in x.
	 * @param dy value of the translation in y.
	 */
	public void translateTransform(float dx, float dy) {
		checkNotDisposed();
		super.translate(dx, dy);
	}

	/**
	 * translate transform
	 * 
	 * @param dx
	 * @param dy
	 * @param order
	 */
	public void translateTransformOrdered(float dx, float dy, int order) {
		checkNotDisposed();
		super.translate(dx, dy, order);
	}

	/**
	 * Updates the geometric transformation matrix of this brush by applying a
	 * scaling, <paramref name="sx"/> in the x direction and <paramref name="sy"/> in the y
	 * direction.
	 * 
	 * @param sx value of the scale in x.
	 * @param sy value of the scale in y.
	 */
	public void scaleTransform(float sx, float sy) {
		checkNotDisposed();
		super.scale(sx, sy);
	}

	/**
	 * scale Transform
	 * 
	 * @param sx
	 * @param sy
	 * @param order
	 */
	public void scaleTransformOrdered(float sx, float sy, int order) {
		checkNotDisposed();
		super.scale(sx, sy, order);
	}

	/**
	 * releases all the resources used by this brush
	 */
	@Override
	public void dispose() {
		// After markDisposed, every method that calls checkNotDisposed throws ArgumentException.
		sourceImage = null;
		markDisposed();
	}

	/**
	 * gets the size of the source image
	 * 
	 * @return the size
	 */
	public Size2 getBrushInfo() {
		return sourceImage.getSize();
	}

	/**
	 * sets paint mode
	 * 
	 * @param paintMode the paintMode to set
	 */
	public void setPaintMode(int paintMode) {
		this.paintMode = paintMode;
	}

	/**
	 * gets paint mode
	 * 
	 * @return paint mode
	 */
	private int getPaintMode() {
		return paintMode;
	}

	/**
	 * sets whether to use default hints or not
	 * 
	 * @param useDefaultHints boolean value -- true to use default else false
	 */
	public void setUseDefaultHints(boolean useDefaultHints) {
		this.useDefaultHints = useDefaultHints;
	}

	/**
	 * Prepares the tile image from the source image according to the wrap mode.
	 */
	private void prepareTile() {

		// Don't create new tile if one is already created
		if (tileImage != null)
			return;

		// Nothing in this class clears tileImage, so a setWrapMode call made after the first
		// createContext does not change the tile.
		if (wrapMode != 0) {

			tileImage = createTiledImage(sourceImage, wrapMode, bounds);

		} else {
			// Mode 0 paints a clone, so the color effects applied below do not write into
			// sourceImage.
			tileImage = (RasterBitmap) sourceImage.deepClone();
		}

		// Effects are applied after tiling, so mirrored copies receive the same color change as
		// the original.
		applyColorEffects(); // apply attributes
	}

	/**
	 * Creates tiled image
	 * 
	 * @param image image
	 * @param wrapMode wrap mode
	 * @param boundingBox bounding box of the tile
	 * @return the created tiled image
	 */
	private RasterBitmap createTiledImage(RasterBitmap image, int wrapMode, RectangleF2 boundingBox) {

		RasterBitmap tiledImage;
		RenderContext2 renderer;

		Matrix2 matrix = null;

		// The int cast truncates: a width of 10.7 gives 10.
		int boundingWidth = (int) boundingBox.getWidth();
		int boundingHeight = (int) boundingBox.getHeight();

		// Compose tiled image according to specified wrap mode
		switch (wrapMode) {
		case 1:

			// A width of 1 is not doubled, because a mirrored single column matches the original.
			if (boundingWidth != 1)
				boundingWidth *= 2;

			tiledImage = new RasterBitmap(boundingWidth, boundingHeight, true);
			renderer = RenderContext2.forImage(tiledImage);

			// Draw normal image

			matrix = new Matrix2();
			drawTiled(renderer, image, matrix);

			// Draw flip-x image

			if (boundingWidth != 1) {
				// Maps x to boundingWidth − x. With bounds 10 wide the tile is 20 wide, and source
				// columns 0..10 land on 20..10, filling the right half.
				matrix = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, boundingWidth, 0.0f);
				drawTiled(renderer, image, matrix);
			}
			break;

		case 2:

			if (boundingHeight != 1)
				boundingHeight *= 2;

			tiledImage = new RasterBitmap(boundingWidth, boundingHeight, true);
			renderer = RenderContext2.forImage(tiledImage);

			// Draw normal image

			matrix = new Matrix2();
			drawTiled(renderer, image, matrix);

			// Draw flip-y image

			if (boundingHeight != 1) {
				// Maps y to boundingHeight − y, filling the bottom half with the vertically
				// mirrored copy.
				matrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, boundingHeight);
				drawTiled(renderer, image, matrix);
			}
			break;

		case 3:

			if (boundingWidth != 1)
				boundingWidth *= 2;

			if (boundingHeight != 1)
				boundingHeight *= 2;

			tiledImage = new RasterBitmap(boundingWidth, boundingHeight, true);
			renderer = RenderContext2.forImage(tiledImage);

			// Draw normal image

			matrix = new Matrix2();
			drawTiled(renderer, image, matrix);

			// Draw flip-x image

			if (boundingWidth != 1) {
				matrix = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, boundingWidth, 0.0f);
				drawTiled(renderer, image, matrix);
			}

			// Draw flip-y image

			if (boundingHeight != 1) {
				matrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, boundingHeight);
				drawTiled(renderer, image, matrix);
			}

			// Draw flip-xy image

			if ((boundingWidth != 1) && (boundingHeight != 1)) {
				// The rotated-by-180° copy is drawn only when both dimensions were doubled;
				// otherwise there is no quadrant for it.
				matrix = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, boundingWidth, boundingHeight);
				drawTiled(renderer, image, matrix);
			}
			break;

		default:
			// Every other mode, including 4, returns the given bitmap itself, not a new one.
			tiledImage = image;
			break;
		}

		return tiledImage;
	}

	private void drawTiled(RenderContext2 context, ImageBase image, Matrix2 transform) {

		ImageDrawer painter = new ImageDrawer((ImageGraphics) context);
		painter.drawImageWithMatrix(image, transform, false);
	}

	/**
	 * Applies the color matrix of the image attributes to the tile image.
	 */
	private void applyColorEffects() {

		// If attributes are not set, just return
		if (effects == null)
			return;

		// Only slot 1 is read. A missing slot or color matrix leaves the tile unchanged.
		ImageAttributes2.AttributeSlot slot = effects.getSlot(1);

		if (slot == null)
			return;

		ColorMatrix2 cmatrix = slot.colorMatrix;

		if (cmatrix == null) {
			return;
		}

		// Pixels are rewritten in place in the tile's own image.
		BufferedImage bitmap = (BufferedImage) tileImage.getFrame().getImage2();

		// Scale each channel and add its offset, clamping at 255
		for (int i = 0; i < bitmap.getWidth(); i++) {
			for (int j = 0; j < bitmap.getHeight(); j++) {

				int color = bitmap.getRGB(i, j);

				// getRGB yields packed ARGB: alpha in bits 24–31, then red, green and blue.
				int sourceA = ((color >> 24) & 0xff);
				int sourceR = ((color >> 16) & 0xff);
				int sourceG = ((color >> 8) & 0xff);
				int sourceB = ((color >> 0) & 0xff);

				// Fixed at 1, so each factor is used exactly as stored.
				float intensity = 1.0f;

				// Only the diagonal entry is used, taken as an absolute value and capped at 255.
				// With M00 = 0.5 and red 200 the result is 100. With M00 = −2 the result is 400,
				// capped to 255.
				int scaledR = (int) (Math.abs(cmatrix.getM00() * intensity) * sourceR > 255.0f ? 255.0f
						: sourceR * Math.abs(cmatrix.getM00() * intensity));

				int scaledG = (int) (Math.abs(cmatrix.getM11() * intensity) * sourceG > 255.0f ? 255.0f
						: sourceG * Math.abs(cmatrix.getM11() * intensity));

				int scaledB = (int) (Math.abs(cmatrix.getM22() * intensity) * sourceB > 255.0f ? 255.0f
						: sourceB * Math.abs(cmatrix.getM22() * intensity));

				int scaledA = (int) (Math.abs(cmatrix.getM33() * intensity) * sourceA > 255.0f ? 255.0f
						: sourceA * Math.abs(cmatrix.getM33() * intensity));

				// The offset is added in 0–255 units, not scaled by 255. Red 100 plus M40 = 10
				// gives 110. Other matrix entries are ignored.
				int finalR = (int) (Math.abs(cmatrix.getM40() * intensity) + scaledR > 255.0f ? 255.0f
						: scaledR + Math.abs(cmatrix.getM40() * intensity));

				int finalG = (int) (Math.abs(cmatrix.getM41() * intensity) + scaledG > 255.0f ? 255.0f
						: scaledG + Math.abs(cmatrix.getM41() * intensity));

				int finalB = (int) (Math.abs(cmatrix.getM42() * intensity) + scaledB > 255.0f ? 255.0f
						: scaledB + Math.abs(cmatrix.getM42() * intensity));

				int finalA = (int) (Math.abs(cmatrix.getM43() * intensity) + scaledA > 255.0f ? 255.0f
						: scaledA + Math.abs(cmatrix.getM43() * intensity));

				// Every channel is already within 0..255, so the masks only assemble the ARGB int.
				int value = (finalA & 0xFF) << 24 | (finalR & 0xFF) << 16
						| (finalG & 0xFF) << 8 | (finalB & 0xFF) << 0;

				bitmap.setRGB(i, j, value);
			}
		}
	}

	/**
	 * Creates a context for a rectangular texture with the specified image.
	 */
	private PaintContext createRasterContext(RasterBitmap raster, ColorModel cm,
			Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform,
			RenderingHints hints) {
		BufferedImage bufferedImage = (BufferedImage) raster.getFrame().getImage2();

		// The anchor rectangle starts at the user-space origin and spans the raster's full pixel
		// size.
		Rectangle2D rect = new Rectangle2D.Double(0.0, 0.0, raster.getWidth32(),
				raster.getHeight20());
		ImagePaint imagePaint = new ImagePaint((bufferedImage), rect);

		return imagePaint.createContext(cm, deviceBounds, userBounds, xform, hints);

	}

	/**
	 * Creates a context for the bounded wrap mode, limited to the bounds of the
	 * <code>sourceImage</code>.
	 */
	private PaintContext createBoundedContext(ColorModel cm, Rectangle deviceBounds,
			Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {

		// The bitmap spans from device 0,0 to the far corner so device coordinates index it
		// directly. A device rectangle at x 10 with width 20.5 has maxX 30.5, giving width 31.
		int boundedWidth = (int) Math.ceil(deviceBounds.getMaxX());
		int boundedHeight = (int) Math.ceil(deviceBounds.getMaxY());

		/*
		 * Nothing to paint for an empty device area
		 */
		if ((boundedWidth < 1) || (boundedHeight < 1)) {
			return new EmptyPaintContext();
		}

		/*
		 * Render into a single bitmap only while its pixel count stays below Integer.MAX_VALUE
		 */
		if ((boundedWidth * (long) boundedHeight) < Integer.MAX_VALUE) {
			RasterBitmap boundImage = new RasterBitmap(boundedWidth, boundedHeight, true);

			RenderContext2 renderer = RenderContext2.forImage(boundImage);

			// Has effect only when setPaintMode(4) was called.
			if (getPaintMode() == 4) {
				renderer.setOriginY(getPaintMode());
			}

			ImageDrawer painter = new ImageDrawer((ImageGraphics) renderer);

			Matrix2 matrix = Matrix2.wrap(xform);

			// The tile is drawn here through xform, so the raster context below takes an identity
			// transform to avoid applying it twice.
			painter.drawImageWithMatrix((tileImage), matrix, true);

			return createRasterContext(boundImage, cm, deviceBounds, userBounds, new AffineTransform(),
					hints);
		}

		// Reached when the pixel count would be Integer.MAX_VALUE or more; for example, a
		// 50000×50000 corner is 2.5e9 pixels. The tile is painted through xform and then clipped
		// to the source rectangle's transformed outline.
		Matrix2 matrix = Matrix2.wrap(xform);

		PaintContext context = createRasterContext(tileImage, cm, deviceBounds, userBounds, xform,
				hints);

		// With no shear terms the transformed source rectangle stays axis-aligned, so two
		// transformed corners describe it.
		if (xform.getShearX() == 0 && xform.getShearY() == 0) {
			// no rotation or shear
			Vector2 p1 = new Vector2(0, 0);
			Vector2 p2 = new Vector2(sourceImage.getWidth32(), sourceImage.getHeight20());

			matrix.transformPoints(new Vector2[] { p1, p2 });
			Rectangle2 rect = Rectangle2.fromLTRB(p1.getX(), p1.getY(), p2.getX(), p2.getY());

			return new TexturePaintContext(rect, context);
		} else {
			// rotated or sheared case
			GraphicsPath2 path = new GraphicsPath2();
			// Under shear the outline is a general quadrilateral, so it is carried as a path.
			path.addRectanglePath(0.0f, 0.0f, sourceImage.getWidth32(), sourceImage.getHeight20());
			path.transform(matrix);

			return new ClippedPaintContext(path, context);
		}

	}

	/**
	 * Throws if this brush has already been disposed.
	 */
	private void checkNotDisposed() {
		if (isDisposed())
			throw new ArgumentException("TextureBrush object already disposed.");
	}

	/**
	 * Gets bounds for image
	 */
	private static RectangleF2 getImageBounds(ImageBase image) {

		RectangleF2 imageBounds = null;

		if (image == null)
			throw new ArgumentNullException("image");

		// For an ImageFile the size comes from its first frame's AWT image. That image's
		// getWidth(null) gives −1 while the size is unknown, and the bounds check in the
		// constructor then fails.
		if (image instanceof ImageFile) {
			Image img = ((ImageFile) image).getFrame().getImage2();
			imageBounds = new RectangleF2(0.0f, 0.0f, img.getWidth(null), img.getHeight(null));
		} else {
			imageBounds = new RectangleF2(0.0f, 0.0f, image.getWidth32(), image.getHeight20());
		}
		return imageBounds;
	}

	/**
	 * creates bitmap from image
	 * 
	 * @param image The image.
	 * @param bounds bounds.
	 * @return Bitmap
	 */
	private RasterBitmap createBitmap(ImageFile image, Rectangle2 bounds) {

		// Crops the frame's image to the integer bounds and wraps it as an in-memory frame with
		// the screen DPI on both axes.
		BufferedImage outputImage = CodecRegistry.crop(
				(BufferedImage) image.getFrame().getImage2(), bounds.getX(), bounds.getY(),
				bounds.getWidth(), bounds.getHeight());

		ImageFrame imageFrame = new ImageFrame(outputImage, null, ImageFormat2.getMemoryBmp(),
				GraphicsHelper.getScreenDpi(), GraphicsHelper.getScreenDpi(), FrameDimension2.getPage());

		return new RasterBitmap(imageFrame);
	}
}
