/*
 * Builds a Page2 layout tree from an SvgImage. rasterize sizes the page from the option page size
 * plus borders, and drawContent adds a background fill when the render mode allows it. drawContent
 * then takes the document page from the image's loader and moves its first child into a canvas.
 * That canvas is fitted to the output page by PageTransformer. addWatermark runs last on the
 * finished page. The page field keeps the last result for getPage.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.SvgRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.svgraster.SvgRasterImageLoader;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class SvgRasterizer extends EvaluationWatermark {
	private final SvgImage svgImage;
   private Page2 page;
	private Color2 background = com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.DEFAULT_BACKGROUND;
	private final int renderMode;

	public SvgRasterizer(SvgImage svgImage, int renderMode) {
		this.svgImage = svgImage;
		this.renderMode = renderMode;
	}
	
	public int getRenderMode() {
		return renderMode;
	}
	
	public Page2 getPage() {
	    // Null until rasterize has run.
	    return page;
	}

	@Override
	public Page2 rasterize(VectorRasterizationOptions options, Rectangle clippingBounds) {
	    // The result is not kept; the options are cast directly when passed to drawContent.
	    requireOptions(SvgRasterizationOptions.class, options);
		// Unlike the other rasterizers, this call uses pixelsToPoints with no explicit DPI.
		// Borders are again added on both sides.
		page = new Page2(
				(float)UnitConverter.pixelsToPoints(options.getPageWidth() + options.getBorderX() * 2),
				(float)UnitConverter.pixelsToPoints(options.getPageHeight() + options.getBorderY() * 2));
		drawContent((SvgRasterizationOptions) options, clippingBounds);
		addWatermark(page, svgImage, Color2.DEFAULT_BACKGROUND);
		return page;
	}

	private void drawContent(SvgRasterizationOptions options, Rectangle clippingBounds) {
		CanvasShape canvas = new CanvasShape();
		page.addChild(canvas);
		background = new Color2(options.getBackgroundColor().toArgb());
		// fill the page with the background color depending on the render mode
		if ((renderMode == 0 && Color2.isEqual(background, com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.DEFAULT_BACKGROUND))
				|| (renderMode == 1 && !background.isTransparent())) {
			// The fill covers the exact page size in points rather than the rounded size. The mode
			// rule is the same as in the other rasterizers: mode 0 only for DEFAULT_BACKGROUND,
			// mode 1 for any non-transparent colour.
			Path2 path = Path2.fromRect(new RectangleF2(0, 0, page.getWidth(), page.getHeight()));
			path.setBrush(new SolidBrush2(background));
			canvas.addChild((VisualElement) path);
		}
		Page2 documentPage;
		SvgRasterImageLoader loader = svgImage.getLoader();
		// The loader's document is loaded only once and reused on later rasterizations.
		if (loader.getDocument() == null) {
			documentPage = loader.loadDocument();
		} else {
			documentPage = loader.getDocument();
		}
		CanvasShape contentCanvas = new CanvasShape();
		canvas.addChild(contentCanvas);
		// The source bounds are the document's rounded size converted at 96 DPI. PageTransformer
		// maps them onto the output page size, borders and clipping bounds.
		RectangleF pageBounds = new RectangleF(0, 0,
				(float) UnitConverter.pixelsToPointsAt(documentPage.getRoundedWidth(), 96.0),
				(float) UnitConverter.pixelsToPointsAt(documentPage.getRoundedHeight(), 96.0));
		PageTransformer.applyPageTransform(contentCanvas, options.getPageWidth(), options.getPageHeight(),
				options.getBorderX(), options.getBorderY(), 96.0f, pageBounds, RectangleF.to_RectangleF(clippingBounds));
		// Only the document page's first child is attached, so any later children do not appear.
		contentCanvas.addChild(documentPage.getChild(0));
	}
}
