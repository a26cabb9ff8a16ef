/*
 * Reads and writes a page-setup element whose settings all travel as attributes. These are
 * unsigned paper size, scale, first page number, fit-to counts, DPI and copy counts; enumerated
 * page order, orientation, cell-comment and error modes; boolean flags; and an optional
 * relationship id. Both constructors start from the same values in initDefaults, and the reader
 * constructor then overwrites the attributes that are present. writeElement emits only attributes
 * that differ from those defaults, so a round trip drops any attribute that merely restates its
 * default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Ustawienia strony arkusza (paperSize, scale, orientation, dpi itd.).
*/
public class PageSetupElement extends TextElementBase
{
	/** 
	 Obsługiwany atrybut "paperSize". Przechowywany jako 32-bitowa liczba bez znaku.
	*/
	private long paperSize;

	/** 
	 Obsługiwany atrybut "scale".
	*/
	private long scale;

	/** 
	 Obsługiwany atrybut "firstPageNumber". Przechowywany jako 32-bitowa liczba bez znaku.
	*/
	private long firstPageNumber;

	/** 
	 Obsługiwany atrybut "fitToWidth". Przechowywany jako 32-bitowa liczba bez znaku.
	*/
	private long fitToWidth;

	/** 
	 Obsługiwany atrybut "fitToHeight". Przechowywany jako 32-bitowa liczba bez znaku.
	*/
	private long fitToHeight;

	/** 
	 Obsługiwany atrybut "pageOrder".
	 @see #DEFAULT_PAGE_ORDER
	*/
	private int pageOrder;

	/** 
	 Obsługiwany atrybut "orientation".
	 @see #DEFAULT_ORIENTATION
	*/
	private int orientation;

	/** 
	 Obsługiwany atrybut "usePrinterDefaults".
	*/
	private boolean usePrinterDefaults;

	/** 
	 Obsługiwany atrybut "blackAndWhite".
	*/
	private boolean blackAndWhite;

	/** 
	 Obsługiwany atrybut "draft".
	*/
	private boolean draft;

	/** 
	 Obsługiwany atrybut "cellComments".
	 @see #CELL_COMMENTS_NONE
	*/
	private int cellComments;

	/** 
	 Obsługiwany atrybut "useFirstPageNumber".
	*/
	private boolean useFirstPageNumber;

	/** 
	 Obsługiwany atrybut "errors".
	 @see #ERRORS_DISPLAYED
	*/
	private int errors;

	/** 
	 Obsługiwany atrybut "horizontalDpi". Przechowywany jako 32-bitowa liczba bez znaku.
	*/
	private long horizontalDpi;

	/** 
	 Obsługiwany atrybut "verticalDpi". Przechowywany jako 32-bitowa liczba bez znaku.
	*/
	private long verticalDpi;

	/** 
	 Obsługiwany atrybut "copies". Przechowywany jako 32-bitowa liczba bez znaku.
	*/
	private long copies;

	/** 
	 Obsługiwany atrybut "r:id".
	*/
	private String relationshipId;

	/** 
	 Domyślna wartość <pageOrder>.
	 @see PageOrder
	*/
	public final static int DEFAULT_PAGE_ORDER = PageOrder.parse("downThenOver");

	/** 
	 Domyślna wartość <orientation>.
	 @see Orientation2
	*/
	public final static int DEFAULT_ORIENTATION = Orientation2.parseOrientation("default");

	/** 
	 Domyślna wartość <cellComments>.
	 @see SpacingModeMapper
	*/
	public final static int CELL_COMMENTS_NONE = SpacingModeMapper.parseMode("none");

	/** 
	 Domyślna wartość <errors>.
	 @see DisplayModeCodec
	*/
	public final static int ERRORS_DISPLAYED = DisplayModeCodec.parse("displayed");

	/**
	 * Indexes match the case labels in the attribute handler. "r:id" is matched only when the
	 * attribute name arrives as that full prefixed string.
	 */
	private static final NameIndex KEYS = new NameIndex("paperSize", "scale", "firstPageNumber", "fitToWidth", "fitToHeight", "pageOrder", "orientation", "usePrinterDefaults", "blackAndWhite", "draft", "cellComments", "useFirstPageNumber", "errors", "horizontalDpi", "verticalDpi", "copies", "r:id" );

	public PageSetupElement()
	{
		initDefaults();
	}

	/**
	 * These are the same values writeElement compares against, so changing one here without
	 * changing its test there either writes the default out or drops a real value. For example,
	 * scale starts at 100 and is written only when it is not 100.
	 */
	private void initDefaults()
	{
		this.paperSize = 1;
		this.scale = 100;
		this.firstPageNumber = 1;
		this.fitToWidth = 1;
		this.fitToHeight = 1;
		this.pageOrder = DEFAULT_PAGE_ORDER;
		this.orientation = DEFAULT_ORIENTATION;
		this.usePrinterDefaults = true;
		this.blackAndWhite = false;
		this.draft = false;
		this.cellComments = CELL_COMMENTS_NONE;
		this.useFirstPageNumber = false;
		this.errors = ERRORS_DISPLAYED;
		this.horizontalDpi = 600;
		this.verticalDpi = 600;
		this.copies = 1;
	}

	public PageSetupElement(XmlReader2 reader)
	{
		// Defaults are applied before attributes are read, so any attribute missing from the input
		// keeps its default.
		initDefaults();
		// An unknown attribute name falls to default and returns false, leaving every field
		// untouched.
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String attrName, String attrValue){
		switch (KEYS.indexOf(attrName))
		{
				case 0:
					// The long fields give room for the full unsigned 32-bit range, which an int
					// cannot hold above 2147483647.
					PageSetupElement.this.paperSize = parseUnsignedLong(attrValue);
					return true;
				case 1:
					PageSetupElement.this.scale = parseUnsignedLong(attrValue);
					return true;
				case 2:
					PageSetupElement.this.firstPageNumber = parseUnsignedLong(attrValue);
					return true;
				case 3:
					PageSetupElement.this.fitToWidth = parseUnsignedLong(attrValue);
					return true;
				case 4:
					PageSetupElement.this.fitToHeight = parseUnsignedLong(attrValue);
					return true;
				case 5:
					PageSetupElement.this.pageOrder = PageOrder.parse(attrValue);
					return true;
				case 6:
					PageSetupElement.this.orientation = Orientation2.parseOrientation(attrValue);
					return true;
				case 7:
					PageSetupElement.this.usePrinterDefaults = XmlConvert.toBoolean(attrValue);
					return true;
				case 8:
					PageSetupElement.this.blackAndWhite = XmlConvert.toBoolean(attrValue);
					return true;
				case 9:
					PageSetupElement.this.draft = XmlConvert.toBoolean(attrValue);
					return true;
				case 10:
					PageSetupElement.this.cellComments = SpacingModeMapper.parseMode(attrValue);
					return true;
				case 11:
					PageSetupElement.this.useFirstPageNumber = XmlConvert.toBoolean(attrValue);
					return true;
				case 12:
					PageSetupElement.this.errors = DisplayModeCodec.parse(attrValue);
					return true;
				case 13:
					PageSetupElement.this.horizontalDpi = parseUnsignedLong(attrValue);
					return true;
				case 14:
					PageSetupElement.this.verticalDpi = parseUnsignedLong(attrValue);
					return true;
				case 15:
					PageSetupElement.this.copies = parseUnsignedLong(attrValue);
					return true;
				case 16:
					PageSetupElement.this.relationshipId = attrValue;
					return true;
				default:
					return false;
		}
	
		} }  );
		// Once the attributes are consumed, the rest of the element goes to skipElement, so no
		// child content is read into this object.
		skipElement(reader);
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		// Unsigned fields are compared on their low 32 bits. Masking with 0xffffffffL makes a
		// stored 0x100000001L count as 1, so it is omitted just like the default.
		if ((this.paperSize & 0xffffffffL) != 1)
		{
			/* paperSize:unsignedInt */
			writer.writeAttributeUri("paperSize", XmlConvert.toString(this.paperSize));
		}
		if ((this.scale & 0xffffffffL) != 100L)
		{
			/* scale:unsignedInt */
			writer.writeAttributeUri("scale", XmlConvert.toString(this.scale));
		}
		if ((this.firstPageNumber & 0xffffffffL) != 1L)
		{
			/* firstPageNumber:unsignedInt */
			writer.writeAttributeUri("firstPageNumber", XmlConvert.toString(this.firstPageNumber));
		}
		if ((this.fitToWidth & 0xffffffffL) != 1L)
		{
			/* fitToWidth:unsignedInt */
			writer.writeAttributeUri("fitToWidth", XmlConvert.toString(this.fitToWidth));
		}
		if ((this.fitToHeight & 0xffffffffL) != 1L)
		{
			/* fitToHeight:unsignedInt */
			writer.writeAttributeUri("fitToHeight", XmlConvert.toString(this.fitToHeight));
		}
		// Enumerated fields are compared with the codes their mappers produced for the default
		// names, and the same mapper's format method turns them back into text.
		if ((this.pageOrder != DEFAULT_PAGE_ORDER))
		{
			/* pageOrder */
			writer.writeAttributeUri("pageOrder", PageOrder.format(this.pageOrder));
		}
		if ((this.orientation != DEFAULT_ORIENTATION))
		{
			/* orientation */
			writer.writeAttributeUri("orientation", Orientation2.formatOrientation(this.orientation));
		}
		// Booleans are written as "1" or "0". usePrinterDefaults defaults to true, so it only ever
		// appears as "0", while blackAndWhite, draft and useFirstPageNumber only ever appear as
		// "1".
		if ((this.usePrinterDefaults != true))
		{
			/* usePrinterDefaults */
			writer.writeAttributeUri("usePrinterDefaults", usePrinterDefaults ? "1" : "0");
		}
		if ((this.blackAndWhite != false))
		{
			/* blackAndWhite */
			writer.writeAttributeUri("blackAndWhite", blackAndWhite ? "1" : "0");
		}
		if ((this.draft != false))
		{
			/* draft */
			writer.writeAttributeUri("draft", draft ? "1" : "0");
		}
		if ((this.cellComments != CELL_COMMENTS_NONE))
		{
			/* cellComments */
			writer.writeAttributeUri("cellComments", SpacingModeMapper.formatMode(this.cellComments));
		}
		if ((this.useFirstPageNumber != false))
		{
			/* useFirstPageNumber */
			writer.writeAttributeUri("useFirstPageNumber", useFirstPageNumber ? "1" : "0");
		}
		if ((this.errors != ERRORS_DISPLAYED))
		{
			/* errors */
			writer.writeAttributeUri("errors", DisplayModeCodec.format(this.errors));
		}
		if ((this.horizontalDpi & 0xffffffffL) != 600L)
		{
			/* horizontalDpi:unsignedInt */
			writer.writeAttributeUri("horizontalDpi", XmlConvert.toString(this.horizontalDpi));
		}
		if ((this.verticalDpi & 0xffffffffL) != 600L)
		{
			/* verticalDpi:unsignedInt */
			writer.writeAttributeUri("verticalDpi", XmlConvert.toString(this.verticalDpi));
		}
		if ((this.copies & 0xffffffffL) != 1L)
		{
			/* copies:unsignedInt */
			writer.writeAttributeUri("copies", XmlConvert.toString(this.copies));
		}
		// r:id is written only when set; a null relationshipId leaves out both the attribute and
		// any namespace declaration.
		if (this.relationshipId != null)
		{
			// When resolveUri returns null for the relationships namespace, an xmlns:r declaration
			// is written before r:id so that the prefix is bound.
			if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			{
				writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}
			/* r:id */
			writer.writeAttributeUri("r:id", relationshipId);
		}
		writer.endElement();
	}
}
