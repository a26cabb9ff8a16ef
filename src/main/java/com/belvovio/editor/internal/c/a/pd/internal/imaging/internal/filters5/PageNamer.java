package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

/**
 * Provides interface for creating names of pages.
 */
public interface PageNamer
{
	/**
	 * Creates settings of a page.
	 * 
	 * @param overallLength Total length in bytes.
	 * @param numberOfPages Number of pages expected to be added to the document.
	 * @param currentPageNumber Current page index.
	 * @param currentPageStartOffset Current page start offset.
	 * @param currentPageLength Current Length.
	 * @return Settings object.
	 */
	PageSettings2 createSettings(String overallLength, String numberOfPages, String currentPageNumber, String currentPageStartOffset, String currentPageLength);
}
