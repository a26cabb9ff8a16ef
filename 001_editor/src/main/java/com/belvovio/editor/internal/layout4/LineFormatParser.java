/*
 * Builds a LineFormat2 from a line element (ln, textOutline, uLn or hiddenLine) at the reader's
 * position. parse checks the element name, reads the width, compound, cap and alignment
 * attributes, then walks the children. Each child is dispatched by its index in LINE_CHILD_NAMES
 * to a fill, dash, arrowhead, join or extension handler. Every handler reads attributes from
 * whatever element the shared reader is on, so it must finish before the next child is read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.CompoundLineType;
import com.belvovio.editor.internal.markup.elements.LineCapMapper;
import com.belvovio.editor.internal.markup.elements.ArrowHeadTypes;
import com.belvovio.editor.internal.markup.elements.PresetSize;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class LineFormatParser extends ShapeTags
{
	private DocumentConverter reader;

	private LineFormatParser(DocumentConverter reader)
	{
		this.reader = reader;
	}

	/**
	 * Returns null, before any attribute or child is read, when the current element is not one of
	 * the four line elements.
	 */
	static LineFormat2 parse(DocumentConverter reader) throws Exception
	{
		LineFormatParser parser = new LineFormatParser(reader);
		String name = reader.getSpanBuilder().getLocalName();
		if (!"ln".equals(name) && !"textOutline".equals(name) && !"uLn".equals(name) &&
			!"hiddenLine".equals(name))
		{
			return null;
		}

		LineFormat2 lineFormat = new LineFormat2();
		// Attributes come first because parseChildren moves the reader onto child elements, after
		// which getSpanBuilder no longer refers to the line element.
		parser.parseCommonAttributes(lineFormat);
		parser.parseChildren(lineFormat);

		return lineFormat;
	}

	private void parseChildren(LineFormat2 lineFill) throws Exception
	{
		// Both values are taken before the loop because inside it getLocalName returns each
		// child's name, so the parent name passed to readNextChild must be captured up front.
		boolean insideTextEffect = "textOutline".equals(reader.getSpanBuilder().getLocalName());
		String parentName = reader.getSpanBuilder().getLocalName();
		while (reader.getSpanBuilder().readNextChild(parentName))
		{
			// Case labels are positions in LINE_CHILD_NAMES, so that table's order must stay in
			// step with them. Index 12 (ds) and names outside the table fall to the default here.
			switch (LINE_CHILD_NAMES.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 0:
				case 1:
				case 2:
				case 3: // gradFill, pattFill, noFill, solidFill
					lineFill.setFill(insideTextEffect ? FillParser.parseOne(reader) : FillParser.parse(reader));
					break;
				case 4: // prstDash
					lineFill.setDashInfo(parseSolidFill());
					break;
				case 5: // custDash
					lineFill.setDashInfo(parseCustomDash());
					break;
				case 6: // headEnd
					lineFill.setStartArrow(new NodeCopy());
					parseArrow(lineFill.getStartArrow());
					break;
				case 7: // tailEnd
					lineFill.setEndArrow(new DeepCopyItem());
					parseArrow(lineFill.getEndArrow());
					break;
				case 8: // bevel
					// Join styles are encoded as 0 for bevel, 1 for miter (set in parseMiter) and
					// 2 for round.
					lineFill.setJoinProperty(0);
					break;
				case 9: // miter
					parseMiter(lineFill);
					break;
				case 10: // round
					lineFill.setJoinProperty(2);
					break;
				case 11: // extLst
					lineFill.setExtensions(ExtensionListReader.read(reader));
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		}
	}

	/**
	 * Sets the miter join, then reads lim; an absent lim reaches PercentParser.parseValueOrZero as
	 * an empty string.
	 */
	private void parseMiter(LineFormat2 stroke)
	{
		stroke.setJoinProperty(1);
		//miter
		String stringMiterLimit = reader.getSpanBuilder().getAttribute("lim", "");
		stroke.setMiterLimit(PercentParser.parseValueOrZero(stringMiterLimit, reader.getParseContext()));
	}

	private void parseArrow(ModelNode arrowHead)
	{
		arrowHead.setLength(readArrowLength("len"));
		arrowHead.setType(readArrowType());
		arrowHead.setWidth(readArrowWidth("w"));
	}

	private int readArrowLength(String attr)
	{
		OoxmlReader child = reader.getSpanBuilder();
		return PresetSize.parsePresetSize(child.getAttribute(attr, ""));
	}

	private int readArrowWidth(String attr)
	{
		OoxmlReader child = reader.getSpanBuilder();
		return PresetSize.parsePresetSize(child.getAttribute(attr, ""));
	}

	private int readArrowType()
	{
		OoxmlReader child = reader.getSpanBuilder();
		return ArrowHeadTypes.parseArrowType(child.getAttribute("type", ""));
	}

	/**
	 * Builds an ArrowStyle from the prstDash element's val attribute, using solid when val is
	 * absent.
	 */
	private RunNode parseSolidFill()
	{
		ArrowStyle shapeStyle = new ArrowStyle();
		shapeStyle.setPresetStyle(com.belvovio.editor.internal.markup.elements.DashStyle.parseDashStyle(reader.getSpanBuilder().getAttribute("val", "solid")));
		return shapeStyle;
	}

	/**
	 * Adds one segment per ds child of custDash, in document order. Any other child goes to
	 * handleUnexpectedTag and adds nothing.
	 */
	private RunNode parseCustomDash()
	{
		CustomDashStyle lineDashStyle = new CustomDashStyle();
		while (reader.getSpanBuilder().readNextChild("custDash"))
		{
			switch (LINE_CHILD_NAMES.indexOf(reader.getSpanBuilder().getLocalName()))
			{
				case 12: // ds
					ListUtil.add(lineDashStyle.getSegments(), parseDashStop());
					break;
				default:
					handleUnexpectedTag(reader.getSpanBuilder());
					break;
			}
		}
		return lineDashStyle;
	}

	/**
	 * The d attribute becomes the segment width and sp its height, each passed through
	 * PercentParser.parseValueOrZero, with an empty string when absent.
	 */
	private PointValue parseDashStop()
	{
		PointValue dashStop = new PointValue();

		String stringSpaceLength = reader.getSpanBuilder().getAttribute("d", "");
		dashStop.setWidth(PercentParser.parseValueOrZero(stringSpaceLength, reader.getParseContext()));
		String stringLength = reader.getSpanBuilder().getAttribute("sp", "");
		dashStop.setHeight(PercentParser.parseValueOrZero(stringLength, reader.getParseContext()));

		return dashStop;
	}

	private void parseCommonAttributes(LineFormat2 lineFill)
	{
		parseWidth(lineFill);
		parseCompound(lineFill);
		parseCap(lineFill);
		parseAlignment(lineFill);
	}

	/**
	 * Only an explicit algn changes the stroke. setCentered gets true for the value in and false
	 * for any other nonempty value, so for example algn=ctr gives false.
	 */
	private void parseAlignment(LineFormat2 stroke)
	{
		//alignment
		String alignment = reader.getSpanBuilder().getAttribute("algn", "");
		if (StringUtils.isNotEmpty(alignment)) // Alignment is explicitly defined
		{
			stroke.setCentered("in".equals(alignment)); // otherwise keep it default
		}
	}

	private void parseCap(LineFormat2 stroke)
	{
		//line cap
		String cap = reader.getSpanBuilder().getAttribute("cap", "");
		if (StringUtils.isNotEmpty(cap)) // Line cap is specified
		{
			stroke.setEndCap(LineCapMapper.parseLineCap(cap)); // otherwise keep it default
		}
	}

	private void parseCompound(LineFormat2 stroke)
	{
		//compound type
		String compound = reader.getSpanBuilder().getAttribute("cmpd", "");
		if (StringUtils.isNotEmpty(compound)) // Compound type specified
		{
			stroke.setCompoundType(CompoundLineType.parseCompoundLine(compound)); // otherwise keep it default
		}
	}

	/**
	 * NaN marks an absent w, so a missing width leaves the LineFormat2 weight untouched, while any
	 * parsed value, 0 included, is stored raw.
	 */
	private void parseWidth(LineFormat2 stroke)
	{
		//line width
		double weight = reader.getSpanBuilder().getDoubleAttribute("w", Double.NaN);
		if (!Double.isNaN(weight)) // Weight is specified
		{
			stroke.setRawWeight(weight); // otherwise keep it default
		}
	}

	private static final KeywordTable LINE_CHILD_NAMES = new KeywordTable(
		"gradFill", "pattFill", "noFill", "solidFill", "prstDash", "custDash",
		"headEnd", "tailEnd", "bevel", "miter", "round", "extLst", "ds"
	);
}
