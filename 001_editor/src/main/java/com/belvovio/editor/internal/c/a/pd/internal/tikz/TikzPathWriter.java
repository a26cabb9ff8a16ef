/*
 * Turns an ElementStyle into TikZ path text in two separate pieces. buildPathCommand writes a
 * command head chosen by an action code (1 draw, 2 filldraw, 4 clip), followed by pen or fill-rule
 * options. buildPath writes the path body, either a straight point list or one Bezier segment,
 * depending on the node's line type. The two methods share no state, so callers join their
 * outputs. Every number goes through one six-digit decimal format with the LaTeX default context,
 * and coordinates and widths get a pt suffix.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tikz;

import com.belvovio.editor.internal.c.a.pd.internal.drawing4.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.LineStyleFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.latex.LatexUtils;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;

public class TikzPathWriter
{
	/**
	 * Keeps at most six fractional digits and drops trailing zeros, so 1.25 stays 1.25 and 3.0
	 * becomes 3.
	 */
	private static final String DECIMAL_FORMAT = "0.######";

	/**
	 * Any action code other than 1, 2 or 4 falls through both the switch and the option branches,
	 * so it returns an empty string.
	 */
	public String buildPathCommand(ElementStyle node, int action)
	{
		ManagedStringBuilder sb = new ManagedStringBuilder();
		switch (action)
		{
		case 1:
			sb.append(StringUtil.concat(new String[]
				{ "\\draw[", node.getText() }));
			break;
		case 2:
			sb.append(StringUtil.concat(new String[]
				{ "\\filldraw[", node.getLabel() }));
			break;
		case 4:
			sb.append("\\clip");
		}
		if ((action == 1) || (action == 4))
		{
			if (node.getPen() != null)
			{
                // The pen's brush must be a SolidBrush2, or this cast throws; only its alpha is
                // used here.
                SolidBrush2 solidBrush = (SolidBrush2) node.getPen().getBrush();
                Color2 color = solidBrush.getColor();
                if (color.getAlpha() < 255)
                {
                    sb.append(",draw opacity=" + Single.toText(color.getAlphaFraction(), DECIMAL_FORMAT, LatexUtils.defaultContext));
                }
                
				sb.append(",line width=" + Single.toText(node.getPen().getWidth(), DECIMAL_FORMAT, LatexUtils.defaultContext) + "pt");

                if (node.getPen().getDashStyle() != 0)
                {
                    sb.append(",dash pattern=" + LineStyleFormatter.formatDashPattern(node.getPen().getDashPattern(), node.getPen().getWidth()));
                    if (!Single.isEqual(node.getPen().getDashOffset(), 0.0f))
                    {
                        // The offset is scaled by the pen width, so an offset of 2 with a width of
                        // 1.5 gives dash phase=3pt.
                        sb.append(",dash phase=" + Single.toText(node.getPen().getDashOffset() * node.getPen().getWidth(), DECIMAL_FORMAT, LatexUtils.defaultContext)
                                + "pt");
                    }
                }

				// Only the start cap is read, and a value of 0 adds no cap option.
				if (node.getPen().getStartCap() != 0)
				{
					sb.append(",line cap=" + LineStyleFormatter.lineCapName(node.getPen().getStartCap()));
				}
				if (node.getPen().getLineJoin() != 0)
				{
					sb.append(",line join=" + LineStyleFormatter.lineJoinName(node.getPen().getLineJoin()));
				}
				// A limit of exactly 10 adds no option; any other value is written with
				// Single.format rather than the six-digit pattern.
				if (!Single.isEqual(node.getPen().getMiterLimit(), 10.0f))
				{
					sb.append(",miter limit=" + Single.format(node.getPen().getMiterLimit()));
				}
			}
			if (StringUtil.startsWith(sb.toString(), "["))
			{
				sb.append("]");
			}
		}
		else if (action == 2)
		{
			sb.append("]");
			// An order of 0 selects the even odd rule, and any other value selects nonzero.
			appendFillRule(node.getOrder(), sb);
		}
		return sb.toString();
	}

	/**
	 * Line type 0 writes the point list and 1 writes the curve, each honoring singleLine; any
	 * other type returns an empty string.
	 */
	public String buildPath(ElementStyle node, boolean singleLine)
	{
		ManagedStringBuilder output = new ManagedStringBuilder();
		switch (node.getLineType())
		{
		case 0:
			appendPointList(node, singleLine, output);
			break;
		case 1:
			appendCurveSegment(node, singleLine, output);
		}
		return output.toString();
	}

	private static void appendPointList(ElementStyle node, boolean singleLine, ManagedStringBuilder output)
	{
		List<PointF2> points = node.getPoints();
		if (singleLine)
		{
			appendPoints(points, output);
		}
		else
		{
			appendPointsWithBreaks(points, output);
		}
	}

	private static void appendCurveSegment(ElementStyle node, boolean singleLine, ManagedStringBuilder output)
	{
		// In multi-line mode the segment starts with a connector so it joins onto the path text
		// before it.
		if (!singleLine)
		{
			output.append(" -- ");
		}
		// Writes start .. controls (c1) and (c2) .. end, the TikZ form of one cubic Bezier
		// segment.
		output.append("(").append(Single.toText(node.getStartPoint().x, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt, ")
			.append(Single.toText(node.getStartPoint().y, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt) .. controls (")
			.append(Single.toText(node.getControlPoint1().x, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt, ")
			.append(Single.toText(node.getControlPoint1().y, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt) and (")
			.append(Single.toText(node.getControlPoint2().x, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt, ")
			.append(Single.toText(node.getControlPoint2().y, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt) .. (")
			.append(Single.toText(node.getEndPoint().x, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt, ")
			.append(Single.toText(node.getEndPoint().y, DECIMAL_FORMAT, LatexUtils.defaultContext))
			.append("pt)");
	}

	private static void appendPointsWithBreaks(List<PointF2> points, ManagedStringBuilder output)
	{
		for (int i = 0; i < points.size(); i++)
		{
			if (i >= 0)
			{
				output.append(" -- ");
			}
			output.append(StringUtil.concat(new String[]
				{ "(", Single.toText(points.get(i).x, DECIMAL_FORMAT, LatexUtils.defaultContext), "pt, ",
					Single.toText(points.get(i).y, DECIMAL_FORMAT, LatexUtils.defaultContext), "pt)" }));
			// Line breaks go between points only, so the output never ends with a newline.
			if (i < points.size() - 1)
			{
				output.append(Environment2.getNewLine());
			}
		}
	}

	private static void appendPoints(List<PointF2> points, ManagedStringBuilder output)
	{
		for (int i = 0; i < points.size(); i++)
		{
			// Connectors go only between points, so (1,2) and (3,4) give (1pt, 2pt) -- (3pt, 4pt),
			// and an empty list gives nothing.
			if (i > 0)
			{
				output.append(" -- ");
			}
			output.append(StringUtil.concat(new String[]
				{ "(", Single.toText(points.get(i).x, DECIMAL_FORMAT, LatexUtils.defaultContext), "pt, ",
					Single.toText(points.get(i).y, DECIMAL_FORMAT, LatexUtils.defaultContext), "pt)" }));
		}
	}

	private static void appendFillRule(int fillRule, ManagedStringBuilder output)
	{
		output.append(fillRule == 0 ? "[even odd rule]" : "[nonzero rule]");
	}
}
