/*
 * Turns styled HTML content into XSL-FO markup through chained calls, each returning the writer.
 * writeDocument writes the doc type, opens fo:root and writes the layout master set from a
 * PageSetup2; writePageSequence then opens a page sequence whose master reference names the
 * page_layuot master defined there, plus its flow. The startXxx methods open one element per call
 * through startElementNs, which hands the name and namespace to XmlOutput.writeAttribute, then
 * write CssStyleDeclaration attributes one by one via writeProcessingInstruction; closeElement,
 * which calls writeStartDocument, ends what a chain opened, as in writeLayoutMasters where each
 * start gets one close. writeText escapes through escapeText, writeRaw does not.
 */
package com.belvovio.editor.internal.xslfo.writer;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue;
import com.belvovio.editor.internal.c.a.s.internal.decoding.CssPropertySource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.css.CssUnits;
import com.belvovio.editor.internal.c.a.s.internal.cultures.Cultures;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.html.HtmlDocument;
import com.belvovio.editor.internal.html.HtmlElement;
import com.belvovio.editor.internal.html.HtmlTableCellElement;
import com.belvovio.editor.internal.html.HtmlTableElement;
import com.belvovio.editor.internal.html.TableCellElement;
import com.belvovio.editor.internal.html.TableRowElement;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.NodeSet;
import com.belvovio.editor.internal.pagelayout2.PageSection;
import com.belvovio.editor.internal.pagelayout2.PageSetup2;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.MatchEvaluator;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class XslFoWriter {
    private final XmlOutput writer;
    /**
     * Passed to every CssStyleDeclaration built from a StyledNode, so node styles are read through
     * it.
     */
    private final CssPropertySource styleSource;
    /**
     * Passed to every CssStyleDeclaration this writer creates, including the plain ones that only
     * carry set properties.
     */
    private final HtmlDocumentVisitor context;

    /**
     * Matches hexadecimal character references with 2 to 6 hex digits, such as "&#x41;".
     * escapeText rewrites them as decimal references after all other escaping is done.
     */
    private static final PatternMatcher hexRefPattern = new PatternMatcher("&#[xX][0-9a-fA-F]{2,6};");

    /**
     * Culture handed to Int32.tryParse when replaceHexCharRef converts a hexadecimal reference.
     */
    private static final BindingContext entityEncoding = Cultures.enUs;
    /**
     * ARGB values of the auto and none colors; writeLayoutMasters compares background colors
     * against both to tell whether a real color is set.
     */
    private final int autoColorValue = Color2.autoColor().toArgb();
    private final int noneColorValue = Color2.noneColor().toArgb();

    /**
     * Position 0 is src and position 1 is background-image; writeAttributes writes the values of
     * these two names untrimmed.
     */
    private static final NameIndex urlAttributeNames = new NameIndex("src", "background-image");

    public XslFoWriter(HtmlDocumentVisitor context, XmlOutput writer, CssPropertySource styleSource) {
        this.writer = writer;
        this.styleSource = styleSource;
        this.context = context;
    }

    /**
     * The declarations come from ColorUtils.instance, the same object escapeText asks whether an
     * '&' starts a known entity.
     */
    private XslFoWriter openRoot() {
        writer.writeDocType("fo:root", null, null, ColorUtils.instance.getDeclarations());
        return this;
    }

    /**
     * fo:root is left open after the layout masters are written, so the page sequence and content
     * written later go inside it.
     */
    public final XslFoWriter writeDocument(PageSetup2 pageSetup, HtmlElement root) {
        openRoot();
        writer.writeStartElement("fo", "root", "http://www.w3.org/1999/XSL/Format");
        writeLayoutMasters(pageSetup, root);
        return this;
    }

    /**
     * Opens and closes layout-master-set and page-sequence-master before returning, so only
     * fo:root is still open afterwards.
     */
    private XslFoWriter writeLayoutMasters(PageSetup2 setup, HtmlElement root) {
        CssStyleDeclaration s = new CssStyleDeclaration(context);
        // The page background comes from the root element; when it is the auto or none color the
        // body's background is used instead, and when that is also auto or none no
        // background-color is set at all.
        int bgColor = root.getComputedStyle().getBackground().getColor().toArgb();
        if (autoColorValue == bgColor || noneColorValue == bgColor) {
            bgColor = ((HtmlDocument) root.getOwnerDocument()).getBody().getComputedStyle().getBackground().getColor().toArgb();
        }
        if (autoColorValue != bgColor && noneColorValue != bgColor) {
            // The mask drops the alpha byte before formatting, so an ARGB value 0x800000FF is
            // formatted from 0x0000FF as six hex digits.
            s.setBackgroundColor(StringHelper.format("#{0:x6}", new Object[]{bgColor & 0xFFFFFF}));
        }
        // One simple-page-master is written per non-null page section, in the order any, first,
        // last, odd, even; each holds a region-body carrying the same background style s, and both
        // elements are closed right away.
        startElementNs("layout-master-set", "http://www.w3.org/1999/XSL/Format");
        if (setup.getSettings().getAnyPage() != null) {
            writeElementNs("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                           createPageMaster("any_page", setup.getSettings().getAnyPage()))
                .writeElement("region-body", s).closeElement()
                .closeElement();
        }
        if (setup.getSettings().getFirstPage() != null) {
            writeElementNs("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                           createPageMaster("first_page", setup.getSettings().getFirstPage()))
                .writeElement("region-body", s).closeElement()
                .closeElement();
        }
        if (setup.getSettings().getLastPage() != null) {
            writeElementNs("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                           createPageMaster("last_page", setup.getSettings().getLastPage()))
                .writeElement("region-body", s).closeElement()
                .closeElement();
        }
        if (setup.getSettings().getOddPage() != null) {
            writeElementNs("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                           createPageMaster("odd_page", setup.getSettings().getOddPage()))
                .writeElement("region-body", s).closeElement()
                .closeElement();
        }
        if (setup.getSettings().getEvenPage() != null) {
            writeElementNs("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                           createPageMaster("even_page", setup.getSettings().getEvenPage()))
                .writeElement("region-body", s).closeElement()
                .closeElement();
        }

        s = new CssStyleDeclaration(context);
        // This name must match the master-reference that writePageSequence writes.
        s.setMasterName("page_layuot");
        writeElementNs("page-sequence-master", "http://www.w3.org/1999/XSL/Format", s);
        // A single any_page reference is used only when any page is set and neither first nor last
        // is; every other case, including only odd or even pages or no sections at all, goes to
        // the alternatives branch.
        if (setup.getSettings().getAnyPage() != null && setup.getSettings().getFirstPage() == null && setup.getSettings().getLastPage() == null) {
            s = new CssStyleDeclaration(context);
            s.setMasterReference("any_page");
            writeElementNs("single-page-master-reference", "http://www.w3.org/1999/XSL/Format", s).closeElement();
        } else {
            // XSL-FO picks the first alternative whose conditions hold, so the order first, last,
            // any, odd, even below decides which master a page gets.
            writeElementNs("repeatable-page-master-alternatives", "http://www.w3.org/1999/XSL/Format", s);
            if (setup.getSettings().getFirstPage() != null) {
                s = new CssStyleDeclaration(context);
                s.setPagePosition("first");
                s.setMasterReference("first_page");
                writeElementNs("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", s).closeElement();
            }
            if (setup.getSettings().getLastPage() != null) {
                s = new CssStyleDeclaration(context);
                s.setPagePosition("last");
                s.setMasterReference("last_page");
                writeElementNs("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", s).closeElement();
            }
            if (setup.getSettings().getAnyPage() != null) {
                s = new CssStyleDeclaration(context);
                s.setPagePosition("any");
                s.setMasterReference("any_page");
                writeElementNs("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", s).closeElement();
            }
            if (setup.getSettings().getOddPage() != null) {
                s = new CssStyleDeclaration(context);
                s.setOddOrEven("odd");
                s.setMasterReference("odd_page");
                writeElementNs("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", s).closeElement();
            }
            if (setup.getSettings().getEvenPage() != null) {
                s = new CssStyleDeclaration(context);
                s.setOddOrEven("even");
                s.setMasterReference("even_page");
                writeElementNs("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", s).closeElement();
            }
            closeElement();
        }
        // These two calls close page-sequence-master and then layout-master-set, matching the two
        // elements opened above.
        closeElement();
        return closeElement();
    }

    /**
     * Copies the section's four margins and its width and height into attributes through toString,
     * under the master name the conditional references point to.
     */
    private CssStyleDeclaration createPageMaster(String name, PageSection sec) {
        CssStyleDeclaration s = new CssStyleDeclaration(context);
        s.setMasterName(name);
        s.setMarginTop(sec.getMargins().getTop().toString());
        s.setMarginRight(sec.getMargins().getRight().toString());
        s.setMarginBottom(sec.getMargins().getBottom().toString());
        s.setMarginLeft(sec.getMargins().getLeft().toString());
        s.setPageWidth(sec.getSize().getWidth().toString());
        s.setPageHeight(sec.getSize().getHeight().toString());
        return s;
    }

    /**
     * Writes one name and value pair through writeProcessingInstruction, the same call
     * writeAttributes uses per attribute, but without trimming.
     */
    public final XslFoWriter setAttribute(String name, String value) {
        writer.writeProcessingInstruction(name, value);
        return this;
    }

    /**
     * Writes the declaration's attributes in iteration order; src and background-image values go
     * out as given, every other value trimmed. The iterator is disposed in finally when it is
     * IDisposable, even if writing throws.
     */
    private XslFoWriter writeAttributes(CssStyleDeclaration style) {
        Iterator iterator = style.iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute2 attr = (XmlAttribute2) iterator.next();
                String value;
                switch (urlAttributeNames.indexOf(attr.getName())) {
                    case 0:
                    case 1:
                        value = attr.getValue();
                        break;
                    default:
                        value = StringHelper.trim(attr.getValue());
                        break;
                }
                writer.writeProcessingInstruction(attr.getName(), value);
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return this;
    }

    /**
     * Opens page-sequence and flow and leaves both open; the flow name targets the region-body
     * that each simple-page-master declares.
     */
    public final XslFoWriter writePageSequence() {
        CssStyleDeclaration s = new CssStyleDeclaration(context);
        s.setMasterReference("page_layuot");
        CssStyleDeclaration os = new CssStyleDeclaration(context);
        os.setFlowName("xsl-region-body");
        return writeElement("page-sequence", s).writeElement("flow", os);
    }

    /**
     * Each start in a chain is ended by one call to this method.
     */
    public final XslFoWriter closeElement() {
        writer.writeStartDocument();
        return this;
    }

    public final XslFoWriter closeStartTag() {
        writer.writeEndDocument();
        return this;
    }

    public final XslFoWriter startBlockContainer() {
        return startElement("block-container");
    }

    public final XslFoWriter startBlockContainerStyled(StyledNode node) {
        return startBlockContainer().writeAttributes(new CssStyleDeclaration(context, node, styleSource));
    }

    /**
     * The node's style is merged with cssStyle and the result is written as one attribute set on
     * the container.
     */
    public final XslFoWriter startBlockContainerStyledWith(StyledNode node, CssStyleDeclaration cssStyle) {
        CssStyleDeclaration style = new CssStyleDeclaration(context, node, styleSource).merge(cssStyle);
        return startBlockContainer().writeAttributes(style);
    }

    public final XslFoWriter startBlockContainerWith(CssStyleDeclaration cssStyle) {
        return startBlockContainer().writeAttributes(cssStyle);
    }

    public final XslFoWriter startBlock() {
        return startBlockWithSpacing(true);
    }

    /**
     * start-indent is always written as 0; end-indent is written as 0 only when setSpacing is
     * true, so passing false leaves end-indent unset on the block.
     */
    public final XslFoWriter startBlockWithSpacing(boolean setSpacing) {
        CssStyleDeclaration s = new CssStyleDeclaration(context);
        s.setStartIndent("0");
        if (setSpacing) {
            s.setEndIndent("0");
        }
        return startElement("block").writeAttributes(s);
    }

    /**
     * The indent attributes from startBlock are written first, then the node's style attributes on
     * the same block.
     */
    public final XslFoWriter startBlockStyled(StyledNode node) {
        return startBlock().writeAttributes(new CssStyleDeclaration(context, node, styleSource));
    }

    public final XslFoWriter startBlockWith(CssStyleDeclaration style) {
        return startBlock().writeAttributes(style);
    }

    public final XslFoWriter startBlockWithSpacingWith(CssStyleDeclaration style, boolean setSpacing) {
        return startBlockWithSpacing(setSpacing).writeAttributes(style);
    }

    public final XslFoWriter startBlockStyledWith(StyledNode node, CssStyleDeclaration cssStyle) {
        CssStyleDeclaration style = new CssStyleDeclaration(context, node, styleSource).merge(cssStyle);
        return startBlock().writeAttributes(style);
    }

    /**
     * 0 gives left; any other value gives right.
     */
    public final XslFoWriter startFloat(int direction) {
        CssStyleDeclaration s = new CssStyleDeclaration(context);
        s.setFloat(direction == 0 ? "left" : "right");
        return startElement("float").writeAttributes(s);
    }

    public final XslFoWriter startBasicLink() {
        return startElement("basic-link");
    }

    /**
     * A node with an href attribute uses its link style when one exists; otherwise, and for nodes
     * without href, the plain computed style is used.
     */
    public final XslFoWriter startBasicLinkStyledWith(StyledNode node, CssStyleDeclaration cssStyle) {
        StyleProperties s;
        if (!node.hasAttribute("href")) {
            s = node.getComputedStyle();
        } else {
            StyleProperties p = node.getComputedStyle().link();
            if (p == null) {
                p = node.getComputedStyle();
            }
            s = p;
        }
        CssStyleDeclaration style = new CssStyleDeclaration(context, node, s, styleSource).merge(cssStyle);
        return startBasicLink().writeAttributes(style);
    }

    public final XslFoWriter startExternalGraphic() {
        return startElement("external-graphic");
    }

    /**
     * Unlike startBasicLinkStyledWith, the link style is preferred here whether or not the node
     * has an href.
     */
    public final XslFoWriter writeImage(StyledNode node, CssStyleDeclaration cssStyle) {
        StyleProperties s = node.getComputedStyle().link();
        if (s == null) {
            s = node.getComputedStyle();
        }
        CssStyleDeclaration style = new CssStyleDeclaration(context, node, s, styleSource).merge(cssStyle);

        // A non-empty position moves position, top and left onto a wrapping block-container and
        // block, and clears them from style so writeAttributes does not repeat them on the
        // graphic.
        boolean positioned = false;
        if (!StringHelper.isNullOrEmpty(style.getPosition())) {
            startBlockContainer()
                .setAttribute("position", style.getPosition())
                .setAttribute("top", style.getTop())
                .setAttribute("left", style.getLeft())
                .startBlock();
            style.setPosition(null);
            style.setTop(null);
            style.setLeft(null);
            positioned = true;
        }

        startExternalGraphic().writeAttributes(style);

        // Two closeElement calls follow only when the wrapper was opened; without a position
        // nothing is closed here.
        if (positioned) {
            closeElement().closeElement();
        }
        return this;
    }

    public final XslFoWriter startListBlock() {
        return startElement("list-block");
    }

    public final XslFoWriter startListBlockStyled(StyledNode node) {
        return startListBlock().writeAttributes(new CssStyleDeclaration(context, node, styleSource));
    }

    public final XslFoWriter startListItem() {
        return startElement("list-item");
    }

    public final XslFoWriter startListItemWith(CssStyleDeclaration style) {
        return startListItem().writeAttributes(style);
    }

    public final XslFoWriter startListItemLabel() {
        return startElement("list-item-label");
    }

    public final XslFoWriter startListItemLabelWith(CssStyleDeclaration style) {
        return startListItemLabel().writeAttributes(style);
    }

    public final XslFoWriter startListItemBody() {
        return startElement("list-item-body");
    }

    public final XslFoWriter startListItemBodyWith(CssStyleDeclaration style) {
        return startListItemBody().writeAttributes(style);
    }

    public final XslFoWriter startInlineContainer() {
        return startElement("inline-container");
    }

    public final XslFoWriter startInlineContainerStyled(StyledNode node) {
        return startInlineContainerWith(new CssStyleDeclaration(context, node, styleSource));
    }

    public final XslFoWriter startInlineContainerWith(CssStyleDeclaration style) {
        return startInlineContainer().writeAttributes(style);
    }

    public final XslFoWriter startInline() {
        return startElement("inline");
    }

    public final XslFoWriter startInlineWith(CssStyleDeclaration style) {
        return startInline().writeAttributes(style);
    }

    public final XslFoWriter startInlineStyled(StyledNode node) {
        return startInlineWith(new CssStyleDeclaration(context, node, styleSource));
    }

    /**
     * The node's style and the given style are merged into one declaration before the inline is
     * opened.
     */
    public final XslFoWriter startInlineStyledWith(StyledNode node, CssStyleDeclaration style) {
        return startInlineWith(new CssStyleDeclaration(context, node, styleSource).merge(style));
    }

    /**
     * A passed style is changed in place, its width overwritten with length; null gets a fresh
     * declaration. The inline-container and its inner block are both closed before returning.
     */
    public final XslFoWriter writeSpaceWith(LengthValue length, CssStyleDeclaration style) {
        if (style == null) {
            style = new CssStyleDeclaration(context);
        }
        style.setWidth(length.toString());
        // "&nbsp;" goes through escapeText. It stays an entity only if ColorUtils knows it;
        // otherwise its '&' becomes "&amp;".
        startInlineContainerWith(style).startBlock().writeText("&nbsp;").closeElement().closeElement();
        return this;
    }

    public final XslFoWriter writeSpace(LengthValue length) {
        return writeSpaceWith(length, null);
    }

    public final XslFoWriter startInstreamForeignObject() {
        return startElement("instream-foreign-object");
    }

    public final XslFoWriter startLeader() {
        return startElement("leader");
    }

    public final XslFoWriter startLeaderWith(CssStyleDeclaration style) {
        return startLeader().writeAttributes(style);
    }

    public final XslFoWriter startTable() {
        return startElement("table");
    }

    public final XslFoWriter startTableWith(CssStyleDeclaration style) {
        return startTable().writeAttributes(style);
    }

    public final XslFoWriter startTableStyledWith(StyledNode node, CssStyleDeclaration cssStyle) {
        CssStyleDeclaration style = new CssStyleDeclaration(context, node, styleSource).merge(cssStyle);
        return startTable().writeAttributes(style);
    }

    public final XslFoWriter startTableBody() {
        return startElement("table-body");
    }

    public final XslFoWriter startTableRow() {
        return startElement("table-row");
    }

    public final XslFoWriter startTableRowStyled(StyledNode node) {
        return startTableRow().writeAttributes(new CssStyleDeclaration(context, node, styleSource));
    }

    public final XslFoWriter startTableRowWith(CssStyleDeclaration style) {
        return startTableRow().writeAttributes(style);
    }

    public final XslFoWriter startTableColumn() {
        return startElement("table-column");
    }

    public final XslFoWriter startTableColumnWith(CssStyleDeclaration style) {
        return startTableColumn().writeAttributes(style);
    }

    public final XslFoWriter startTableCell() {
        return startElement("table-cell");
    }

    public final XslFoWriter startTableCellWith(CssStyleDeclaration style) {
        return startTableCell().writeAttributes(style);
    }

    /**
     * Walks up parent elements and returns the nearest HtmlTableElement, the node itself included,
     * or null when none is found.
     */
    private HtmlTableElement findTable(StyledNode node) {
        if (node == null) {
            return null;
        }
        HtmlTableElement table = TypeHelper.as(node, HtmlTableElement.class);
        return table != null ? table : findTable(node.getParentElement());
    }

    /**
     * Opens a table-cell from the node's style merged with additionalStyle; when the node is a
     * table cell inside both a row and a table, a width summed from that table's COL elements over
     * the cell's columns is merged in too.
     */
    public final XslFoWriter startCell(StyledNode node, CssStyleDeclaration additionalStyle) {
        CssStyleDeclaration style = new CssStyleDeclaration(context, node, styleSource).merge(additionalStyle);
        TableCellElement cell = TypeHelper.as(node, TableCellElement.class);
        if (cell != null) {
            TableRowElement row = cell.getAncestor(TableRowElement.class);
            HtmlTableElement table = cell.getAncestor(HtmlTableElement.class);
            if (row != null && table != null) {
                NodeSet columns = table.getElementsByTagName("COL");
                List<HtmlTableCellElement> columnsList = new List<>();
                // Only COL elements that belong to this table, not to a nested one
                Iterator columnIterator = columns.iterator();
                try {
                    while (columnIterator.hasNext()) {
                        StyledNode n = (StyledNode) columnIterator.next();
                        // COLs are matched to tables by comparing ids with StringHelper.equals,
                        // not by object identity.
                        if (n != null && StringHelper.equals(findTable(n).getId(), table.getId(), (short) 3)) {
                            columnsList.addItem(TypeHelper.as(n, HtmlTableCellElement.class));
                        }
                    }
                } finally {
                    if (TypeHelper.is(columnIterator, IDisposable.class)) {
                        ((IDisposable) columnIterator).dispose();
                    }
                }
                // Width is added only when the table has COL elements and the cell's getRowIndex
                // value is below the number of columns kept for this table.
                if (columns.getCount() != 0 && cell.getRowIndex() < columnsList.size()) {
                    // columnIndex becomes the sum of colspans of the row's cells before this one,
                    // found by matching getRowIndex; cells with colspans 2 and 1 before it give 3.
                    int columnIndex = 0;
                    Iterator cellIterator = row.getCells().iterator();
                    while (cellIterator.hasNext()) {
                        TableCellElement t = (TableCellElement) cellIterator.next();
                        if (t.getRowIndex() == cell.getRowIndex()) break;
                        columnIndex += t.getColspan();
                    }

                    // width stays empty until some column contributes; widthType starts at 8 and
                    // ends as the unit set by the last contributing column, while the values
                    // themselves are added as plain numbers.
                    Nullable<Float> width = new Nullable<>();
                    int widthType = 8;
                    // Visits the columns the cell spans, stopping early at the end of columnsList.
                    for (int i = columnIndex; i < columnIndex + cell.getColspan() && i < columnsList.size(); i++) {
                        HtmlTableCellElement col = columnsList.get_Item(i);
                        // A width that is empty or does not begin with a digit falls back to the
                        // column's border length, but only when that is not auto.
                        if (StringHelper.isNullOrEmpty(col.getWidth()) || !CharHelper.isDigit(col.getWidth().charAt(0))) {
                            if (!col.getComputedStyle().getBorderValue().isAuto()) {
                                width = width.hasValue()
                                        ? new Nullable<>(width.getValueOrDefault(float.class) + col.getComputedStyle().getBorderValue().getLength().getValue())
                                        : new Nullable<>(col.getComputedStyle().getBorderValue().getLength().getValue());
                                widthType = col.getComputedStyle().getBorderValue().getLength().getUnitType();
                            }
                        } else if (StringHelper.endsWith(col.getWidth(), "%")) {
                            if (cell.getColspan() == 1) {
                                float fl = SingleUtils.parse(StringHelper.trimChars(col.getWidth(), new char[]{'%'}));
                                width = width.hasValue() ? new Nullable<>(width.getValueOrDefault(float.class) + fl) : new Nullable<>(fl);
                                widthType = 1;
                            }
                        } else {
                            // Any other width must parse as an absolute length; two spanned
                            // columns parsing to 50 and 30 give 80 with unit type 8, and a width
                            // that fails to parse adds nothing.
                            float[] parsed = {0.0f};
                            boolean ok = CssUnits.tryParseAbsoluteLength(col.getWidth(), parsed);
                            float fl = parsed[0];
                            if (ok) {
                                width = width.hasValue() ? new Nullable<>(width.getValueOrDefault(float.class) + fl) : new Nullable<>(fl);
                                widthType = 8;
                            }
                        }
                    }
                    // When no column contributed, no width is added and the cell keeps what its
                    // own style gave.
                    if (width.hasValue()) {
                        CssStyleDeclaration widthStyle = new CssStyleDeclaration(context);
                        widthStyle.setWidth(new LengthValue(width.getValue(), widthType).toString());
                        style.merge(widthStyle);
                    }
                }
            }
        }
        return startTableCell().writeAttributes(style);
    }

    /**
     * Hands the local name and the XSL-FO namespace to writeAttribute; startElementNs does the
     * same with any namespace.
     */
    private XslFoWriter startElement(String name) {
        writer.writeAttribute(name, "http://www.w3.org/1999/XSL/Format");
        return this;
    }

    private XslFoWriter writeElement(String name, CssStyleDeclaration cssStyle) {
        return writeElementNs(name, "http://www.w3.org/1999/XSL/Format", cssStyle);
    }

    private XslFoWriter startElementNs(String name, String ns) {
        writer.writeAttribute(name, ns);
        return this;
    }

    private XslFoWriter writeElementNs(String name, String ns, CssStyleDeclaration cssStyle) {
        return startElementNs(name, ns).writeAttributes(cssStyle);
    }

    /**
     * Escapes through escapeText; writeRaw below writes the string unchanged, so markup characters
     * in it reach the output as they are.
     */
    public final XslFoWriter writeText(String text) {
        writer.writeText(escapeText(text));
        return this;
    }

    public final XslFoWriter writeRaw(String text) {
        writer.writeText(text);
        return this;
    }

    // Rewrites a hexadecimal character reference as a decimal one
    private static String replaceHexCharRef(Match m) {
        // tryParse writes the parsed number into code[0], with entityEncoding as the culture.
        int[] code = {0};
        // Takes the digits after "&#x" and before ';', so "&#x41;" becomes "&#65;". If parsing
        // fails, the match is returned unchanged.
        boolean parseResult = Int32.tryParse(StringHelper.substring(m.getValue(), 3, m.getValue().length() - 4),
                                             515, entityEncoding, code);
        if (!parseResult) {
            return m.getValue();
        }
        TextBuilder2 tb = new TextBuilder2();
        tb.append("&#").appendInt(code[0]).append(";");
        return tb.toString();
    }

    /**
     * Escapes '&', '<' and '>' in that order. Ampersands come first so the '&' of the "&lt;" and
     * "&gt;" added later is not escaped again. The input must not be null; an empty string is
     * returned as is.
     */
    private static String escapeText(String s) {
        if (s.length() == 0) {
            return s;
        }
        int i = StringHelper.indexOf(s, '&');
        if (i != -1) {
            while (i != -1) {
                // tryGetEntity looks for a declared entity starting at index i and reports it in
                // entities[0].
                EntityDeclaration[] entities = {null};
                // A '&' that starts no known entity becomes "&amp;". A known entity is kept.
                boolean found = ColorUtils.instance.tryGetEntity(s, i, entities);
                EntityDeclaration entity = entities[0];
                // An unknown '&' is replaced in place by "&amp;", making s four characters longer
                // at i.
                if (!found) {
                    s = StringHelper.insert(StringHelper.remove(s, i, 1), i, "&amp;");
                }
                // When an entity is reported, end is the index just past its name and a missing
                // ';' is added there: if nbsp is reported for "&nbsp x", i is 0, end is 5 and the
                // text becomes "&nbsp; x". The name text after '&' is then rewritten with the
                // declared name.
                if (entity != null) {
                    int end = i + entity.getName().length() + 1;
                    if (s.length() == end || s.charAt(end) != ';') {
                        s = StringHelper.insert(s, end, ";");
                    }
                    for (int j = i; j < end; j++) {
                        if (!CharHelper.isLetterOrDigit(s.charAt(j))) {
                            s = StringHelper.insert(StringHelper.remove(s, i + 1, entity.getName().length()), i + 1, entity.getName());
                            break;
                        }
                    }
                }
                // Searching from i + 1 skips the '&' just kept or written, so an inserted "&amp;"
                // is not processed twice.
                i = StringHelper.indexOfFrom(s, '&', i + 1);
            }
        }

        // Each '<' becomes "&lt;"; the next search starts at i + 1, inside the inserted text,
        // which holds no '<'.
        i = StringHelper.indexOf(s, '<');
        if (i != -1) {
            while (i != -1) {
                s = StringHelper.insert(StringHelper.remove(s, i, 1), i, "&lt;");
                i = StringHelper.indexOfFrom(s, '<', i + 1);
            }
        }

        // Same for '>'; it runs after '<', and the "&lt;" entities just written hold no '>'.
        i = StringHelper.indexOf(s, '>');
        if (i != -1) {
            while (i != -1) {
                s = StringHelper.insert(StringHelper.remove(s, i, 1), i, "&gt;");
                i = StringHelper.indexOfFrom(s, '>', i + 1);
            }
        }

        // Each hexRefPattern match is passed to replaceHexCharRef, and its result takes the
        // match's place in the returned string.
        return hexRefPattern.replace(s, new MatchEvaluator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Html.Rendering.XslFo.XslFoWriterHelper.ReplaceHexadecimalCharRef(System.Text.RegularExpressions.Match)";
            }

            @Override
            public String evaluate(Match match) {
                return replaceHexCharRef(match);
            }
        });
    }
}
