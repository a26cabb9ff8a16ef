/*
 * Turns the text and fonts into java.awt.font.TextMeasurer objects through an AttributedString.
 * Each run carries a Font together with underline, strikethrough, posture, weight, size,
 * direction, ligature and kerning attributes. With a fallback font, the text is split into
 * alternating runs that the fallback can and cannot display. createZeroTrackingMeasurer forces
 * tracking to 0 on the primary font and uses a render context with antialiasing and fractional
 * metrics.
 */
package com.belvovio.editor.internal.imaging.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextMeasurer;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.Map;

public class TextMeasurerBuilder {
	
	private final String text;
	private final FontDescriptor font;
	private final FontDescriptor fallbackFont;
	private final FontRenderContext fontRenderContext;
	private final boolean rightToLeft;
	
	public TextMeasurerBuilder(String text, FontDescriptor font, FontDescriptor fallbackFont, 
			FontRenderContext fontRenderContext, boolean rightToLeft) {
		this.text = text;
		this.font = font;
		this.fallbackFont = fallbackFont;
		this.fontRenderContext = fontRenderContext;
		this.rightToLeft = rightToLeft;
	}
	
	public TextMeasurer createMeasurer() {
		AttributedCharacterIterator aci = buildAttributedString(false).getIterator();
		return new TextMeasurer(aci, this.fontRenderContext);
	}
	
	public TextMeasurer createZeroTrackingMeasurer() {
		AttributedCharacterIterator aci = buildAttributedString(true).getIterator();
		return new TextMeasurer(aci, new FontRenderContext(fontRenderContext.getTransform(), true, true));
	}
	
	@SuppressWarnings("unchecked")
	private AttributedString buildAttributedString(boolean useZeroTracking)
	{
		AttributedString attributed = new AttributedString(this.text);

		// Empty text gets no attributes, because AttributedString rejects attribute ranges over an
		// empty string.
		if (this.text.length() == 0) {
			return attributed;
		}
		
		Font defaultFont = FontDescriptor.toFont(this.font);
		if (useZeroTracking) {
			Map<TextAttribute, Object> map = (Map<TextAttribute, Object>) defaultFont.getAttributes();
			map.put(TextAttribute.TRACKING, 0f);
			defaultFont = defaultFont.deriveFont(map);
		}

		if (this.fallbackFont == null) {
			attributed.addAttributes(this.createAttributes(defaultFont), 0, this.text.length());
		}
		else {
			// alternate between runs the fallback font can display and runs it cannot
			int textIndex = 0;
			boolean alternate = false;
			Font alternateFont = FontDescriptor.toFont(this.fallbackFont);

			int stallCount = 0;
			// alternate starts false, so the first scan finds how far the fallback can display.
			// The flag flips before a font is chosen, so that run gets the fallback font, and the
			// next run, up to the next char the fallback can display, gets the primary font.
			// Example: if the fallback cannot display the first two chars, the first scan returns
			// 0 and stalls, then findSupportedIndex returns 2 and chars 0 to 2 get the primary
			// font.
			while (textIndex < this.text.length()) {
				int nextIndex = textIndex;
				if (alternate) {
					nextIndex = this.findSupportedIndex(this.text, nextIndex, alternateFont);
				}
				else {
					nextIndex = this.findUnsupportedIndex(this.text, nextIndex, alternateFont);
				}

				// Throws once three scans in a row have failed to advance; any scan that moves the
				// index resets the count.
				if (stallCount > 2) {
					// the index no longer advances with either font
					throw new IllegalStateException();
				}
				alternate = !alternate;

				if (nextIndex == textIndex) {
					stallCount++;
					continue;
				}
				else {
					stallCount = 0;
				}

				Map<TextAttribute, Object> attrs = this.createAttributes(alternate ? alternateFont : defaultFont);
				attributed.addAttributes(attrs, textIndex, nextIndex);

				textIndex = nextIndex;
			}
		}
		
		return attributed;
	}
	
	/**
	 * Style bits come from the primary font even for a fallback run, while family and size come
	 * from the given font.
	 */
	private Map<TextAttribute, Object> createAttributes(Font font)
	{
		Map<TextAttribute, Object> map = new HashMap<>();

		map.put(TextAttribute.FONT, font);

		// underline style flag
		if ((this.font.getStyle() & 4) != 0) {
			map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}

		// strikeout style flag
		if ((this.font.getStyle() & 8) != 0) {
			map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}

		if ((this.font.getStyle() & Font.ITALIC) != 0) {
			map.put(TextAttribute.POSTURE, this.font.getNativeFont().getItalicAngle());
		}
		else {
			map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}

		if ((this.font.getStyle() & Font.BOLD) != 0) {
			map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		}
		
		map.put(TextAttribute.CHAR_REPLACEMENT, null);

		map.put(TextAttribute.FAMILY, font.getFamily());
		map.put(TextAttribute.JUSTIFICATION, TextAttribute.JUSTIFICATION_FULL);
		map.put(TextAttribute.SIZE, font.getSize2D());
		map.put(TextAttribute.WIDTH, TextAttribute.WIDTH_REGULAR);

		if (this.rightToLeft) {
			map.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
		}
		else {
			map.put(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_LTR);
		}

		map.put(TextAttribute.LIGATURES, TextAttribute.LIGATURES_ON);
		map.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

		return map;
	}
	
	/**
	 * Returns the first index the font cannot display, or the length; a high surrogate whose full
	 * code point is displayable is skipped together with the char after it.
	 */
	private int findUnsupportedIndex(String text, int startIndex, Font font) {
		int endIndex = text.length();
		for (int i = startIndex; i < endIndex; i++) {
			char ch = text.charAt(i);
			if (!font.canDisplay(ch)) {
				if (Character.isHighSurrogate(ch)) {
					if (font.canDisplay(text.codePointAt(i))) {
						i += 1;
						continue;
					}
				}
				return i;
			}
		}
		return endIndex;
	}
	
	/**
	 * Returns the first index whose single char the font can display, or the length; unlike
	 * findUnsupportedIndex it does not combine surrogate pairs.
	 */
	private int findSupportedIndex(String text, int startIndex, Font font) {
		int endIndex = text.length();
		for (int i = startIndex; i < endIndex; i++) {
			char ch = text.charAt(i);
			if (font.canDisplay(ch)) {
				return i;
			}
		}
		return endIndex;
	}
}
