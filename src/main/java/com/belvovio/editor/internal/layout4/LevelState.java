/*
 * Mutable pair of a level number and a boolean flag.
 */
package com.belvovio.editor.internal.layout4;

final class LevelState
{
	int level;
	boolean flag;

	LevelState(int level, boolean flag)
	{
		this.level = level;
		this.flag = flag;
	}
}
