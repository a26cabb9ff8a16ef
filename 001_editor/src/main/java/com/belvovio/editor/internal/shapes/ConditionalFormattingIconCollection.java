package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * List of conditional formatting icons. Each add returns the new item's position.
 */
public class ConditionalFormattingIconCollection extends CollectionBase
{
    
    /**
	* Initializes a new instance of the ConditionalFormattingIconCollection class.
	*/
	ConditionalFormattingIconCollection()
	{
	}
	
	/**
	* Copies the conditional formatting conditions details from the specified ConditionalFormattingIconCollection to this instance.
	* @param conditionalFormattingIcons Specifies the ConditionalFormattingIconCollection object with the details to be copied.
	*/
	void copyFrom(ConditionalFormattingIconCollection conditionalFormattingIcons)
	{
		// Each source icon is copied into a new instance, so later edits to the source do not
		// reach this list. Items are appended after any existing ones.
		for (int i = 0; i < conditionalFormattingIcons.getCount(); i++)
		{
			ConditionalFormattingIcon con = conditionalFormattingIcons.get(i);
			ConditionalFormattingIcon condition = new ConditionalFormattingIcon();
			condition.copyFrom(con);
            ListUtil.add(InnerList, condition);
		}
	}

	/**
	* Gets the conditional formatting icon at the position specified by index.
	* @param index Index of the conditional formatting icon in the collection.
	* @return Conditional formatting icon.
	*/
	@Override
	public ConditionalFormattingIcon get(int index)
	{
		// An index at or past the count raises IllegalArgumentException.
		if (index >= InnerList.size())
			throw new IllegalArgumentException("Invalid conditionalFormattingIcon index : " + index);
		return (ConditionalFormattingIcon)InnerList.get(index);
	}
	
	/**
	* Adds the new conditional formatting icon to the collection.
	* @param type Type of icon.
	* @param index Index of icon.
	* @return Index of conditional formatting icon in the collection.
	*/
	public int add(int type, int index)
	{
        ListUtil.add(InnerList, new ConditionalFormattingIcon(type, index));
		// The item is appended, so its position is count minus one.
		return getCount() - 1;
	}
	
	/**
	* Adds the new conditional formatting icon to the collection.
	* @param icon Instance of ConditionalFormattingIcon.
	* @return Index of conditional formatting icon in the collection.
	*/
	public int add(ConditionalFormattingIcon icon)
	{
        // The given instance itself is stored, so later changes to it show up in the collection.
        ListUtil.add(InnerList, icon);
		return getCount() - 1;
	}
}
