/*
 * Bare holder of one list level's settings, with package access and no logic.
 */
package com.belvovio.editor.internal.layout4;

final class ListLevelData
{
	int startAt;

	int numberStyle;

	int alignment;

	int restartLevel;

	int followCharacter;

	int indent;

	int firstLineIndent;

	int tabPosition;

	String numberFormat;

	int flags;
}
