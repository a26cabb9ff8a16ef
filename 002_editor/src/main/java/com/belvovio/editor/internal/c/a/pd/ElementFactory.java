/*
 * Builds structure-tree elements from a dictionary, or from an image's dictionary. The class is
 * chosen by the "S" entry after it is translated through the current root's role map. A structure
 * with no "S" becomes a RootElement, which is stored in the static rootElement field for later
 * lookups. A root must therefore be created before any structure that has "S", because the
 * role-map lookup dereferences rootElement.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;

class ElementFactory {

	/**
	 * This field is shared by every call and replaced by each new root. Elements created after a
	 * second root resolve their roles through that second root's map.
	 */
	private static RootElement rootElement;
	private final static StringSwitchMap tagNames = new StringSwitchMap(
			"P", "H", "Span", "Quote", "Note", "Reference", "BibEntry", "Code", "Link", "Figure");

	static Element create(Dictionary2 structure) {
		return create(structure, null);
	}

	static Element create(Dictionary2 structure, Element parent) {

		String key = structure.containsKey("S") ? structure.get("S").toString() : null;
		// When the role map has no entry for the key, tag is null and the raw "S" value is used
		// instead. For example, "S" of "Para" mapped to "P" yields a TextElement, while an
		// unmapped "Para" yields a StructElement.
		String tag = key != null
				&& rootElement.getRoleMap() != null
						? (String) rootElement.getRoleMap().get(key)
						: null;
		// Only a missing "S" creates a root. A key with no role-map entry still goes to the
		// switch.
		if (tag == null && key == null) {
			rootElement = new RootElement(structure, parent);
			return rootElement;
		}
		switch (tagNames.indexOf(tag != null ? tag : key)) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8: // Link
			return new TextElement(structure, parent);
		case 9:
			return new FigureElement(structure, parent);
		default:
			return new StructElement(structure, parent);
		}
	}

	static Element create(PdfImage args) {
		return create(args, null);
	}

	static Element create(PdfImage args, Element parent) {
		// Uses the same selection as the dictionary overload, reading "S" from the image's
		// dictionary but passing the PdfImage itself to each constructor.
		Dictionary2 structure = args.getDictionary();
		String key = structure.containsKey("S") ? structure.get("S").toString() : null;
		String tag = key != null
				&& rootElement.getRoleMap() != null
						? (String) rootElement.getRoleMap().get(key)
						: null;
		if (tag == null && key == null) {
			rootElement = new RootElement(args, parent);
			return rootElement;
		}
		switch (tagNames.indexOf(tag != null ? tag : key)) {
		case 0: // P
		case 1: // H
		case 2: // Span
		case 3: // Quote
		case 4: // Note
		case 5: // Reference
		case 6: // BibEntry
		case 7: // Code
		case 8: // Link
			return new TextElement(args, parent);
		case 9:
			return new FigureElement(args, parent);
		default:
			return new StructElement(args, parent);
		}
	}
}
