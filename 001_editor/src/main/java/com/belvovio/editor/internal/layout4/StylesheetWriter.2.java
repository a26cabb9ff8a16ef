/*
 * Writes the document's style collection as an RTF stylesheet group, using the writer held in the
 * context, which is kept in a field for the helper methods. Each style that passes the support
 * check and the type and id filters gets its own group. The group holds the control word with the
 * style id, the flag keywords, then run, paragraph or table properties by type, and finally the
 * name, which closes the group. Table styles add one more group per conditional style that has a
 * condition keyword.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class StylesheetWriter
{
	private RtfWriterContext rtfContext;


	final void writeStylesheet(RtfWriterContext rtfContext) throws Exception
	{
		this.rtfContext = rtfContext;

		this.rtfContext.getWriter().newLine();

		StyleCollection styles = rtfContext.getDocument().getStyles();

		if (styles.getOptions().noQuickFormatPromote())
			this.rtfContext.getWriter().writeKeyword("\\noqfpromote");

		this.rtfContext.getWriter().startGroup("\\stylesheet");

		for (int i = 0; i < styles.getCount(); i++)
		{
			Style style = styles.get(i);

			// Styles rejected by the support check, which is given the document's warning
			// callback, are left out entirely.
			if (!CellLayoutHelper.isSupported(style, rtfContext.getDocument().getWarningCallback(), 12))
				continue;


			// Styles of type 4 and the style with id 12 are also left out. getStyleControlWord and
			// the switch below accept only types 1, 2 and 3, so any other type reaching them
			// throws.
			if (style.getType() == 4
                    ||  style.getStyleId() == 12)
				continue;


			this.rtfContext.getWriter().newLine();
			this.rtfContext.getWriter().openGroup();


			this.rtfContext.getWriter().writeKeywordValue(getStyleControlWord(style.getType()), style.getStyleId());

			if (style.getType() == 3)
				this.rtfContext.getWriter().writeKeyword("\\tsrowd");


			if (style.getType() == 2)
				this.rtfContext.getWriter().writeKeyword("\\additive");


			// The base index is written unless it equals 12287 or 12, and the same 12287 check
			// gates snext and slink below.
			if (style.getBaseStyleIndex() != 12287 && style.getBaseStyleIndex() != 12)
				this.rtfContext.getWriter().writeKeywordValue("\\sbasedon", style.getBaseStyleIndex());


			// Only types 1 and 3, the paragraph and table styles in the switch below, carry a
			// next-style keyword.
			if ((style.getType() == 1
					|| style.getType() == 3)
					&& style.getNextStyleIndex() != 12287)
			{
				this.rtfContext.getWriter().writeKeywordValue("\\snext", style.getNextStyleIndex());
			}


			if (style.getAutomaticallyUpdate())
				this.rtfContext.getWriter().writeKeyword("\\sautoupd");

			if (style.getHidden())
				this.rtfContext.getWriter().writeKeyword("\\shidden");

			if (style.getLinkedStyleIndex() != 12287)
				this.rtfContext.getWriter().writeKeywordValue("\\slink", style.getLinkedStyleIndex());

			if (style.isLocked())
				this.rtfContext.getWriter().writeKeyword("\\slocked");


			if (style.isPersonal())
				this.rtfContext.getWriter().writeKeyword("\\spersonal");

			if (style.isPersonalCompose())
				this.rtfContext.getWriter().writeKeyword("\\scompose");

			if (style.isPersonalReply())
				this.rtfContext.getWriter().writeKeyword("\\sreply");


			// rsid and priority are written only when they differ from 0 and 99 respectively.
			if (style.getRsid() != 0)
				this.rtfContext.getWriter().writeKeywordValue("\\styrsid", style.getRsid());


			if (style.isSemiHidden())
				this.rtfContext.getWriter().writeKeyword("\\ssemihidden");

			if (style.isQuickStyle())
				this.rtfContext.getWriter().writeKeyword("\\sqformat");

			if (style.getPriority() != 99)
				this.rtfContext.getWriter().writeKeywordValue("\\spriority", style.getPriority());


			if (style.isUnhideWhenUsed())
				this.rtfContext.getWriter().writeKeyword("\\sunhideused");


			// Type-specific properties must come before writeStyleName, because that call ends the
			// entry and closes the group opened above.
			switch (style.getType())
			{
				case 1: writeParagraphStyle(style); break;
				case 3: writeTableStyle(style); break;
				case 2: writeCharacterStyle(style); break;

				default: throw new IllegalStateException("Unexpected style type.");
			}


			writeStyleName(style);
		}

		this.rtfContext.getWriter().endGroup();
		this.rtfContext.getWriter().newLine();
	}

	/**
	 * Writes the formatted name, then any aliases after a comma, then ends the entry and closes
	 * the current group. Every caller relies on this call to close the group it opened.
	 */
	private void writeStyleName(Style style) throws Exception
	{
		rtfContext.getWriter().writeText(ValueConverter.formatStyleName(style.getStyleIdentifier(), style.getName()));

		String styleAlias = style.getStyles().getStyleAliases(style, false);

		if (StringUtils.hasText(styleAlias))
		{
			rtfContext.getWriter().writeText(",");
			rtfContext.getWriter().writeText(styleAlias);
		}

		rtfContext.getWriter().endEntry();
		rtfContext.getWriter().closeGroup();
	}

	private void writeCharacterStyle(Style style) throws Exception
	{
		rtfContext.getParagraphWriter().writeParagraphProperties(style.getParaProperties(0), false);
	}

	private void writeParagraphStyle(Style style) throws Exception
	{
		rtfContext.getRunWriter().writeRunProperties(style.getRunProperties(3), false, false);


		// Passes 1 to getParaProperties when the context's isSuppressed2 is set, otherwise 0.
		int enableNaturalDefaults = rtfContext.isSuppressed2() ? 1 : 0;

		rtfContext.getParagraphWriter().writeParagraphProperties(style.getParaProperties(enableNaturalDefaults), false);
	}

	private void writeTableStyle(Style style) throws Exception
	{
		//write the full style first, then write the condiitonal styles

		Style temp = StyleInheritanceResolver.cloneStyle(style);


		rtfContext.getRunWriter().writeRunProperties(temp.getRunProperties(), false, false);
		rtfContext.getParagraphWriter().writeParagraphProperties(temp.getParagraphProperties(), false);

		TableStyle tableStyle = (TableStyle)temp;

		rtfContext.getTableWriter().writeTableProperties(tableStyle.getTableProperties(), true);
		rtfContext.getSectionWriter().writeSectionProperties(tableStyle.getCellProperties(), true);


		// The conditions come from the original style, while the properties above were written
		// from the clone.
		for (ConditionalStyle s: ((TableStyle)style).getConditionalStyles().getAll())
		{
			String tableStyleKeyword = RtfTableKeywords.formatTableCondition(s.getConditionCode());

			// A conditional style whose condition gives no keyword text produces no output.
			if (StringUtils.hasText(tableStyleKeyword))
			{
				// Names and closes the group that is currently open: first the main table style
				// group, then each earlier conditional group. The last conditional group is closed
				// by writeStyleName back in writeStylesheet.
				writeStyleName(style); //write the table style name again


				//write `\tsN` again

				this.rtfContext.getWriter().newLine();
				this.rtfContext.getWriter().openGroup();

				this.rtfContext.getWriter().writeKeywordValue(getStyleControlWord(style.getType()), style.getStyleId());


				this.rtfContext.getWriter().writeKeyword("\\tsrowd");


				if (s.hasRunFormatting())
					rtfContext.getRunWriter().writeRunProperties(s.getRunFormatting(), false, false);

				if (s.hasParagraphFormatting())
					rtfContext.getParagraphWriter().writeParagraphProperties(s.getParagraphFormatting(), false);

				if (s.hasCellFormatting())
					rtfContext.getSectionWriter().writeSectionProperties(s.getCellFormatting(), true);

				if (s.hasRowFormatting())
					rtfContext.getSectionWriter().writeSectionProperties(s.getRowFormatting(), true);

				if (s.hasTableFormatting())
					rtfContext.getTableWriter().writeTableProperties(s.getTableFormatting(), true);
					

				this.rtfContext.getWriter().writeKeyword(tableStyleKeyword);
			}
		}
	}

	private static String getStyleControlWord(int styleType)
	{
		switch (styleType)
		{
			case 1: return "\\s";
			case 3: return "\\*\\ts";
			case 2: return "\\*\\cs";

			default: throw new IllegalStateException("Unexpected style type.");
		}
	}
}
