package com.belvovio.editor.internal.tiff5;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.TagRegistry;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.RationalArrayTag;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.StringTag;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UShortArray;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class TagDictionary
{
	/** 
	 Contains the tags by tag-id.
	*/
	private final Dictionary<Integer, TagDictionary.TagEntry> tags = new Dictionary<Integer, TagEntry>();

	/** 
	 Returns a value indicating if a specifed tag is present.
	 
	 @param tag The tag-id to locate.
	 @return True if found; otherwise false.
	*/
	protected final boolean hasTag(int tag)
	{
		return tags.containsKey(tag);
	}

	/** 
	 Gets the tags of the specified image, or all tags if the index is -1.
	 
	 @param index The index of the desired image.
	 @return A list of tags.
	*/
	protected final TiffDataType2[] getTags(int index)
	{
		List<TiffDataType2> list = new List<TiffDataType2>();

		Iterator iterator = tags.getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				TagDictionary.TagEntry tagEntry = (TagDictionary.TagEntry)iterator.next();
				if (index != -1)
				{
					if (tagEntry.getIndex() != index)
					{
						continue;
					}
				}
				list.addItem(tagEntry.getValue());
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		return list.toArray(new TiffDataType2[0]);
	}

	/** 
	 Stores a list of tags; an index of -1 removes all existing tags first.
	 
	 @param index The index of the desired image.
	 @param tags The list of tags.
	*/
	protected final void setTags(int index, TiffDataType2[] tags)
	{
		if (index == -1)
		{
			this.tags.clear();
		}

		if (tags != null)
		{
			for (TiffDataType2 tag : tags)
			{
				TagEntry.add(this.tags, tag, index);
			}		
		}
	}

	/** 
	 Reads the first fraction of a tag as a Rational value.
	 
	 @param tag The tag-id to locate.
	 @return Returns the rational value of the tag.
	*/
	protected final Rational3 getRational(int tag)
	{
		Rational3 result = null;
		TiffDataType2 value = this.getTag(tag);

		if (TypeHelper.isInstance2(value, RationalArrayTag.class))
		{
			RationalArrayTag rationalTag = (RationalArrayTag)value;
			if (rationalTag.getValues().length > 0)
			{
				result = rationalTag.getValues()[0];
			}
		}
		
		return result;
	}

	/** 
	 Stores a rational value.
	 
	 @param tag The tag-id to set.
	 @param value The value to set.
	 @param index The index to set.
	*/
	protected final void setRational(int tag, Rational3 value, int index)
	{
		RationalArrayTag rationalTag = new RationalArrayTag(tag);
		rationalTag.setValues(new Rational3[] { value });		

		TagEntry.add(this.tags, rationalTag, index);
	}

	/** 
	 Stores a string value.
	 
	 @param tag The tag-id to set.
	 @param value The value to set.
	 @param index The index to set.
	*/
	protected final void setAscii(int tag, String value, int index)
	{
		StringTag stringTag = new StringTag(tag);
		stringTag.setValue(value);
		TagEntry.add(this.tags, stringTag, index);
	}

	/** 
	 Reads the first 16-bit unsigned integer of a tag.
	 
	 @param tag The tag-id to read.
	 @param defaultValue The value to return if if tag is missing.
	 @return A 16-bit unsigned integer.
	*/
	protected final int getShort(int tag, int defaultValue)
	{
		int result = defaultValue;
		TiffDataType2 value = this.getTag(tag);
		if (TypeHelper.isInstance2(value, UShortArray.class))
		{
			UShortArray shortTag = (UShortArray)value;
			if (shortTag.getValues().length > 0)
			{
				result = shortTag.getValues()[0];
			}		
		}		
		return result;
	}

	/** 
	 Stores a 16-bit unsigned integer.
	 
	 @param tag The tag-id to set.
	 @param value The value to set.
	 @param index The index to set.
	*/
	protected final void setShort(int tag, int value, int index)
	{
		UShortArray shortTag = new UShortArray(tag);
		shortTag.setValues(new int[] { value });
	
		TagEntry.add(this.tags, shortTag, index);
	}

	/** 
	 Reads any tag.
	 
	 @param tag The tag-id to locate.
	 @return A value describing the current TIFF data.
	*/
	protected final TiffDataType2 getTag(int tag)
	{
		TiffDataType2 value = null;
		if (tags.containsKey(tag))
		{
			value = tags.get_Item(tag).getValue();
		}
		
		return value;
	}
	
	private static class TagEntry
	{
		/** 
		 The index of the image the tag belongs to.
		*/
		private int index;

		public final int getIndex()
		{
			return index;
		}
		private void setIndex(int value)
		{
			index = value;
		}

		/** 
		 The tag value.
		*/
		private TiffDataType2 value;

		public final TiffDataType2 getValue()
		{
			return value;
		}
		private void setValue(TiffDataType2 value)
		{
			this.value = value;
		}

		public final Object getValueObject()
		{
			Object result = null;
			if (getValue() != null)
			{
				result = getValue().getValue();
			}
			
			return result;
		}

		public static void add(Dictionary<Integer, TagEntry> monitor, TiffDataType2 value, int index)
		{
			if (value == null)
			{
				throw new ArgumentNullException("value");
			}

			int tag = value.getTag();

			if (index == -1)
			{
				if (monitor.containsKey(tag))
				{
					index = monitor.get_Item(tag).getIndex();
				}
				else if (TagRegistry.getInstance().containsKey(tag))
				{
					index = TagRegistry.getInstance().getGroup(tag);
				}
				else
				{
					index = 0;
				}
			}

			TagEntry entry = new TagEntry();
			entry.setValue(value);
			entry.setIndex(index);
			monitor.set_Item(value.getTag(), entry);
		}

		/** 
		 Returns a string that represents the current object.
		 
		 @return A string that represents the current object.
		*/
		@Override
		public String toString()
		{
			return TypeHelper.asType(getValueObject(), String.class);
		}
	}  
}
