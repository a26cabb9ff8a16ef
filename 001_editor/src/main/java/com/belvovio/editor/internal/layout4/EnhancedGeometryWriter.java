/*
 * Writes a shape's draw:enhanced-geometry element through the export visitor's XML writer.
 * writeGeometry first sets the visitor's scale from the shape's coordinate size, because the
 * viewBox, modifiers and path coordinates are all scaled with it. Shape type 2 gets a fixed path
 * of straight edges joined by quarter-ellipse corners, sized by attribute 327. Every other shape
 * caches its adjust values, writes its attributes, then one draw:handle child per custom path.
 * Extrusion settings are first gathered from the shape's property list into a SectionDefaults
 * object, then written out as draw and dr3d attributes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class EnhancedGeometryWriter
{
	/**
	 * Taken from the context in the constructor, so every write goes to the visitor's XML stream.
	 */
	private OdfXmlWriter writer;
	/**
	 * Holds the scale that writeGeometry sets and that every scaleToInt call reads, and also
	 * formats EMU values.
	 */
	private OdtExportVisitor context;
	
	/**
	 * The constructor leaves this null, and formatHandleValue then counts it as zero entries.
	 */
	private FormulaSpec[] handles;
	/**
	 * Assigned in writeGeometry before writeAttributes, because formatCoordinate and
	 * formatHandleCoordinate index into it whenever a coordinate or operand refers to an adjust
	 * value.
	 */
	private int[] adjustValues;

	EnhancedGeometryWriter(OdtExportVisitor context)
	{
		this.context = context;
		this.writer = this.context.getXmlWriter();
		this.handles = null;
	}

	final void writeGeometry(Shape shape)
	{
		// The scale must be set before anything below runs, since the viewBox, modifiers, path and
		// text areas all read context.getScale().
		context.setScale(OdfValueUtils.getScaleFactor(shape.getShapeInfo().getCoordSizeWidth(), shape.getShapeInfo().getCoordSizeHeight()));

		writer.writeStartElement("draw:enhanced-geometry");

		if (shape.getShapeType() == 2)
		{
			writeNonPrimitive(shape);
		}
		else
		{
			// Must come before writeAttributes and writeHandles, which read adjustValues through
			// formatCoordinate and the handle formatters.
			adjustValues = shape.getAdjustValues();
			writeAttributes(shape);
			writeHandles(shape);
		}
		writer.writeEndElement("draw:enhanced-geometry");
	}

	private void writeAttributes(Shape shape)
	{
		writer.writeAttribute("draw:type", "non-primitive");
		writeTextPath(shape);
		writeModifiers(shape);
		writeViewBox(shape);
		writePath(shape);
		writeTextAreas(shape);
		// Each call tests one axis: orientation 1 against the shape's flip value for horizontal,
		// and 2 for vertical.
		writeMirror(shape.getFlipOrientation(), 1, "draw:mirror-horizontal");
		writeMirror(shape.getFlipOrientation(), 2, "draw:mirror-vertical");
		writeExtrusion(shape.getAttributes());
		writeGluePointType(shape);
		writeGluePoints(shape.fetchShapeAttr(337));
		writeGluePointDirections(shape.fetchShapeAttr(338));
	}

	private void writeGluePointType(Shape shape)
	{
		// Attribute 344 is optional and, when present, is read as an Integer enum code.
		Object lTypeValue = shape.getAttributes().getValue(344);
		if (lTypeValue == null) return;

		String lVal = EnumConverter.toGluePointType((Integer) (lTypeValue));
		writer.writeAttribute("draw:glue-point-type", lVal);
	}

	private void writeTextPath(Shape shape)
	{
		// Attribute 241 is boxed as a boolean, and only true adds the attribute.
		Object value = shape.getAttributes().getValue(241);
		if (value != null && (boolean) value)
		{
			writer.writeAttribute("draw:text-path", "true");
		}
	}

	private void writeMirror(int flip, int orientation, String attribute)
	{
		// 3 means flipped in both directions
		if (flip == orientation || flip == 3)
		{
			writer.writeAttribute(attribute, "true");
		}
	}

	private void writeGluePoints(Object val)
	{
		if (val == null)
		{
			return;
		}
		// Each pass prepends the running string, which leaves a leading space that the trim below
		// removes; formatted points 10 20 and 30 40 give " 10 20 30 40", written as "10 20 30 40".
		String points = "";

		for (FixedPoint point : (FixedPoint[]) val)
		{
			// Glue points are never control points, so both axes go through the context scale.
			String x = formatCoordinate(point.getHorizontal(), false);
			String y = formatCoordinate(point.getVertical(), false);
			points = StringFormatter.format("{0} {1} {2}", points, x, y);
		}
		writer.writeAttribute("draw:glue-points", StringFormatter.trim(points, ' '));
	}

	private void writeGluePointDirections(Object val)
	{
		if (val == null)
		{
			return;
		}
		String directions = "";

		for (int direction : (int[]) val)
		{
			// Gives ", a, b" for two directions; trimChars strips the leading comma and space.
			directions = StringFormatter.format("{0}, {1}", directions, OdfValueUtils.formatFixedPoint(direction));
		}
		String val1 = StringFormatter.trimChars(directions, ", ".toCharArray());
		writer.writeAttribute("draw:glue-point-leaving-directions", val1);
	}

	private void writeExtrusion(ShapeProperties4 properties)
	{
		// Extrusion is written only when property 700 is present and true.
		Object value = properties.getValue(700);
		if (value == null || !((Boolean)value))
			return;

		SectionDefaults extrusion = readExtrusion(properties);

		writer.writeAttribute("draw:extrusion", "true");

		writeRotationCenter(extrusion);
		writeLighting(extrusion);
		writeOrigin(extrusion);

		// The viewpoint triple is formatted in EMU units by the context rather than as fixed-point
		// values.
		writeTripleAttribute(
				"draw:extrusion-viewpoint",
				context.formatEmu(extrusion.maxOffsetX),
				context.formatEmu(extrusion.minOffsetX),
				context.formatEmu(extrusion.maxExtent));

		// zOrder 1 maps to "draft", and any other value writes an empty value.
		writer.writeAttribute("dr3d:shade-mode", extrusion.zOrder == 1 ? "draft" : "");
		// When visible is true the value is empty; when it is false the value is "perspective".
		writer.writeAttribute("dr3d:projection", extrusion.visible ? "" : "perspective");
		writeRotation(extrusion);
		writePairAttribute(
			"draw:extrusion-skew",
			NumberFormatter.formatInt(extrusion.borderWidth),
			OdfValueUtils.formatFixedPoint(extrusion.pageWidth));

		writeExtrusionDepth(extrusion);

		writer.writeAttribute("draw:extrusion-color", extrusion.locked ? "true" : "");
		// A rotation of 0 and a scaleDenominator of 1 each write an empty value instead of a
		// percentage.
		writer.writeAttribute("draw:extrusion-specularity", extrusion.rotation == 0 ? "" : OdfValueUtils.formatPercentValue(extrusion.rotation));
		writer.writeAttribute("draw:extrusion-diffusion", extrusion.scaleDenominator == 1 ? "" : OdfValueUtils.formatPercentValue(extrusion.scaleDenominator));
		writer.writeAttribute("draw:extrusion-metal", extrusion.behindText ? "true" : "");
		writer.writeAttribute("draw:extrusion-brightness", OdfValueUtils.formatPercentValue(extrusion.scaleFactor));
		writeShininess(extrusion);
	}

	private void writeShininess(SectionDefaults extrusion)
	{
		// A spacing of 5 writes nothing; any other value is multiplied by ten as a percentage, so
		// 3 becomes "30%".
		if (extrusion.spacing == 5)
		{
			return;
		}
		writer.writeAttribute("draw:extrusion-shininess", StringFormatter.format("{0}%", NumberFormatter.formatInt(extrusion.spacing * 10)));
	}

	private void writeExtrusionDepth(SectionDefaults extrusion)
	{
		// An insetLeft of 457200 together with an insetTop of 0 counts as the default depth and is
		// skipped.
		if (extrusion.insetLeft == (457200) && extrusion.insetTop == 0)
		{
			return;
		}

		// If insetTop exceeds insetLeft the fraction is "0.5"; otherwise it is insetTop / 12700,
		// so 254000 gives 20 before formatting.
		String secondVal = (extrusion.insetTop > extrusion.insetLeft)
			? "0.5"
			: NumberFormatter.formatDouble((double)extrusion.insetTop / (12700.0));
		writePairAttribute("draw:extrusion-depth", context.formatEmu(extrusion.insetLeft), secondVal);
	}

	private void writeRotation(SectionDefaults extrusion)
	{
		// The rotation angle is skipped only when both angles are zero.
		if (extrusion.offsetX == 0 && extrusion.offsetY == 0)
		{
			return;
		}
		writePairAttribute("draw:extrusion-rotation-angle", OdfValueUtils.formatFixedPoint(extrusion.offsetX), OdfValueUtils.formatFixedPoint(extrusion.offsetY));
	}

	private void writeOrigin(SectionDefaults extrusion)
	{
		if (isDefaultOrigin(extrusion))
		{
			return;
		}
		writePairAttribute("draw:extrusion-origin", OdfValueUtils.formatFixedPoint(extrusion.maxCoordinate), OdfValueUtils.formatFixedPoint(extrusion.minCoordinate));
	}

	private static boolean isDefaultOrigin(SectionDefaults extrusion)
	{
		// Compares against ±0.5 × 0x10000, that is 32768 and -32768, with the int fields widened
		// to double.
		return extrusion.maxCoordinate == (1.0 / 2.0) * 0x10000
			&& extrusion.minCoordinate == -(1.0 / 2.0) * 0x10000;
	}

	private void writeLighting(SectionDefaults extrusion)
	{
		// Light face writes an empty value when filled is true and "false" otherwise, while the
		// harsh flags always write "true" or "false".
		writer.writeAttribute("draw:extrusion-light-face", extrusion.filled ? "" : "false");
		writer.writeAttribute("draw:extrusion-first-light-harsh", extrusion.stroked ? "true" : "false");
		writer.writeAttribute("draw:extrusion-first-light-level", OdfValueUtils.formatFixedPoint(extrusion.cropLeft));
		writeTripleAttribute("draw:extrusion-first-light-direction", OdfValueUtils.formatFixedPoint(extrusion.cropRight),
				OdfValueUtils.formatFixedPoint(extrusion.cropTop),
				OdfValueUtils.formatFixedPoint(extrusion.cropBottom));
		writer.writeAttribute("draw:extrusion-second-light-harsh", extrusion.shadowed ? "true" : "false");
		writer.writeAttribute("draw:extrusion-second-light-level", OdfValueUtils.formatFixedPoint(extrusion.fillOpacity));
		writeTripleAttribute("draw:extrusion-second-light-direction",
			OdfValueUtils.formatFixedPoint(extrusion.minAngle),
			OdfValueUtils.formatFixedPoint(extrusion.skew),
			OdfValueUtils.formatFixedPoint(extrusion.strokeWeight));
	}

	/**
	 * Joins the two values with a single space, for example "a b".
	 */
	private void writePairAttribute(String attribute, String value1, String value2)
	{
		writer.writeAttribute(attribute, StringFormatter.format("{0} {1}", value1, value2));
	}

	/**
	 * Wraps the three values in parentheses, for example "(a b c)".
	 */
	private void writeTripleAttribute(String attribute, String value1, String value2, String value3)
	{
		writer.writeAttribute(attribute, StringFormatter.format("({0} {1} {2})", value1, value2, value3));
	}

	private void writeRotationCenter(SectionDefaults extrusion)
	{
		if (!hasRotationCenter(extrusion))
		{
			return;
		}

		writeTripleAttribute("draw:extrusion-rotation-center", OdfValueUtils.formatFixedPoint(extrusion.flipHorizontal),
			OdfValueUtils.formatFixedPoint(extrusion.flipVertical),
			OdfValueUtils.formatFixedPoint(extrusion.hidden));
	}

	private static boolean hasRotationCenter(SectionDefaults extrusion)
	{
		// The rotation center is written only when flipped is false and at least one of the three
		// components is non-zero.
		return !extrusion.flipped
			&& (extrusion.flipHorizontal != 0
				|| extrusion.flipVertical != 0
				|| extrusion.hidden != 0);
	}

	private static SectionDefaults readExtrusion(ShapeProperties4 properties)
	{
		// Walks every property. Entries with null values are skipped, and each ID is offered in
		// turn to the rotation-center, first-light and second-light helpers before the switch.
		// Unknown IDs are ignored, a later duplicate overwrites an earlier one, and fields with no
		// matching property keep SectionDefaults' initial values.
		SectionDefaults extrusion = new SectionDefaults();
		for (int index = 0; index < properties.getCount(); ++index)
		{
			int propertyId = properties.getKeyAt(index);
			Object value = properties.getValueAt(index);
			if (value == null) continue;
			if (applyRotationCenterProperty(extrusion, propertyId, value)) continue;
			if (applyFirstLightProperty(extrusion, propertyId, value)) continue;
			if (applySecondLightProperty(extrusion, propertyId, value)) continue;
			switch (propertyId)
			{
				case 701:
					extrusion.behindText = (boolean)value;
					break;
				// Property 647 sets locked to true whatever its value is.
				case 647:
					extrusion.locked = true;
					break;
				case 641:
					extrusion.scaleDenominator = (int)value;
					break;
				case 644:
					extrusion.insetTop = (int)value;
					break;
				case 645:
					extrusion.insetLeft = (int)value;
					break;
				case 640:
					extrusion.rotation = (int)value;
					break;
				case 765:
					extrusion.visible = (boolean)value;
					break;
				case 642:
					extrusion.spacing = (int)value;
					break;
				case 704:
					extrusion.offsetY = (int)value;
					break;
				case 705:
					extrusion.offsetX = (int)value;
					break;
				case 713:
					extrusion.zOrder = (int)value;
					break;
				case 715:
					extrusion.maxOffsetX = (int)value;
					break;
				case 716:
					extrusion.minOffsetX = (int)value;
					break;
				case 717:
					extrusion.maxExtent = (int)value;
					break;
				case 718:
					extrusion.maxCoordinate = (int)value;
					break;
				case 719:
					extrusion.minCoordinate = (int)value;
					break;
				case 720:
					extrusion.pageWidth = (int)value;
					break;
				case 721:
					extrusion.borderWidth = (int)value;
					break;
				case 722:
					extrusion.scaleFactor = (int)value;
					break;
				default:
					break;
			}
		}

		return extrusion;
	}

	private static boolean applySecondLightProperty(SectionDefaults extrusion, int propertyId, Object value)
	{
		// Returns true when the ID was handled, so readExtrusion moves on to the next property
		// without trying the other groups.
		switch (propertyId)
		{
		case 727:
			extrusion.minAngle = (int)value;
			break;
		case 728:
			extrusion.skew = (int)value;
			break;
		case 729:
			extrusion.strokeWeight = (int)value;
			break;
		case 730:
			extrusion.fillOpacity = (int)value;
			break;
		case 767:
			extrusion.shadowed = (boolean)value;
			break;
		default:
			return false;
		}
		return true;
	}

	private static boolean applyFirstLightProperty(SectionDefaults extrusion, int propertyId, Object value)
	{
		switch (propertyId)
		{
		case 703:
			extrusion.filled = (boolean)value;
			break;
		case 723:
			extrusion.cropRight = (int)value;
			break;
		case 766:
			extrusion.stroked = (boolean)value;
			break;
		case 726:
			extrusion.cropLeft = (int)value;
			break;
		case 724:
			extrusion.cropTop = (int)value;
			break;
		case 725:
			extrusion.cropBottom = (int)value;
			break;
		default:
			return false;
		}
		return true;
	}

	private static boolean applyRotationCenterProperty(SectionDefaults extrusion, int propertyId, Object value)
	{
		switch (propertyId)
		{
		case 710:
			extrusion.flipHorizontal = (int)value;
			break;
		case 711:
			extrusion.flipVertical = (int)value;
			break;
		case 712:
			extrusion.hidden = (int)value;
			break;
		case 764:
			extrusion.flipped = (boolean)value;
			break;
		default:
			return false;
		}
		return true;
	}

	private void writeHandles(Shape shape)
	{
		HandleDefinition[] customPaths = shape.getCustomPaths();
		// Without custom paths no draw:handle elements are written; otherwise each entry produces
		// one element.
		if (customPaths == null)
		{
			return;
		}

		for (int i = 0; i < customPaths.length; i++)
		{
			HandleDefinition handle = customPaths[i];

			writer.writeStartElement("draw:handle");

			String handlePosition = formatHandlePosition(shape, handle.positionX, handle.positionY);
			writer.writeAttribute("draw:handle-position", handlePosition);

			// The mirror and switched attributes are written only when true, so false values are
			// simply omitted.
			if (handle.mirrorHorizontal)
			{
				writer.writeBooleanAttribute("draw:handle-mirror-horizontal", handle.mirrorHorizontal);
			}

			if (handle.mirrorVertical)
			{
				writer.writeBooleanAttribute("draw:handle-mirror-vertical", handle.mirrorVertical);
			}

			if (handle.switched)
			{
				writer.writeBooleanAttribute("draw:handle-switched", handle.switched);
			}

			if (handle.hasRange)
			{
				// Integer.MIN_VALUE on a minimum and Integer.MAX_VALUE on a maximum mark an open
				// side, and that attribute is left out.
				if (handle.rangeXMin.getLevel() != Integer.MIN_VALUE)
				{
					writeHandleRange("draw:handle-range-x-minimum", shape, handle.rangeXMin, true);
				}
				if (handle.rangeXMax.getLevel() != Integer.MAX_VALUE)
				{
					writeHandleRange("draw:handle-range-x-maximum", shape, handle.rangeXMax, true);
				}
				if (handle.rangeYMin.getLevel() != Integer.MIN_VALUE)
				{
					writeHandleRange("draw:handle-range-y-minimum", shape, handle.rangeYMin, false);
				}
				if (handle.rangeYMax.getLevel() != Integer.MAX_VALUE)
				{
					writeHandleRange("draw:handle-range-y-maximum", shape, handle.rangeYMax, false);
				}
			}

			writer.writeEndElement("draw:handle");
		}
	}

	private void writeHandleRange(String attrName, Shape shape, BoolIntPair value, boolean horizontal)
	{
		String handle = formatHandleValue(shape, value, horizontal);
		writer.writeAttribute(attrName, handle);
	}

	private String formatHandlePosition(Shape shape, OperandCode xCode, OperandCode yCode)
	{
		String x = formatHandleCoordinate(shape, xCode, true);
		String y = formatHandleCoordinate(shape, yCode, false);
		return StringFormatter.format("{0} {1}", x, y);
	}

	private String formatHandleValue(Shape shape, BoolIntPair value, boolean horizontal)
	{
		// An unflagged value is written as a literal. When flagged, levels 0 and 1 name an edge, 2
		// is the center, 0x100 and above is a formula reference (0x102 gives "$2"), and 3 upward
		// indexes adjustValues at level − 3 while inside the handle count, otherwise the level
		// itself is written.
		int level = value.getLevel();
		if (!value.isFlag())
		{
			return NumberFormatter.formatInt(level);
		}

		switch (level)
		{
		case 0:
			return horizontal ? "left" : "top";
		case 1:
			return horizontal ? "right" : "bottom";
		case 2:
			{
				// The center is the origin plus half the size, so origin 0 and width 21600 give
				// 10800; the width is halved with integer division.
				int val = horizontal
					? shape.getShapeInfo().getCoordOriginX() + shape.getShapeInfo().getCoordSizeWidth() / 2
					: shape.getShapeInfo().getCoordOriginY() + shape.getShapeInfo().getCoordSizeHeight() / 2;
				return NumberFormatter.formatInt(val);
			}
		default:
			if (level >= 0x100)
			{
				return StringFormatter.format("${0}", NumberFormatter.formatInt(level - 0x100));
			}
			else
			{
				int numOfHandles = handles == null ? 0 : handles.length;
				// Returns null, and so writes a null attribute value, when the shape has no
				// geometry handles.
				if (shape.getGeometryHandles() == null) return null;
				int len = shape.getGeometryHandles().length;
				int offset = (level - 3) < numOfHandles + len ? adjustValues[level - 3] : level;
				return NumberFormatter.formatInt(offset);
			}
		}
	}

	/**
	 * Returns the coordinate for a handle operand; horizontal selects the x axis names and offsets.
	 */
	private String formatHandleCoordinate(Shape shape, OperandCode operand, boolean horizontal)
	{
		// The operand types are shifted by one from formatHandleValue's levels: 1 and 2 are edges,
		// 3 the center, 4 an adjustValues entry at the offset, 5 a formula reference "$offset",
		// and any other type the literal offset.
		switch (operand.getType())
		{
		case 1:
			return horizontal ? "left" : "top";
		case 2:
			return horizontal ? "right" : "bottom";
		case 3:
			{
				int val = horizontal
					? shape.getShapeInfo().getCoordOriginX() + shape.getShapeInfo().getCoordSizeWidth() / 2
					: shape.getShapeInfo().getCoordOriginY() + shape.getShapeInfo().getCoordSizeHeight() / 2;
				return NumberFormatter.formatInt(val);
			}
		case 4:
			return NumberFormatter.formatInt(adjustValues[operand.getOffset()]);
		case 5:
			return StringFormatter.format("${0}", NumberFormatter.formatInt(operand.getOffset()));
		default:
			return NumberFormatter.formatInt(operand.getOffset());
		}
	}

	private void writeTextAreas(Shape shape)
	{
		PathSegment[] segments = shape.getTextRectangles();
		// An empty array writes no text area.
		if (segments.length <= 0)
		{
			return;
		}

		// With two or more rectangles the second one is used; with exactly one, the first.
		PathSegment segment = segments[segments.length == 1 ? 0 : 1];
		String textAreas = StringFormatter.format("{0} {1} {2} {3}",
			formatCoordinate(segment.left, false),
			formatCoordinate(segment.top, false),
			formatCoordinate(segment.right, false),
			formatCoordinate(segment.bottom, false));
		
		writer.writeAttribute("draw:text-areas", textAreas);
	}

	private void writeModifiers(Shape shape)
	{
		String modifiers = "";
		// Reads ten modifier slots, properties 327 to 336. A missing slot falls back to the cached
		// defaults for the shape's type and is skipped if still absent; each value is scaled, so
		// no values produce an empty attribute.
		for (int code = 0; code < 10; code++)
		{
			Object value = shape.getAttributes().getValue(327 + code);
			if (value == null)
			{
				ShapeProperties4 properties = ShapeTypeCache.getShapeType(shape.getShapeType());
				if (properties != null)
				{
					value = properties.getValue(327 + code);
				}
			}

			if (value == null) continue;

			int modif = OdfValueUtils.scaleToInt((int)value, context.getScale());
			modifiers = StringFormatter.format("{0} {1}", modifiers, NumberFormatter.formatInt(modif));
		}
		writer.writeAttribute("draw:modifiers", StringFormatter.trim(modifiers));
	}

	private void writeViewBox(ShapeBase shape)
	{
		// The origin is fixed at 0 0, and the width and height are the coordinate size scaled
		// exactly like the path points.
		writer.writeAttribute("svg:viewBox",
				StringFormatter.format("{0} {1} {2} {3}",
						0,
						0,
						OdfValueUtils.scaleToInt(shape.getShapeInfo().getCoordSizeWidth(), context.getScale()),
						OdfValueUtils.scaleToInt(shape.getShapeInfo().getCoordSizeHeight(), context.getScale())
				)
		);
	}

	private void writePath(Shape shape)
	{
		// Without geometry guides no path is written. The index walks the guide array in order,
		// and each named command consumes getPointCount points.
		FixedPoint[] verticles = shape.getGeometryGuides();
		if (verticles == null)
		{
			return;
		}

		PathCommand[] commands = shape.getGeometryPaths();
		String path = "";
		String prevTagName = "";
		int index = 0;
		for (int command_index = 0; command_index < commands.length; command_index++)
		{
			PathCommand command = commands[command_index];
			int commandType = command.getType();
			// A type −1 command, or one with no tag name, consumes no points and leaves
			// prevTagName unchanged.
			if (commandType == -1)
				continue;
			String tagName = EnumConverter.toPathCommandName(commandType);
			if (StringUtils.isNotEmpty(tagName))
			{
				int count = command.getPointCount();
				// Repeated commands and consecutive X/Y commands need no new tag
				if (!StringFormatter.areEqual(prevTagName, tagName) && !isAxisPair(tagName, prevTagName))
				{
					path = StringFormatter.format("{0} {1}", path, tagName);
				}

				for (int i = index; i < index + count; i++)
				{
					FixedPoint point = verticles[i];
					boolean isControlPoint = isControlPoint(commandType, i, index);
					path = StringFormatter.format("{0} {1} {2}",
						path,
						formatCoordinate(point.getHorizontal(), isControlPoint),
						formatCoordinate(point.getVertical(), isControlPoint)
						);
				}

				index += count;
				prevTagName = tagName;
			}

		}

		writer.writeAttribute("draw:enhanced-path", StringFormatter.trim(path));
	}

	private static boolean isControlPoint(int commandType, int index, int position)
	{
		// For command types 161 and 162, every third point counted from the command's first point
		// (offsets 2, 5, …) is a control point; with position 0, i = 2 gives (2 + 1) % 3 == 0.
		return (commandType == 162 || commandType == 161)
				&& ((index - position + 1) % 3 == 0);
	}

	private static boolean isAxisPair(String firstTag, String secondTag)
	{
		// True only when both tags are each either "X" or "Y", in any combination.
		if (!("X".equals(firstTag) || "Y".equals(firstTag)) ||
				!("X".equals(secondTag) || "Y".equals(secondTag)))
		{
			return false;
		}
		return true;
	}

	private String formatCoordinate(BoolIntPair coordinate, boolean controlPoint)
	{
		// A flagged coordinate reads adjustValues at its level. Control points are divided by
		// 65536 with integer truncation, so 131072 gives 2; all other points are scaled by the
		// context.
		int val = coordinate.isFlag() ? adjustValues[coordinate.getLevel()] : coordinate.getLevel();
		int offset = controlPoint ? val / 65536 : OdfValueUtils.scaleToInt(val, context.getScale());
		return NumberFormatter.formatInt(offset);
	}

	private void writeNonPrimitive(Shape shape)
	{
		final OdfXmlWriter wr = writer;
		wr.writeAttribute("draw:type", "non-primitive");

		Object val = shape.getAttributes().getValue(327);
		// A missing attribute 327 gives a corner size of 0, which leaves a plain rectangle path.
		int adjustVal = val == null ? 0 : OdfValueUtils.scaleToInt((int)val, context.getScale());
		int len = OdfValueUtils.scaleToInt(21600, context.getScale());

		// Placeholder {1} is len − adjustVal, so an adjust value of 5400 and a length of 21600 put
		// the corners at 5400 and 16200.
		String path = StringFormatter.format("M {0} 0 X 0 {0} L 0 {1} Y {0} {2} L {1} {2} X {2} {1} L {2} {0} Y {1} 0 Z N",
				adjustVal,
				len - adjustVal,
				len
		);

		wr.writeIntAttribute("draw:modifiers", adjustVal);
		// The viewBox is square, with both sides equal to the scaled 21600.
		wr.writeAttribute("svg:viewBox", StringFormatter.format("0 0 {0} {0}", len));
		wr.writeAttribute("draw:enhanced-path", path);
		writeTextAreas(shape);
	}
}
