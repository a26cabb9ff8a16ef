/*
 * Renders a WmfImage into a Page2 layout tree. The static helpers record the metafile with a
 * WmfRenderer into an EmfRenderer, which serves as the vector canvas. rasterize builds a bordered
 * page and fills the background by render mode. It then records the metafile with the caller's
 * options and fits the recording into a content canvas with PageTransformer. The page field holds
 * the last result. The constructor's render mode drives the background and watermark, while the
 * recording mode comes from the options.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.WmfRasterizationOptions;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.WmfRenderer;
import com.belvovio.editor.internal.metafile2.MetafileHeader;

public class WmfRasterizer extends EvaluationWatermark {
	private final WmfImage wmfImage;
	private final int renderMode;
	private Page2 page;
	private Color2 background = com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.DEFAULT_BACKGROUND;

	public WmfRasterizer(WmfImage image, int renderMode) {
		this.wmfImage = image;
		this.renderMode = renderMode;
	}

	public int getRenderMode() {
		return renderMode;
	}

	public Page2 getPage() {
		return page;
	}

	public WmfImage getWmfImage() {
		return wmfImage;
	}

	public static void drawWmf(CompositeNode2 root, WmfImage wmfImage, int renderMode) {
		// The recording is done with default options, so background and page sizing are not
		// applied; only the optimized root tree is attached.
		VectorCanvas emfRoot = recordWmf(wmfImage, renderMode);
		root.addChild(emfRoot.getOptimizedRoot());
	}

	public static VectorCanvas recordWmf(WmfImage wmfImage, int renderMode) {
		EmfRenderer emfRenderer = new EmfRenderer(wmfImage.getHeader(), new VectorRasterizationOptions());
		WmfRenderer wmfRenderer = new WmfRenderer(wmfImage, emfRenderer, renderMode);
		// initialize drives the recording into emfRenderer, which is returned already filled.
		wmfRenderer.initialize();
		return (emfRenderer);
	}
	
	@Override
	public Page2 rasterize(VectorRasterizationOptions options, Rectangle clippingBounds) {
		MetafileRasterizationOptions metafileRasterizationOptions = requireOptions(MetafileRasterizationOptions.class, options);
		// Border counted on both sides, converted at 96 DPI; e.g. page height 300 with borderY 5
		// converts 310 pixels.
		page = new Page2((float)UnitConverter.pixelsToPointsAt(options.getPageWidth() + options.getBorderX() * 2, 96D),
				(float)UnitConverter.pixelsToPointsAt(options.getPageHeight() + options.getBorderY() * 2, 96D));
		drawContent(metafileRasterizationOptions, clippingBounds);
		// Mode 1 skips the watermark; every other mode adds it.
		if (renderMode != 1) {
			addWatermark(page, wmfImage, Color2.DEFAULT_BACKGROUND);
		}
		return page;
	}

	private void drawContent(MetafileRasterizationOptions options, Rectangle clippingBounds) {
		MetafileHeader header = wmfImage.getHeader();
		CanvasShape canvas = new CanvasShape();
		page.addChild(canvas);
		// Background fill follows the same rule as the other rasterizers, over the exact page
		// size.
		background = new Color2(options.getBackgroundColor().toArgb());
		// fill the page with the background color depending on the render mode
		if ((renderMode == 0 && Color2.isEqual(background, com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2.DEFAULT_BACKGROUND))
				|| (renderMode == 1 && !background.isTransparent())) {
			Path2 path = Path2.fromRect(new RectangleF2(0.0F, 0.0F, page.getWidth(), page.getHeight()));
			path.setBrush(new SolidBrush2(background));
			canvas.addChild((VisualElement) path);
		}
		CanvasShape contentCanvas = new CanvasShape();
		canvas.addChild(contentCanvas);
		// Source bounds come from the header's scaling; a sized header keeps the size but moves
		// the origin to (0,0).
		RectangleF pageBounds = RectangleF.to_RectangleF(header.getScaling().getBounds());
		if (header.isSized()) {
			pageBounds = new RectangleF(PointF.getEmpty(), pageBounds.getSize());
		}
		// Clipping bounds are passed through the same header scaling so they share units with
		// pageBounds.
		RectangleF intersectionBounds = RectangleF.to_RectangleF(header.getScaling().scaleRectangle(RectangleF.to_RectangleF(clippingBounds)));
		EmfRenderer emfRenderer = new EmfRenderer(header, options);
		
		// Recording mode defaults to 0 unless the options are WmfRasterizationOptions. It is
		// independent of the renderMode field.
		int wmfRenderMode = 0;
		WmfRasterizationOptions rasterizationOptions = TypeHelper.tryCast(options, WmfRasterizationOptions.class);
		if (rasterizationOptions != null) {
			wmfRenderMode = rasterizationOptions.getRenderMode();
		}

		WmfRenderer wmfRenderer = new WmfRenderer(wmfImage, emfRenderer, wmfRenderMode);
		// Must precede the getState check below, which reads the transform left after recording.
		wmfRenderer.initialize();
		contentCanvas.addChild(emfRenderer.getOptimizedRoot());
		// Clones are passed so the transformer cannot alter these locals.
		PageTransformer.applyPageTransform(contentCanvas, options.getPageWidth(), options.getPageHeight(), options.getBorderX(), options.getBorderY(), 96.0f, pageBounds.Clone(), intersectionBounds.Clone());
		// drop the translation part of the page matrix when the recorded transform is already offset
		if (!header.isSized() && (emfRenderer.getState().getTransform().getTranslateX() != 0.0F || emfRenderer.getState().getTransform().getTranslateY() != 0.0F)) {
			// Only the linear part is kept; e.g. a matrix (2, 0, 0, 2, 15, 20) becomes (2, 0, 0,
			// 2, 0, 0).
			Matrix2 m = contentCanvas.getMatrix();
			contentCanvas.setMatrix(new Matrix2(m.getM11(), m.getM12(), m.getM21(), m.getM22(), 0.0F, 0.0F));
		}
	}
}
