package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.ContentVisitor;
import com.belvovio.editor.internal.pdf.content.ImageRenderer;
import com.belvovio.editor.internal.pdf.content.SvgRenderer;
import com.belvovio.editor.internal.pdf.content.TextRenderer;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

import java.awt.Graphics2D;

/**
 * Passes render contexts to the renderer, or to the text renderer when their index is below the threshold.
 */
class PageRenderer2 {
	private int threshold;
	private ContentVisitor visitor;
	private TextRenderer textRenderer;
	
	PageRenderer2(ContentVisitor renderer) {
		this.visitor = renderer;
		// The text renderer wraps the same visitor.
		textRenderer = new TextRenderer(renderer);
		// With 0, only contexts with a negative index go to the text renderer.
		threshold = 0;
	}
	
	ContentVisitor getRenderer() {
		return visitor;
	}

	/**
	 * Completes graphics.
	 */
	void finish() {
		visitor.finish();
	}

	/**
	 * Initializes graphics.
	 */
	void begin() throws Exception {
		visitor.begin();
	}

	/**
	 * Draws the specified text string.
	 * 
	 * @param context The context in which text string is located.
	 * @param localizer The input stream source passed to the SVG renderer.
	 * @param text The string to draw.
	 */
	void drawString(RenderContext3 context, InputStreamSource localizer, String text)
	throws Exception
	{
		// At or above the threshold the visitor must be the SvgRenderer made for image type 68.
		// Otherwise the cast fails.
		if (context.getIndex() < threshold) {
			textRenderer.render(context);
		} else {
			((SvgRenderer) visitor).drawString(context, localizer, text);
		}
	}

	/**
	 * Draws specified graphics context.
	 * 
	 * @param context The render context in which graphics context is located.
	 * @param image The graphics context to draw.
	 */
	void drawShape(RenderContext3 context, GraphicsContext2 image)
	throws Exception
	{
		// At or above the threshold the visitor must be an ImageRenderer, so the SVG type cannot
		// take this path.
		if (context.getIndex() < threshold) {
			textRenderer.render(context);
		} else {
			((ImageRenderer) visitor).drawGraphics(context, image);
		}
	}

	/**
	 * Renders the graphics context.
	 * 
	 * @param context The render context in which graphics context is located.
	 * @param image The graphics context to render.
	 */
	void paint(RenderContext3 context, Graphics2D image)
	throws Exception
	{
		// Same ImageRenderer requirement as drawShape.
		if (context.getIndex() < threshold) {
			textRenderer.render(context);
		} else {
			((ImageRenderer) visitor).paint(context, image);
		}
	}

	/**
	 * Renders the render context.
	 * 
	 * @param context The render context to process.
	 */
	void render(RenderContext3 context) throws Exception {
		if (context.getIndex() < threshold) {
			textRenderer.render(context);
		} else {
			// Uses the visitor's generic render, so it works with either renderer type.
			visitor.render(context);
		}
	}

	/**
	 * Gets the threshold below which contexts go to the text renderer.
	 * 
	 * @return Current value.
	 */
	int getThreshold() {
		return threshold;
	}

	/**
	 * Sets the threshold below which contexts go to the text renderer.
	 * 
	 * @param value Current value.
	 */
	void setThreshold(int value) {
		threshold = value;
	}

	/**
	 * Create a renderer according to the specified type of image or options.
	 * 
	 * @param options Instance of ImageOrPrintOptions.
	 * @param defaultFontProvider Provider of the default font.
	 * @return Created renderer.
	 */
	static PageRenderer2 create(ImageOrPrintOptions options, WorksheetCollection defaultFontProvider) {
		// The workbook's default font name is passed only when the option asks for it, otherwise
		// null.
		FontFallbackResolver fontFallbackResolver = new FontFallbackResolver(
			options.getCheckWorkbookDefaultFont() ? defaultFontProvider.getDefaultFont().getName() : null,
			options.getDefaultFont());

		ContentVisitor renderer = null;
		// Every image type other than 68 gets an ImageRenderer.
		if (options.getImageType() == 68) { // SVG image type
			renderer = new SvgRenderer(fontFallbackResolver, options.getSVGFitToViewPort(), options.isOptimized());
		} else {
			renderer = new ImageRenderer(fontFallbackResolver);
		}

		return new PageRenderer2(renderer);
	}
}
