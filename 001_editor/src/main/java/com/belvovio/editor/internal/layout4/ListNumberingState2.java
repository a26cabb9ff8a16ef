/*
 * Rebases a caller-supplied array of per-level list counters in place when numbering moves to
 * another level.
 */
package com.belvovio.editor.internal.layout4;

final class ListNumberingState2
{
	private int[] startValues;

	private int lastLevel;

	private int levelCount;

	ListNumberingState2(int[] startValues, List list)
	{
		this.lastLevel = -1;

		this.startValues = startValues;
		levelCount = list.getListLevels().getCount();
	}

	final void updateStarts(List list, int activeLevel, int pParaCpIndex)
	{
		list.getOverrides().getCount();
		if (lastLevel < 0)
		{
			lastLevel = activeLevel;
		}
		// For example, activeLevel 2 with pParaCpIndex 5 gives level 3, and pParaCpIndex 1 gives
		// level 1.
		int level = pParaCpIndex < activeLevel ? pParaCpIndex : activeLevel + 1;
		if (levelCount > level && level != lastLevel)
		{
			for (int i = level; i < levelCount; i++)
			{
				ListNumberingState3 st;
				if ((st = findActiveLevel(i, list)) != null)
				{
					// Moves the counter from the list's start to the state's start, so 5 with list
					// start 1 and state start 3 becomes 7.
					int n = startValues[i] - list.getLevelStartAt(i);
					startValues[i] = n + st.getListLevel().getStartAt();
				}
			}
			// Shrinking levelCount means later calls can only rebase levels below this one.
			levelCount = level;
		}
	}

	static ListNumberingState3 findActiveLevel(int level, List list)
	{
		ListNumberingState3 state;
		if ((state = list.findNumberingState(level)) != null && !list.isLevelHidden(level))
		{
			return state;
		}
		return null;
	}

}
