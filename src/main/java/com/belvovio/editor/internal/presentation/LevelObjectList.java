/*
 * Stores objects by level index in a list that grows on demand, with unset levels reading as null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

class LevelObjectList
{
	private List<Object> levels;

	public LevelObjectList() 
	{
		this.levels = new List<Object>();
	}

  	public final Object getLevel(int level)
  	{
  		if (level < 0) {
  			throw new ArgumentOutOfRangeException("level must be >= 0");
  		}
  		// Levels past the end read as null rather than throwing, the same as unset levels inside
  		// the list.
  		if (level >= this.levels.size()) {
  			return null;
  		}
  		if (this.levels.get_Item(level) == null) {
  			return null;
  		}
  		return this.levels.get_Item(level);
  	}
  	
	public final void setLevel(int level, Object value)
	{
		if (level < 0) {
    		throw new ArgumentOutOfRangeException("level must be >= 0");
    	}
    	// Pads with nulls up to the level, so setLevel(2, x) on an empty list yields [null, null,
    	// x]. A null value only pads and leaves an existing entry in place.
    	for (int i = this.levels.size(); i <= level; i++) {
    		this.levels.addItem(null);
  	  	}
  	  	if (value != null) {
  	  		this.levels.set_Item(level, value);
  	  	}
	}
  
	final int size() {
		return this.levels.size();
	}
}
