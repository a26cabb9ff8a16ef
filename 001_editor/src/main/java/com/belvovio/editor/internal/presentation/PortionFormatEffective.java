/*
 * Holds the resolved (effective) character formatting of a text portion, adding an options bit
 * field, a bookmark id and two hyperlinks on top of the base effective data. Instances are built
 * from a parent or base effective format, then overlaid with a PortionFormat whose set values
 * override the inherited ones. The options value 4294967295 marks "not set" both in resetDefaults
 * and in copyFromFormat's check. fromFormat picks an existing effective format by the kind of
 * owner the format belongs to, and bindSlide resolves an unset Latin font from the slide theme
 * before binding.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class PortionFormatEffective extends PortionFormatBase2<PortionFormat, PortionFormatEffective> implements IPortionFormatEffectiveData {
    @Override
    public final java.lang.String getBookmarkId() {
        return this.bookmarkId;
    }

    @Override
    public final IHyperlink getHyperlinkClick() {
        return this.hyperlinkClick;
    }

    @Override
    public final IHyperlink getHyperlinkMouseOver() {
        return this.hyperlinkMouseOver;
    }

    /**
     * Shared by all instances; it only guards the isEmpty check in copyFromFormat, not the rest of
     * the copy.
     */
    private static final java.lang.Object lock = new java.lang.Object();
    /**
     * Only the low 32 bits are compared against the all-ones mask, so a value with all of them set
     * is treated as unset.
     */
    long options;
    java.lang.String bookmarkId;
    Hyperlink hyperlinkClick;
    Hyperlink hyperlinkMouseOver;
    final long getOptions() {
        return this.options;
    }

    /**
     * Built once when the class is initialized and returned by fromFormat for detached portions or
     * formats without a parent, so every such caller shares this one instance.
     */
    private static final PortionFormatEffective defaultInstance = createDefault();

    /**
     * Returns an existing effective format rather than computing one: a portion with no immediate
     * parent gets the default, a portion with a run gets its run source's format, any other
     * portion or a paragraph gets its frame's defaultFormat, and a null parent gets the default.
     */
    static final PortionFormatEffective fromFormat(PortionFormat data) {
        IPresentationComponent parent = data.getParent_IPresentationComponent();
        if (!TypeHelper.isInstance2(parent, Portion.class)) {
            if (TypeHelper.isInstance2(parent, Paragraph.class)) {
                return ((Paragraph) parent).getFrame().getFormatData().defaultFormat;
            }
            if (parent == null) {
                return defaultInstance;
            }

            // Any owner that is neither a Portion, a Paragraph nor null is not handled and raises
            // an exception.
            throw new NotImplementedException();
        } else {
            Portion portion = (Portion) parent;
            if (portion.getParent_Immediate() == null) {
                return defaultInstance;
            }

            if (portion.getRun() != null) {
                return portion.getRun().getSource().getFormat();
            }

            return portion.getParagraph().getFrame().getFormatData().defaultFormat;
        }
    }

    /**
     * Default for text with no other source: 18-point font, 12-point minimum kerning size, and
     * fresh fill and underline fill formats.
     */
    static final PortionFormatEffective createDefault() {
        PortionFormatEffective instance = new PortionFormatEffective();
        instance.fillFormat = FillFormatEffectiveDataImpl.createInstance();
        instance.underlineFillFormat = FillFormatEffectiveDataImpl.createInstance();
        // Assigned after the private constructor's resetDefaults, so these values override
        // anything that reset set.
        instance.fontHeight = 18.0F;
        instance.kerningMinimalSize = 12.0F;
        instance.options = 0L;
        instance.bookmarkId = null;
        instance.hyperlinkClick = null;
        instance.hyperlinkMouseOver = null;
        return instance;
    }

    /**
     * Body-text variant: 11-point font and 10-point kerning minimum; bookmarkId keeps the null set
     * by resetDefaults in the constructor.
     */
    static final PortionFormatEffective createBodyDefault() {
        PortionFormatEffective instance = new PortionFormatEffective();
        instance.fillFormat = FillFormatEffectiveDataImpl.createInstance();
        instance.underlineFillFormat = FillFormatEffectiveDataImpl.createInstance();
        instance.fontHeight = 11.0F;
        instance.kerningMinimalSize = 10.0F;
        instance.options = 0L;
        instance.hyperlinkClick = null;
        instance.hyperlinkMouseOver = null;
        return instance;
    }

    /**
     * Heading variant: 12-point font and the theme's minor Latin font reference "+mn-lt".
     */
    static final PortionFormatEffective createHeadingDefault() {
        PortionFormatEffective instance = new PortionFormatEffective();
        instance.fillFormat = FillFormatEffectiveDataImpl.createInstance();
        instance.underlineFillFormat = FillFormatEffectiveDataImpl.createInstance();
        instance.fontHeight = 12.0F;
        instance.latinFont = new FontData("+mn-lt");
        instance.kerningMinimalSize = 12.0F;
        instance.options = 0L;
        instance.hyperlinkClick = null;
        instance.hyperlinkMouseOver = null;
        return instance;
    }

    private PortionFormatEffective() {
        this.resetDefaults();
    }

    /**
     * Starts from reset defaults, then copies all of the parent's values; a null parent leaves the
     * defaults in place because copyFrom2 ignores null.
     */
    PortionFormatEffective(PortionFormat format, PortionFormatEffective parent) {
        super(format);
        this.resetDefaults();
        this.copyFrom2(parent);
    }

    PortionFormatEffective(ParagraphEffectiveData parent) {
        super(parent);
        this.resetDefaults();
    }

    PortionFormatEffective(ParagraphEffectiveData parent, PortionFormat format) {
        super(parent);
        this.resetDefaults();
        this.copyFromFormat(format);
    }

    PortionFormatEffective(ParagraphEffectiveData parent, PortionFormatEffective base) {
        super(parent);
        this.resetDefaults();
        this.copyFrom2(base);
    }

    /**
     * Order matters: the base is copied first, so any values set in the format override the
     * inherited ones.
     */
    PortionFormatEffective(ParagraphEffectiveData parent, PortionFormatEffective base, PortionFormat format) {
        super(parent);
        this.resetDefaults();
        this.copyFrom2(base);
        this.copyFromFormat(format);
    }

    private void resetDefaults() {
        // All low 32 bits set is the "unset" value that copyFromFormat checks before overwriting
        // options.
        this.options = 4294967295L;
        this.bookmarkId = null;
        this.hyperlinkClick = null;
        this.hyperlinkMouseOver = null;
    }

    /**
     * Copies base values and the four portion-specific fields. A null source is a no-op; a
     * non-null source must be a PortionFormatEffective or the cast fails.
     */
    final void copyFrom2(BaseEffectiveData src) {
        if (src != null) {
            super.copyFrom(src);
            PortionFormatEffective typedSrc = (PortionFormatEffective) src;
            this.options = typedSrc.options;
            this.bookmarkId = typedSrc.bookmarkId;
            this.hyperlinkClick = typedSrc.hyperlinkClick;
            this.hyperlinkMouseOver = typedSrc.hyperlinkMouseOver;
        }
    }

    @Override
    void applyBaseAndFormat(BaseEffectiveData baseValue, PortionFormat format) {
        this.copyFrom2(baseValue);
        this.copyFromFormat(format);
        // The one-element array acts as an out parameter; it stays null when no GeometryShape
        // ancestor of the format is found, and then no effects are applied.
        GeometryShape[] shapeContainer = new GeometryShape[]{null};
        AncestorFinder.findAncestor(GeometryShape.class, format, shapeContainer);
        GeometryShape parentShape = shapeContainer[0];
        if (parentShape != null && parentShape.isGrouped()) {
            EffectStyle effectStyle = parentShape.getStyle().getEffectStyle();
            if (!effectStyle.isNoEffects() && effectStyle.getGlowEffect() != null) {
                this.effectData.glowEffect = effectStyle.glowEffect;
                this.effectsDirty = true;
            }
        }

        if (parentShape != null && !TypeHelper.isInstance2(parentShape, SmartArtShape.class)) {
            EffectStyle effectStyle = parentShape.getStyle().getEffectStyle();
            boolean includeshapeOuterShadow = effectStyle != null && !effectStyle.isNoEffects() && effectStyle.getOuterShadowEffect() != null;
            // The shape's outer shadow is inherited only when the shape's effective fill type is 0
            // and the shadow has neither skew nor scale.
            if (includeshapeOuterShadow && parentShape.getFillFormat().getEffective().getFillType() == 0 && effectStyle.getOuterShadowEffect() != null && !((OuterShadowEffectiveData) effectStyle.getOuterShadowEffect()).hasSkew() && !((OuterShadowEffectiveData) effectStyle.getOuterShadowEffect()).hasScale()) {
                this.effectData.outerShadow = effectStyle.outerShadow;
                this.stylesDirty = true;
            }

            // Reflection is taken from the shape only when this portion's own effect format has
            // none, so an explicit portion reflection is kept.
            if (this.effectFormat.getReflectionEffect() == null && effectStyle != null && !effectStyle.isNoEffects() && effectStyle.getReflectionEffect() != null) {
                this.effectData.reflection = effectStyle.reflection;
                this.contentDirty = true;
            }
        }

    }

    final void copyFromFormat(PortionFormat src) {
        synchronized(lock) {
            // An empty format contributes nothing, so the method returns before touching any
            // field.
            if (src.isEmpty()) {
                return;
            }
        }
        super.applyFormat(src);
        // Options are copied only when the source's low 32 bits are not all set. For example, a
        // value of 5 replaces this.options, while 4294967295 keeps the inherited value.
        if ((src.getOptions().getValue() & 4294967295L) != 4294967295L) {
            this.options = src.getOptions().getValue();
        }
        // Bookmark and hyperlinks only override when the source sets them, so null in the format
        // never clears an inherited value.
        if (src.getBookmarkId() != null) {
            this.bookmarkId = src.getBookmarkId();
        }
        if (src.getHyperlinkClick() != null) {
            this.hyperlinkClick = TypeHelper.asType(src.getHyperlinkClick(), Hyperlink.class);
        }
        if (src.getHyperlinkMouseOver() != null) {
            this.hyperlinkMouseOver = TypeHelper.asType(src.getHyperlinkMouseOver(), Hyperlink.class);
        }
    }

    /**
     * Cached between bindSlide calls; the last cell found is passed as the starting value of the
     * ancestor search.
     */
    private Cell cell;
    private ParentProvider cellContext;

    /**
     * Overlays fonts and style flags: only non-null fonts replace current ones, and bold, italic
     * and back color apply only when their value is not -1, which the checks treat as "not
     * specified".
     */
    final void applyFonts(IFontsEffectiveData data, TextStyleProperties styleData) {
        if (data != null) {
            if (data.getLatinFont() != null) {
                this.latinFont = TypeHelper.asType(data.getLatinFont(), FontData.class);
            }
            if (data.getEastAsianFont() != null) {
                this.eastAsianFont = TypeHelper.asType(data.getEastAsianFont(), FontData.class);
            }
            if (data.getComplexScriptFont() != null) {
                this.complexScriptFont = TypeHelper.asType(data.getComplexScriptFont(), FontData.class);
            }
        }
        if (styleData != null) {
            if (styleData.getFontBold() != -1) {
                this.fontBold = styleData.getFontBold();
            }
            if (styleData.getFontItalic() != -1) {
                this.fontItalic = styleData.getFontItalic();
            }
            if (styleData.getBackColor().getColorType() != -1) {
                this.fillFormat.getColorFormat().setColor((ColorFormat) styleData.getBackColor());
            }
        }
    }

    /**
     * When the Latin font was never set and the portion sits in a table cell, the theme's major
     * Latin font is used for a cell whose descriptor value type is 2, and the minor one otherwise.
     * Outside a cell the current font is kept; with a null slide, null is passed on.
     */
    @Override
    void bindSlide(IBaseSlide slide) {
        IFontData latinFont = null;
        if (slide != null) {
            IFontSchemeEffectiveData fontScheme = slide.createThemeEffective().getFontScheme();
            latinFont = this.latinFont;
            if (this.latinFontUnset) {
                this.cellContext = this.getLocalData();
                Cell[] cellContainer = new Cell[]{this.cell};
                AncestorFinder.findAncestor(Cell.class, this.cellContext, cellContainer);
                this.cell = cellContainer[0];
                if (this.cell != null) {
                    if (this.cell.getDescriptor().getValue()  != null && this.cell.getDescriptor().getValue().getType() == 2) {
                        latinFont = fontScheme.getMajor().getLatinFont();
                    } else {
                        latinFont = fontScheme.getMinor().getLatinFont();
                    }
                }
            }
        }

        this.bindSlideFont(slide, latinFont);
    }

    /**
     * Equal only when the base data matches and options, bookmark id and both hyperlinks are
     * equal; null hyperlinks compare equal to null.
     */
    @Override
    boolean isEqualTo(PortionFormatEffective other) {
        boolean res = super.isEqualTo(other);
        if (!res) {
            return false;
        } else {
            return this.options == other.options && StringHelper.equal(this.bookmarkId, other.bookmarkId) && java.util.Objects.equals(this.hyperlinkClick, other.hyperlinkClick) && java.util.Objects.equals(this.hyperlinkMouseOver, other.hyperlinkMouseOver);
        }
    }

    /**
     * Uses the constructor that copies every value from base, so with a null base the result holds
     * reset defaults.
     */
    static final PortionFormatEffective create(PortionFormat data, PortionFormatEffective base) {
        return new PortionFormatEffective(data, base);
    }
}
