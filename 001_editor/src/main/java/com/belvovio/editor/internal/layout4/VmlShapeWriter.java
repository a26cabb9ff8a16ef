/*
 * Collects geometry and path properties of one shape through setProperty, keyed by integer ids,
 * and then writes them as VML markup through an OpenXmlElementWriter. The fields filled by
 * setProperty are the only state shared with the write methods, so every setProperty call must
 * come before the write call that reads it. writeAdjustments and writePath emit attributes, while
 * writeFormulas, writePathElement and writeHandles each open and close their own child element.
 * Static helpers turn formulas, handle values, angles and text rectangles into the comma-,
 * semicolon- or space-separated text the attributes carry.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class VmlShapeWriter
{
	private OpenXmlElementWriter writer;
	private AttributeWriter attributeWriter;
	private ShapeBase shape;
	private boolean arrowOk;
	/**
	 * The four flags that start true, with the three that start false, match the defaults passed
	 * in writePathElement and the all-default test in needsPathElement.
	 */
	private boolean fillOk = true;
	private boolean strokeOk = true;
	private boolean shadowOk = true;
	private boolean extrusionOk = true;
	private boolean gradientShapeOk;
	private boolean textPathOk;

	private int limoX, limoY;
	private String connectType;
	private PathSegment[] textBoxRects;
	private FixedPoint[] connectLocs;
	private int[] connectAngles;

	private FixedPoint[] pathParams;
	private PathCommand[] pathSegments;
	/**
	 * Holds ten already formatted adjustment values at index id minus 327; a null slot means the
	 * value was never set.
	 */
	private String[] adjustments = new String[10];
	private FormulaSpec[] formulas;
	private HandleDefinition[] handles;

	VmlShapeWriter(ShapeBase shape, OpenXmlElementWriter writer)
	{
		this.writer = writer;
		this.attributeWriter = new AttributeWriter(writer);
		this.shape = shape;
	}

	/**
	 * Ids not listed are ignored. Each value is cast to the type its id expects, so a value of the
	 * wrong type throws ClassCastException, and a null for an Integer or Boolean id throws
	 * NullPointerException on unboxing.
	 */
	final void setProperty(int id, Object value)
	{
		// Shape geometry and path property ids
		switch (id)
		{
			case 325:
				this.pathParams = (FixedPoint[])value;
				break;
			case 326:
				this.pathSegments = (PathCommand[])value;
				break;
			case 327:
			case 328:
			case 329:
			case 330:
			case 331:
			case 332:
			case 333:
			case 334:
			case 335:
			case 336:
				// For example, id 330 stores its formatted integer in slot 3.
				adjustments[id - 327] = NumberFormatter.formatInteger((Integer)value);
				break;
			case 337:
				this.connectLocs = (FixedPoint[])value;
				break;
			case 338:
				this.connectAngles = (int[])value;
				break;
			case 339:
				this.limoX = (Integer)value;
				break;
			case 340:
				this.limoY = (Integer)value;
				break;
			case 341:
				this.handles = (HandleDefinition[])value;
				break;
			case 342:
				this.formulas = (FormulaSpec[])value;
				break;
			case 343:
				this.textBoxRects = (PathSegment[])value;
				break;
			case 344:
				this.connectType = AttributeValueParser.connectTypeName((Integer)value);
				break;
			case 378:
				this.shadowOk = (Boolean)value;
				break;
			case 379:
				this.extrusionOk = (Boolean)value;
				break;
			case 380:
				this.strokeOk = (Boolean)value;
				break;
			case 381:
				this.textPathOk = (Boolean)value;
				break;
			case 382:
				this.gradientShapeOk = (Boolean)value;
				break;
			case 383:
				this.fillOk = (Boolean)value;
				break;
			case 507:
				this.arrowOk = (Boolean)value;
				break;
		}
	}

	final void writeAdjustments()
	{
		// Shape type 2 gets no adj attribute at all; type 100 gets default values for slots 0 and
		// 2 when they were not set.
		if (this.shape.getShapeType() == 2)
			return;
		if (this.shape.getShapeType() == 100)
		{
			if (this.adjustments[0] == null)
				this.adjustments[0] = "-11796480";
			if (this.adjustments[2] == null)
				this.adjustments[2] = "5400";
		}

		StringBuilder adj = new StringBuilder();
		// The list is positional: every slot adds a comma even when empty, so later values keep
		// their index. With only slot 0 "5" and slot 2 "7", the builder holds "5,,7,,,,,,,,"
		// before the trailing commas are trimmed.
		for (int iii = 0; iii <= 9; iii++)
		{
			if (this.adjustments[iii] != null)
				MapUtil.appendValue(adj, this.adjustments[iii]);
			adj.append(',');
		}
		String adstring = adj.toString();
		this.attributeWriter.writeAttribute("adj", StringFormatter.trimEnd(adstring, ','));
	}

	final void writePath()
	{
		// Both arrays are required; with either one missing or empty, no path attribute is
		// written.
		if (pathParams == null || pathParams.length == 0)
			return;
		if (pathSegments == null || pathSegments.length == 0)
			return;

		StringBuilder path = new StringBuilder();
		int parameterIdx = 0;
		// Parameters are used in order across all segments: each command uses the next
		// getPointCount points, so a command with 2 points after one with 1 point reads params 1
		// and 2. Running out throws, while extra params are left unused.
		for (int segmentIdx = 0; segmentIdx < pathSegments.length; segmentIdx++)
		{
			PathCommand command = pathSegments[segmentIdx];
			MapUtil.appendValue(path, AttributeValueParser.pathCommandName(command.getType()));

			int pointCount = command.getPointCount();
			for (int pointIdx = 0; pointIdx < pointCount; pointIdx++)
			{
				if (parameterIdx >= pathParams.length)
					throw new IllegalStateException("Not enough parameters in geometry path.");

				FixedPoint point = pathParams[parameterIdx];
				MapUtil.appendValue(path, formatValue(point.getHorizontal()));
				path.append(',');
				MapUtil.appendValue(path, formatValue(point.getVertical()));
				path.append(',');
				parameterIdx++;
			}

			// If there are at least one point, remove a trailing ','
			if (pointCount > 0)
				path.delete(path.length() - 1, path.length() - 1 + 1);
		}

		writer.writeAttribute("path", path.toString());
	}

	private static String formatValue(BoolIntPair value)
	{
		// A flagged value refers to a formula result, so level 3 becomes "@3"; otherwise the level
		// is written as a signed integer.
		return value.isFlag() ? "@" + value.getLevel() : NumberFormatter.formatSignedInteger(value.getLevel());
	}

	final void writeFormulas()
	{
		// Only null skips the element; an empty array still writes an empty v:formulas element.
		if (formulas == null)
			return;

		writer.startElement("v:formulas");
		for (int iii = 0; iii < formulas.length; iii++)
		{
			FormulaSpec formula = formulas[iii];

			writer.startElement("v:f");
			writer.writeAttributeValue("eqn", formatFormula(formula));
			writer.endElement();
		}
		writer.endElement();
	}

	final void writePathElement()
	{
		// The element is left out when every flag holds its default and no connection or text box
		// data is set.
		if (needsPathElement() == false)
			return;

		writer.startElement("v:path");
		// The third argument is the default for each attribute and agrees with the field
		// initializers.
		attributeWriter.writeBooleanAttribute("arrowok", arrowOk, false);
		attributeWriter.writeBooleanAttribute("fillok", fillOk, true);
		attributeWriter.writeBooleanAttribute("strokeok", strokeOk, true);
		attributeWriter.writeBooleanAttribute("shadowok", shadowOk, true);
		attributeWriter.writeBooleanAttribute("o:extrusionok", extrusionOk, true);
		attributeWriter.writeBooleanAttribute("gradientshapeok", gradientShapeOk, false);
		attributeWriter.writeBooleanAttribute("textpathok", textPathOk, false);

		// Write other non-default path attributes
		if (limoX != 0 || limoY != 0)
			writer.writeAttribute("limo", StringFormatter.format("{0},{1}", Integer.valueOf(limoX), Integer.valueOf(limoY)));
		// Connection sites without a connect type are written as "custom"; otherwise the stored
		// name is written unless it equals "none".
		if (connectLocs != null && connectLocs.length > 0 && connectType == null)
			writer.writeAttribute("o:connecttype", "custom");
		else
			writer.writeAttributeUnlessEqual("o:connecttype", connectType, "none");

		writeConnectLocs();
		writeConnectAngles();
		writeTextBoxRect();
		writer.endElement();
	}

	private boolean needsPathElement()
	{
		// Check for default path values
		if (arrowOk == false && fillOk && strokeOk && shadowOk && extrusionOk && gradientShapeOk == false && textPathOk == false
			&& hasConnectType() == false && hasConnectLocs() == false && hasConnectAngles() == false && hasTextBoxRects() == false)
		{
			return false;
		}

		return true;
	}

	private boolean hasConnectType()
	{
		// A connect type of "none" counts as absent, the same value writeAttributeUnlessEqual
		// leaves out.
		if (connectType == null || "none".equals(connectType))
			return false;
		return true;
	}

	private boolean hasConnectLocs()
	{
		if (connectLocs == null || connectLocs.length <= 0)
			return false;
		return true;
	}

	private boolean hasConnectAngles()
	{
		if (connectAngles == null || connectAngles.length <= 0)
			return false;
		return true;
	}

	private boolean hasTextBoxRects()
	{
		// Unlike the other checks, an empty rectangle array still counts as present here.
		if (textBoxRects == null)
			return false;
		return true;
	}

	private void writeConnectLocs()
	{
		if (connectLocs == null || connectLocs.length <= 0)
			return;

		String locs = ValueFormatter.joinWithSeparators(connectLocs, ',', ';');
		writer.writeAttribute("o:connectlocs", locs);
	}

	private void writeConnectAngles()
	{
		if (connectAngles == null || connectAngles.length <= 0)
			return;

		// Each angle is followed by a comma and the last one is deleted; the guard above ensures
		// at least one character is there to delete, so angles 0 and 90 yield "0,90" if
		// formatAngle returns those digits.
		StringBuilder sbuilder = new StringBuilder(32);
		for (int iii = 0; iii < connectAngles.length; iii++)
		{
			MapUtil.appendValue(sbuilder, ValueFormatter.formatAngle(connectAngles[iii]));
			sbuilder.append(',');
		}

		// Remove a trailing comma
		sbuilder.delete(sbuilder.length() - 1, sbuilder.length() - 1 + 1);
		writer.writeAttribute("o:connectangles", sbuilder.toString());
	}

	private void writeTextBoxRect()
	{
		// Rectangles set through setProperty take precedence; only when none were set does a type
		// 202 shape with child nodes use its own text rectangles, which needs the shape to be a
		// Shape instance.
		if (textBoxRects != null)
		{
			String rect = VmlShapeWriter.formatTextBoxRects(textBoxRects);
			writer.writeAttribute("textboxrect", rect);
		}
		else
		{
			if (shape.hasChildNodes() && shape.getShapeType() == 202)
			{
				String rect = VmlShapeWriter.formatTextBoxRects(((Shape)shape).getTextRectangles());
				writer.writeAttribute("textboxrect", rect);
			}
		}
	}

	/**
	 * Each segment gives four comma-separated values, left, top, right and bottom, and segments
	 * are joined by ';', so two segments become "l,t,r,b;l,t,r,b"; an empty array yields an empty
	 * string.
	 */
	private static String formatTextBoxRects(PathSegment[] segments)
	{
		StringBuilder segmentString = new StringBuilder();
		for (int iii = 0; iii < segments.length; iii++)
		{
			PathSegment segment = segments[iii];
			MapUtil.appendValue(segmentString, ValueFormatter.formatPoint(segment.left));
			segmentString.append(',');
			MapUtil.appendValue(segmentString, ValueFormatter.formatPoint(segment.top));
			segmentString.append(',');
			MapUtil.appendValue(segmentString, ValueFormatter.formatPoint(segment.right));
			segmentString.append(',');
			MapUtil.appendValue(segmentString, ValueFormatter.formatPoint(segment.bottom));

			// Add a ';' separator
			if (iii < segments.length - 1)
				MapUtil.appendValue(segmentString, ";");
		}

		return segmentString.toString();
	}

	final void writeHandles()
	{
		if (handles == null || handles.length <= 0)
			return;

		writer.startElement("v:handles");
		for (int iii = 0; iii < handles.length; iii++)
		{
			HandleDefinition handle = handles[iii];

			writer.startElement("v:h");
			// The position is always written, rebuilt from only the levels of positionX and
			// positionY, while every other attribute depends on its flag.
			writeRange("position", new BoolIntPair(handle.positionX.getLevel(), true), new BoolIntPair(handle.positionY.getLevel(), true));
			// The switch attribute carries an empty value.
			if (handle.switched)
				writer.writeAttributeValue("switch", "");
			if (handle.isPolar)
				writeRange("polar", handle.referenceX, handle.referenceY);
			if (handle.isMap)
				writeRange("map", handle.referenceX, handle.referenceY);
			// The radius range reuses the x range fields.
			if (handle.isRadiusRange)
				writeRange("radiusrange", handle.rangeXMin, handle.rangeXMax);
			if (handle.hasRange)
			{
				// Check for non-default values
				if (handle.rangeXMin.getLevel() != Integer.MIN_VALUE || handle.rangeXMax.getLevel() != Integer.MAX_VALUE)
					writeRange("xrange", handle.rangeXMin, handle.rangeXMax);
				// As with x, the y range is written when either end differs from the int extremes;
				// a minimum of Integer.MIN_VALUE with a maximum of 500 is written.
				if (handle.rangeYMin.getLevel() != Integer.MIN_VALUE || handle.rangeYMax.getLevel() != Integer.MAX_VALUE)
					writeRange("yrange", handle.rangeYMin, handle.rangeYMax);
			}

			writer.endElement();
		}

		writer.endElement();
	}

	private void writeRange(String attr, BoolIntPair min, BoolIntPair max)
	{
		writer.writeAttributeValue(attr, VmlShapeWriter.joinPair(VmlShapeWriter.formatHandleValue(min), VmlShapeWriter.formatHandleValue(max)));
	}

	private static String joinPair(String min, String max)
	{
		return StringFormatter.format("{0},{1}", min, max);
	}

	private static String formatHandleValue(BoolIntPair value)
	{
		// Unflagged values are plain integers. Flagged levels 0 to 2 are named positions, 3 to 255
		// refer to formulas with 3 subtracted, and 256 and up refer to adjustments with 256
		// subtracted, so level 5 gives "@2" and level 258 gives "#2".
		if (value.isFlag() == false)
			return Integer.toString(value.getLevel());

		switch (value.getLevel())
		{
			case 0:
				return "topLeft";
			case 1:
				return "bottomRight";
			case 2:
				return "center";
			default:
				if (value.getLevel() < 256)
					return "@" + (value.getLevel() - 3);
				else
					return "#" + (value.getLevel() - 256);
		}
	}

	private static String formatFormula(FormulaSpec formula)
	{
		// Optimized encoding for values
		if (formula.formulaType == 0 && formula.operand2 == 0 && formula.operand3 == 0)
			return VmlShapeWriter.joinWords("val", VmlShapeWriter.formatOperand(formula.operand1, formula.isNamed1()));

		String operationName = AttributeValueParser.formulaName(formula.formulaType);
		// The operand count follows the type: types 2, 4, 5, 8, 9 and 10 take two, types 3 and 13
		// take one, and all others take three.
		switch (formula.formulaType)
		{
			case 2:
			case 4:
			case 5:
			case 8:
			case 9:
			case 10:
				return joinWords(operationName, VmlShapeWriter.formatOperand(formula.operand1, formula.isNamed1()), VmlShapeWriter.formatOperand(formula.operand2, formula.isNamed2()));

			case 3:
			case 13:
				return joinWords(operationName, VmlShapeWriter.formatOperand(formula.operand1, formula.isNamed1()));

			default:
				return joinWords(operationName,
					VmlShapeWriter.formatOperand(formula.operand1, formula.isNamed1()),
					VmlShapeWriter.formatOperand(formula.operand2, formula.isNamed2()),
					VmlShapeWriter.formatOperand(formula.operand3, formula.isNamed3()));
		}
	}

	// Concatenates an array of words into a line, delimited with a single space character.
	private static String joinWords(String... values)
	{
		// At least one word is required because values[0] is read unchecked; every caller passes
		// the operation name first.
		StringBuilder result = new StringBuilder(32);
		MapUtil.appendValue(result, values[0]);
		for (int iii = 1; iii < values.length; iii++)
		{
			result.append(' ');
			MapUtil.appendValue(result, values[iii]);
		}

		return result.toString();
	}

	private static String formatOperand(int operand, boolean named)
	{
		if (named)
		{
			switch (operand)
			{
				case 322:
					return "width";
				case 323:
					return "height";
				case 320:
					return "xcenter";
				case 321:
					return "ycenter";
				case 508:
					return "lineDrawn";
				case 339:
					return "xlimo";
				case 340:
					return "ylimo";
				case 1276:
					return "emuWidth";
				case 1277:
					return "emuHeight";
				case 1278:
					return "emuWidth2";
				case 1279:
					return "emuHeight2";
				case 1272:
					return "pixelWidth";
				case 1273:
					return "pixelHeight";
				case 1271:
					return "pixelLineWidth";
				default:
					// Adjust handle values and adjustment values are referenced by index
					if (operand >= 1024)
						return "@" + (operand - 1024);
					else if (operand >= 327 && operand <= 334)
						return "#" + (operand - 327);
					else
						throw new IllegalStateException("Unrecognized operand value in the formula.");
			}
		}
		else
		{
			// An unnamed operand is a literal integer.
			return NumberFormatter.formatInteger(operand);
		}
	}
}
