/*
 * Converts the animation attribute names (cnt, pos, revPos and the rest) to integer indexes and
 * back using a single static NameIndexTable; unknown names become 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AnimationAttributeNames {
	
	/**
	 * A name not in the table falls back to 0 instead of reaching indexOf.
	 */
	public static int toIndex(String name) {
		return (names.contains(name)) ? names.indexOf(name) : 0;
	}
	
	public static String toName(int index) {
		return names.nameAt(index);
	}
	
	private static final NameIndexTable names = new NameIndexTable(1, new String[] {
		"cnt", "pos", "revPos", "posEven", "posOdd", "var", "depth", "maxDepth"
	});

}
