/*
 * Emits the EPUB container document, a single rootfile entry that points to the package file. The
 * constructor passes the output path and the OPF path to EpubDocumentWriter. writeContainer must
 * run its start, element and end calls in this nesting order to produce well-formed XML.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Writes META-INF/container.xml file for an EPUB document.
 */
final class ContainerXmlWriter extends EpubDocumentWriter {
    ContainerXmlWriter(String opfPath, SaveContext context) throws Exception {
        super("META-INF/container.xml", opfPath, context);
    }

    final void writeContainer() {
        startDocument();
        startElement("container");
        writeAttribute("xmlns", "urn:oasis:names:tc:opendocument:xmlns:container");
        writeAttribute("version", "1.0");
        startElement("rootfiles");
        startElement("rootfile");
        // The path given to the constructor becomes the rootfile location that readers follow to
        // the package document.
        writeAttribute("full-path", getOpfPath());
        writeAttribute("media-type", "application/oebps-package+xml");
        endElement(); //< rootfile >.
        endRootElement();
        endDocument();
    }
}
