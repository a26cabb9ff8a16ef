/*
 * Keeps as constants the names of the standard dictionaries and of entries such as language level,
 * halftone and the font directories, so lookups share one spelling.
 */
package com.belvovio.editor.internal.vendor.ported.engine.internal.keys;

/**
 * Keys of the system dictionaries.
 */
public final class SystemDictKeys {
    public static final String globalDict = "globaldict" ;
    public static final String systemDict = "systemdict" ;
    public static final String userDict = "userdict" ;
    public static final String errorDict = "errordict" ;
    public static final String errorName = "$error" ;
    public static final String halftoneType = "HalftoneType" ;
    public static final String frequency = "Frequency" ;
    public static final String languageLevel = "languagelevel" ;
    public static final String fontDirectory = "FontDirectory" ;
    public static final String globalFontDirectory = "GlobalFontDirectory" ;
    public static final String sharedFontDirectory = "SharedFontDirectory" ;

    /**
     * Constants only; the private constructor prevents instances.
     */
    private SystemDictKeys() {
    }
}
