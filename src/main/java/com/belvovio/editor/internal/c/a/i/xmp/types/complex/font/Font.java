/*
 * Holds one font's description for XMP and writes it as a run of child elements. The constructor
 * gives the base class a short tag and a namespace URI, and the setters fill the fields.
 * getXmpRepresentation then emits each field as its own line of the form "<key>value</key>"
 * followed by a newline, in a fixed order, with element names taken from FontKeys.
 */
package com.belvovio.editor.internal.c.a.i.xmp.types.complex.font;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpfonts.FontKeys;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.ComplexTypeBase;

/**
 * Every field starts as null, or false for composite. Only childFontFiles is skipped when unset.
 */
public final class Font extends ComplexTypeBase {
    private String[] childFontFiles;
    /**
     * A primitive, so it is never unset; it is written through BooleanHelper.toBooleanString
     * rather than Java's own boolean text.
     */
    private boolean composite;
    private String fontFace;
    private String fontFamily;
    private String fontFileName;
    private String fontName;
    private String fontType;
    private String version;

    /**
     * Both constructors reach the base through here, so every Font carries the same tag and
     * namespace.
     */
    public Font() {
        super("stFnt", "http://ns.adobe.com/xap/1.0/sType/Font#");
    }

    /**
     * Only the family is set; all other fields keep their defaults.
     */
    public Font(String fontFamily) {
        // this() must be the first statement, so the base is set up before the family is stored.
        this();
        this.fontFamily = fontFamily;
    }

    public String[] getChildFontFiles() {
        return this.childFontFiles;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in the output.
     */
    public void setChildFontFiles(String[] value) {
        this.childFontFiles = value;
    }

    public boolean isComposite() {
        return this.composite;
    }

    public void setComposite(boolean value) {
        this.composite = value;
    }

    public String getFontFace() {
        return this.fontFace;
    }

    public void setFontFace(String value) {
        this.fontFace = value;
    }

    public String getFontFamily() {
        return this.fontFamily;
    }

    public void setFontFamily(String value) {
        this.fontFamily = value;
    }

    public String getFontFileName() {
        return this.fontFileName;
    }

    public void setFontFileName(String value) {
        this.fontFileName = value;
    }

    public String getFontName() {
        return this.fontName;
    }

    public void setFontName(String value) {
        this.fontName = value;
    }

    public String getFontType() {
        return this.fontType;
    }

    public void setFontType(String value) {
        this.fontType = value;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    @Override
    public String getXmpRepresentation() {
        // The pattern uses {0} twice so each opening and closing tag match: key K with value V
        // gives "<K>V</K>" and then a newline, the {2} argument.
        TextBuilder2 sb = new TextBuilder2();
        // This is the only optional element. Every element below is appended even when its field
        // is null.
        if (getChildFontFiles() != null) {
            // The whole array is passed as the single {1} argument, not joined element by element.
            sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.childFontFiles, getChildFontFiles(), Character.valueOf('\n')});
        }
        // Composite is always written, and is false unless set.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.composite, BooleanHelper.toBooleanString(this.composite), Character.valueOf('\n')});
        // The remaining six elements follow in this fixed order (face, family, file name, name,
        // type, version), so a reader that needs another order must reorder here.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.fontFace, this.fontFace, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.fontFamily, this.fontFamily, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.fontFileName, this.fontFileName, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.fontName, this.fontName, Character.valueOf('\n')});
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.fontType, this.fontType, Character.valueOf('\n')});
        // The version field is written under the versionString key, not under a key named after
        // the field.
        sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{FontKeys.versionString, this.version, Character.valueOf('\n')});
        return sb.toString();
    }
}
