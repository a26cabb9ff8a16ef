/*
 * Describes a pivot data field and builds its caption as "<function> of <name>" unless a name was
 * set explicitly; the constructor picks a numeric suffix so that a new caption does not repeat one
 * already on a sibling field.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.system.core.ValueConverter;

import java.util.ArrayList;

class PivotFieldDescriptor 
{
	int type;
	int index;
	int position;
	int level;
	short flags;
	String displayName;
	String name;
	PivotField pivotField;
	boolean nameGenerated;

	PivotFieldDescriptor()
	{
	}

	PivotFieldDescriptor(PivotField field)
	{
		pivotField = field;
		
		nameGenerated = true;
		// Calculated and numeric fields get type 0, and all others get type 1.
		if (pivotField.isCalculatedField())
			type = 0;
		else if (pivotField.hasNumericValues())
            type = 0;
		else
	        type = 1;

		name = pivotField.getName();
		String prefix = PivotHelper.getFunctionName(type) + " of " + name;			
        prefix = prefix.toLowerCase();
		
		int len = prefix.length();
		int index = 0;

		// find the highest numeric suffix already used by a caption with the same prefix
		for (PivotField ch : (ArrayList<PivotField>) pivotField.parent.fields)
		{
			if (ch.descriptor.getCaption() == null)
				continue;

			String s = ch.descriptor.getCaption();
			s = s.toLowerCase();

			if ((s.length() < len) || (!s.startsWith(prefix)))
				continue;

			if (s.length() == len)
            {
				index = 1;
				continue;
			}

			boolean suffix = true;	
			char[] chars = s.toCharArray();
			
			for (int i = len; i < chars.length; i++)
			{
				if ((chars[i] < '0') || (chars[i] > '9'))
				{
					suffix = false;
					break;
				}
			}

			if (suffix) 
			{
				int v = ValueConverter.parseInt(s.substring(len));					
				if (v > index)
					index = v;
			}
		}

		if (index != 0)
            name += index + 1;
	}

	/**
	 * Copies every value field but not pivotField.
	 */
	void copyFrom(PivotFieldDescriptor source)
	{
		type = source.type;
		index = source.index;
		position = source.position;
		level = source.level;
		flags = source.flags;
		displayName = source.getDisplayName();
		name = source.name;
		nameGenerated = source.nameGenerated;
	}

	String getDisplayName()
	{
		return displayName;
	}

	void setDisplayName(String value)
	{
		displayName = value;
	}

	String getCaption()
	{
		if (nameGenerated)
			return PivotHelper.getFunctionName(type) + " of " + name;

		return name;
	}

	/**
	 * Clears nameGenerated, so getCaption then returns the name without the function prefix.
	 */
	void setName(String value)
	{
		name = value;
		nameGenerated = false;
	}
}
