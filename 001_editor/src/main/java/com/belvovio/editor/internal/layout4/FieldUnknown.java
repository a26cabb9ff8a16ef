/*
 * Treats an unrecognised field as a merge field when its name passes validation: the name's
 * classification must match the field type, and the name must be word characters without a leading
 * digit. Valid fields look up a bookmark by that name and render its merged value. Invalid ones
 * measure zero and leave the result unchanged.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;

/** 
 Represents an unknown field.
*/
public class FieldUnknown extends Field implements MergeField
{
	@Override
	final int computeLength() throws Exception
	{
		if (!isMergeFieldValid())
		{
			return 0;
		}
		return MergeFieldRenderer.measure(this, getSwitches().getFieldName(), false);
	}

	@Override
	final FieldTask createResult() throws Exception
	{
		if (!isMergeFieldValid())
		{
			return new NoChangeResult(this);
		}
		// The field is marked updated before the bookmark lookup, so it stays marked even when the
		// lookup fails with the error text.
		setUpdated(true);
		Bookmark bookmark;
		if ((bookmark = BookmarkLookup.find(this, getSwitches().getFieldName())) == null)
		{
			return new FieldTextWriter2(this, "Error! Bookmark not defined.");
		}
		DocumentRange range = bookmark.getRange();
		// getMergeValue fills hasMoreRanges as an out parameter, and Java evaluates the arguments
		// left to right, so the later get() call sees the filled value.
		RefBoolean hasMoreRanges = new RefBoolean(false);
		return MergeFieldRenderer.render(this, bookmark, range, MergeFieldRenderer.getMergeValue(this, bookmark, false, hasMoreRanges), hasMoreRanges.get(), false);
	}

	/** 
	 Gets the merge field name. For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public String getMergeFieldName()
	{
		return getSwitches().getFieldName();
	}

	/** 
	 Whether this field can work as a merge field. For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean canWorkAsMergeField()
	{
		return true;
	}

	/** 
	 Whether a merge value is required for this field. For internal use only.
	*/
	@Override
	@ReservedForInternalUse
	@Deprecated
	public boolean isMergeValueRequired()
	{
		return true;
	}

	final boolean isMergeFieldValid()
	{
		return isValidMergeField(getSwitches().getFieldName(), getType());
	}

	static boolean isMergeField(FieldStart start, FieldChar end)
	{
		String name = FieldNameResolver.extractText(start, end);
		return isValidMergeField(name, start.getFieldType());
	}

	private static boolean isValidMergeField(String name, int type)
	{
		int expectedNameType = BookmarkLookup.classify(name);
		// Type 2 is compared as if it were 0, so both types accept names that
		// BookmarkLookup.classify puts in class 0.
		if (type == 2)
		{
			type = 0;
		}
		if (expectedNameType != type)
		{
			return false;
		}
		return mergeNamePattern.matches(name);
	}

	/**
	 * Requires one or more word characters with no leading digit, for example "Name1" matches
	 * while "1Name" and "First Name" do not.
	 */
	private static RegexPattern mergeNamePattern = new RegexPattern("^(?!\\d)\\w+$");
}
