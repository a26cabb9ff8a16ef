/*
 * Record list that exposes a single settings child of type 0xFAC, found or created on first
 * access.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ExtendedRecordList extends BaseRecordList
{
	private SettingsRecord settings;

	public final SettingsRecord getSettings()
	{
		if (settings != null)
		{
			return settings;
		}

		// A missing settings record is appended only when the list is expanded. Otherwise null is
		// returned and the lookup repeats on the next call.
		settings = TypeHelper.asType(getChildByType(0x000FAC), SettingsRecord.class);
		if ((settings == null) && (isExpanded()))
		{
			settings = new SettingsRecord();
			getChildren().addItem(settings);
		}

		return settings;
	}

	private static final int[] recordIds =

			new int[] {

					0x000FAC, Integer.MAX_VALUE,

			};

	@Override
	protected int[] getAllowedChildKeys()
	{
		return recordIds;
	}
}
