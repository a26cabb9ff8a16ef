package com.belvovio.editor.internal.c.a.pd.internal.xps2;

import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;
import com.belvovio.editor.internal.c.a.pd.internal.xps.LinkTarget;
import com.belvovio.editor.internal.c.a.pd.internal.xps.XpsPageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Writes FixedDocument XML to the output stream. Fonts and resources are collected in a
 * DirectoryPackageWriter and written to the directory only on close.
 */
public class FixedDocumentWriter {

    private final LinkTarget xmlWriter;
    private final DirectoryPackageWriter resourceNamer;
    private final GenericList<String> writtenResources;
    private int pageNumber;
    private XpsPageWriter pageWriter;

    /**
     * Initializes a new instance of the {@link FixedDocumentWriter} class.
     *
     * @param output The output stream.
     * @param directory The target directory.
     */
    public FixedDocumentWriter(Stream output, String directory, String originalPath) {
        this.writtenResources = new GenericList<>();
        // Page numbers start at 1 and advance only in endPage.
        this.pageNumber = 1;

        this.xmlWriter = new LinkTarget(output, true);
        this.resourceNamer = new DirectoryPackageWriter(directory, originalPath);

        // The header opens the document, so it must be written before any page.
        this.writeHeader();
    }

    /**
     * Flushes writing the document.
     */
    public void close() {
        // The XML is closed first; reset then writes the collected fonts and parts into the
        // directory.
        this.xmlWriter.close();

        this.resourceNamer.reset();
    }

    /**
     * Initializes a new page.
     *
     * @param width Width of the page.
     * @param height Height of the page.
     */
    public void beginPage(float width, float height) {
        this.xmlWriter.writeStartElement("PageContent");

        // A new page writer is created per page. Before the first beginPage, getPageWriter returns
        // null, so no content may be written earlier.
        this.pageWriter = new XpsPageWriter(this.resourceNamer, this.xmlWriter, false);
        this.pageWriter.beginPage(this.pageNumber, width, height);
    }

    /**
     * Closes the current page and writes its content.
     */
    public void endPage() {
        // The page writer finishes before PageContent is closed, keeping the page markup nested
        // inside that element.
        this.pageWriter.endPage();

        this.xmlWriter.writeEndElement();
        this.pageNumber++;
    }

    /**
     * Writes a marker for the bookmark unless one with the same name was already written.
     *
     * @param resource The bookmark to write.
     */
    public void addResource(Bookmark resource) {
        // Duplicates are detected by name only, so a later bookmark with the same name and a
        // different location is dropped. The list lookup is linear in the number of bookmarks
        // written.
        if (!this.writtenResources.contains(resource.getName())) {
            this.pageWriter.writeMarkerPath(this.resourceNamer.resolveTarget(resource.getName()), resource.getLocation().getTop());
            this.writtenResources.addItem(resource.getName());
        }
    }

    private void writeHeader() {
        this.xmlWriter.writeStartDocument("FixedDocument");
        this.xmlWriter.writeAttribute("xmlns", "http://schemas.microsoft.com/winfx/2006/xaml/presentation");
    }

    /**
     * Gets the page writer of the current page.
     */
    public XpsPageWriter getPageWriter() {
        return this.pageWriter;
    }

    public TextSettings getResources() {
        return this.resourceNamer.getSettings();
    }
}
