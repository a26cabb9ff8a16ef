/*
 * Base for index-based item sources: subclasses supply getItem, every index counts as available by
 * default, and reset does nothing.
 */
package com.belvovio.editor.internal.shapes;

abstract class AbstractItemProvider 
{
	public abstract Object getItem(int index);
	public boolean isItemAvailable(int index)
	{
		return true;
	}
	
	public void reset()
	{
		
	}
}
