/*
 * Emits PDF content-stream operators that turn a pen or brush into stroke and fill state.
 * writeLineStyle writes the paint first, then line width, cap, join, an optional miter limit and
 * an optional dash pattern. writePaint writes either a solid color or a pattern resolved through
 * the page resources. writeImagePattern draws an image resource inside a save/restore pair, using
 * a matrix that maps the unit square onto the target rectangle. State-setting operators go through
 * graphicsState.getDataWriter(), while raw operator text is written to writer.
 */
package com.belvovio.editor.internal.pdf.content2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.BoundingBox;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.pdfimage.PdfImageWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageResources;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStream;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.dz;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.drawing6.SolidBrush2;

public class GraphicsStateWriter {

	/**
	 * Initializes a new instance of the {@link GraphicsStateWriter} class.
	 */
	public GraphicsStateWriter(PdfWriterContext graphicsState, PageResources resourceManager, PdfStream writer) {
		// The three collaborators are stored once and never replaced. State changes pass writer to
		// the data writer, so both paths append to the same stream.
		this.graphicsState = graphicsState;
		this.resourceManager = resourceManager;
		this.writer = writer;
	}

	private final PdfWriterContext graphicsState;
	private final PageResources resourceManager;
	private final PdfStream writer;

	/**
	 * Writes current pen state.
	 */
	public final void writeLineStyle(Pen2 pen) {
		// Paint is written with isStroke true, so a pattern brush selects the stroking pattern
		// before width, cap and join follow.
		this.writePaint(pen.getBrush(), true);
		this.graphicsState.getDataWriter().setLineWidth(pen.getPenWidth(), this.writer);

		int lineCapCode = GraphicsStateWriter.getLineCapCode(pen);
		this.graphicsState.getDataWriter().setLineCap(lineCapCode, this.writer);

		int lineJoinCode = GraphicsStateWriter.getLineJoinCode(pen);
		this.graphicsState.getDataWriter().setLineJoin(lineJoinCode, this.writer);

		// The miter limit is written only when the pen's dash cap is 3; for any other value the
		// miter limit already in effect is left unchanged.
		if (pen.getDashCap() == 3) {
			this.graphicsState.getDataWriter().setMiterLimit(pen.getMiterLimit(), this.writer);
		}

		if (pen.getDashStyle() != 0) {
			int lineCapBit = 0;
			// When both pen caps map to 0, the cap is written a second time from the compound
			// count: a count of 2 gives 1, anything else gives 0.
			if (lineCapCode == 0) {
				lineCapBit = GraphicsStateWriter.getDashOffsetFlag(pen);
				this.graphicsState.getDataWriter().setLineCap(lineCapBit, this.writer);
			}

			// Example: a pen with start cap 2 gives lineCapCode 1, so useAsDashArray is true and
			// getDashArray lengthens each dash by one unit and shortens each gap by one unit
			// before scaling.
			boolean useAsDashArray = lineCapCode != 0 || lineCapBit != 0;
			GraphicsStateWriter.writeDashArray(GraphicsStateWriter.getDashArray(pen, useAsDashArray), pen.getDashOffset(), this.writer);
		}
	}

	/**
	 * Produces the text "<floats> <phase> d ", appending the PDF dash operator after the array and
	 * the formatted phase.
	 */
	private static void writeDashArray(float[] dashArray, float dashPhase, PdfStream writer) {
		writer.writeFloats(dashArray);
		writer.writeText(" ");
		writer.writeText(PdfStreamWriter.formatReal(dashPhase));
		writer.writeText(" d ");
	}

	/**
	 * Writes current brush state.
	 */
	public final void writePaint(Brush2 brush, boolean isStroke) {
		// Kind 0 is handled as a SolidBrush2. Every other kind becomes a pattern: the pattern
		// color space is selected, then the pattern is named with SCN for stroking or scn for
		// filling.
		switch (brush.getKind()) {
		case 0:
			this.writeSolidColor((SolidBrush2) brush, isStroke);
			break;
		default: {
			// The clip is passed as a copy, so the resolved pattern never holds the current
			// state's live matrix.
			PdfPattern pdfPattern = this.resourceManager.resolvePattern(brush, this.graphicsState.getDataWriter().getState().getClip().copy());
			this.graphicsState.getDataWriter().setColor(ColorSpace2.getPattern(), isStroke, this.writer);
			writer.writeLine("/{0} {1}", pdfPattern.getResourceName(), isStroke ? "SCN" : "scn");
			break;
		}
		}
	}

	private void writeSolidColor(SolidBrush2 solidBrush, boolean isStroke) {
		Color2 color = solidBrush.getColor();
		// In PDF/A mode, any color with alpha below 255 is blended with opaque white. This writes
		// an opaque color instead of relying on transparency.
		if (this.graphicsState.isPdfACompliant() && solidBrush.getColor().alpha() < 255) {
			color = Color2.blend(color, new Color2(0xFF, 0xFF, 0xFF, 0xFF));
		}

		this.graphicsState.getDataWriter().setColor(color, isStroke, this.writer);
	}

	/**
	 * Writes current brush image state.
	 */
	public final void writeImagePattern(byte[] data, RectangleTransform brushRect, RectangleF2 fillRect, BoundingBox dataRect, boolean isMask) {
		// The save/restore pair confines the concatenated matrix to this single image draw.
		this.graphicsState.getDataWriter().saveState(this.writer);
		Matrix2 matrix7;
		if (isMask) {
			// A mask is flipped vertically: the matrix maps y=0 to the rectangle's top and y=1 to
			// its bottom. For a fillRect of (0,0,8,8) this gives (8,0,0,-8,0,8).
			matrix7 = new Matrix2(fillRect.getWidth(), 0, 0, -fillRect.getHeight(), fillRect.getX(), fillRect.getY() + fillRect.getHeight());
		} else {
			matrix7 = new Matrix2(fillRect.getWidth(), 0, 0, fillRect.getHeight(), fillRect.getX(), fillRect.getY());
		}

		this.graphicsState.getDataWriter().concatMatrix(matrix7, this.writer);
		PdfImageWriter pdfImageWriter = this.resourceManager.getOrAddImage(data, brushRect, dataRect);
		writer.writeLine("/{0} Do", pdfImageWriter.getResourceName());

		this.graphicsState.getDataWriter().restoreState(this.writer);
	}

	/**
	 * Gets the line cap code.
	 */
	private static int getLineCapCode(Pen2 pen) {
		// Start cap 1 maps to 2 and start cap 2 maps to 1. Any other start cap falls back to the
		// end cap with the same mapping, and the result is 0 when neither cap matches.
		switch (pen.getStartCap()) {
		case 1:
			return 2;
		case 2:
			return 1;
		default: {
			switch (pen.getEndCap()) {
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 0;
			}
		}
		}
	}

	/**
	 * Gets the line join code.
	 */
	private static int getLineJoinCode(Pen2 pen) {
		// The join code is taken from the dash cap, not from a join property: dash cap 1 gives 2,
		// dash cap 2 gives 1, and anything else gives 0.
		switch (pen.getDashCap()) {
		case 1:
			return 2;
		case 2:
			return 1;
		default:
			return 0;
		}
	}

	/**
	 * Gets the dash offset flag.
	 */
	private static int getDashOffsetFlag(Pen2 pen) {
		switch (pen.getCompoundCount()) {
		case 2:
			return 1;
		default:
			return 0;
		}
	}

	private static final float[] EMPTY_DASH = new float[0];
	private static final float[] DASH_3_1 = new float[] { 3f, 1f };
	private static final float[] DASH_1_1 = new float[] { 1f, 1f };
	private static final float[] DASH_3_1_1_1 = new float[] { 3f, 1f, 1f, 1f };
	private static final float[] DASH_3_1_1_1_1_1 = new float[] { 3f, 1f, 1f, 1f, 1f, 1f };

	/**
	 * Gets the dash array.
	 */
	private static float[] getDashArray(Pen2 pen, boolean useAsDashArray) {
		float[] result;
		switch (pen.getDashStyle()) {
		case 0:
			result = EMPTY_DASH;
			break;
		case 1:
			result = DASH_3_1;
			break;
		case 2:
			result = DASH_1_1;
			break;
		case 3:
			result = DASH_3_1_1_1;
			break;
		case 4:
			result = DASH_3_1_1_1_1_1;
			break;
		case 5:
			result = pen.getDashPattern();
			break;
		default:
			throw new InvalidOperationException("Unknown dash style.");
		}

		// scaleDashArray writes into the array it receives, so it is given the deepClone result
		// rather than the shared constant arrays or the pen's own pattern.
		result = TypeHelper.coerce(dz.w9(result).deepClone(), float[].class);
		GraphicsStateWriter.scaleDashArray(pen, result, useAsDashArray);
		return result;
	}

	/**
	 * Scales the dash array.
	 */
	private static void scaleDashArray(Pen2 pen, float[] dashArray, boolean useAsDashArray) {
		// The scale comes from ge.w9 applied to the pen width and 1. Even indexes are treated as
		// dashes and odd indexes as gaps.
		float scale = ge.w9(pen.getPenWidth(), 1f);
		for (int i = 0; i < dashArray.length; i++) {
			if (ArgumentGuard.isEvenIndex(i)) {
				if (useAsDashArray) {
					// Example: DASH_3_1 with useAsDashArray and a scale of 2 becomes [(3+1)*2,
					// (1-1)*2] = [8, 0]. Without the adjustment, the same input becomes [6, 2].
					dashArray[i] = (dashArray[i] + 1f) * scale;
				} else {
					dashArray[i] *= scale;
				}
			} else {
				if (useAsDashArray) {
					dashArray[i] = (dashArray[i] - 1f) * scale;
				} else {
					dashArray[i] *= scale;
				}
			}
		}
	}

}
