/*
 * Maps presentation placeholder type names such as title, outline, header, footer, date-time and
 * page-number to integer indexes and back through one static NameIndexTable; unknown names map to
 * 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PlaceholderTypes {
	
	/**
	 * The contains check keeps unrecognised placeholder names at 0.
	 */
	public static int toIndex(String name) {
		return (names.contains(name)) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int index) {
		return names.nameAt(index);
	}
	
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		"title", "outline", "subtitle", "text", "graphic", "object", "chart", "table", "orgchart", "page", "notes", "handout", "header", "footer", "date-time", "page-number"
	});

}
