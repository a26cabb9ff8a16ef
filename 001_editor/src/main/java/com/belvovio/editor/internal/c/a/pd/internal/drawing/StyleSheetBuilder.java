/*
 * Builds a spreadsheet styles XML part by collecting font, fill, border, number-format and
 * cell-format fragments in separate buffers, each paired with a counter. The add methods append
 * one element and mostly return its zero-based position. Callers then pass those positions as
 * FontIndex, BackgroundIndex and BorderIndex to addCellXfs, so the order of earlier calls fixes
 * the ids a cell format points at. refresh must run last: it adds minimal defaults and then wraps
 * every buffer with its counter into one styleSheet document in the inherited xml field. The
 * property and invoke overrides expose the same fields and methods by string name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.collections.BooleanFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.collections.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.docprops.XmlNamespaces;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

/**
 * Each buffer and its counter must move together, because refresh writes the counter as the
 * section's count attribute next to the buffer's joined contents.
 */
public class StyleSheetBuilder extends XmlContentPart
{
	/**
	 * Holds font elements in call order, so an element's position equals the id addFont returned
	 * for it.
	 */
	public XmlBuffer fonts;

	public XmlBuffer borders;

	public XmlBuffer fills;

	/**
	 * Holds cell format (xf) elements; a cell's style id is its position here.
	 */
	public XmlBuffer cellXfs;

	public XmlBuffer numFmts;

	/**
	 * addCustomFill returns nothing, so the id of a fill it adds is the value of this counter just
	 * before the call.
	 */
	public int fillCount;

	public int fontCount;

	public int borderCount;

	public int cellXfsCount;

	public int numFmtsCount;

	// First id used for custom number formats
	public int startNumFmtCustom;

	/**
	 * Passes Context.EMPTY whatever the argument is and does not run initialize, so here the
	 * buffers stay null and startNumFmtCustom stays 0 until initialize(this) is called.
	 */
	public StyleSheetBuilder(Context context)
	{
		super(Context.EMPTY);
	}

	public StyleSheetBuilder()
	{
		super(Context.EMPTY);
		initialize(this);
	}

	/**
	 * Zeroes the counters, runs the base initialization, then creates fresh empty buffers, so
	 * calling it again discards everything collected so far.
	 */
	protected static void initialize(StyleSheetBuilder context)
	{
		context.startNumFmtCustom = 164;
		context.numFmtsCount = 0;
		context.cellXfsCount = 0;
		context.borderCount = 0;
		context.fontCount = 0;
		context.fillCount = 0;
		XmlContentPart.initialize(context);
		context.fonts = new XmlBuffer();
		context.borders = new XmlBuffer();
		context.cellXfs = new XmlBuffer();
		context.fills = new XmlBuffer();
		context.numFmts = new XmlBuffer();
	}

	/**
	 * Reads color, style, size and fontName from the untyped font object by member name. A black
	 * color is left out, and three flags of style, tested through FontComparer, become the bold,
	 * italic and underline elements. Size is cast to int, so a size of 10.5 is written as 10.
	 * Values are concatenated without escaping.
	 */
	public int addFont(Object font)
	{
		fonts.append(ValueConverter.asString("<font>"));
		if (!((ArgbColor2)ValueConverter.getMember(font, "color", true)).isBlack())
		{
			fonts.append(ValueConverter.asString("<color rgb=\"" + ((ArgbColor2)ValueConverter.getMember(font, "color", true)).getARGBString() + "\"/>"));
		}
		if (FontComparer.isBit0Set((int)ValueConverter.getNumber(font, "style", true)))
		{
			fonts.append(ValueConverter.asString("<b/>"));
		}
		if (FontComparer.isBit1Set((int)ValueConverter.getNumber(font, "style", true)))
		{
			fonts.append(ValueConverter.asString("<i/>"));
		}
		if (FontComparer.isBit2Set((int)ValueConverter.getNumber(font, "style", true)))
		{
			fonts.append(ValueConverter.asString("<u/>"));
		}
		fonts.append(ValueConverter.asString(("<sz val=\"") + ((int)ValueConverter.getNumber(font, "size", true)) + ("\"/>" + "<name val=\"") + ValueConverter.asString(ValueConverter.getMember(font, "fontName", true)) + ("\"/>" + "<family val=\"2\"/>" + "</font>")));
		// The first font added returns 0, the second 1, and so on.
		++fontCount;
		return fontCount - 1;
	}

	/**
	 * Returns a color element as a string without touching any buffer. "64" and "00000000" both
	 * map to indexed="64"; any other string goes into rgb as given, so "FFFF0000" gives <color
	 * rgb="FFFF0000"/>.
	 */
	public String getColorXML(String hexColorStr)
	{
		XmlBuffer ret = new XmlBuffer();
		ret.append(ValueConverter.asString("<color "));
		if (ValueConverter.stringEquals(hexColorStr, "64") || ValueConverter.stringEquals(hexColorStr, "00000000"))
		{
			ret.append(ValueConverter.asString("indexed=\""));
			ret.append(64);
		}
		else
		{
			ret.append(ValueConverter.asString("rgb=\""));
			ret.append(ValueConverter.asString(hexColorStr));
		}
		ret.append(ValueConverter.asString("\"/>"));
		return ret.toString();
	}

	/**
	 * Writes the five sides in a fixed order: left, right, top, bottom, diagonal. A side whose
	 * style member converts to null becomes a self-closing element with no color. Otherwise it
	 * gets the style attribute and a child color built by getColorXML from the matching color
	 * member. Returns the new border's zero-based id.
	 */
	public int addBorder(Object border)
	{
		borders.append(ValueConverter.asString("<border>"));
		borders.append(ValueConverter.asString("<left"));
		if (ValueConverter.asString(ValueConverter.getMember(border, "LeftStyle", true)) == null)
		{
			borders.append(ValueConverter.asString("/>"));
		}
		else
		{
			borders.append(ValueConverter.asString(" style=\""));
			borders.append(ValueConverter.asString(ValueConverter.getMember(border, "LeftStyle", true)));
			borders.append(ValueConverter.asString("\">"));
			borders.append(ValueConverter.asString(getColorXML(ValueConverter.asString(ValueConverter.getMember(border, "LeftColor", true)))));
			borders.append(ValueConverter.asString("</left>"));
		}
		borders.append(ValueConverter.asString("<right"));
		if (ValueConverter.asString(ValueConverter.getMember(border, "RightStyle", true)) == null)
		{
			borders.append(ValueConverter.asString("/>"));
		}
		else
		{
			borders.append(ValueConverter.asString(" style=\""));
			borders.append(ValueConverter.asString(ValueConverter.getMember(border, "RightStyle", true)));
			borders.append(ValueConverter.asString("\">"));
			borders.append(ValueConverter.asString(getColorXML(ValueConverter.asString(ValueConverter.getMember(border, "RightColor", true)))));
			borders.append(ValueConverter.asString("</right>"));
		}
		borders.append(ValueConverter.asString("<top"));
		if (ValueConverter.asString(ValueConverter.getMember(border, "TopStyle", true)) == null)
		{
			borders.append(ValueConverter.asString("/>"));
		}
		else
		{
			borders.append(ValueConverter.asString(" style=\""));
			borders.append(ValueConverter.asString(ValueConverter.getMember(border, "TopStyle", true)));
			borders.append(ValueConverter.asString("\">"));
			borders.append(ValueConverter.asString(getColorXML(ValueConverter.asString(ValueConverter.getMember(border, "TopColor", true)))));
			borders.append(ValueConverter.asString("</top>"));
		}
		borders.append(ValueConverter.asString("<bottom"));
		if (ValueConverter.asString(ValueConverter.getMember(border, "BottomStyle", true)) == null)
		{
			borders.append(ValueConverter.asString("/>"));
		}
		else
		{
			borders.append(ValueConverter.asString(" style=\""));
			borders.append(ValueConverter.asString(ValueConverter.getMember(border, "BottomStyle", true)));
			borders.append(ValueConverter.asString("\">"));
			borders.append(ValueConverter.asString(getColorXML(ValueConverter.asString(ValueConverter.getMember(border, "BottomColor", true)))));
			borders.append(ValueConverter.asString("</bottom>"));
		}
		borders.append(ValueConverter.asString("<diagonal"));
		if (ValueConverter.asString(ValueConverter.getMember(border, "DiagonalStyle", true)) == null)
		{
			borders.append(ValueConverter.asString("/>"));
		}
		else
		{
			borders.append(ValueConverter.asString(" style=\""));
			borders.append(ValueConverter.asString(ValueConverter.getMember(border, "DiagonalStyle", true)));
			borders.append(ValueConverter.asString("\">"));
			borders.append(ValueConverter.asString(getColorXML(ValueConverter.asString(ValueConverter.getMember(border, "DiagonalColor", true)))));
			borders.append(ValueConverter.asString("</diagonal>"));
		}
		borders.append(ValueConverter.asString("</border>"));
		++borderCount;
		return borderCount - 1;
	}

	/**
	 * Custom formats get consecutive ids starting at startNumFmtCustom, so with the value set by
	 * initialize the first non-default spec is 164 and the next 165. Default specs are neither
	 * written nor counted.
	 */
	public void appendNumFmt(NumberFormatSpec numFmt)
	{
		if (numFmt.isDefault == false)
		{
			numFmts.append(ValueConverter.asString("<numFmt numFmtId=\"" + (startNumFmtCustom + numFmtsCount) + "\" formatCode=\"" + numFmt.formatCode + "\"/>"));
			++numFmtsCount;
		}
	}

	/**
	 * Adds the first cell format and first font only when none exist, so id 0 in those sections
	 * always resolves after this runs. Calling it again adds nothing more.
	 */
	public void addDefaultStylesForLegacyEngine()
	{
		if (cellXfsCount == 0)
		{
			cellXfs.append(ValueConverter.asString("<xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\" xfId=\"0\"/>"));
			++cellXfsCount;
		}
		if (fontCount == 0)
		{
			fonts.append(ValueConverter.asString("<font><sz val=\"11\"/><color theme=\"1\"/><name val=\"Calibri\"/><family val=\"2\"/><scheme val=\"minor\"/></font>"));
			++fontCount;
		}
	}

	/**
	 * Does nothing; it exists so that the name "addDefaultStyles" can be dispatched through
	 * invokeMethod.
	 */
	public void addDefaultStyles()
	{
	}

	/**
	 * "FFFFFFFF" becomes a fill with pattern none and "gray125" becomes a gray125 pattern with no
	 * color. Any other string becomes a solid fill using that string as the foreground rgb. The
	 * counter goes up in every branch.
	 */
	public void addCustomFill(String color)
	{
		if (ValueConverter.stringEquals(color, "FFFFFFFF"))
		{
			fills.append(ValueConverter.asString(getFillXML("none", (String)null)));
		}
		else if (ValueConverter.stringEquals(color, "gray125"))
		{
			fills.append(ValueConverter.asString(getFillXML("gray125", (String)null)));
		}
		else
		{
			fills.append(ValueConverter.asString(getFillXML("solid", color)));
		}
		++fillCount;
	}

	/**
	 * With a null color the patternFill is self-closing. Otherwise it carries fgColor from the
	 * argument and a fixed indexed bgColor.
	 */
	public String getFillXML(String ftype, String textColor)
	{
		if (textColor == null)
		{
			return "<fill><patternFill patternType=\"" + ftype + "\"/>" + "</fill>";
		}
		return "<fill><patternFill patternType=\"" + ftype + "\">" + "<fgColor rgb=\"" + textColor + "\"/>" + "<bgColor indexed=\"64\"/>" + "</patternFill>" + "</fill>";
	}

	// Builds the styles part XML from the collected entries
	@Override
	public void refresh(XlsxWorkbook xlsxWorkbook)
	{
		// Runs first so that fontCount and cellXfsCount are at least 1 before they are written as
		// counts. Because xml is reassigned below rather than appended to, each call rebuilds the
		// whole document from the current buffers.
		addDefaultStylesForLegacyEngine();
		xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><styleSheet xmlns=\"" + XmlNamespaces.SPREADSHEETML_MAIN + ("\" xmlns:mc=\"" + XmlNamespaces.MARKUP_COMPATIBILITY + "\" mc:Ignorable=\"x14ac x16r2\" xmlns:x14ac=\"" + XmlNamespaces.SPREADSHEETML_X14AC + ("\" xmlns:x16r2=\"http://schemas.microsoft.com/office/spreadsheetml/2015/02/main\">"));
		// The numFmts section is left out entirely when no custom formats were added.
		if (numFmtsCount > 0)
		{
			xml += ("<numFmts count=\"" + numFmtsCount + "\">");
			xml += (BooleanFormatter.join(numFmts));
			xml += ("</numFmts>");
		}
		// knownFonts is given the same value as the font count.
		xml += ("<fonts count=\"" + fontCount + "\" x14ac:knownFonts=\"" + fontCount + "\">");
		xml += (BooleanFormatter.join(fonts));
		xml += ("</fonts>");
		// Fills are written even when none were added, giving count="0".
		xml += ("<fills count=\"" + fillCount + "\">" + (BooleanFormatter.join(fills)) + ("</fills>"));
		// When no border was added, one all-empty border is written so that borderId 0 resolves.
		// borderCount itself stays 0.
		if (borderCount > 0)
		{
			xml += ("<borders count=\"" + borderCount + "\">" + (BooleanFormatter.join(borders)) + ("</borders>"));
		}
		else
		{
			xml += ("<borders count=\"1\"><border><left/><right/><top/><bottom/><diagonal/></border></borders>");
		}
		// Adds one fixed cell style format and one fixed cell style; every cellXfs entry points at
		// them with xfId="0". The remaining sections are constant.
		xml = xml + ("<cellStyleXfs count=\"1\"><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/></cellStyleXfs><cellXfs count=\"" + cellXfsCount + "\">") + (BooleanFormatter.join(cellXfs)) + "</cellXfs>" + ("<cellStyles count=\"1\"><cellStyle name=\"Normal\" xfId=\"0\" builtinId=\"0\"/></cellStyles>" + "<dxfs count=\"0\"/>" + "<tableStyles count=\"0\" defaultTableStyle=\"TableStyleMedium2\" defaultPivotStyle=\"PivotStyleLight16\"/>" + "<extLst><ext uri=\"{EB79DEF2-80B8-43e5-95BD-54CBDDF9020C}\" xmlns:x14=\"http://schemas.microsoft.com/office/spreadsheetml/2009/9/main\"><x14:slicerStyles defaultSlicerStyle=\"SlicerStyleLight1\"/></ext><ext uri=\"{9260A510-F301-46a8-8635-F512D64BE5F5}\" xmlns:x15=\"http://schemas.microsoft.com/office/spreadsheetml/2010/11/main\"><x15:timelineStyles defaultTimelineStyle=\"TimeSlicerStyleLight1\"/></ext></extLst>");
		xml += ("</styleSheet>");
	}

	/**
	 * FormatIndex 0 keeps numFmtId 0 with no applyNumberFormat. Otherwise it is a 1-based index
	 * into numberFormats. A non-default spec maps to startNumFmtCustom + FormatIndex - 1, so
	 * FormatIndex 3 gives 166. A default float spec maps to 2, and any other default spec stays 0.
	 * The custom id matches the one appendNumFmt wrote only if the same list was fed to it in
	 * order with no default entries before this one.
	 */
	public int addCellXfs(Object cellInfo, ObjectList<NumberFormatSpec> numberFormats)
	{
		int numId = 0;
		String applyNumberFormat = "";
		if ((int)ValueConverter.getNumber(cellInfo, "FormatIndex", true) != 0)
		{
			NumberFormatSpec numberFormat = numberFormats.get(((int)ValueConverter.getNumber(cellInfo, "FormatIndex", true)) - 1);
			if (numberFormat.isDefault == false)
			{
				numId = startNumFmtCustom + ((int)ValueConverter.getNumber(cellInfo, "FormatIndex", true)) - 1;
				applyNumberFormat = " applyNumberFormat=\"1\"";
			}
			else if (numberFormat.isFloat)
			{
				numId = 2;
				applyNumberFormat = " applyNumberFormat=\"1\"";
			}
		}
		cellXfs.append(ValueConverter.asString("<xf numFmtId=\"" + numId + "\" "));
		// Font, fill and border indexes are written as given and are not checked against the
		// counters.
		cellXfs.append(ValueConverter.asString("fontId=\"" + ((int)ValueConverter.getNumber(cellInfo, "FontIndex", true))));
		cellXfs.append(ValueConverter.asString("\" fillId=\"" + ((int)ValueConverter.getNumber(cellInfo, "BackgroundIndex", true)) + "\" borderId=\"" + ((int)ValueConverter.getNumber(cellInfo, "BorderIndex", true)) + ("\" xfId=\"0\" applyFont=\"1\" applyAlignment=\"1\"" + applyNumberFormat)));
		cellXfs.append(ValueConverter.asString("><alignment"));
		// IsWrap is cast to Boolean, so the member must hold a Boolean.
		if (ValueConverter.toBoolean((Boolean)(ValueConverter.getMember(cellInfo, "IsWrap", true))))
		{
			cellXfs.append(ValueConverter.asString(" wrapText=\"1\""));
		}
		// Only Center and Right are mapped; any other value, including null, becomes left.
		if ((HorizontalAlignment2)(ValueConverter.getMember(cellInfo, "HorizontalAlignment", true)) == HorizontalAlignment2.Center)
		{
			cellXfs.append(ValueConverter.asString(" horizontal=\"center\""));
		}
		else if ((HorizontalAlignment2)(ValueConverter.getMember(cellInfo, "HorizontalAlignment", true)) == HorizontalAlignment2.Right)
		{
			cellXfs.append(ValueConverter.asString(" horizontal=\"right\""));
		}
		else
		{
			cellXfs.append(ValueConverter.asString(" horizontal=\"left\""));
		}
		// readingOrder is written only for the value 2; every other value leaves it out.
		if ((int)ValueConverter.getNumber(cellInfo, "ReadingOrder", true) == 2)
		{
			cellXfs.append(ValueConverter.asString(" readingOrder=\"2\""));
		}
		cellXfs.append(ValueConverter.asString("/></xf>"));
		// Returns the new entry's zero-based position, which is the id cells use to reference this
		// format.
		++cellXfsCount;
		return cellXfsCount - 1;
	}

	/**
	 * Sets one of the numeric fields by name, truncating through an int cast, so 3.9 stores 3. It
	 * still returns the original double. Unknown or null names fall through to the base class.
	 */
	@Override
	public double setDoubleProperty(String name, double value, boolean recursive)
	{
		if (name != null)
		{
			switch (name)
			{
				case "startNumFmtCustom":
					startNumFmtCustom = (int)value;
					return value;
				case "numFmtsCount":
					numFmtsCount = (int)value;
					return value;
				case "cellXfsCount":
					cellXfsCount = (int)value;
					return value;
				case "borderCount":
					borderCount = (int)value;
					return value;
				case "fontCount":
					fontCount = (int)value;
					return value;
				case "fillCount":
					fillCount = (int)value;
					return value;
			}
		}
		return super.setDoubleProperty(name, value, recursive);
	}

	/**
	 * Replacing a buffer this way does not touch its counter, so the two must be set together or
	 * refresh writes a count that disagrees with the element list. Counters are converted with
	 * ValueConverter.toInt.
	 */
	@Override
	public Object setProperty(String name, Object value, boolean recursive)
	{
		if (name != null)
		{
			switch (name)
			{
				case "startNumFmtCustom":
					startNumFmtCustom = ValueConverter.toInt(value);
					return value;
				case "numFmtsCount":
					numFmtsCount = ValueConverter.toInt(value);
					return value;
				case "cellXfsCount":
					cellXfsCount = ValueConverter.toInt(value);
					return value;
				case "borderCount":
					borderCount = ValueConverter.toInt(value);
					return value;
				case "fontCount":
					fontCount = ValueConverter.toInt(value);
					return value;
				case "fillCount":
					fillCount = ValueConverter.toInt(value);
					return value;
				case "numFmts":
					numFmts = (XmlBuffer)value;
					return value;
				case "cellXfs":
					cellXfs = (XmlBuffer)value;
					return value;
				case "fills":
					fills = (XmlBuffer)value;
					return value;
				case "borders":
					borders = (XmlBuffer)value;
					return value;
				case "fonts":
					fonts = (XmlBuffer)value;
					return value;
			}
		}
		return super.setProperty(name, value, recursive);
	}

	/**
	 * Fields are returned by value and method names as DynamicInvoker objects. The exposed names
	 * "getColor" and "addNumFmt" resolve in invokeMethod to getColorXML and appendNumFmt.
	 */
	@Override
	public Object getProperty(String name, boolean instanceMethods, boolean staticFields, boolean nonStatic)
	{
		if (name != null)
		{
			switch (name)
			{
				case "startNumFmtCustom":
					return startNumFmtCustom;
				case "numFmtsCount":
					return numFmtsCount;
				case "cellXfsCount":
					return cellXfsCount;
				case "borderCount":
					return borderCount;
				case "fontCount":
					return fontCount;
				case "fillCount":
					return fillCount;
				case "numFmts":
					return numFmts;
				case "cellXfs":
					return cellXfs;
				case "fills":
					return fills;
				case "borders":
					return borders;
				case "fonts":
					return fonts;
				case "addFont":
					return new DynamicInvoker(this, "addFont");
				case "getColor":
					return new DynamicInvoker(this, "getColor");
				case "addBorder":
					return new DynamicInvoker(this, "addBorder");
				case "addNumFmt":
					return new DynamicInvoker(this, "addNumFmt");
				case "addDefaultStyles":
					return new DynamicInvoker(this, "addDefaultStyles");
				case "addDefaultStylesForLegacyEngine":
					return new DynamicInvoker(this, "addDefaultStylesForLegacyEngine");
				case "addCustomFill":
					return new DynamicInvoker(this, "addCustomFill");
				case "getFillXML":
					return new DynamicInvoker(this, "getFillXML");
				case "refresh":
					return new DynamicInvoker(this, "refresh");
				case "addCellXfs":
					return new DynamicInvoker(this, "addCellXfs");
			}
		}
		return super.getProperty(name, instanceMethods, staticFields, nonStatic);
	}

	/**
	 * Only the six int fields are readable as doubles here; any other name goes to the base class.
	 */
	@Override
	public double getDoubleProperty(String name, boolean instanceMethods, boolean staticFields)
	{
		if (name != null)
		{
			switch (name)
			{
				case "startNumFmtCustom":
					return (double)startNumFmtCustom;
				case "numFmtsCount":
					return (double)numFmtsCount;
				case "cellXfsCount":
					return (double)cellXfsCount;
				case "borderCount":
					return (double)borderCount;
				case "fontCount":
					return (double)fontCount;
				case "fillCount":
					return (double)fillCount;
			}
		}
		return super.getDoubleProperty(name, instanceMethods, staticFields);
	}

	/**
	 * Dispatches by name with no count check on arguments, so a missing first argument throws
	 * ArrayIndexOutOfBoundsException. getFillXML accepts a missing second argument, which becomes
	 * null and produces a self-closing fill. refresh goes through ValueConverter.invokeMember
	 * instead of a direct call.
	 */
	@Override
	public Object invokeMethod(String methodName, Object[] arguments)
	{
		if (methodName != null)
		{
			switch (methodName)
			{
				case "addFont":
					return addFont(arguments[0]);
				case "getColor":
					return getColorXML(ValueConverter.asString(arguments[0]));
				case "addBorder":
					return addBorder(arguments[0]);
				case "addNumFmt":
					appendNumFmt((NumberFormatSpec)arguments[0]);
					return null;
				case "addDefaultStyles":
					addDefaultStyles();
					return null;
				case "addDefaultStylesForLegacyEngine":
					addDefaultStylesForLegacyEngine();
					return null;
				case "addCustomFill":
					addCustomFill(ValueConverter.asString(arguments[0]));
					return null;
				case "getFillXML":
					return getFillXML(ValueConverter.asString(arguments[0]), ValueConverter.asString((arguments.length > 1 ? arguments[1] : null)));
				case "refresh":
					return ValueConverter.invokeMember(this, methodName, arguments);
				case "addCellXfs":
					return addCellXfs(arguments[0], (ObjectList<NumberFormatSpec>)arguments[1]);
			}
		}
		return super.invokeMethod(methodName, arguments);
	}

	/**
	 * Lists the field names only, not the method names getProperty also answers, and then adds the
	 * base class's names.
	 */
	@Override
	public void collectPropertyNames(ObjectList<String> localVars)
	{
		localVars.add("startNumFmtCustom");
		localVars.add("numFmtsCount");
		localVars.add("cellXfsCount");
		localVars.add("borderCount");
		localVars.add("fontCount");
		localVars.add("fillCount");
		localVars.add("numFmts");
		localVars.add("cellXfs");
		localVars.add("fills");
		localVars.add("borders");
		localVars.add("fonts");
		super.collectPropertyNames(localVars);
	}
}
