/*
 * Translates pens, brushes and images into PDF content-stream operators written through the shared
 * operators object. It uses the document context for color state and the pattern state for
 * resource names. getDashArray picks a built-in or custom dash pattern and scales it by pen width.
 * Brushes become either a direct color or a pattern color, and images are placed by a matrix that
 * maps the unit square onto the target rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.ISolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.BrushPatternBase;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PatternState;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.images2.ImageXObject;

public class PdfPainter
{
	/**
	 * Dash patterns are given in units of line width and are scaled by getDashArray.
	 */
	private static final float[] EMPTY_DASH = new float[0];
	private static final float[] DASH_3_1 = new float[]
	{
			3, 1
	};
	private static final float[] DASH_1_1 = new float[]
	{
			1, 1
	};
	private static final float[] DASH_3_1_1_1 = new float[]
	{
			3, 1, 1, 1
	};
	private static final float[] DASH_3_1_1_1_1_1 = new float[]
	{
			3, 1, 1, 1, 1, 1
	};

	private final DocumentContext writer;
	private final BrushPatternBase operators;
	private final PatternState resourceNames;

	public PdfPainter(DocumentContext writer, PatternState resourceNames, BrushPatternBase operators)
	{
		this.writer = writer;
		this.resourceNames = resourceNames;
		this.operators = operators;
	}

	/**
	 * Writes the array first, then the phase, then d, which is the operand order PDF's d operator
	 * takes.
	 */
	private static void writeDashPattern(float[] dashArray, float dashPhase, BrushPatternBase operators)
	{
		operators.write(dashArray);
		operators.write(" ");
		operators.write(ContentStream.format(dashPhase));
		operators.write(" d ");
	}

	/**
	 * Dash cap takes priority, and the end cap is read only when the dash cap is neither 1 nor 2.
	 * Both map 1 to 2 and 2 to 1, and anything else gives 0.
	 */
	private static int lineCapCode(Pen2 pen)
	{
		switch (pen.getDashCap())
		{
			case 1:
				return 2;
			case 2:
				return 1;
		}

		switch (pen.getEndCap())
		{
			case 1:
				return 2;
			case 2:
				return 1;
		}

		return 0;
	}

	/**
	 * Reads the start cap with the same swapped mapping as lineCapCode: 1 to 2, 2 to 1, anything
	 * else 0.
	 */
	private static int fillRuleCode(Pen2 pen)
	{
		switch (pen.getStartCap())
		{
			case 1:
				return 2;
			case 2:
				return 1;
		}

		return 0;
	}

	/**
	 * Only join code 2 becomes 1; every other value, including unknown ones, becomes 0.
	 */
	private static int lineJoinCode(Pen2 pen)
	{
		switch (pen.getLineJoin())
		{
			case 2:
				return 1;

			default:
			{
				return 0;
			}
		}
	}

	/**
	 * Style 5 uses the caller's dashArray, styles 0 to 4 use a built-in pattern, and any other
	 * style throws. The chosen array goes through Array2 deepClone before scaleDashArray, which
	 * overwrites the elements of the array it receives.
	 */
	public static float[] getDashArray(int style, float[] dashArray, float width, boolean strokeInclusive)
	{
		float[] result;

		switch (style)
		{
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
				result = dashArray;
				break;

			default:
				throw new InvalidOperationException2("Unknown dash style.");
		}

		result = TypeHelper.cast(Array2.wrap(result).deepClone(), float[].class);
		scaleDashArray(width, result, strokeInclusive);
		return result;
	}

	/**
	 * Widths below 1 count as 1. Even indexes are dashes and odd ones gaps. With strokeInclusive
	 * each dash grows by 1 and each gap shrinks by 1 before multiplying: style 1 at width 2 turns
	 * [3, 1] into [8, 0], or [6, 2] without strokeInclusive.
	 */
	private static void scaleDashArray(float width, float[] dashArray, boolean strokeInclusive)
	{
		width = MathUtil.max(width, 1);
		for (int i = 0; i < dashArray.length; i++)
		{
			if (HexUtil.isEven(i))
			{
				float value = dashArray[i];
				if (strokeInclusive)
				{
					value += 1;
				}
				dashArray[i] = value * width;
			}
			else
			{
				float value = dashArray[i];
				if (strokeInclusive)
				{
					value -= 1;
				}
				dashArray[i] = value * width;
			}
		}
	}

	/**
	 * Type 0 is set as a solid color. Any other type is registered as a pattern resource, the
	 * content stream state is saved, the Pattern color space is selected, and the pattern is
	 * applied with SCN for stroking or scn for filling.
	 */
	public void writeBrush(IBrush input, boolean isStroke)
	{
		switch (input.getType())
		{
			case 0:
				writeSolidBrush((ISolidBrush) input, isStroke);
				break;
			default:
				BrushPattern pattern = this.resourceNames.create(input);
				this.writer.getDocumentSettings().getContentStream().saveState();
				this.writer.getDocumentSettings().setColorSpace(ColorSpace2.getPattern(), isStroke);
				this.operators.writeFormat("/{0} {1}", pattern.getResourceName(), isStroke ? "SCN" : "scn");
				break;
		}
	}

	private void writeSolidBrush(ISolidBrush input, boolean isStroke)
	{
		DrawingColor drawingColor = DrawingColor.fromPdfColor(input.getColor().getValues());

		// In PDF/A mode, an alpha below 255 (read as 0 to 255 through & 255) makes the color blend
		// with one whose four components are all 255, instead of being written as it is.
		if (this.writer.isPdfA() && (input.getColor().getAlpha() & 255) < 255)
		{
			drawingColor = DrawingColor.blend(drawingColor, new DrawingColor(255, 255, 255, 255));
		}
		this.writer.getDocumentSettings().setColor(drawingColor.toPdfColor().getValues(), isStroke);
	}

	/**
	 * The matrix maps the image's unit square onto rect. needFlip negates the height and moves the
	 * origin to the top edge: rect (10, 20, 100, 50) gives [100 0 0 -50 10 70], drawing the image
	 * upside down within the same box.
	 */
	public void writeImage(byte[] file, Rectangle2 rect, boolean needFlip)
	{
		Matrix2 matrix;
		if (needFlip)
		{
			// Flip the picture using transformation matrix.
			matrix = new Matrix2(rect.getWidth(), 0, 0, -rect.getHeight(), rect.getX(), rect.getY() + rect.getHeight());
		}
		else
		{
			matrix = new Matrix2(rect.getWidth(), 0, 0, rect.getHeight(), rect.getX(), rect.getY());
		}
		// cm concatenates onto the current transformation and is written without a save or restore
		// around it here, so it stays in effect for the operators that follow.
		this.operators.write(matrix, "cm");
		ImageXObject imageXObject = this.resourceNames.createImage(file);
		this.operators.writeFormat("/{0} Do", imageXObject.getName());
	}
}
