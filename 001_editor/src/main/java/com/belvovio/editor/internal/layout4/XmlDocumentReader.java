/*
 * Turns an XML stream into document paragraphs: prepare reads nodes one by one and feeds paragraph
 * breaks, left indents and text to a DocumentBuilder over the target document. The reader reports
 * itself as not encrypted and returns no stream from openStream, so all of the work happens in
 * prepare. Indentation follows the XML nesting depth, and line breaks in text values are flattened
 * to spaces before writing. The constructor also removes entries 190 and 350 from the run
 * properties of the style with identifier 0.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.XmlCursor;
import com.belvovio.editor.internal.support.internal.XmlFactory;

final class XmlDocumentReader implements EncryptedSource {
    private XmlCursor xmlReader;
    private DocumentBuilder documentBuilder;

    XmlDocumentReader(DataStream stream, Document document) {
        xmlReader = XmlFactory.create(stream);
        documentBuilder = new DocumentBuilder(document);
        document.getStyles().getByStyleIdentifier(0).getRunProperties().remove(190);
        document.getStyles().getByStyleIdentifier(0).getRunProperties().remove(350);
    }

    @Override
    public final boolean isEncrypted() {
        return false;
    }

    @Override
    public final DataStream openStream() {
        return null;
    }

    @Override
    public final void prepare() {
        // Holds the type of the last node seen with type 1, 2 or 4. Type-24 text does not update
        // it, so two type-2 nodes separated only by type-24 text still trigger a paragraph.
        int lastNodeType = xmlReader.getNodeType();
        boolean isFirst = true;

        while (xmlReader.read()) {
            switch (xmlReader.getNodeType()) {
                case 1:
                    // The first type-1 node reuses the builder's current paragraph and is checked
                    // for the FictionBook warning. Each later type-1 node starts a new paragraph.
                    if (isFirst) {
                        isFirst = false;
                        warnIfFictionBook();
                    } else {
                        documentBuilder.insertParagraph();
                    }

                    applyIndent();
                    break;
                case 2:
                    // A type-2 node opens a paragraph only right after another type-2 node. For
                    // example, the sequence 2, 4, 2 writes no break, while 2, 2 writes one.
                    if (lastNodeType == 2) {
                        documentBuilder.insertParagraph();
                    }

                    applyIndent();
                    break;
                case 4:
                case 24:
                    applyIndent();
                    boolean preserveSpaces = xmlReader.isSpacePreserved();
                    String normalizedText = normalizeText(xmlReader.getValue(), preserveSpaces);
                    documentBuilder.write(normalizedText);
            }

            if (xmlReader.getNodeType() == 1
                    || xmlReader.getNodeType() == 2
                    || xmlReader.getNodeType() == 4) {
                lastNodeType = xmlReader.getNodeType();
            }
        }
    }

    /**
     * The indent is 360 per level, counted from the reader depth minus 1: depth 4 gives 1080,
     * depth 11 gives 3600, and any depth above 11 gives 4320. At the top level, a positive indent
     * left from earlier is cleared by removing key 1160.
     */
    private void applyIndent() {
        int depth;
        if ((depth = xmlReader.getDepth() - 1) > 0) {
            int indent = depth <= 10 ? depth * 360 : 4320;
            documentBuilder.getCurrentParagraph().getParagraphFormat().setLeftIndent(indent);
        } else if (documentBuilder.getCurrentParagraph().getParagraphFormat().getLeftIndent() > 0) {
            documentBuilder.getCurrentParagraph().getParagraphFormat().remove(1160);
        }
    }

    private void warnIfFictionBook() {
        // A warning with codes 256 and 26 is sent only when a warning callback is set and the node
        // has the FictionBook name and namespace. Loading then continues as plain XML.
        if (documentBuilder.getDocument().getWarningCallback() != null) {
            if ("FictionBook".equals(xmlReader.getName())
                    && "http://www.gribuser.ru/xml/fictionbook/2.0".equals(xmlReader.getNamespaceURI())) {
                WarningInfo warningInfo = new WarningInfo(256, 26,
                    "The original file load format is FB2, which is not supported by Aspose.Words. The file is loaded as an XML document.");
                documentBuilder.getDocument().getWarningCallback().warning(warningInfo);
            }
        }
    }

    private static String normalizeText(String value, boolean isSpacePreserved) {
        // CR LF pairs are replaced first, so each becomes one space rather than two. When space is
        // not preserved, tabs also become spaces before the whitespace is normalized.
        String result = value.replace("\r\n", " ");
        result = result.replace("\r", " ");
        result = result.replace("\n", " ");
        if (!isSpacePreserved) {
            result = result.replace("\t", " ");
            result = StringFormatter.normalizeWhitespace(result);
        }

        return result;
    }
}
