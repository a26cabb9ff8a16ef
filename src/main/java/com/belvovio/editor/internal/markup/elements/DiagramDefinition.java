/*
 * Models a diagram definition element. The reading constructor fills three string attributes and a
 * set of child elements from an XmlReader2, and writeElement writes them back. One NameIndex table
 * serves both passes: indexes 0 to 2 name attributes and 3 to 10 name children, so the attribute
 * handler and the child filter switch on disjoint ranges. Attributes still at their defaults are
 * left out on output. Children are emitted in a fixed order whatever order they were read in, and
 * only the layout node is written without a null check.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/** 
 This element specifies the diagram definition in the parts.
*/
public class DiagramDefinition extends TextElementBase
{
	private String uniqueId;
	private String minVer;
	private String defStyle;

	/**
	 * Title and description entries may repeat, so they are kept as lists; the remaining child
	 * fields each hold at most one value.
	 */
	private List<TextLanguage> titles;
	private List<LanguageInfo> descriptions;
	private CategoryList categoryList;
	private DiagramDataRef sampleData;
	private DiagramDataRef styleData;
	private DiagramDataRef colorData;
	private DiagramLayoutNode layoutNode;
	private ExtensionList3 extensionList;
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTES = 
        new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("uniqueId", "minVer", "defStyle", "title", "desc", "catLst", "sampData", "styleData", "clrData", "layoutNode", "extLst");

	public DiagramDefinition(final XmlReader2 reader)
	{
		// Defaults are set before parsing, so attributes absent from the input keep them.
		this.resetDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() 
			{
				@Override
				public boolean handle(String attributeName, String attributeValue)
				{
					switch (ATTRIBUTES.indexOf(attributeName))
					{
						case 0:
                            DiagramDefinition.this.uniqueId = attributeValue;
							return true;
						case 1:
                            DiagramDefinition.this.minVer = attributeValue;
							return true;
						case 2:
                            DiagramDefinition.this.defStyle = attributeValue;
							return true;
					}

					return false;
				}
			});

		this.readChildren(reader, new TextElementBase.NodeFilter2() 
			{
				@Override
				public boolean accept(XmlReader2 childReader)
				{
					switch (ATTRIBUTES.indexOf(reader.getLocalName()))
					{
						// Titles and descriptions accumulate, while every later case overwrites
						// its field, so a repeated child keeps only its last occurrence.
						case 3:
							TextLanguage textLanguage = new TextLanguage(reader);
                            DiagramDefinition.this.titles.addItem(textLanguage);
							break;
						case 4:
							LanguageInfo languageInfo = new LanguageInfo(reader);
                            DiagramDefinition.this.descriptions.addItem(languageInfo);
							break;
						case 5:
                            DiagramDefinition.this.categoryList = new CategoryList(reader);
							break;
						case 6:
                            DiagramDefinition.this.sampleData = new DiagramDataRef(reader);
							break;
						case 7:
                            DiagramDefinition.this.styleData = new DiagramDataRef(reader);
							break;
						case 8:
                            DiagramDefinition.this.colorData = new DiagramDataRef(reader);
							break;
						case 9:
                            DiagramDefinition.this.layoutNode = new DiagramLayoutNode(reader);
							break;
						case 10:
                            DiagramDefinition.this.extensionList = new ExtensionList3(reader);
							break;
						default:
							return false;
					}
					return true;
				}
			});
	}

	/**
	 * Unlike the reading constructor, this one creates an empty layout node, which writeElement
	 * dereferences unconditionally.
	 */
	public DiagramDefinition()
	{
		this.resetDefaults();
		this.layoutNode = new DiagramLayoutNode();
	}

	private void resetDefaults()
	{
        this.uniqueId = "";
        // minVer defaults to the diagram namespace URI, and writeElement compares against the same
        // string to decide whether to emit it.
        this.minVer = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
        this.defStyle = "";
        this.titles = new List<TextLanguage>();
        this.descriptions = new List<LanguageInfo>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue("dgm", name, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
		// Each namespace prefix is declared only when the writer cannot yet resolve it, so a
		// definition written inside output that already declares these prefixes adds no
		// duplicates.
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

		// An attribute equal to its default is skipped, so a definition built by the no-argument
		// constructor writes no attributes at all.
		if (!"".equals(this.uniqueId))
		{
			writer.writeAttributeUri("uniqueId", this.uniqueId);
		}

		if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(this.minVer))
		{
			writer.writeAttributeUri("minVer", this.minVer);
		}

		if (!"".equals(this.defStyle))
		{
			writer.writeAttributeUri("defStyle", this.defStyle);
		}

		// Children are written in a fixed sequence: titles, descriptions, catLst, sampData,
		// styleData, clrData, layoutNode, extLst.
		java.util.Iterator<TextLanguage> textLanguageEnum = this.titles.iterator();
		try
		{
			while (textLanguageEnum.hasNext())
			{
			    TextLanguage textLanguage = textLanguageEnum.next();
                textLanguage.writeElement("dgm", writer, "title");
			}
		}
		finally
		{
			// Disposal sits in finally, so the iterator is released even when an entry throws
			// while writing.
			if (TypeHelper.isDisposableIterator(textLanguageEnum, IDisposable.class))
				 ((IDisposable)textLanguageEnum).dispose();

		}

		java.util.Iterator<LanguageInfo> languageInfoEnum = this.descriptions.iterator();
		try
		{
			while (languageInfoEnum.hasNext())
			{
			    LanguageInfo languageInfo = languageInfoEnum.next();
                languageInfo.writeElement("dgm", writer, "desc");
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(languageInfoEnum, IDisposable.class))
				 ((IDisposable)languageInfoEnum).dispose();

		}

		// Optional single children are written only when present.
		if (this.categoryList != null)
		{
            this.categoryList.writeElement("dgm", writer, "catLst");
		}

		if (this.sampleData != null)
		{
            this.sampleData.writeElement("dgm", writer, "sampData");
		}

		if (this.styleData != null)
		{
            this.styleData.writeElement("dgm", writer, "styleData");
		}

		if (this.colorData != null)
		{
            this.colorData.writeElement("dgm", writer, "clrData");
		}

        this.layoutNode.writeElement("dgm", writer, "layoutNode");

		if (this.extensionList != null)
		{
            this.extensionList.writeElement("dgm", writer, "extLst");
		}

		writer.writeEndElement();
	}

	public final String getUniqueId()
	{
		return this.uniqueId;
	}

	/**
	 * Returns null unless a catLst child was read.
	 */
	public final CategoryList getCategoryList()
	{
		return this.categoryList;
	}

	public final DiagramLayoutNode getLayoutNode()
	{
		return this.layoutNode;
	}
}
