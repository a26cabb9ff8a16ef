/*
 * Holds the key strings for the dictionaries and entries the interpreter looks up by name, such as
 * global, user and error dictionaries, halftone settings, language level and font directories. The
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictkeys;

/**
 * System dictionary keys.
 */
public final class SystemDictKeys {
    public static final String globalDictKey = "globaldict";
    public static final String systemDictKey = "com.belvovio.editor.internal.c.a.pd.internal.systemdict";
    public static final String userDictKey = "userdict";
    public static final String errorDictKey = "errordict";
    public static final String errorNameKey = "$error";
    public static final String halftoneTypeKey = "HalftoneType";
    public static final String frequencyKey = "Frequency";
    public static final String languageLevelKey = "languagelevel";
    public static final String globalFontDirectoryKey = "GlobalFontDirectory";
    public static final String sharedFontDirectoryKey = "SharedFontDirectory";

    private SystemDictKeys() {
    }
}
