/*
 * Reads one table row into a Row node pushed onto the builder. The row gets a deep copy of the
 * table properties, so attribute and child settings never reach the parent's properties.
 * Attributes are read first, unless optional data is skipped. Child elements are then dispatched
 * by their index in rowTags. Paragraphs met outside a cell are queued as pending and attached to
 * the row at the end. Properties collected on the builder are merged in before the node is popped.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Reads an OOXML table row (w:tr).
 */
final class RowParser
{
    /**
     * Positions in this table are the case labels used below: 0 to 2 are row attributes and 3 to
     * 26 are child elements, so reordering entries breaks both switches.
     */
    private static final KeywordTable rowTags = new KeywordTable("rsidTr",
        "paraId", "textId", "tblPrEx", "trPr", "tc",
        "bookmarkStart", "bookmarkEnd",
        "commentRangeStart", "commentRangeEnd",
        "permStart", "permEnd",
        "moveFromRangeStart", "moveFromRangeEnd",
        "moveToRangeStart", "moveToRangeEnd",
        "customXmlDelRangeStart", "customXmlInsRangeStart", "customXmlMoveFromRangeStart", "customXmlMoveToRangeStart",
        "customXmlDelRangeEnd", "customXmlInsRangeEnd", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeEnd",
        "sdt", "customXml", "p");

    static void readRow(DocumentBuilderBase builder, TableProperties parent) throws Exception
    {
        // A deep copy lets row-level settings differ from the table's without changing it.
        TableProperties props = (TableProperties) parent.deepClone();
        Row row = new Row(builder.getDocument(), props);
        // The row is pushed before reading so nested readers see it as the current node.
        builder.pushNode(row);

        if (!builder.getLoadOptions().isSkipOptionalData())
        {
            OoxmlReader reader = builder.getSpanBuilder();
            while (reader.moveToNextAttribute())
            {
                switch (rowTags.indexOf(reader.getLocalName()))
                {
                    case 0: // w:rsidTr
                        int rsid = RtfValueHelper.parseHex(reader.getValue());
                        // The rsid is stored only when parsing did not return Integer.MIN_VALUE;
                        // paraId and textId below are stored without that check.
                        if (rsid != Integer.MIN_VALUE)
                            props.setProperty(4400, rsid);
                        break;
                    case 1: // w:paraId
                        row.setParaId(RtfValueHelper.parseHex(reader.getValue()));
                        break;
                    case 2: // w:textId
                        row.setTextId(RtfValueHelper.parseHex(reader.getValue()));
                        break;
                }
            }
        }

        readChildren(builder, props);
        // Attaches paragraphs that readCell queued for stray w:p elements, after all children are
        // read.
        builder.attachPendingParagraphs(row);
        // Properties gathered on the builder while reading children are copied into the row's
        // properties, then cleared so later reads start empty.
        if (builder.properties.getCount() > 0)
        {
            builder.properties.copyTo(props);
            builder.properties.clear();
        }
        builder.popNode(6); // Type.ROW

        // Grid tables are collected only after the row is popped and fully built, and are skipped
        // with optional data.
        if (!builder.getLoadOptions().isSkipOptionalData())
            TableGridSerializer.collectGridTables(row, builder.tables);
    }

    /**
     * moveToElement returns the reader from the attributes to the element, and its name bounds
     * readNextChild to this element's children.
     */
    static void readChildren(DocumentBuilderBase builder, TableProperties props) throws Exception
    {
        OoxmlReader reader = builder.getSpanBuilder();
        reader.moveToElement();
        String parent = reader.getLocalName();
        while (reader.readNextChild(parent))
            readElement(builder, props);
    }

    static void readElement(DocumentBuilderBase builder, TableProperties props) throws Exception
    {
        OoxmlReader reader = builder.getSpanBuilder();
        switch (rowTags.indexOf(reader.getLocalName()))
        {
            case 3: // w:tblPrEx
                TablePropertiesReader2.readTablePropertiesEx(builder, props);
                break;
            case 4: // w:trPr
                TableRowPropertiesReader.read(builder, props);
                break;
            case 5: // w:tc
                // The cell reader runs first; if the row is still the current node afterward,
                // pending paragraphs go to the row's last cell.
                DocumentServices.getFieldReader().read(builder);
                if (builder.getCurrentNode() != null && builder.getCurrentNode().getNodeType() == 6) // Type.ROW
                    builder.attachPendingParagraphs(((Row) builder.getCurrentNode()).getLastCell());
                break;
            case 6: // w:bookmarkStart
                AnnotationReader.readBookmarkStart(builder);
                break;
            case 7: // w:bookmarkEnd
                AnnotationReader.readBookmarkEnd(builder);
                break;
            case 8: // w:commentRangeStart
                RtfCommentReader.readCommentRangeStart(builder);
                break;
            case 9: // w:commentRangeEnd
                RtfCommentReader.readCommentRangeEnd(builder);
                break;
            case 10: // w:permStart
                AnnotationReader.readPermStart(builder);
                break;
            case 11: // w:permEnd
                AnnotationReader.readPermEnd(builder);
                break;
            case 12: // w:moveFromRangeStart
                RevisionMarkupHandler.readMoveRangeStart(builder, true);
                break;
            case 13: // w:moveFromRangeEnd
                RevisionMarkupHandler.readMoveRangeEnd(builder, true);
                break;
            case 14: // w:moveToRangeStart
                RevisionMarkupHandler.readMoveRangeStart(builder, false);
                break;
            case 15: // w:moveToRangeEnd
                RevisionMarkupHandler.readMoveRangeEnd(builder, false);
                break;
            case 16: case 17: // w:customXml{Del,Ins}RangeStart
                RevisionMarkupHandler.readCustomXmlRevisionRangeStart(builder);
                break;
            case 18: case 19: // w:customXml{MoveFrom,MoveTo}RangeStart
                RevisionMarkupHandler.readCustomXmlMoveRangeStart(builder);
                break;
            case 20: case 21: case 22: case 23: // w:customXml{Del,Ins,MoveFrom,MoveTo}RangeEnd
                RevisionMarkupHandler.readCustomXmlRangeEnd(builder);
                break;
            case 24: // w:sdt
            {
                RelationshipReader sdtReader;
                (sdtReader = DocumentServices.createFieldResultRun(props)).read(builder);
                break;
            }
            case 25: // w:customXml
            {
                DrawingReader3 customXmlReader;
                (customXmlReader = DocumentServices.createFieldResultNode(props)).read(builder);
                break;
            }
            case 26: // w:p
                readCell(builder);
                break;

            // Any index not listed, such as an unknown wrapper element, is descended into, and its
            // children are read as if they belonged to the row.
            default:
                readChildren(builder, props);
                break;
        }
    }

    // Reads a paragraph through a temporary cell and queues it as pending.
    private static void readCell(DocumentBuilderBase builder) throws Exception
    {
        Cell cell = new Cell(builder.getDocument());
        builder.pushNode(cell);
        // The paragraph reader needs a container on the node stack, which the temporary cell
        // provides.
        DocumentServices.getPageCache().readParagraph(builder);
        builder.popNode(7); // Type.CELL

        Paragraph first = cell.getFirstParagraph();
        Paragraph last = cell.getLastParagraph();

        // Only the first paragraph is queued; the cell is then detached, and the queued paragraph
        // stays reachable through the pending list.
        builder.addPendingParagraph(cell.getFirstParagraph());
        cell.remove();
    }
}
