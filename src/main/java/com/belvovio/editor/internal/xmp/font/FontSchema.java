package com.belvovio.editor.internal.xmp.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpfonts.FontKeys;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Implements Adobe Font Schema class.
 */    
public final class FontSchema extends com.belvovio.editor.internal.c.a.pd.internal.xmlnodes.PrefixedAttributes {

	/**
	 * Null means there are no child font files, and getXmlValue then leaves that element out
	 * entirely.
	 */
	private String[] _childFontFiles;

	private boolean _composite;

	private String _fontName;

	private String _fontFamily;

	private String _fontFace;

	private String _fontType;

	private String _versionString;

	private String _fontFileName;

	public FontSchema() {
		// Every font property is written under the stFnt prefix bound to this namespace.
		super("stFnt", "http://ns.adobe.com/xap/1.0/sType/Font#");
	}

	/**
	 * Only the family is set here; the other string fields stay null until their setters are
	 * called.
	 */
	public FontSchema(String fontFamily) {
		this();
		_fontFamily = fontFamily;
	}

	/**
	 * Returns names of child font files
	 * @return Names of child font files
	 */
	public String[] getChildFontFiles() {
		// Returns the stored array itself, so changing its elements changes what getXmlValue later
		// writes.
		return _childFontFiles;
	}

	public void setChildFontFiles(String[] value) {
		_childFontFiles = value;
	}

	/**
	 * Gets a value indicating whether this instance is composite.
	 * @return `true` if this instance is composite; otherwise, `false`.
	 */
	public boolean isComposite() {
		return _composite;
	}

	/**
	 * Sets a value indicating whether this instance is composite
	 * @param value `true` if this instance is composite; otherwise, `false`.
	 */
	public void setComposite(boolean value) {
		_composite = value;
	}

	/**
	 * Gets the font name
	 * @return The font name
	 */
	public String getFontName() {
		return _fontName;
	}

	public void setFontName(String value) {
		_fontName = value;
	}

	/**
	 * Gets the font family name.
	 * @return The font family name.
	 */
	public String getFontFamily() {
		return _fontFamily;
	}

	/**
	 * Sets the font family name.
	 * @param value The font family name.
	 */
	public void setFontFamily(String value) {
		_fontFamily = value;
	}

	/**
	 * Gets font face name.
	 * @return Font face name.
	 */
	public String getFontFace() {
		return _fontFace;
	}

	public void setFontFace(String value) {
		_fontFace = value;
	}

	/**
	 * Gets font type.
	 * @return Font type.
	 */
	public String getFontType() {
		return _fontType;
	}

	public void setFontType(String value) {
		_fontType = value;
	}

	/**
	 * Gets version string.
	 * @return Version string.
	 */
	public String getVersionString() {
		return _versionString;
	}

	public void setVersionString(String value) {
		_versionString = value;
	}

	/**
	 * Gets font file name.
	 * @return Font file name.
	 */
	public String getFontFileName() {
		return _fontFileName;
	}

	public void setFontFileName(String value) {
		_fontFileName = value;
	}

	@Override
	public String toXmpString() {
		// Each element is written as <key>value</key> followed by a newline, always in this fixed
		// order.
		TextBuilder2 builder = new TextBuilder2();
		// The child font files element appears only when an array has been set; every later
		// element is always written.
		if (getChildFontFiles() != null) {
			builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.childFontFiles, getChildFontFiles(), '\n');
		}
		// Composite is always written, as false when never set, because a boolean field has no
		// unset state.
		builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.composite, BooleanUtils.format(_composite), '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.fontFace, _fontName, '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.fontFamily, _fontFamily, '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.fontFileName, _fontFace, '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.fontName, _fontType, '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.fontType, _versionString, '\n');
		builder.appendFormat("<{0}>{1}</{0}>{2}", FontKeys.versionString, _fontFileName, '\n');
		return builder.toString();
	}

}
