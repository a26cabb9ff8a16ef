/*
 * Image element that keeps its encoded bytes in a Stream, together with a placement point, a size
 * and metadata. Pixel arrays are written into a temporary Bitmap2 and encoded to a temp-file
 * stream, which is swapped in through replaceStream. renderWith inspects the stream with
 * FormatDetector and does one of three things: it renders the stream through a CachedShapeBuilder,
 * possibly rescaling oversized geometry, or it returns this element, or it returns an emptied
 * copy. applyAlphaMask builds a new element whose pixels are masked by a grayscale decoding of the
 * source image.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.binary.TempFileStream;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawing4.CachedShapeBuilder;
import com.belvovio.editor.internal.c.a.i.internal.drawing4.PlaybackState;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.render.internal.GraphicsRenderer;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ColorRange;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class RasterImage2 extends VisualElement
{
	/**
	 * These fields are final and are only filled through copyTo, so getContext and getColorState
	 * always return these same objects.
	 */
	private final PointF2 context = PointF2.getEmpty();
	private final SizeF2 colorState = SizeF2.getEmpty();

	private Stream stream;
	private CropInsets owner;
	private TextStyleKey tag;
	private ColorRange region = null;

	private int mode = 0;
	private boolean ownsStream;
	private int magic;
	private String fileName;

	/**
	 * Largest coordinate magnitude, 32767, that computeScale leaves untouched.
	 */
	static final float SCALE_LIMIT = Short.MAX_VALUE;

	/**
	 * Delegates with a null owner. A non-null stream is rewound to position 0 and the magic value
	 * is stored, while a null stream leaves magic at 0.
	 */
	public RasterImage2(PointF2 context, SizeF2 colorState, Stream stream)
	{
		this(context, colorState, stream, null);

		if (stream == null)
			return;

		stream.setPosition(0);
		this.magic = 13369376;
	}

	public RasterImage2(PointF2 context, SizeF2 colorState)
	{
		context.copyTo(this.context);
		colorState.copyTo(this.colorState);
		this.owner = null;
	}

	public RasterImage2(PointF2 context, SizeF2 colorState, Stream stream, CropInsets owner, ColorRange region)
	{
		this(context, colorState, stream, owner);
		this.region = region;
	}

	/**
	 * Stores the stream without rewinding it, unlike the three-argument constructor.
	 */
	public RasterImage2(PointF2 context, SizeF2 colorState, Stream stream, CropInsets owner)
	{
		context.copyTo(this.context);
		colorState.copyTo(this.colorState);
		this.owner = owner;
		this.stream = stream;
	}

	public PointF2 getContext()
	{
		return context;
	}

	public void setContext(PointF2 value)
	{
		value.copyTo(this.context);
	}

	public SizeF2 getColorState()
	{
		return colorState;
	}

	public void setColorState(SizeF2 value)
	{
		value.copyTo(this.colorState);
	}

	public RectangleF2 createPainter()
	{
		return new RectangleF2(this.getContext(), this.getColorState());
	}

	public Stream getStream()
	{
		return stream;
	}

	public void setStream(Stream value)
	{
		replaceStream(value);
	}

	/**
	 * Returns a format code detected from the current stream, and renderWith switches on this
	 * value.
	 */
	public int getLength()
	{
		return FormatDetector.detect(stream);
	}

	public CropInsets getOwner()
	{
		return owner;
	}

	public void setOwner(CropInsets value)
	{
		owner = value;
	}

	public TextStyleKey getTag()
	{
		return tag;
	}

	public void setTag(TextStyleKey value)
	{
		tag = value;
	}

	public ColorRange getRegion()
	{
		return region;
	}

	public void setRegion(ColorRange value)
	{
		region = value;
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int value)
	{
		mode = value;
	}

	public final int getMagic()
	{
		return magic;
	}

	public final void setMagic(int value)
	{
		magic = value;
	}

	final boolean getOwnsStream()
	{
		return ownsStream;
	}

	public final void setOwnsStream(boolean value)
	{
		ownsStream = value;
	}

	public final String getFileName()
	{
		return fileName;
	}

	public final void setFileName(String value)
	{
		fileName = value;
	}

	/**
	 * The clone keeps context, size, region, mode and magic. setStream then gives it a fresh empty
	 * MemoryStream, and its owner is cleared.
	 */
	public static RasterImage2 copy(RasterImage2 element)
	{
		RasterImage2 copy = element.shallowClone();
		copy.setStream(new MemoryStream());
		copy.owner = null;
		return copy;
	}

	public static RasterImage2
	applyAlphaMask(RasterImage2 image, Brush2 alphamask, boolean invert)
	{
		// The source stream is decoded as a separate image and converted to grayscale to serve as
		// the mask. Its width and height set the size of the result bitmap.
		com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2 mask =
			new com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2(image.getStream());

		mask.applyGrayscale();

		Bitmap2 result = new Bitmap2(mask.getWidth(), mask.getHeight(), 2498570);

		try
		{
			Rasterizer rctx =
				Rasterizer.createContext(result);
			try
			{
				RectangleF2 rect = new RectangleF2(PointF2.getEmpty(),
					new SizeF2(mask.getWidth(), mask.getHeight()));

				Path2 path = Path2.fromRect(rect);
				path.setBrush(alphamask);

				new GraphicsRenderer().renderNode(path, rctx);

				BitmapData2 bits = result.lockRegion(
					new Rectangle2(0, 0, result.getWidth(), result.getHeight()),
					1, 2498570);

				int size = bits.getStride() * bits.getHeight();
				byte[] data = new byte[size];

				PointerMarshal.copyToArray(bits.getBuffer(), data, 0, size);

				byte[] maskData = mask.toImageData(false, false).getData();

				// maskData is read three bytes per pixel and only the first byte of each triple is
				// tested. data advances four bytes per pixel, starting at offset 3, so triple i/3
				// controls data[4*(i/3)+3]; for example, i=6 edits data[11]. With invert, pixels
				// whose mask byte is non-zero are zeroed; without it, pixels whose mask byte is
				// zero are.
				int pos = 3;

				if (invert)
					for (int i = 0; i < maskData.length; i += 3)
					{
						if ((maskData[i] & 0xff) != 0)
							data[pos] = 0;

						pos += 4;
					}
				else
					for (int i = 0; i < maskData.length; i += 3)
					{
						if ((maskData[i] & 0xff) == 0)
							data[pos] = 0;

						pos += 4;
					}

				PointerMarshal.copyToPointer(data, 0, bits.getBuffer(), size);

				result.releaseRegion(bits);

				// The edited bitmap is encoded as PNG and wrapped in a new element that reuses the
				// source's point, size, owner and region.
				Stream strm = new TempFileStream();

				try
				{
					result.save(strm, ImageFormat2.getPng());
					return new RasterImage2(image.getContext(),
						image.getColorState(), strm, image.getOwner(),
						image.getRegion());
				}
				finally
				{
					strm.dispose();
				}
			}
			finally
			{
				rctx.dispose();
			}
		}
		finally
		{
			result.dispose();
		}
	}

	public static RasterImage2 fromFile(PointF2 point, SizeF2 size, String fileName)
	{
		// Goes through the three-argument constructor, which rewinds the new stream and sets
		// magic.
		FileStream stream = new FileStream(fileName, 3, 1);
		return new RasterImage2(point, size, stream);
	}

	public void drawPixels(int[] buf, Rectangle2 rect)
	{
		mode = 6;
		drawPixelsWithHints(buf, rect, ImageFormat2.getJpeg());
	}

	public void drawPixelsWithHints(int[] buf, Rectangle2 rect,
			ImageFormat2 format)
	{
		int width = rect.getWidth();
		int height = rect.getHeight();

		// Only the rectangle's width and height are used; the pixels are written at the bitmap's
		// origin whatever rect's x and y are.
		Bitmap2 bitmap = new Bitmap2(width, height);

		try
		{
			setPixels(bitmap, buf, new Rectangle2(0, 0, width, height));

			Stream strm = new TempFileStream();

			try
			{
				bitmap.save(strm, format);
				replaceStream(strm);
			}
			finally
			{
				strm.dispose();
			}
		}
		finally
		{
			bitmap.dispose();
		}
	}

	@Override
	public void accept(ShapeVisitor visitor)
	{
		// Hidden images are not reported to the visitor at all.
		if (this.isVisible())
			visitor.visitPoint(this);
	}

	/**
	 * buf is read row by row from index 0, with a row stride equal to the rectangle's width, so it
	 * must hold at least width*height values. A 4x2 rectangle reads buf[0..7].
	 */
	public static void setPixels(Bitmap2 bmp, int[] buf, Rectangle2 relatedTo)
	{
		bmp.getSupportedFormats().setRGB(relatedTo.getX(), relatedTo.getY(),
				relatedTo.getWidth(), relatedTo.getHeight(), buf, 0,
				relatedTo.getWidth());
	}

	public static RasterImage2 fromMemory(PointF2 point, SizeF2 size,
			MemoryStream stream)
	{
		return new RasterImage2(point, size, stream);
	}

	public RasterImage2 renderWith(ShapeVisitor visitor, CachedShapeBuilder container,
			boolean normalizeScale, boolean handleJump)
	{
		// Codes 1 and 2 are rendered into the visitor and return null. Codes 0 and 4 to 8 return
		// this element. Any other code returns a copy with an empty stream.
		switch (this.getLength())
		{
			case 1:
			case 2:
				this.renderElement(handleJump, container, normalizeScale,
						visitor);
				return null;

			case 0:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
				return this;

			default:
				return copy(this);
		}
	}

	@Override
	public void dispose()
	{
		// The stream is disposed only when ownsStream is false. The field is cleared either way
		// before the base class marks the element disposed.
		if (stream != null && !ownsStream)
			stream.dispose();

		stream = null;
		super.dispose();
	}

	private static void normalizeScale(CanvasShape canvasShape)
	{
		float scaleFactor = computeScale(canvasShape);

		if (scaleFactor >= 1)
			return;

		ScaleTransformer tran = new ScaleTransformer();
		tran.setScaleStrokes(true);
		// Geometry and strokes are shrunk by the factor and the matrix is scaled by its
		// reciprocal, so the drawn size stays the same. With a factor of 0.5 the matrix gains a 2x
		// scale.
		tran.scaleSegment((VisualElement) canvasShape, scaleFactor);

		if (canvasShape.getMatrix() == null)
			canvasShape.setMatrix(new Matrix2());

		canvasShape.getMatrix().scale(1 / scaleFactor, 1 / scaleFactor, 0);
	}

	private static float computeScale(CanvasShape canvasShape)
	{
		ShapeBoundsVisitor sbv = new ShapeBoundsVisitor();
		sbv.measure((VisualElement) canvasShape);

		if (!sbv.hasBounds())
			return 1;

		// Only the larger of |maxX| and |maxY| is compared. For 70000 the factor is 32766/70000,
		// about 0.468, which brings that coordinate to 32766.
		float scaleX = MathUtils.max(MathUtils.abs(sbv.getMaxX()),
				MathUtils.abs(sbv.getMaxY()));

		if (scaleX < SCALE_LIMIT)
			return 1;

		scaleX = (SCALE_LIMIT - 1) / scaleX;
		return scaleX;
	}

	private void renderElement(boolean handleJump, CachedShapeBuilder container,
			boolean normalizeScale, ShapeVisitor visitor)
	{
		CanvasShape canvasShape;
		PlaybackState ctx = new PlaybackState();

		try
		{
			canvasShape = container.createShape(this, ctx);

			if (normalizeScale)
				RasterImage2.normalizeScale(canvasShape);
		}
		catch (RuntimeException e)
		{
			// Shapes that cannot be built are skipped.
			return;
		}

		canvasShape.accept(visitor);
	}

	private void replaceStream(Stream newStream)
	{
		// Returning on the same reference keeps the incoming stream from being disposed as if it
		// were the old one. A null value disposes the current stream and clears the field.
		if (newStream == this.stream)
			return;

		if (this.stream != null)
			this.stream.dispose();

		this.stream = newStream;
	}

	private RasterImage2 shallowClone()
	{
		// Going through the three-argument constructor rewinds the shared stream and sets magic.
		// That magic is then overwritten with this element's value.
		RasterImage2 copy = new RasterImage2(this.context, this.colorState,
				this.stream);
		copy.region = this.region;
		copy.mode = this.mode;
		copy.owner = this.owner;
		copy.magic = this.magic;
		return copy;
	}
}
