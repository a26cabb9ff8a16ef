package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;

/**
 * Ordered values of one format condition. All values are bound to that condition.
 */
public class ConditionalFormattingValueCollection extends CollectionBase
{
    
	FormatCondition formatCondition;

    /**
	* Initializes a new instance of the ConditionalFormattingValueCollection class.
	* @param formatCondition The format condition.
	*/
	ConditionalFormattingValueCollection(FormatCondition formatCondition)
	{
		this.formatCondition = formatCondition;
	}
	
	void copyFrom(ConditionalFormattingValueCollection cfCon, CopyOptions options)
	{
		// The copies are bound to this collection's condition, not to the source's.
		this.iconSet = cfCon.iconSet;
		for (int i = 0; i < cfCon.getCount(); i++)
		{
			ConditionalFormattingValue value = cfCon.get(i);
			ConditionalFormattingValue val = new ConditionalFormattingValue(this.formatCondition);
			val.copyFrom(value, options);
            ListUtil.add(InnerList, val);
		}
	}

	/**
	* Gets the conditional formatting value and type at the position specified by index.
	* @param i Index of the conditional formatting condition in the collection.
	* @return Conditional Formatting value and type.
	*/
	@Override
	public ConditionalFormattingValue get(int i)
	{
		return (ConditionalFormattingValue)InnerList.get(i);
	}
	
	boolean iconSet = false;

	void addValue(ConditionalFormattingValue cfValue)
	{
		// When iconSet is true, types 1 and 2 are rejected with a CellsException.
		if (this.iconSet && (cfValue.getType() == 1 || cfValue.getType() == 2))
			throw new CellsException(2, "Cannot add a CFVO with type FormatConditionValueType.Max or FormatConditionValueType.Min to IconSet's CFVOS.");
        ListUtil.add(InnerList, cfValue);
	}
	
	/**
	* Adds a conditional formatting value and type to the collection.
	* @param type Type.
	* @param value Value.
	* @return Index of added item in the collection.
	*/
	public int add(int type, String value)
	{
        // Unlike addValue, no iconSet check is made. The string goes through setValue, so a
        // leading '=' makes it a formula.
        ListUtil.add(InnerList, new ConditionalFormattingValue(formatCondition, type, value));
		return getCount() - 1;
	}
}
