/*
 * Reads a section element of an OOXML stream into the document tree. readSection moves to the
 * child that getChild finds under the current node, or pushes a new Section and Body when there is
 * none. It then lets readChildren walk the child elements into a ContentBuilder, finishes that
 * builder and pops both nodes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class SectionReader {
    private final static KeywordTable sectPrNames = new KeywordTable("sectPr");
    
    static void readSection(final DocumentBuilderBase docBuilder) throws Exception {
        Document doc = (Document) docBuilder.getDocument();
        CompositeNode currentBody;
        if( (currentBody = (CompositeNode) docBuilder.getCurrentNode().getChild(3, 0, true)) == null )
        {
            docBuilder.pushNode(new Section(doc));
            docBuilder.pushNode(new Body(doc));
        } else
            docBuilder.setCurrentNode(currentBody);

        ContentBuilder builder = new ContentBuilder(docBuilder.getDocument(), docBuilder.getLoadOptions());
        readChildren(docBuilder, builder);
        builder.finish(docBuilder.getSpanBuilder().getContext(), true);
        // Closes the body and then the section.
        docBuilder.popNode(3);
        docBuilder.popNode(2);
    }

    /**
     * Reads the child elements of the current element, handling nested sectPr elements.
     */
    private static void readChildren(final DocumentBuilderBase docBuilder, final ContentBuilder builder) throws Exception {
        OoxmlReader reader = docBuilder.getSpanBuilder();
        reader.moveToContent();
        String stopElement = reader.getLocalName();
        // Walks children until the reader leaves the element that was current on entry. A nested
        // sectPr makes sure the body has a paragraph and loads it, and any other element is passed
        // to the image service.
        while (reader.moveToNextChild(stopElement)) {
            switch (sectPrNames.indexOf(reader.getLocalName())) {
                default:
                    ServiceRegistry.getImageService().readElement(docBuilder, builder);
                    break;
                case 0:
                    Body body = (Body) docBuilder.getCurrentNode();
                    docBuilder.ensureParagraphForBody(body);
                    docBuilder.loadDocument(true);
                    break;
            }
        }

        Body body = (Body) docBuilder.getCurrentNode();
        Section section = body.getParentSection();
        // Section attributes come from inlineState when it holds any entries, otherwise from the
        // current run attributes.
        section.applyAttributes(docBuilder.inlineState.getCount() > 0 ? docBuilder.inlineState : docBuilder.getRunAttributes());
    }
}
