package com.belvovio.editor.pagination;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.LayoutCollector;
import com.belvovio.editor.internal.layout4.Node;

import java.util.Iterator;

/**
 * Helper class for content trimming by pages
 */
public class PageTrimmer {

	/**
	 * Trim document up to 'n' pages; last page can be non-complete, but all paragraphs from it are retained.
	 *
	 * @param inputDocument
	 *            The document to be trimmed.
	 * @param numberOfFirstPagesToLeave
	 *            How many first pages from the input document to leave (at least 1); see details as per param
	 *            description.
	 * @return The input document with modifications (a reference to the same document object).
	 */
	public static Document trimToFirstPages(Document inputDocument, int numberOfFirstPagesToLeave)
	{
		// Every failure here, including the argument checks below, reaches the caller as a
		// BelvoVioException that wraps the original exception.
		try
		{
			if (inputDocument == null)
			{
				throw new NullPointerException("inputDocument");
			}

			if (numberOfFirstPagesToLeave < 1)
			{
				throw new IllegalArgumentException("numberOfFirstPagesToLeave");
			}

			// The layout must be current before the page count is read and before the collector
			// asks for start page indexes.
			inputDocument.updatePageLayout();

			// Nothing to trim if input document has less or the same pages count
			if (inputDocument.getPageCount() <= numberOfFirstPagesToLeave)
			{
				// A short document is returned untouched, and no layout collector is built for it.
				return inputDocument;
			}

			LayoutCollector collector = new LayoutCollector(inputDocument);

			// All descendant nodes of the first section body (node type 0, deep)
			Iterator iterator = inputDocument.getFirstSection().getBody().getChildNodes(0, true).iterator();

			// Remove the first paragraph (node type 8) that starts after the pages to leave
			while (iterator.hasNext())
			{
				Node node = (Node) iterator.next();
				// This iterator is shared with the loop below, so after the break, every node that
				// follows the matched paragraph in document order is removed. Only the first
				// section's body is walked.
				if (collector.getStartPageIndex(node) > numberOfFirstPagesToLeave && node.getNodeType() == 8
						&& node.getParentNode().getNodeType() != 20)
				{
					node.remove();
					break;
				}
			}

			// Remove everything after it
			while (iterator.hasNext())
			{
				((Node) iterator.next()).remove();
			}

			return inputDocument;
		}
		catch (Exception e)
		{
			throw new BelvoVioException(e);
		}
	}
}
