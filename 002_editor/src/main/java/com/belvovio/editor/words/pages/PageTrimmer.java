package com.belvovio.editor.words.pages;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.LayoutCollector;
import com.belvovio.editor.internal.c.a.w.Node;
import com.belvovio.editor.internal.layout4.NodeCollection;

import java.util.Iterator;

/**
 * Trim document pages
 */
public class PageTrimmer {

    /**
     * @param inputDocument An input document.
     * @param numberOfFirstPagesToLeave A number of first pages to leave in the document.
     * @return The input document, trimmed to the given number of first pages.
     */
    public static Document trimToFirstPages(Document inputDocument, int numberOfFirstPagesToLeave) {
        // The argument checks are inside the try as well, so callers see them wrapped in
        // BelvoVioException too.
        try {
            if (inputDocument == null) {
                throw new NullPointerException("inputDocument");
            }

            // At least one page must remain.
            if (numberOfFirstPagesToLeave < 1) {
                throw new IllegalArgumentException("numberOfFirstPagesToLeave");
            }

            // The layout is refreshed first so the page count and the collector's page indices
            // reflect the current content.
            inputDocument.updatePageLayout();
            int totalPagesCount = inputDocument.getPageCount();

            // Nothing to trim. For example, 3 pages with 5 to keep returns the same instance
            // unchanged.
            if (totalPagesCount <= numberOfFirstPagesToLeave) {
                return inputDocument;
            }

            LayoutCollector collector = new LayoutCollector(inputDocument);
            // Only the first section's body is examined. Later sections are never touched.
            NodeCollection bodyChildNodes = inputDocument.getFirstSection().getBody().getChildNodes(0, true);

            Node childNode = null;
            Iterator<Node> enumerator = bodyChildNodes.iterator();
            // find the first paragraph (outside node type 20) that starts after the pages to leave
            while (enumerator.hasNext()) {
                childNode = enumerator.next();
                int startPageIndex = collector.getStartPageIndex(childNode);

                // With 2 pages to keep, a node starting on page 3 qualifies. Non-paragraph nodes,
                // or nodes under type 20, are passed over and kept.
                if (startPageIndex > numberOfFirstPagesToLeave) {
                    if (childNode.getNodeType() == 8 && childNode.getParentNode().getNodeType() != 20) {
                        childNode.remove();
                        break;
                    }
                }
            }

            // remove everything after it
            while (enumerator.hasNext()) {
                enumerator.next().remove();
            }

            return inputDocument;
        } catch (Exception ex) {
            throw new BelvoVioException(ex);
        }
    }    
    
}
