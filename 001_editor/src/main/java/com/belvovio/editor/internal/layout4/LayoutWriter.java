/*
 * Writes an XML "layout" document that describes the page geometry of a DocumentLayout.
 * writeLayout walks the story list's children as pages and numbers them from 1. For each page,
 * writePage emits the header record, then each column with its leading and trailing boxes, then
 * the footer record. writeElement writes an element with a "rect" attribute when the node type has
 * a name, then recurses into container children. The xmlWriter field is created in writeLayout and
 * shared by every other method, so those methods only work during that call.
 */
package com.belvovio.editor.internal.layout4;

final class LayoutWriter {
    private DocumentLayout document;
    private com.belvovio.editor.internal.support.internal.XmlWriter xmlWriter;

    LayoutWriter(DocumentLayout document) {
        this.document = document;
    }

    /**
     * A null stream returns before anything is created or written, so no XML is produced at all.
     */
    final void writeLayout(com.belvovio.editor.internal.support.internal.DataStream xmlStream) throws Exception {
        if (xmlStream == null) {
            return;
        }

        xmlWriter = new com.belvovio.editor.internal.support.internal.XmlWriter(xmlStream, false);

        xmlWriter.startDocument("layout");

        // Page indexes are 1-based and increase across the whole story list, not per section.
        int pageIndex = 1;
        {

            StoryContainer stories = document.getStoryList();
            // Each direct child of the story list is cast to LayoutBox2 and treated as a page;
            // siblings are followed through getNext until null.
            for (LayoutBox2 page = (LayoutBox2) stories.getFirstChild(); page != null; page = (LayoutBox2) page.getNext()) {
                writePage(page, pageIndex++);
            }
        }

        xmlWriter.endDocument();
    }

    /**
     * The starting bounds come from the node's packed offset and size; computeBounds adjusts them
     * only for cells, and the result is written as "x,y,width,height".
     */
    private void writeRect(ActionContext element) throws Exception {
        com.belvovio.editor.internal.support.internal.CellRange bounds = computeBounds(element, new com.belvovio.editor.internal.support.internal.CellRange(element.getPackedOffset(), element.getPackedSize()));
        com.belvovio.editor.internal.graphics.RectF rectF = com.belvovio.editor.internal.support.internal.MapUtil.toRect(bounds);
        xmlWriter.writeAttribute("rect", com.belvovio.editor.internal.support.internal.StringFormatter.format("{0},{1},{2},{3}", rectF.getX(), rectF.getY(), rectF.getWidth(), rectF.getHeight()));
    }

    /**
     * A header cell keeps its top and extends down to the first column of its parent box. A footer
     * cell's top moves to the body top, and its height grows by any gap below that top. For
     * example, with body top 700, cell top 750 and height 40, the result has top 700 and height
     * 90. A cell top of 650 gives max(0, -50) = 0, so the height stays 40.
     */
    private static com.belvovio.editor.internal.support.internal.CellRange computeBounds(ActionContext element, com.belvovio.editor.internal.support.internal.CellRange bounds) throws Exception {
        CellRecord cell = com.belvovio.editor.internal.support.internal.MapUtil.asType(element, CellRecord.class);
        if (cell == null) {
            return bounds;
        }
        LayoutBox2 row = (LayoutBox2) cell.getParentBox();
        if (cell.isHeader()) {
            // Header: stretch down to the top of the first column.
            return new com.belvovio.editor.internal.support.internal.CellRange(bounds.getLeft(), bounds.getTop(), bounds.getWidth(), ((ColumnSection) ((LayoutBox2) cell.getParentBox()).getFirstChild()).getTop() - bounds.getTop());
        } else {
            // Footer: start at the top of the page body.
            return new com.belvovio.editor.internal.support.internal.CellRange(
                bounds.getLeft(),
                row.getBodyBounds().getTopOffset(), bounds.getWidth(),
                cell.getHeight() + Math.max(0, cell.getTop() - row.getBodyBounds().getTopOffset()));
        }
    }

    /**
     * The page element stays open while the header, columns and footer are written, so they nest
     * inside it; writeEndElement closes it last.
     */
    private void writePage(LayoutBox2 page, int pageIndex) throws Exception {
        xmlWriter.startElement(elementName(page));
        xmlWriter.writeAttribute("index", Integer.toString(pageIndex));

        // Header.
        writeElement(page.getHeaderRecord());

        // Regular content and columns.
        for (ColumnSection column = (ColumnSection) page.getFirstChild(); column != null; column = (ColumnSection) column.getNextSibling()) {
            // Columns are visited through getNextSibling, and each column's own subtree is written
            // before its leading and trailing boxes.
            writeElement(column);
            writeElement(column.getLeadingBox());
            writeElement(column.getTrailingBox());
        }

        // Footer
        writeElement(page.getFooterRecord());
        xmlWriter.writeEndElement();
    }

    /**
     * A null element is ignored, so pages without a header or footer record need no check by the
     * caller.
     */
    private void writeElement(ActionContext element) throws Exception {
        if (element == null) {
            return;
        }
        String elementName = elementName(element);
        if (elementName != null) {
            xmlWriter.startElement(elementName);
            writeRect(element);
            xmlWriter.writeEndElement();
        }

        // Children are visited even when this node has no element name, so named descendants of
        // unnamed containers still appear, nested at the nearest named ancestor's level.
        ContainerNode3 container = com.belvovio.editor.internal.support.internal.MapUtil.asType(element, ContainerNode3.class);
        if (container != null) {
            for (ActionContext runEnum = container.getFirstChild(); runEnum != null; runEnum = runEnum.getNextNode()) {
                writeElement(runEnum);
            }
        }
    }

    /**
     * Maps a node type code to an XML element name; null means the node gets no element of its
     * own.
     */
    private static String elementName(ActionContext element) {
        switch (element.getNodeType()) {
        case 1:
            return "page";
        case 8:
            return "row";
        // Type 64 is named "shape" only when the node is a Bookmark; other type-64 nodes return
        // null.
        case 64:
            if (element instanceof Bookmark)
                return "shape";
            else
                return null;
        case 1024:
            if (((CellRecord) element).isHeader())
                return "header";
            else
                return "footer";
        default:
            return null;
        }
    }
}
