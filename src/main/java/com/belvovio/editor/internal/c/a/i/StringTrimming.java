package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Specifies how to trim characters from a string that does not completely fit into a layout shape.
 */
public final class StringTrimming extends Enum {
	/**
	 * Specifies no trimming.
	 */
	public static final int None = 0;
	/**
	 * Specifies trimming to the nearest character.
	 */
	public static final int Character = 1;
	/**
	 * Specifies trimming to the nearest word.
	 */
	public static final int Word = 2;
	/**
	 * Specifies trimming to the nearest character and an ellipsis (...) is drawn to indicate the missing portion of the string.
	 */
	public static final int EllipsisCharacter = 3;
	/**
	 * Specifies trimming to the nearest word and an ellipsis is drawn to indicate the missing portion of the string. When trimming a text string at a word boundary when space does not permit the entire word, all text preceding that word is included in the trimmed string.
	 */
	public static final int EllipsisWord = 4;
	/**
	 * Specifies the center portion of the string is replaced by an ellipsis (...) to indicate missing portions of the string. The algorithm keeps as much of the last portion of the string as possible.
	 */
	public static final int EllipsisPath = 5;

	static {
		// Registers the names and values with the Enum base when the class loads.
		register(new StringTrimmingDefinition());
	}

	private StringTrimming() {
	}

	private static final class StringTrimmingDefinition extends SimpleEnum {
		StringTrimmingDefinition() {
			super(StringTrimming.class, Integer.class);

			// Must stay equal to the int constants above. The ellipsis modes are 3 to 5, and plain
			// trimming modes are 1 and 2.
			addConstant("None", 0L);
			addConstant("Character", 1L);
			addConstant("Word", 2L);
			addConstant("EllipsisCharacter", 3L);
			addConstant("EllipsisWord", 4L);
			addConstant("EllipsisPath", 5L);
		}
	}
}
