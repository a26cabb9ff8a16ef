package com.belvovio.editor.internal.font.truetype;

/**
 * Represents a name record in the font.
 */
public class NameRecord {
	/** Encoding identifier within the platform. */
	private final int encodingId;
	/** Platform identifier. */
	private final int platformId;
	/** Name identifier. */
	private final int nameId;
	/** Language identifier. */
	private final int languageId;
	/** Indicates whether string value is in unicode representation. */
	private final boolean unicode;
	/** Indicates whether the string value is in symbol representation. */
	private final boolean symbol;
	/** Indicates whether font contains this string. */
	private boolean selected;

	/**
	 * The argument order (name, language, encoding, platform) differs from the field order, so
	 * callers must pass values in this order. The selected flag starts false.
	 */
	public NameRecord(int nameId, int languageId, int encodingId, int platformId, boolean unicode, boolean symbol) {
		this.nameId = nameId;
		this.languageId = languageId;
		this.encodingId = encodingId;
		this.platformId = platformId;
		this.unicode = unicode;
		this.symbol = symbol;
	}

	/** Name identifier. */
	public int getNameId() {
		return nameId;
	}

	/** Language identifier. */
	public int getLanguageId() {
		return languageId;
	}

	/** Encoding identifier within the platform. */
	public int getEncodingId() {
		return encodingId;
	}

	/** Platform identifier. */
	public int getPlatformId() {
		return platformId;
	}

	/** Indicates whether string value is in unicode representation. */
	public boolean isUnicode() {
		return unicode;
	}

	/** Indicates whether the string value is in symbol representation. */
	public boolean isSymbol() {
		return symbol;
	}

	/** Indicates whether font contains this string. */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * The selected flag is the only mutable state of a record.
	 */
	public void setSelected(boolean value) {
		selected = value;
	}
}
