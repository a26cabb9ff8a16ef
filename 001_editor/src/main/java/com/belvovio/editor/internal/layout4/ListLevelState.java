package com.belvovio.editor.internal.layout4;

/**
 Carries the state for a single list level.
 
*/
@SuppressWarnings("all")
final class ListLevelState
{
    private ListLevel level;

    private int levelNumber;

	/**
	 Whether the list kind is fixed.
	*/
    private boolean fixed;

	/**
	 * start defaults to 1 and offset to 0. level stays null until setLevel is called, and count
	 * starts at 0.
	 */
	ListLevelState(int levelNumber, boolean fixed)
	{
                this.levelNumber = levelNumber;
		this.fixed = fixed;
                this.start = 1;
                this.offset = 0;
	}

	/**
	 Gets whether or not the list kind is fixed.
	*/
	final boolean getFixed()
	{
		return fixed;
	}

	/**
	 The actual list level that this instance represents.
	*/
	final ListLevel getLevel()
	{
		return level;
	}

    	final void setLevel(ListLevel level)
	{
		this.level = level;
	}        

	/**
	 The list-level number.
	*/
	final int getListLevelNumber()
	{
		return levelNumber;
	}

	/**
	 The start count for this level.
	*/
    private int start;

	final void setStart(int start)
	{
		this.start = start;
	}

	/**
	 The end count for this level.
	*/
	final int getEnd()
	{
		return start + count - 1;
	}

	/**
	 Any overriding list-marker style.
	*/
                
    private ListMarkerStyle override;

	final ListMarkerStyle getOverride()
	{
		return override;
	}

	final void setOverride(ListMarkerStyle value)
	{
		override = value;
	}

	/**
	 What (if any) offset the list-count has from the start.
	*/
    private int offset;

	final int getOffset()
	{
		return offset;
	}

	final void setOffset(int offset)
	{
		this.offset = offset;
	}

	/**
	 The count for this level.
	*/
    private int count;

	final int getCount()
	{
		return count;
	}

	final void setCount(int count)
	{
		this.count = count;
	}

	/**
	 Specifies that the current list level restarts.
	*/
    private boolean restart;

	final boolean isRestart()
	{
		return restart;
	}

	final void setRestart(boolean value)
	{
		restart = value;
	}
}
