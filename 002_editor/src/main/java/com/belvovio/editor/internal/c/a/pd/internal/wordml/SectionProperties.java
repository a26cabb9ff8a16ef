/*
 * Describes one section's page setup as a tree node: a set of optional sub-objects (columns,
 * header and footer, note settings, page size and margins, paper source, borders, numbering, grid
 * and on/off flags) plus an integer code for the section break kind. Columns, header, footer,
 * borders, margins, page size, title page and vertical alignment have accessors, and getElements
 * reads every field. getElements wraps each value under a fixed child name and returns them in one
 * fixed sequence. getAttributes always returns an empty array, so the section is expressed only
 * through child elements. The nested SectionMarkValue supplies the break codes and their
 * registered names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WsectPr")
public class SectionProperties implements XmlNode {
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._cols")
	private WordColumns columns;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._ftr")
	private HeaderFooter2 footer;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._footnotePr")
	private NoteProperties footnotePr;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._endnotePr")
	private NoteProperties endnotePr;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._hdr")
	private HeaderFooter2 header;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._pgBorders")
	private PageBorders pageBorders;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._pgMar")
	private PageMargins pageMargins;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._pgSz")
	private PageSize pageSize;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._paperSrc")
	private PaperSource paperSource;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._titlePg")
	private OnOffValue titlePage;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._vAlign")
	private VerticalJustification verticalAlignment;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._noEndnote")
	private OnOffValue noEndnote;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._lnNumType")
	private LineNumbering lineNumbering;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._pgNumType")
	private PageNumberType pageNumberType;

	/**
	 * Holds one of the SectionMarkValue codes. It starts at nullValue (5) rather than Java's
	 * default 0, because 0 is the nextPage code and would otherwise name a real break kind.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._type")
	private int type = SectionMarkValue.nullValue;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._textFlow")
	private TextFlow textFlow;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._formProt")
	private OnOffValue formProtection;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._docGrid")
	private WordDocGrid docGrid;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._bidi")
	private OnOffValue bidi;

	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.WsectPr._rtlGutter")
	private OnOffValue rtlGutter;

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.Cols")
	public final WordColumns getColumns() {
		return columns;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.Cols")
	public final void setColumns(WordColumns value) {
		// Stores the reference as given, with no null check. The caller's object is what
		// getElements later wraps, so changes made to it after this call still show up in the
		// output.
		columns = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.Ftr")
	public final HeaderFooter2 getFooter() {
		return footer;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.Ftr")
	public final void setFooter(HeaderFooter2 value) {
		footer = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.Hdr")
	public final HeaderFooter2 getHeader() {
		return header;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.Hdr")
	public final void setHeader(HeaderFooter2 value) {
		header = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.PgBorders")
	public final PageBorders getPageBorders() {
		return pageBorders;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.PgBorders")
	public final void setPageBorders(PageBorders value) {
		pageBorders = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.PgMar")
	public final PageMargins getPageMargins() {
		return pageMargins;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.PgMar")
	public final void setPageMargins(PageMargins value) {
		pageMargins = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.PgSz")
	public final PageSize getPageSize() {
		return pageSize;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.PgSz")
	public final void setPageSize(PageSize value) {
		pageSize = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.TitlePg")
	public final OnOffValue getTitlePage() {
		return titlePage;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.TitlePg")
	public final void setTitlePage(OnOffValue value) {
		titlePage = value;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.VAlign")
	public final VerticalJustification getVerticalAlignment() {
		return verticalAlignment;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.WsectPr.VAlign")
	public final void setVerticalAlignment(VerticalJustification value) {
		verticalAlignment = value;
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsectPr.GetAttributes()")
	public final XmlWordAttribute[] getAttributes() {
		// The section carries no attributes of its own, because every property is emitted as a
		// child element by getElements. A new empty array is returned on each call.
		return new XmlWordAttribute[0];
	}

	/**
	 * Integer codes for the break kind held in the type field. The int constants and the numbers
	 * given to addValue below must stay equal, because enumToString receives only the class and
	 * the int code.
	 */
	@ApiClass
	@ApiType
	@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.WsectPr.WsectionMarkValue")
	public static final class SectionMarkValue extends EnumBase {

		public static final int nextPage = 0;
		public static final int nextColumn = 1;
		public static final int continuous = 2;
		public static final int evenPage = 3;
		public static final int oddPage = 4;
		public static final int nullValue = 5;

		/**
		 * Private, so the class only holds constants and their registered names and is never
		 * instantiated.
		 */
		private SectionMarkValue() {
		}

		static {
			// Registers a name for each code, with Integer as the value type. Adding a constant
			// above needs a matching addValue here with the same number, or enumToString has no
			// name for it.
			EnumBase.register(new EnumBase.EnumRegistration(SectionMarkValue.class, Integer.class) {
				{
					addValue("Next_page", 0L);
					addValue("Next_column", 1L);
					addValue("Continuous", 2L);
					addValue("Even_page", 3L);
					addValue("Odd_page", 4L);
					addValue("NullValue", 5L);
				}
			});

		}
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.WsectPr.GetElements()")
	public final XmlWordElement[] getElements() {
		// Builds the child list in the fixed sequence below. Each property is added even when its
		// field is null, since getElements does no null filtering, so the array always has twenty
		// entries.
		List2<XmlWordElement> elements = new List2<XmlWordElement>();

		elements.addItem(new XmlWordElement("hdr", header));
		elements.addItem(new XmlWordElement("ftr", footer));
		elements.addItem(new XmlWordElement("footnotePr", footnotePr));
		elements.addItem(new XmlWordElement("endnotePr", endnotePr));
		// type is the only entry not passed as an object. Its int code is turned into a registered
		// name through SectionMarkValue, so a fresh instance passes nullValue (5), which is
		// registered as NullValue.
		elements.addItem(new XmlWordElement("type", XmlWordAttribute.enumToString(SectionMarkValue.class, type)));
		elements.addItem(new XmlWordElement("pgSz", pageSize));
		elements.addItem(new XmlWordElement("pgMar", pageMargins));
		elements.addItem(new XmlWordElement("paperSrc", paperSource));
		elements.addItem(new XmlWordElement("pgBorders", pageBorders));
		elements.addItem(new XmlWordElement("lnNumType", lineNumbering));
		elements.addItem(new XmlWordElement("pgNumType", pageNumberType));
		elements.addItem(new XmlWordElement("cols", columns));
		elements.addItem(new XmlWordElement("formProt", formProtection));
		elements.addItem(new XmlWordElement("vAlign", verticalAlignment));
		elements.addItem(new XmlWordElement("noEndnote", noEndnote));
		elements.addItem(new XmlWordElement("titlePg", titlePage));
		// The textFlow field is written under the child name textDirection, which does not match
		// the field name.
		elements.addItem(new XmlWordElement("textDirection", textFlow));
		elements.addItem(new XmlWordElement("bidi", bidi));
		elements.addItem(new XmlWordElement("rtlGutter", rtlGutter));
		elements.addItem(new XmlWordElement("docGrid", docGrid));

		// The returned array follows the order of the addItem calls above, so reordering those
		// lines changes the order of the children.
		return (XmlWordElement[]) elements.toArray(new XmlWordElement[0]);
	}
}
