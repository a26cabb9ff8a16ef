/*
 * Holds XMP qualified property names for font descriptions. Each one is the "stFnt" prefix joined
 * by ":" to a local name, so fontName is "stFnt:fontName". The private constructor leaves only the
 * static fields usable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmpfonts;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public final class FontKeys {

    private FontKeys()
    {
    }

    /**
     * Like every field here, this is built once at class initialization and then shared as a
     * constant.
     */
    public final static String childFontFiles = StringUtils.concat(new String[] { "stFnt", ":childFontFiles" });

    public final static String composite = StringUtils.concat(new String[] { "stFnt", ":composite" });

    public final static String fontFace = StringUtils.concat(new String[] { "stFnt", ":fontFace" });

    public final static String fontFamily = StringUtils.concat(new String[] { "stFnt", ":fontFamily" });

    public final static String fontFileName = StringUtils.concat(new String[] { "stFnt", ":fontFileName" });

    public final static String fontName = StringUtils.concat(new String[] { "stFnt", ":fontName" });

    public final static String fontType = StringUtils.concat(new String[] { "stFnt", ":fontType" });

    public final static String versionString = StringUtils.concat(new String[] { "stFnt", ":versionString" });
}
