/*
 * Marks tracked insertions and deletions in output written through a FieldProcessor2 and styles
 * their fonts according to RevisionOptions. markInserted and markDeleted open an ins or del
 * element and attach CSS for the chosen effect, author and date. endRevisions then closes
 * whichever of those elements are open, using two flags set by the mark methods. Colours come from
 * a palette entry, or from a per-author accent when the colour option is 20.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

import java.util.HashMap;

final class RevisionStyler 
{
	/**
	 * Set when a del or ins element is opened and cleared when endRevisions closes it, so each
	 * open element is closed once.
	 */
	private boolean hasDeleted;
	private boolean hasInserted;
	private FieldProcessor2 revisionDocument;
	private RevisionOptions options;
	/**
	 * Accent colour per author, kept for the life of this styler so each author keeps one colour.
	 */
	private HashMap<String, ColorValue2> authorColors;

	RevisionStyler(RevisionOptions options, FieldProcessor2 revisionDocument)
	{
		this.options = options;
		this.revisionDocument = revisionDocument;
		this.authorColors = new HashMap<String, ColorValue2>();
	}

	/**
	 * The first flag gates the effect-dependent decoration and colour, and the second gates the
	 * author and date properties; CSS is attached only when at least one property was written.
	 */
	final void markInserted(boolean dateVisible, boolean authorVisible, String author, com.belvovio.editor.internal.support.internal.DateValue date, boolean resetStyle)
	{
		hasInserted = true;
		revisionDocument.getFieldInfo().openElement("ins", 0);

		CssStyle css = new CssStyle();

		if (dateVisible)
			putInsertedEffects(css, author, resetStyle);

		if (authorVisible)
			putAuthorAndDate(css, author, date);

		if (css.getCount() != 0)
			revisionDocument.getFieldResultType().addStyle(css);
	}

	final void markDeleted(boolean dateVisible, boolean authorVisible, String author, com.belvovio.editor.internal.support.internal.DateValue date, boolean resetStyle)
	{
		hasDeleted = true;
		revisionDocument.getFieldInfo().openElement("del", 0);

		CssStyle css = new CssStyle();

		if (dateVisible)
			putDeletedEffects(css, author, resetStyle);

		if (authorVisible)
			putAuthorAndDate(css, author, date);

		if (css.getCount() != 0)
			revisionDocument.getFieldResultType().addStyle(css);
	}

	/**
	 * Closes del before ins and resets each flag, so a later call with no new marks does nothing.
	 */
	final void endRevisions()
	{
		if (hasDeleted)
		{
			hasDeleted = false;
			revisionDocument.getFieldInfo().closeNamedElement("del");
		}

		if (hasInserted)
		{
			hasInserted = false;
			revisionDocument.getFieldInfo().closeNamedElement("ins");
		}
	}

	/**
	 * Effects 1 to 6 recolour the font, using the default text colour when resetStyle is set;
	 * effect 2 also sets both bold setters and 3 both italic setters.
	 */
	final void applyInsertedStyle(Font font, String author, boolean resetStyle)
	{
		if (options.getInsertedTextEffect() == 1 || options.getInsertedTextEffect() == 2 || options.getInsertedTextEffect() == 3 || options.getInsertedTextEffect() == 4 || options.getInsertedTextEffect() == 5 || options.getInsertedTextEffect() == 6)
			font.setColorValue(resetStyle ? ColorPalette3.defaultTextColor : insertedColor(author));

		switch (options.getInsertedTextEffect())
		{
			case 2:
				font.setBold(true);
				font.setBoldBi(true);
				return;
			case 3:
				font.setItalic(true);
				font.setItalicBi(true);
				return;
		}
	}

	/**
	 * Effects 1 to 7 recolour the font, 2 adds bold and 3 italic, while 8 only hides the text
	 * without recolouring it.
	 */
	final void applyDeletedStyle(Font font, String author, boolean resetStyle)
	{
		if (options.getDeletedTextEffect() == 1 || options.getDeletedTextEffect() == 2 || options.getDeletedTextEffect() == 3 || options.getDeletedTextEffect() == 4 || options.getDeletedTextEffect() == 5 || options.getDeletedTextEffect() == 6 || options.getDeletedTextEffect() == 7)
			font.setColorValue(resetStyle ? ColorPalette3.defaultTextColor : deletedColor(author));

		switch (options.getDeletedTextEffect())
		{
			case 2:
				font.setBold(true);
				font.setBoldBi(true);
				return;
			case 3:
				font.setItalic(true);
				font.setItalicBi(true);
				return;
			case 8:
				font.setHidden(true);
				return;
		}
	}

	/**
	 * Effects 0 to 3 clear text decoration and 6 strikes through, while other values add none; 1,
	 * 4, 5 and 6 also write a color value.
	 */
	private void putInsertedEffects(CssStyle css, String author, boolean resetStyle)
	{
		switch (options.getInsertedTextEffect())
		{
			case 0:
			case 1:
			case 2:
			case 3:
				css.putTextDecorationName("none");
				break;
			case 6:
				css.putTextDecorationName("line-through");
				break;
		}

		if (options.getInsertedTextEffect() == 1 || options.getInsertedTextEffect() == 4 || options.getInsertedTextEffect() == 5 || options.getInsertedTextEffect() == 6)
			css.putValue("color", resetStyle ? ColorPalette3.defaultTextColor : insertedColor(author));
	}

	/**
	 * Effects 0 to 3 and 8 clear decoration, while 4 and 5 underline; 1 and 4 to 7 also write a
	 * color value.
	 */
	private void putDeletedEffects(CssStyle css, String author, boolean resetStyle)
	{
		switch (options.getDeletedTextEffect())
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 8:
				css.putTextDecorationName("none");
				break;
			case 4:
			case 5:
				css.putTextDecorationName("underline");
				break;
		}

		if (options.getDeletedTextEffect() == 1 || options.getDeletedTextEffect() == 4 || options.getDeletedTextEffect() == 5 || options.getDeletedTextEffect() == 6 || options.getDeletedTextEffect() == 7)
			css.putValue("color", resetStyle ? ColorPalette3.defaultTextColor : deletedColor(author));
	}

	/**
	 * An author without text and a date equal to DateValue.MIN_VALUE are both left out, so this
	 * may add nothing to the CSS.
	 */
	private static void putAuthorAndDate(CssStyle css, String author, com.belvovio.editor.internal.support.internal.DateValue date)
	{
		if (com.belvovio.editor.internal.support.internal.StringUtils.hasText(author))
			css.putText("-aw-revision-author", author);
		if (!com.belvovio.editor.internal.support.internal.DateValue.areEqual(date, com.belvovio.editor.internal.support.internal.DateValue.MIN_VALUE))
			css.putText("-aw-revision-datetime", com.belvovio.editor.internal.support.internal.NumberFormatter.formatDate(date));
	}

	/**
	 * Any option other than 20 is turned into a palette colour, while 20 selects the author's
	 * accent colour.
	 */
	private ColorValue2 insertedColor(String author)
	{
		return options.getInsertedTextColor() != 20 ? ColorPalette3.getOrCreateColor(options.getInsertedTextColor()) : authorColor(author);
	}

	private ColorValue2 deletedColor(String author)
	{
		return options.getDeletedTextColor() != 20 ? ColorPalette3.getOrCreateColor(options.getDeletedTextColor()) : authorColor(author);
	}

	/**
	 * Authors receive accent colours in order of first appearance: the first author gets accent 0,
	 * the second accent 1, and a repeated author gets its stored colour.
	 */
	private ColorValue2 authorColor(String author)
	{
		if (authorColors.containsKey(author))
			return authorColors.get(author);

		ColorValue2 accentColor = ColorPalette3.getAccentColor(authorColors.size());
		authorColors.put(author, accentColor);
		return accentColor;
	}
}
