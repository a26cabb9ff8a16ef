/*
 * Wraps a java.awt.Font together with the requested size, unit, family, character-set byte and
 * vertical flag. The main constructors validate their input in init, which converts the size into
 * unit 2 when another unit is given, applies the style flags and derives the AWT font from the
 * family's font for that style. The style queries read the AWT font's attributes back, and
 * getStyle packs them into the flag bits. After dispose, getFont throws, so equals, hashCode and
 * the bold and italic queries throw too. withAttributes and withEmSize build copies through clone
 * and then replace the AWT font.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.i.internal.render.ColorMatrixHelper;
import com.belvovio.editor.internal.fonts4.FontFactory;
import com.belvovio.editor.internal.drawing5.FontUtils;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public final class DrawingFont implements DeepCloneable, IDisposable, Cloneable 
{
    private int unit;
    private final FontFamily family;
    private String fontName;
    private float emSize;
    private Font font;
    private byte gdiCharSet;
    private boolean vertical;
    private boolean disposed;
    
    
    /**
     * Copies another font but derives its AWT font with new style flags. It skips init, so neither
     * the size nor the style is validated here; the defaults set first are all overwritten by the
     * source's values.
     */
    public DrawingFont(DrawingFont font, int newstyle) 
    {
        this.unit = 3;
        this.fontName = null;
        this.emSize = 0.0F;
        this.gdiCharSet = 1;
        this.vertical = false;
        this.disposed = false;

        // Goes through getFont on the source, so copying a disposed font throws ArgumentException.
        this.font = font.getFont().deriveFont(FontUtils.applyStyleFlags(font.getFont().getAttributes(), newstyle, true));
        this.unit = font.unit;
        this.family = font.family;
        this.gdiCharSet = font.gdiCharSet;
        this.fontName = font.getFontName();
        this.vertical = font.isVertical();
        this.emSize = font.emSize;
    }
    
    public DrawingFont(FontFamily family, float emSize) 
    {
        // Defaults to style 0, unit 3, character set 1 and not vertical.
        this(family, emSize, 0, 3, (byte) 1, false);
    }
    
    public static DrawingFont createFont(String name, float emSize, int style)
    {
        // The vertical flag comes from the name itself: "@Name" gives true, and the '@' is still
        // part of the name handed to FontFactory.createFontFace.
        return new DrawingFont(name, emSize, style, 3, (byte) 1, isVerticalName(name));
    }

    public DrawingFont(FontFamily family, float emSize, int style, int unit, byte gdiCharSet, boolean vertical) 
    {
        this.unit = 3;
        this.fontName = null;
        this.emSize = 0.0F;
        this.gdiCharSet = 1;
        this.vertical = false;
        this.disposed = false;

        // Checked here because init calls methods on family.
        if (family == null) 
            throw new ArgumentNullException("family");
        this.family = family;
        
        this.init(this.family, emSize, style, unit, gdiCharSet, vertical, false);
    }

    public DrawingFont(String familyName, float emSize, int style, int unit, byte gdiCharSet, boolean vertical) {
        this(FontFactory.createFontFace(familyName), emSize, style, unit, gdiCharSet, vertical);
    }

    public boolean isBold2() 
    {
        return this.getFont().isBold();
    }

    public FontFamily getFamily() 
    {
        return this.family;
    }

    public byte getGdiCharSet() 
    {
        return this.gdiCharSet;
    }

    public boolean isVertical() 
    {
        return this.vertical;
    }

    public boolean isItalic2() 
    {
        return this.getFont().isItalic();
    }

    public String getFontName() 
    {
        return this.fontName;
    }

    public float getEmSize() 
    {
        return this.emSize;
    }

    /**
     * Any exception, including the one getFont throws after dispose, makes this report false.
     */
    public boolean isStrikeout() 
    {
        try 
        {
            return this.getFont().getAttributes().get(TextAttribute.STRIKETHROUGH) == TextAttribute.STRIKETHROUGH_ON;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    // style flags: 1 bold, 2 italic, 4 underline, 8 strikeout
    public int getStyle() {
        // For example, a bold italic underlined font gives 1 | 2 | 4 = 7. After dispose, isBold2
        // throws before the other checks are reached.
        int res = 0;
        if (this.isBold2()) {
            res |= 1;
        }

        if (this.isItalic2()) {
            res |= 2;
        }

        if (this.isUnderline()) {
            res |= 4;
        }

        if (this.isStrikeout()) {
            res |= 8;
        }

        return res;
    }

    public boolean isUnderline() 
    {
        try 
        {
            return this.getFont().getAttributes().get(TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON;
        }
        catch (Exception ex) 
        {
            return false;
        }
    }

    public int getUnit() 
    {
        return this.unit;
    }

    @Override
    public Object deepClone() 
    {
        return this.cloneFont();
    }

    @Override
    public void dispose() 
    {
        // Sets the flag so that later getFont calls throw rather than return null.
        this.font = null;
        this.disposed = true;
    }

    @Override
    public boolean equals(Object o) 
    {
        // Only the AWT fonts are compared, so emSize, unit, vertical and character set play no
        // part; two fonts given in different units that convert to the same AWT size are equal.
        DrawingFont that = o instanceof DrawingFont ? (DrawingFont)o : null;
        return that != null && this.getFont().equals(that.getFont());
    }

    @Override
    public int hashCode() 
    {
        // Based on the same AWT font as equals, so equal fonts hash alike.
        return this.getFont().hashCode();
    }

    @Override
    public String toString() 
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[Font: Name=").append(this.getFontName());
        sb.append(", Size=").append(this.getEmSize());
        sb.append(", Style=").append(this.getStyle());
        sb.append(", Units=").append(this.getUnit()).append(']');
        return sb.toString();
    }

    /**
     * Object.clone is shallow, so the copy shares the family and AWT font references with this
     * instance. Cloneable is implemented, which means the exception is not expected and is only
     * rethrown as unchecked.
     */
    protected Object cloneFont() 
    {
        try 
        {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) 
        {
            throw new IllegalStateException(ex);
        }
    }

    public Font getFont() 
    {
        // Callers must not use a font after dispose; the check turns that into an exception.
        if (this.disposed) 
        {
            throw new ArgumentException("Parameter is invalid");
        }
        return this.font;
    }

    /**
     * A clone is rebuilt with the old style, then its AWT font is replaced by the old AWT font
     * derived with newAttributes. emSize, unit and fontName stay those of oldFont even when the
     * new attributes change size or family.
     */
    public static DrawingFont withAttributes(DrawingFont oldFont, Map newAttributes) 
    {
        Font outFont = toAwtFont(oldFont);
        DrawingFont newFont = new DrawingFont((DrawingFont)oldFont.deepClone(), oldFont.getStyle());
        newFont.font = outFont.deriveFont(newAttributes);
        return newFont;
    }

    /**
     * The clone keeps family, name, character set and vertical flag; only emSize, unit and the AWT
     * size change, and the AWT size is set to emSize exactly as given.
     */
    public static DrawingFont withEmSize(DrawingFont oldFont, float emSize, int units) 
    {
        DrawingFont newFont = (DrawingFont)oldFont.deepClone();
        newFont.emSize = emSize;
        newFont.unit = units;
        newFont.font = oldFont.font.deriveFont(emSize);
        return newFont;
    }

    private void init(FontFamily family, float emSize, int style, int unit, byte gdiCharSet, boolean vertical, boolean onlyFont) {
        // Rejects NaN, infinite, zero and negative sizes, unit 1, and styles the family does not
        // support, all before any field is assigned.
        if (Float.isNaN(emSize) || Float.isInfinite(emSize) || emSize <= 0.0F) {
            throw new ArgumentException("Parameter 'emSize' is invalid");
        } else if (unit == 1) {
            throw new ArgumentException("Parameter 'unit' cannot be Graphics.Display");
        } else if (!family.supportsStyle(style)) {
            throw new ArgumentException("Font '" + family.getFamilyName() + "' does not support style '" + Enum.getName(FontStyle2.class, style) + "'");
        } else {
            this.unit = unit;
            this.gdiCharSet = gdiCharSet;
            this.vertical = vertical;
            // Explicit regular posture and weight replace whatever the family's AWT font carries,
            // before the style flags are applied to the map.
            Map attributes = new HashMap<>();
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
            attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
            
            this.emSize = emSize;
            double size = (double)emSize;
            // the AWT font size is expressed in unit 2
            if (this.unit != 2)
                size = ColorMatrixHelper.convertUnits(this.unit, 2, size);
            
            // The converted double is narrowed to a Float for the AWT size attribute.
            attributes.put(TextAttribute.SIZE, new Float(size));
            attributes = FontUtils.applyStyleFlags(attributes, style, false);
            this.font = family.getAwtFont(style).deriveFont(attributes);
            // The name is read back from the derived AWT font, so it may differ from the name that
            // was requested.
            this.fontName = this.font.getName();
        }
    }

    /**
     * Null and empty names give false.
     */
    private static boolean isVerticalName(String familyName) {
        return familyName != null && familyName.length() > 0 && familyName.charAt(0) == '@';
    }

    /**
     * Returns null for a null source; for a disposed source it throws, as getFont does.
     */
    public static Font toAwtFont(DrawingFont source) {
        if (source == null) {
            return null;
        } else {
            return source.getFont();
        }
    }
}
