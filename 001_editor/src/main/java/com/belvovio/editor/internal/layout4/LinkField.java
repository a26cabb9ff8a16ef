/*
 * Turns LINK field data into field code text and back. Text is built from an OleFormat, while
 * parsing fills a LinkField either from raw code text or from an already parsed FieldLink. Both
 * readers share one switch table that maps format switches to integer flags.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import java.util.Collection;

final class LinkField
{
	private String progId = "";
	private String sourceFullName = "";
	private String sourceItem = "";
	private boolean autoUpdate;
	private int formatType;
	private int formatFlags;

	/**
	 * Appends the program id and the quoted source name and item, then \a when auto-update is on,
	 * then \f with the display mode when it is not zero. Last comes the switch that toCode looks
	 * up for the border style, with "\p" as the fallback.
	 */
	static String buildFieldCode(OleFormat oleFormat) throws Exception
	{
		StringBuilder code = new StringBuilder();

		MapUtil.appendFormat(code, " LINK {0} {1} {2} ",
			new Object[]
			{
				oleFormat.getProgId(),
				HyperlinkFieldCode.quote(oleFormat.getSourceFullName()),
				HyperlinkFieldCode.quote(oleFormat.getSourceItem())
			});

		if (oleFormat.getAutoUpdate())
		{
			MapUtil.appendFormat(code, "{0} ", new Object[] { "\\a" });
		}

		if (oleFormat.getDisplayMode() != 0)
		{
			MapUtil.appendFormat(code, "{0} {1} ",
				new Object[] { "\\f", oleFormat.getDisplayMode() });
		}

		MapUtil.append(code, toCode(oleFormat.getBorderStyle()));

		return code.toString();
	}

	static LinkField parse(String field)
	{
		// Arguments 0, 1 and 2 are program id, source full name and source item. A missing
		// argument becomes "" through the setters.
		LinkField linkField = new LinkField();
		FieldCode inst = new FieldCode(field, new FieldLink());

		linkField.setProgId(inst.getArgumentAt(0, true, true));
		linkField.setSourceFullName(inst.getArgumentAt(1, true, true));
		linkField.setSourceItem(inst.getArgumentAt(2, true, true));
		linkField.autoUpdate = inst.containsName("\\a");

		// tryParseInt signals failure with Integer.MIN_VALUE. A missing or non-numeric \f switch
		// therefore leaves formatType at 0.
		int formatType = NumberFormatter.tryParseInt(inst.getSwitchValue("\\f", true));

		if (formatType != Integer.MIN_VALUE)
		{
			linkField.formatType = formatType;
		}

		linkField.formatFlags = computeFormatFlags(inst.getSwitches());

		return linkField;
	}

	static LinkField fromField(FieldCodeGroup code)
	{
		code.getFieldType();
		// getField must yield a FieldLink for these nodes, or the cast throws ClassCastException.
		FieldLink inst = (FieldLink)code.getStart().getField();
		LinkField linkField = new LinkField();

		linkField.setProgId(inst.getProgId());
		linkField.setSourceFullName(inst.getSourceFullName());
		linkField.setSourceItem(inst.getSourceItem());
		linkField.autoUpdate = inst.getAutoUpdate();

		int formatType = NumberFormatter.tryParseInt(inst.getFormatUpdateType());

		if (formatType != Integer.MIN_VALUE)
		{
			linkField.formatType = formatType;
		}

		linkField.formatFlags = computeFormatFlags(inst.getSwitches().getSwitches());

		return linkField;
	}

	// Returns the code of the last recognised format switch.
	private static int computeFormatFlags(Collection<NamedStyleLink> list)
	{
		int flags = 0;

		for (NamedStyleLink link : list)
		{
			// Lower-casing lets a switch written as "\B" match the "\b" entry.
			String name = link.getName().toLowerCase();

			// knownKeys only tests whether the name is one of the six format switches. Names
			// outside it are ignored and do not reset the flags.
			switch (knownKeys.indexOf(name))
			{
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					// Each match overwrites the previous one. For switches "\b \t", flags goes to
					// 1 and then to 4.
					flags = lookupFlag(name);
					break;

			}
		}

		return flags;
	}

	private static int lookupFlag(String key)
	{
		// An absent key yields 0, the same value as "\p".
		return symbolTable.getValue(key, 0);
	}

	private static String toCode(int flag)
	{
		return symbolTable.getKey(flag, "\\p");
	}

	/**
	 * The same map serves both directions: lookupFlag goes from switch text to integer, and toCode
	 * goes from integer back to switch text.
	 */
	private static KeywordMap symbolTable;
	private static final KeywordTable knownKeys;

	static
	{
		symbolTable = new KeywordMap();
		symbolTable.add("\\p", 0);
		symbolTable.add("\\b", 1);
		symbolTable.add("\\h", 2);
		symbolTable.add("\\r", 3);
		symbolTable.add("\\t", 4);
		symbolTable.add("\\u", 5);

		// The order here differs from the integer values in symbolTable. The index is used only as
		// a membership test, and the stored flag always comes from symbolTable.
		knownKeys = new KeywordTable("\\b", "\\h", "\\p", "\\r", "\\t", "\\u");
	}

	final String getProgId()
	{
		return progId;
	}

	private void setProgId(String value)
	{
		// Null is stored as "", which keeps the three string getters from returning null.
		progId = (value == null) ? "" : value;
	}

	final String getSourceFullName()
	{
		return sourceFullName;
	}

	private void setSourceFullName(String value)
	{
		sourceFullName = (value == null) ? "" : value;
	}

	final String getSourceItem()
	{
		return sourceItem;
	}

	private void setSourceItem(String value)
	{
		sourceItem = (value == null) ? "" : value;
	}

	final boolean getAutoUpdate()
	{
		return autoUpdate;
	}

	final int getFormatType()
	{
		return formatType;
	}

	final int getFormatFlags()
	{
		return formatFlags;
	}
}
