/*
 * Reads a chart-space element from an XmlReader2 into up to fourteen optional child fields and
 * writes them back under the "c" prefix. The reading constructor walks the direct children. It
 * dispatches on each child's local name through ELEMENT_NAMES and hands the shared reader to that
 * child's own constructor, which consumes the child's subtree. writeElement declares the extra
 * namespaces the children may need, then writes each non-null child in a fixed order, whatever
 * order they were read in. The add methods create a child once and throw on a second call. The set
 * and get methods replace or expose fields directly.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ChartSpace extends TextElementBase
{
	/**
	 * Each field stays null until its child element is read or an add or set method fills it, and
	 * writeElement skips null fields. The one exception is chart, which is written without a null
	 * check.
	 */
	private com.belvovio.editor.internal.markup.elements.VaryColors date1904;
	private com.belvovio.editor.internal.markup.elements.ValueElement14 lang;
	private com.belvovio.editor.internal.markup.elements.VaryColors roundedCorners;
	private com.belvovio.editor.internal.markup.elements.AlternateContentStyle style;
	private com.belvovio.editor.internal.markup.elements.ColorScheme2 clrMapOvr;
	private com.belvovio.editor.internal.markup.elements.ElementWrapper pivotSource;
	private com.belvovio.editor.internal.markup.elements.GenericElement3 protection;
	private com.belvovio.editor.internal.markup.elements.Chart chart;
	private com.belvovio.editor.internal.markup.elements.ShapeProperties6 shapeProperties;
	private com.belvovio.editor.internal.markup.elements.TextBody textProperties;
	private com.belvovio.editor.internal.markup.elements.ExternalData externalData;
	private com.belvovio.editor.internal.markup.elements.GenericElement4 printSettings;
	private com.belvovio.editor.internal.markup.elements.RelationshipIdElement3 userShapes;
	private com.belvovio.editor.internal.markup.elements.ExtensionList2 extensionList;
	
	/**
	 * Positions in this index are the case labels of the constructor's switch. For example, "spPr"
	 * sits at position 8 and lands in shapeProperties. Inserting or reordering a name would shift
	 * every later case onto the wrong field.
	 */
	private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ELEMENT_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("date1904", "lang", "roundedCorners", "style", "clrMapOvr", "pivotSource", "protection", "chart", "spPr", "txPr", "externalData", "printSettings", "userShapes", "extLst");

	
	/**
	 * Expects the reader to be positioned on the chart-space start element. It returns once the
	 * matching end tag is reached, with the reader left on that end tag.
	 */
	public ChartSpace(final com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2 reader)
	{
		// A self-closing element has no children and no end-element node, so the loop below would
		// otherwise read on into the parent's following siblings. In that case every field stays
		// null, chart included.
		if (reader.isEmptyElement())
			return ;
		
		// The loop stops on an end-element whose local name equals this one. Nested children with
		// the same name are consumed by their own parsers before the loop sees them.
		final String rootName = reader.getLocalName();
		// set when a child parser has already moved the reader to the next node
		boolean isEmpty = false;
		// When isEmpty is set, the reader already stands on an unprocessed node. Calling read()
		// would step over that node, so the loop examines it directly unless the input has ended.
		// Otherwise read() advances, and the loop ends when read() returns false.
		while ((isEmpty && !reader.isEof()) || reader.read())
		{
			// Cleared at once so that only the case that consumed a child can request that the
			// next node be examined without reading.
			isEmpty = false;
			// 15 = end element, 1 = element
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), rootName))
				break;
	
			// Text, whitespace and other non-element nodes between children are passed over
			// without effect.
			if (reader.getNodeType() == 1)
			{
				// Names absent from ELEMENT_NAMES fall to the default case. A repeated known child
				// overwrites the earlier one, so the last occurrence wins.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						this.date1904 = new com.belvovio.editor.internal.markup.elements.VaryColors(reader);
						break;
					case 1:
						this.lang = new com.belvovio.editor.internal.markup.elements.ValueElement14(reader);
						break;
					case 2:
						this.roundedCorners = new com.belvovio.editor.internal.markup.elements.VaryColors(reader);
						break;
					case 3:
						this.style = new com.belvovio.editor.internal.markup.elements.AlternateContentStyle(reader);
						break;
					case 4:
						this.clrMapOvr = new com.belvovio.editor.internal.markup.elements.ColorScheme2(reader);
						break;
					case 5:
						this.pivotSource = new com.belvovio.editor.internal.markup.elements.ElementWrapper(reader);
						// These child parsers (pivotSource, protection and printSettings) leave
						// the reader on the node after their element. The flag stops the loop from
						// reading past that node.
						isEmpty = true;
						break;
					case 6:
						this.protection = new com.belvovio.editor.internal.markup.elements.GenericElement3(reader);
						isEmpty = true;
						break;
					case 7:
						this.chart = new com.belvovio.editor.internal.markup.elements.Chart(reader);
						break;
					case 8:
						this.shapeProperties = new com.belvovio.editor.internal.markup.elements.ShapeProperties6(reader);
						break;
					case 9:
						this.textProperties = new com.belvovio.editor.internal.markup.elements.TextBody(reader);
						break;
					case 10:
						this.externalData = new com.belvovio.editor.internal.markup.elements.ExternalData(reader);
						break;
					case 11:
						this.printSettings = new com.belvovio.editor.internal.markup.elements.GenericElement4(reader);
						isEmpty = true;
						break;
					case 12:
						this.userShapes = new com.belvovio.editor.internal.markup.elements.RelationshipIdElement3(reader);
						break;
					case 13:
						this.extensionList = new com.belvovio.editor.internal.markup.elements.ExtensionList2(reader);
						break;
					default:
						// skip() consumes the whole unknown subtree and lands on the following
						// node, which the flag makes the loop inspect next. Unknown children are
						// not kept, so they are lost when the element is written back.
						reader.skip();
						isEmpty = true;
						break;
				}
			}
		}
	}

	
	/**
	 * Builds an instance for new output. The Chart is created here because writeElement writes it
	 * unconditionally, while every other child remains null until added.
	 */
	public ChartSpace()
	{
		this.chart = new com.belvovio.editor.internal.markup.elements.Chart();
	}

	
	/**
	 * The prefix argument is ignored: the element is always written as "c" in the chart namespace.
	 * Each namespace below is declared here only when the writer cannot already resolve it. This
	 * avoids repeating a declaration that an enclosing element has made.
	 */
	@Override
	public void writeElement(final String prefix, final com.belvovio.editor.internal.imaging.util.OoxmlUriWriter writer, final String localName)
	{
		// Opens the element that writeEndElement closes at the end of this method. The child
		// writes in between become its content.
		writer.writeAttributeValue("c", localName, "http://schemas.openxmlformats.org/drawingml/2006/chart");
	
		// A null result means no prefix is bound to this namespace in the current scope, so a
		// declaration is added to this element.
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
	
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
	
		if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
			writer.writeNamespacedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
	
		if (writer.resolveUri("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
	
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
			writer.writeNamespacedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
	
		if (writer.resolveUri("http://schemas.microsoft.com/office/drawing/2010/main") == null)
			writer.writeNamespacedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
	
		// Children are written in the same order as ELEMENT_NAMES. To add a child, update the
		// index, the switch and this sequence together.
		if (this.date1904 != null)
			this.date1904.writeElement("c", writer, "date1904");
	
		if (this.lang != null)
			this.lang.writeElement("c", writer, "lang");
	
		if (this.roundedCorners != null)
			this.roundedCorners.writeElement("c", writer, "roundedCorners");
	
		if (this.style != null)
			this.style.writeElement("c", writer, "style");
	
		if (this.clrMapOvr != null)
			this.clrMapOvr.writeElement("c", writer, "clrMapOvr");
	
		if (this.pivotSource != null)
			this.pivotSource.writeElement("c", writer, "pivotSource");
	
		if (this.protection != null)
			this.protection.writeElement("c", writer, "protection");
	
		// Written without a null check. Both the parameterless constructor and a parsed chart
		// child set this field.
		this.chart.writeElement("c", writer, "chart");
	
		if (this.shapeProperties != null)
			this.shapeProperties.writeElement("c", writer, "spPr");
	
		if (this.textProperties != null)
			this.textProperties.writeElement("c", writer, "txPr");
	
		if (this.externalData != null)
			this.externalData.writeElement("c", writer, "externalData");
	
		if (this.printSettings != null)
			this.printSettings.writeElement("c", writer, "printSettings");
	
		if (this.userShapes != null)
			this.userShapes.writeElement("c", writer, "userShapes");
	
		if (this.extensionList != null)
			this.extensionList.writeElement("c", writer, "extLst");
	
		writer.writeEndElement();
	}

	/**
	 * This and the other add methods share one rule: each creates its child only when the field is
	 * still null, and throws on a second call rather than replacing it. The returned object is the
	 * stored instance, so callers fill it in place.
	 */
	public final com.belvovio.editor.internal.markup.elements.VaryColors addDate1904()
	{
		if (this.date1904 != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <date1904> element can be added.");
	
		this.date1904 = new com.belvovio.editor.internal.markup.elements.VaryColors();
		return this.date1904;
	}

	public final com.belvovio.editor.internal.markup.elements.ValueElement14 addLang()
	{
		if (this.lang != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <lang> element can be added.");
	
		this.lang = new com.belvovio.editor.internal.markup.elements.ValueElement14();
		return this.lang;
	}

	public final com.belvovio.editor.internal.markup.elements.VaryColors addRoundedCorners()
	{
		if (this.roundedCorners != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <roundedCorners> element can be added.");
	
		this.roundedCorners = new com.belvovio.editor.internal.markup.elements.VaryColors();
		return this.roundedCorners;
	}

	public final com.belvovio.editor.internal.markup.elements.AlternateContentStyle addStyle()
	{
		if (this.style != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <style> element can be added.");
	
		this.style = new com.belvovio.editor.internal.markup.elements.AlternateContentStyle();
		return this.style;
	}

	public final com.belvovio.editor.internal.markup.elements.ColorScheme2 addClrMapOvr()
	{
		if (this.clrMapOvr != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <clrMapOvr> element can be added.");
	
		this.clrMapOvr = new com.belvovio.editor.internal.markup.elements.ColorScheme2();
		return this.clrMapOvr;
	}

	/**
	 * The parameter is typed as NamespaceDeclarations but cast to ElementWrapper, so any other
	 * subtype throws ClassCastException. Null passes the cast and clears the field. setProtection
	 * and setPrintSettings follow the same pattern with their own types.
	 */
	public final void setPivotSource(NamespaceDeclarations value)
	{
		this.pivotSource = (com.belvovio.editor.internal.markup.elements.ElementWrapper)value;
	}

	public final void setProtection(NamespaceDeclarations value)
	{
		this.protection = (com.belvovio.editor.internal.markup.elements.GenericElement3)value;
	}

	public final com.belvovio.editor.internal.markup.elements.ShapeProperties6 addShapeProperties()
	{
		if (this.shapeProperties != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <spPr> element can be added.");
	
		this.shapeProperties = new com.belvovio.editor.internal.markup.elements.ShapeProperties6();
		return this.shapeProperties;
	}

	public final com.belvovio.editor.internal.markup.elements.TextBody addTextProperties()
	{
		if (this.textProperties != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <txPr> element can be added.");
	
		this.textProperties = new com.belvovio.editor.internal.markup.elements.TextBody();
		return this.textProperties;
	}

	public final com.belvovio.editor.internal.markup.elements.ExternalData addExternalData()
	{
		if (this.externalData != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <externalData> element can be added.");
	
		this.externalData = new com.belvovio.editor.internal.markup.elements.ExternalData();
		return this.externalData;
	}

	/**
	 * Unlike addExternalData, this replaces any existing value without checking, and null removes
	 * the child from output.
	 */
	public final void setExternalData(com.belvovio.editor.internal.markup.elements.ExternalData value)
	{
		this.externalData = value;
	}

	public final void setPrintSettings(NamespaceDeclarations value)
	{
		this.printSettings = (com.belvovio.editor.internal.markup.elements.GenericElement4)value;
	}

	public final com.belvovio.editor.internal.markup.elements.RelationshipIdElement3 addUserShapes()
	{
		if (this.userShapes != null)
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Only one <userShapes> element can be added.");
	
		this.userShapes = new com.belvovio.editor.internal.markup.elements.RelationshipIdElement3();
		return this.userShapes;
	}

	/**
	 * Casts to ExtensionList2, so an ItemGroup of another subtype throws ClassCastException, while
	 * null clears the list.
	 */
	public final void setExtensionList(ItemGroup value)
	{
		this.extensionList = (com.belvovio.editor.internal.markup.elements.ExtensionList2)value;
	}

	public final com.belvovio.editor.internal.markup.elements.VaryColors getDate1904()
	{
		return this.date1904;
	}

	public final com.belvovio.editor.internal.markup.elements.ValueElement14 getLang()
	{
		return this.lang;
	}

	public final com.belvovio.editor.internal.markup.elements.VaryColors getRoundedCorners()
	{
		return this.roundedCorners;
	}

	public final com.belvovio.editor.internal.markup.elements.AlternateContentStyle getStyle()
	{
		return this.style;
	}

	public final com.belvovio.editor.internal.markup.elements.ColorScheme2 getClrMapOvr()
	{
		return this.clrMapOvr;
	}

	public final com.belvovio.editor.internal.markup.elements.ElementWrapper getPivotSource()
	{
		return this.pivotSource;
	}

	public final com.belvovio.editor.internal.markup.elements.GenericElement3 getProtection()
	{
		return this.protection;
	}

	/**
	 * Never null for an instance built with the parameterless constructor. For a parsed instance
	 * it is null when the input had no chart child.
	 */
	public final com.belvovio.editor.internal.markup.elements.Chart getChart()
	{
		return this.chart;
	}

	public final com.belvovio.editor.internal.markup.elements.ShapeProperties6 getShapeProperties()
	{
		return this.shapeProperties;
	}

	public final com.belvovio.editor.internal.markup.elements.TextBody getTextProperties()
	{
		return this.textProperties;
	}

	public final com.belvovio.editor.internal.markup.elements.ExternalData getExternalData()
	{
		return this.externalData;
	}

	public final com.belvovio.editor.internal.markup.elements.GenericElement4 getPrintSettings()
	{
		return this.printSettings;
	}

	public final com.belvovio.editor.internal.markup.elements.RelationshipIdElement3 getUserShapes()
	{
		return this.userShapes;
	}

	/**
	 * The return type is the wider ItemGroup, although the stored object is always an
	 * ExtensionList2 or null.
	 */
	public final ItemGroup getExtensionList()
	{
		return this.extensionList;
	}
}
