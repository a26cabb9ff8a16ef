/*
 * Converts a rendering tree into a fixed document by visiting its nodes and forwarding each one to
 * a FixedDocumentWriter or to the writer of the current page. The constructor writes the document
 * header at once. write walks the tree, and close finishes the XML and then writes the collected
 * fonts and parts into the directory. Canvas, glyph, path, image and bookmark callbacks must come
 * between visitPageStart and visitPageEnd, because the page writer is created by beginPage and is
 * null before the first page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps2;

import com.belvovio.editor.internal.c.a.pd.internal.contentstream.ImageCache;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.ApsVisitor;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphRun;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class DocumentVisitor extends ApsVisitor {

    private final FixedDocumentWriter documentWriter;
    /**
     * One cache serves every image in the document, and convertImage receives it on each call.
     */
    private final ImageCache imageCache;
    private String name;

    /**
     * directory is where close writes the loose resource files, and originalPath becomes the
     * location of the package writer.
     */
    public DocumentVisitor(Stream output, String directory, String originalPath) {
        this.imageCache = new ImageCache();
        this.documentWriter = new FixedDocumentWriter(output, directory, originalPath);
    }

    /**
     * Converts the specified tree to a document.
     *
     * @param document The document to convert.
     */
    public void write(ApsNode document) {
        document.accept(this);
    }

    /**
     * Flushes writing the document.
     */
    public void close() {
        // Call this once after write: it closes the XML output and only then writes fonts and
        // parts to disk through DirectoryPackageWriter.reset.
        this.documentWriter.close();
    }

    @Override
    public void visitPageStart(Page2 node) {
        this.documentWriter.beginPage(node.getWidth(), node.getHeight());
    }

    @Override
    public void visitPageEnd(Page2 node) {
        this.documentWriter.endPage();
    }

    @Override
    public void visitCanvasStart(Canvas node) {
        this.documentWriter.getPageWriter().writeCanvas(node);
    }

    @Override
    public void visitCanvasEnd(Canvas node) {
        this.documentWriter.getPageWriter().endCanvas();
    }

    @Override
    public void visitGlyphs(GlyphRun node) {
        this.documentWriter.getPageWriter().writeText(node, false);
    }

    @Override
    public void visitPathStart(PathObject node) {
        // Path start and end calls must pair up so that each graphic state the page writer opens
        // is closed again.
        this.documentWriter.getPageWriter().writeGraphicState(node);
    }

    @Override
    public void visitPathEnd(PathObject node) {
        this.documentWriter.getPageWriter().endGraphicState();
    }

    @Override
    public void visitImage(ImageNode node) {
        // convertImage receives this visitor and the shared cache; when it returns null, nothing
        // is written for the image.
        ImageNode outputImage = node.convertImage(this, this.imageCache, false, false);
        if (outputImage != null) {
            this.documentWriter.getPageWriter().writePath(outputImage);
        }
    }

    @Override
    public void visitBookmark(Bookmark node) {
        // Bookmarks whose name was already written are ignored, so each name yields at most one
        // marker in the whole document.
        this.documentWriter.addResource(node);
    }

    /**
     * Gets the resources collected while writing.
     */
    public TextSettings getResources() {
        return this.documentWriter.getResources();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
