package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

class StructElementFactory
{
	/// <summary>
	/// Standard structure tags
	/// </summary>
	private final static KeywordTable StructTags;
	/**
	 * Static and shared by every call. Each element without an S entry replaces it, and later
	 * role-map lookups use whichever root was created last.
	 */
	private static RootElement CurrentRoot;
	static
	{
		// Index order matters: 0 to 8 become TextElement and 9 becomes Figure. A new tag must be
		// placed with the switch in mind.
		StructTags = new KeywordTable("P", "H", "Span", "Quote", "Note", "Reference", "BibEntry", "Code", "Link", "Figure");
	}

	//
	//the root's role map is used to map custom names to standard structure tags
	//
	static Element createElement(PdfDictionary dict)
	{
		final String tagLabelName = "S";

		// A missing S entry gives null, and that null is what marks a root.
		String sType = dict.containsKey(tagLabelName) ? dict.get(tagLabelName).toString() : null;

		String customName = null;
		if (sType != null)
		{
			// A root must already exist. Before the first root, CurrentRoot is null and this
			// dereference throws.
			if (CurrentRoot.getRoleMap() != null)
			{
				customName = (String)CurrentRoot.getRoleMap().get(sType);
			}
		}

		//if custom name does not exists and we have no type specified we assume its the root (document)
		if (customName == null && sType == null)
		{
			// The root is cached before returning, so the role map is used for every element that
			// follows.
			CurrentRoot = new RootElement(dict);
			return CurrentRoot;
		}

		// A role-map entry overrides the raw S value. For example, a custom tag mapped to "P"
		// becomes a TextElement.
		switch (StructTags.indexOf((customName != null) ? customName : sType))
		{
			case 0: //P
			case 1: //H
			case 2: //Span
			case 3: //Quote
			case 4: //Note
			case 5: //Reference
			case 6: //BibEntry
			case 7: //Code
			case 8: //Link
				return new TextElement(dict);
			case 9: //Figure
				return new FigureElement(dict);
			// Any tag not in StructTags, including unmapped custom names, becomes a generic
			// StructElement.
			default:
				return new StructElement(dict);
		}
	}

	/**
	 * Same rules as the dictionary overload, but the elements are built from the tag, while S is
	 * read from its dictionary.
	 */
	static Element createElement(EngineImageRef tag)
	{
		PdfDictionary dict = tag.asDictionary();
		final String tagLabelName = "S";

		String sType = dict.containsKey(tagLabelName) ? dict.get(tagLabelName).toString() : null;

		String customName = null;
		if (sType != null)
		{
			if (CurrentRoot.getRoleMap() != null)
			{
				customName = (String)CurrentRoot.getRoleMap().get(sType);
			}
		}

		//if custom name does not exists and we have no type specified we assume its the root (document)
		if (customName == null && sType == null)
		{
			CurrentRoot = new RootElement(tag);
			return CurrentRoot;
		}

		switch (StructTags.indexOf((customName != null) ? customName : sType))
		{
			case 0: //P
			case 1: //H
			case 2: //Span
			case 3: //Quote
			case 4: //Note
			case 5: //Reference
			case 6: //BibEntry
			case 7: //Code
			case 8: //Link
				return new TextElement(tag);
			case 9: //Figure
				return new FigureElement(tag);
			default:
				return new StructElement(tag);
		}
	}
}
