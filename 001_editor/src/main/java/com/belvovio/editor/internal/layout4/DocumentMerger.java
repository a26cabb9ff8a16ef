/*
 * Appends whole documents to a target by importing each source section with source formatting kept
 * and adding it as a child of the target. mergeDocuments builds one DocumentMerger, with its own
 * NodeImporter, for each source in argument order, while all mergers share the static import
 * options. Only the first section of each source is adjusted: header/footer types used anywhere in
 * the target are unlinked from the previous section, empty ones get zero distance and reset
 * paragraph attributes, and the section is set to start on a new page.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ObjectSet;

final class DocumentMerger
{
	private NodeImporter importer;

	private static ImportFormatOptions importOptions = createImportOptions();

	private DocumentMerger(DocumentBase targetDocument, DocumentBase sourceDocument)
	{
		importer = new NodeImporter(sourceDocument, targetDocument, ImportFormatMode.KEEP_SOURCE_FORMATTING, importOptions);
	}

	/**
	 * Appends content of the specified documents at the end of the target document.
	 * @param targetDocument The document to which the content of the sourceDocuments documents will be appended.
	 * @param sourceDocuments The list of documents to append to the target document.
	 */
	static void mergeDocuments(Document targetDocument, Document... sourceDocuments)
	{
		// An empty array leaves the target unchanged; each later source lands after the earlier
		// ones because every merger appends at the end.
		for (Document sourceDocument : sourceDocuments)
		{
			// Append the source document to the target one.
			DocumentMerger merger = new DocumentMerger(targetDocument, sourceDocument);
			merger.mergeSections();
		}
	}

	private void mergeSections()
	{
		for(Section sourceSection: sourceDocument().getSections())
		{
			Section importedSection = (Section) importer.importNode(sourceSection, true);

			// Only a source's first section is adjusted; its other sections are appended as
			// imported.
			if (sourceSection.isFirstSection())
			{
				HeaderFooterCollection headersFooters = importedSection.getHeadersFooters();
				resetHeadersFooters(headersFooters);
				PageSetup pageSetup = importedSection.getPageSetup();
				pageSetup.setSectionStart(SectionStart.NEW_PAGE);
			}

			targetDocument().appendChild(importedSection);
		}
	}

	private void resetHeadersFooters(HeaderFooterCollection headersFooters)
	{
		// A set, so a type found in several target sections is handled once.
		ObjectSet<Integer> existingHeaderTypes = new ObjectSet<>();
		for(Section targetSection : targetDocument().getSections())
		{
			for(HeaderFooter headerFooter : targetSection.getHeadersFooters())
			{
				existingHeaderTypes.add(headerFooter.getHeaderFooterType());
			}
		}

		for(int headerType : existingHeaderTypes)
		{
			HeaderFooter headerFooter = headersFooters.getByHeaderFooterType(headerType);
			// A header/footer counts as new when the imported section lacks that type or it has no
			// paragraph child.
			boolean isNewHeaderFooter = headerFooter == null || headerFooter.getChild(NodeType.PARAGRAPH, 0, true) == null;

			headersFooters.linkToPrevious(headerType, false);

			if (isNewHeaderFooter)
			{
				// Looked up again because the first lookup may have returned null; the lines after
				// this assume one now exists.
				headerFooter = headersFooters.getByHeaderFooterType(headerType);
				PageSetup pageSetup = headerFooter.getParentSection().getPageSetup();
				if (headerFooter.isHeader())
				{
					// On the imported section's page setup, a new header gets header distance 0
					// and a new footer gets footer distance 0.
					pageSetup.setHeaderDistance(0);
				}
				else
				{
					pageSetup.setFooterDistance(0);
				}

				headerFooter.getFirstParagraph();

				ParagraphFormatPatch paragraphFormat = headerFooter.getFirstParagraph().getParagraphAttributes();

				paragraphFormat.set(190, 0);
				paragraphFormat.set(130, AttributeResolver.defaultValue);
			}
		}
	}

	private Document sourceDocument()
	{
		return (Document) importer.getContext().getSourceDocument();
	}

	private Document targetDocument()
	{
		return (Document) importer.getContext().getTargetDocument();
	}

	private static ImportFormatOptions createImportOptions()
	{
		ImportFormatOptions importOptions = new ImportFormatOptions();
		importOptions.setIgnoreHeaderFooter(false);
		importOptions.setIgnoreTextBoxes(false);
		importOptions.setKeepSourceNumbering(true);
		importOptions.setForceCopyStyles(true);

		return importOptions;
	}
}
