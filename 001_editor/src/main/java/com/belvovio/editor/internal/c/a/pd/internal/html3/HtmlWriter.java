/*
 * Builds a complete HTML page from a walk over a document. The visit methods append paragraph,
 * text-run and table markup to bodyHtml, addCellStyle collects numbered CSS rules in embeddedCSS,
 * and endDocument writes the doctype, a head holding the rendered CSS, the body and the closing
 * tags into html. startDocument must run before any visit or addCellStyle call, because it creates
 * bodyHtml and embeddedCSS and resets the style counter. Cells and rules meet by number: the rule
 * added as cellStyle-N is the one a cell with styleIndex N names in its class list. The final
 * methods expose the fields and methods by string name to a dynamic property and invocation layer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html3;

import com.belvovio.editor.internal.c.a.pd.internal.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.FontComparer;
import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.HorizontalAlignment2;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.NumberFormatSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.TableCell;
import com.belvovio.editor.internal.c.a.pd.internal.layout22.TableRow;
import com.belvovio.editor.internal.pdf.internal.layout.Paragraph2;
import com.belvovio.editor.internal.pdf.internal.layout.StyleSheet;
import com.belvovio.editor.internal.pdf.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pdf.internal.layout.TextLine;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.util.XmlBuffer;

/** 
 <summary>
 Helper class which contains methods to generate the HTML-compatible content of the document.
 </summary>
*/
public class HtmlWriter extends HtmlWriterBase
{
	/** 
	 HTML accumulator.
	*/
	public XmlBuffer html;

	/** 
	 Just the document body.
	*/
	public XmlBuffer bodyHtml;

	/** 
	 Dictionary of the CSS to embed into the generated HTML markup.
	*/
	public CssStylesheet embeddedCSS;

	/** 
	 Incremental index of the last cell style. Used for the generation of the cell CSS classes.
	*/
	public int lastCellStyleId;

	/**
	 * Passes Context.EMPTY instead of its argument and does not assign html, so html must be
	 * supplied another way, for instance through setProperty with the name html, before
	 * endDocument writes to it.
	 */
	public HtmlWriter(Context context)
	{
		super(Context.EMPTY);
	}

	/** 
	 Creates a new instance of the HtmlWriter class.

	 @param xmlBuffer Target buffer that will be the receiver of the generated text.
	*/
	public HtmlWriter(XmlBuffer xmlBuffer)
	{
		super(Context.EMPTY);
		// Routes through initHtml so base writer setup in initWriter runs before the target buffer
		// is attached.
		initHtml(this, xmlBuffer);
	}

	protected static void initHtml(HtmlWriter context, XmlBuffer xmlBuffer)
	{
		// Base initialisation comes first so it cannot overwrite the buffer assigned on the next
		// line.
		initWriter(context);
		context.html = xmlBuffer;
	}

	/** 
	 Helper method which concatenates the text of the provided text fragments.
	*/
	public static String concatText(ObjectList<TextFragment2> fragments, boolean lineHasText, boolean isComment, boolean textEmulation)
	{
		// Joins the text of the fragments in list order with no separator: fragments "ab" and "c"
		// give "abc", and an empty list gives the empty string.
		String sum = "";
		Object prevStyleClass = null;
		for (int i = 0; i < fragments.count; i++)
		{
			{
				TextFragment2 fragment = fragments.get(i);
				String text = fragment.getText();
				sum = sum + text;
			}
		}
		return sum;
	}

	public static String cellStyleClasses(TableCell cell)
	{
		// A null cell yields no classes at all, so callers can pass paragraphs that sit outside
		// any table.
		if (cell == null)
		{
			return "";
		}
		// Each border flag adds its class name followed by a space, building a list such as
		// "border-left border-top ".
		String css = "";
		if (cell.hasLeftBorder())
		{
			css = css + "border-left ";
		}
		if (cell.hasRightBorder())
		{
			css = css + "border-right ";
		}
		if (cell.hasTopBorder())
		{
			css = css + "border-top ";
		}
		if (cell.hasBottomBorder())
		{
			css = css + "border-bottom ";
		}

		// Drop the trailing space
		if (!ValueConverter.areEqual(css, ""))
		{
			// The non-empty check above keeps this cut from asking for a negative length when the
			// cell has no borders.
			css = StringHelper.substring(css, 0, Integer.valueOf(css.length() - 1));
		}

		// The style class is always appended for a non-null cell. For example, left and top
		// borders with styleIndex 3 give "border-left border-top cellStyle-3", and no borders
		// gives " cellStyle-3".
		return css + " cellStyle-" + cell.styleIndex;
	}

	@Override
	public void addBackground(ArgbColor2 color)
	{
		//not implement in HTML
	}

	public void addJavaScript(String filePath)
	{
		// Writes straight into html rather than bodyHtml, so where the script tag lands depends on
		// whether this is called before or after endDocument.
		html.append(ValueConverter.asString("\t<script type=\"text/javascript\" src=\"" + filePath + "\"></script>"));
		Object tempVar = null;
	}

	/** 
	 Generates a string which contains a link to the CSS style.

	 @param cssUrl URL of the CSS document.
	 @returns String which contains a link to the CSS style.
	*/
	public String cssLink(String cssUrl)
	{
		// Only builds and returns the tag; nothing is appended here. invoke reaches this method
		// under the name addCSS.
		return "\t<link rel=\"stylesheet\" href=\"" + cssUrl + "\" type=\"text/css\"/>";
	}

	@Override
	public void startDocument(StyleSheet stylesheet, boolean beginHeader)
	{
		// Fresh buffers and a zeroed counter let the same writer produce a second document whose
		// rules start again at cellStyle-0.
		this.bodyHtml = new XmlBuffer();

		this.lastCellStyleId = 0;
		this.embeddedCSS = new CssStylesheet();
	}

	@Override
	public void endDocument(StyleSheet output)
	{
		// The head must be written, with the collected CSS, before the body, which is why the body
		// was kept in its own buffer until every visit call had finished.
		html.append(ValueConverter.asString("<!DOCTYPE html>\n<html>\n<head>\n\t<meta charset=\"utf-8\"/>\n"));
		Object tempVar = null;

		html.append(ValueConverter.asString(embeddedCSS.render()));
		Object tempVar2 = null;

		html.append(ValueConverter.asString("</head>\n<body>\r\n\r\n"));
		Object tempVar3 = null;

		// bodyHtml is appended as one whole here, so anything visited after endDocument never
		// reaches html.
		html.append((Object)bodyHtml);
		Object tempVar4 = null;

		html.append(ValueConverter.asString("</body>\r\n</html>"));
		Object tempVar5 = null;
	}

	@Override
	public void visitImage(ImageElement figure)
	{
		//not implement in HTML
	}

	public ObjectList<String> getFontStyleProps(Object fontStyle)
	{
		// Reads size, fontName, style and color by name through ValueConverter. The size is
		// truncated to an int, so a size of 10.5 yields "font-size: 10".
		ObjectList<String> css = new ObjectList<String>(new String[]{"font-size: " + ((int)ValueConverter.getNumber(fontStyle, "size", true)),
				"font-family: " + ValueConverter.asString(ValueConverter.getProperty(fontStyle, "fontName", true))});

		// Bit 0 of the style value selects bold. No other style bit is mapped.
		if (FontComparer.isBit0Set((int)ValueConverter.getNumber(fontStyle, "style", true)))
		{
			css.add("font-weight: bold");
		}
		// Black is left out of the rules, and so is a missing colour, so the page default applies
		// in both cases.
		if (((ArgbColor2)ValueConverter.getProperty(fontStyle, "color", true)) != null && !((ArgbColor2)ValueConverter.getProperty(fontStyle, "color", true)).isBlack())
		{
			css.add("color: #" + ((ArgbColor2)ValueConverter.getProperty(fontStyle, "color", true)).getRGBString());
		}
		return css;
	}

	public ObjectList<String> getCellStyleProps(Object ecma)
	{
		// Builds the declarations for one cell style from its BackgroundColor, HorizontalAlignment
		// and FontStyle properties, which are read by name.
		ObjectList<String> css = new ObjectList<String>(new String[0]);

		// A white or missing background produces no declaration.
		if (((ArgbColor2)ValueConverter.getProperty(ecma, "BackgroundColor", true)) != null && !((ArgbColor2)ValueConverter.getProperty(ecma, "BackgroundColor", true)).isWhite())
		{
			css.add("background-color: #" + ((ArgbColor2)ValueConverter.getProperty(ecma, "BackgroundColor", true)).getRGBString());
		}

		// Only Center and Right are mapped. Any other alignment adds nothing and falls back to the
		// browser default.
		if ((HorizontalAlignment2)ValueConverter.getProperty(ecma, "HorizontalAlignment", true) == HorizontalAlignment2.Center)
		{
			css.add("text-align: center");
		}
		else if ((HorizontalAlignment2)ValueConverter.getProperty(ecma, "HorizontalAlignment", true) == HorizontalAlignment2.Right)
		{
			css.add("text-align: right");
		}

		// The font declarations follow the cell's own declarations in the returned list.
		return css.addAll(getFontStyleProps(ValueConverter.getProperty(ecma, "FontStyle", true)));
	}

	@Override
	public void addFontStyle(Object pen)
	{
	}

	@Override
	public void addCellStyle(Object cellStyle, ObjectList<NumberFormatSpec> formatSpecs)
	{
		// The rule is named from the counter, not from anything in cellStyle, so the third call
		// produces .cellStyle-2. Styles must therefore be added in the same order as the
		// styleIndex values the cells carry.
		embeddedCSS.addRule("." + "cellStyle-" + this.lastCellStyleId, getCellStyleProps(cellStyle));
		this.lastCellStyleId++;
	}

	@Override
	public void visitParagraph(Paragraph2 paragraph)
	{
		bodyHtml.append(ValueConverter.asString("<p class=\""));
		Object tempVar = null;

		// The paragraph's cell supplies the class list, which is empty when the cell is null.
		bodyHtml.append(ValueConverter.asString(cellStyleClasses(paragraph.cell)));
		Object tempVar2 = null;

		bodyHtml.append(ValueConverter.asString("\">"));
		Object tempVar3 = null;

		// A single line holding a single fragment is written as-is with no trailing space. Every
		// other shape writes each line's joined text followed by one space.
		if (paragraph.textLines.count == 1)
		{
			TextLine textline = paragraph.textLines.get(0);
			if (textline.fragments.count == 1)
			{
				TextFragment2 fragment = textline.fragments.get(0);
				bodyHtml.append(ValueConverter.asString(encodeText(fragment.getText())));
				Object tempVar4 = null;
			}
			else
			{
				bodyHtml.append(ValueConverter.asString(encodeText(concatText(textline.fragments, true, false, false)) + " "));
				Object tempVar5 = null;
			}
		}
		else
		{
			for (int i = 0; i < paragraph.textLines.count; i++)
			{
				TextLine line = paragraph.textLines.get(i);
				// Lines "ab" and "cd" become "ab cd ", so line breaks inside the paragraph turn
				// into spaces.
				bodyHtml.append(ValueConverter.asString(encodeText(concatText(line.fragments, true, false, false)) + " "));
				Object tempVar6 = null;
			}
		}

		bodyHtml.append(ValueConverter.asString("</p>\n"));
		Object tempVar7 = null;
	}

	@Override
	public void visitTextLine(ObjectList<TextFragment2> fragments)
	{

	}

	private static String encodeText(String text)
	{
		// A null text passes through as null rather than becoming the empty string.
		if (text == null)
		{
			return text;
		}
		// The input length is a lower bound for the output size, so it serves as the initial
		// capacity.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
				// These five escapes let the text sit in element content or inside a double- or
				// single-quoted attribute. For example, a<b & "c" becomes a&lt;b &amp;
				// &quot;c&quot;.
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	@Override
	public void visitTextRun(String text, Object format)
	{
		// Runs get a bare span with no class, and every run's text is escaped with encodeText.
		bodyHtml.append(ValueConverter.asString("<span>"));
		Object tempVar = null;

		bodyHtml.append(ValueConverter.asString(encodeText(text)));
		Object tempVar2 = null;

		bodyHtml.append(ValueConverter.asString("</span>"));
		Object tempVar3 = null;
	}

	@Override
	public void visitTableCellStart(TableCell cell, Object fakeCellFormat)
	{
		String classNames = cellStyleClasses(cell);

		String gridSpan = "";
		// getVerticalSpan is called on cell, so cell must be non-null when this method is entered.
		boolean fakeCell = cell.getVerticalSpan() > 1;

		// gridSpan stays empty, so the opening tag carries no span attribute.
		bodyHtml.append(ValueConverter.asString("\t\t<td" + gridSpan));
		Object tempVar = null;

		// For a non-null cell the class list always contains the cellStyle class, so the class
		// attribute is written whenever a cell is present.
		if (!ValueConverter.areEqual(classNames, ""))
		{
			boolean hasCell = cell != null;
			bodyHtml.append(ValueConverter.asString(" class=\"" + classNames + "\">"));
			Object tempVar2 = null;
		}
		else
		{
			bodyHtml.append(ValueConverter.asString(">"));
			Object tempVar3 = null;
		}

		// Only cells that are non-empty and not emulated get content. The closing tag is left to
		// visitTableCellEnd, so the start and end calls must be paired.
		if (cell != null && cell.isEmpty == false && cell.isEmulation() == false)
		{
			bodyHtml.append(ValueConverter.asString("\n\t\t\t"));
			Object tempVar4 = null;

			// visitTableCell is inherited from the base writer and renders the cell's content
			// between the indentation strings.
			visitTableCell(cell, fakeCellFormat, false);

			bodyHtml.append(ValueConverter.asString("\t\t"));
			Object tempVar5 = null;
		}

	}

	@Override
	public void visitTableCellEnd()
	{
		bodyHtml.append(ValueConverter.asString("\t\t</td>\r\n"));
		Object tempVar = null;
	}

	@Override
	public void visitTableStart(Section2 section)
	{
		// Every table gets the same inline top margin, independent of the section passed in.
		bodyHtml.append(ValueConverter.asString("<table style=\"margin-top:20px;\">\r\n"));
		Object tempVar = null;
	}

	@Override
	public void visitTableEnd(Section2 section)
	{
		bodyHtml.append(ValueConverter.asString("</table>\r\n"));
		Object tempVar = null;
	}

	@Override
	public void visitTableRowStart(TableRow row)
	{
		bodyHtml.append(ValueConverter.asString("\t<tr>\r\n"));
		Object tempVar = null;
	}

	@Override
	public void visitTableRowEnd(TableRow row)
	{
		bodyHtml.append(ValueConverter.asString("\t</tr>\r\n"));
		Object tempVar = null;
	}

	/** 
	 Sets a numeric property for passed name.

	 @param name Property name.
	 @param defaultValue A property value.
	 @returns The property value.
	*/
	@Override
	public double getDoubleProperty(String name, double defaultValue, boolean isRoot)
	{
		if (name == null)
		{
			// A null name cannot go through the string switch, so it is handed to the base class
			// instead.
			return super.getDoubleProperty(name, defaultValue, isRoot);
		}
		switch (name)
		{
			// For lastCellStyleId the default value is stored into the field, truncated to int,
			// and then returned unchanged.
			case "lastCellStyleId": this.lastCellStyleId = (int)defaultValue; return defaultValue;
			default:
				return super.getDoubleProperty(name, defaultValue, isRoot);
		}
	}

	/** 
	 Sets the object property.

	 @param name Property name.
	 @param value A property value.
	 @returns The property value.
	*/
	@Override
	public Object setProperty(String name, Object value, boolean cacheValues)
	{
		if (name == null)
		{
			return super.setProperty(name, value, cacheValues);
		}
		switch (name)
		{
			// The value is converted with ValueConverter.toInt, whereas the other three cases cast
			// directly and throw ClassCastException on a value of the wrong type.
			case "lastCellStyleId": this.lastCellStyleId = ValueConverter.toInt(value); return value;
			case "embeddedCSS": this.embeddedCSS = (CssStylesheet)value;return value;
			case "html": this.html = (XmlBuffer)value;return value;
			case "bodyHtml": this.bodyHtml = (XmlBuffer)value;return value;
			default:
				return super.setProperty(name, value, cacheValues);
		}
	}

	/** 
	 Returns an object property for passed name.

	 @param name Property name.
	 @returns Property value.
	*/
	@Override
	public Object getObjectProperty(final String name, final boolean nonCOMType, final boolean lookupMethods, final boolean valueExpected)
	{
		if (name == null)
		{
			return super.getObjectProperty(name, nonCOMType, lookupMethods, valueExpected);
		}
		switch (name)
		{
			// Field names return the live objects. Method names return a DynamicInvoker bound to
			// this instance, so the caller can call the method later by name.
			case "lastCellStyleId": return this.lastCellStyleId;
			case "embeddedCSS": return this.embeddedCSS;
			case "html": return this.html;
			case "bodyHtml": return this.bodyHtml;
			case "getFontStyleProps": return new DynamicInvoker(this, "getFontStyleProps");
			case "visitImage": return new DynamicInvoker(this, "visitImage");
			case "endDocument": return new DynamicInvoker(this, "endDocument");
			// addCSS has no method of its own; invoke maps that name to cssLink.
			case "addCSS": return new DynamicInvoker(this, "addCSS");
			case "visitTextLine": return new DynamicInvoker(this, "visitTextLine");
			case "addCellStyle": return new DynamicInvoker(this, "addCellStyle");
			case "startDocument": return new DynamicInvoker(this, "startDocument");
			case "visitTextRun": return new DynamicInvoker(this, "visitTextRun");
			case "getCellStyleProps": return new DynamicInvoker(this, "getCellStyleProps");
			case "visitParagraph": return new DynamicInvoker(this, "visitParagraph");
			case "visitTableRowStart": return new DynamicInvoker(this, "visitTableRowStart");
			case "visitTableRowEnd": return new DynamicInvoker(this, "visitTableRowEnd");
			case "addFontStyle": return new DynamicInvoker(this, "addFontStyle");
			case "visitTableCellEnd": return new DynamicInvoker(this, "visitTableCellEnd");
			case "addBackground": return new DynamicInvoker(this, "addBackground");
			case "visitTableCellStart": return new DynamicInvoker(this, "visitTableCellStart");
			case "visitTableEnd": return new DynamicInvoker(this, "visitTableEnd");
			case "visitTableStart": return new DynamicInvoker(this, "visitTableStart");
			case "addJavaScript": return new DynamicInvoker(this, "addJavaScript");
			default:
				return super.getObjectProperty(name, nonCOMType, lookupMethods, valueExpected);
		}
	}

	/** 
	 Returns a numeric property value for passed name.

	 @param name A property name.
	 @returns The property value.
	*/
	@Override
	public double getBooleanProperty(String name, boolean defaultValue, boolean isRoot)
	{
		if (name == null)
		{
			return super.getBooleanProperty(name, defaultValue, isRoot);
		}
		switch (name)
		{
			// For lastCellStyleId this returns the counter as a number rather than a boolean, and
			// the default value is ignored.
			case "lastCellStyleId": return this.lastCellStyleId;
			default:
				return super.getBooleanProperty(name, defaultValue, isRoot);
		}
	}

	/** 
	 Invokes a method of this instance by its name.

	 @param name Method name.
	 @param parameters Method parameters.
	 @returns Return method value.
	*/
	@Override
	public Object invoke(String name, Object[] parameters)
	{
		// Unlike the property methods, there is no null guard here, so a null name throws
		// NullPointerException from the string switch.
		switch (name)
		{
			// Methods that return a value or take a converted string are called directly. The
			// visitor methods go through ValueConverter.invokeMethod, which matches them by name
			// and parameters.
			case "getFontStyleProps": return getFontStyleProps(parameters[0]);
			case "addCSS": return cssLink(ValueConverter.asString(parameters[0]));
			case "visitParagraph":
			case "visitTextLine":
			case "visitTextRun":
			case "addCellStyle":
			case "startDocument":
			case "visitImage":
			case "endDocument":
			case "visitTableRowStart":
			case "visitTableRowEnd":
			case "addFontStyle":
			case "visitTableCellEnd":
			case "addBackground":
			case "visitTableCellStart":
			case "visitTableEnd":
			case "visitTableStart":
				return ValueConverter.invokeMethod(this, name, parameters);
			case "getCellStyleProps": return getCellStyleProps(parameters[0]);
			// addJavaScript returns nothing, so null is returned to the dynamic caller.
			case "addJavaScript": addJavaScript(ValueConverter.asString(parameters[0]));return null;
			default:
				return super.invoke(name, parameters);
		}
	}

	/** 
	 Registers the names of the properties to be used through this instance.

	 @param names An instance of the ObjectList(String) class.
	*/
	@Override
	public void registerPropertyNames(ObjectList<String> names)
	{
		// Lists the four field names handled by the property methods above, then lets the base
		// class add its own names.
		names.add("lastCellStyleId");
		names.add("embeddedCSS");
		names.add("bodyHtml");
		names.add("html");
		super.registerPropertyNames(names);
	}
}
