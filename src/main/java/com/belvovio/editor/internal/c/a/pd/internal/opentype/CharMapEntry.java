package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * A character entry of a character map.
 * 
 */
public class CharMapEntry {

	/**
	 * Gets the code of the entry.	 
	 */
	public int getCode() {
		// All setters are package-private, so this entry is read-only outside this package.
		// Numbers stay 0 and names stay null until they are set.
		return code;
	}

	/**
	 * Sets the code of the entry.	 
	 * 
	 * @param value
	 *            The value
	 */
	void setCode(int value) {
		code = value;
	}

	/**
	 * Code and index are separate fields. Set each one explicitly, because neither is derived from
	 * the other.
	 */
	private int code;

	/**
	 * Gets the index of the entry.	 
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Sets the index of the entry.	 
	 * 
	 * @param value
	 *            The value
	 */
	void setIndex(int value) {
		index = value;
	}

	private int index;

	/**
	 * Gets the width of the character that this <see cref="CharMapEntry" /> represents.	 
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Sets the width of the character that this <see cref="CharMapEntry" /> represents.	 
	 * 
	 * @param value
	 *            The value
	 */
	void setWidth(int value) {
		width = value;
	}

	private int width;

	/**
	 * Gets the character flags.	 
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * Sets the character flags.	 
	 * 
	 * @param value
	 *            The value
	 */
	void setFlags(int value) {
		flags = value;
	}

	private int flags;

	/**
	 * Gets the name of the character that this <see cref="CharMapEntry" /> represents.	 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the character that this <see cref="CharMapEntry" /> represents.	 
	 * 
	 * @param value
	 *            The value
	 */
	void setName(String value) {
		name = value;
	}

	private String name;

	/**
	 * Gets the alternate name of the character that this <see cref="CharMapEntry" /> represents.	 
	 */
	String getAlternateName() {
		// Unlike getName, the alternate name can only be read inside this package.
		return alternateName;
	}

	/**
	 * Sets the alternate name of the character that this <see cref="CharMapEntry" /> represents.	 
	 * 
	 * @param value
	 *            The value
	 */
	void setAlternateName(String value) {
		alternateName = value;
	}

	private String alternateName;
}
