package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

/**
 * String builders kept per level
 * 
 */
final class LevelBuilderStack
{
	private int level;
	private ArrayList<StringBuilder> builders;

	LevelBuilderStack()
	{
		builders = new ArrayList<StringBuilder>();
	}

	/**
	 * Getting current level builder, creating missing builders up to the current level
	 * 
	 * @return builder of the current level
	 */
	final StringBuilder getOrCreateCurrent()
	{
		// Example: at level 2 with no builders, 3 are added (for levels 0 to 2). When the level is
		// below the count, nothing is added.
		int missing = level - builders.size() + 1;

		for (int i = 0; i < missing; i++)
		{
			ListUtil.addItem(builders, new StringBuilder());
		}

		return getBuilder(level);
	}

	final int getLevel()
	{
		return level;
	}

	final void setLevel(int value)
	{
		level = value;
	}

	final int getCount()
	{
		return builders.size();
	}

	/**
	 * Does not create builders. An index at or past getCount throws.
	 */
	final StringBuilder getBuilder(int i)
	{
		return builders.get(i);
	}

	/**
	 * Returns 0 when there are no builders.
	 */
	final int getMaxLength()
	{
		int i = 0;
		for (StringBuilder builder : builders)
		{
			i = Math.max(i, builder.length());
		}

		return i;
	}

	/**
	 * Resets the level and removes all builders
	 */
	final void clear()
	{
		level = 0;
		builders.clear();
	}

	/**
	 *  Increment current level
	 * 
	 */
	final void incrementLevel()
	{
		// No builder is added here; getOrCreateCurrent adds it when first needed.
		level++;
	}
}
