/*
 * Supplies fixed font file extensions as lowercase strings without a leading dot, one static
 * method per format.
 */
package com.belvovio.editor.internal.opentype;

class FontFileExtensions
{
    public static String ttfExtension()
    {
        return "ttf";
    }

    public static String otfExtension(){
        return "otf";
    }

    public static String ttcExtension(){
        return "ttc";
    }

    public static String eotExtension(){
        return "eot";
    }

    public static String fntdataExtension()
    {
        return "fntdata";
    }
}
