/*
 * Builds a vector page for one CDR document page, then adds a watermark depending on the mode.
 * createDrawing reads the positioned layout options and calls buildDrawing. buildDrawing picks a
 * source page, loads its element tree and sizes the drawing by the positioning type: the source
 * rectangle or page size, the option page size, or the bounds of all content. It then scales the
 * drawing, adds borders, adds an optional background rectangle and places the content. Each
 * created page is kept for getDrawing. Page-size validation is limited to the positioning that
 * takes its size from the options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TransformVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cdrpage.PageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.cdr.image.CdrImage2;
import com.belvovio.editor.internal.cdr.image.CdrPage2;
import com.belvovio.editor.internal.cdr.image.CdrDocumentHolder;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PositioningType;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PositionedLayoutOptions;

public class ImageLayoutRenderer extends WatermarkRasterizer
{
	/**
	 * Either a CdrImage2, whose first page is used, or a single page. createDrawing also casts it
	 * to RasterImage2 for the watermark.
	 */
	private final CdrDocumentHolder source;
	/**
	 * Only the values 0 and 1 are tested. Mode 1 skips the watermark and draws the background
	 * whenever its colour is not empty.
	 */
	private final int mode;

	public ImageLayoutRenderer(CdrDocumentHolder source, int mode)
	{
		this.source = source;
		this.mode = mode;
	}

	public final int getMode()
	{
		return mode;
	}

	/**
	 * Holds the page from the most recent createDrawing call and stays null until the first call.
	 */
	private Page2 drawing;

	public final Page2 getDrawing()
	{
		return drawing;
	}

	/**
	 * Starts as White and is replaced with the option colour on each buildDrawing call.
	 */
	private DrawingColor background = DrawingColor.White;

	@Override
	public Page2 createDrawing(PageOptions pageOptions, Rectangle2 sourceRect)
	{
		PositionedLayoutOptions layoutOptions =
				checkOptions(PositionedLayoutOptions.class, pageOptions);

		Page2 shape = buildDrawing(layoutOptions, sourceRect);
		// The watermark is drawn over the finished page, always with White, unless the mode is 1.
		if (mode != 1)
			drawWatermark(shape, (RasterImage2) source, DrawingColor.White);

		drawing = shape;
		return shape;
	}

	@Override
	protected void validatePageSize(PageOptions options)
	{
		// Only positioning 1 takes its page width and height from the options, so only that case
		// is checked by the base class.
		if (options.getPositioning() == 1)
			super.validatePageSize(options);
	}

	private Page2 buildDrawing(PositionedLayoutOptions options, Rectangle2 sourceRect)
	{
		final float scaleX = options.getScaleX();
		final float scaleY = options.getScaleY();

		RasterImage2 page = getSourcePage();

		SizeF2 pageSize = Size2.to_SizeF(page.getSize());
		// The page is cached before the loader reads it. The loaded root element is added to the
		// result at the end.
		PageLoader loader = new PageLoader((CdrDocumentHolder) page);
		page.cacheData();
		loader.load();
		CanvasElement loadedPageElement = loader.getPage().getRootElement();

		SizeF2 drawingSize;
		RectangleF2 contentBounds;
		switch (options.getPositioning())
		{
		case 0:
			// For positioning 0, a source rectangle with a size sets the drawing size; otherwise
			// the full page size is used.
			if (sourceRect.hasSize())
				drawingSize = Size2.to_SizeF(sourceRect.getSize());
			else
				drawingSize = pageSize;

			contentBounds = new RectangleF2(0, 0, pageSize.getWidth(), pageSize.getHeight());
			if (page instanceof CdrPage2)
			{
				final CdrImage2 cdrImage = ((CdrPage2) page).getImage();
				Size2 imageSize = new Size2(cdrImage.getWidth(), cdrImage.getHeight());
				// A CdrPage2 is centred in its parent image: an image 1000 wide and a page 800
				// wide give x = (1000-800)/2 = 100.
				contentBounds
						.setX((imageSize.getWidth() - contentBounds.getWidth()) / 2);
				contentBounds.setY((imageSize.getHeight() - contentBounds.getHeight()) / 2);
			}
			break;
		case 1:
			// For positioning 1, the drawing size is the page size from the options, and the
			// content bounds are built the same way as for positioning 0.
			drawingSize = new SizeF2(options.getPageWidth(), options.getPageHeight());
			contentBounds = new RectangleF2(0, 0, pageSize.getWidth(), pageSize.getHeight());
			if (page instanceof CdrPage2)
			{
				final CdrImage2 cdrImage = ((CdrPage2) page).getImage();
				Size2 imageSize = new Size2(cdrImage.getWidth(), cdrImage.getHeight());
				contentBounds
						.setX((imageSize.getWidth() - contentBounds.getWidth()) / 2);
				contentBounds.setY((imageSize.getHeight() - contentBounds.getHeight()) / 2);
			}

			break;
		case 2:
			// Size the drawing to the bounds of all content
			final TransformVisitor visitor = new TransformVisitor();
			// For positioning 2, the bounds come from the transformed content path, and the
			// drawing size is those bounds converted from pixels to points.
			contentBounds = PathConverter.toRectangleF(visitor.computePath((Shape2) loadedPageElement));
			drawingSize = new SizeF2((float)UnitConverter.pixelsToPoints(contentBounds.getWidth()),
					(float)UnitConverter.pixelsToPoints(contentBounds.getHeight()));
			break;
		default:
			throw new NotSupportedException(String.format(
					"Specified positioning type is not supported: %s", PositioningType.toString(
							PositioningType.class, options.getPositioning())));
		}

		// Each axis is scaled separately: a 400x300 drawing with scaleX 0.5 and scaleY 2 becomes
		// 200x600.
		final SizeF2 scaledContentSize = new SizeF2(drawingSize.getWidth() * scaleX,
				drawingSize.getHeight() * scaleY);
		// The border is added on both sides before conversion at 96 DPI: a scaled width of 200
		// with borderX 10 converts 220.
		final Page2 resultPage = new Page2((float)UnitConverter.pixelsToPointsAtDpi(scaledContentSize.getWidth()
				+ options.getBorderX() * 2, 96), (float)UnitConverter.pixelsToPointsAtDpi(scaledContentSize.getHeight()
				+ options.getBorderY() * 2, 96));

		final CanvasElement pageBg = new CanvasElement();
		resultPage.addChild(pageBg);

		background = new DrawingColor(options.getBackgroundColor().toArgb());
		// && binds tighter than ||. With a White background, mode 0 adds no shape, but mode 1 adds
		// one because White is not empty.
		if (mode == 0 && !background.equals(DrawingColor.White) || mode == 1
				&& !background.isEmpty())
		{
			final PathShape backgroundShape =
					PathShape.fromRectangle(new FloatRectangle(0, 0, resultPage.getX(),
							resultPage.getY()));
			backgroundShape.setBrush(new SolidBrush2(background));
			pageBg.addChild((Shape2) backgroundShape);
		}

		final CanvasElement pageFg = new CanvasElement();
		// The foreground is nested under the background element and added after the background
		// shape.
		pageBg.addChild(pageFg);

		// Fits the content bounds and source rectangle into the scaled area, offset by the
		// borders, at 96 DPI.
		PageRasterizer.placeContent(pageFg, scaledContentSize.getWidth(),
				scaledContentSize.getHeight(), options.getBorderX(), options.getBorderY(), 96,
				contentBounds, RectangleF2.to_RectangleF(sourceRect));

		pageFg.addChild(loadedPageElement);
		return resultPage;
	}

	private RasterImage2 getSourcePage()
	{
		// For a multi-page CdrImage2, only the first page is ever used.
		RasterImage2 page =
				source instanceof CdrImage2 ? ((CdrImage2) source).getPages()[0]
						: (RasterImage2) source;
		return page;
	}
}
