/*
 * Reads the child elements of the current OOXML element and dispatches each one by its local name.
 * Annotations, subdocument links, runs, hyperlinks and math markers go to their own handlers. Any
 * other element becomes a smart tag inside tables, or is offered to the document service. Elements
 * that nothing handles recurse through writeNode, so nested content is read with the same
 * dispatch.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class ElementParser extends RtfNodeWriter
{
    private HyperlinkFieldReader parentHandler;
    /**
     * The index of each name is the case label used below; "st" (index 6) is matched only while
     * reading smart tag attributes.
     */
    private static final KeywordTable elementNames = new KeywordTable("annotation", "subDoc", "r", "hlink", "oMath", "oMathPara", "st");

    ElementParser(HyperlinkFieldReader parentHandler)
    {
        this.parentHandler = parentHandler;
    }

    @Override
    final void writeNode(DocumentBuilderBase builder, RunProperties runProperties) throws Exception
    {
        OoxmlReader r = builder.getSpanBuilder();
        r.reset();
        // The name is captured once so that hasNextElement can tell when this element's children
        // end.
        final String elementName = r.getLocalName();
        while (r.hasNextElement(elementName))
            this.writeNodeRange(builder, runProperties);
    }

    @Override
    protected final void writeNodeRange(DocumentBuilderBase builder, RunProperties runProperties) throws Exception
    {
        OoxmlReader r = builder.getSpanBuilder();
        switch (elementNames.lookup(r.getLocalName()))
        {
            case 0: // annotation
                AnnotationReader.readAnnotation(builder);
                break;

            case 1: // subDoc
            {
                String basePath = ((Document) builder.getDocument()).getOriginalFileName();
                // The link is resolved against the document's original file name; a missing link
                // attribute is passed on as an empty string.
                String path = UriHelper.resolveUri(basePath, r.getAttribute("link", ""));
                SubDocument subDocument = new SubDocument(builder.getDocument(), path);
                builder.getCurrentNode().appendChild(subDocument);
                break;
            }
            case 2: // r
                ServiceRegistry.getDocumentService().readElement(builder);
                break;

            case 3: // hlink
                parentHandler.readElement(builder);
                break;

            case 4: // oMath
            case 5: // oMathPara
                ElementParser.handleWordMl(builder);
                break;

            default:
                if (builder.isInTable())
                {
                    this.readSmartTag(builder);
                    break;
                }
                // When the document service does not consume the element, its children are read
                // with this parser and no run properties.
                if (!ServiceRegistry.getDocumentService().tryRead(builder, new RunProperties()))
                    this.writeNode(builder, null);
                break;
        }
    }

    private static void handleWordMl(DocumentBuilderBase builder) throws Exception
    {
        // Math markers are accepted only while a shape is pending; otherwise reading fails with
        // IllegalStateException.
        if (!builder.hasPendingShape())
        throw new IllegalStateException("Unexpected token for WordML");
        final OoxmlReader r = builder.getSpanBuilder();
        switch (elementNames.lookup(r.getLocalName()))
        {
            case 4: // oMath
                NoopHandler.renderEnd(builder);
                break;

            case 5: // oMathPara
                NoopHandler.renderStart(builder);
                break;

            default:
                builder.getSpanBuilder().skipElement();
                break;
        }
    }

    private void readSmartTag(DocumentBuilderBase builder) throws Exception
    {
        OoxmlReader r = builder.getSpanBuilder();
        SmartTag node = new SmartTag(builder.getDocument());
        node.setUri(r.getNamespaceURI());
        node.setElement(r.getLocalName());
        builder.pushNode(node);
        // Attributes named "st" are skipped; every other attribute is stored as a custom XML
        // property with its namespace and value.
        while (r.hasNextAttribute())
        {
            label15:
            switch (elementNames.lookup(r.getLocalName()))
            {
                case 6:
                    continue;
                default:
                    CustomXmlProperty prop = new CustomXmlProperty(r.getLocalName(), r.getNamespaceURI(),
                            r.getValue());
                    node.getProperties().add(prop);
                    break label15;
            }
        }
        // Children are read while the smart tag is on the node stack, so they become its content,
        // and popNode then closes it.
        this.writeNode(builder, null);
        builder.popNode(27);
    }
}
