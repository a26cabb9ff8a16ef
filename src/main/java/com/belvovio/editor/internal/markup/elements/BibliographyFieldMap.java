package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Gets index and name of bibliograpy field.
 */
public class BibliographyFieldMap
{
	/**
	 * Finds index of field name.
	 *
	 * @param field Name of field.
	 * @return Returns index of field name.
	 */
	public static int indexOfField(final String field)
	{
		// Names not in the table map to 0 instead of throwing.
		return BibliographyFieldMap.fieldNames.contains(field) ? BibliographyFieldMap.fieldNames.indexOf(field) : 0;
	}

	/**
	 * Gets field name by index.
	 *
	 * @param index Index of field name.
	 * @return Returns field name.
	 */
	public static String fieldName(final int index)
	{
		return BibliographyFieldMap.fieldNames.nameAt(index);
	}

	/**
	 * Indexes come from positions in this list, so inserting or reordering names changes every
	 * index already stored.
	 */
	private static final NameIndexTable fieldNames = new NameIndexTable(1, new String[]{
			"address",
			"annote",
			"author",
			"bibliography-type",
			"booktitle",
			"chapter",
			"custom1",
			"custom2",
			"custom3",
			"custom4",
			"custom5",
			"edition",
			"editor",
			"howpublished",
			"identifier",
			"institution",
			"isbn",
			"issn",
			"journal",
			"month",
			"note",
			"number",
			"organizations",
			"pages",
			"publisher",
			"report-type",
			"school",
			"series",
			"title",
			"url",
			"volume",
			"year"
	});
}
