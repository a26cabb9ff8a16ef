/*
 * Turns a RasterImage into a Page2 layout tree. The tree holds an optional background fill and an
 * encoded copy of the image. rasterize sizes the page from the option page size plus a border on
 * each side, converted from pixels to points at 96 DPI, and stores it in the page field. drawPage
 * then reads that field to build a canvas whose matrix maps image pixels onto the page. drawPage
 * must therefore run only after rasterize has assigned the page.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageOptionsLookup;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class RasterImageRasterizer extends EvaluationWatermark {
   /**
    * Built by rasterize and read by drawPage. Each call to rasterize replaces it.
    */
   private Page2 page;
	/**
	 * Overwritten from the options on every drawPage call, so this initial value only applies
	 * before the first rasterization.
	 */
	private Color2 background = com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.DEFAULT_BACKGROUND;
	private final RasterImage sourceImage;
	/**
	 * Selects when the background is filled, as tested in drawPage.
	 */
	private final int renderMode;

	public RasterImageRasterizer(RasterImage sourceImage, int renderMode) {
		// A null source is rejected here, so the other methods can read sourceImage without
		// checking it.
		if (sourceImage == null)
			throw new ArgumentNullException("sourceImage");
		this.sourceImage = sourceImage;
		this.renderMode = renderMode;
	}

	@Override
	public Page2 rasterize(VectorRasterizationOptions options, Rectangle clippingBounds) {
		// requireOptions yields the options as SvgRasterizationOptions, which drawPage needs for
		// the background colour.
		SvgRasterizationOptions svgRasterizationOptions = requireOptions(SvgRasterizationOptions.class, options);
		// The border is counted twice, once per side; e.g. page width 200 with borderX 10 converts
		// 220 pixels to points.
		float width = (float)UnitConverter.pixelsToPointsAt(options.getPageWidth() + options.getBorderX() * 2.0F, 96.0D);
		float height = (float)UnitConverter.pixelsToPointsAt(options.getPageHeight() + options.getBorderY() * 2.0F, 96.0D);
		page = new Page2(width, height);
		drawPage(svgRasterizationOptions);
		return page;
	}

	private void drawPage(SvgRasterizationOptions options) {
		// Image size in pixels, used as the content bounds that are stretched to the page size.
		float width = this.sourceImage.getWidth();
		float height = this.sourceImage.getHeight();
		background = new Color2(options.getBackgroundColor().toArgb());
		CanvasShape canvas = new CanvasShape();
		RectangleF contentBounds = new RectangleF(0.0F, 0.0F, width, height);
		// Independent axis scales, so the aspect ratio is not kept; e.g. a 100x50 image on a
		// 200x200 page gives scaleX 2 and scaleY 4.
		float scaleX = options.getPageWidth() / contentBounds.getWidth();
		float scaleY = options.getPageHeight() / contentBounds.getHeight();
		canvas.setMatrix(new Matrix2(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F));
		canvas.getMatrix().translate(-contentBounds.getX(), -contentBounds.getY(), 0);
		// The border is divided by the scale so that it is not scaled again with the content; e.g.
		// borderX 10 with scaleX 2 translates by 5.
		canvas.getMatrix().translate(options.getBorderX() / scaleX, options.getBorderY() / scaleY, 0);
		// compensate for the difference between the exact and the rounded page size
		float correctionX = page.getWidth() / page.getRoundedWidth();
		float correctionY = page.getHeight() / page.getRoundedHeight();
		canvas.getMatrix().scale(correctionX, correctionY);
		page.addChild(canvas);
		CanvasShape canvasWrapper;
		Path2 path;
		PathFigure pathFigure;
		// fill the page with the background color depending on the render mode
		if ((this.renderMode == 0 && Color2.isEqual(background, com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.DEFAULT_BACKGROUND))
			|| (this.renderMode == 1 && !background.isTransparent())) {
			canvasWrapper = new CanvasShape();
			path = new Path2();
			path.setBrush(new SolidBrush2(background));
			pathFigure = new PathFigure();
			// The identity matrix on the wrapper keeps the rectangle in page coordinates. The
			// rectangle spans the rounded page from (0,0) to (roundedWidth, roundedHeight).
			canvasWrapper.setMatrix(new Matrix2());
			pathFigure.addPolyline(new PointF2[] {
				new PointF2(0.0F, 0.0F), new PointF2(0.0F, page.getRoundedHeight()), new PointF2(page.getRoundedWidth(), page.getRoundedHeight()),
				new PointF2(page.getRoundedWidth(), 0.0F) });
			path.addFigure(pathFigure);
			canvasWrapper.addChild((VisualElement) path);
			// Added before drawImage adds the image, so the fill comes first among the canvas
			// children.
			canvas.addChild(canvasWrapper);
		}
		drawImage(canvas, new Rectangle2(0, 0, sourceImage.getWidth(), sourceImage.getHeight()), sourceImage);
	}

	/**
	 * The image is encoded into a memory stream using the options returned by ImageOptionsLookup.
	 * It saves the image's full bounds and wraps the stream in a RasterImage2 placed at bounds, in
	 * the canvas's unscaled pixel units.
	 */
	private static void drawImage(CompositeNode2 root, Rectangle2 bounds, RasterImage image) {
		MemoryStream memoryStream = new MemoryStream();
		ImageOptionsBase imageOptions = ImageOptionsLookup.getOptionsByFormats(16L);
		// This changes the state of the caller's image and is not restored after saving.
		image.setUseRawData(false);
		image.save(memoryStream, imageOptions, image.getBounds());
		PointF2 leftTop = new PointF2(bounds.getX(), bounds.getY());
		SizeF2 size = new SizeF2(bounds.getWidth(), bounds.getHeight());
		RasterImage2 rasterImage = new RasterImage2(leftTop, size, memoryStream);
		root.addChild(rasterImage);
	}
}
