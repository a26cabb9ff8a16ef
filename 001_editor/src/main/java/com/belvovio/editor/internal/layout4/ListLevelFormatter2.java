package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;

/**
 * Collects filters per list level number and applies them to a ListLevelSet; subclasses add their
 * own step in applyTo.
 */
abstract class ListLevelFormatter2
{
	private ListLevelIndex level;
	private String label;
	private int kind;
	private IntKeyMap<CompositeFilter> attributes;

	protected ListLevelFormatter2(ListLevelIndex level, int kind, String label)
	{
		this.level = level;
		this.kind = kind;
		this.label = label;
		this.attributes = new IntKeyMap<CompositeFilter>();
	}	

	/**
	 * Applies attributes to a specific list level.
	 */
	abstract void applyTo(ListLevelSet levels) throws Exception;	

	/**
	 * Removes a fixed set of properties from the supplied <paramref name="props"/>.
	 */
	protected static void removeUnsupportedProperties(RunProperties props)
	{
		props.remove(230);
		props.remove(235);
		props.remove(240);
		props.remove(270);
	}
	
	/**
	 * Returns a value indicating if all attributes on this entry are compatible with the <paramref name="levels"/>.
	 */
	final boolean allAttributesMatch(ListLevelSet levels)
	{
		// With no recorded attributes the loop never runs and the entry matches any level set.
		for (IntKeyMap.KeyIterator it = this.attributes.iterator(); it.moveNext(); )
		{
			ListLevelWrapper wrapper = levels.getLevel(it.getKey());
			CompositeFilter filter;
			if (!(filter = (CompositeFilter)it.getValue()).matches(wrapper))
				return false;
		}
		return true;
	}
	
	/**
	 * Applies all attributes to the <paramref name="levels"/>.
	 */
	final void applyAttributes(ListLevelSet levels) throws Exception 
	{
		// The active level is set before any filter or applyTo runs, so all of them see this
		// entry's level as current.
		levels.setActiveLevel(this.level.getListLevelNumber());
		for (IntKeyMap.KeyIterator it = this.attributes.iterator(); it.moveNext(); )
		{
			ListLevelWrapper wrapper = levels.getLevel(it.getKey());
			CompositeFilter filter;
			(filter = (CompositeFilter)it.getValue()).apply(wrapper);
		}
		// Runs last, after every recorded filter has been applied.
		this.applyTo(levels);
	}
	
	// <summary>
	// Gets the level index for this entry.
	// </summary>
	final ListLevelIndex getLevel()
	{
		return this.level;
	}

	// <summary>
	// Gets the label that is gemerated for this entry.
	// </summary>
	final String getLabel()
	{
		return this.label;
	}

	// <summary>
	// Gets a value indicating if this level is a bulleted list level.
	// </summary>
	final boolean isBulleted()
	{
		// Only kind 2 counts as bulleted.
		return this.kind == 2;
	}
	
	// <summary>
	// Instructs the level formatter to set indentation.
	// </summary>
	protected final void setIndent(int indent)
	{
		this.getOrCreateAttr(this.level.getListLevelNumber()).add(new LevelFilter2(indent));
	}

	// <summary>
	// Instructs the level formatter to set a number format.
	// </summary>
	protected final void setNumberFormat(String format)
	{
		this.getOrCreateAttr(this.level.getListLevelNumber()).add(new NumberFormatFilter(format));
	}

	// <summary>
	// Instructs the level formatter to set a level value.
	// </summary>
	protected final void setLevelValue(int levelNumber, int value)
	{
		this.getOrCreateAttr(levelNumber).add(new NumberStyleFilter(value));
	}

	// <summary>
	// Instructs the level formatter to set an override value.
	// </summary>
	protected final void setOverrideValue(int levelNumber, int value)
	{
		// This entry's own level gets a LevelFilter; every other level number gets a
		// LevelOverrideFilter.
		if (levelNumber != this.level.getListLevelNumber())
			this.getOrCreateAttr(levelNumber).add(new LevelOverrideFilter(value));
		else
			this.getOrCreateAttr(levelNumber).add(new LevelFilter(value));
	}

	// <summary>
	// Instructs the level formatter to set the start at number.
	// </summary>
	protected final void setStartAt(int startAt)
	{
		this.getOrCreateAttr(this.level.getListLevelNumber()).add(new StartAtFilter(startAt));
	}

	// <summary>
	// Gets the kind value for this entry.
	// </summary>
	protected final int getKind()
	{
		return this.kind;
	}

	// <summary>
	// Creates or retrieves a CompositeFilter for the specified level number.
	// </summary>
	private CompositeFilter getOrCreateAttr(int levelNumber)
	{
		// Each level number has at most one CompositeFilter, so repeated setters add filters to it
		// rather than replacing it.
		if (!this.attributes.containsKey(levelNumber))
		{
			CompositeFilter filter = new CompositeFilter();
			this.attributes.put(levelNumber, filter);
			return filter;
		}
		return this.attributes.get(levelNumber);
	}
}
