/*
 * Turns a page tree of groups, paths, Bezier and polyline segments, text fragments and raster
 * images into one SVG document string. It can first mirror the page vertically with a visitor that
 * edits transforms and origins in place. renderInternal writes the XML prologue and root element
 * and feeds the page's top-level groups to renderGroup, which recurses through renderPath,
 * renderText, renderImage and the segment writers; each of these returns markup text. Clip paths,
 * gradients, patterns and masks are not written inline: helpers append them to the instance's
 * defsContent and return a url(#id) reference, so the defs block can only be assembled after the
 * body is built. Images and fonts are either inlined as base64 data or handed to the optional
 * ResourceStorer, and the thread culture, id counter, defs buffer and clip counter are restored in
 * a finally block.
 */
package com.belvovio.editor.internal.c.a.i.internal.svgstyle;

import com.belvovio.editor.internal.c.a.i.fileformats.svg.FontStoringArgs;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.CustomLineCapValue;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.PathGradientBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.TextureBrush;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.ImageBounds;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.internal.paths.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.marshal.PointerMarshal;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.FieldAnnotation;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.containers.ElementStack;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.RenderContext;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.editor.internal.svg.FontFaceWriter;
import com.belvovio.editor.internal.svg.StyleWriter;
import com.belvovio.editor.internal.c.a.i.internal.svgmarkup.SvgElementWriter;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
* Renders a vector page as an SVG document.
*/
public class SvgWriter
{
	/**
	 * Optional sink for images and fonts; when it is null, image bytes are embedded as base64 data
	 * URIs and renderText skips font storage entirely.
	 */
	private ResourceStorer resourceStorer = null;
	private static final boolean disabledFlag = false;
	/**
	 * Numbers the stored image names svg_img1.png, svg_img2.png and so on; it is bumped only when
	 * a storer is present.
	 */
	private int imageCounter = 0;
	/**
	 * Per-thread counter behind the root element's body_ id; each thread starts at 0 through
	 * initialValue, and renderInternal sets it back to 0 when it finishes.
	 */
	@FieldAnnotation 
	private static final ThreadLocal<Integer> currentIdHolder = new ThreadLocal () {
		protected Integer zeroCounter () {
			return 0;
		}
		protected Object initialValue () {
			return zeroCounter();
		}
	};
	/**
	 * Counts clipPath elements emitted in the current render; emitClipPath increments it first, so
	 * ids start at 1, and callers read it right after emitting to build the url(#n) reference.
	 */
	private int clipPathCounter = 0;
	/**
	 * Markup collected for the defs block by the clip, gradient, pattern and mask helpers;
	 * gradient, pattern and mask ids are derived from its current length, and renderInternal
	 * clears it in finally.
	 */
	private String defsContent = StringHelper.Empty;
	
	/**
	 * Known web font extensions; renderText labels an embedded font woff only when indexOf returns
	 * 1 for its extension, and truetype otherwise.
	 */
	private static final KeywordTable webFontFormats = new KeywordTable("ttf", "woff");

	/**
	 * Start of an inline image reference; callers append the subtype, base64Marker, the encoded
	 * bytes and the closing quote.
	 */
	private static final String xlinkHrefPrefix = " xlink:href=\"data:image/";
	
	private static final String base64Marker = ";base64,";

	/**
	 * Reads this thread's counter; a value set on one thread is not seen by others.
	 */
	public static int getCurrentId()
	{
		return currentIdHolder.get();
	}

	public static void setCurrentId(int value)
	{
		currentIdHolder.set(value);
	}

	/**
	* Render a vector document, using user defined ResourceStorer for image files output.
	* 
	* @param page
	* @param isMirrored
	* @param storer
	* @param withClipping
	* @return the stored SVG reference when a storer is given, otherwise the SVG document string
	*/
	public static String renderWithStorer(Page page, boolean isMirrored, ResourceStorer storer, boolean withClipping)
	{
		// A fresh writer per call means defs, clip and image counters never carry over between
		// documents. With a storer, the finished SVG text is encoded as UTF-8 and handed to it
		// with extension svg, and the string the storer returns becomes the result.
		SvgWriter writer = new SvgWriter();
		writer.resourceStorer = storer;
		String content = writer.renderInternal(page, isMirrored, withClipping);
		if (storer != null)
		{
			return storer.store(TextEncodings.getUtf8().getBytes(content), "svg");
		}
		else
		{
			return content;
		}
	}
	
	/**
	* Render a vector document with shape clipping.
	* 
	* @param page
	* @param isMirrored
	* @param withClipping
	* @return SVG document string
	*/
	public static String renderDocument(Page page, boolean isMirrored, boolean withClipping)
	{
		// Renders without a storer, so every image is inlined as base64 and no font faces are
		// stored.
		return new SvgWriter().renderInternal(page, isMirrored, withClipping);
	}
	
	/**
	* Set current identifier back to 0.
	*/
	public static void resetCurrentId()
	{
        // Performs the same reset that renderInternal does in its finally block.
        setCurrentId(0);
	}

	/**
    * Renders page to SVG.
	* 
    * @param page The page.
	* @param isMirrored
	* @param withClipping
    * @return SVG.
	*/
	private String renderInternal(Page page, boolean isMirrored, boolean withClipping)
	{
		// Declared outside the try so that finally can tell whether the culture was actually
		// captured before it restores it.
		CultureInfo oldCulture = null;
		try
		{
			oldCulture = Thread.getCurrentThread().getCurrentCulture();
			// Numbers are formatted while the invariant culture is active, and the original
			// culture is restored in finally even when rendering throws.
			Thread.getCurrentThread().setCurrentCulture(CultureInfo.getInvariantCulture());

			// The flip changes the page's elements in place, so the page stays mirrored after this
			// call returns.
			if (isMirrored)
			{
				//flip Y axis for entire document
				page.accept(new FlipYVisitor());
			}

			float pageWidth = page.getRoundedWidth();
			float pageHeight = page.getRoundedHeight();

			// Ratio of rounded to exact size. For example, if getRoundedWidth returned 100 for a
			// width of 100.4, the ratio is about 0.996, so the content is scaled to fit the
			// rounded size written on the root element.
			float scaleX = page.getRoundedWidth() / page.getWidth();
			float scaleY = page.getRoundedHeight() / page.getHeight();

			TextBuilder doc = new TextBuilder();
			doc.append("<?xml version=\"1.0\" standalone=\"no\"?>\n");
			doc.append("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n");
			doc.append("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" id=\"body_");
			// Incremented before use, so from the initial 0 the root id becomes body_1.
			setCurrentId(getCurrentId() + 1);
			doc.appendInt(getCurrentId()).append("\"");
			doc.appendFormat(" width=\"{0}\"", pageWidth);
			doc.appendFormat(" height=\"{0}\"", pageHeight);
			doc.append(">\n");
			int level = 0;
            SvgElementWriter body = new SvgElementWriter();
			boolean firstGroup = true;

            FontFaceWriter styles = new FontFaceWriter();
			// Only top-level CanvasShape children are rendered; other element types placed
			// directly on the page are skipped, and so are empty groups.
			for (int i = 0, n = page.getChildCount(); i < n; i++)
			{
				if (page.getChild(i) instanceof CanvasShape)
				{
					CanvasShape child = (CanvasShape)page.getChild(i);
					if (child.getChildCount() == 0)
					{
						continue;
					}
                    Matrix transform = null;
					// Only the first non-empty group receives the page scale. It gets an identity
					// render transform if it had none, which changes the page, and a scaled copy
					// is passed on so the stored transform itself stays unscaled. Later groups get
					// null and use their own transform inside renderGroup.
					if (firstGroup)
					{
						if (child.getRenderTransform() == null)
						{
							child.setRenderTransform(new Matrix());
						}
						transform = child.getRenderTransform().copy();
						transform.scale(scaleX, scaleY, 1);
						firstGroup = false;
					}
					// withClipping is passed on as renderGroup's text-conversion flag, which
					// decides whether text is written as outline paths.
					body.appendRaw(this.renderGroup(page, child, level, withClipping, styles, transform));
				}
			}

			// The body is fully built before the defs are written, because rendering the body is
			// what fills defsContent.
			String bodyContent = body.getContent();
			String styleContent = styles.getContent();
			// The style and defs blocks are left out when empty, and both come before the body, so
			// referenced ids are declared earlier in the file.
			if (!StringHelper.isNullOrEmpty(styleContent))
			{
				doc.appendRaw("<style>");
                doc.append(styleContent);
				doc.appendRaw("</style>");
			}
            if (!StringHelper.isNullOrEmpty(this.defsContent))
            {
                doc.append("\n<defs>\n");
                doc.append(this.defsContent);
                doc.append("</defs>\n");
            }
			doc.append(bodyContent);
			doc.append("\n</svg>");

			return doc.toString();
		}
		finally
		{
            // Clearing the defs buffer and the clip counter here lets the same writer start a
            // later render with empty definitions.
            this.defsContent = StringHelper.Empty;
            this.clipPathCounter = 0;
			if (oldCulture != null)
			{
				Thread.getCurrentThread().setCurrentCulture(oldCulture);
			}
			setCurrentId(0);
		}
	}

	/**
	 * Adds four spaces per level: level 2 gives eight spaces, and level 0 or less gives an empty
	 * string.
	 */
	private static String indent(int level)
	{
		String result = StringHelper.Empty;
		for (int i = 0; i < level; i++)
		{
			result = StringHelper.concat(result, "    ");
		}
		return result;
	}

    /**
    * Draws the bitmap.
    * 
    * @param img The image.
    * @param rect The rectangle.
    * @return A new bitmap of the rectangle's size with the image drawn offset by the rectangle origin.
    */
    static Bitmap drawTransformedImage(Bitmap img, RectangleF rect)
	{
        // Worked example: for rect (10, 20, 50, 40) the new bitmap is 50 by 40 and the image is
        // drawn at (-10, -20), so the rectangle's top-left corner lands at the origin and
        // everything outside the rectangle is cut off.
        Bitmap bitmap = new Bitmap(HexParser.toInt32(rect.getWidth()), HexParser.toInt32(rect.getHeight()));
		RenderContext g = RenderContext.createContext(bitmap);
        g.drawImage(img, -rect.getX(), -rect.getY());
        return bitmap;
	}

	/**
	* Renders a raster image
	* 
	* @param image
	* @param level
	* @return string in svg format
	*/
	private String renderImage(RasterImage image, int level)
	{
		// Decodes the raster stream, re-encodes it as PNG where needed and writes an image element
		// at the element's position, stretched to its size with preserveAspectRatio none.
		BaseImage source = BaseImage.load(image.getStream());
		Bitmap imageData = null;
		try
		{
			// Metafile sources are rasterised into a bitmap of the same pixel size, and other
			// formats are used directly as the bitmap; in both cases imageData is disposed in
			// finally.
			if (!ImageFormat.getWmf().equals(source.getRawFormat()) && !ImageFormat.getEmf().equals(source.getRawFormat()))
			{
				imageData = (Bitmap) source;
			}
			else
			{
				imageData = new Bitmap(source, source.getWidth(), source.getHeight());
			}
			TextBuilder result = new TextBuilder(StringHelper.format("\n{0}<image ", indent(level)));

			float width = image.getColorState().getWidth();
			float height = image.getColorState().getHeight();

			result.append(StringHelper.format(" x=\"{0:G}\" y=\"{1:G}\"", image.getPosition().getX(), image.getPosition().getY()));

			byte[] imgBytes;
			// There are three encodings. A crop draws the cropped region into a new PNG, an
			// uncropped PNG reuses the original stream's bytes as they are, and anything else
			// passes through the color-key mask and is saved as PNG.
			CropInsets crop = image.getOwner();
			if (crop != null && !crop.isEmpty())
			{
                RectangleF cropRect = crop.cropRect(source.getBounds(new int[] { 2 }));
				Bitmap convertedImage = drawTransformedImage(imageData, cropRect);
				try
				{
					MemoryStream stream = new MemoryStream();
					convertedImage.save(stream, ImageFormat.getPng());
					imgBytes = stream.toArray();
				}
				finally
				{
					convertedImage.dispose();
				}
			}
			else if (ImageFormat.getPng().equals(source.getRawFormat()))
			{
				imgBytes = FormatDetector.toByteArray(image.getStream());
			}
			else
			{
				MemoryStream stream = new MemoryStream();
                Bitmap convertedImage = applyColorKeyMask(imageData, image.getMagic());
				// The masked copy replaces imageData, so the original is disposed here when a copy
				// was made, and finally then disposes the copy.
				if (convertedImage != imageData)
				{
					imageData.dispose();
				}

				imageData = convertedImage;
				imageData.save(stream, ImageFormat.getPng());
				imgBytes = stream.toArray();
			}
			// When the storer leaves the flag true, the bytes are inlined and the string it
			// returns is not used; when it sets the flag false, that string becomes the href.
			boolean[] storeResult = { true };
			if (this.resourceStorer != null)
			{
				String storedImage = this.resourceStorer.store(
						imgBytes, 1, 
						StringHelper.concat(new String[] { "svg_img", GroupCodes.formatInt(++imageCounter), ".png" }), 
						storeResult);
				if (storeResult[0])
				{
					result.append(xlinkHrefPrefix).append("png")
						.append(base64Marker).append(StringHelper.concat(HexParser.toBase64String(imgBytes), "\""));
				}
				else
				{
					result.append(" xlink:href=").append("\"").append(storedImage).append("\"");
				}
			}
			else
			{
				result.append(xlinkHrefPrefix).append("png").append(base64Marker)
					.append(StringHelper.concat(HexParser.toBase64String(imgBytes), "\""));
			}
			result.append(StringHelper.format(" preserveAspectRatio=\"none\" width=\"{0:G}\" height=\"{1:G}\"", width, height));
			result.append("/>");

			return result.toString();
		}

		finally
		{
			if (imageData != null)
			{
				imageData.dispose();
			}
		}
	}

	/**
	 * Only two arg values are acted on; any other value returns the source bitmap itself, which
	 * renderImage detects by reference equality.
	 */
	private static Bitmap applyColorKeyMask(Bitmap srcBitmap, int arg)
	{
		if (!((arg == 0x8800C6) || (arg == 0xEE0086)))
		{
			return srcBitmap;
		}

		// 2498570: 32 bits per pixel ARGB
		Bitmap cloneBitmap;
		// On OS family 1 the copy is drawn into a new bitmap instead of being made with crop.
		// Either way the pixels of a separate 32-bit clone are rewritten, not those of the source.
		if (FontEnvironment.getOsFamily() != 1)
		{
			cloneBitmap = srcBitmap.crop(new Rectangle(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()),
					2498570);
		}
		else
		{
			cloneBitmap = fillBitmapBackground(srcBitmap, 2498570);
		}

		// lock mode 3: read and write
		BitmapData bd = cloneBitmap.lockRegion(new Rectangle(0, 0, cloneBitmap.getWidth(), cloneBitmap.getHeight()), 3, 2498570);

		// The buffer holds four bytes per pixel, so a 10 by 3 image gives 120 bytes; the loop
		// reads each pixel as blue, green and red at offsets 0 to 2 and writes alpha at offset 3.
		int bytes = bd.getWidth() * bd.getHeight() * 4;
		byte[] imgData = new byte[bytes];
		// copy pixel data into imgData
        PointerMarshal.copy(bd.getScan0(), imgData, 0, bytes);
		// A pixel's alpha becomes 0 only for an exact match to the key color and 255 otherwise, so
		// any existing partial transparency is replaced.
		for (int i = 0; i < bytes; i = i + 4)
		{
			byte bb = imgData[ i];
			byte gg = imgData[ i + 1];
			byte rr = imgData[ i + 2];

			switch (arg)
			{
				case 0x8800C6: // (1,1,1) light to transparent
				{
					if ((bb & 0xFF) == 255 && (gg & 0xFF) == 255 && (rr & 0xFF) == 255)
					{
						imgData[i + 3] = 0;
					}
					else
					{
						imgData[i + 3] = (byte)255;
					}
					break;
				}
				case 0xEE0086: // (0,0,0) dark to transparent 
				{
					if ((bb & 0xFF) == 0 && (gg & 0xFF) == 0 && (rr & 0xFF) == 0)
					{
						imgData[i + 3] = 0;
					}
					else
					{
						imgData[i + 3] = (byte)255;
					}
					break;
				}
				default:
					break;
			}
		}

		// copy pixel data back to the bitmap
        PointerMarshal.copy(imgData, 0, bd.getScan0(), bytes);
		// Writing the buffer back before releaseRegion is what commits the alpha changes to the
		// clone.
		cloneBitmap.releaseRegion(bd);
		return cloneBitmap;
	}

	/**
	 * Drawing the source into a fresh bitmap of the requested pixel format converts it; the
	 * graphics context is disposed even if drawing fails.
	 */
	private static Bitmap fillBitmapBackground(Bitmap in, int pixelFormat)
	{
		Bitmap outBitmap = new Bitmap(in.getWidth(), in.getHeight(), pixelFormat);

		RenderContext g = RenderContext.createContext(outBitmap);
		try
		{
            g.drawImage(in, new IntPoint(0, 0));
		}
		finally
		{
			g.dispose();
		}

		return outBitmap;
	}

	/**
	 * Appends a clipPath definition for clippingPath to defs, numbered by the incremented counter
	 * and indented one level deeper than the caller. The path is rendered without style attributes
	 * and with forceNoGroup, which also gives it clip-rule evenodd.
	 */
	private void emitClipPath(int level, Page page, Path clippingPath)
	{
		this.clipPathCounter++;
		this.defsContent = StringHelper.concat(this.defsContent, StringHelper.format("{0}<clipPath  id=\"{1}\">\n", indent(level + 1), this.clipPathCounter));
		this.defsContent = StringHelper.concat(this.defsContent, this.renderPath(page, clippingPath, false, level + 2, true, null));
		this.defsContent = StringHelper.concat(this.defsContent, StringHelper.format("{0}</clipPath>\n", indent(level + 1)));
	}

	/**
	* Renders a group of visual objects
	* 
	* @param group
	* @return object in svg format
	*/
	private String renderGroup(Page page, CanvasShape group, int level, boolean withTextConversion, FontFaceWriter styles, Matrix transform)
	{
		// An empty group produces no markup at all, not even an empty g element.
		if (group.getChildCount() == 0)
		{
			return StringHelper.Empty;
		}

		// The clip definition is emitted before the children are rendered, so the counter still
		// holds this clip's number when the clip-path attribute is written below.
		if (group.getClip() != null)
		{
			this.emitClipPath(level, page, group.getClip());
		}

        SvgElementWriter svgWriter = new SvgElementWriter();
		svgWriter.newLine().indent(level).startGroup();
		// An explicit transform, which is the scaled one from renderInternal, takes precedence
		// over the group's own render transform.
		if (transform != null)
		{
			svgWriter.addTransform(transform);
		}
		else if (group.getRenderTransform() != null)
		{
			svgWriter.addTransform(group.getRenderTransform());
		}

		if (group.getClip() != null)
		{
			svgWriter.appendRaw(StringHelper.format(" clip-path=\"url(#{0})\" ", this.clipPathCounter));
		}

        svgWriter.closeStartTag();
		for (int i = 0, n = group.getChildCount(); i < n; i++)
		{
			VisualElement element = group.getChild(i);
			if (element instanceof BezierSegment)
			{
                svgWriter.appendRaw(renderPathElement(i, (BezierSegment)element, level + 1));
			}
			if (element instanceof Path)
			{
				svgWriter.appendRaw(
						this.renderPath(page, (Path)element, true, level + 1, false, styles));
			}
			if (element instanceof PolyLineSegment)
			{
                svgWriter.appendRaw(renderPolyline((PolyLineSegment)element, level + 1));
			}
			if (element instanceof TextFragment)
			{
				TextFragment text = (TextFragment)element;
				if (withTextConversion)
				{
					// Text outlines are built at the origin, then each glyph path is moved to the
					// fragment origin plus the font ascent minus its current Y offset. For
					// example, origin (10, 50), ascent 8 and offset 3 give a translation of (10,
					// 55).
					Path textPath = Path.fromText(text.getText(), text.getFont(), text.getFormat(), text.getAlignment());
					for (int j = 0; j < textPath.getChildCount(); j++)
					{
						VisualElement visual = textPath.getChild(j);
						if (TypeHelper.isInstance(visual, Path.class))
						{
							Path path = (Path)visual;
                            path.getTransform().translate(text.getOrigin().getX(), text.getOrigin().getY() + text.getFont().getAscent() - path.getTransform().getOffsetY(), 1);
							svgWriter.appendRaw(
									this.renderPath(page, path, true, level + 1, false, styles));
						}
					}
				}
				else
				{
					svgWriter.appendRaw(
							renderText(text, level + 1, this.resourceStorer, styles));
				}
			}
			if (element instanceof CanvasShape)
			{
                // Nested groups get no override transform, so they use their own render transform.
                svgWriter.appendRaw(
						this.renderGroup(page, (CanvasShape)group.getChild(i), level + 1, withTextConversion, styles, null));
			}
			if (element instanceof RasterImage)
			{
				RasterImage image = (RasterImage)element;
                svgWriter.appendRaw(
						this.renderImage(image, level + 1));
			}
		}

		svgWriter.newLine().indent(level).endElement();

		return svgWriter.getContent();
	}

	/**
	 * A standalone Bezier segment becomes its own path element with a fixed black stroke one unit
	 * wide.
	 */
	private static String renderPathElement(int i, BezierSegment bezier, int level)
	{
		TextBuilder result = new TextBuilder(StringHelper.format("\n{0}<path d=\"", indent(level)));
		result.append(StringHelper.concat(new String[] { pathDataOf(i, bezier), "\"" }));
		result.append(" stroke=\"black\" stroke-width=\"1\"");
		result.append(" />\n");
		return result.toString();
	}

	/**
	 * Returns its argument unchanged; Y coordinates are routed through it when they are written.
	 */
	private static float identityValue(float value)
	{
		return value;
	}

	/**
	 * The index tells curveTo whether this segment is the first in its parent, and the result is
	 * only the path data for the four control points.
	 */
	private static String pathDataOf(int index, BezierSegment bezier)
	{
        SvgElementWriter result = new SvgElementWriter();
		ControlPoints p = bezier.getControlPoints();
        result.curveTo(p.getPoint1(), p.getPoint2(), p.getPoint3(), p.getPoint4(), index != 0);
		return result.getContent();
	}

	/**
	 * Builds the whole d attribute, including its leading space and quotes. Figures contribute
	 * their Bezier and polyline segments and end with z when marked closed, and segments placed
	 * directly on the path are written the same way. Each segment's index within its own parent is
	 * passed on, so polyline data starts with a move only for the first child.
	 */
	private static String buildPathData(Path path)
	{
		TextBuilder doc = new TextBuilder(StringHelper.Empty);

		doc.append(" d=\"");

		// Children that are neither figures nor segments are skipped here; renderPath renders
		// nested paths, groups, images and text after the path element.
		for (int i = 0; i < path.getChildCount(); i++)
		{
			VisualElement element = path.getChild(i);
			if (TypeHelper.isInstance(element, PathFigure.class))
			{
				PathFigure figure = (PathFigure)element;
				for (int j = 0; j < figure.getChildCount(); j++)
				{
					if (TypeHelper.isInstance(figure.getChild(j), BezierSegment.class))
					{
						BezierSegment bezier = (BezierSegment)figure.getChild(j);
						doc.append(pathDataOf(j, bezier));
					}
					if (TypeHelper.isInstance(figure.getChild(j), PolyLineSegment.class))
					{
						PolyLineSegment segment = (PolyLineSegment)figure.getChild(j);
						doc.append(renderPolylineData(j, segment));
					}
				}
				if (figure.isClosed())
				{
					doc.append("z");
				}
			}
			else
			{
				if (TypeHelper.isInstance(element, BezierSegment.class))
				{
					BezierSegment bezier = (BezierSegment)element;
					doc.append(pathDataOf(i, bezier));
				}
				if (TypeHelper.isInstance(element, PolyLineSegment.class))
				{
					PolyLineSegment segment = (PolyLineSegment)element;
					doc.append(renderPolylineData(i, segment));
				}
			}
		}

		doc.append("\"");

		return doc.toString();
	}

	/**
	 * Returns true as soon as one child is a path, group, image or text fragment, which makes
	 * renderPath wrap the path in a g element; an empty path gives false.
	 */
	private static boolean hasNestedElements(Path path)
	{
		for (int i = 0, n = path.getChildCount(); i < n; i++)
		{
			VisualElement element = path.getChild(i);
			if (element instanceof Path || element instanceof CanvasShape || element instanceof RasterImage || element instanceof TextFragment)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes SVG matrix(a b c d e f) in the order M11, M12, M21, M22, OffsetX, OffsetY, so
	 * identity gives matrix(1 0 0 1 0 0). A null transform yields an empty string, so callers can
	 * append the result unconditionally.
	 */
	private static String transformAttribute(Matrix transform)
	{
		if (transform == null)
		{
			return StringHelper.Empty;
		}

		return StringHelper.format(" transform=\"matrix({0:G} {1:G} {2:G} {3:G} {4:G} {5:G})\" ",
				transform.getM11(), transform.getM12(), transform.getM21(), transform.getM22(), transform.getOffsetX(), transform.getOffsetY());
	}

	/**
	 * The brush is cast to SolidBrush directly, so callers check its type first; alpha is not part
	 * of the hex color and is handled by opacityAttributes.
	 */
	private static String solidFillAttribute(Path path)
	{
		TextBuilder doc = new TextBuilder(StringHelper.Empty);
		Color color = ((SolidBrush)path.getBrush()).getColor();
		doc.append(StringHelper.format(" fill=\"#{0}{1}{2}\"", 
				NumberParser.toHexByte(color.getR()), 
				NumberParser.toHexByte(color.getG()), 
				NumberParser.toHexByte(color.getB())));

		// Fill mode 0 maps to evenodd and 1 to nonzero; any other value writes no fill-rule, which
		// leaves the SVG default.
		switch (path.getFillMode())
		{
			case 0:
				doc.append(" fill-rule=\"evenodd\"");
				break;
			case 1:
				doc.append(" fill-rule=\"nonzero\"");
				break;
			default:
				break;
		}
		return doc.toString();
	}

	/**
	 * Returns empty text when the brush is not the gradient type. Otherwise it appends a
	 * linearGradient with two stops to defs and returns a fill reference to it.
	 */
	private String linearGradientFill(Path path)
	{
        TextBuilder doc = new TextBuilder(StringHelper.Empty);
        CustomLineCapValue gradient = TypeHelper.asType(path.getBrush(), CustomLineCapValue.class);
		if (gradient == null)
		{
			return StringHelper.Empty;
		}
		// The id is the current defs length plus one: empty defs give id 1 and 250 characters give
		// 251. Each fill helper appends to defs, so later ids grow.
		String id = GroupCodes.formatInt(defsContent.length() + 1);
        String result = StringHelper.concat(new String[] { indent(1), "<linearGradient" });
        if (gradient.getTransform() != null)
        {
            result = StringHelper.concat(result, transformAttribute(gradient.getTransform()));
        }
        // Explicit start and end points are used when both are non-empty; otherwise the gradient
        // runs from the top-left to the bottom-right corner of the bounds.
        if (!gradient.getStart().isEmpty() && !gradient.getEnd().isEmpty())
        {
            result = StringHelper.concat(result, StringHelper.format(" id=\"{0}\" x1=\"{1:G}\" y1=\"{2:G}\" x2=\"{3:G}\" y2=\"{4:G}\">",
                id, gradient.getStart().getX(), gradient.getStart().getY(), gradient.getEnd().getX(), gradient.getEnd().getY()));
        }
        else
        {
            result = StringHelper.concat(result, StringHelper.format(" id=\"{0}\" x1=\"{1:G}\" y1=\"{2:G}\" x2=\"{3:G}\" y2=\"{4:G}\">",
                id, gradient.getBounds().getX(), gradient.getBounds().getY(),
                gradient.getBounds().getRight(), gradient.getBounds().getBottom()));
        }
		// Only the start and end colors become stops, at 0% and 100%, and their alpha is dropped.
		result = StringHelper.concat(new String[] { result,
				StringHelper.format("\n{0}<stop stop-color=\"{1}\" offset=\"0%\"/>", indent(2), colorHex(gradient.getStartColor())),
				StringHelper.format("\n{0}<stop stop-color=\"{1}\" offset=\"100%\"/>", indent(2), colorHex(gradient.getEndColor())),
				StringHelper.format("\n{0}</linearGradient>", indent(1)) });
        defsContent = StringHelper.concat(defsContent, StringHelper.concat(new String[] { result, "\n" }));
        doc.append(StringHelper.format(" fill=\"url(#{0})\"", id));
		return doc.toString();
	}

	/**
	 * Texture fill: a pattern tile in user-space units, sized to the texture image as read from
	 * its header, holding one image element and optionally placed by the brush layout matrix.
	 */
	private String patternFill(Path path)
	{
		TextBuilder doc = new TextBuilder(StringHelper.Empty);
		TextureBrush texture = TypeHelper.asType(path.getBrush(), TextureBrush.class);
		if (texture == null)
		{
			return StringHelper.Empty;
		}
		ImageBounds bounds = FormatDetector.readBounds(texture.getImageData());
		RectangleF textureRect = new RectangleF(0.0f, 0.0f, bounds.getWidth(), bounds.getHeight());
		String id = GroupCodes.formatInt(defsContent.length() + 1);
		TextBuilder result = new TextBuilder();
		result.append(indent(1)).append("<pattern");
		if (texture.getLayout() != null)
		{
			result.appendFormat(" patternTransform=\"matrix({0:G} {1:G} {2:G} {3:G} {4:G} {5:G})\" ",
					texture.getLayout().getM11(), texture.getLayout().getM12(),
					texture.getLayout().getM21(), texture.getLayout().getM22(),
					texture.getLayout().getOffsetX(), texture.getLayout().getOffsetY());
		}
		result.appendFormat(" id=\"{0}\" x=\"0\" y=\"0\" width=\"{1:G}\" height=\"{2:G}\" patternUnits=\"userSpaceOnUse\">",
				id, textureRect.getWidth(), textureRect.getHeight());
		result.appendFormat("\n{0}<image ", indent(2));
		result.append(" x=\"0\" y=\"0\"");
		result.append(StringHelper.format(" width=\"{0:G}\" height=\"{1:G}\"", textureRect.getWidth(), textureRect.getHeight()));
		// Storage follows the same flag handling as renderImage, and the texture bytes are stored
		// or encoded as they are, without re-encoding.
		boolean[] storeResult = { true };
		if (this.resourceStorer != null)
		{
			String storedImage = this.resourceStorer.store(
					texture.getImageData(), 1, 
					StringHelper.concat(new String[] { "svg_img", GroupCodes.formatInt(++imageCounter), ".png" }), 
					storeResult);
			if (storeResult[0])
			{
				result.append(xlinkHrefPrefix).append("png")
					.append(base64Marker).append(StringHelper.concat(new String[] { HexParser.toBase64String(texture.getImageData()), "\"" }));
			}
			else 
			{
				result.append(" xlink:href=").append("\"").append(storedImage).append("\"");
			}
		}
		else
		{
			result.append(xlinkHrefPrefix).append("png").append(base64Marker)
					.append(StringHelper.concat(new String[] { HexParser.toBase64String(texture.getImageData()), "\"" }));
		}
		result.append("/>");
		result.appendFormat("\n{0}</pattern>", indent(1)).append("\n");
		defsContent = StringHelper.concat(defsContent, result.toString());
		doc.appendFormat(" fill=\"url(#{0})\"", id);
		return doc.toString();
	}

    /**
     * Builds a radial fill from the brush's own path. prepare yields a center and a bounds center,
     * and the brush's center and focus points are expressed as percentages of the bounds center.
     * The result pairs a radialGradient with a mask shaped like that path.
     */
    private String radialGradientFill(Path path)
    {
        TextBuilder doc = new TextBuilder(StringHelper.Empty);
        PathGradientBrush pathBrush = TypeHelper.asType(path.getBrush(), PathGradientBrush.class);
        if (pathBrush == null)
        {
            return StringHelper.Empty;
        }

        PointF center = new PointF(0f, 0f);
        PointF boundsCenter = new PointF(0f, 0f);
        PointF[] centerRef = { center };
        PointF[] boundsCenterRef = { boundsCenter };
        // prepare writes its results through the one-element arrays, which are then copied back
        // into the two points.
        pathBrush.getPath().prepare(centerRef, boundsCenterRef, new Matrix());
        centerRef[0].copyTo(center);
        boundsCenterRef[0].copyTo(boundsCenter);
        String id = GroupCodes.formatInt(defsContent.length() + 1);

        float r = MathUtils.hypot(boundsCenter.getX() - center.getX(), boundsCenter.getY() - center.getY());
        float cx = (boundsCenter.getX() - pathBrush.getCenterPoint().getX()) / r * 100f;
        // Each ratio falls back to 0 when the bounds center coordinate is not positive, which
        // avoids dividing by zero.
        float cy = (boundsCenter.getX() > 0f ? pathBrush.getCenterPoint().getX() / boundsCenter.getX() : 0f) * 100f;
        float cz = (boundsCenter.getY() > 0f ? pathBrush.getCenterPoint().getY() / boundsCenter.getY() : 0f) * 100f;

        float fx = (boundsCenter.getX() > 0f ? pathBrush.getFocusPoint().getX() / boundsCenter.getX() : 0f) * 100f;
        float fy = (boundsCenter.getY() > 0f ? pathBrush.getFocusPoint().getY() / boundsCenter.getY() : 0f) * 100f;

        String radialGradient = StringHelper.format("{0}<radialGradient cx=\"{1}%\" cy=\"{2}%\" r=\"{3:G}%\"", indent(1), cy, cz, cx);
        // The focus attributes are left out when zero, so the SVG focus defaults to the gradient
        // center.
        if (fx != 0)
        {
            radialGradient = StringHelper.concat(radialGradient, StringHelper.format(" fx=\"{0}%\"", fx));
        }
        if (fy != 0)
        {
            radialGradient = StringHelper.concat(radialGradient, StringHelper.format(" fy=\"{0}%\"", fy));
        }
        radialGradient = StringHelper.concat(radialGradient, StringHelper.format(" gradientUnits=\"objectBoundingBox\"", new Object[0]));
        radialGradient = StringHelper.concat(
            StringHelper.concat(radialGradient, StringHelper.format(" id=\"{0}\"", id)), ">");
        GradientStop[] stops = pathBrush.getGradientStops();
        if (stops != null)
        {
            // Colors are taken from the stops in reverse order while offsets come in forward
            // order, so the first stop written pairs the first position with the last color.
            for (int i = 0; i < stops.length; i++)
            {
                GradientStop stopLine = stops[stops.length - i - 1];
                GradientStop realColor = stops[i];
                int opacity = stopLine.getColor().getA() > 0
                    ? 256 / stopLine.getColor().getA() : 0;
                radialGradient = StringHelper.concat(radialGradient, StringHelper.format("\n{0}<stop offset=\"{1:G}%\" stop-color=\"{2}\" stop-opacity=\"{3}\"/>",
                    indent(2), realColor.getPosition() * 100f, colorHex(stopLine.getColor()), opacity));
            }

        }
        radialGradient = StringHelper.concat(radialGradient, StringHelper.format("\n{0}</radialGradient>", indent(1)));

        defsContent = StringHelper.concat(defsContent, StringHelper.concat(new String[] { radialGradient, "\n" }));

        // The mask id is taken after the gradient was appended, so it differs from the gradient
        // id. For example, a gradient id of 1 followed by 150 characters of gradient markup gives
        // mask id 151.
        String maskId = GroupCodes.formatInt(defsContent.length() + 1);
        String mask = "<mask id=\"{0}\">";
        mask = StringHelper.format(mask, maskId);
        mask = StringHelper.concat(mask, StringHelper.format("\n<path {0} {1} fill=\"white\"/>", transformAttribute(pathBrush.getTransform()), buildPathData(pathBrush.getPath())));
        mask = StringHelper.concat(mask, "\n</mask>");
        defsContent = StringHelper.concat(defsContent, StringHelper.concat(new String[] { mask, "\n" }));

        doc.append(StringHelper.format(" mask=\"url(#{0})\" fill=\"url(#{1})\" ", maskId, id));

        return doc.toString();
    }

	/**
	 * Returns the fill attributes for the brush type and reports the fill opacity through
	 * opacity[0], which starts at 1 and changes only for solid brushes.
	 */
	private String fillAttributes(Path path, float[] opacity)
	{
		TextBuilder doc = new TextBuilder(StringHelper.Empty);
		opacity[0] = 1f;

        String style = " fill=\"none\"";
        if (path.getBrush() == null)
        {
            doc.append(style);
        }
        else if (TypeHelper.isInstance(path.getBrush(), SolidBrush.class))
        {
            int alpha = ((SolidBrush)path.getBrush()).getColor().getA();
            // Alpha 255 yields 1, which later writes no opacity attribute; alpha 128 gives about
            // 0.502.
            if (alpha != 1)
            {
                opacity[0] = alpha / 255f;
            }
            doc.append(solidFillAttribute(path));
        }
		else if (TypeHelper.isInstance(path.getBrush(), CustomLineCapValue.class))
		{
			doc.append(this.linearGradientFill(path));
		}
		else if (TypeHelper.isInstance(path.getBrush(), TextureBrush.class))
		{
			doc.append(this.patternFill(path));
		}
		else if (TypeHelper.isInstance(path.getBrush(), PathGradientBrush.class))
		{
			doc.append(this.radialGradientFill(path));
		}
		else
		{
			// Brush types without a writer, like a null brush, are drawn unfilled.
			doc.append(style);
		}

		return doc.toString();
	}

	/**
	 * Builds the stroke attributes from the pen's solid brush color and reports the stroke opacity
	 * through opacity[0]; without a pen color the path gets stroke none.
	 */
	private static String strokeAttributes(Path path, float[] opacity)
	{
		TextBuilder doc = new TextBuilder(StringHelper.Empty);
		opacity[0] = 1f;
		Pen pen = path.getPen();
		if (pen != null && pen.getBrush() != null && ((SolidBrush)pen.getBrush()).getColor() != null)
		{
			Color stroke = ((SolidBrush)pen.getBrush()).getColor();

			doc.append(StringHelper.concat(new String[] { " stroke=\"#", 
					NumberParser.toHexByte(stroke.getR()), 
					NumberParser.toHexByte(stroke.getG()), 
					NumberParser.toHexByte(stroke.getB()), "\"" }));

			float penWidth = pen.getWidth();
			// A positive device width is converted back into user units: it is divided by the
			// points-to-pixels value of the accumulated transform's scale. A zero scale keeps the
			// plain pen width.
			if (pen.getDeviceWidth() > 0)
			{
				Matrix m = collectAncestorTransform(path);

				float ratio = matrixScale(m);
				if (ratio > 0)
				{
					float dpi = (float)UnitConverter.pointsToPixels(ratio);
					penWidth = pen.getDeviceWidth() / dpi;
				}
			}
			doc.append(StringHelper.format(" stroke-width=\"{0}\"", penWidth));
			if (stroke.getA() != 1)
			{
				opacity[0] = stroke.getA() / 255f;
			}
			switch (pen.getLineCap())
			{
				case 1:
					doc.append(" stroke-linecap=\"square\"");
					break;
				case 2:
					doc.append(" stroke-linecap=\"round\"");
					break;
				default:
					break;
			}
			// Dash entries are multiples of the plain pen width, so pattern 3, 1 with width 2
			// writes 6 and 2 separated by a comma; the device width is not applied here.
			float[] dashPattern = pen.getDashPattern();
			if (dashPattern.length > 0)
			{
				doc.append(" stroke-dasharray=\"");
				float width = pen.getWidth();
				for (int i = 0; i < dashPattern.length; i++)
				{
					if (i > 0)
					{
						doc.append(",");
					}
					doc.append(HexParser.convertToString(dashPattern[i] * width));
				}
				doc.append("\"");
			}
		}
		else
		{
			doc.append(" stroke=\"none\"");
		}
		return doc.toString();
	}

	/**
	 * Collects the path's own transform and every ancestor group's render transform. The stack
	 * pops the outermost ancestor first, so it is multiplied in before the inner ones and the
	 * path's own matrix comes last; with no transforms at all the result is identity.
	 */
	private static Matrix collectAncestorTransform(Path path)
	{
		ElementStack<Matrix> decomposedTransforms = new ElementStack<Matrix>();
		if (path.getTransform() != null)
		{
			decomposedTransforms.push(path.getTransform());
		}

		VisualElement current = path.getParent();
		while (current != null)
		{
			CanvasShape container = TypeHelper.asType(current, CanvasShape.class);
			if (container != null && container.getRenderTransform() != null)
			{
				decomposedTransforms.push(container.getRenderTransform());
			}

			current = current.getParent();
		}

		Matrix resultTransform = new Matrix();
		Matrix decomposedTransform;
		while (decomposedTransforms.size() > 0)
		{
			decomposedTransform = decomposedTransforms.pop();
			resultTransform.multiply(decomposedTransform, 0);
		}
		return resultTransform;
	}

	/**
	 * Takes the square root of M11 squared plus M22 squared: M11 2 and M22 0 give 2, and identity
	 * gives about 1.414. Off-diagonal terms are ignored.
	 */
	private static float matrixScale(Matrix transform)
	{
		return (float)MathUtils.sqrt(transform.getM11() * transform.getM11() + transform.getM22() * transform.getM22());
	}

	/**
	 * Equal opacities other than 1 collapse into one opacity attribute, as with 0.5 and 0.5.
	 * Otherwise each value differing from 1 gets its own attribute, so stroke 1 and fill 0.5 give
	 * only fill-opacity.
	 */
	private static String opacityAttributes(float strokeOpacity, float fillOpacity)
	{
		TextBuilder doc = new TextBuilder(StringHelper.Empty);
		if (strokeOpacity == fillOpacity && fillOpacity != 1)
		{
			doc.append(StringHelper.format(" opacity=\"{0:G}\"", fillOpacity));
		}
		else
		{
			if (strokeOpacity != 1)
			{
				doc.append(StringHelper.format(" stroke-opacity=\"{0:G}\"", strokeOpacity));
			}
			if (fillOpacity != 1)
			{
				doc.append(StringHelper.format(" fill-opacity=\"{0:G}\"", fillOpacity));
			}
		}
		return doc.toString();
	}

	/**
	 * With nested children and forceNoGroup false, the path is wrapped in a g that carries the
	 * transform and is followed by the children one level deeper. styleAttributes false, used for
	 * clip paths, leaves out all stroke, fill and opacity attributes.
	 */
	private String renderPath(Page page, Path path, boolean styleAttributes, int level, boolean forceNoGroup, FontFaceWriter styles)
	{
		boolean createGroup = !forceNoGroup && hasNestedElements(path);

		TextBuilder doc = new TextBuilder(StringHelper.Empty);

		if (createGroup)
		{
			// level is incremented after the g is indented, so the path and its children sit
			// deeper and the closing tag uses level minus one.
			doc.append(StringHelper.format("\n{0}<g", indent(level++)));
			if (path.getTransform() != null)
			{
				doc.append(transformAttribute(path.getTransform()));
			}
			doc.append(" >");
		}

		doc.append(StringHelper.format("\n{0}<path", indent(level)));

		// Only emitClipPath passes forceNoGroup as true, so this attribute marks clip geometry.
		if (forceNoGroup)
		{
			doc.append(" clip-rule=\"evenodd\"");
		}

		// Without a wrapper group the transform goes on the path itself, so it is applied exactly
		// once either way.
		if (!createGroup && path.getTransform() != null)
		{
			doc.append(transformAttribute(path.getTransform()));
		}

		if (path.getClip() != null)
		{
			this.emitClipPath(level, page, path.getClip());
			// Reading the counter right after emitClipPath gives this path's clip number, for
			// example 3 when two clips were emitted before it.
			doc.append(StringHelper.format(" clip-path=\"url(#{0})\" ", this.clipPathCounter));
		}

		doc.append(buildPathData(path));
		if (styleAttributes)
		{
            // The initial zeros are overwritten, because both helpers set opacity[0] to 1 before
            // any change.
            float strokeOpacity = 0;
            float fillOpacity = 0;

            float[] opacity1 = { strokeOpacity };
            doc.append(strokeAttributes(path, opacity1));
            strokeOpacity = opacity1[0];
			
			float[] opacity2 = { fillOpacity };
            doc.append(fillAttributes(path, opacity2));
            fillOpacity = opacity2[0];
			
			doc.append(opacityAttributes(strokeOpacity, fillOpacity));
		}
		doc.append(" />");

		// Children are rendered after the path element, inside the g. Nested groups get false for
		// text conversion, so their text stays as text elements.
		if (createGroup)
		{
			for (int i = 0; i < path.getChildCount(); i++)
			{
				VisualElement element = path.getChild(i);
				if (TypeHelper.isInstance(element, CanvasShape.class))
				{
					CanvasShape group = (CanvasShape)element;
					doc.append(this.renderGroup(page, group, level + 1, false, styles, null));
				}
				else if (TypeHelper.isInstance(element, Path.class))
				{
					doc.append(this.renderPath(page, (Path)element, styleAttributes, level + 1, false, styles));
				}
				else if (TypeHelper.isInstance(element, RasterImage.class))
				{
					doc.append(this.renderImage(TypeHelper.asType(element, RasterImage.class), level + 1));
				}
				else if (element instanceof TextFragment)
				{
					TextFragment text = (TextFragment)element;
					doc.append(renderText(text, level + 1, this.resourceStorer, styles));
				}
			}
			doc.append(StringHelper.format("\n{0}</g>", indent(level - 1)));
		}

		return doc.toString();
	}

	/**
	 * Writes each point as x,y followed by a comma, so points (1, 2) and (3, 4) give 1,2,3,4, with
	 * a trailing comma; no points give an empty string.
	 */
	private static String coordinatesString(PolyLineSegment polyLine)
	{
		TextBuilder doc = new TextBuilder(StringHelper.Empty);
		List<PointF> points = polyLine.getPoints();
		int count = points.size();
		for (int i = 0; i < count; i++)
		{
			PointF point = points.get_Item(i);
			doc.append(StringHelper.format("{0:G},{1:G},", point.getX(), identityValue(point.getY())));
		}
		return doc.toString();
	}

	/**
	 * Writes a standalone polyline element with the same fixed black, one-unit stroke as
	 * standalone Bezier segments.
	 */
	private static String renderPolyline(PolyLineSegment polyLine, int level)
	{
		return StringHelper.concat(
			StringHelper.concat(
			StringHelper.concat(
			StringHelper.format("\n{0}<polyline points=\"{1}", indent(level), coordinatesString(polyLine)), "\""), 
			" stroke=\"black\" stroke-width=\"1\""), " />\n");
	}

	/**
	 * Gives hex RGB with a leading #, and alpha is dropped.
	 */
	private static String colorHex(Color color)
	{
		return StringHelper.concat(StringHelper.concat(StringHelper.concat("#", NumberParser.toHexByte(color.getR())),
				NumberParser.toHexByte(color.getG())),
				NumberParser.toHexByte(color.getB()));
	}

	private static String renderText(TextFragment text, int level, ResourceStorer storer, FontFaceWriter styles)
	{
		String preparedText = stripControlChars(text.getText());
        SvgElementWriter textWriter = new SvgElementWriter();

		textWriter.newLine().indent(level).startText();
		if (text.getTransform() != null)
		{
			textWriter.addTransform(text.getTransform());
		}
		textWriter.addNumberAttribute("x", text.getOrigin().getX())
				.addNumberAttribute("y", identityValue(text.getOrigin().getY()));

		FontInfo fontInfo = text.getFont();
		// 8: strikethrough, 4: underline
		int textDecoration = (fontInfo.getFlags() & 0xC);
		if (textDecoration != 0)
		{
			String decoration = "";
			// When both flags are set, the result is line-through underline, in that order.
			if ((textDecoration & 8) != 0)
			{
				decoration = "line-through";
			}
			if ((textDecoration & 4) != 0)
			{
				decoration += decoration.isEmpty() ? "underline" : " underline";
			}
			textWriter.addAttribute("text-decoration", decoration);
		}

		StyleWriter style = textWriter.startStyle();
		style.fill(text.getBrush());
		style.fontFamily(fontInfo.getFontName());

		// hasFontFace keeps the same font name from being stored twice within one document,
		// because styles is shared by the whole render.
		if (storer != null && !styles.hasFontFace(fontInfo.getFontName()))
		{
			FontStoringArgs args = new FontStoringArgs();
			args.setSourceFontFileName(fontInfo.getFontSource().getFileName());
			args.setSourceFontStream(fontInfo.getFontSource().getStreamSource().getStream());

			try
			{
				// store fills in the store type and related fields on args, which decide the
				// branch below; any other store type adds no font face.
				storer.store(args);
				// 2: embed the font as a data URI, 1: write the font to a file
				if (args.getFontStoreType() == 2)
				{
					String fontFileName = PathHelper.getExtension(fontInfo.getFontSource().getFileName());
					boolean fontEmbeded = webFontFormats.indexOf(fontFileName) == 1;
					String format = fontEmbeded ? "woff" : "truetype";
					String prefix = StringHelper.concat(new String[] { "data:application/", format, ";charset=utf-8;base64," });
					// The whole source font stream is base64 encoded into the URI, so the
					// @font-face carries the font data itself.
					String faceUrl = StringHelper.concat(prefix, styles.encodeBase64(args.getSourceFontStream()));

					styles.addFontFace(fontInfo.getFontName(), faceUrl);
				}
				else if (args.getFontStoreType() == 1)
				{
					// File storage needs a non-blank URI for the @font-face reference and throws
					// before any copying if it is missing.
					if (StringHelper.isNullOrEmpty(StringHelper.trim(args.getFontFileUri())))
					{
						throw new ArgumentException("FontFileUri is not valid argument");
					}
					Stream fontOutStream = args.getDestFontStream();
					// Copying happens only when the storer supplied a destination stream, and that
					// stream is disposed only when getDisposeStream returns true.
					if (fontOutStream != null)
					{
						try
						{
							copyStream(args.getSourceFontStream(), fontOutStream);
						}
						finally
						{
							if (args.getDisposeStream())
							{
								fontOutStream.dispose();
							}
						}
					}
					styles.addFontFace(fontInfo.getFontName(), args.getFontFileUri());
				}
			}
			finally
			{
				// The source font stream is disposed and cleared on every path, including when
				// store or the copy throws.
				Stream fontStream = args.getSourceFontStream();
				fontStream.dispose();
				args.setSourceFontStream((Stream) null);
			}
		}
		if (fontInfo.isItalic())
		{
			style.fontStyle("italic");
		}
		if (fontInfo.isBold())
		{
			style.fontWeight("bold");
		}

		style.endStyle()
				.addNumberAttribute("font-size", fontInfo.getSize())
				.closeStartTag();

		textWriter.newLine().appendText(preparedText)
				.newLine().indent(level).endElement();

		return textWriter.getContent();
	}
	

	/**
	 * Moves to the first point only when this is the first segment and its first point. Every
	 * other point, including the first point of a later segment, becomes a line, so the outline
	 * stays connected.
	 */
	private static String renderPolylineData(int index, PolyLineSegment polyline)
	{
        SvgElementWriter result = new SvgElementWriter();
		List<PointF> p = polyline.getPoints();
		int c = p.size();
		PointF vec;

		for (int i = 0; i < c; i++)
		{
			vec = p.get_Item(i);
			if (index == 0 && i == 0)
			{
				result.moveTo(vec);
			}
			else
			{
				result.lineTo(vec);
			}
		}
		return result.getContent();
	}

	private static void copyStream(Stream source, Stream dest)
	{
		// Copies in 32 KiB chunks from the source's current position until read returns zero or
		// less, then flushes the destination.
		byte[] buffer = new byte[32 * 1024];
		int bytesRead;
		while ((bytesRead = source.read(buffer, 0, buffer.length)) > 0)
		{
			dest.write(buffer, 0, bytesRead);
		}
		dest.flush();
	}

	/**
	 * Drops each character whose Unicode category code is 29 and keeps the rest in order; an empty
	 * string gives an empty string.
	 */
	private static String stripControlChars(String value)
	{
		String result = StringHelper.Empty;
		for (int i = 0, n = value.length(); i < n; i++)
		{
			char ch = value.charAt(i);
			if (CharHelper.getUnicodeCategory(ch) != 29)
			{
				result = StringHelper.concat(result, ch);
			}
		}

		return result;
	}

    /**
     * Mirrors the page vertically in place: each visit changes transforms or origins so that y
     * becomes page height minus y. visitStartMarker must run before the other visits, because they
     * read pageHeight, which is 0 until then.
     */
    static class FlipYVisitor extends ShapeVisitor
    {
        private float pageHeight;

		/**
		 * Captures the exact page height, not the rounded one, for all later flips.
		 */
		@Override
		public void visitStartMarker(Page page)
        {
            this.pageHeight = page.getHeight();
        }

		/**
		 * Untransformed text is flipped through its origin, so page height 800 and y 100 give 700.
		 * A transformed fragment instead has a Y negation and the page flip multiplied into its
		 * matrix, using the two order arguments shown.
		 */
		@Override
		public void visitClip(TextFragment fragment)
        {
            Matrix imageTransform = fragment.getTransform();
            if (imageTransform == null)
            {
                fragment.setOrigin(new PointF(fragment.getOrigin().getX(), this.pageHeight - fragment.getOrigin().getY()));
            }
            else
            {
                imageTransform.multiply(new Matrix(1, 0, 0, -1, 0, 0), 0);
                imageTransform.multiply(new Matrix(1, 0, 0, -1, 0, this.pageHeight), 1);
            }
        }

		/**
		 * Only images with negative height are handled, by negating Y in the parent group's render
		 * transform, which is created as identity when missing. Images without a CanvasShape
		 * parent are left alone.
		 */
		@Override
		public void visitPoint(RasterImage image)
        {
            if (image.getColorState().getHeight() < 0f)
            {
                CanvasShape container = TypeHelper.asType(image.getParent(), CanvasShape.class);
                if (container != null)
                {
                    if (container.getRenderTransform() == null)
                    {
                        container.setRenderTransform(new Matrix());
                    }
                    container.getRenderTransform().multiply(new Matrix(1, 0, 0, -1, 0, 0));
                }
            }
        }

		/**
		 * Every path gets the flip matrix, which maps (x, y) to (x, h minus y), so y 100 on a page
		 * 800 high becomes 700. A path without a transform starts from identity.
		 */
		@Override
		public void visitStroke(Path path)
        {
            if (path.getTransform() == null)
            {
                path.setTransform(new Matrix(1, 0, 0, 1, 0, 0));
            }
            path.getTransform().multiply(new Matrix(1, 0, 0, -1, 0, this.pageHeight), 1);
        }

		/**
		 * Only a transformed group holding exactly one image is adjusted. The first matrix maps
		 * the image's size onto a unit square with Y inverted before the page flip is applied: for
		 * width 200 and height 100, y 0 maps to 1 and y 100 maps to 0.
		 */
		@Override
		public void visitCanvas(CanvasShape container)
        {
            Matrix groupTransform = container.getRenderTransform();
            if (groupTransform != null && container.getChildCount() == 1 && container.getChild(0) instanceof RasterImage)
            {
                SizeF size = ((RasterImage)container.getChild(0)).getColorState();
                groupTransform.multiply(new Matrix(1 / size.getWidth(), 0, 0, -1 / size.getHeight(), 0, 1), 0);
                groupTransform.multiply(new Matrix(1, 0, 0, -1, 0, this.pageHeight), 1);
            }
        }
    }
}
