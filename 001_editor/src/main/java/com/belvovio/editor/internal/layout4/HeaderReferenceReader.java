/*
 * Reads a header or footer reference. It collects the type and id attributes, creates a
 * HeaderFooter of the parsed type, reads its content from the part named by the id, and attaches
 * it to the section that holds the current position.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class HeaderReferenceReader {
    static void readHeaderReference(DocumentBuilderBase builder) throws Exception {
        DocumentConverter reader = (DocumentConverter)builder;

        OoxmlReader xmlReader = reader.getSpanBuilder();

        // Any element name other than headerReference gives false, which parseHeaderFooterType
        // receives along with the type text.
        boolean isHeader = "headerReference".equals(xmlReader.getLocalName());
        String type = null;
        String relationshipId = null;

        while (xmlReader.next()) {
            switch (attributeNames.indexOf(xmlReader.getLocalName())) {
                case 0:
                    type = xmlReader.getValue();

                    break;

                case 1:
                    relationshipId = xmlReader.getValue();

                    break;
            }
        }

        int headerFooterType = NumberFormats.parseHeaderFooterType(type, isHeader);

        HeaderFooter header = new HeaderFooter(reader.getDocument(), headerFooterType);
        {
            // The reader is switched to the referenced part before the content is entered and
            // switched back afterward, and main shapes are turned on only for that span.
            reader.pushReader(relationshipId);
            reader.setUseMainShapes(true);
            DocumentServices.getPageCache();
            builder.enterNode(header);

            header.isLinkedToPrevious(false);
            reader.setUseMainShapes(false);
            reader.popReader();
        }

        Paragraph lastParagraph = reader.getCurrentNode().getAncestorOrSelf(Paragraph.class);
        reader.linkHeaderFooter(((lastParagraph != null) ? (Body)lastParagraph.getParentStory() : (Body)reader.getCurrentNode()).getParentSection(), header);
    }

    private static final KeywordTable attributeNames = new KeywordTable(
            "type", // 0
            "id" // 1
    );
}
