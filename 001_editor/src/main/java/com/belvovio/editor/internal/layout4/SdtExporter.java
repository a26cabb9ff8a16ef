/*
 * Turns a single structured document tag, or a range of one, into a string by building a
 * standalone document that holds only that content. getText clones the node's owner document,
 * imports the node through a NodeImporter chosen by node type, and carries over bookmarks that
 * only end inside it. It then strips document-level data, with more stripped when cleanup is
 * enabled, saves with the held save options to an in-memory stream and decodes the bytes. The save
 * options object is kept for the instance's lifetime, and cleanup changes two of its flags for
 * every later call too.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;

final class SdtExporter implements TextSource
{
    /**
     * Shared by every getText call, and also read by the insert helpers for updateSdtContent.
     */
    private OoxmlSaveOptions saveOptions;
    private boolean cleanupEnabled;
    
    SdtExporter() {
        this(false);
    }
    
    /**
     * Builds its own save options. The constructor that takes options always leaves cleanup off.
     */
    SdtExporter(final boolean cleanupEnabled) {
        this(new OoxmlSaveOptions(24));
        this.cleanupEnabled = cleanupEnabled;
    }
    
    SdtExporter(final OoxmlSaveOptions saveOptions) {
        this.saveOptions = saveOptions;
    }
    
    /**
     * When the node's document is not a Document, safeCast yields null, and the node is saved from
     * a new empty document with nothing imported. The warning callback is cleared before the
     * cleanup steps run.
     */
    @Override
    public final String getText(final Node node) throws Exception {
        Document sourceDocument;
        final boolean hasSource = (sourceDocument = MapUtil.safeCast(node.getDocument(), Document.class)) != null;
        final Document document = hasSource ? ((Document)sourceDocument.getDocument().deepClone(false)) : new Document();
        if (hasSource) {
            importNodeInto(node, document);
        }
        document.setWarningCallback(null);
        document.getBuiltInDocumentProperties().clear();
        document.getCustomXmlParts().clear();
        // Fonts are collected only after cleanup, shared data and theme removal, so the font list
        // keeps just the fonts the remaining content uses. The two export flags are set on the
        // shared options, so they stay off for later calls.
        if (this.cleanupEnabled) {
            final CleanupOptions options = new CleanupOptions();
            options.setUnusedBuiltinStyles(true);
            document.cleanup(options);
            document.getSharedData().entries.clear();
            document.setTheme((Theme) null);
            final FontCollector fontCollector = new FontCollector();
            final ObjectSet set = new ObjectSet<>();
            fontCollector.collect(document, set);
            document.getFontInfos().retainFonts(set);
            document.getVariables().clear();
            this.saveOptions.setExportOptionalParts(false);
            this.saveOptions.setExportExtendedParts(false);
        }
        return this.saveToString(document);
    }
    
    /**
     * Only node types 28 and 29 import content. Any other type leaves the clone empty, but
     * bookmarks are still copied.
     */
    private void importNodeInto(final Node node, final Document document) throws Exception {
        final Document sourceDocument = MapUtil.safeCast(node.getDocument(), Document.class);
        final NodeImporter nodeImporter = new NodeImporter(sourceDocument, document, 0);
        switch (node.getNodeType()) {
            case 28: {
                importSdtTag((StructuredDocumentTag)node, nodeImporter);
                break;
            }
            case 29: {
                importSdtRange((StructuredDocumentTagRangeStart)node, nodeImporter);
                break;
            }
        }
        copyBookmarks(node, document, nodeImporter);
    }
    
    /**
     * Runs only for composite nodes in story kinds 3 or 6. Both indexes are cleared in the finally
     * block, including on the early return when the target has no paragraph.
     */
    private static void copyBookmarks(final Node node, final Document document, final NodeImporter nodeImporter) throws Exception {
        if (node.isComposite()) {
            if (node.getStoryKind() == 3 || node.getStoryKind() == 6) {
                BookmarkIndex bookmarkIndex = null;
                BookmarkIndex bookmarkIndex2 = null;
                try {
                    bookmarkIndex = new BookmarkIndex(document);
                    bookmarkIndex2 = new BookmarkIndex((Document)node.getDocument());
                    final Paragraph paragraph;
                    if ((paragraph = (Paragraph)document.getChild(8, 0, true)) == null) {
                        return;
                    }
                    // Bookmarks that end inside the node but start outside it get their start copied into the first paragraph.
                    final Iterator iterator = ((CompositeNode)node).getChildNodes(10, true).iterator();
                    while (iterator.hasNext()) {
                        Bookmark value;
                        // Bookmark ends whose name is unknown in the source are skipped. So are
                        // names the target already has, because those bookmarks came across whole
                        // with the imported content.
                        if ((value = bookmarkIndex2.get(((BookmarkEnd)iterator.next()).getName())) == null) {
                            continue;
                        }
                        if (bookmarkIndex.get(value.getName()) != null) {
                            continue;
                        }
                        final BookmarkStart bookmarkStart = (BookmarkStart)nodeImporter.importNode(value.getBookmarkStart(), false);
                        paragraph.prependChild(bookmarkStart);
                        final Bookmark imported = bookmarkIndex.get(bookmarkStart.getName());
                        // Both markers of the newly prepended bookmark are set to marker kind 2.
                        imported.getBookmarkEnd().setMarkerKind(2);
                        imported.getBookmarkStart().setMarkerKind(2);
                    }
                }
                finally {
                    if (bookmarkIndex != null) {
                        bookmarkIndex.clear();
                    }
                    if (bookmarkIndex2 != null) {
                        bookmarkIndex2.clear();
                    }
                }
            }
        }
    }
    
    /**
     * An empty tag imports nothing and leaves the target as cloned. When the tag lies in a
     * section, a shallow copy of that section is appended first, so the builder at the document
     * end has a story to work in. Levels 1 to 4 pick the insertion helper, and any other level
     * throws.
     */
    private void importSdtTag(final StructuredDocumentTag structuredDocumentTag, final NodeImporter nodeImporter) throws Exception {
        if (!structuredDocumentTag.hasChildNodes()) {
            return;
        }
        final Document targetDocument = MapUtil.safeCast(nodeImporter.getContext().getTargetDocument(), Document.class);
        final StructuredDocumentTag structuredDocumentTag2 = (StructuredDocumentTag)nodeImporter.importNode(structuredDocumentTag, true);
        final Section section;
        if ((section = (Section)structuredDocumentTag.getAncestor(2)) != null) {
            targetDocument.getSections().add((Section)nodeImporter.importNode(section, false));
        }
        final DocumentBuilder documentBuilder;
        (documentBuilder = new DocumentBuilder(targetDocument)).moveToDocumentEnd();
        switch (structuredDocumentTag2.getLevel()) {
            case 1: {
                insertSdtInline(documentBuilder, structuredDocumentTag2);
                break;
            }
            case 2: {
                appendSdtBlock(documentBuilder, structuredDocumentTag2);
                break;
            }
            case 3: {
                importSdtTable(documentBuilder, nodeImporter, structuredDocumentTag, structuredDocumentTag2);
                break;
            }
            case 4: {
                importSdtCell(documentBuilder, nodeImporter, structuredDocumentTag, structuredDocumentTag2);
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected SDT level.");
            }
        }
    }
    
    /**
     * The start and end markers must sit directly in a Body, because the casts to Body assume it.
     * The loop walks sections from the start marker's section through the end marker's section,
     * inclusive.
     */
    private static void importSdtRange(final StructuredDocumentTagRangeStart structuredDocumentTagRangeStart, final NodeImporter nodeImporter) {
        if (structuredDocumentTagRangeStart.getParentNode() == null) {
            throw new IllegalStateException("Structured document tag range start is not descendant of a document.");
        }
        final StructuredDocumentTagRangeEnd rangeEnd;
        if ((rangeEnd = structuredDocumentTagRangeStart.getRangeEnd()) == null) {
            throw new IllegalStateException("Structured document tag range end was not found in the document.");
        }
        final Document targetDocument = MapUtil.safeCast(nodeImporter.getContext().getTargetDocument(), Document.class);
        Section section = null;
        if (rangeEnd.getParentNode() != null) {
            section = ((Body)rangeEnd.getParentNode()).getParentSection();
        }
        Section section2 = null;
        if (structuredDocumentTagRangeStart.getParentNode() != null) {
            section2 = ((Body)structuredDocumentTagRangeStart.getParentNode()).getParentSection();
        }
        for (Section section3 = section2; section3 != section.getNextSibling() && section3 != null; section3 = (Section)section3.getNextSibling()) {
            // Only for the first (start) section: the target is given its minimum structure, and
            // then its first section's body is removed so importSection can append a body copied
            // from the source instead.
            if (MapUtil.areEqual(section3, section2)) {
                targetDocument.ensureMinimum();
                targetDocument.getFirstSection().getBody().remove();
            }
            importSection(section3, nodeImporter, structuredDocumentTagRangeStart);
        }
    }
    
    /**
     * Sections between start and end are deep-copied and inserted before the target's last
     * section, which keeps them in source order. The end section's content goes into that last
     * section itself. The start section gets a shallow copy, also inserted before the last
     * section. Example: a range over sections A, B and C places A and B before the last section,
     * and C's content fills the last section.
     */
    private static void importSection(final Section section, final NodeImporter nodeImporter, final StructuredDocumentTagRangeStart structuredDocumentTagRangeStart) {
        final Document document = (Document)nodeImporter.getContext().getTargetDocument();
        final boolean isStartSection = MapUtil.areEqual(((Body)structuredDocumentTagRangeStart.getParentNode()).getParentSection(), section);
        boolean isEndSection;
        Section section2;
        if (isEndSection = MapUtil.areEqual(((Body)structuredDocumentTagRangeStart.getRangeEnd().getParentNode()).getParentSection(), section)) {
            section2 = document.getLastSection();
        }
        else {
            section2 = (Section)nodeImporter.importNode(section, !isStartSection);
            document.insertBefore(section2, document.getLastSection());
        }
        if (isStartSection || isEndSection) {
            // In the start section copying begins just after the range start marker; in an
            // end-only section it begins at the body's first child. Headers and footers are copied
            // whole, and the body arrives empty and is then filled.
            Node node = isStartSection ? structuredDocumentTagRangeStart.getNextSibling() : section.getBody().getFirstChild();
            final Iterator iterator = section.getChildNodes(4, false).iterator();
            while (iterator.hasNext()) {
                section2.appendChild((HeaderFooter)nodeImporter.importNode((HeaderFooter)iterator.next(), true));
            }
            section2.appendChild(nodeImporter.importNode(section.getBody(), false));
            // Copying stops at the range end marker or at the end of the body, whichever comes
            // first.
            for (Node node2 = node; node2 != null && node2 != structuredDocumentTagRangeStart.getRangeEnd(); node2 = node2.getNextSibling()) {
                final Node importNode = nodeImporter.importNode(node2, true);
                section2.getBody().appendChild(importNode);
            }
        }
    }
    
    /**
     * The stream is rewound to position 0 after saving, because reading from where the save
     * stopped would return nothing. The decoder is closed before the stream it reads.
     */
    private String saveToString(final Document document) throws Exception {
        final ByteStream2 byteStream2 = new ByteStream2();
        try {
            final ByteStringDecoder byteStringDecoder = new ByteStringDecoder(byteStream2);
            try {
                document.saveToStream(byteStream2, this.saveOptions);
                byteStream2.setPosition(0L);
                return byteStringDecoder.readToEnd();
            }
            finally {
                byteStringDecoder.close();
            }
        }
        finally {
            byteStream2.close();
        }
    }
    
    /**
     * The tag goes in at the builder's position. Content update is enabled only when the options
     * ask for it and the tag's XML mapping resolves against a fresh part cache.
     */
    private void insertSdtInline(final DocumentBuilder documentBuilder, final StructuredDocumentTag structuredDocumentTag) throws Exception {
        documentBuilder.insertNode(structuredDocumentTag);
        structuredDocumentTag.setUpdateContent(this.saveOptions.updateSdtContent && structuredDocumentTag.getXmlMapping().isResolvable(new CustomXmlPartCache()));
    }
    
    /**
     * Appends the tag to the story and removes the builder's current paragraph, the one left at
     * the document end, so the block tag stands in its place.
     */
    private void appendSdtBlock(final DocumentBuilder documentBuilder, final StructuredDocumentTag structuredDocumentTag) throws Exception {
        documentBuilder.getCurrentStory().appendChild(structuredDocumentTag);
        documentBuilder.getCurrentParagraph().remove();
        structuredDocumentTag.setUpdateContent(this.saveOptions.updateSdtContent && structuredDocumentTag.getXmlMapping().isResolvable(new CustomXmlPartCache()));
    }
    
    /**
     * Uses the first cell found inside the imported tag. If that cell is the last child of its
     * parent, its children move straight into the story. Otherwise shallow copies of the source
     * row and table wrap the tag's children. Prepending from the last child keeps order: children
     * X and Y are moved as Y first, then X, giving X, Y.
     */
    private static void importSdtCell(final DocumentBuilder documentBuilder, final NodeImporter nodeImporter, final StructuredDocumentTag structuredDocumentTag, final StructuredDocumentTag structuredDocumentTag2) {
        final Cell cell;
        if (MapUtil.areEqual(cell = (Cell)structuredDocumentTag2.getChild(7, 0, true), cell.getParentNode().getLastChild())) {
            for (Node lastChild = cell.getLastChild(); lastChild != null; lastChild = cell.getLastChild()) {
                documentBuilder.getCurrentStory().prependChild(lastChild);
            }
            documentBuilder.getCurrentParagraph().remove();
        }
        else {
            final Row row;
            final Row row2 = (Row)nodeImporter.importNode((row = (Row)structuredDocumentTag.getParentNode()), false);
            final Table table = (Table)nodeImporter.importNode(row.getParentTable(), false);
            table.appendChild(row2);
            Node lastChild2 = structuredDocumentTag2.getLastChild();
            while (lastChild2 != null) {
                row2.prependChild(lastChild2);
                lastChild2 = structuredDocumentTag2.getLastChild();
            }
            documentBuilder.getCurrentStory().prependChild(table);
        }
    }
    
    /**
     * Wraps the imported tag's children, in original order, in a shallow copy of the enclosing
     * table, and puts that table at the start of the story.
     */
    private static void importSdtTable(final DocumentBuilder documentBuilder, final NodeImporter nodeImporter, final StructuredDocumentTag structuredDocumentTag, final StructuredDocumentTag structuredDocumentTag2) {
        final Table table = (Table)nodeImporter.importNode((Table)structuredDocumentTag.getAncestor(5), false);
        Node lastChild = structuredDocumentTag2.getLastChild();
        while (lastChild != null) {
            table.prependChild(lastChild);
            lastChild = structuredDocumentTag2.getLastChild();
        }
        documentBuilder.getCurrentStory().prependChild(table);
    }
}
