/*
 * Builds a vector Page for one OdgImage. createDrawing sizes the page from the options and calls
 * drawPage to fill it, then adds a watermark unless the mode is 1. The canvas field is replaced on
 * each createDrawing call, and drawPage writes into it, so drawPage only works after the canvas
 * exists. Inside the page node, an optional background rectangle comes first, followed by a
 * content node that receives the placed and rendered image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.odgexport;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdgImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering7.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.WatermarkRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.OdgRasterizationOptions;

/** 
 The Odg page renderer.
*/
public class OdgPageRenderer extends WatermarkRasterizer {
	private final OdgImage image;

	private Page canvas;
	/**
	 * Overwritten in drawPage with the options' background color, so the white default only holds
	 * until then.
	 */
	private DrawingColor background = DrawingColor.White;
	/**
	 * Mode 0 draws a background only when it differs from white, and mode 1 draws one only when it
	 * is not empty and also skips the watermark. Any other value draws no background but keeps the
	 * watermark.
	 */
	private final int mode;

	/**
	 * Initializes a new instance of the {@see OdgPageRenderer} class.
	 * 
	 * @param image The image.
	 * @param mode The rendering mode; mode 1 draws no watermark.
	 */
	public OdgPageRenderer(OdgImage image, int mode) {
		this.image = image;
		this.mode = mode;
	}

	/** 
	 Creates the page image.
	 
	 @param pageOptions The page options.
	 @param boundsRectangle The bounds Rectangle to export. Specify <see cref="F:System.Drawing.Rectangle.Empty"/> to export entire image.
	 @return The page image.
	*/
	@Override
	public Page createDrawing(PageOptions pageOptions, Rectangle2 boundsRectangle) {
		OdgRasterizationOptions options = checkOptions(OdgRasterizationOptions.class, pageOptions);
		// Adds the border on both sides before converting at 96 DPI. For example, a width of 800
		// with a border of 10 gives 820 pixels.
		float pageWidth = (float) UnitConverter.pixelsToPointsAtDpi(pageOptions.getPageWidth()
				+ pageOptions.getBorderX() * 2.0F, 96.0);
		float pageHeight = (float) UnitConverter.pixelsToPointsAtDpi(pageOptions.getPageHeight()
				+ pageOptions.getBorderY() * 2.0F, 96.0);

		// A fresh canvas on each call, so repeated calls do not build on earlier content.
		canvas = new Page(pageWidth, pageHeight);
		drawPage(options, boundsRectangle);
		if (mode != 1) {
			drawWatermark(canvas, (RasterImage2) image, DrawingColor.White);
		}
		return canvas;
	}

	private void drawPage(PageOptions pageOptions, Rectangle2 boundsRectangle) {
		CanvasElement pageNode = new CanvasElement();
		canvas.addChild(pageNode);
		background = new DrawingColor(pageOptions.getBackgroundColor().toArgb());

		// && binds tighter than ||, so this reads as (mode 0 and not white) or (mode 1 and not
		// empty).
		if (mode == 0 && DrawingColor.isNotEqual(background, DrawingColor.White)
				|| mode == 1 && !background.getIsEmpty()) {
			// add background color for drawings
			PathShape path = PathShape.fromRectangle(new FloatRectangle(0.0F, 0.0F,
					canvas.getX(), canvas.getY()));
			path.setBrush(new SolidBrush2(background));
			pageNode.addChild((Shape2) path);
		}

		// Added after the optional background, so the content follows it in the page node's
		// children.
		CanvasElement contentNode = new CanvasElement();
		pageNode.addChild(contentNode);

		// Place image on page
		Rectangle2 renderRect = new Rectangle2(0, 0, ((RasterImage2) image).getWidth(), ((RasterImage2) image).getHeight());
		// Places the full image rectangle within the page size and borders at 96 DPI, and passes
		// boundsRectangle along as the requested bounds.
		PageRasterizer.placeContent(contentNode, pageOptions.getPageWidth(), pageOptions.getPageHeight(),
				pageOptions.getBorderX(), pageOptions.getBorderY(), 96.0F, RectangleF2.to_RectangleF(renderRect),
				RectangleF2.to_RectangleF(boundsRectangle));

		// render images on page
		RenderContext2 context = new RenderContext2();
		((RasterImage2) image).cacheData();
		// The image data is cached first, then rendered into the context, whose text block content
		// is appended next.
		context.render(image);

		contentNode.addChild(context.getTextBlock().getContent());
	}
}
