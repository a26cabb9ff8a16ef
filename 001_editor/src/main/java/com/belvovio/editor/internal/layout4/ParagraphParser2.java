/*
 * Reads one paragraph element into a new Paragraph node. The node is pushed on the builder, takes
 * over any pending paragraph and run state, and reads the element's attributes unless styles are
 * turned off. Child elements are then dispatched: pPr goes to the property handler, rPr goes to
 * the document loader's run-property reader, and anything else goes to the fallback handler.
 * Finally the default style is applied, the node is normalized and popped, and the last pPr
 * handler result is returned.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class ParagraphParser2 extends BoundsCheck
{
    private XmlNode2 propertyHandler;
    private DocumentBodyReader fallbackHandler;

    ParagraphParser2(XmlNode2 propertyHandler, DocumentBodyReader fallbackHandler)
    {
        this.propertyHandler = propertyHandler;
        this.fallbackHandler = fallbackHandler;
    }

    @Override
    final boolean matches(DocumentBuilderBase builder) throws Exception
    {
        // Stays false unless a pPr child is handled; a later pPr overwrites an earlier result.
        boolean flag = false;
        Paragraph paragraph = new Paragraph(builder.getDocument());
        builder.pushNode(paragraph);
        CharReader.readSymbolChars(builder, new RunProperties());
        builder.moveRelatedNodes();
        builder.flushPendingNodes();
        builder.recordNode(paragraph);
        // State gathered before this element is copied onto the new paragraph and then cleared, so
        // it is not applied again to the next one.
        if ((builder.paraState.getCount() > 0))
        {
            builder.paraState.copyTo(paragraph.getParagraphAttrs());
            builder.runProperties.copyTo(paragraph.getRunProperties());
            builder.paraState.clear();
            builder.runProperties.clear();
        }

        if (!builder.getLoadOptions().isNoStyles())
        {
            readParagraphProperties(builder, paragraph);
        }

        OoxmlReader xmlReader = builder.getSpanBuilder();
        xmlReader.beginElement();
        // PARAGRAPH_TAGS positions decide the branch: 0 is pPr, 1 is rPr, and any other child name
        // goes to the fallback handler.
        while (xmlReader.isStartElement("p"))
        {
            switch (PARAGRAPH_TAGS.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                    flag = this.propertyHandler.handle(builder, paragraph.getParagraphAttrs(),
                        paragraph.getRunProperties());
                    continue;

                case 1:
                    DocumentServices.getDocumentLoader().readRunProperties(builder, paragraph.getRunProperties());
                    continue;

                default:
                    this.fallbackHandler.writeNode(builder);
                    continue;
            }
        }

        builder.applyDefaultStyle(paragraph.getParagraphAttrs(), 1);

        // The reader level is reset and the reader is pointed at the builder's current node before
        // normalizing, so that later reads see the right context.
        xmlReader.setLevel(0);
        builder.getCurrentNode();
        xmlReader.setCurrentNode(builder.getCurrentNode());
        PropertyMerger.normalizeParagraph((Paragraph) builder.getCurrentNode());
        builder.popNode(8);
        return flag;
    }

    /**
     * Walks the element's attributes and matches each name by its position in PARAGRAPH_TAGS.
     * paraId, textId, rsidP, rsidR, rsidRDefault and rsidRPr are acted on; rsidDel and the two
     * element names fall through.
     */
    private static void readParagraphProperties(DocumentBuilderBase builder, Paragraph paragraph)
    {
        OoxmlReader reader = builder.getSpanBuilder();

        int value;

        while (reader.nextAttribute())
        {
            switch (PARAGRAPH_TAGS.indexOf(reader.getLocalName()))
            {
                case 2:
                    // paraId is recorded only when it parses to a positive value, through the
                    // builder viewed as a DocumentConverter.
                    if ((value = RtfValueHelper.parseHex(reader.getValue())) > 0)
                    {
                        MapUtil.cast(builder, DocumentConverter.class).assignParagraphIndex(value, paragraph);
                    }

                    break;

                case 3:
                    // textId sets the style id with no check, so whatever parseHex returns is
                    // stored.
                    paragraph.getParagraphAttrs().setStyleId(RtfValueHelper.parseHex(reader.getValue()));
                    break;

                case 5:
                    // rsidP
                    value = RtfValueHelper.parseHex(reader.getValue());
                    // A result of Integer.MIN_VALUE is treated as a failed parse, and the
                    // attribute is then skipped.
                    if (value != Integer.MIN_VALUE)
                    {
                        paragraph.getParagraphAttrs().set(1580, Integer.valueOf(value));
                    }

                    break;

                case 6:
                    // rsidR
                    value = RtfValueHelper.parseHex(reader.getValue());
                    if (value != Integer.MIN_VALUE)
                    {
                        paragraph.getRunProperties().set(40, value);
                    }

                    break;

                case 7:
                    // rsidRDefault
                    value = RtfValueHelper.parseHex(reader.getValue());
                    if (value != Integer.MIN_VALUE)
                    {
                        // rsidRDefault changes the reader's level rather than any paragraph or run
                        // property.
                        reader.setLevel(value);
                    }

                    break;

                case 8:
                    // rsidRPr
                    value = RtfValueHelper.parseHex(reader.getValue());
                    if (value != Integer.MIN_VALUE)
                    {
                        paragraph.getRunProperties().set(30, value);
                    }

                    break;
            }
        }
    }

    /**
     * The switch cases above rely on these positions, so reordering or inserting names changes
     * which attribute each case handles.
     */
    private static final KeywordTable PARAGRAPH_TAGS = new KeywordTable("pPr", "rPr", "paraId", "textId", "rsidDel",
        "rsidP", "rsidR", "rsidRDefault", "rsidRPr");
}
