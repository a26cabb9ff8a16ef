/*
 * Supplies the shared drawing steps for record operators that turn text into GlyphRun and
 * FrameElement objects. Around each record, beforeExecute adds a new ParagraphElement to the
 * current ContainerElement surface and makes it current. Glyph runs and frames added to the
 * surface during the record therefore land in that paragraph. afterExecute then restores the old
 * surface and drops any matrix saved by applyMatrix. drawString and drawStringAt give each glyph
 * run a transform built from the device matrix, then the saved matrix when present, then a
 * placement matrix. Clipping, font-mode and render-mode hooks do nothing here.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.rendering.GraphicsConverter;
import com.belvovio.editor.internal.c.a.s.internal.rendering.TransformHelper;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush;
import com.belvovio.editor.internal.c.a.s.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Pen;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Vector;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pathops.TextRunOperator;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;

/**
 * Base for operators that render records as glyph runs and frames inside a paragraph element.
 */
public abstract class BaseRenderer extends TextRunOperator {
	/**
	 * Matrix saved by applyMatrix and applied to text drawn later.
	 */
	private Matrix savedState;

	/**
	 * Surface that was current before the record; it is restored afterwards.
	 */
	private ContainerElement contentStream;

	protected BaseRenderer(HandlerVisitor visitor) {
		super(visitor);
	}

	@Override
	protected void beforeExecute(EmfRecord2 record, DeviceContext dc) {
		super.beforeExecute(record, dc);
		// Kept so that afterExecute can switch back. The current surface must be a
		// ContainerElement here.
		contentStream = (ContainerElement) dc.getSurface();
		ParagraphElement para = new ParagraphElement();
		// The paragraph is attached to the old surface before it becomes current. Its content
		// stays in the tree after the old surface is restored.
		contentStream.add(para);
		//Paragraph is the surface now
		dc.setSurface(para);
	}

	/**
	 * Pairs with beforeExecute. Without the restore, drawing after this record would keep going
	 * into this record's paragraph.
	 */
	@Override
	protected void afterExecute(EmfRecord2 record, DeviceContext dc) {
		//Switch surface back
		dc.setSurface(contentStream);
		// Dropping the saved matrix keeps a matrix set during one record from transforming text
		// drawn for the next record.
		if (savedState != null) {
			savedState = null;
		}
	}

	@Override
	protected GraphicsState createTextState(DeviceContext dc) {
		// No text state is kept, and applyTextState below ignores whatever it receives.
		return null;
	}

	@Override
	protected void applyTextState(GraphicsState textState, DeviceContext dc) {
	}

	/**
	 * Clip requests, like font-mode and render-mode requests below, have no effect in this
	 * renderer.
	 */
	@Override
	protected void clipTo(Rectangle clipRect, int renderMode, DeviceContext dc) {
	}

	@Override
	protected void setFontMode(int mode, DeviceContext dc) {
	}

	@Override
	protected void applyRenderMode(int mode, DeviceContext dc) {
	}

	@Override
	protected void drawString(String text, EditorFont font, TransformablePaint fill, RectangleF layoutArea,
							  StringFormat format, byte segmentId, long osFileAddr, DeviceContext dc, boolean useAdvances) {
		// The font is looked up by family name, em size and style. measureString uses the height
		// instead of the em size.
		FontMetrics font2d = FontManager.getInstance().createFontForName(
				font.getFamilyName(), font.getEmSize(), font.getStyle());
		// The converted fill brush becomes the glyph run's brush. The text source is set
		// separately below to a black pen.
		Brush fontBrush = GraphicsConverter.convertFill(fill);

		GlyphRun glyphRun = new GlyphRun(font2d, fontBrush, null, layoutArea.getLocation().copy(),
				text, layoutArea.getSize().copy(), 0);
		// Combine the world matrix with the saved matrix, if any.
		Matrix worldMatrix = dc.computeMatrix().copy();
		if (savedState != null) {
			worldMatrix.multiply(savedState, 0);
		}
		// The placement matrix is built from the layout origin converted to int by
		// TypeHelper.toInt, the layout size, the font, and the device's poly fill mode value.
		DrawingMatrix m = TransformHelper.buildTransform(
				Vector.toPointF(new Vector(TypeHelper.toInt(layoutArea.getLocation().getX(), 13), TypeHelper.toInt(layoutArea.getLocation().getY(), 13))).copy(),
				new DrawingMatrix(),
				layoutArea.getSize().copy(),
				font2d,
				(int) dc.getPolyFillMode(),
				0);
		// The placement matrix is multiplied in after the saved matrix, so the device matrix comes
		// first, then the saved matrix, then placement.
		worldMatrix.multiply(GraphicsConverter.toMatrixData(m));
		glyphRun.setTransform(GraphicsConverter.toMatrix(worldMatrix));
		glyphRun.copySizeTo(layoutArea.getSize().copy());
		glyphRun.setTextSource(new Pen(Color.Black));
		((ContainerElement) dc.getSurface()).add(glyphRun);
	}

	@Override
	protected void drawStringAt(String text, EditorFont font, TransformablePaint fill, PointF origin, StringFormat format, byte segmentId, long osFileAddr, DeviceContext dc, boolean useAdvances) {
		FontMetrics font2d = FontManager.getInstance().createFontForName(
				font.getFamilyName(), font.getEmSize(), font.getStyle());
		Brush fontBrush = GraphicsConverter.convertFill(fill);
		// With no layout area, the glyph run gets an empty SizeF and is placed by the origin
		// alone.
		GlyphRun glyphRun = new GlyphRun(font2d, fontBrush, null, origin.copy(), text, new SizeF(), 0);

		// Combine the world matrix with the saved matrix, if any.
		Matrix worldMatrix = dc.computeMatrix().copy();
		if (savedState != null) {
			worldMatrix.multiply(savedState, 0);
		}


		// As in drawString, the poly fill mode value is passed on as the metrics flags.
		int metricsFlags = (int) dc.getPolyFillMode();

		DrawingMatrix actualTransform = new DrawingMatrix();
		// Only a vertical shift by the font's corner offset is applied. The horizontal position
		// comes from the origin given to the glyph run.
		actualTransform.translate(0, TransformHelper.getCornerOffset(font2d, metricsFlags), 0);

		// Apply transformation.
		worldMatrix.multiply(GraphicsConverter.toMatrixData(actualTransform));
		glyphRun.setTransform(GraphicsConverter.toMatrix(worldMatrix));

		glyphRun.copySizeTo(new SizeF());
		glyphRun.setTextSource(new Pen(Color.Black));
		((ContainerElement) dc.getSurface()).add(glyphRun);
	}

	/**
	 * Draws the bounds as a rectangle frame filled with the device brush. It uses only the device
	 * matrix, without the matrix saved by applyMatrix.
	 */
	@Override
	protected void drawGlyphRun(BitmapSurface glyphRun, RectangleF bounds, DeviceContext dc) {
		FrameElement frame = FrameElement.create(bounds.copyRect());
		frame.setTransform(GraphicsConverter.toMatrix(dc.computeMatrix()));
		frame.setFill(GraphicsConverter.convertFill(dc.getBrush()));
		((ContainerElement) dc.getSurface()).add(frame);
	}

	/**
	 * Measures with the font's height rather than the em size used when drawing.
	 */
	@Override
	protected SizeF measureString(String text, EditorFont font, PointF origin, StringFormat format, DeviceContext dc) {
		FontManager fm = FontManager.getInstance();
		FontMetrics fm2d = fm.createFontForName(
				font.getFamilyName(), font.getHeight(), font.getStyle());
		return fm2d.measure(text);
	}

	/**
	 * Gets the pen position after the text from DrawingUtils.textOffset and writes it into a copy
	 * of currentPos, which is returned.
	 */
	@Override
	protected PointF advanceText(PointF currentPos, String text, EditorFont font, int flags, float transformScaleX, DeviceContext dc) {
		PointF outLocation = currentPos.copy();
		// The finally block disposes the render context even if textOffset throws. Disposal is
		// skipped only when fromGraphics returned null.
		RenderContext renderContext = RenderContext.fromGraphics(dc.getRenderTarget());
		// The combined mask equals 0xffe7. For example, flags 0x1F become 0x07, and 0x10018
		// becomes 0.
		try {
			// Keep the low 16 bits of the flags and clear bits 3 and 4.
			PointF newPos = DrawingUtils.textOffset(currentPos.copy(), text, font, renderContext,
					flags & 0xffff & 0xffe7 & 0xffff, transformScaleX);
			newPos.copyTo(outLocation);
		} finally {
			if (renderContext != null) {
				renderContext.dispose();
			}
		}
		return outLocation;
	}

	/**
	 * The saved matrix stays until afterExecute clears it or another applyMatrix call replaces it.
	 * Only drawString and drawStringAt read it.
	 */
	@Override
	protected void applyMatrix(Matrix matrix, DeviceContext dc) {
		// Save the matrix; it is applied to text drawn later.
		this.savedState = matrix.copy();
	}
}
