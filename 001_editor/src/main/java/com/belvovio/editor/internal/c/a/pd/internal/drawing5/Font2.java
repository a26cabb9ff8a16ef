package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.BrowsableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.FontRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.units.ImageConverter;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.FontStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Pattern;

@MarkerAttribute
public final class Font2 implements Disposable, ICloneable2, Cloneable {
    private Font font;
    private final FontFamily descriptor;
    private String name;
    private int unit;
    private float emSize;
    private char gdiCharSet;
    private boolean gdiVerticalFont;
    private final Map<TextAttribute, Object> attributes;
    private String gdiFamily;
    private boolean disposed;
    static float[] defaults;
    // GDI character set identifiers
    private static final char CHARSET_00 = '\u0000';
    private static final char CHARSET_01 = '\u0001';
    private static final char CHARSET_02 = '\u0002';
    private static final char CHARSET_A1 = '\u00a1';
    private static final char CHARSET_A2 = '\u00a2';
    private static final char CHARSET_A3 = '\u00a3';
    private static final char CHARSET_86 = '\u0086';
    private static final char CHARSET_82 = '\u0082';
    private static final char CHARSET_CC = '\u00cc';
    private static final char CHARSET_88 = '\u0088';
    private static final char CHARSET_4D = '\u004d';
    private static final char CHARSET_80 = '\u0080';
    private static final char CHARSET_B1 = '\u00b1';
    private static final char CHARSET_B2 = '\u00b2';
    private static final char CHARSET_81_ALT = '\u0081';
    private static final char CHARSET_81 = '\u0081';
    private static final char CHARSET_DE = '\u00de';
    private static final char CHARSET_BA = '\u00ba';
    private static final char CHARSET_EE = '\u00ee';
    private static final char CHARSET_FF = '\u00ff';

    private Font2(final Font font) {
        this.unit = 3;
        this.name = null;
        this.emSize = 0.0f;
        this.gdiCharSet = '\u0001';
        this.gdiVerticalFont = false;
        this.attributes = new HashMap<TextAttribute, Object>();
        this.disposed = false;
        this.font = font;
        this.descriptor = toDescriptor(font.getFamily());
        this.emSize = GraphicsUtils.unitConversion(2, 3, font.getSize());
        this.name = this.font.getName();
    }

    public Font getFont() {
        if (this.disposed) {
            throw new ArgumentException2("Parameter is invalid");
        }
        return this.font;
    }

    public Font2(final Font2 font, final int style) {
        this.unit = 3;
        this.name = null;
        this.emSize = 0.0f;
        this.gdiCharSet = '\u0001';
        this.gdiVerticalFont = false;
        this.attributes = new HashMap<TextAttribute, Object>();
        this.disposed = false;
        this.font = font.getFont().deriveFont((Map)applyStyles((Map)font.getFont().getAttributes(), style, true));
        this.unit = font.unit;
        this.descriptor = font.descriptor;
        this.gdiCharSet = font.gdiCharSet;
        this.name = font.getName();
        this.gdiVerticalFont = font.isGdiVerticalFont();
        this.emSize = font.emSize;
    }

    static Font2 convertToUnit(final Font2 font, final int newUnit, final float oldUnitSize) {
        final Font2 result = (Font2)font.deepClone();
        double newSize = 0.0;
        if (GraphicsUtils.unitPixelOrDisplay(newUnit)) {
            result.emSize = GraphicsUtils.changeUnitOfValue(2, font.getUnit(), oldUnitSize, result.font.getSize());
            newSize = result.emSize;
        }
        else if (newUnit == 3) {
            if (GraphicsUtils.unitPixelOrDisplay(font.getUnit())) {
                newSize = GraphicsUtils.changeUnitOfValue(2, newUnit, oldUnitSize, result.font.getSize());
                result.emSize = (float)newSize;
            }
            else {
                final Font2 font2 = new Font2(result.getName(), result.getEmSize(), 0);
                newSize = GraphicsUtils.changeUnitOfValue(font.getUnit(), 2, oldUnitSize, font2.getPointSize());
                result.emSize = (float)newSize;
            }
        }
        else if (newUnit == 6) {
            if (GraphicsUtils.unitPixelOrDisplay(font.getUnit())) {
                newSize = GraphicsUtils.changeUnitOfValue(2, newUnit, oldUnitSize, result.font.getSize());
                result.emSize = (float)newSize;
            }
            else if (font.getUnit() == 6) {
                newSize = GraphicsUtils.changeUnitOfValue(2, newUnit, oldUnitSize, result.getEmSize());
                result.emSize = (float)newSize;
            }
            else if (font.getUnit() == 3) {
                final Font2 font2 = new Font2(result.getName(), result.getEmSize(), 0);
                newSize = GraphicsUtils.changeUnitOfValue(2, 3, GraphicsUtils.getSystemDpiY(), font2.getPointSize());
                result.emSize = (float)newSize;
            }
        }
        else if (newUnit == 5) {
            if (GraphicsUtils.unitPixelOrDisplay(font.getUnit())) {
                newSize = GraphicsUtils.changeUnitOfValue(2, newUnit, oldUnitSize, result.font.getSize());
                result.emSize = (float)newSize;
            }
            else if (font.getUnit() == 3) {
                new Font2(result.getName(), result.getEmSize(), 0);
                newSize = GraphicsUtils.changeUnitOfValue(6, newUnit, oldUnitSize, result.getEmSize());
                result.emSize = (float)newSize;
            }
            else if (font.getUnit() == 6) {
                final Font2 font2 = new Font2(result.getName(), result.getEmSize(), 0);
                result.emSize = GraphicsUtils.unitConversion(2, 6, font2.getPointSize() * GraphicsUtils.getSystemDpiY());
            }
        }
        else {
            newSize = GraphicsUtils.unitConversion(2, newUnit, result.font.getSize());
            result.emSize = GraphicsUtils.unitConversion(2, font.getUnit(), (float)newSize);
        }
        result.attributes.put(TextAttribute.SIZE, new Float(newSize));
        result.font = result.descriptor.getFace(0).deriveFont(result.attributes);
        return result;
    }

    float getDesignSize() {
        if (this.unit == 6) {
            return this.getEmSize();
        }
        final float emToPx = GraphicsUtils.unitConversion(6, 4, GraphicsUtils.getSystemDpiY());
        final float designedEm = (float)((double)this.toPixels(GraphicsUtils.getSystemDpiY()) / this.getLineRatio());
        return designedEm / emToPx;
    }

    static Font2 rescale(final Canvas graphics, final Font2 font) {
        return rescale(graphics, font, graphics.getPageUnit());
    }

    static Font2 rescale(final Canvas graphics, final Font2 font, final int newUnit) {
        final Font2 result = (Font2)font.deepClone();
        final float oldUnitSize = result.emSize;
        final float newSize = (float)(double)GraphicsUtils.changeUnitOfValue(font.getUnit(), newUnit, graphics.getDpiY(), oldUnitSize);
        result.attributes.put(TextAttribute.SIZE, new Float(newSize));
        result.font = result.descriptor.getFace(0).deriveFont(result.attributes);
        result.emSize = newSize;
        result.unit = graphics.getPageUnit();
        return result;
    }

    public Font2(final FontFamily descriptor, final float emSize) {
        this(descriptor, emSize, 0, 3, '\u0001', false);
    }

    private Font2(final FontFamily descriptor, final float emSize, final ValueHolder<Integer> style) {
        this(descriptor, emSize, (int)style.value, 3, '\u0001', false);
    }

    private Font2(final FontFamily descriptor, final float emSize, final int unit) {
        this(descriptor, emSize, 0, unit, '\u0001', false);
    }

    public Font2(final FontFamily descriptor, final float emSize, final int style, final int unit) {
        this(descriptor, emSize, style, unit, '\u0001', false);
    }

    public Font2(final FontFamily descriptor, final float emSize, final int style, final int unit, final char gdiCharSet) {
        this(descriptor, emSize, style, unit, gdiCharSet, false);
    }

    public Font2(final FontFamily fontDescriptor, final float emSize, final int style, final int unit, final char gdiCharSet, final boolean gdiVerticalFont) {
        this.unit = 3;
        this.name = null;
        this.emSize = 0.0f;
        this.gdiCharSet = '\u0001';
        this.gdiVerticalFont = false;
        this.attributes = new HashMap<TextAttribute, Object>();
        this.disposed = false;
        if (fontDescriptor == null) {
            throw new ArgumentNullException2("family");
        }
        this.descriptor = (FontFamily)fontDescriptor;
        this.init(this.descriptor.getName(), this.descriptor.getFace(0), emSize, style, unit, gdiCharSet, gdiVerticalFont, false);
    }

    static Font createFont(final String familyName, final float emSize, final FontRegistry fontRegistry) {
        String name = familyName;
        Font result = fontRegistry.getFont(name);
        if (result == null) {
            name = FontFamily.getGenericFamilyName(1);
            result = new SystemFontCollection().getFont(name);
        }
        final int[] unit = { 3 };
        final char[] gdiCharSet = { '\u0001' };
        final boolean[] vertical = { false };
        final Map<TextAttribute, Object>[] attributes = new Map[] { null };
        final float[] fontSize = { emSize };
        final Font[] resultFont = { null };
        final String[] fontFamily = { name };
        try {
            configure(name, result, emSize, 0, 3, '\u0001', false, unit, gdiCharSet, vertical, attributes, fontSize, resultFont, fontFamily);
        }
        catch (ArgumentException2 ae) {
            return createFont(FontFamily.getGenericFamilyName(1), emSize, fontRegistry);
        }
        return resultFont[0];
    }

    // Results are returned through the single-element "Out" arrays.
    private static void configure(final String familyName, final Font baseFont, final float emSize, final int style, final int unit, final char gdiCharSet, final boolean vertical, final int[] unitOut, final char[] charsetOut, final boolean[] verticalOut, final Map<TextAttribute, Object>[] attributeOut, final float[] sizeOut, final Font[] fontOut, final String[] fontFamilyOut) {
        if (Float.isNaN(emSize) || Float.isInfinite(emSize) || emSize <= 0.0f) {
            throw new ArgumentException2("Parameter 'emSize' is invalid");
        }
        if (unit == 1) {
            throw new ArgumentException2("Parameter 'unit' cannot be Graphics.Display");
        }
        if (!FontFamily.isStyleAvailable(familyName, baseFont, style)) {
            throw new ArgumentException2("Font '" + familyName + "' does not support style '" + EnumBase.getName(FontStyle2.class, style) + "'");
        }
        unitOut[0] = unit;
        charsetOut[0] = gdiCharSet;
        verticalOut[0] = vertical;
        attributeOut[0] = new HashMap<TextAttribute, Object>();
        attributeOut[0].put(TextAttribute.FAMILY, familyName);
        attributeOut[0].put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        attributeOut[0].put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        sizeOut[0] = emSize;
        double newSize = sizeOut[0];
        if (unitOut[0] != 2) {
            newSize = GraphicsUtils.unitConversion(unitOut[0], 2, sizeOut[0]);
        }
        attributeOut[0].put(TextAttribute.SIZE, new Float(newSize));
        applyStyles(attributeOut[0], style, false);
        fontOut[0] = baseFont.deriveFont((Map)attributeOut[0]);
        if (!fontOut[0].getFamily().matches(Pattern.quote(familyName))) {
            attributeOut[0].remove(TextAttribute.FAMILY);
            fontOut[0] = baseFont.deriveFont((float)newSize).deriveFont((Map)attributeOut[0]);
        }
        fontFamilyOut[0] = fontOut[0].getName();
    }

    private void init(final String fontFamily, final Font baseFont, final float emSize, final int style, final int unit, final char gdiCharSet, final boolean vertical, final boolean mapFamily) {
        if (Float.isNaN(emSize) || Float.isInfinite(emSize) || emSize <= 0.0f) {
            throw new ArgumentException2("Parameter 'emSize' is invalid");
        }
        if (unit == 1) {
            throw new ArgumentException2("Parameter 'unit' cannot be Graphics.Display");
        }
        if (!FontFamily.isStyleAvailable(fontFamily, baseFont, style)) {
            throw new ArgumentException2("Font '" + fontFamily + "' does not support style '" + EnumBase.getName(FontStyle2.class, style) + "'");
        }
        this.unit = unit;
        this.gdiCharSet = gdiCharSet;
        this.gdiVerticalFont = vertical;
        this.attributes.put(TextAttribute.FAMILY, fontFamily);
        this.attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        this.attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        this.emSize = emSize;
        double newSize = this.emSize;
        if (this.unit != 2) {
            newSize = GraphicsUtils.unitConversion(this.unit, 2, this.emSize);
        }
        this.attributes.put(TextAttribute.SIZE, new Float(newSize));
        applyStyles(this.attributes, style, false);
        this.font = baseFont.deriveFont((Map)this.attributes);
        String pattern = this.descriptor.getName();
        pattern = Pattern.quote(pattern);
        if (!this.font.getFamily().matches(pattern)) {
            this.attributes.remove(TextAttribute.FAMILY);
            this.font = baseFont.deriveFont((float)newSize).deriveFont((Map)this.attributes);
        }
        this.name = this.font.getName();
    }

    public Font2(final String familyName, final float emSize) {
        this(familyName, emSize, 0, 3, '\u0001', false);
    }

    private Font2(final String familyName, final float emSize, final ValueHolder<Integer> style) {
        this(familyName, emSize, (int)style.value, 3, '\u0001', false);
    }

    private Font2(final String familyName, final float emSize, final int unit) {
        this(familyName, emSize, 0, unit, '\u0001', isGdiName(familyName));
    }

    public Font2(final String familyName, final float emSize, final int style, final int unit) {
        this(familyName, emSize, style, unit, '\u0001', false);
    }

    public Font2(final String familyName, final float emSize, final int style, final int unit, final char gdiCharSet) {
        this(familyName, emSize, style, unit, gdiCharSet, false);
    }

    public Font2(final String familyName, final float emSize, final int style, final int unit, final char gdiCharSet, final boolean vertical) {
        this(toDescriptor(familyName), emSize, style, unit, gdiCharSet, vertical);
    }

    public Font2(final String familyName, final float emSize, final String gdiFamily) {
        this(familyName, emSize);
        this.gdiFamily = gdiFamily;
    }

    static FontFamily toDescriptor(final String familyName) {
        try {
            return new FontFamily(familyName);
        }
        catch (Exception e) {
            return FontFamily.getDefault();
        }
    }

    private static boolean isGdiName(final String familyName) {
        return familyName != null && familyName.length() > 0 && familyName.charAt(0) == '@';
    }

    @Override
    public void dispose() {
        this.font = null;
        this.disposed = true;
    }

    @Override
    public Object deepClone() {
        return this.cloneObject();
    }

    @Override
    public boolean equals(final Object obj) {
        final Font2 other = (obj instanceof Font2) ? ((Font2)obj) : null;
        return other != null && this.getFont().equals(other.getFont());
    }

    @Override
    public int hashCode() {
        return this.getFont().hashCode();
    }

    public boolean isBold() {
        return this.getFont().isBold();
    }

    public FontFamily getDescriptor() {
        return this.descriptor;
    }

    public char getGdiCharSet() {
        return this.gdiCharSet;
    }

    public boolean isGdiVerticalFont() {
        return this.gdiVerticalFont;
    }

    public int getHeight() {
        this.getDescriptor();
        return FontFamily.metricsGraphics.getFontMetrics(this.getFont()).getHeight();
    }

    public float getPixelSize() {
        return this.toPixels(GraphicsUtils.getSystemDpiY());
    }

    public float toPixels(final float orgSize) {
        float ratio = 1.0f;
        ratio = GraphicsUtils.unitConversion(this.unit, 4, this.emSize);
        return this.getLineRatio() * ratio * orgSize;
    }

    private float getLineRatio() {
        final FontFamily d = this.getDescriptor();
        final float lineSpacing = (float)((double)d.getLineSpacingFor(this.getStyle()) / d.getEmHeight(this.getStyle()));
        return lineSpacing;
    }

    public float getSizeOn(final Canvas graphics) {
        if (graphics == null) {
            throw new ArgumentNullException2("graphics");
        }
        float gemSize = graphics.getDpiY();
        final int the_unit = graphics.getPageUnit();
        if (the_unit != 2 && the_unit != 1 && this.unit != 2 && this.unit != 0) {
            gemSize = GraphicsUtils.unitConversion(2, graphics.getPageUnit(), graphics.getDpiY());
        }
        return this.toPixels(gemSize);
    }

    public boolean isItalic() {
        return this.getFont().isItalic();
    }

    public String getName() {
        return this.name;
    }

    public float getEmSize() {
        return this.emSize;
    }

    public float getPointSize() {
        if (this.unit == 3) {
            return this.getEmSize();
        }
        final float ptToPx = GraphicsUtils.unitConversion(3, 4, GraphicsUtils.getSystemDpiY());
        final float designedPx = this.toPixels(GraphicsUtils.getSystemDpiY());
        final float designedEm = (float)((double)designedPx / this.getLineRatio());
        return designedEm / ptToPx;
    }

    public boolean isStrikeout() {
        try {
            if (this.getFont().getAttributes().get(TextAttribute.STRIKETHROUGH) == TextAttribute.STRIKETHROUGH_ON) {
                return true;
            }
            return false;
        }
        catch (Exception e) {
            return false;
        }
    }

    public int getStyle() {
        int result = 0;
        if (this.isBold()) {
            result |= 1;
        }
        if (this.isItalic()) {
            result |= 2;
        }
        if (this.isUnderlined()) {
            result |= 4;
        }
        if (this.isStrikeout()) {
            result |= 8;
        }
        return result;
    }

    public boolean isUnderlined() {
        try {
            if (this.getFont().getAttributes().get(TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON) {
                return true;
            }
        }
        catch (Exception e) {
            return false;
        }
        return false;
    }

    public int getUnit() {
        return this.unit;
    }

    @BrowsableAttribute(browsable = false)
    public boolean hasGdiFamily() {
        return !StringUtil.isNullOrEmpty(this.gdiFamily);
    }

    @BrowsableAttribute(browsable = false)
    public String getGdiFamily() {
        return this.gdiFamily;
    }

    @Override
    public String toString() {
        return StringUtil.format(CultureInfo2.getInvariantCulture(), "[{0}: Name={1}, Size={2}, Units={3}, GdiCharSet={4}, GdiVerticalFont={5}]", new Object[] { this.getClass().getSimpleName(), this.descriptor.getName(), Float.valueOf(this.getEmSize()), Integer.valueOf(this.getUnit()), Integer.valueOf(this.getGdiCharSet()), Boolean.valueOf(this.isGdiVerticalFont()) });
    }

    public static Map applyStyles(final Map map, final int style, final boolean immutable) {
        Map newMap;
        if (immutable) {
            newMap = new Hashtable(map.size());
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    newMap.put(key, value);
                }
            }
        }
        else {
            newMap = map;
        }
        if ((style & 0x1) == 0x1) {
            newMap.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }
        else {
            newMap.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        }
        if ((style & 0x2) == 0x2) {
            newMap.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        }
        else {
            newMap.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }
        if ((style & 0x4) == 0x4) {
            newMap.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        }
        else {
            newMap.remove(TextAttribute.UNDERLINE);
        }
        if ((style & 0x8) == 0x8) {
            newMap.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
        }
        else {
            newMap.remove(TextAttribute.STRIKETHROUGH);
        }
        return newMap;
    }

    protected Object cloneObject() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int styleOf(final Font font) {
        int result = 0;
        final Map attributes = font.getAttributes();
        final Float weight = (Float)attributes.get(TextAttribute.WEIGHT);
        if (weight != null && weight >= TextAttribute.WEIGHT_BOLD) {
            result |= 0x1;
        }
        final Float posture = (Float)attributes.get(TextAttribute.POSTURE);
        if (posture != null && posture == TextAttribute.POSTURE_OBLIQUE) {
            result |= 0x2;
        }
        final Integer underline = (Integer)attributes.get(TextAttribute.UNDERLINE);
        if (underline != null && underline == TextAttribute.UNDERLINE_ON) {
            result |= 0x4;
        }
        final Boolean strikeout = (Boolean)attributes.get(TextAttribute.STRIKETHROUGH);
        if (strikeout != null && strikeout == TextAttribute.STRIKETHROUGH_ON) {
            result |= 0x8;
        }
        return result;
    }

    public static Font unwrap(final Font2 value) {
        if (value == null) {
            return null;
        }
        return value.getFont();
    }

    public static Font2 wrap(final Font value) {
        if (value == null) {
            return null;
        }
        return new Font2(value);
    }

    static {
        Font2.defaults = new float[] { 1.0f, 1.0f, 1.0f, ImageConverter.getDefaultFactor(), ImageConverter.getDefaultFactor(), ImageConverter.getDefaultFactor(), ImageConverter.getDefaultFactor() };
    }
}
