/*
 * Converts a list type (property 1642) and its level data (property 1641) from paragraph or style
 * properties into registered lists and level definitions. Both entry points feed applyProperties,
 * which handles type 12 in place and sends other types through applyList, needsNewList and
 * applyLevel. currentList and needsRestart carry state from one call to the next, so paragraphs
 * must be passed in document order for consecutive list paragraphs to share one list. The bullet
 * template is created once per instance and reused.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ListNumbering3
{
	private DocumentBase document;

	private ListTemplate defaultList;

	private List currentList;

	/**
	 * Set by a non-table paragraph without a list type; it forces the next list paragraph to start
	 * a new list.
	 */
	private boolean needsRestart;

	ListNumbering3(DocumentBase document)
	{
		this.document = document;
	}

	final void applyParagraph(Paragraph paragraph)
	{
		// Apply list numbering to a paragraph.
		applyProperties(paragraph.getParagraphAttrs(), false, paragraph.getParentTable() != null);
	}

	final void applyStyle(Style style)
	{
		// Apply list numbering to a style.
		applyProperties(style.getParagraphProperties(), true, false);
	}

	private void applyProperties(ParagraphFormat3 paragraphProperties, boolean style, boolean table)
	{
		Object listId;
		if ((listId = paragraphProperties.get(1642)) == null)
		{
			if (!table)
			{
				// Table paragraphs without a list type leave the current list running.
				needsRestart = true;
			}
			return;
		}

		int levelIndex;
		// Type 12 only adjusts indents and never touches currentList or needsRestart.
		if ((levelIndex = (int) listId) == 12)
		{
			Style baseStyle;
			// Inherit left indentation from the paragraph style.
			if (!style
				&& paragraphProperties.hasAttr(1000) && !paragraphProperties.hasAttr(1160)
				&& (baseStyle = document.getStyles().getStyleById((Integer) paragraphProperties.get(1000), false)) != null && baseStyle.getParagraphProperties().getLeftIndent() != 0)
			{
				paragraphProperties.setLeftIndent(baseStyle.getParagraphProperties().getLeftIndent());
			}
			// Reset the first line indentation.
			paragraphProperties.set(1120, 0);
			// Store list type 12 under property 1110.
			paragraphProperties.set(1110, 12);
		}
		else
		{
			PageBorderData listData;
			if ((listData = (PageBorderData) paragraphProperties.get(1641)) != null)
			{
				applyList(listData, paragraphProperties, levelIndex);
			}
		}
	}

	private void ensureDefaultList()
	{
		if (defaultList != null)
		{
			return;
		}

		// Create the template used for bulleted lists.
		ListTemplate template = new ListTemplate(document, document.getLists().nextDefinitionId(), 0, 0);
		// Registered before use so the template has a definition the lists can refer to.
		document.getLists().registerDefinition(template);
		ListLevel mainLevel;
		(mainLevel = template.getLevels().get(0)).setNumberStyle(23);
		mainLevel.setNumberFormat("*");
		mainLevel.setStartAt(0);
		defaultList = template;
	}

	private boolean needsNewList(PageBorderData data, int levelIndex)
	{
		if (needsRestart || currentList == null)
		{
			return true;
		}

		// The template's level number is compared with simpleLevelFlag, so switching between a
		// numbered type and type 10 or 11 always starts a new list.
		if (currentList.getTemplate().getLevelNumber() != simpleLevelFlag(levelIndex))
		{
			return true;
		}

		// Numbered list types keep using the current list.
		if (simpleLevelFlag(levelIndex) != 0)
		{
			return false;
		}

		ListLevel currentDefinition;
		// Bulleted lists are reused only when number style and format match.
		int levelIndex2 = levelIndex(levelIndex);
		// The expected style and format are rebuilt exactly as applyLevel would set them, so any
		// change in the level data causes a restart.
		int numberStyle = levelIndex == 11 ? 23 : data.header.majorVersion & 0xFF;
		if ((currentDefinition = levelIndex == 11 && currentList.getOverrides().getCount() > 0
			? currentList.getOverrides().getItem(0).getListLevel()
			: currentList.getListLevels().get(levelIndex2))
			.getNumberStyle() != numberStyle
			|| !StringFormatter.areEqual(currentDefinition.getNumberFormat(), buildNumberFormat(data, levelIndex)))
		{
			return true;
		}

		// Even when style and format match, enabled level data still starts a new list.
		return data.enabled;
	}

	private void applyList(PageBorderData listData, ParagraphFormat3 paragraphProperties, int listType)
	{
		List list = this.currentList;
		// Type 0 changes nothing, not even the restart flag.
		if (listType == 0)
		{
			return;
		}

		if (needsNewList(listData, listType))
		{
			// The flag is cleared only when a list is actually created.
			needsRestart = false;
			if (listType == 11)
			{
				// Make sure the bullet template exists.
				ensureDefaultList();
				// Create a new list.
				list = new List(defaultList, document.getLists().nextListId());
				document.getLists().registerList(list);
				// Add a level override to the new list.
				ListNumberingState3 state = new ListNumberingState3(document, 0);
				list.getOverrides().add(state);
				state.isContinued = true;
			}
			else
			{
				// Use a built-in list.
				list = document.getLists().addNewList(listType < 10 ? 1 : 0);
			}

			this.currentList = list;
		}

		// Apply the level definition.
		applyLevel(paragraphProperties, listData, listType);
		paragraphProperties.setListId(list.getListId());
		paragraphProperties.setListLevel(levelIndex(listType));
	}

	private void applyLevel(ParagraphFormat3 paragraphProperties, PageBorderData data, int listType)
	{
		XmlHelper listDefinition = data.header;

		int x = levelIndex(listType);
		// Type 11 edits the override level added in applyList, so the shared bullet template
		// itself stays unchanged.
		ListLevel listLevel = listType == 11
			? currentList.getOverrides().getItem(0).getListLevel()
			: currentList.getListLevels().get(x);
		// Save the number style.
		if (!data.header.hasBorder)
		{
			listLevel.setNumberStyle(listType == 11 ? 23 : listDefinition.majorVersion & 0xFF);
		}

		// Set the number font.
		String fontName = document.getFontInfos().getNameAt(data.header.width);
		// The font name is looked up from header.width used as a font index, and the same value is
		// stored under both 230 and 240.
		listLevel.getRunAttributes().set(230, FontValue.ofName(fontName));
		listLevel.getRunAttributes().set(240, FontValue.ofName(fontName));

		// Give the parent level a placeholder format.
		ListLevel parentLevel;
		if (data.header.hasBorder && x > 0)
		{
			if (!StringUtils.isNullOrEmpty((parentLevel = currentList.getTemplate().getLevels().get(x - 1)).getNumberFormat()))
			{
				// The parent's format becomes one character whose code is the parent's level
				// index; for type 3 (x = 2) that is the character with code 1.
				parentLevel.setNumberFormat(StringFormatter.format("{0}", (char) (x - 1)));
				parentLevel.setStartAt(data.header.height);
			}

			// Add parent level formatting to its sublevel.
			if (listLevel.getNumberStyle() != 255)
			{
				// Levels with number style 255 keep their previous format instead of the combined
				// one.
				listLevel.setNumberFormat(StringFormatter.format("{0}{1}", parentLevel.getNumberFormat(), buildNumberFormat(data, listType)));
			}
		}
		else
		{
			listLevel.setNumberFormat(buildNumberFormat(data, listType));
		}

		// Start at the specified number.
		listLevel.setStartAt(listDefinition.height);
		// Do not reset high-level numbering.
		listLevel.setNoRestart(true);
		// Save the indentation properties.
		listLevel.setSpacing(listDefinition.top);
		listLevel.setIndent(listDefinition.left);
		if (listType == 11)
		{
			// Move the direct indentation from the paragraph to the level.
			listLevel.getParagraphProperties().set(1160, paragraphProperties.getDirectAttr(1160));

			paragraphProperties.remove(1160);
			paragraphProperties.remove(1170);
		}
		else
		{
			// Numbered levels indent by one step per level: left 360 at type 3 (x = 2) gives 1080.
			listLevel.getParagraphProperties().set(1160, listDefinition.left * (x + 1));
		}

		if (listDefinition.hasShadow)
		{
			// hasShadow adds a first-line indent of minus left, so that line hangs back by one
			// step.
			listLevel.getParagraphProperties().set(1170, -listDefinition.left);
		}
	}

	/**
	 * Types 10 and 11 map to level 0 and the others shift down by one, so type 1 gives 0 and type
	 * 9 gives 8.
	 */
	private static int levelIndex(int value)
	{
		return value == 11 || value == 10 ? 0 : value - 1;
	}

	private static String buildNumberFormat(PageBorderData data, int listType)
	{
		XmlHelper listDefinition = data.header;
		if (listType == 11)
		{
			// Only the first payload byte is used, mapped to Unicode by CharMapper.
			char bulletChar = CharMapper.toUnicode((char) (data.payload[0] & 0xFF));
			// Append the level placeholder unless the number style is 255.
			String format = (listDefinition.majorVersion & 0xFF) == 255 ? "{0}" : "{0}\0";
			return StringFormatter.format(format, bulletChar);
		}

		if ((listDefinition.majorVersion & 0xFF) == 255)
		{
			return "";
		}

		int x = levelIndex(listType);
		// The prefix takes the first (minorVersion & 0xFF) payload bytes and the postfix takes the
		// next (kind & 0xFF) bytes, both decoded with the default code page; prefix "(" and
		// postfix ")" at level 2 give "(", the character with code 2, then ")".
		String index = CodePage.getDefault().getString(data.payload, 0, listDefinition.minorVersion & 0xFF);
		String postfix =
			CodePage.getDefault()
				.getString(
					data.payload,
					(listDefinition.minorVersion & 0xFF),
					listDefinition.kind & 0xFF);
		// If either part decodes to the single character "\0", the fixed format "\0." is used
		// instead.
		return isValidText(index) && isValidText(postfix) ? StringFormatter.format("{0}{1}{2}", index, (char) x, postfix) : "\0.";
	}

	private static boolean isValidText(String value)
	{
		return !"\0".equals(value);
	}

	private static int simpleLevelFlag(int value)
	{
		// Returns 0 for types 10 and 11 and 1 for every other type.
		return value != 10 && value != 11 ? 1 : 0;
	}
}
