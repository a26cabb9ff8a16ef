/*
 * Mutable list-numbering counters held in package-visible fields; reset zeroes every number, marks
 * the item as first and the list as new, and clears continued.
 */
package com.belvovio.editor.internal.layout4;

final class ListState2 
{	
	int currentLevel;
	int currentIndex;
	int startNumber;
	int restartLevel;
	int lastLevel;
	int lastNumber;
	boolean firstItem;
	boolean newList;
	boolean continued;
	
	final void reset()
	{
		this.currentLevel = this.currentIndex = this.startNumber = this.restartLevel = this.lastLevel = this.lastNumber = 0;
		this.firstItem = this.newList = true;
		this.continued = false;
	}
}
