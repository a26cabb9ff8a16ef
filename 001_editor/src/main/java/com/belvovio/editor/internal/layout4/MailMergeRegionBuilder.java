/*
 * Pairs mail-merge region start and end fields into MergeFieldData records, then checks that
 * regions close properly and do not overlap. Fields go through processField in document order, and
 * open region names sit on a stack, so nested regions must close in reverse order of opening. Only
 * outermost regions become records. validate must run after every field has been processed;
 * buildRegions performs the whole sequence for a node tree.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class MailMergeRegionBuilder
{
	private ItemList regions;
	private ObjectStack<String> openRegionNames = new ObjectStack<>();
	/**
	 * Start field of the outermost open region. It is set only when the stack is empty at
	 * openRegion, so nested starts do not replace it.
	 */
	private Field pendingField;

	MailMergeRegionBuilder()
	{
		regions = new ItemList();
	}

	/// <summary>
	/// Processes a field encountered in a node tree.
	/// </summary>
	/// <returns>True when the field represents a mail merge region start or end, otherwise false.</returns>
	final boolean processField(Field field, boolean currentNodeIsStartOfGroup)
	{
		switch (MailMerge.regionTagKind(field))
		{
			case 0: // Not a mail merge field...
				return false;
			case 1: // Merge region start field...
				openRegion(((FieldMergeField)field).getFieldNameNoPrefix(), field);
				return true;
			case 2: // Merge region end field...
				closeRegion(((FieldMergeField)field).getFieldNameNoPrefix(), field, currentNodeIsStartOfGroup);
				return true;
		}

		// Reached only if regionTagKind returns something other than 0, 1 or 2.
		throw new IllegalStateException();
	}

	private void openRegion(String mailMergeFieldName, Field field)
	{
		if (!hasOpenRegion())
		{
			pendingField = field;
		}
		openRegionNames.push(mailMergeFieldName);
	}

	private void closeRegion(String mailMergeFieldName, Field field, boolean isSpanningStart)
	{
		if (!hasOpenRegion())
			throw new IllegalStateException(StringFormatter
				.format("Found end of mail merge region '{0}' without matching start.", mailMergeFieldName));

		String openRegionName = openRegionNames.pop();
		if (!StringUtils.areEqual(mailMergeFieldName, openRegionName))
			throw new IllegalStateException(StringFormatter.format(
				"Found end of mail merge region '{0}' that does not match start of mail merge region '{1}'.",
				mailMergeFieldName, openRegionName));

		// A record is made only once the stack empties, so nested regions are matched by name but
		// not stored. For example, start A, start B, end B, end A yields one record named A
		// spanning A's start and end fields.
		if (!hasOpenRegion())
		{
			MergeFieldData region = new MergeFieldData(mailMergeFieldName, pendingField, field, isSpanningStart);
			regions.add(region);
		}
	}

	/// <summary>
	/// Validates the regions built so far.
	/// </summary>
	final void validate()
	{
		checkNoUnclosed();
		checkNoOverlap();
	}

	private void checkNoUnclosed()
	{
		if (!hasOpenRegion())
			return;

		// Reports the innermost region still open, which is the top of the stack.
		String region = openRegionNames.pop();
		throw new IllegalStateException(
			StringFormatter.format("Found start of mail merge region '{0}' without matching end.", region));
	}

	private void checkNoOverlap()
	{
		// Pairwise check over every pair of recorded regions; the first overlapping pair throws.
		for (int i = 0; i < regions.getCount(); i++)
		{
			MergeFieldData region1 = regions.get(i);
			for (int j = i + 1; j < regions.getCount(); j++)
			{
				MergeFieldData region2 = regions.get(j);
				if (MergeFieldData.overlaps(region1, region2))
					throw new IllegalStateException(
						StringFormatter.format("Mail merge regions '{0}' and '{1}' overlap. " +
							"Two regions cannot start/end in the same paragraph or occupy the same table row.",
							region1.getName(), region2.getName()));
			}
		}
	}

	static ItemList buildRegions(Node container)
	{
		MailMergeRegionBuilder preprocessor = new MailMergeRegionBuilder();
		ArrayList<Field> fields = FieldVisitor.collect(container);

		for (Field field : fields)
			preprocessor.processField(field, false);

		preprocessor.validate();
		return preprocessor.regions;
	}

	final boolean hasOpenRegion()
	{
		return openRegionNames.size() > 0;
	}

	final ItemList getRegions()
	{
		return regions;
	}
}
