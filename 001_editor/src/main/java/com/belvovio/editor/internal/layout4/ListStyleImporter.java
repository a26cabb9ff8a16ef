/*
 * Reads one list style element from the shared import reader into a new ListNumberingState and
 * registers it with the style registry. importList runs a fixed order: list attributes first, then
 * each level-style child, then run formatting taken from the text styles named by the levels, so
 * each step relies on the reader position and state the previous one left. Number and outline
 * levels get a format built from a prefix, the displayed level indexes and a suffix; bullet levels
 * take their bullet character; image levels read a picture into a shape handed to the document's
 * lists.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ListStyleImporter
{
	/**
	 * Positions in this table are the case labels used by the switches below: 0 to 3 are level
	 * element kinds, 4 and 5 are child elements, and 6 to 16 are attributes, so reordering entries
	 * changes how elements are dispatched.
	 */
	private static final KeywordTable LIST_STYLE_ATTRIBUTES = new KeywordTable(
		/* 0 */ "outline-level-style", 
		/* 1 */ "list-level-style-number", 
		/* 2 */ "list-level-style-bullet", 
		/* 3 */ "list-level-style-image", 
		/* 4 */ "list-level-properties", 
		/* 5 */ "text-properties", 
		/* 6 */ "level", 
		/* 7 */ "num-format", 
		/* 8 */ "display-levels", 
		/* 9 */ "style-name", 
		/* 10 */ "start-value", 
		/* 11 */ "num-suffix", 
		/* 12 */ "num-prefix", 
		/* 13 */ "num-letter-sync", 
		/* 14 */ "bullet-char", 
		/* 15 */ "bullet-relative-size", 
		/* 16 */ "binary-data" 
	);

	static BaseSectionInfo importList(ImportContext context, String listName, boolean isOutline)
		throws Exception
	{
		ListNumberingState state = new ListNumberingState();
		state.setList(context.getDocument().getLists().zzg8(1));

		applyListFlags(context, listName, state);
		processListLevels(context, listName, state);
		copyLevelFormats(context, state);

		context.getStyleRegistry().addListStyle(state, context.getStyleContext(), isOutline);
		return state;
	}

	private static void copyLevelFormats(ImportContext context, ListNumberingState state)
	{
		// Runs after the levels are read, so the style-name values stored in state.getNames() are
		// present; it expects at least nine names, and a level gets run formatting only when its
		// name resolves to a TextBoxState with a non-empty run property set.
		for (int levelIndex = 0; levelIndex < 9; levelIndex++)
		{
			BaseSectionInfo stylesByName = context.getStyleRegistry().findStyle(
				(String) state.getNames().get(levelIndex), null, context.getStyleContext());
			if (stylesByName instanceof TextBoxState)
			{
				TextBoxState textStyle = MapUtil.cast(stylesByName, TextBoxState.class);
				RunProperties runAttrs = textStyle.getRunProperties();

				if (runAttrs != null && runAttrs.getCount() > 0)
					runAttrs.copyTo(state.getList().getListLevels().get(levelIndex).zzYWC());
			}
		}
	}

	private static void applyListFlags(ImportContext context, String listName, ListNumberingState state)
	{
		ElementCursor2 reader = context.getReader();
		reader.beginAttributes();
		while (reader.nextAttribute())
		{
			// Common attributes are consumed by readCommonAttribute; of the remaining ones only
			// consecutive-numbering raises a warning, and the others are ignored.
			if (!ImportContext.readCommonAttribute(reader, state))
			{
				if ("consecutive-numbering".equals(reader.getLocalName()))
				{
					context.warnUnsupported(
						256,
						false,
						StringFormatter.format("text:{0}", listName));
				}
			}
		}

		// The list style named "outline-style" is renamed to "Outline".
		if (!StringUtils.isNullOrEmpty(state.getName()) && "outline-style".equals(listName))
			state.setName("Outline");
	}

	private static void processListLevels(ImportContext context, String listName, ListNumberingState state)
		throws Exception
	{
		ElementCursor2 reader = context.getReader();
		reader.beginAttributes();

		int levelsImported = 0;
		// Level 0 starts at 1 unless a number or outline level element for it supplies its own
		// start-value.
		state.getList().getListLevels().get(0).setStartAt(1);

		while (reader.readNextChild(listName))
		{
			if (isLevelStyleElement(reader.getLocalName()))
			{
				importLevelStyle(context, state);
				// Counts level elements, including any whose level index fails the check in
				// importLevelStyle.
				levelsImported += 1;
			}
			else
				reader.skip();
		}

		// Only one level was imported.
		if (levelsImported == 1)
			state.getList().zzUd().setFlags(0);
	}

	private static boolean isLevelStyleElement(String elementName)
	{
		return ("outline-level-style".equals(elementName) || "list-level-style-number".equals(elementName)
			|| "list-level-style-bullet".equals(elementName) || "list-level-style-image".equals(elementName));
	}

	private static void importLevelStyle(ImportContext context, ListNumberingState state)
		throws Exception
	{
		ElementCursor2 reader = context.getReader();
		// The level attribute is one-based and is read before the attribute walk; a missing
		// attribute counts as level 1, and level="3" becomes index 2.
		int levelIndex = (NumberFormatter.parseInt(reader.getAttribute("level", "1"))) - 1;
		reader.beginAttributes();

		if (ListLevel.zzX6z(levelIndex))
		{
			ListLevel level = state.getList().getListLevels().get(levelIndex);

			// Image levels skip importLevelProperties because importImageBullet reads its own
			// children; the default case is reached only if isLevelStyleElement and the table
			// disagree.
			switch (LIST_STYLE_ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 0:
					importLevelNumberStyle(context, state, level, "outline-level-style");
					importLevelProperties(context, state, level, "outline-level-style");
					break;
				case 1:
					importLevelNumberStyle(context, state, level, "list-level-style-number");
					importLevelProperties(context, state, level, "list-level-style-number");
					break;
				case 2:
					importBulletLevel(context, state, level);
					importLevelProperties(context, state, level, "list-level-style-bullet");
					break;
				case 3:
					importImageBullet(context, level);
					break;
				default:
					throw new IllegalStateException(StringFormatter.format("Unknown list level style: '{0}'", reader.getLocalName()));
			}
			// Run attributes collected on the state are copied onto the level after the element's
			// own text properties.
			if (state.getRunAttributes() != null)
				state.getRunAttributes().copyTo(level.zzYWC());
		}
	}

	private static void importLevelProperties(ImportContext context, ListNumberingState state, ListLevel level, 
		String elementName)
	{
		ElementCursor2 reader = context.getReader();
		while (reader.readNextChild(elementName))
		{
			switch (LIST_STYLE_ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 4:
					ListLevelPropertiesImporter.importProperties(context, level);
					break;

				case 5:
					RunProperties textAttributes = TextStyleConverter.readTextProperties(context, state);
					// Empty text-properties leave the level's run formatting as it was.
					if (textAttributes.getCount() > 0)
						textAttributes.copyTo(level.zzYWC());
					break;
				default:
					reader.skip();
					break;
			}
		}
	}

	private static void importLevelNumberStyle(ImportContext context, ListNumberingState state, ListLevel level, 
		String elementName)
	{
		ElementCursor2 reader = context.getReader();
		// 255 stays as the number style only when no num-format attribute is present.
		level.setNumberStyle(255);

		String numPrefix = "";
		String numSuffix = "";
		int displayLevels = 1;
		int startValue = 1;

		while (reader.nextAttribute())
		{
			String value = reader.getValue();

			switch (LIST_STYLE_ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				// level was already read by importLevelStyle.
				case 6:
					break;
				case 7:
					level.setNumberStyle(NumberStyleConverter.fromOdfFormat(value));
					break;
				case 9:
				{
					String normalizedValue = StyleNameHelper.normalizeStyleName(value);
					state.getNames().set(level.zzZDD(), normalizedValue);
				}
				break;
				case 8:
					displayLevels = reader.getIntValue();
					break;
				case 10:
					startValue = reader.getIntValue();
					break;
				case 11:
					numSuffix = value;
					break;
				case 12:
					numPrefix = value;
					break;
				case 13:
					context.warnUnsupported(
						256,
						false,
						elementName);
					break;
				default:
					context.warnUnknownAttribute(elementName, reader.getLocalName());
					break;
			}
		}

		// When their attributes are absent, start-value and display-levels stay at 1 and the
		// prefix and suffix stay empty.
		level.setStartAt(startValue);
		level.setNumberFormat(
			buildNumberFormat(numPrefix, numSuffix, level.zzZDD(), displayLevels, context));
	}

	private static void importBulletLevel(ImportContext context, ListNumberingState state, ListLevel level)
	{
		ElementCursor2 reader = context.getReader();
		level.setNumberStyle(23);
		String numFormat = "";

		while (reader.nextAttribute())
		{
			switch (LIST_STYLE_ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 6:
					break;
				case 9:
					String normalizedValue = StyleNameHelper.normalizeStyleName(reader.getValue());
					state.getNames().set(level.zzZDD(), normalizedValue);
					break;
				// Attributes not supported for bullets.
				case 11:
				case 12:
				case 15:
					context.warnUnsupported(
						256,
						false,
						"text:list-level-style-bullet");
					break;
				case 14:
					numFormat = reader.getValue();
					break;
				default:
					context.warnUnknownAttribute("list-level-style-bullet", reader.getLocalName());
					break;
			}
		}

		// bullet-char becomes the whole number format, so a bullet level without it gets an empty
		// format.
		level.setNumberFormat(numFormat);
	}

	private static void importImageBullet(ImportContext context, ListLevel level)
		throws Exception
	{
		// Create a picture shape to hold the imported picture data; it is not inserted into the document.
		ElementCursor2 reader = context.getReader();
		level.setNumberStyle(23);

		Shape shapePict = new Shape(
			context.getDocument(), 75);
		shapePict.setShapeAttr(4097, 0);

		// The shape is filled from the element first; its children are then walked for level
		// properties and binary-data.
		ShapeImporter.importShapeElement(context, shapePict, "list-level-style-image");

		level.setNumberFormat(StringFormatter.repeat('\uF0B7', 1));
		// The filled shape goes to the document's list collection, and the result is linked to the
		// level.
		level.zzgU(context.getDocument().getLists().zzVQR(shapePict));

		while (reader.readNextChild("list-level-style-image"))
		{
			switch (LIST_STYLE_ATTRIBUTES.indexOf(reader.getLocalName()))
			{
				case 4:
					ListLevelPropertiesImporter.importProperties(context, level);
					break;
				case 16:
					// binary-data is reported with the second argument true, unlike the other
					// unsupported-feature warnings in this class.
					context.warnUnsupported(
						256,
						true,
						"text:list-level-style-image");
					break;

				default:
					reader.skip();
					break;
			}
		}
	}

	private static String buildNumberFormat(String prefix, String suffix, int levelIndex, int displayLevels,
		ImportContext context)
	{
		// Example: levelIndex 2 with displayLevels 2 runs i = 1 and 2, giving char 1, '.', char 2;
		// with prefix "(" and suffix ")" the result is five characters. displayLevels 0 runs no
		// iterations and leaves only the prefix and suffix.
		String numFormat = "";

		// Each displayed level is written as a char holding that level's index.
		for (int i = (levelIndex + 1) - displayLevels; i <= levelIndex; i++)
		{
			numFormat = StringFormatter.append(numFormat, (char) i);
			// Add a level separator between levels (except after the last level).
			if (i != levelIndex)
				numFormat = StringFormatter.append(numFormat, '.');
		}

		numFormat = StringFormatter.concat(prefix, numFormat);
		numFormat = StringFormatter.concat(numFormat, suffix);

		// A format longer than 31 characters is cut to 31 after the warning.
		if (numFormat.length() > 31)
		{
			context.warn(65536,
				"Aspose.Word model only support 30 symbols or less in NumberFormat. Excessive symbols will be truncated.");
			numFormat = StringUtils.truncate(numFormat, 31);
		}

		return numFormat;
	}
}
