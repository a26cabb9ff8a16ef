/*
 * Turns path command strings into arrays of OdGraphicObject segments that all belong to one parent
 * object. parsePath first calls separateCommands to put spaces around command letters and minus
 * signs, then splits the text on spaces. It walks the tokens with a single index: a one-letter
 * command token sets the current command, and the matching read helper parses that command's
 * numbers into a new segment and returns the index of the next unread token. Every number is
 * multiplied by offsetX or offsetY, and absolute (uppercase) commands also add the start point.
 * parseEllipse handles the single keyword "ellipse" on its own, as a full closed ellipse over a
 * bounding box.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathdata;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdAngleEllipse;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdArc;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdClosePath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCurveTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEllipticalQundrant;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEndPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdGraphicObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLineTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMoveTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdNoFillPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdNoStrokePath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdShortCurveTo;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.evaluator.ExpressionEvaluator;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Keeps no state between calls: every member is static, and the private constructor means no
 * instances are made.
 */
public final class PathDataParser
{
	////////////////////////////////////////////////////////////////// 
	// CONSTANTS
	////////////////////////////////////////////////////////////////// 
	
	private static final StringSwitchMap commandTable = new StringSwitchMap
	(
		"ellipse",
		"l", "L",
		"m", "M",
		"u", "U",
		"c", "C",
		"b", "B",
		"v", "V",
		"H", "h",
		"w", "W",
		"z", "Z",
		"n", "N",
		"f", "F",
		"s", "S",
		"y", "Y",
		"x", "X"
	);
	
	////////////////////////////////////////////////////////////////// 
	// CONSTRUCTORS
	////////////////////////////////////////////////////////////////// 
	
	private PathDataParser ()
	{ }
	
	////////////////////////////////////////////////////////////////// 
	// ROUTINES
	////////////////////////////////////////////////////////////////// 
	
	public static OdGraphicObject[] parseEllipse
	(
		final String commands,
		final OdObject parent,
		final RectangleF boundingBox
	)
	{
		// Only the exact keyword "ellipse" gives output: one absolute, kind-3 OdAngleEllipse
		// sweeping 0 to 360 degrees over boundingBox, followed by a close-path marker and then an
		// end-path marker. Any other string gives an empty array.
		List list = new List();
		// Index 0 of commandTable is "ellipse". The case labels here and in parsePath follow the
		// order of the strings in that table, so inserting or reordering entries shifts every
		// case.
		int commandIndex = commandTable.indexOf (commands);
		switch (commandIndex)
		{
			case 0:
			{
				final OdAngleEllipse el = new OdAngleEllipse (parent);
				el.setAbsoluteCoordinates (true);
				el.setKind (3);
				el.setRectangle (boundingBox);
				el.setStartAngle (0);
				el.setEndAngle (360);
				list.addItem (el);
				break;
			}
			default: { }
		}
		
		// The markers are added only when a shape was produced, so an unknown keyword returns an
		// empty array rather than bare close and end markers.
		if (list.size() > 0)
		{
			list.addItem (new OdClosePath (parent));
			list.addItem (new OdEndPath (parent));
		}
		
		return (OdGraphicObject[]) list.toArray (new OdGraphicObject[0]);
	}
	
	
	/**
	 * Returns the segments in token order. It throws when the current command reaches no case, or
	 * when a helper finds too few or non-numeric arguments.
	 */
	public static OdGraphicObject[] parsePath
	(
		final String commands,
		final OdObject parent,
		final double offsetX,
		final double offsetY,
		final PointF start,
		final boolean vmlPath
	)
	{
		// Blank or whitespace-only input returns an empty array before any tokenising.
		if ("".equals (StringHelper.trim (commands)))
			return new OdGraphicObject[0];
		
		List list = new List();
		int index = 0;
		// A, Q, T and their lowercase forms pass this check but are not in commandTable, so they
		// reach no case and end in the unknown-character exception below.
		String availableCommands = "ABCFHLMNQSTUVWXYZabcfhlmnqstuvwxyz";
		int commandIndex;
		String current = StringHelper.EMPTY;
		// Spacing out the letters first lets compact input split into tokens: "M10 20L30 40"
		// becomes "M 10 20 L 30 40".
		String commandStr = separateCommands (commands);
		String cur[] = StringHelper.split (commandStr, ' ');
		
		// index is shared with the read helpers: each one returns the position after the tokens it
		// used, and the loop continues from there.
		while (index < cur.length)
		{
			String _param = StringHelper.trim (cur[index]);
			// A token that is not a single command letter leaves current unchanged, so numbers
			// after a finished command repeat it: "l 1 2 3 4" gives two OdLineTo segments, the
			// second read from "3 4".
			if ((_param.length() == 1) && StringHelper.contains (availableCommands, _param))
			{
				current = _param;
				index ++;
			}
			
			OdGraphicObject param = null;
			commandIndex = commandTable.indexOf (current);
			
			switch (commandIndex)
			{
				case 1:
				case 2:
				{
					OdLineTo lineTo = new OdLineTo (parent);
					// Each case marks the uppercase letter as absolute: its helper then adds start
					// to the scaled coordinates, while the lowercase form does not use start.
					lineTo.setAbsoluteCoordinates ("L".equals (current));
					index = readLineTo (cur, index, lineTo, (float) offsetX, (float) offsetY, start);
					param = lineTo;
					break;
				}
				case 3:
				case 4:
				{
					OdMoveTo moveTo = new OdMoveTo (parent);
					moveTo.setAbsoluteCoordinates ("M".equals (current));
					index = readMoveTo (cur, index, moveTo, (float) offsetX, (float) offsetY, start);
					param = moveTo;
					break;
				}
				case 5:
				case 6:
				{
					OdAngleEllipse ellipse = new OdAngleEllipse (parent);
					ellipse.setAbsoluteCoordinates ("U".equals (current));
					index = readEllipse (cur, index, ellipse, (float) offsetX, (float) offsetY, start);
					ellipse.setKind (3);
					param = ellipse;
					break;
				}
				case 7:
				case 8:
				{
					OdCurveTo curveTo = new OdCurveTo (parent);
					curveTo.setAbsoluteCoordinates ("C".equals (current));
					index = readCurvePoints (cur, index, curveTo, (float) offsetX, (float) offsetY, start);
					param = curveTo;
					break;
				}
				case 9:
				case 10:
				{
					OdArc arc = new OdArc (parent);
					arc.setAbsoluteCoordinates ("B".equals (current));
					index = readArc (cur, index, arc, (float) offsetX, (float) offsetY, start);
					param = arc;
					break;
				}
				case 11:
				case 12:
				{
					// The same letter means different things depending on vmlPath. With vmlPath it
					// is a vertical line that takes one number; otherwise it is a clockwise arc
					// with arcTo off that takes eight numbers.
					if (vmlPath)
					{
						OdLineTo lineTo = new OdLineTo (parent);
						lineTo.setAbsoluteCoordinates ("V".equals (current));
						lineTo.setVertical (true);
						index = readVerticalLine (cur, index, lineTo, (float) offsetX, (float) offsetY, start);
						param = lineTo;
					}
					else
					{
						OdArc arc = new OdArc (parent);
						arc.setAbsoluteCoordinates ("V".equals (current));
						index = readArc (cur, index, arc, (float) offsetX, (float) offsetY, start);
						arc.setClockWise (true);
						arc.setArcTo (false);
						param = arc;
					}
					
					break;
				}
				case 13:
				case 14:
				{
					OdLineTo lineTo = new OdLineTo (parent);
					lineTo.setAbsoluteCoordinates ("H".equals (current));
					lineTo.setHorizontal (true);
					index = readHorizontalLine (cur, index, lineTo, (float) offsetX, (float) offsetY, start);
					param = lineTo;
					break;
				}
				case 15:
				case 16:
				{
					// w/W sets clockwise with arcTo on after reading. b/B sets neither flag, so it
					// keeps whatever values a new OdArc starts with.
					OdArc arc = new OdArc (parent);
					arc.setAbsoluteCoordinates ("W".equals (current));
					index = readArc (cur, index, arc, (float) offsetX, (float) offsetY, start);
					arc.setClockWise (true);
					arc.setArcTo (true);
					param = arc;
					break;
				}
				case 17:
				case 18:
				{
					// z/Z, n/N, f/F and non-VML s/S consume no tokens and leave index where it is.
					param = new OdClosePath (parent);
					break;
				}
				case 19:
				case 20:
				{
					param = new OdEndPath (parent);
					break;
				}
				case 21:
				case 22:
				{
					param = new OdNoFillPath (parent);
					break;
				}
				case 23:
				case 24:
				{
					// In VML mode s/S reads coordinate pairs into an OdShortCurveTo through the
					// same helper as c/C.
					if (!vmlPath) param = new OdNoStrokePath (parent);
					else
					{
						OdShortCurveTo curveTo = new OdShortCurveTo (parent);
						curveTo.setAbsoluteCoordinates ("S".equals (current));
						index = readCurvePoints (cur, index, curveTo, (float) offsetX, (float) offsetY, start);
						param = curveTo;
					}
					
					break;
				}
				case 25:
				case 26:
				{
					OdEllipticalQundrant quadrant = new OdEllipticalQundrant (parent);
					quadrant.setAbsoluteCoordinates ("Y".equals (current));
					// y/Y and x/X differ only in the axisX flag; both read one point through
					// readQuadrant.
					quadrant.setAxisX (false);
					index = readQuadrant (cur, index, quadrant, (float) offsetX, (float) offsetY, start);
					param = quadrant;
					break;
				}
				case 27:
				case 28:
				{
					OdEllipticalQundrant quadrant = new OdEllipticalQundrant (parent);
					quadrant.setAbsoluteCoordinates ("X".equals (current));
					quadrant.setAxisX (true);
					index = readQuadrant (cur, index, quadrant, (float) offsetX, (float) offsetY, start);
					param = quadrant;
					break;
				}
			}
			
			if (param == null)
				throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception (StringHelper.format ("Unknown character - {0}", new Object[] { current }));
			
			list.addItem (param);
		}
		
		return (OdGraphicObject[]) list.toArray (new OdGraphicObject[0]);
	}
	
	// Puts spaces around command letters so the path can be split into tokens
	public static String separateCommands (final String commands)
	{
		// Takes each character of params in turn and visits every occurrence of it. It inserts a
		// space after a letter unless one is already there. It then inserts a space before the
		// character unless the preceding character is a space or the character sits at position 0
		// or 1.
		String result = commands;
		String params = "ABCFHLMNQSTUVWXYZabcfhlmnqstuvwxyz-";
		for (int i = 0; i < params.length(); ++i)
		{
			int index = StringHelper.indexOf (result, params.charAt (i), 0);
			while (index > -1)
			{
				int next = index;
				int ind_l = index - 1;
				int ind_r = index + 1;
				if (result.length() > ind_r)
				{
					// A minus sign gets no space after it, so it stays attached to its number:
					// "10-20" becomes "10 -20".
					if ((result.charAt (ind_r) != ' ') && (result.charAt (index) != '-'))
						result = StringHelper.insert (result, ind_r, " ");
					next = ind_r;
				}
				
				if ((ind_l > 0) && (result.charAt (ind_l) != ' '))
					result = StringHelper.insert (result, index, " ");
				
				// Searching from next + 1 moves past the character just handled. A letter at the
				// very end of the string can be visited a second time, but by then a space
				// precedes it, so nothing more is inserted.
				index = StringHelper.indexOf (result, params.charAt (i), next + 1);
			}
		}
		
		return result;
	}
	
	/**
	 * Reads the tokens at index and index + 1 as x and y and returns the index after them. Fewer
	 * than two remaining tokens, or a non-numeric one, throws ArgumentException. Example: absolute
	 * "L 10 20" with both factors 2 and start (5,5) stores (25,45).
	 */
	private static int readLineTo
	(
		final String[] cur,
		int index,
		final OdLineTo lineTo,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float x = 0;
		float y = 0;
		if (!lineTo.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		if (index + 1 >= cur.length) throw new ArgumentException ("The LineTo has two arguments");
		
		// The one-element array serves as tryParse's out parameter. It is preloaded with the
		// current value and read back before the failure check.
		float[] floatArgument = new float[1];
		floatArgument[0] = x;
		boolean failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x = floatArgument[0];
		if (failed)
			throw new ArgumentException ("The LineTo x argument expected numeric");
		
		floatArgument[0] = y;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y = floatArgument[0];
		if (failed)
			throw new ArgumentException ("The LineTo y argument expected numeric");
		
		lineTo.setCoordinates (new PointF (x * offsetX + start.getX(), y * offsetY + start.getY()));
		return index;
	}
	
	/**
	 * Consumes one token as y and stores x as 0 instead of taking it from start; the caller sets
	 * the vertical flag.
	 */
	private static int readVerticalLine
	(
		final String[] cur,
		int index,
		final OdLineTo lineTo,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float y = 0;
		if (!lineTo.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		if (index >= cur.length)
			throw new ArgumentException ("The LineTo must have two arguments");
		
		float[] floatArgument = new float[1];
		floatArgument[0] = y;
		boolean failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The LineTo y argument expected numeric");
		
		lineTo.setCoordinates (new PointF (0, y * offsetY + start.getY()));
		return index;
	}
	
	/**
	 * Mirror of readVerticalLine: consumes one token as x, stores y as 0, and the caller sets the
	 * horizontal flag.
	 */
	private static int readHorizontalLine
	(
		final String[] cur,
		int index,
		final OdLineTo lineTo,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float x = 0;
		if (!lineTo.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		if (index >= cur.length)
			throw new ArgumentException ("The LineTo must have two arguments");
		
		float[] floatArgument = new float[1];
		floatArgument[0] = x;
		boolean failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The LineTo x argument expected numeric");
		
		lineTo.setCoordinates (new PointF (x * offsetX + start.getX(), 0));
		return index;
	}
	
	/**
	 * Same two-number read, scaling and start shift as readLineTo, stored on an OdMoveTo.
	 */
	private static int readMoveTo
	(
		final String[] cur,
		int index,
		final OdMoveTo moveTo,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float x = 0;
		float y = 0;
		if (!moveTo.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		if (index + 1 >= cur.length)
			throw new ArgumentException ("The MoveTo has two arguments");
		
		float[] floatArgument = new float[1];
		floatArgument[0] = x;
		boolean failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The MoveTo x argument expected numeric");
		
		floatArgument[0] = y;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The MoveTo y argument expected numeric");
		
		moveTo.setCoordinates (new PointF (x * offsetX + start.getX(), y * offsetY + start.getY()));
		return index;
	}
	
	/**
	 * Reads six tokens in this order: centre x and y, radii w and h, then start and end angles. It
	 * throws ArgumentException when the length guard fails or any token is non-numeric.
	 */
	private static int readEllipse
	(
		final String[] cur,
		int index,
		final OdAngleEllipse ellipse,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float x = 0;
		float y = 0;
		float w = 0;
		float h = 0;
		float stAngle = 0;
		float endAngle = 0;
		if (!ellipse.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		if (index + 6 >= cur.length)
			throw new ArgumentException ("The AngleEllipse must have six arguments");
		
		float[] floatArgument = new float[1];
		floatArgument[0] = x;
		boolean failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse x argument expected numeric");
		
		floatArgument[0] = y;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse y argument expected numeric");
		
		floatArgument[0] = w;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		w = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse width argument expected numeric");
		
		floatArgument[0] = h;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		h = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse height argument expected numeric");
		
		float[] angleArgument = new float[1];
		angleArgument[0] = stAngle;
		failed = !ExpressionEvaluator.tryParse (cur[index++], angleArgument);
		stAngle = angleArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse startAngle argument expected numeric");
		
		angleArgument[0] = endAngle;
		failed = !ExpressionEvaluator.tryParse (cur[index++], angleArgument);
		endAngle = angleArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse endAngle argument expected numeric");
		
		// Centre and radii are scaled by the factors, but the angles are stored exactly as read.
		x = x * offsetX;
		y = y * offsetY;
		w = w * offsetX;
		h = h * offsetY;
		
		// The rectangle is the box around the centre. Example: x=10, y=20, w=3, h=4, with factors
		// 1 and start (0,0), gives left 7, top 16, width 6, height 8.
		ellipse.setRectangle (new RectangleF (start.getX() + (x - w), start.getY() + (y - h), w * 2.0f, h * 2.0f));
		ellipse.setStartAngle (stAngle);
		ellipse.setEndAngle (endAngle);
		return index;
	}
	
	/**
	 * Unlike the other helpers it reads a variable count. It takes x,y pairs until tryParse
	 * rejects a token or the tokens run out, with no minimum, and a lone x at the end of the array
	 * adds no point. startIndex tracks the token being parsed, so the index returned after a break
	 * is the rejected token, which parsePath then reads as the next command. Example: for "c 1 2 3
	 * 4 l 5 6" it stores (1,2) and (3,4) and returns the position of "l", provided tryParse
	 * rejects "l".
	 */
	private static int readCurvePoints
	(
		final String[] cur,
		int index,
		final OdCurveTo curveTo,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float x = 0;
		float y = 0;
		int startIndex = index;
		if (!curveTo.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		List list = new List();
		float[] floatArgument = new float[1];
		for (index = startIndex; index < cur.length; index += 2)
		{
			startIndex = index;
			floatArgument[0] = x;
			boolean failed = !ExpressionEvaluator.tryParse (cur[index], floatArgument);
			x = floatArgument[0];
			if (failed) break;

			startIndex = index + 1;
			if (cur.length > (index + 1))
			{
				floatArgument[0] = y;
				failed = !ExpressionEvaluator.tryParse (cur[index + 1], floatArgument);
				y = floatArgument[0];
				if (failed) break;
				// Each point is scaled first and then shifted by start.
				PointF pt = new PointF (x * offsetX, y * offsetY);
				list.addItem (new PointF (pt.getX() + start.getX(), pt.getY() + start.getY()));
			}
		}
		
		curveTo.setPoints ((PointF[]) list.toArray (new PointF[0]));
		return startIndex;
	}
	
	/**
	 * Reads eight tokens as four points, each scaled and, for absolute commands, shifted by start.
	 * The caller sets the clockwise and arcTo flags afterwards for v/V and w/W.
	 */
	private static int readArc
	(
		final String[] cur,
		int index,
		final OdArc arc,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float x1 = 0;
		float y1 = 0;
		float x2 = 0;
		float y2 = 0;
		float x3 = 0;
		float y3 = 0;
		float x4 = 0;
		float y4 = 0;
		if (!arc.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		if (index + 8 >= cur.length)
			throw new ArgumentException ("The AngleEllipse must have eight arguments");
		
		float[] floatArgument = new float[1];
		floatArgument[0] = x1;
		boolean failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x1 = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse x1 argument expected numeric");
		
		floatArgument[0] = y1;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y1 = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse y1 argument expected numeric");
		
		floatArgument[0] = x2;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x2 = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse x2 argument expected numeric");
		
		float[] angleArgument = new float[1];
		angleArgument[0] = y2;
		failed = !ExpressionEvaluator.tryParse (cur[index++], angleArgument);
		y2 = angleArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse y2 argument expected numeric");
		
		floatArgument[0] = x3;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x3 = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse x3 argument expected numeric");
		
		floatArgument[0] = y3;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y3 = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse y3 argument expected numeric");
		
		floatArgument[0] = x4;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x4 = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse x4 argument expected numeric");
		
		floatArgument[0] = y4;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y4 = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse y4 argument expected numeric");
		
		// Scaling and shifting happen only after all eight numbers have parsed, so a failure
		// throws before any point is set on the arc.
		x1 = x1 * offsetX + start.getX();
		y1 = y1 * offsetY + start.getY();
		x2 = x2 * offsetX + start.getX();
		y2 = y2 * offsetY + start.getY();
		x3 = x3 * offsetX + start.getX();
		y3 = y3 * offsetY + start.getY();
		x4 = x4 * offsetX + start.getX();
		y4 = y4 * offsetY + start.getY();
		arc.setPoint1 (new PointF (x1, y1));
		arc.setPoint2 (new PointF (x2, y2));
		arc.setPoint3 (new PointF (x3, y3));
		arc.setPoint4 (new PointF (x4, y4));
		return index;
	}
	
	/**
	 * Reads one x,y pair into the quadrant's point with the same scaling and start shift as
	 * readLineTo. The axisX flag is set by the caller, not here.
	 */
	private static int readQuadrant
	(
		final String[] cur,
		int index,
		final OdEllipticalQundrant quadrant,
		final float offsetX,
		final float offsetY,
		PointF start
	)
	{
		float x = 0;
		float y = 0;
		if (!quadrant.getAbsoluteCoordinates())
			start = PointF.getEmpty();
		
		if (index + 2 >= cur.length)
			throw new ArgumentException ("The AngleEllipse must have eight arguments");
		
		float[] floatArgument = new float[1];
		floatArgument[0] = x;
		boolean failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		x = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse x argument expected numeric");
		
		floatArgument[0] = y;
		failed = !ExpressionEvaluator.tryParse (cur[index++], floatArgument);
		y = floatArgument[0];
		
		if (failed)
			throw new ArgumentException ("The AngleEllipse y argument expected numeric");
		
		x = x * offsetX + start.getX();
		y = y * offsetY + start.getY();
		quadrant.setPoint (new PointF (x, y));
		return index;
	}
}
