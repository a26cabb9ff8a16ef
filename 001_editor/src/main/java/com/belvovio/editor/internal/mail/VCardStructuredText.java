/*
 * Holds a STRUCTURED_TEXT_KIND property value split at its first ';' into mainValue and suffix,
 * where suffix keeps the ';' itself. Both the constructor and parseValue split the text this way.
 * buildValue joins the two parts again for output.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class VCardStructuredText extends CalendarProperty {
	/**
	 * Shared instance built with PropertyOptions(true) and a decoded value.
	 */
	public static final VCardStructuredText DEFAULT
			= new VCardStructuredText(new PropertyOptions(true), StringDecoder.decode(new byte[]{}));
	private String mainValue;
	private String suffix;

	public VCardStructuredText() {
		super(STRUCTURED_TEXT_KIND);
	}

	/**
	 * Splits the same way as parseValue; without a ';' mainValue stays null and the whole text
	 * becomes suffix.
	 */
	public VCardStructuredText(PropertyOptions options, String value) {
		super(STRUCTURED_TEXT_KIND, options);

		if (StringHelper.indexOfChar(value, ';') >= 0) {
			mainValue = StringHelper.substring(value, 0, StringHelper.indexOfChar(value, ';') - 1 - 0);
			suffix = StringHelper.substring(value, StringHelper.indexOfChar(value, ';'));
		} else {
			suffix = value;
		}
	}

	public final String getSuffix() {
		return suffix;
	}

	public final String getMainValue() {
		return mainValue;
	}

	/**
	 * Rejects null through ArgumentGuard first. A value with no ';' replaces only suffix and
	 * leaves any earlier mainValue in place.
	 */
	@Override
	protected void parseValue(String str) {
		ArgumentGuard.requireNonNull(str, StringDecoder.decode(new byte[]{}));
		if (StringHelper.indexOfChar(str, ';') >= 0) {
			mainValue = StringHelper.substring(str, 0, StringHelper.indexOfChar(str, ';') - 1 - 0);
			suffix = StringHelper.substring(str, StringHelper.indexOfChar(str, ';'));
			return;
		}
		suffix = str;
	}

	@Override
	protected String buildValue() {
		TextBuilder2 textBuilder = new TextBuilder2();
		if (getMainValue() != null) {
			textBuilder.appendString(getMainValue());
			if (getSuffix() != null) {
				textBuilder.appendChar(';');
			}
		}
		if (getSuffix() != null) {
			textBuilder.appendString(getSuffix());
		}
		return textBuilder.toString();
	}
}
