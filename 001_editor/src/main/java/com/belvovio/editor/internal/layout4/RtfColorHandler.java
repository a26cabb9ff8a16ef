/*
 * Parses RTF color table entries. The control words in an entry set red, green, blue, tint, shade
 * or a theme color, and each ';' in later text completes the entry and adds it to the context's
 * symbol index. This state persists across calls until a separator flushes it. An entry in which
 * no control word was seen is stored as ColorValue2.EMPTY.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class RtfColorHandler extends ElementHandler {
	private boolean useDefault;
	private int red;
	private int green;
	private int blue;
	private boolean hasModifier;
	private int modifier;
	private int tint;
	private int shade;

	private static final KeywordTable colorKeys = new KeywordTable("\\red", "\\green",
			"\\blue", "\\ctint", "\\cshade");

	RtfColorHandler(RtfImportContext parserContext) {
		super(parserContext);
	}

	@Override
	final void visitElement(TextToken token) {
		useDefault = true;
		hasModifier = false;
	}

	@Override
	final void onElementClose(TextToken token) throws Exception {
		// An unlisted name is first looked up as a theme color. Integer.MIN_VALUE means it is not
		// one, and the token then goes to applyElementName. Whichever branch runs clears
		// useDefault, so the entry keeps the current RGB values.
		switch (colorKeys.indexOf(token.getName())) {
		case 0:
			red = token.parseInt();
			break;
		case 1:
			green = token.parseInt();
			break;
		case 2:
			blue = token.parseInt();
			break;
		case 3:
			tint = token.parseInt();
			break;
		case 4:
			shade = token.parseInt();
			break;
		default:
			int colorIndex;
			if ((colorIndex = ThemeTokens.getColorIndex(token.getName())) != Integer.MIN_VALUE) {
				modifier = colorIndex;
				hasModifier = true;
			} else
				applyElementName(token);
			break;
		}

		useDefault = false;
	}

	@Override
	final void onElementOpen(TextToken token) {
		int count;
		// For example, \red255 followed by text ";;" adds one red entry and one empty entry. Text
		// with no ';' adds nothing and keeps the pending state. themeColor stays null unless a
		// theme word was seen.
		if ((count = countSeparators(token)) > 0) {
			ColorValue2 color = useDefault ? ColorValue2.EMPTY : new ColorValue2(red, green, blue);
			IntTriple themeColor = hasModifier ? new IntTriple(modifier, tint, shade)
					: null;
			context.getSymbolIndex().addSymbol(color, themeColor);
			// Each further ';' stands for an empty color entry.
			for (int i = 1; i < count; i++)
				context.getSymbolIndex().append(ColorValue2.EMPTY);

			resetColor();
		}
	}

	@Override
	final boolean isInline() {
		return true;
	}

	private static int countSeparators(TextToken token) {
		String text = token.getText();
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c;
			if ((c = text.charAt(i)) == ';')
				count++;
		}

		return count;
	}

	/**
	 * Unlike visitElement, this also zeroes tint, shade and the RGB values, so nothing leaks into
	 * the next entry. modifier is left as it is but is ignored while hasModifier is false.
	 */
	private void resetColor() {
		useDefault = true;
		hasModifier = false;
		tint = 0;
		shade = 0;
		red = 0;
		green = 0;
		blue = 0;
	}
}
