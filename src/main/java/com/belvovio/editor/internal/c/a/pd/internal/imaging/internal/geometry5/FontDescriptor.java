/*
 * Describes a font that cannot be changed after construction: its family, em size, style bits,
 * unit, GDI charset and vertical flag. Each constructor ends in the full constructor taking a
 * FontFamily, which checks the values once. A family name is resolved by familyOf, which falls
 * back to the default family. getNativeFont builds the AWT font on first use, under the object's
 * lock, and keeps it until dispose clears it; a later call builds it again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * A font: family, em size in a graphics unit (3 = point by default) and GDI style bits (bold 1,
 * italic 2, underline 4, strikeout 8). The AWT font it draws with has the em size as its size.
 */
public final class FontDescriptor implements Disposable {
    private final FontFamily family;
    private final float size;
    private final int style;
    private final int unit;
    private final byte gdiCharSet;
    private final boolean gdiVerticalFont;
    private Font nativeFont;

    public FontDescriptor(String familyName, float emSize) {
        this(familyName, emSize, 0, 3);
    }

    /** A font of the system's user interface; the name tells which one and is not kept. */
    public FontDescriptor(String familyName, float emSize, String systemFontName) {
        // The family name still goes through familyOf, so an unknown name gives the default
        // family; style is regular, unit point and charset 1.
        this(familyOf(familyName), emSize, 0, 3, (byte) 1, false);
    }

    public FontDescriptor(String familyName, float emSize, int style, int unit) {
        this(familyName, emSize, style, unit, (byte) 1);
    }

    public FontDescriptor(String familyName, float emSize, int style, int unit, byte gdiCharSet) {
        this(familyName, emSize, style, unit, gdiCharSet, false);
    }

    public FontDescriptor(String familyName, float emSize, int style, int unit, byte gdiCharSet, boolean gdiVerticalFont) {
        this(familyOf(familyName), emSize, style, unit, gdiCharSet, gdiVerticalFont);
    }

    public FontDescriptor(FontFamily family, float emSize) {
        this(family, emSize, 0, 3);
    }

    public FontDescriptor(FontFamily family, float emSize, int style, int unit) {
        this(family, emSize, style, unit, (byte) 1);
    }

    public FontDescriptor(FontFamily family, float emSize, int style, int unit, byte gdiCharSet) {
        this(family, emSize, style, unit, gdiCharSet, false);
    }

    public FontDescriptor(FontFamily family, float emSize, int style, int unit, byte gdiCharSet, boolean gdiVerticalFont) {
        if (family == null) {
            throw new ArgumentNullException("family");
        }
        // NaN fails the first comparison, so it needs its own test: 0, -2, NaN and infinity throw,
        // while Float.MAX_VALUE passes.
        if (emSize <= 0 || Float.isInfinite(emSize) || Float.isNaN(emSize)) {
            throw new ArgumentException("Value of '" + emSize + "' is not valid for 'emSize'. 'emSize' should be greater than 0 and less than or equal to System.Single.MaxValue.");
        }
        // Only this unit code is refused; style and other unit codes, even ones GraphicsUnit does
        // not define, are stored unchecked.
        if (unit == 1) {
            // the display unit has no size of its own
            throw new ArgumentException("GraphicsUnit.Display is not a valid unit for a font.");
        }
        this.family = family;
        this.size = emSize;
        this.style = style;
        this.unit = unit;
        this.gdiCharSet = gdiCharSet;
        this.gdiVerticalFont = gdiVerticalFont;
    }

    /** A family name that no installed font carries falls back to the default family. */
    private static FontFamily familyOf(String familyName) {
        if (familyName == null) {
            return FontFamily.getDefault();
        }
        // FontFamily throws ArgumentException when none of the faces it opens belongs to the name;
        // that case and null both give the default family.
        try {
            return new FontFamily(familyName);
        } catch (ArgumentException ex) {
            return FontFamily.getDefault();
        }
    }

    public static FontDescriptor create(String familyName, float emSize, int style) {
        return new FontDescriptor(familyName, emSize, style, 3);
    }

    /**
     * Gives the same result as create: a new font in points with the default charset, never a
     * cached one.
     */
    public static FontDescriptor resolve(String familyName, float emSize, int style) {
        return create(familyName, emSize, style);
    }

    public static Font toAwtFont(FontDescriptor font) {
        return font == null ? null : font.getNativeFont();
    }

    public static Font toFont(FontDescriptor font) {
        return toAwtFont(font);
    }

    public FontFamily getFamily() {
        return family;
    }

    public FontFamily getFontFamily() {
        return family;
    }

    public String getName() {
        return family.getName();
    }

    public String getFamilyName() {
        return family.getName();
    }

    public float getSize() {
        return size;
    }

    public float getEmSize() {
        return size;
    }

    /** The em size in the font's own unit. */
    public float getSizeInUnit() {
        return size;
    }

    public int getStyle() {
        return style;
    }

    public int getUnit() {
        return unit;
    }

    public byte getGdiCharSet() {
        return gdiCharSet;
    }

    public boolean isGdiVerticalFont() {
        return gdiVerticalFont;
    }

    public boolean isItalic() {
        // Tests only the italic bit, so style 6 (italic and underline) is italic.
        return (style & 2) != 0;
    }


    /** The AWT font of the family's face for the style, at the em size, underlined or struck as the style says. */
    public synchronized Font getNativeFont() {
        if (nativeFont == null) {
            // getFace picks the face by style & 3 and returns null when that face belongs to
            // another family. The fallback uses the same two bits because AWT's BOLD 1 and ITALIC
            // 2 match the GDI bits. Its size of 1 is replaced by the SIZE attribute below.
            Font face = family.getFace(style);
            if (face == null) {
                face = new Font(family.getName(), style & 3, 1);
            }
            Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
            // The em size is set as it is, whatever the unit: 12 with unit 6 (millimetre) still
            // gives an AWT size of 12.
            attributes.put(TextAttribute.SIZE, size);
            // Underline and strikeout are not face choices and are added as attributes: style 5
            // gives the bold face, underlined.
            if ((style & 4) != 0) {
                attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            }
            if ((style & 8) != 0) {
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            }
            nativeFont = face.deriveFont(attributes);
        }
        return nativeFont;
    }

    public Font getAwtFont() {
        return getNativeFont();
    }

    public Font getFont() {
        return getNativeFont();
    }

    @Override
    public synchronized void dispose() {
        nativeFont = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FontDescriptor)) {
            return false;
        }
        FontDescriptor other = (FontDescriptor) obj;
        // All six settings must match, so fonts that differ only in charset are not equal.
        return other.family.equals(family) && other.size == size && other.style == style && other.unit == unit
                && other.gdiCharSet == gdiCharSet && other.gdiVerticalFont == gdiVerticalFont;
    }

    @Override
    public int hashCode() {
        // Charset and vertical flag are left out of the hash, which still agrees with equals
        // because equal fonts share the four fields used.
        return family.hashCode() ^ Float.floatToIntBits(size) ^ (style << 16) ^ unit;
    }

    @Override
    public String toString() {
        // Masking prints the charset unsigned, so byte -1 shows as 255; style is not part of the
        // text.
        return "[Font: Name=" + getName() + ", Size=" + size + ", Units=" + unit + ", GdiCharSet=" + (gdiCharSet & 0xFF)
                + ", GdiVerticalFont=" + gdiVerticalFont + "]";
    }
}
