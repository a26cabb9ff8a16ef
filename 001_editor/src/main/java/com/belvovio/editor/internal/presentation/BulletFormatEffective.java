/*
 * Holds the resolved, effective formatting of one paragraph bullet: its type, symbol character and
 * text, font, height, numbering start and style, color, picture and fill. An instance starts
 * either as the shared default built by the no-argument constructor or from another instance
 * through copyFrom. mergeFrom copies inherited data, overlays the set values of a BulletFormat in
 * applyFormat, and then derives a fill in applyFillFormat from the first portion's fill or from
 * the picture. The two bindSlide overloads resolve color, picture and fill against a slide and
 * style key, and resolve the font against the slide's theme. getFont returns null until the font
 * overload runs, and the displayed bullet value is computed lazily and cleared by applyFormat.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

final class BulletFormatEffective extends EffectiveShapeData<BulletFormat, BulletFormatEffective> implements IBulletFormatEffectiveData, Bullet {
    byte bulletType;
    short bulletChar;
    String bulletText;
    FontData bulletFont;
    private FontData effectiveFont;
    /**
     * NaN marks an unset height. The default-bullet constructor replaces it with 100, and
     * applyFormat takes a source height only when that height is not NaN.
     */
    float bulletHeight = Float.NaN;
    short startNumber;
    byte numberStyle;
    final ColorResolver bulletColor;
    PictureSnapshot picture;

    private FillFormatEffectiveDataImpl fillFormat;
    boolean hardColor;
    boolean hardFont;
    /**
     * Shared instance built once at class load. fromFormat returns this same object for a
     * parentless format, and initFill copies its fill, so changing it would alter every later
     * lookup and every new instance.
     */
    private static final BulletFormatEffective defaultBullet = createDefault();

    /**
     * Counts active applyFillFormat calls on this instance. A call made at depth 2 or more does
     * nothing, which caps re-entry at two levels.
     */
    private int nestingDepth = 0;
    /**
     * Cached result of computeActualBulletValue; null means not computed yet. applyFormat resets
     * it, but copyFrom leaves it as it is.
     */
    private String actualBulletValue = null;
    /**
     * Set only by the paragraph-owned constructors. computeActualBulletValue reads this owner's
     * source.
     */
    private ParagraphEffectiveData owner;
    
    /**
     * Builds the default bullet without calling initFill. initFill reads defaultBullet, and that
     * field is still null while this constructor runs during static initialization.
     */
    BulletFormatEffective() {
        super((BulletFormat) null);
        bulletColor = new ColorResolver();
        bulletColor.setColor(Color2.defaultColor().copy());
        picture = new PictureSnapshot();
        bulletType = 0;
        bulletChar = (short) '•';
        bulletText = StringHelper.repeat('•', 1);
        bulletFont = FontTable.defaultFont;
        bulletHeight = 100f;
        startNumber = 1;
        numberStyle = 3;
        hardColor = false;
        hardFont = false;
        fillFormat = FillFormatEffectiveDataImpl.createEmpty();
    }

    BulletFormatEffective(BulletFormat bulletFormat) {
        this(bulletFormat, false);
    }

    /**
     * With noDefaults true, the new fill stays as freshly created instead of taking the default
     * bullet's fill.
     */
    BulletFormatEffective(BulletFormat bulletFormat, boolean noDefaults) {
        super(bulletFormat);
        bulletColor = new ColorResolver();
        initFill(noDefaults);
    }

    /**
     * Starts with the default fill like the one-argument form, then overwrites every copied field
     * from data.
     */
    BulletFormatEffective(BulletFormat source, BulletFormatEffective data) {
        super(source);
        bulletColor = new ColorResolver();
        initFill(false);
        copyFrom(data);
    }

    BulletFormatEffective(ParagraphEffectiveData owner) {
        super(owner);
        bulletColor = new ColorResolver();
        initFill(false);
        this.owner = owner;
    }

    BulletFormatEffective(ParagraphEffectiveData owner, BulletFormatEffective data) {
        super(owner);
        bulletColor = new ColorResolver();
        initFill(false);
        this.owner = owner;
        copyFrom(data);
    }

    /**
     * Creates a fresh picture and a fill owned by this instance. Unless noDefaults is set, it
     * copies the default bullet's fill, and for fill type 4 it also copies the default's picture
     * fill data.
     */
    private void initFill(boolean noDefaults) {
        picture = new PictureSnapshot();
        fillFormat = new FillFormatEffectiveDataImpl(this);
        if (!noDefaults) {
            fillFormat.copyFrom((ILayoutMarker) (FillFormatEffectiveDataImpl) defaultBullet.getFillFormat());
            // picture fill
            if (fillFormat.getFillType() == 4) {
                fillFormat.getPictureData().copyFrom((ILayoutMarker) (PictureFillEffectiveData) defaultBullet.getFillFormat().getPictureFillFormat());
            }
        }
    }

    @Override
    public final byte getType() {
        return bulletType;
    }

    @Override
    public final char getChar() {
        return (char) bulletChar;
    }

    @Override
    public final String getText() {
        return bulletText;
    }

    /**
     * For any type other than 3, the value is computed once and then cached. For type 3 nothing is
     * computed, and the cached field is returned as is: null unless an earlier call under another
     * type filled it.
     */
    @Override
    public final String getActualBulletValue() {
        if (bulletType != 3 && actualBulletValue == null) {
            actualBulletValue = computeActualBulletValue();
        }
        return actualBulletValue;
    }

    @Override
    public final IFontData getFont() {
        return effectiveFont;
    }

    @Override
    public final float getHeight() {
        return bulletHeight;
    }

    @Override
    public final short getNumberedBulletStartWith() {
        return startNumber;
    }

    @Override
    public final byte getNumberedBulletStyle() {
        return numberStyle;
    }

    @Override
    public final Color getColor() {
        return Color2.toAwtColor(this.getBulletColor());
    }

    /**
     * Gives the color as set up by bindSlide's resolve call; getColor converts this result to an
     * AWT color.
     */
    Color2 getBulletColor() {
        return this.bulletColor.getResolvedColor();
    }

    @Override
    public final IPictureEffectiveData getPicture() {
        return this.picture;
    }

    @Override
    public final IFillFormatEffectiveData getFillFormat() {
        return fillFormat;
    }

    @Override
    public final boolean isBulletHardColor() {
        return hardColor;
    }

    @Override
    public final boolean isBulletHardFont() {
        return hardFont;
    }

    @Override
    public final boolean hasBullet() {
        if (this.getType() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the effective bullet through the format's parent. A parentless format gets the
     * shared default. A Paragraph parent uses its frame's text style level at the paragraph depth.
     * A Field parent uses its portion's paragraph data. Any other parent throws
     * NotImplementedException.
     */
    static BulletFormatEffective fromFormat(BulletFormat bulletFormat) {
        IPresentationComponent ipcParent = bulletFormat.getParent_IPresentationComponent();

        if (ipcParent == null) {
            return defaultBullet;
        }
        any_parent:
        {
            if (TypeHelper.isInstance2(ipcParent, Paragraph.class)) {
                Paragraph paragraph = (Paragraph) ipcParent;
                // A depth of 3 picks level 3, while a depth of 0 or below, for example -1, picks
                // level 0.
                return (BulletFormatEffective) ((TextStyle) paragraph.getParentCollection().getParentFrame().getTextFrameFormat().getTextStyle()).getEffective().getLevel((paragraph.getParagraphFormat().getDepth() > 0) ? (int) paragraph.getParagraphFormat().getDepth() : 0).getBullet();
            } else {
                if (TypeHelper.isInstance2(ipcParent, Field.class)) {
                    return (BulletFormatEffective) ((Field) ipcParent).getPortion().getOwnerParagraph().getFormatData().getEffectiveData().getBullet();
                } else {
                    break any_parent;
                }
            }
        }
        throw new NotImplementedException();
    }

    static BulletFormatEffective createDefault() {
        return new BulletFormatEffective();
    }

    /**
     * Source must be a BulletFormatEffective, or the cast throws ClassCastException. The color
     * inherits from the source's resolver, and picture and fill copy their state. effectiveFont
     * and the cached bullet value are left untouched.
     */
    final void copyFrom(ILayoutMarker source) {
        BulletFormatEffective src = (BulletFormatEffective) source;
        this.bulletType = src.bulletType;
        this.bulletChar = src.bulletChar;
        this.bulletText = src.bulletText;
        this.bulletFont = src.bulletFont;
        this.bulletHeight = src.bulletHeight;
        this.startNumber = src.startNumber;
        this.numberStyle = src.numberStyle;
        this.bulletColor.inheritFrom(src.bulletColor);
        this.picture.copyStateFrom((ILayoutMarker) src.picture);
        this.hardColor = src.hardColor;
        this.hardFont = src.hardFont;
        this.fillFormat.copyFrom((ILayoutMarker) src.fillFormat);
    }

    /**
     * The order matters: inherited data comes first, then the source's own values override it, and
     * last the fill is derived from the resulting type, hard-color flag and picture.
     */
    @Override
    void mergeFrom(ILayoutMarker data, BulletFormat source) {
        this.copyFrom(data);
        this.applyFormat(source);
        this.applyFillFormat(source);
    }

    /**
     * Each property is taken from source only when it is set, with -1, NaN, null or an empty
     * string marking it unset. An unset property keeps its inherited value.
     */
    final void applyFormat(BulletFormat source) {
        // For a format on a master slide without the hard flag, the type is first reset to 0,
        // which hasBullet treats as no bullet. An explicit source type below still overrides this.
        if (TypeHelper.isInstance2(source.getParent_IPresentationComponent(), MasterSlide.class)) {
            if (!source.isBulletHardFlag()) {
                this.bulletType = 0;
            }
        }
        if (source.getType() != -1) {
            this.bulletType = source.getType();
        }
        if (source.getBulletSymbol().getCharCode() != -1) {
            this.bulletChar = source.getBulletSymbol().getCharCode();
        }
        if (!StringHelper.isNullOrEmpty(source.getBulletSymbol().getText())) {
            this.bulletText = source.getBulletSymbol().getText();
        }
        if (source.getFont() != null) {
            this.bulletFont = (FontData) source.getFont();
        }
        if (!SingleUtils.isNaN(source.getHeight())) {
            this.bulletHeight = source.getHeight();
        }
        if (source.getNumberedBulletStartWith() != -1) {
            this.startNumber = source.getNumberedBulletStartWith();
        }
        if (source.getNumberedBulletStyle() != -1) {
            this.numberStyle = source.getNumberedBulletStyle();
        }
        if (source.getColor().getColorType() != -1) {
            this.bulletColor.setFormat((ColorFormat) source.getColor());
        }
        if (source.getPicture().getImage() != null) {
            this.picture.copyStateFrom(source.getPictureData());
        }
        // The hard flags are tri-state: -1 keeps the inherited value, 1 sets true, and any other
        // value sets false.
        if (source.isBulletHardColor() != -1) {
            this.hardColor = source.isBulletHardColor() == 1;
        }
        if (source.isBulletHardFont() != -1) {
            this.hardFont = source.isBulletHardFont() == 1;
        }
        // Invalidates the cached bullet value, because the type or text may have changed.
        this.actualBulletValue = null;
    }

    /**
     * Tries three rules in order. For types other than 3 without hard color, the fill is copied
     * from the first portion's effective fill. For type 3 with an image, a picture fill of type 4
     * is built. Otherwise a fill of type 1 is built from the bullet color. The finally block
     * restores the depth counter even when an exception is thrown.
     */
    final void applyFillFormat(BulletFormat source) {
        boolean success = false;
        if (nestingDepth < 2) {
            try {
                nestingDepth++;

                if (bulletType != 3 && !hardColor && source.getFirstPortion() != null) {
                    FillFormatEffectiveDataImpl portionFill = ((FillFormat) source.getFirstPortion().getPortionFormat().getFillFormat()).getEffectiveFill();
                    any_fill_lowest:
                    {
                        fillFormat.reset();
                        fillFormat.copyFrom((ILayoutMarker) portionFill);

                        // Traced by portion fill type. Type 1 keeps the copied fill and inherits
                        // its solid color. Type 0 gets default-colored solid data, fill type 1 and
                        // a default bullet color. Any other type, for example 2, gets
                        // default-colored solid data, keeps the copied type and gets an empty
                        // bullet color.
                        if (portionFill.getFillType() != 1) {
                            fillFormat.getSolidFillData().setFormat(new ColorFormat(source.getFirstPortion(), Color2.defaultColor().copy()));
                        }
                        if (portionFill.getFillType() == 0) {
                            this.fillFormat.fillType = 1;
                        }
                        if (portionFill.getFillType() == 1) {
                            bulletColor.inheritFrom(portionFill.getSolidFillData());
                            success = true;
                            break any_fill_lowest;
                        } else if (portionFill.getFillType() == 0) {
                            bulletColor.setFormat(new ColorFormat(source.getFirstPortion(), Color2.defaultColor().copy()));
                            success = true;
                            break any_fill_lowest;
                        }
                        
                        bulletColor.setFormat(new ColorFormat(source.getFirstPortion(), Color2.EMPTY.copy()));
                        success = true;
                    }
                } 
                // Reached only when the first rule did not run: type 3, a hard color, or no first
                // portion.
                if (!success && bulletType == 3 && picture.getImage() != null) {
                    fillFormat.reset();
                    fillFormat.fillType = 4;
                    fillFormat.getPictureData().getPictureSnapshot().copyStateFrom((ILayoutMarker) picture);
                    success = true;
                }
                // Fallback used when neither rule applied, including type 3 without an image.
                if (!success) {
                    fillFormat.reset();
                    fillFormat.fillType = 1;
                    fillFormat.getSolidFillData().inheritFrom(bulletColor);
                }
            } finally {
                this.nestingDepth--;
            }
        }
    }

    /**
     * A hard color is resolved against an empty StyleKey instead of the given one, for both color
     * and fill. The picture always uses the given key.
     */
    @Override
    void bindSlide(IBaseSlide slide, StyleKey styleKey) {
        StyleKey bulletKey = this.hardColor ? new StyleKey(null, null) : styleKey;

        this.bulletColor.resolve(slide, bulletKey);
        this.picture.bindSlide(slide, styleKey);

        this.fillFormat.bindSlide(slide, bulletKey);

        // Solid data of a fill other than type 1 is still resolved, because applyFillFormat may
        // have stored a default color there.
        if (this.fillFormat.getFillType() != 1) {
            this.fillFormat.getSolidFillData().resolve(slide, bulletKey);
        }
    }

    /**
     * Falls back to the default font when there is no slide or no bullet font. Otherwise the
     * bullet font is resolved against the slide's theme.
     */
    @Override
    void bindSlide(IBaseSlide baseSlide) {
        if (baseSlide == null || bulletFont == null) {
            effectiveFont = FontData.getDefault();
        } else {
            IThemeEffectiveData theme = baseSlide.createThemeEffective();
            effectiveFont = bulletFont.resolveWithTheme(theme);
        }
    }

    /**
     * Compares effectiveFont, the theme-resolved font, not bulletFont, and two null fonts count as
     * equal. The cached bullet value and the nesting counter take no part in the comparison.
     */
    @Override
    boolean isEquivalent(BulletFormatEffective other) {
        if (other == null) {
            return false;
        }
        boolean fontsEqual = (effectiveFont != null) ? effectiveFont.isSameFont(other.effectiveFont, true) : other.effectiveFont == null;

        return bulletType == other.bulletType && bulletChar == other.bulletChar &&
                StringHelper.areEqual(bulletText, other.bulletText) && fontsEqual &&
                MiscUtils.equalsFloat(bulletHeight, other.bulletHeight) &&
                startNumber == other.startNumber && numberStyle == other.numberStyle &&
                bulletColor.matches(other.bulletColor) &&
                picture.isSameAs(other.picture) &&
                hardColor == other.hardColor && hardFont == other.hardFont &&
                fillFormat.equals(other.getFillFormat());
    }

    /**
     * A null data argument yields an instance with the default fill. Otherwise all fields are
     * copied from data.
     */
    static BulletFormatEffective create(BulletFormat source, BulletFormatEffective data) {
        if (data != null) {
            return new BulletFormatEffective(source, data);
        }
        return new BulletFormatEffective(source);
    }

    /**
     * Finds the paragraph that owns the owner's format and the TextFrame enclosing it, splits that
     * frame into paragraph runs and returns the text of the run at the paragraph's index. It
     * returns an empty string when there is no paragraph or frame, or when the index is -1.
     */
    private String computeActualBulletValue() {
        String value = "";
        ParagraphFormat pf = (ParagraphFormat) owner.getSource();
        Paragraph p = TypeHelper.asType(pf.getParent_IPresentationComponent(), Paragraph.class);
        // One-element array that findAncestor fills with the found frame, used as an out
        // parameter.
        TextFrame[] frame =
                {null};
        boolean frameFound = p != null && AncestorFinder.findAncestor(TextFrame.class, pf, frame);
        if (frameFound) {
            int idx = p.getIndex();
            if (idx != -1) {
                value = ParagraphRuns.splitFrame(frame[0], 0)[idx].getText();
            }
        }
        return value;
    }
}
