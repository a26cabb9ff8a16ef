package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// This class can contains text identifier, actual text and text style.
/// </summary>
public class TextStyleRecord3 extends ContainerRecord2
{
	/**
	 * The 0, 1 and 2 entries match the instances used by getFirstString, getSecondString and
	 * getThirdString. 4058 is the TextStyleAtom type.
	 */
	private static final int[] allowedChildKeys =
		{4058, Integer.MAX_VALUE, 4026, 0, 4026, 1, 4026, 2};
	
	/// <summary>
	/// Cached style atom.
	/// </summary>
	private TextStyleAtom styleAtom;
	
	/// <summary>
	/// Construct empty text style record.
	/// </summary>
	public TextStyleRecord3()
	{
		this.getHeader().setRecordType(4057);
	}
	
	/// <summary>
	/// String field getter method.
	/// </summary>
	/// <param name="stringFlags">Field identifier.</param>
	/// <returns>Field data.</returns>
	public final String getString(short stringFlags)
	{
		// Returns the text of the first TextRecord2 child with this instance. When there is none,
		// it returns an empty string rather than null, so a missing field reads the same as an
		// empty one.
		for (int i = 0; i < this.getChildren().size(); i++)
		{
			if (TypeHelper.isInstance2(this.getChildren().get_Item(i), TextRecord2.class)
				&& ((TextRecord2)this.getChildren().get_Item(i)).getHeader().getRecordInstance() == stringFlags)
			{
				return ((TextRecord2)this.getChildren().get_Item(i)).getText();
			}
		}
		return StringHelper.EMPTY;
	}
	
	/// <summary>
	/// String field setter method.
	/// </summary>
	/// <param name="stringFlags">Field identifier.</param>
	/// <param name="value">Field data.</param>
	public final void setString(short stringFlags, String value)
	{
		boolean valueSet = false;
		// Only the first matching child is updated. A new child is appended only when none
		// matches, so repeated calls never add duplicates.
		for (int i = 0; i < this.getChildren().size(); i++)
		{
			if (TypeHelper.isInstance2(this.getChildren().get_Item(i), TextRecord2.class)
				&& ((TextRecord2)this.getChildren().get_Item(i)).getHeader().getRecordInstance() == stringFlags)
			{
				((TextRecord2)this.getChildren().get_Item(i)).setText(value);
				valueSet = true;
				break;
			}
		}
		if (!valueSet)
		{
			this.addChild(new TextRecord2(value, stringFlags));
		}
	}
	
	/// <summary>
	/// Gets the style atom.
	/// </summary>
	/// <returns>TextStyleAtom object with settings of text style.</returns>
	public final TextStyleAtom getStyleAtom()
	{
		// Cached after the first lookup. When there is no type 4058 child and the record is not
		// expanded, this returns null and the lookup is retried on the next call.
		if (this.styleAtom != null)
		{
			return this.styleAtom;
		}
		
		this.styleAtom = (TextStyleAtom)this.getChildByType(4058);
		if (this.styleAtom == null && this.isExpanded())
		{
			// Only an expanded record gets a default atom created and appended.
			this.styleAtom = new TextStyleAtom();
			this.addChild(this.styleAtom);
		}
		return this.styleAtom;
	}
	
	/// <summary>
	/// Gets or sets the first string stored.
	/// </summary>
	/// <returns>Text string.</returns>
	public final String getFirstString()
	{
		return this.getString((short)0);
	}
	
	public final void setFirstString(String value)
	{
		this.setString((short)0, value);
	}
	
	/// <summary>
	/// Gets or sets the second string stored.
	/// </summary>
	/// <returns>Rich text string.</returns>
	public final String getSecondString()
	{
		return this.getString((short)1);
	}
	
	public final void setSecondString(String value)
	{
		this.setString((short)1, value);
	}
	
	/// <summary>
	/// Gets or sets the third string stored.
	/// </summary>
	/// <returns>Rich text string.</returns>
	public final String getThirdString()
	{
		return this.getString((short)2);
	}
	
	public final void setThirdString(String value)
	{
		this.setString((short)2, value);
	}
	
	/// <summary>
	/// Checks if two styles are similar. They consider similar if they have same text and style.
	/// </summary>
	@Override
	public boolean equals(Object obj)
	{
		// Anything that is not a TextStyleRecord3 falls back to the base equals.
		TextStyleRecord3 record = TypeHelper.asType(obj, TextStyleRecord3.class);
		
		if (record == null)
		{
			return super.equals(obj);
		}
		
		// Indent level, flags 1, 4, 8, 16 and 32 and all three strings are compared, but flag 2 is
		// not. getStyleAtom may append a default atom to either record while comparing.
		if (this.getStyleAtom().getIndentLevel() != record.getStyleAtom().getIndentLevel())
		{
			return false;
		}
		if (this.getStyleAtom().isFlagBit1() != record.getStyleAtom().isFlagBit1())
		{
			return false;
		}
		if (this.getStyleAtom().isFlagBit4() != record.getStyleAtom().isFlagBit4())
		{
			return false;
		}
		if (this.getStyleAtom().isFlagBit8() != record.getStyleAtom().isFlagBit8())
		{
			return false;
		}
		if (this.getStyleAtom().isFlagBit16() != record.getStyleAtom().isFlagBit16())
		{
			return false;
		}
		if (this.getStyleAtom().isFlagBit32() != record.getStyleAtom().isFlagBit32())
		{
			return false;
		}
		if (!StringHelper.equals(this.getThirdString(), record.getThirdString()))
		{
			return false;
		}
		if (!StringHelper.equals(this.getSecondString(), record.getSecondString()))
		{
			return false;
		}
		if (!StringHelper.equals(this.getFirstString(), record.getFirstString()))
		{
			return false;
		}
		return true;
	}
	
	/// <summary>
	/// Returns a hash code for this instance.
	/// </summary>
	/// <returns>A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.</returns>
	@Override
	public int hashCode()
	{
		// A constant hash stays consistent with equals whatever fields are compared, but every
		// instance lands in the same bucket.
		return 23454;
	}
	
	@Override
	protected int[] getAllowedChildKeys()
	{
		return allowedChildKeys;
	}
}
