/*
 * Turns an HTML document into XSL-FO output by calling a shared writer, which it reaches through
 * the TraversalContext, to write start tags, property sets, text and end tags in stream order.
 * writeHtml writes the doctype and the complete layout-master-set. writePageSequence then opens
 * page-sequence and flow, and the many element methods each open one FO element that the caller
 * must close with endElement. Each start tag is tied to a source Element. When none is given, an
 * artificial element is built against the writer's current element. FoNode objects carry the
 * properties, and appendNode writes them for the element just started.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xslfo3;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.XslFoConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLHtmlElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCellElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableColElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableRowElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.QualifiedName;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.filters.tables.ColChecker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.filters.tables.ColGroupChecker;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.LengthOrAuto;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.CssFunctionValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.ComputedStyles;
import com.belvovio.editor.internal.c.a.pd.internal.layout18.CssLengthConverter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Single;

import java.util.Iterator;

/**
 * Each call writes to the output at once and returns this, so calls can be chained in exactly the
 * order the FO elements must appear.
 */
public class XslFoBuilder {
	/**
	 * Every element written through the two-argument addElement uses this namespace; only
	 * element(Element) keeps the source element's own namespace.
	 */
	private static final String xslNamespace = "http://www.w3.org/1999/XSL/Format";
	private final TraversalContext context;
	/**
	 * Wraps the context's document once in the constructor and is shared by every artificial
	 * element this builder creates.
	 */
	private final HtmlDocument htmlDocument;

	public XslFoBuilder(TraversalContext context) {
		this.context = context;
		this.htmlDocument = new HtmlDocument(context.getDocument());
	}

	private XslFoBuilder writeDoctype() {
		context.getDevice().getWriter().writeDocType(context.getCurrentNode().nodeDocument.getDoctype());
		return this;
	}

	public XslFoBuilder writeHtml(HTMLHtmlElement element) {
		return writeDoctype().writeLayout(element);
	}

	/**
	 * Builds one simple-page-master for each page kind set in the page setup, then one
	 * page-sequence-master that selects among them, and closes everything it opened before
	 * returning.
	 */
	private XslFoBuilder writeLayout(HTMLHtmlElement element) {
		FoNode pageChild = new FoNode();
		// The html element's colour becomes the default text colour of every region-body, if it
		// can be resolved to a concrete value.
		CSSValue defaultColor = ComputedStyles.getValue(element, CssPropertyIds.COLOR);

		// Transparent or inherit on the html element gives no usable colour, so the body's
		// computed colour is tried instead.
		if (CSSValue.op_Equality(defaultColor, CssValues.CssValueConstants.TRANSPARENT)
				|| CSSValue.op_Equality(defaultColor, CssValues.CssValueConstants.INHERIT)) {
			defaultColor = ComputedStyles.getValue(((HtmlDocument) element.getOwnerDocument()).getBody(),
					CssPropertyIds.COLOR);
		}

		// If the body also yields transparent or inherit, pageChild stays without a colour and
		// region-body gets no colour property.
		if (CSSValue.op_Inequality(CssValues.CssValueConstants.TRANSPARENT, defaultColor)
				&& CSSValue.op_Inequality(CssValues.CssValueConstants.INHERIT, defaultColor)) {
			pageChild.setColor(defaultColor);
		}

		// Stays open until the endElement at the end of this method, so all page masters and the
		// sequence master become its children.
		addElement("layout-master-set", null);

		// Each of the four page-master blocks opens simple-page-master and region-body, writes
		// their properties, and closes both, so the nesting level is the same after each block.
		if (context.getDevice().getOptions().getPageSetup().getAnyPage() != null) {
			FoNode simplePageMaster = createPageMaster("any_page", context.getDevice().getOptions().getPageSetup().getAnyPage());

			addElement("simple-page-master", null).appendNode(simplePageMaster)
					.addElement("region-body", null)
					.appendNode(pageChild)
					.endElement()
					.endElement();
		}

		if (context.getDevice().getOptions().getPageSetup().getFirstPage() != null) {
			FoNode simplePageMaster = createPageMaster("first_page", context.getDevice().getOptions().getPageSetup().getFirstPage());

			addElement("simple-page-master", null).appendNode(simplePageMaster)
					.addElement("region-body", null)
					.appendNode(pageChild)
					.endElement()
					.endElement();
		}

		if (context.getDevice().getOptions().getPageSetup().getLeftPage() != null) {
			FoNode simplePageMaster = createPageMaster("odd_page", context.getDevice().getOptions().getPageSetup().getLeftPage());

			addElement("simple-page-master", null).appendNode(simplePageMaster).addElement("region-body", null)
					.appendNode(pageChild)
					.endElement()
					.endElement();
		}

		if (context.getDevice().getOptions().getPageSetup().getRightPage() != null) {
			FoNode simplePageMaster = createPageMaster("even_page", context.getDevice().getOptions().getPageSetup().getRightPage());

			addElement("simple-page-master", null).appendNode(simplePageMaster).addElement("region-body", null)
					.appendNode(pageChild)
					.endElement()
					.endElement();
		}

		// The master name written here must match the master reference in writePageSequence
		// character for character, because that is how the page sequence finds this sequence
		// master.
		FoNode pageSequence = new FoNode();
		pageSequence.setMasterName(CssFunctionValue.create("page_layuot"));

		// appendNode sits directly after the addElement it describes, as it does throughout this
		// class.
		addElement("page-sequence-master", null).appendNode(pageSequence);

		// if there is any page layout and there is no custom first page layout
		// then use any page layout for all pages
		if (context.getDevice().getOptions().getPageSetup().getAnyPage() != null
				&& context.getDevice().getOptions().getPageSetup().getFirstPage() == null) {
			// With only an any_page layout, a single reference covers every page, and no
			// alternatives element is written.
			FoNode singlePageMasterReference = new FoNode();
			singlePageMasterReference.setMasterReference(CssFunctionValue.create("any_page"));

			addElement("single-page-master-reference", null).appendNode(singlePageMasterReference)
					.endElement();
		}
		// otherwise pick between the defined layouts with conditional references
		else {
			// The alternatives element receives the same property node as the sequence master,
			// including its master name. Example: with first and any pages set, it gets a
			// first-position reference to first_page and then a reference to any_page.
			addElement("repeatable-page-master-alternatives", null).appendNode(pageSequence);

			if (context.getDevice().getOptions().getPageSetup().getFirstPage() != null) {
				FoNode conditionalPageMasterReference = new FoNode();
				conditionalPageMasterReference.setPagePosition(CssValues.CssValueConstants.FIRST);
				conditionalPageMasterReference.setMasterReference(CssFunctionValue.create("first_page"));

				addElement("conditional-page-master-reference", null).appendNode(conditionalPageMasterReference)
						.endElement();
			}

			if (context.getDevice().getOptions().getPageSetup().getAnyPage() != null) {
				FoNode conditionalPageMasterReference = new FoNode();
				// The constant is a static field read through a null-typed cast, which Java
				// resolves by type, so no NullPointerException is thrown here.
				conditionalPageMasterReference
						.setPagePosition(((XslFoConstants.FoPrimitiveValues) null).ANY);
				conditionalPageMasterReference.setMasterReference(CssFunctionValue.create("any_page"));

				addElement("conditional-page-master-reference", null).appendNode(conditionalPageMasterReference)
						.endElement();
			}

			if (context.getDevice().getOptions().getPageSetup().getLeftPage() != null) {
				FoNode conditionalPageMasterReference = new FoNode();
				conditionalPageMasterReference.setOddOrEven(((XslFoConstants.FoPrimitiveValues) null).ODD);
				conditionalPageMasterReference.setMasterReference(CssFunctionValue.create("odd_page"));

				addElement("conditional-page-master-reference", null).appendNode(conditionalPageMasterReference)
						.endElement();
			}

			if (context.getDevice().getOptions().getPageSetup().getRightPage() != null) {
				FoNode conditionalPageMasterReference = new FoNode();
				conditionalPageMasterReference.setOddOrEven(((XslFoConstants.FoPrimitiveValues) null).EVEN);
				conditionalPageMasterReference.setMasterReference(CssFunctionValue.create("even_page"));

				addElement("conditional-page-master-reference", null)
						.appendNode(conditionalPageMasterReference).endElement();
			}

			// Closes repeatable-page-master-alternatives; the single-reference branch needs no
			// such call because it closes its reference at once.
			endElement();
		}

		endElement(); // page-sequence-master
		endElement(); // layout-master-set

		return this;
	}

	/**
	 * Converts a Page into the properties of a simple-page-master: margins through convertLength,
	 * and width and height read in points and written with code 9, the same code convertLength
	 * uses.
	 */
	private FoNode createPageMaster(String name, Page page) {
		FoNode simplePageMaster = new FoNode();
		simplePageMaster.setMasterName(CssFunctionValue.create(name));
		simplePageMaster
				.setMarginTop(convertLength(page.getMargin().getTop()));
		simplePageMaster
				.setMarginRight(convertLength(page.getMargin().getRight()));
		simplePageMaster
				.setMarginBottom(convertLength(page.getMargin().getBottom()));
		simplePageMaster
				.setMarginLeft(convertLength(page.getMargin().getLeft()));
		simplePageMaster.setPageWidth(new LengthValue((float) page.getSize().getWidth()
				.getValue(UnitType.PT), 9));
		simplePageMaster.setPageHeight(new LengthValue(
				(float) page.getSize().getHeight().getValue(UnitType.PT), 9));

		return simplePageMaster;
	}

	/**
	 * An auto margin stays the AUTO keyword; any other length is read in points and wrapped as a
	 * LengthValue with code 9.
	 */
	private CSSValue convertLength(LengthOrAuto length) {
		if (length.isAuto()) {
			return CssValues.CssValueConstants.AUTO;
		} else {
			return new LengthValue((float) length.getLength().getValue(UnitType.PT), 9);
		}
	}

	/**
	 * Writes the node's properties through the writer; callers place it right after the addElement
	 * whose element it describes.
	 */
	public XslFoBuilder appendNode(FoNode node) {
		context.getDevice().getWriter().writeProperties(node);
		return this;
	}

	/**
	 * Opens page-sequence and flow and leaves both open for the content that follows, so two
	 * matching endElement calls are needed later. The flow targets xsl-region-body, the region
	 * each page master declares.
	 */
	public XslFoBuilder writePageSequence() {
		FoNode pageSequence = new FoNode();
		pageSequence.setMasterReference(CssFunctionValue.create("page_layuot"));

		FoNode flow = new FoNode();
		flow.setFlowName(CssFunctionValue.create("xsl-region-body"));

		return addElement("page-sequence", null)
				.appendNode(pageSequence)
				.addElement("flow", null)
				.appendNode(flow);
	}

	/**
	 * Writes one end tag; the calls must pair with the elements opened, in reverse order, as the
	 * two closing calls at the end of writeLayout do.
	 */
	public XslFoBuilder endElement() {
		context.getDevice().getWriter().writeEndElement();
		return this;
	}

	private XslFoBuilder makeBlockContainer(Element element) {
		addElement("block-container", element);
		return this;
	}

	public XslFoBuilder blockContainer() {
		return makeBlockContainer(null);
	}

	public XslFoBuilder blockContainer(Element element) {
		return makeBlockContainer(element);
	}

	/**
	 * Always sets width to auto; height is set to auto only when sizeHeight is true, so
	 * block(false) leaves height unset. The block stays open.
	 */
	private XslFoBuilder makeBlock(boolean sizeHeight, Element element) {
		FoNode block = new FoNode();
		block.setWidth(CssValues.CssValueConstants.AUTO);
		if (sizeHeight)
			block.setHeight(CssValues.CssValueConstants.AUTO);
		return addElement("block", element).appendNode(block);
	}

	public XslFoBuilder block() {
		return makeBlock(true, null);
	}

	public XslFoBuilder block(boolean sizeHeight) {
		return makeBlock(sizeHeight, null);
	}

	public XslFoBuilder block(Element element) {
		return makeBlock(true, element);
	}

	private XslFoBuilder makeBasicLink(Element element) {
		return addElement("basic-link", element);
	}

	public XslFoBuilder basicLink() {
		return makeBasicLink(null);
	}

	public XslFoBuilder editBox(Element element) {
		return addElement("edit-box", element);
	}

	public XslFoBuilder editBox() {
		return editBox(null);
	}

	public XslFoBuilder editBox2(Element element) {
		return editBox(element);
	}

	public XslFoBuilder button(Element element) {
		return addElement("button", element);

	}

	public XslFoBuilder button() {
		return button(null);
	}

	public XslFoBuilder button2(Element element) {
		return button(element);
	}

	private XslFoBuilder makeRadioButton(Element element) {
		return addElement("radiobutton", element);
	}

	public XslFoBuilder radioButton() {
		return makeRadioButton(null);
	}

	public XslFoBuilder radioButton(Element element) {
		return makeRadioButton(element);
	}

	public XslFoBuilder checkbox(Element element) {
		return addElement("checkbox", element);
	}

	public XslFoBuilder checkbox() {
		return checkbox(null);
	}

	public XslFoBuilder checkbox2(Element element) {
		return checkbox(element);
	}

	public XslFoBuilder combobox(Element element) {
		return addElement("combobox", element);
	}

	public XslFoBuilder combobox() {
		return combobox(null);
	}

	public XslFoBuilder combobox2(Element element) {
		return combobox(element);
	}

	public XslFoBuilder option(Element element) {
		return addElement("option", element);
	}

	public XslFoBuilder option() {
		return option(null);
	}

	public XslFoBuilder option2(Element element) {
		return option(element);
	}

	private XslFoBuilder makeExternalGraphic(Element element) {
		return addElement("external-graphic", element);
	}

	public XslFoBuilder externalGraphic() {
		return makeExternalGraphic(null);
	}

	/**
	 * Same result as returning makeExternalGraphic directly, since that method also returns this.
	 */
	public XslFoBuilder externalGraphic(Element element) {
		makeExternalGraphic(element);
		return this;
	}

	public XslFoBuilder externalGraphic2(Element element) {
		makeExternalGraphic(element);
		return this;
	}

	private XslFoBuilder makeInlineFlexContainer(Element element) {
		return addElement("inline-flex-container", element);
	}

	public XslFoBuilder inlineFlexContainer() {
		return makeInlineFlexContainer(null);
	}

	public XslFoBuilder inlineFlexContainer(Element element) {
		return makeInlineFlexContainer(element);
	}

	private XslFoBuilder makeBlockFlexContainer(Element element) {
		return addElement("block-flex-container", element);
	}

	public XslFoBuilder blockFlexContainer() {
		return makeBlockFlexContainer(null);
	}

	public XslFoBuilder blockFlexContainer(Element element) {
		return makeBlockFlexContainer(element);
	}

	private XslFoBuilder makeListItem(Element element) {
		return addElement("list-item", element);
	}

	public XslFoBuilder listItem(Element element) {
		return makeListItem(element);
	}

	public XslFoBuilder listItem() {
		return makeListItem(null);
	}

	private XslFoBuilder makeListItemLabel(Element element) {
		return addElement("list-item-label", element);
	}

	public XslFoBuilder listItemLabel(Element element) {
		return makeListItemLabel(element);
	}

	public XslFoBuilder listItemLabel() {
		return makeListItemLabel(null);
	}

	private XslFoBuilder makeInlineContainer(Element element) {
		return addElement("inline-container", element);
	}

	public XslFoBuilder inlineContainer() {
		return makeInlineContainer(null);
	}

	public XslFoBuilder inlineContainer(Element element) {
		return makeInlineContainer(element);
	}

	private XslFoBuilder makeInline(Element element) {
		return addElement("inline", element);
	}

	public XslFoBuilder inline() {
		return makeInline(null);
	}

	public XslFoBuilder inline(Element element) {
		return makeInline(element);
	}

	public XslFoBuilder instreamForeignObject(Element element) {
		return addElement("instream-foreign-object", element);
	}

	public XslFoBuilder instreamForeignObject() {
		return instreamForeignObject(null);
	}

	/**
	 * Copies a source element as an empty element with its own local name and namespace, closed at
	 * once, so nothing can be nested in it.
	 */
	public XslFoBuilder element(Element element) {
		return addElement(element.getLocalName(), element.getNamespaceURI(), element)
				.endElement();
	}

	private XslFoBuilder makeLeader(Element element) {
		return addElement("leader", element);
	}

	public XslFoBuilder leader() {
		return makeLeader(null);
	}

	public XslFoBuilder table2(Element element) {
		return addElement("table", element);
	}

	public XslFoBuilder table() {
		return table2(null);
	}

	public XslFoBuilder table(Element element) {
		return table2(element);
	}

	public XslFoBuilder tableBody(Element element) {
		return addElement("table-body", element);
	}

	public XslFoBuilder tableBody() {
		return tableBody(null);
	}

	public XslFoBuilder tableBody2(Element element) {
		return tableBody(element);
	}

	public XslFoBuilder tableHeader(Element element) {
		return addElement("table-header", element);
	}

	public XslFoBuilder tableHeader() {
		return tableHeader(null);
	}

	public XslFoBuilder tableHeader2(Element element) {
		return tableHeader(element);
	}

	private XslFoBuilder makeTableCaption(Element element) {
		return addElement("table-caption", element);
	}

	public XslFoBuilder tableCaption() {
		return makeTableCaption(null);
	}

	public XslFoBuilder tableCaption(Element element) {
		return tableCaption();
	}

	private XslFoBuilder makeTableAndCaption(Element element) {
		return addElement("table-and-caption", element);
	}

	public XslFoBuilder tableAndCaption() {
		return makeTableAndCaption(null);
	}

	public XslFoBuilder tableRow2(Element element) {
		return addElement("table-row", element);
	}

	public XslFoBuilder tableRow() {
		return tableRow2(null);
	}

	public XslFoBuilder tableRow(Element element) {
		return tableRow2(element);
	}

	private XslFoBuilder makeTableColumn(Element element) {
		return addElement("table-column", element);
	}

	public XslFoBuilder tableColumn() {
		return makeTableColumn(null);
	}

	private XslFoBuilder makeTableCell(Element element) {
		return addElement("table-cell", element);
	}

	public XslFoBuilder tableCell() {
		return makeTableCell(null);
	}

	private XslFoBuilder makeFieldset(Element element) {
		return addElement("fieldset", element);
	}

	public XslFoBuilder fieldset() {
		return makeFieldset(null);
	}

	public XslFoBuilder fieldset(Element element) {
		return makeFieldset(element);
	}

	// Writes a table-cell and gives it the width of the col elements it spans
	public XslFoBuilder tableCellWithColumnWidths(Element element) {
		// The table-cell start tag is written first and left open on every path; the rest only
		// decides whether a column-width property node follows it.
		makeTableCell(element);

		// Elements that are not HTML table cells, or cells lacking an enclosing row or table, get
		// a plain table-cell with no width.
		HTMLTableCellElement tableCellElement = TypeHelper.tryCast(element, HTMLTableCellElement.class);
		if (tableCellElement != null) {
			HTMLTableRowElement tableRow = tableCellElement.getParentOfType(HTMLTableRowElement.class);
			HTMLTableElement table = tableCellElement.getParentOfType(HTMLTableElement.class);

			if (tableRow != null && table != null) {
				// Collects col elements only from inside colgroup children of the table, in
				// document order. A col placed directly under the table is not counted.
				IGenericList<HTMLTableColElement> columns = new GenericList<HTMLTableColElement>();

				// Walks element siblings only, so text and comment nodes between table children
				// are skipped.
				for (Element tableChild = (Element) table.getFirstElementChild(); tableChild != null; tableChild = (Element) tableChild.getNextElementSibling()) {
					if (ColGroupChecker.matches(tableChild)) {
						for (Element colGroupChild = (Element) tableChild.getFirstElementChild(); colGroupChild != null; colGroupChild = (Element) colGroupChild.getNextElementSibling()) {
							if (ColChecker.matches(colGroupChild)) {
								columns.addItem(TypeHelper.tryCast(colGroupChild, HTMLTableColElement.class));
							}
						}
					}
				}

				// Widths are computed only when columns exist and the cell's index is below the
				// column count. A cell with index 3 in a table with three cols falls outside and
				// gets no width.
				if (columns.size() != 0 && tableCellElement.getCellIndex() < columns.size()) {
					// Becomes the first column this cell covers: the sum of the colspans of the
					// cells before it in the row. Example: cells with colspans 2 and 1 before the
					// target give 3.
					int cellIndex = 0;

					// The loop stops at the cell whose index equals the target's, so only earlier
					// cells add their colspans.
					Iterator iterator = tableRow.getCells().iterator();
					try {
						while (iterator.hasNext()) {
							HTMLTableCellElement rowCell = (HTMLTableCellElement) iterator.next();
							if (rowCell.getCellIndex() == tableCellElement.getCellIndex()) {
								break;
							}

							cellIndex += rowCell.getColSpan();
						}
					} finally {
						// The iterator is released in finally so that the break out of the loop
						// still disposes it.
						if (TypeHelper.isInstance(iterator, Disposable.class)) {
							((Disposable) iterator).dispose();
						}
					}

					// Stays null until a column supplies a width, so a cell whose columns give
					// none writes no column node at all.
					Float width = null;
					// CSS primitive unit type code of the width
					int widthType = 9;

					// Visits the columns the cell spans, cut off at the last collected column. A
					// colspan of 3 starting at column 2 of 4 visits columns 2 and 3 only.
					for (int i = cellIndex; i < cellIndex + tableCellElement.getColSpan() && i < columns.size(); i++) {
						HTMLTableColElement col = columns.get_Item(i);

						// A width attribute that starts with a digit is parsed from text; any
						// other attribute, empty or not, falls back to the col's computed CSS
						// width.
						if (!StringUtil.isNullOrEmpty(col.getWidth()) && CharHelper.isDigit(col.getWidth().charAt(0))) {
							float colWidth = 0;

							// Percentages count only when the cell spans a single column. For a
							// spanning cell, a percent column adds nothing and leaves widthType
							// unchanged.
							if (StringUtil.endsWith(col.getWidth(), "%")) {
								// Example: width="25%" on a single-column cell drops the trailing
								// % and parses 25, giving width 25 and type code 2.
								if (tableCellElement.getColSpan() == 1) {
									colWidth = Single.parse(StringUtil.trimEnd(col.getWidth(),
											new char[] { '%' }));

									if (width != null) {
										width += colWidth;
									} else {
										width = colWidth;
									}

									widthType = 2;
								}
							} else {
								float nw = colWidth;
								// The one-element array serves as an out-parameter: parseLength
								// reports success and leaves the parsed number in slot 0.
								float[] nwOut = { nw };
								boolean res = CssLengthConverter.parseLength(col.getWidth(), nwOut);
								nw = nwOut[0];
								// A length that fails to parse is skipped. Parsed lengths add up
								// across spanned columns: if parseLength yields 100 and 50 for two
								// columns, width becomes 150 with code 9.
								if (res) {
									if (width != null) {
										width += nw;
									} else {
										width = nw;
									}

									widthType = 9;
								}
							}
						} else {
							// The computed width counts only when it is not UNSPECIFIED; the value
							// is read as a CSSPrimitiveValue each time.
							if (CSSValue.op_Inequality(ComputedStyles
									.getValue(col, CssPropertyIds.WIDTH), CssValues.CssValueConstants.UNSPECIFIED)) {
								if (width != null) {
									width += ((CSSPrimitiveValue) ComputedStyles.getValue(
											col, CssPropertyIds.WIDTH)).getFloatValue(1);
								} else {
									width = ((CSSPrimitiveValue) ComputedStyles.getValue(col,
											CssPropertyIds.WIDTH)).getFloatValue(1);
								}

								// widthType comes from whichever column contributed last, while
								// width sums the numbers of all contributing columns.
								widthType = ((CSSPrimitiveValue) ComputedStyles.getValue(col,
										CssPropertyIds.WIDTH)).getPrimitiveType();
							}
						}
					}

					if (width != null) {
						FoNode column = new FoNode();

						// Only codes 5 and 9 set the column width. Any other code leaves it unset,
						// but the node is still written.
						switch (widthType) {
							case 5:
								column.setColumnWidth(new LengthValue(width, 5));
								break;

							case 9:
								column.setColumnWidth(new LengthValue(width, 9));
								break;

							default:
								break;
						}

						// Fixed table layout is added only when the table's computed height and
						// width are both specified; one of them alone is not enough.
						if (CSSValue.op_Inequality(ComputedStyles.getValue(table,
								CssPropertyIds.HEIGHT),
								CssValues.CssValueConstants.UNSPECIFIED) && CSSValue.op_Inequality(
										ComputedStyles.getValue(table, CssPropertyIds.WIDTH),
										CssValues.CssValueConstants.UNSPECIFIED)) {
							column.setTableLayout(CssValues.CssValueConstants.FIXED);
						}

						// Writes the width and layout properties for the table-cell start tag
						// opened at the top of this method.
						return appendNode(column);
					}
				}
			}
		}

		// Reached when no width was found; the table-cell is left open without properties.
		return this;
	}

	/**
	 * Writes character content inside whichever element is currently open on the writer.
	 */
	public XslFoBuilder text(String text) {
		context.getDevice().getWriter().writeText(text);
		return this;
	}

	private XslFoBuilder addElement(String elementName, Element startNodeSource) {
		return addElement(elementName, XslFoBuilder.xslNamespace, startNodeSource);
	}

	/**
	 * Every start tag needs a source element, so a null source is replaced with a fresh artificial
	 * element for each call.
	 */
	private XslFoBuilder addElement(String elementName, String namespace, Element startNodeSource) {
		Element sourceElement = startNodeSource;

		if (sourceElement == null) {
			sourceElement = createArtificialElement();
		}

		context.getDevice().getWriter().writeStartElement(elementName, namespace, sourceElement, context.getWriteContext());
		return this;
	}

	/**
	 * The artificial element is named ArtificialElement with an empty namespace. It is created
	 * with the shared HtmlDocument and the writer state's current element at the time of the call,
	 * so its arguments depend on how far the output has progressed.
	 */
	private Element createArtificialElement() {
		return new FoArtificialElement(
				QualifiedName.create("ArtificialElement", StringUtil.EMPTY, null, context.getContainer()),
				this.htmlDocument,
				context.getDevice().getWriter().getState().getCurrentElement());
	}

}
