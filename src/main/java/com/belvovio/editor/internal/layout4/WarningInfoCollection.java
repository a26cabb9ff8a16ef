package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

public class WarningInfoCollection implements IWarningCallback, Iterable<WarningInfo> 
{
	/** 
	 A list of all warnings.
	 
	*/
	private java.util.ArrayList<WarningInfo> warnings;
	
	/** 
	 Creates a new instance of the class.
	*/
	public WarningInfoCollection()
	{
		warnings = new java.util.ArrayList<WarningInfo>();
	} 

	/** 
	 Returns the number of warnings in the collection.
	*/
	public int getCount()
	{
		return warnings.size();
	} 
	/** 
	 Returns an element stored at specified position.
	 
	 @param index Item index.
	 
	 @return Returns the element at the specified location.
	*/
	public WarningInfo get(int index)
	{
		return warnings.get(index);
	} 

	/** 
	 Returns an iterator over the elements.
	 
	 @return Returns the iterator object.
	*/
	@Override
	public java.util.Iterator<WarningInfo> iterator()
	{
		return warnings.iterator();
	} 
	public void clear()
	{
		this.warnings.clear();
	} 
	
	/**
	 * Appends every warning in arrival order. Duplicates are kept, and clear() is the only way to
	 * drop them.
	 */
	@Override
	public void warning(WarningInfo info)
	{
		ListUtil.add(warnings, info);
	} 

}
