/*
 * Holds the resolved look of a run of text for rendering: its font settings, fill and line
 * formats, references to its effects, escapement, spacing, caps and strikethrough, and a font that
 * is built lazily. The first constructor makes a bare style from a presentation and a dpi value.
 * The second derives everything from a PortionFormatEffective and the slide, building the fill and
 * line inside a frame the size of the slide. getFont builds a FontInfo2 from the name, size and
 * style flags and caches it; changing the font name or size clears that cache. cloneSelf and
 * withFontSize return copies made by cloneDeep, and FontSettings2 carries name, size, bold, italic
 * and underline as a value that is copied between styles rather than shared.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class PortionStyle implements IGenericCloneable, Cloneable {

    /**
     * The portion constructor sets this to a copy of the slide size, and cloneDeep copies it again
     * so that clones do not share it.
     */
    public PointF3 effectList = new PointF3();
    /**
     * The presentation constructor registers this color with the Color2 context.
     */
    public final Color2 color = new Color2();
    private FontSettings2 fontSettings = new FontSettings2();

    private boolean hasShadow;
    private byte textCapType = 0;

    /**
     * Null means getFont must build the font again; setFontName and withFontSize reset it to null
     * when the name or size actually changes.
     */
    private FontInfo2 cachedFont = null;

    /**
     * Any non-zero escapement makes scaleFontSize shrink the size to 66 percent.
     */
    private short escapement;
    /**
     * Stays NaN until setCachedSize is called; nothing in this class reads it.
     */
    private float cachedSize = Float.NaN;
    private float spacing = 0.0F;
    /**
     * Used as the dpi value in scaleFontSize and getLineHeight; both constructors replace the
     * initial 576, with the given dpi or with 72.
     */
    private float pointSize = 576.0F;

    private LineStyle2 lineFormat;
    private ShapeFill fillFormat;

    private byte strikethroughType = 0;

    private byte charSet;
    private String savedFontName;
    /**
     * The setters copy into the existing Nullable instances, so only cloneDeep ever replaces these
     * objects.
     */
    private Nullable<Boolean> enabledFlag = new Nullable<Boolean>();
    private Nullable<Boolean> visibleFlag = new Nullable<Boolean>();
    private byte verticalAlign;
    /**
     * Holds the family id widened as unsigned, in the range 0 to 255.
     */
    private int fontFamilyId;
    private byte[] rawData;

    /**
     * Clones share the font manager, because cloneDeep leaves this field as the shallow copy.
     */
    private final FontManager fontFactory;

    public Portion portion;
    public PortionFormatEffective textFormat;
    boolean hasShape;
    final String defaultFont;
    ShapeFrame shapeFrame;
    IReflectionEffectiveData reflectionEffect;
    IGlowEffectiveData glowEffect;
    IOuterShadowEffectiveData outerShadow;
    IInnerShadowEffectiveData innerShadow;
    /**
     * Comes from the shape-level effect format and is consulted when no text-level outer shadow
     * exists.
     */
    IOuterShadowEffectiveData fallbackOuterShadow;
    IGlowEffectiveData fallbackGlow;
    IBaseSlide slide;

    private float[] charWidths;

    /**
     * The caller's defaultSettings are copied in rather than kept, so later edits on either side
     * do not affect the other.
     */
    public PortionStyle(Presentation presentation,
                        float dpi, PortionStyle.FontSettings2 defaultSettings) {
        defaultSettings.copyTo(this.fontSettings);
        this.hasShadow = false;
        this.escapement = (short) 0;
        this.fillFormat = new ShapeFill(Color2.getDefault().copy());
        this.fontFactory = presentation.getFontManager();
        this.defaultFont = presentation.getFontSettings().getDefaultRegularFont();
        this.pointSize = dpi;
        Color2.getContext().register(this.color);
    }

    /**
     * Every field that depends on the format is left at its default when textFormat is null: the
     * fill stays the default color, lineFormat stays null and no effects are set.
     */
    public PortionStyle(Portion portion, PortionFormatEffective textFormat, PortionStyle.FontSettings2 settings,
                        byte charSet, byte fontFamilyId, byte[] rawData, String defaultFont, PointF3 slideSize,
                        BaseSlide baseSlide, SenderFirstNameField initializer,
                        byte verticalAlign) {
        settings.copyTo(this.fontSettings);
        this.hasShadow = false;
        this.escapement = (short) 0;
        this.fillFormat = new ShapeFill(Color2.getDefault().copy());
        this.portion = portion;
        this.fontFactory = baseSlide.getParentPresentation().getFontManager();
        this.pointSize = 72.0f;
        this.savedFontName = settings.fontName;
        this.defaultFont = defaultFont;
        this.charSet = charSet;
        // Masking with 0xFF reads the byte as unsigned, so a byte of -1 becomes 255.
        this.fontFamilyId = (int) fontFamilyId & 0xFF;
        this.rawData = rawData;
        this.verticalAlign = verticalAlign;
        slideSize.copyTo(this.effectList);
        this.textFormat = textFormat;
        if (textFormat != null) {
            this.spacing = textFormat.getSpacing();
            this.textCapType = textFormat.getTextCapType();
            // Escapement is nudged 0.001 away from zero before rounding, so values sitting just
            // short of a rounding step move outward; the result is then narrowed to a short.
            this.escapement = TypeHelper.toShort(MathHelper.round(textFormat.getEscapement() +
                    ((textFormat.getEscapement() >= 0.0F) ? 0.001F : -0.001F)), 14);

            // A frame at the origin with the slide's size serves as the context for both fill and
            // line, and each context gets its own clone of it.
            ShapeFrame shapeFrame = new ShapeFrame(0, 0, slideSize.x, slideSize.y,
                    (byte) 0, (byte) 0, 0.0F);
            this.fillFormat = ShapeFill.fromEffectData(new ShapeContext3(shapeFrame.cloneT(), null,
                            null, baseSlide, initializer), textFormat.getFillFormat(),
                    (byte) 1, null);
            this.lineFormat = new LineStyle2(new ShapeContext3(shapeFrame.cloneT(), null, null,
                    baseSlide, initializer), textFormat.getLineFormat(), 0);
            // The strikethrough type is copied only when it is positive; otherwise it keeps 0.
            if(textFormat.getStrikethroughType() > 0) {
                this.strikethroughType = textFormat.getStrikethroughType();
            }
            this.outerShadow = textFormat.getEffectFormat().getOuterShadowEffect();
            this.fallbackOuterShadow = textFormat.shapeEffectFormat.getOuterShadowEffect();
            this.reflectionEffect = textFormat.getEffectFormat().getReflectionEffect();
            this.glowEffect = textFormat.getEffectFormat().getGlowEffect();
            this.fallbackGlow = textFormat.shapeEffectFormat.getGlowEffect();
            this.innerShadow = textFormat.getEffectFormat().getInnerShadowEffect();
            // hasShadow is set when either the text-level or the shape-level outer shadow exists.
            if(this.outerShadow != null || this.fallbackOuterShadow != null) {
                this.hasShadow = (this.outerShadow != null || this.fallbackOuterShadow != null);
                this.hasShadow = true;
            }
            // For shape text the reflection comes from the shape-level effects, and the enclosing
            // GeometryShape supplies the frame. The code dereferences the found shape, so this
            // path expects the portion to lie under a GeometryShape.
            if(textFormat.shapeText) {
                this.reflectionEffect = textFormat.shapeEffectFormat.getReflectionEffect();
                GeometryShape[] geometryShape = new GeometryShape[] { null };
                AncestorFinder.findAncestor(GeometryShape.class, portion, geometryShape);
                this.shapeFrame = geometryShape[0].getFrameData().getShapeFrame();
                this.hasShape = true;
            }
        }

        this.slide = baseSlide;
    }

    public final byte getVerticalAlign() {
        return this.verticalAlign;
    }

    public final short getEscapement() {
        return this.escapement;
    }

    public final ShapeFill getFillFormat() {
        return this.fillFormat;
    }

    public final void setFillFormat(ShapeFill fillFormat) {
        this.fillFormat = fillFormat;
    }

    public final LineStyle2 getLineFormat() {
        return this.lineFormat;
    }

    public final Color2 getFillColor() {
        return this.fillFormat.getForeColor();
    }

    public final void setFillColor(Color2 value) {
        // The whole fill is replaced with a solid fill holding a copy of value, so any gradient or
        // other earlier fill is dropped.
        this.fillFormat = new ShapeFill(value.copy());
    }

    /**
     * The text-level outer shadow is checked first, then the shape-level one, and a copy of the
     * default color is returned if neither exists. Both casts expect OuterShadowEffectiveData.
     */
    public final Color2 getShadowColor() {

        if (this.outerShadow!=null) {
            return ((OuterShadowEffectiveData)this.outerShadow).getColorValue();
        }

        if (this.fallbackOuterShadow!=null) {
            return ((OuterShadowEffectiveData)this.fallbackOuterShadow).getColorValue();
        }

        return Color2.getDefault().copy();
    }

    public final Color2 getTextColor() {
        return getFillColor();
    }


    public final boolean isBold() {
        return this.fontSettings.bold;
    }

    public final boolean isItalic() {
        return this.fontSettings.italic;
    }

    public final boolean hasShadow() {
        return this.hasShadow;
    }

    private boolean flagSet;

    final boolean getFlag() {
        return this.flagSet;
    }

    final void setFlag(boolean value) {
        this.flagSet = value;
    }

    public final boolean isUnderline() {
        return this.fontSettings.underline;
    }

    public final byte getTextCapTypeValue() {
        return this.textCapType;
    }

    public final byte getStrikethroughTypeValue() {
        // Asserts that -1 is never stored as the strikethrough type.
        Debug2.assertCondition(this.strikethroughType != -1);
        return this.strikethroughType;
    }

    public final void setStrikethroughType(byte value) {
        this.strikethroughType = value;
    }

    public final short getFontSizeRounded() {
        return TypeHelper.toShort(this.fontSettings.size, 13);
    }

    public final float getFontSize() {
        return this.fontSettings.size;
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final String getFontName() {
        return this.fontSettings.fontName;
    }

    /**
     * Sets the font name.
     */
    public final void setFontName(String value) {
        // The cached font is cleared only when the new name differs from the current one, so
        // setting the same name keeps the font that was already built.
        if (!StringHelper.areEqual(this.fontSettings.fontName, value)) {
            this.cachedFont = null;
        }
        this.fontSettings.fontName = value;
    }

    public final byte getCharSet() {
        return this.charSet;
    }

    public final int getFontFamilyId() {
        return this.fontFamilyId;
    }

    public final byte[] getRawData() {
        return this.rawData;
    }

    public final float[] getCharWidths() {
        return this.charWidths;
    }

    public final void setCharWidths(float[] value) {
        this.charWidths = value;
    }

    public final Nullable<Boolean> getEnabledFlag() {
        return this.enabledFlag;
    }

    public final void setEnabledFlag(Nullable<Boolean> value) {
        (value).copyTo(this.enabledFlag);
    }

    public final Nullable<Boolean> getVisibleFlag() {
        return this.visibleFlag;
    }

    public final void setVisibleFlag(Nullable<Boolean> value) {
        (value).copyTo(this.visibleFlag);
    }

    /**
     * Clones this instance.
     */
    public final PortionStyle cloneSelf() {
        return (PortionStyle) this.cloneDeep();
    }

    /**
     * Returns a copy of this style with the given font size.
     */
    public final PortionStyle withFontSize(float fontSize) {
        // Always returns a new copy. When the size differs, the copy gets the new size and loses
        // its cached font; otherwise it is a plain deep copy.
        if (this.fontSettings.size != fontSize) {
            PortionStyle clone = (PortionStyle) this.cloneDeep();
            clone.fontSettings.size = fontSize;
            clone.cachedFont = null;
            return clone;
        }
        return this.cloneSelf();
    }



    /**
     * Gets the cached size.
     */
    final float getCachedSize() {
        return this.cachedSize;
    }

    /**
     * Sets the cached size.
     */
    final void setCachedSize(float value) {
        this.cachedSize = value;
    }

    /**
     * Gets the name of the saved font.
     */
    final String getSavedFontName() {
        return this.savedFontName;
    }

    /**
     * Determines whether this instance has saved font name.
     */
    final boolean hasSavedFontName() {
        // True only when a saved name exists and differs from the current font name.
        return (this.savedFontName != null)
                && !StringHelper.areEqual(this.savedFontName, this.fontSettings.fontName);
    }

    /**
     * Pairs with restoreFontName: this stores the current name and switches to fontName, and
     * restore switches back. Calling restore without a prior save falls back to the name the
     * portion constructor saved, or to null.
     */
    final void saveFontName(String fontName) {
        this.savedFontName = this.fontSettings.fontName;
        this.fontSettings.fontName = fontName;
    }

    final void restoreFontName() {
        this.fontSettings.fontName = this.savedFontName;
    }

    /**
     * The font is built once, with its size from scaleFontSize(pointSize) and small caps when
     * textCapType is 1. If that throws a RuntimeException, the build is retried with Arial and the
     * plain style flags, without resolveCharSet.
     */
    final FontInfo2 getFont() {
        if (cachedFont == null) {
            float size = scaleFontSize(this.pointSize);
            boolean smallCaps = this.textCapType == 1;
            try {
                cachedFont = fontFactory.createFont(this.getFontName(),
                        this.charSet, this.fontFamilyId, size, FontStyleHelper.resolveCharSet(this.getFontName(), getFontStyleFlags()), smallCaps);
            }
            catch (RuntimeException ex)
            {
                MiscUtils.ignoreException(ex);

                cachedFont = fontFactory.createFont("Arial",
                        this.charSet, this.fontFamilyId, size, getFontStyleFlags(), smallCaps);
            }
        }

        return cachedFont;
    }

    /**
     * Determines whether the font manager can find the given font.
     */
    final boolean isFontAvailable(String fontName) {
        return fontFactory.findFont(fontName) != null;
    }

    final float getLineHeight() {
        // The height is 1.2 times the font size, scaled by pointSize over 72; for example, 24 pt
        // at a pointSize of 72 gives 28.8.
        return ((this.getFontSize() * 1.2F) * this.pointSize) / 72.0F;
    }

    final float getScaledSize() {
        return this.scaleFontSize(this.pointSize);
    }

    final float scaleFontSize(float dpi) {
        float ratio = (this.getEscapement() == 0) ? 1.0F : 0.66F;
        // With no escapement, 24 pt at dpi 72 gives 24 * 72 / 96 = 18; with an escapement it gives
        // 24 * 0.66 * 72 / 96 = 11.88.
        return ((this.getFontSize() * ratio) * dpi) / 96.0F;
    }

    /**
     * The family is looked up from the font name, then from Arial. If both fail, half the height
     * of the cached font's data is returned. Otherwise the line height is scaled by getDescent4
     * over the em size for the current style flags, and half of that result is returned.
     */
    final float getAscent() {
        PlatformFontFamily fontFamily;
        try {
            fontFamily = new PlatformFontFamily(this.getFontName());
        }
        catch (RuntimeException ex)
        {
            MiscUtils.ignoreException(ex);
            try {
                fontFamily = new PlatformFontFamily("Arial");
            }
            catch (RuntimeException ex1) {
                MiscUtils.ignoreException(ex1);
                return this.getFont().getFontData().getHeight() / 2.0F;
            }
        }

        int style = this.getFontStyleFlags();
        float ascent = (this.getLineHeight() * fontFamily.getDescent4(style)) / fontFamily.getEmSize(style);
        fontFamily.ensureInitialized();
        return ascent / 2.0F;
    }

    final int getFontStyleFlags() {
        // The flags are bits: bold is 1, italic is 2 and underline is 4. Bold with underline gives
        // 5.
        int flags = 0;
        if (this.isBold()) {
            flags |= 0x01;
        }
        if (this.isItalic()) {
            flags |= 0x02;
        }
        if (this.isUnderline()) {
            flags |= 0x04;
        }
        return flags;
    }

    final boolean hasReflection() {
        return this.reflectionEffect != null;
    }

    final boolean hasGlow() {
        return this.glowEffect != null || this.fallbackGlow != null;
    }

    final boolean hasInnerShadow() {
        return this.innerShadow != null;
    }

    final boolean hasOuterShadow() {
        // Only the shape-level outer shadow is checked here; hasShadow covers the text-level one
        // as well.
        return this.fallbackOuterShadow != null;
    }

    protected Object cloneDeep() {
        try {
            // The shallow clone is followed by replacing the mutable parts: the line, fill, font
            // settings, flags and effectList. The cached font, the effect references, portion,
            // fontFactory, charWidths and rawData stay shared with the original.
            PortionStyle copy = (PortionStyle) super.clone();
            if (this.lineFormat != null) {
                copy.lineFormat = this.lineFormat.deepCopy();
            }

            if (this.fillFormat != null) {
                copy.fillFormat = this.fillFormat.copy();
            }
            if (this.fontSettings != null) {
                copy.fontSettings = this.fontSettings.copy();
            }

            if (this.cachedFont != null)
            {
                copy.cachedFont = this.cachedFont;
            }
            if (this.savedFontName != null) {
                copy.savedFontName = new String(this.savedFontName);
            }
            if (this.enabledFlag != null) {
                copy.enabledFlag = this.enabledFlag.copy();
            }

            if (this.visibleFlag != null)
            {
                copy.visibleFlag = this.visibleFlag.copy();
            }
            if (this.effectList != null)
            {
                copy.effectList = this.effectList.copy();
            }

            return copy;
        }
        catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; the checked
            // exception is only wrapped in IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object cloneT() {
        return this.cloneSelf();
    }

    /**
     * A mutable value object for the font name, size, bold, italic and underline. copy and both
     * clone methods create a new instance, and equality and hashing cover all five fields.
     */
    static class FontSettings2 extends PropertyBase {
        public String fontName;
        public float size;
        public boolean bold;
        public boolean italic;
        public boolean underline;

        public FontSettings2() {
        }

        /**
         * The size is taken from the format only while it is still NaN, but bold and italic are
         * overwritten whenever a format is given. "arial black" with no explicit typeface then
         * clears bold.
         */
        public final void applyFrom(PortionFormatEffective format, String typefaceName) {
            if (format != null) {
                if (SingleUtils.isNaN(size)) {
                    size = format.getFontSize();
                }
                bold = format.getFontBold();
                italic = format.getFontItalic();
            }
            if (typefaceName == null && "arial black".equals(StringHelper.toLowerCase(fontName))) {
                this.bold = false;
            }
        }
        public void copyTo(FontSettings2 target) {
            target.fontName = fontName;
            target.size = size;
            target.bold = bold;
            target.italic = italic;
            target.underline = underline;
        }
        public FontSettings2 copy() {
            FontSettings2 dest = new FontSettings2();
            this.copyTo(dest);
            return dest;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsState(FontSettings2 obj) {
            return (ObjectHelper.areEqual(obj.fontName, fontName)
                    && obj.size == size && obj.bold == bold && obj.italic == italic && obj.underline == underline);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equalsState compares, so equal settings produce the
            // same hash.
            return HashUtil.hash(new Object[]{
                    this.fontName, this.size, this.bold, this.italic, this.underline
            });
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.areSame(null, obj))
                return false;

            if (ObjectHelper.areSame(this, obj))
                return true;

            if ((!(obj instanceof FontSettings2))) {
                return false;
            }
            return equalsState((FontSettings2) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((FontSettings2) target);
        }
    }
}
