package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

/**
 * An object that provides font information.
 */
public abstract class FontProvider {
    /**
     * @param familyName A font family name.
     * @param style      The requested font style.
     * @return A FontInfo2 object.
     */
    public abstract FontInfo2 findFace(String familyName, int style);

    /**
     * @param familyName A font family name.
     */
    public abstract PlatformEncodingMap findFamily(String familyName);
}
