/*
 * Converts bibliography field names to integer indices and back using one shared NameIndexTable.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class BibliographyTypes {

	public static int indexOfType(String type)
	{
		// Checking contains first makes any name missing from the table come back as 0 instead of
		// going through indexOf.
		return BIBLIOGRAPHY_TYPES.contains(type) ? BIBLIOGRAPHY_TYPES.indexOf(type) : 0;
	}

	public static String typeName(int type)
	{
		// The reverse lookup; which index maps to which name depends on NameIndexTable, built here
		// with a first argument of 1.
		return BIBLIOGRAPHY_TYPES.nameAt(type);
	}

	private static final NameIndexTable BIBLIOGRAPHY_TYPES = new NameIndexTable(1, new String[] { "address", "annote", "author", "bibliography-type",
																							"booktitle", "chapter", "custom1", "custom2", "custom3",
																							"custom4", "custom5", "edition", "editor", "howpublished",
																							"identifier", "institution", "isbn", "issn", "journal",
																							"month", "note", "number", "organizations", "pages",
																							"publisher", "report-type", "school", "series", "title",
																							"url", "volume", "year" });
}
