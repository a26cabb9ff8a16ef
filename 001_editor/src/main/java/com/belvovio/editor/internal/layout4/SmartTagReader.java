package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Reads a smart tag element: its element name and namespace URI, the custom XML properties of its
 * smartTagPr child, and its content, which goes through the body reader into the new SmartTag
 * node.
 */
final class SmartTagReader extends AbstractElementReader
{
    /**
     * The positions are the case indices in readElement and readProperties: 0 element, 1 uri,
     * 2 smartTagPr, 3 attr, 4 name, 5 val.
     */
    private static final KeywordTable NAMES = new KeywordTable("element", "uri", "smartTagPr", "attr", "name", "val");

    @Override
    final void readElement(final DocumentBuilderBase builder) throws Exception {
        final OoxmlReader reader = builder.getSpanBuilder();
        final SmartTag smartTag = new SmartTag(builder.getDocument());
        while (reader.moveToNextAttribute()) {
            switch (NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    smartTag.setElement(reader.getValue());
                    break;
                case 1:
                    smartTag.setUri(reader.getValue());
                    break;
                default:
                    reader.emitWarning(65536, 9, reader.getLocalName());
                    break;
            }
        }

        // The content is read into the smart tag, which then stays in place in its parent.
        builder.pushNode(smartTag);
        final String elementName = reader.getLocalName();
        while (reader.isElement(elementName)) {
            if (NAMES.indexOf(reader.getLocalName()) == 2)
                readProperties(reader, smartTag);
            else
                getHandler().writeDocument(builder);
        }
        builder.popNode(smartTag.getNodeType());
    }

    /**
     * Adds each attr child of smartTagPr to the smart tag's properties.
     */
    private static void readProperties(final OoxmlReader reader, final SmartTag smartTag) {
        while (reader.isElement("smartTagPr")) {
            if (NAMES.indexOf(reader.getLocalName()) != 3) {
                reader.skipElement();
                continue;
            }

            String uri = "";
            String name = "";
            String value = "";
            while (reader.moveToNextAttribute()) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 1:
                        uri = reader.getValue();
                        break;
                    case 4:
                        name = reader.getValue();
                        break;
                    case 5:
                        value = reader.getValue();
                        break;
                    default:
                        break;
                }
            }
            smartTag.getProperties().add(new CustomXmlProperty(name, uri, value));
        }
    }
}
