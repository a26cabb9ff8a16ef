/*
 * Wraps an image XObject: subclasses load the image data and supply it as a bitmap, while the
 * shared code reads image settings through getSettings, such as stride, bits per component, colour
 * space, alpha flag, SMask and Decode. applyBlendedMask is the path that combines transparency. It
 * flattens the image on white when HasAlpha is set, otherwise applies the SMask image, otherwise
 * blends per pixel with the image named by the Parent entry. Related images are built through
 * FileFormatHandler.create using the resources returned by getPrefix. The constructor taking a
 * name leaves those resources unset, so getPrefix returns null for images made that way.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.GrayColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ArgbColor;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfObject;
import com.belvovio.editor.internal.pdf.resources.DocumentStream;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * An image XObject.
 */
public abstract class ImageElement extends FileFormatHandler
{
	
	private String imageName;
	
	public static String getNamespaceDeclaration()
	{
		return "Image";
	}
	
	private PdfResources resources;
	
	/**
	 * Specifies the PDF resource context for this XObject.
	 */
	public final PdfResources getPrefix()
	{
		return this.resources;
	}
	
	private void setResources(PdfResources value)
	{
		this.resources = value;
	}
	
	public ImageElement(DocumentStream yourStream
			, String imageName)
	{
		super(yourStream);
		this.imageName = imageName;
	}
	
	public ImageElement(DocumentStream yourStream
			, PdfResources resources)
	{
		super(yourStream);
		this.setResources(resources);
	}
	
	/**
	 * Gets the image as a bitmap.
	 *
	 * @return The image bitmap.
	 */
	public abstract RasterBitmap getBitmap();
	
	/**
	 * Gives the parent image.
	 *
	 * @return Parent image, or null if there is none
	 */
	public final ImageElement getParentImage()
	{
		PdfObject decl = this.getWrapper().getDictionary().resolve(PdfName.Parent);
		return decl != null ? (ImageElement) FileFormatHandler.create(decl, this.getPrefix())
				: null;
	}
	
	/**
	 * Loads the image.
	 *
	 * @param yourStream Source stream.
	 */
	public abstract void load(SeekableStream yourStream);
	
	/**
	 * Reads the Index entry of the image settings, giving -1 when it is absent.
	 */
	public final int getPropertyNames()
	{
		return this.getSettings().getInt(PdfName.Index,
				-1);
	}
	
	/**
	 * Gets the stride, or -1 if it is not given.
	 */
	public final int getStride()
	{
		return this.getSettings().getInt(PdfName.Stride,
				-1);
	}
	
	/**
	 * Gets the colour space of the image.
	 */
	public final ColorSpace2 getColorTable()
	{
		FilteredContentStream wrapper = this.getSettings();
		// The ColorSpace entry is tried first, then ColorSpaceDefault, and a colour space built
		// from either one wins over all the checks below.
		PdfObject colorSpace = wrapper.resolveWithFallback(PdfName.ColorSpace,
				PdfName.ColorSpaceDefault);
		if (colorSpace != null)
			return ColorSpace2.create(colorSpace, this.getPrefix());
		else
		{
			// With no colour space given, the Filter entry, then the HasAlpha flag, decide whether
			// a gray colour space is returned.
			PdfObject filter = wrapper.resolve(PdfName.Filter);
			if (PdfName.DeviceGray.equals(filter)
					|| PdfName.DeviceRGB.equals(filter))
				return new GrayColorSpace();
			
			else if (PdfName.ImageMask.equals(filter))
				return new GrayColorSpace();
			
			else
			{
				if (this.hasAlpha())
					return new GrayColorSpace();
				
				else
				{
					// Callers must handle null here, since no colour space could be derived.
					return null;
				}
			}
		}
	}
	
	
	public final boolean hasAlpha()
	{
		return this.getSettings().getBoolean(PdfName.HasAlpha,
				false);
	}
	
	/**
	 * Gets the number of bits per channel.
	 */
	public final int getBitsPerComponent()
	{
		// BitsPerComponent falls back to the Default entry, and to -1 when neither is present.
		return this.getSettings().getIntWithFallback(PdfName.BitsPerComponent,
				PdfName.Default, -1);
	}
	
	/**
	 * Gets the image SMask reference (decoded from wrapper.)
	 */
	public final PdfObject getSmaskRef()
	{
		PdfObject smask = this.getSettings().resolve(PdfName.SMask
		);
		return smask != null ? smask
				: null;
	}
	
	/**
	 * Gets the image Decode array (decoded from wrapper.)
	 */
	public final PdfArray getDecodeParams()
	{
		PdfObject decode = this.getSettings().resolve(PdfName.Decode);
		return decode != null && TypeHelper.isInstance2(decode,PdfArray.class) ?
				(PdfArray) decode : null;
	}
	
	public final ImageElement getParentImageRef()
	{
		PdfObject decl = this.getWrapper().getDictionary().resolve(PdfName.Parent);
		// The Parent entry is resolved from the wrapper's dictionary and turned into an image that
		// shares this image's resources, or null when there is no Parent.
		return decl == null ? null : (ImageElement) FileFormatHandler.create(decl, this.getPrefix());
	}
	
	/**
	 * Applies PDF blend mask.
	 *
	 * @param image Image
	 * @return Modified image
	 */
	public final RasterBitmap applyBlendedMask(RasterBitmap image
			, boolean isMask
			, float[] matte)
	{
		// HasAlpha takes precedence over an SMask, and an SMask takes precedence over a Parent
		// mask, so at most one of the three is applied.
		if (this.hasAlpha())
			return this.flattenOnWhite(image);
		else if (this.getSmaskRef() != null)
			return this.applySoftMask(image);
		
		// There's a parent image.
		ImageElement mask = null;
		if ((mask = this.getParentImageRef()) != null)
		{
			RasterBitmap maskBitmap = mask.getBitmap();
			if (maskBitmap != null)
			{
				int width;
				int height;
				width = image.getWidth32();
				height = image.getHeight20();
				// bring both bitmaps to the same size
				if (maskBitmap.getWidth32() < width || maskBitmap.getHeight20() < height)
				{
					maskBitmap = this.resizeBitmap(maskBitmap, width, height);
				}
				else
				{
					width = maskBitmap.getWidth32();
					height = maskBitmap.getHeight20();
					image = this.resizeBitmap(image, width, height);
				}
				
				RasterBitmap resultMap = new RasterBitmap(width, height, 2498570);
				float bR = 0.0f, bG = 0.0f, bB = 0.0f;
				float r = 0.0f, g = 0.0f, b = 0.0f, a = 0.0f;
				float ref = 0.0f;
				for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
					{
						ArgbColor imagePixel = image.getPixel(x, y).toColor();
						//
						r = imagePixel.getRed() & 255;
						g = imagePixel.getGreen() & 255;
						b = imagePixel.getBlue() & 255;
						//
						bR = r;
						bG = g;
						bB = b;
						// Only the red channel of the mask pixel is used as the mask value, from 0
						// to 255.
						ref = maskBitmap.getPixel(x, y).toColor().getRed() & 255;
						if (isMask)
						{
							// As a mask, the mask value becomes the alpha directly.
							a = ref;
							// Unmatting divides by alpha, so a zero mask value skips it. matte
							// must hold at least three components when it is given.
							if (matte != null && !ObjectHelper.areEqual(ref, 0f))
							{
								// Unmatte the colors
								bR = clampByte(((r / 255f - matte[0]) / (a / 255f) + matte[0]) * 255f);
								bG = clampByte(((g / 255f - matte[1]) / (a / 255f) + matte[1]) * 255f);
								bB = clampByte(((b / 255f - matte[2]) / (a / 255f) + matte[2]) * 255f);
							}
						}
						else
						{
							// Figure out the new alpha
							a = 255f - ref;
						}
						
						resultMap.setPixel(x, y, ArgbColor.fromArgb(TypeHelper.toInt(a, 13),TypeHelper.toInt(bR, 13),TypeHelper.toInt(bG, 13),TypeHelper.toInt(bB, 13)).toColor().toColor()
						);
					}
				}
				
				return resultMap;
			}
		}
		return image;
	}
	
	private float clampByte(float val)
	{
		// Limits a channel value to the range 0 to 255 before it is converted to an int.
		return val < 0f ? 0f : (val > 255f ? 255f : val);
	}
	
	private RasterBitmap resizeBitmap(RasterBitmap srcBitmap
			, int width
			, int height)
	{
		RasterBitmap resultMap = new RasterBitmap(width, height, 139273);
		RenderContext2 graphics = RenderContext2.forImage(resultMap);
		try
		{
			graphics.setFlags(7);
			graphics.setHeight(2);
			graphics.setCount(2);
			// The whole of resultMap is the destination. The source rectangle is one pixel
			// narrower and shorter than the source bitmap whenever that dimension is larger than
			// 1.
			graphics.drawImageMasked(srcBitmap, new Rectangle2(0, 0, width, height),
					new Rectangle2(0, 0, srcBitmap.getWidth32() > 1 ? srcBitmap.getWidth32() - 1 : srcBitmap.getWidth32(), srcBitmap.getHeight20() > 1 ? srcBitmap.getHeight20() - 1 : srcBitmap.getHeight20()),
					2);
		}
		finally
		{
			// The render context is disposed on every path, including when drawing throws.
			if (graphics != null)
				graphics.dispose();
		}
		
		return resultMap;
	}
	
	
	/**
	 * Draws the image over a white background of the same size, so no transparent pixels remain in
	 * the result.
	 */
	public final RasterBitmap flattenOnWhite(RasterBitmap image)
	{
		RasterBitmap result = new RasterBitmap(image.getWidth32(), image.getHeight20(), 2498570);
		RenderContext2 graph = RenderContext2.forImage(result);
		try
		{
			ArgbColor backColor = ArgbColor.WHITE.toColor();
			ArgbColor.getColorStrategy().setColor(backColor);
			graph.drawImageRect(new BitmapSurface(backColor.toColor()), 0, 0, image.getWidth32(), image.getHeight20());
			// a Decode array starting with 1 selects the other drawing mode
			PdfArray decodeArray = this.getDecodeParams();
			// Only the first element of the Decode array is checked. A value of 1 selects mode 0,
			// and any other value, or a missing Decode array, selects mode 1.
			if (decodeArray != null && decodeArray.getInt(0) == 1)
			{
				graph.setWidth(0);
			}
			else
			{
				graph.setWidth(1);
			}
			
			graph.drawImageAtInt(image, 0, 0);
			// The return inside try still runs the finally block, so the context is disposed
			// before the caller gets the result.
			return result;
		}
		finally
		{
			if (graph != null)
				graph.dispose();
		}
	}
	
	
	public final RasterBitmap applySoftMask(RasterBitmap image)
	{
		PdfObject smaskRef = this.getSmaskRef();
		ImageElement smaskImage;
		// An SMask that is not a stream, for example a name, leaves the image unchanged.
		if (TypeHelper.isInstance2(smaskRef, FilteredContentStream.class))
		{
			smaskImage = (ImageElement) FileFormatHandler.create((FilteredContentStream) smaskRef, this.getPrefix());
			RasterBitmap smaskBitmap = smaskImage.getBitmap();
			if (smaskBitmap == null)
			{
				return image;
			}
			
			// The result takes the size of the soft mask, not of the image. The image is drawn
			// first, then the mask is drawn over it with mode 1.
			RasterBitmap baseRes = new RasterBitmap(smaskBitmap.getWidth32(), smaskBitmap.getHeight20(), 2498570);
			RenderContext2 graph = RenderContext2.forImage(baseRes);
			try
			{
				RectangleF2 destRect = new RectangleF2(0f, 0f, image.getWidth32(), image.getHeight20());
				graph.drawImageMasked(image, new RectangleF2(0f, 0f, smaskBitmap.getWidth32(), smaskBitmap.getHeight20())
						.copyRect(), destRect.copyRect(), 2);
				graph.setWidth(1);
				graph.drawImageAtInt(smaskBitmap, 0, 0);
				return baseRes;
			}
			finally
			{
				if (graph != null)
					graph.dispose();
			}
		}
		return image;
	}
	
	protected final float[] readDecodeArray(ImageElement imageParent)
	{
		PdfDictionary objDict = TypeHelper.asType(imageParent.getDictionary(),
				PdfDictionary.class);
		if (objDict == null)
			return null;
		
		float[] result = null;
		// The DecodeArray entry is read raw from the parent's dictionary. When it is missing or is
		// not an array, the result stays null.
		PdfObject decodeParams = objDict.getRaw(PdfName.DecodeArray);
		if (TypeHelper.isInstance2(decodeParams,PdfArray.class))
		{
			PdfArray otherDict = (PdfArray) decodeParams;
			float[] arrayFloats = otherDict.toFloatArray();
			// An array with fewer values than this image's colour space has components gives null.
			// Otherwise the values are converted through that colour space.
			if (arrayFloats.length < this.getColorTable().getComponentCount())
			{
				return null;
			}
			else
			{
				result = this.getColorTable().convert(arrayFloats);
			}
		}
		
		return result;
	}
}
