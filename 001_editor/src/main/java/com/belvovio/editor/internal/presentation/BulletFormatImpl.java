/*
 * Holds the bullet settings of one paragraph format: type, character and text (kept in a
 * BulletStyle), font, height, color, picture, hard-font and hard-color flags, and numbering start
 * and style. Each byte and short setting uses -1, and height uses NaN, to mean "not set".
 * copyFrom, mergeFrom, applyTo and fillDefaultsFrom move values between two bullet formats by that
 * rule. Each setter that changes a value bumps a private counter, and getVersion adds that counter
 * to the versions of the color, the picture and the first portion of the nearest paragraph, so
 * callers can detect any change. applyDefaultParagraphIndentsShifts derives a hanging indent and
 * left margin from the bullet type and the font height of the paragraph's first portion.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.diagnostics.DebugChecks;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class BulletFormatImpl implements IBulletFormat, Bullet, IPresentationNode {
    
    /**
     * The ancestor chain starts here: the paragraph format, the font table, the owning component
     * and the paragraph are all found from it.
     */
    private ParentProvider parent;
    private final BulletFormatBytes owner;
    private final BulletStyle textRun;
    private final ColorFormat color;
    private Picture picture;
    private Portion portion;
    private boolean portionResolved;
    private Paragraph paragraph;
    private FontCache fontTable;
    /**
     * Index into fontTable; an empty value means no bullet font is set.
     */
    private Nullable<Integer> fontRef = new Nullable<Integer>();

    private byte bulletType;
    private byte bulletHardFont;
    private byte bulletHardColor;
    private float height;
    private ParagraphFormat paragraphFormat;
    private IPresentationComponent parentComponent;
    /**
     * Own change counter, bumped by markChanged; getVersion combines it with the versions of
     * related objects.
     */
    private long version;
    private short numberedStartWith;
    private byte numberedStyle;

    /**
     * parent must be assigned before the font table lookup at the end, because
     * getParent_IPresentationComponent walks up from it. Every setting starts unset (-1 or NaN),
     * so a new format overrides nothing when it is applied or merged.
     */
    BulletFormatImpl(ParentProvider parent, ColorFormat color, Picture picture, BulletFormatBytes owner, BulletStyle textRun) {
        this.parent = parent;
        this.color = color;
        // Null when the parent is not a ParagraphFormat; applyDefaultParagraphIndentsShifts then
        // fails when it dereferences this field.
        this.paragraphFormat = TypeHelper.asType(parent, ParagraphFormat.class);
        this.picture = picture;
        this.owner = owner;
        this.textRun = textRun;
        this.bulletHardFont = -1;
        this.bulletHardColor = -1;
        this.height = Float.NaN;
        this.bulletType = -1;
        this.numberedStartWith = -1;
        this.numberedStyle = -1;
        this.fontTable = PresentationFonts.getFontsFor(this.getParent_IPresentationComponent());
    }

    @Override
    public final byte getType() {
        return this.bulletType;
    }

    @Override
    public final void setType(byte type) {
        // The value is written and the version bumped only on a real change, so setting the same
        // value again leaves getVersion unchanged; the other scalar setters follow the same
        // pattern.
        if (this.bulletType != type) {
            this.bulletType = type;
            this.markChanged();
        }

    }

    @Override
    public final char getChar() {
        return (char) this.getTextRun().getBulletChar();
    }

    @Override
    public final void setChar(char value) {
        // The character is stored as a short, and -1 in that short means no character is set (see
        // hasBulletChar).
        if (this.getTextRun().getBulletChar() != (short) value) {
            this.getTextRun().setBulletChar((short) value);
            this.markChanged();
        }

    }

    @Override
    public final String getText() {
        return this.getTextRun().getBulletText();
    }

    public final void setText(String text) {
        if (!StringHelper.equals(this.getTextRun().getBulletText(), text)) {
            this.getTextRun().setBulletText(text);
            this.markChanged();
        }

    }

    @Override
    public final IFontData getFont() {
        if (!this.fontRef.hasValue()) {
            return null;
        } else {
            // The stored index is masked to its low 16 bits before the font table lookup.
            return this.fontTable.getEntry(this.fontRef.getValue() & '\uffff').getFontData();
        }
    }

    @Override
    public final void setFont(IFontData data) {
        // Registers the font in the table under the script code derived from its name and keeps
        // the returned index; null clears the reference.
        if (data != null) {
            this.fontRef = new Nullable(Integer.valueOf(this.fontTable.addFont(FontCache.getScriptCode(data.getFontName()), data)));
        } else {
            this.fontRef = new Nullable();
        }

        // Unlike the other setters, this bumps the version even when the font is unchanged.
        this.markChanged();
    }

    @Override
    public final float getHeight() {
        return this.height;
    }

    @Override
    public final void setHeight(float height) {
        if (this.height != height) {
            this.height = height;
            this.markChanged();
        }

    }

    @Override
    public final IColorFormat getColor() {
        return this.color;
    }

    @Override
    public final short getNumberedBulletStartWith() {
        return this.numberedStartWith;
    }

    @Override
    public final void setNumberedBulletStartWith(short startWith) {
        if (this.numberedStartWith != startWith) {
            this.numberedStartWith = startWith;
            this.markChanged();
        }

    }

    @Override
    public final byte getNumberedBulletStyle() {
        return this.numberedStyle;
    }

    @Override
    public final void setNumberedBulletStyle(byte style) {
        if (this.numberedStyle != style) {
            this.numberedStyle = style;
            this.markChanged();
        }

    }

    @Override
    public final byte isBulletHardColor() {
        return this.bulletHardColor;
    }

    @Override
    public final void setBulletHardColor(byte value) {
        if (this.bulletHardColor != value) {
            this.bulletHardColor = value;
            this.markChanged();
        }

    }

    @Override
    public final byte isBulletHardFont() {
        return this.bulletHardFont;
    }

    @Override
    public final void setBulletHardFont(byte value) {
        if (this.bulletHardFont != value) {
            this.bulletHardFont = value;
            this.markChanged();
        }

    }

    @Override
    public final ISlidesPicture getPicture() {
        return this.picture;
    }

    /**
     * Requires the parent format to belong to a Paragraph that is already in a paragraph
     * collection, and throws otherwise. The paragraph's indent and margin are then set either to
     * NaN (unset, so the level style applies) or to a hanging indent whose width comes from
     * computeIndent.
     */
    @Override
    public final void applyDefaultParagraphIndentsShifts() {
        Paragraph paragraph = TypeHelper.asType(this.paragraphFormat.getParent_Immediate(), Paragraph.class);
        if (paragraph == null) {
            throw new InvalidOperationException("Parent formatted object is not a paragraph.");
        } else if (paragraph.getParentCollection() == null) {
            throw new InvalidOperationException("Paragraph wasn\'t added to any ITextFrame.Paragraphs collection (add it first).");
        } else {
            // Zero when there is no bullet (type 0 or -1) or when no table factor applies; both
            // values are then reset to NaN.
            float indent = this.computeIndent(paragraph);
            if (indent == 0.0F) {
                this.paragraphFormat.setIndent(Float.NaN);
                this.paragraphFormat.setMarginLeft(Float.NaN);
            } else {
                // The level style for the paragraph's depth supplies the base margin; a negative
                // depth falls back to level 0.
                IParagraphFormat levelFormat = paragraph.getParentCollection().getTextStyle().getLevelFormats()[paragraph.getParagraphFormat().getDepth() > 0 ? paragraph.getParagraphFormat().getDepth() : 0];
                // The level has no bullet type, so the paragraph gets a hanging indent of the
                // computed width and its margin moves right by the same amount. Example: type 1 at
                // an 18 pt font gives 0.79 × 360000 / 12700 ≈ 22.39, so the indent is −22.39 and
                // the margin is the level margin + 22.39.
                if (levelFormat.getBullet().getType() == -1) {
                    this.paragraphFormat.setIndent(-indent);
                    this.paragraphFormat.setMarginLeft(levelFormat.getMarginLeft() + indent);
                } else if (this.isSameBulletKind(levelFormat.getBullet().getType(), this.paragraphFormat.getBullet().getType())) {
                    this.paragraphFormat.setIndent(Float.NaN);
                    this.paragraphFormat.setMarginLeft(Float.NaN);
                } else if (levelFormat.getIndent() <= 0.0F) {
                    this.paragraphFormat.setIndent(-indent);
                    this.paragraphFormat.setMarginLeft(levelFormat.getMarginLeft() + levelFormat.getIndent() + indent);
                } else {
                    this.paragraphFormat.setIndent(-indent);
                    this.paragraphFormat.setMarginLeft(levelFormat.getMarginLeft() + indent);
                }
            }

        }
    }

    @Override
    public final IBulletFormatEffectiveData getEffective() {
        // Always throws; no effective values are computed on this object.
        throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
    }

    final BulletFormatBytes getOwner() {
        return this.owner;
    }

    final BulletStyle getTextRun() {
        return this.textRun;
    }

    @Override
    public final boolean hasBullet() {
        // Type 0 and the unset value -1 both count as no bullet.
        return this.getType() != 0 && this.getType() != -1;
    }

    final boolean hasBulletChar() {
        return this.getTextRun().getBulletChar() != -1;
    }

    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // The result is cached. If no ancestor is found, the field stays null and the search runs
        // again on the next call. The one-element array acts as an out parameter for findAncestor.
        if (this.parentComponent == null) {
            IPresentationComponent[] components = new IPresentationComponent[]{this.parentComponent};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.parent, components);
            this.parentComponent = components[0];
        }

        return this.parentComponent;
    }

    /**
     * Overwrites every setting with the source's, unset ones included. The source must be a
     * BulletFormat, because its text run and picture are reached through casts. The version is
     * bumped again at the end, after setFont has already bumped it.
     */
    final void copyFrom(IBulletFormat format) {
        this.bulletHardColor = format.isBulletHardColor();
        this.bulletHardFont = format.isBulletHardFont();
        this.getTextRun().setBulletChar(((BulletFormat) format).getTextRun().getBulletChar());
        this.getTextRun().setBulletText(((BulletFormat) format).getTextRun().getBulletText());
        this.color.copyFrom(format.getColor());
        this.setFont((FontData) format.getFont());
        this.height = format.getHeight();
        this.picture.copyFrom((Picture) ((BulletFormat) format).getPicture());
        this.bulletType = format.getType();
        this.numberedStartWith = format.getNumberedBulletStartWith();
        this.numberedStyle = format.getNumberedBulletStyle();
        this.markChanged();
    }

    /**
     * Takes only the source values that are set (not -1, NaN, a null font, an empty color or empty
     * text) and keeps this object's own values elsewhere; the picture is copied in every case.
     * Example: a source with type -1 and height 20 leaves the type as it was and sets the height
     * to 20.
     */
    final void mergeFrom(IBulletFormat format) {
        if (format.getType() != -1) {
            this.bulletType = format.getType();
        }

        if (format.getFont() != null) {
            this.setFont(format.getFont());
        }

        if (!((ColorFormat) format.getColor()).isEmpty()) {
            this.color.copyFrom(format.getColor());
        }

        if (!MiscUtils.equalsFloat(format.getHeight(), Float.NaN)) {
            this.height = format.getHeight();
        }

        // The byte and short sentinels are compared as floats, so -1 is checked as -1.0f.
        if (!MiscUtils.equalsFloat(format.isBulletHardColor(), (float) -1)) {
            this.bulletHardColor = format.isBulletHardColor();
        }

        if (!MiscUtils.equalsFloat(format.isBulletHardFont(), (float) -1)) {
            this.bulletHardFont = format.isBulletHardFont();
        }

        if (!MiscUtils.equalsFloat(format.getNumberedBulletStartWith(), (float) ((short) -1))) {
            this.numberedStartWith = format.getNumberedBulletStartWith();
        }

        if (!MiscUtils.equalsFloat(format.getNumberedBulletStyle(), (float) ((byte) -1))) {
            this.numberedStyle = format.getNumberedBulletStyle();
        }

        this.picture.copyFrom((Picture) ((BulletFormat) format).getPicture());
        if (!MiscUtils.equalsFloat(((BulletFormat) format).getTextRun().getBulletChar(), (float) ((short) -1))) {
            this.getTextRun().setBulletChar(((BulletFormat) format).getTextRun().getBulletChar());
        }

        if (!MiscUtils.equalsObject(((BulletFormat) format).getTextRun().getBulletText(), StringHelper.Empty)) {
            this.getTextRun().setBulletText(((BulletFormat) format).getTextRun().getBulletText());
        }

        this.markChanged();
    }

    /**
     * Fill type 1 supplies a solid color and fill type 4 a picture; any other fill leaves both
     * untouched. The hard flags become 1 or 0, so after loading they are never unset.
     */
    final void loadFrom(BulletFormatEffective effective) {
        if (effective.getFillFormat().getFillType() == 1) {
            this.color.assign(((FillFormatEffectiveDataImpl) effective.getFillFormat()).getSolidFillColor().getColorValue());
        }

        if (effective.getFillFormat().getFillType() == 4) {
            this.picture.loadFrom(effective.getFillFormat().getPictureFillFormat().getPicture());
        }

        this.bulletHardColor = effective.isBulletHardColor() ? (byte) 1 : 0;
        this.bulletHardFont = effective.isBulletHardFont() ? (byte) 1 : 0;
        this.getTextRun().setBulletChar((short) effective.getChar());
        this.getTextRun().setBulletText(effective.getText());
        this.setFont((FontData) effective.getFont());
        this.height = effective.bulletHeight;
        this.bulletType = effective.bulletType;
        this.numberedStartWith = effective.getNumberedBulletStartWith();
        this.numberedStyle = effective.getNumberedBulletStyle();
        this.markChanged();
    }

    /**
     * True only when every setting equals the other's, where two null fonts or two null colors
     * count as equal. Unlike equals, this does not compare owner bytes.
     */
    final boolean matchesFormat(IBulletFormat format) {
        return this.bulletType == format.getType()
                && this.bulletHardFont == format.isBulletHardFont()
                && this.bulletHardColor == format.isBulletHardColor()
                && this.getTextRun().getBulletChar() == ((BulletFormat) format).getTextRun().getBulletChar()
                && StringHelper.equals(this.getTextRun().getBulletText(), ((BulletFormat) format).getTextRun().getBulletText())
                && (this.getFont() != null && this.getFont().equals(format.getFont()) || this.getFont() == null && format.getFont() == null)
                && MiscUtils.equalsFloat(this.height, format.getHeight())
                && (this.color != null && this.color.equals(format.getColor()) || this.color == null && format.getColor() == null)
                && this.numberedStartWith == format.getNumberedBulletStartWith()
                && this.numberedStyle == format.getNumberedBulletStyle();
    }

    /**
     * Works as the reverse of fillDefaultsFrom: each setting that is set here is pushed onto the
     * target, and the target keeps its own value wherever this one is unset. The target must be a
     * BulletFormat for the character, text and picture steps.
     */
    final void applyTo(IBulletFormat format) {
        if (this.bulletType != -1) {
            format.setType(this.bulletType);
        }

        if (this.bulletHardFont != -1) {
            format.setBulletHardFont(this.bulletHardFont);
        }

        if (this.bulletHardColor != -1) {
            format.setBulletHardColor(this.bulletHardColor);
        }

        if (this.getTextRun().getBulletChar() != -1) {
            ((BulletFormat) format).getTextRun().setBulletChar(this.getTextRun().getBulletChar());
        }

        if (StringHelper.isNullOrEmpty(this.getTextRun().getBulletText())) {
            ((BulletFormat) format).getTextRun().setBulletText(this.getTextRun().getBulletText());
        }

        if (this.getFont() != null) {
            format.setFont(this.getFont());
        }

        if (!SingleUtils.isNaN(this.height)) {
            format.setHeight(this.height);
        }

        // A color type of -1 marks the color as unset.
        if (this.color.getColorType() != -1) {
            ((ColorFormat) format.getColor()).copyFrom((IColorFormat) this.color);
        }

        if (this.numberedStartWith != -1) {
            format.setNumberedBulletStartWith(this.numberedStartWith);
        }

        if (this.numberedStyle != -1) {
            format.setNumberedBulletStyle(this.numberedStyle);
        }

        if (this.picture.getImage() != null) {
            ((BulletFormat) format).getPictureData().copyFrom(this.picture);
        }

    }

    /**
     * Fills only the settings still unset here from the given format and keeps those already set.
     * Example: with height NaN and type 1 here and a source with height 24 and type 2, the height
     * becomes 24 and the type stays 1.
     */
    final void fillDefaultsFrom(IBulletFormat format) {
        if (this.bulletType == -1) {
            this.bulletType = format.getType();
        }

        if (this.bulletHardFont == -1) {
            this.bulletHardFont = format.isBulletHardFont();
        }

        if (this.bulletHardColor == -1) {
            this.bulletHardColor = format.isBulletHardColor();
        }

        String text = this.getTextRun().getBulletText();
        if (this.getTextRun().getBulletChar() == -1) {
            this.getTextRun().setBulletChar(((BulletFormat) format).getTextRun().getBulletChar());
        }

        if (StringHelper.isNullOrEmpty(text)) {
            this.getTextRun().setBulletText(((BulletFormat) format).getTextRun().getBulletText());
        }

        if (this.getFont() == null) {
            this.setFont((FontData) format.getFont());
        }

        if (SingleUtils.isNaN(this.height)) {
            this.height = format.getHeight();
        }

        if (this.color.getColorType() == -1) {
            this.color.copyFrom(format.getColor());
        }

        if (this.numberedStartWith == -1) {
            this.numberedStartWith = format.getNumberedBulletStartWith();
        }

        if (this.numberedStyle == -1) {
            this.numberedStyle = format.getNumberedBulletStyle();
        }

        if (this.picture.getImage() == null) {
            this.picture.copyFrom((Picture) ((BulletFormat) format).getPicture());
        }

    }

    /**
     * Returns the first portion of the nearest ancestor paragraph, cached. The lookup runs on
     * first use and again whenever the cached portion no longer belongs to the cached paragraph.
     * It returns null when no paragraph with portions has been found.
     */
    final Portion getPortion() {
        if (!this.portionResolved || this.portion != null && (this.portion.getParentParagraph() == null || !this.portion.getParentParagraph().equals(this.paragraph))) {
            Paragraph[] paragraphs = new Paragraph[]{this.paragraph};
            boolean hasPortions = AncestorFinder.findAncestor(Paragraph.class, this.parent, paragraphs) && paragraphs[0].getPortions().getCount() > 0;
            this.paragraph = paragraphs[0];
            if (hasPortions) {
                this.portion = (Portion) this.paragraph.getPortions().get_Item(0);
            }

            this.portionResolved = true;
        }

        return this.portion;
    }

    // The versions are summed as unsigned 32-bit values.
    @Override
    public final long getVersion() {
        // Adds the own counter, the color and picture versions, and, when a portion exists, its
        // format version and its paragraph's style version; with no portion those last two
        // contribute 0. Example: an own counter of 0xFFFFFFFF plus a color version of 1 wraps to 0
        // before the rest is added. Calling this may trigger getPortion's lookup.
        return (((this.version & 0xffffffffL) + (this.color.getVersion() & 0xffffffffL) & 0xffffffffL)
                + (this.picture.getVersion() & 0xffffffffL) & 0xffffffffL)
                + ((this.getPortion() != null
                ? (this.getPortion().getPortionFormatData().getVersion() & 0xffffffffL)
                + ((this.getPortion() != null && this.getPortion().getParentParagraph() != null
                ? this.getPortion().getParentParagraph().getOwnerData().getStyleData().getVersion() : 0L) & 0xffffffffL)
                & 0xffffffffL : 0L) & 0xffffffffL) & 0xffffffffL;
    }

    private void markChanged() {
        ++this.version;
    }

    private boolean isSameBulletKind(byte first, byte second) {
        // Types 1 and 3 count as one kind and 2 as another; any other value, including 0 and -1,
        // never matches.
        return first == 2 && second == 2 ? true : (first == 1 || first == 3) && (second == 1 || second == 3);
    }

    /**
     * Gives the width in points of the bullet's hanging indent. The width comes from a table
     * indexed by the font height of the paragraph's first portion, or by its default portion
     * format when the paragraph has no portions. Types 0 and -1 give 0, and types other than 1, 2
     * and 3 get a factor of 0.
     */
    private float computeIndent(Paragraph paragraph) {
        if (this.getType() != 0 && this.getType() != -1) {
            double fontHeight;
            if (paragraph.getPortions().getCount() > 0) {
                fontHeight = ((Portion) paragraph.getPortions().get_Item(0)).getPortionFormatData().getEffectiveData().getFontHeight();
            } else {
                fontHeight = ((PortionFormatEffective) paragraph.getParagraphFormat().getEffective().getDefaultPortionFormat()).getFontHeight();
            }

            double factor = 0.0D;
            if (this.getType() == 2) {
                factor = this.indentFactorForStyle(fontHeight);
            } else if (this.getType() == 1 || this.getType() == 3) {
                factor = this.indentFactorForNonNumbered(fontHeight);
            }

            // The factors are in centimetres; convert them to points.
            factor = factor * 360000.0D / 12700.0D;
            // Example: 1.27 × 360000 / 12700 = 36.0 points.
            return (float) factor;
        } else {
            return 0.0F;
        }
    }

    /**
     * Styles 0–3 and 9, and styles 8 and 10–13, use the smaller table; styles 6 and 7 and every
     * other style use the larger one. An unset style gives 0. Each band's upper bound is
     * inclusive, so a height of exactly 18.0 falls in the 12–18 band.
     */
    private double indentFactorForStyle(double fontHeight) {
        if (this.getNumberedBulletStyle() == -1) {
            return 0.0D;
        } else {
            double factor = 0.0D;
            if (this.getNumberedBulletStyle() != 3 && this.getNumberedBulletStyle() != 2 && this.getNumberedBulletStyle() != 1 && this.getNumberedBulletStyle() != 9 && this.getNumberedBulletStyle() != 0) {
                if (this.getNumberedBulletStyle() != 7 && this.getNumberedBulletStyle() != 6) {
                    if (this.getNumberedBulletStyle() != 12 && this.getNumberedBulletStyle() != 13 && this.getNumberedBulletStyle() != 8 && this.getNumberedBulletStyle() != 10 && this.getNumberedBulletStyle() != 11) {
                        // A NaN font height fails every comparison and leaves the factor at 0.
                        if (fontHeight <= 12.0D) {
                            factor = 0.79D;
                        } else if (fontHeight > 12.0D && fontHeight <= 18.0D) {
                            factor = 1.11D;
                        } else if (fontHeight > 18.0D && fontHeight <= 25.0D) {
                            factor = 1.43D;
                        } else if (fontHeight > 25.0D && fontHeight <= 35.0D) {
                            factor = 1.59D;
                        } else if (fontHeight > 35.0D && fontHeight <= 44.0D) {
                            factor = 2.38D;
                        } else if (fontHeight > 44.0D && fontHeight <= 56.0D) {
                            factor = 2.86D;
                        } else if (fontHeight > 56.0D && fontHeight <= 72.0D) {
                            factor = 3.18D;
                        } else if (fontHeight > 72.0D) {
                            factor = 3.81D;
                        }
                    } else if (fontHeight <= 12.0D) {
                        factor = 0.64D;
                    } else if (fontHeight > 12.0D && fontHeight <= 18.0D) {
                        factor = 0.95D;
                    } else if (fontHeight > 18.0D && fontHeight <= 25.0D) {
                        factor = 1.27D;
                    } else if (fontHeight > 25.0D && fontHeight <= 35.0D) {
                        factor = 1.43D;
                    } else if (fontHeight > 35.0D && fontHeight <= 44.0D) {
                        factor = 2.06D;
                    } else if (fontHeight > 44.0D && fontHeight <= 56.0D) {
                        factor = 2.54D;
                    } else if (fontHeight > 56.0D && fontHeight <= 72.0D) {
                        factor = 3.18D;
                    } else if (fontHeight > 72.0D) {
                        factor = 3.81D;
                    }
                } else if (fontHeight <= 12.0D) {
                    factor = 0.79D;
                } else if (fontHeight > 12.0D && fontHeight <= 18.0D) {
                    factor = 1.11D;
                } else if (fontHeight > 18.0D && fontHeight <= 25.0D) {
                    factor = 1.43D;
                } else if (fontHeight > 25.0D && fontHeight <= 35.0D) {
                    factor = 1.59D;
                } else if (fontHeight > 35.0D && fontHeight <= 44.0D) {
                    factor = 2.38D;
                } else if (fontHeight > 44.0D && fontHeight <= 56.0D) {
                    factor = 2.86D;
                } else if (fontHeight > 56.0D && fontHeight <= 72.0D) {
                    factor = 3.18D;
                } else if (fontHeight > 72.0D) {
                    factor = 3.81D;
                }
            } else if (fontHeight <= 12.0D) {
                factor = 0.64D;
            } else if (fontHeight > 12.0D && fontHeight <= 18.0D) {
                factor = 0.95D;
            } else if (fontHeight > 18.0D && fontHeight <= 25.0D) {
                factor = 1.27D;
            } else if (fontHeight > 25.0D && fontHeight <= 35.0D) {
                factor = 1.43D;
            } else if (fontHeight > 35.0D && fontHeight <= 44.0D) {
                factor = 2.06D;
            } else if (fontHeight > 44.0D && fontHeight <= 56.0D) {
                factor = 2.54D;
            } else if (fontHeight > 56.0D && fontHeight <= 72.0D) {
                factor = 3.18D;
            } else if (fontHeight > 72.0D) {
                factor = 3.81D;
            }

            return factor;
        }
    }

    private double indentFactorForNonNumbered(double fontHeight) {
        // computeIndent only calls this for types 1 and 3.
        DebugChecks.assertCondition(this.getType() == 1 || this.getType() == 3);
        double factor = 0.0D;
        // Uses the same height bands as the numbered tables with smaller factors. Example: a 30 pt
        // font gives 1.27, which is 36 points after conversion.
        if (fontHeight <= 12.0D) {
            factor = 0.48D;
        } else if (fontHeight > 12.0D && fontHeight <= 18.0D) {
            factor = 0.79D;
        } else if (fontHeight > 18.0D && fontHeight <= 25.0D) {
            factor = 0.95D;
        } else if (fontHeight > 25.0D && fontHeight <= 35.0D) {
            factor = 1.27D;
        } else if (fontHeight > 35.0D && fontHeight <= 44.0D) {
            factor = 1.59D;
        } else if (fontHeight > 44.0D && fontHeight <= 56.0D) {
            factor = 1.91D;
        } else if (fontHeight > 56.0D && fontHeight <= 72.0D) {
            factor = 2.38D;
        } else if (fontHeight > 72.0D) {
            factor = 3.18D;
        }

        return factor;
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }

    @Override
    public String toString() {
        return StringHelper.concat(new String[]{"BulletFormat: ", EnumFormatter.getName(BulletType.class, this.bulletType)});
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a bullet format gives false. For either implementation, the owner
        // bytes, character and text must match first. After that, type, flags, height and
        // numbering are compared as floats, and font and color are compared with equalsObject.
        IBulletFormat format = TypeHelper.asType(obj, IBulletFormat.class);
        if (format == null) {
            return false;
        } else {
            if (TypeHelper.isInstanceOf(format, BulletFormatImpl.class)) {
                if (Nullable.areNotEqual(this.getOwner().getValue(), ((BulletFormatImpl) format).getOwner().getValue())
                        || this.getTextRun().getBulletChar() != ((BulletFormatImpl) format).getTextRun().getBulletChar()) {
                    return false;
                }
            } else if (TypeHelper.isInstanceOf(format, BulletFormat.class)
                    && (Nullable.areNotEqual(this.getOwner().getValue(), ((BulletFormat) format).getFormatBytes().getValue())
                    || this.getTextRun().getBulletChar() != ((BulletFormat) format).getTextRun().getBulletChar())) {
                return false;
            }

            if (TypeHelper.isInstanceOf(format, BulletFormatImpl.class)) {
                if (Nullable.areNotEqual(this.getOwner().getValue(), ((BulletFormatImpl) format).getOwner().getValue())
                        || !StringHelper.equals(this.getTextRun().getBulletText(), ((BulletFormatImpl) format).getTextRun().getBulletText())) {
                    return false;
                }
            } else if (TypeHelper.isInstanceOf(format, BulletFormat.class)
                    && (Nullable.areNotEqual(this.getOwner().getValue(), ((BulletFormat) format).getFormatBytes().getValue())
                    || !StringHelper.equals(this.getTextRun().getBulletText(), ((BulletFormat) format).getTextRun().getBulletText()))) {
                return false;
            }

            return MiscUtils.equalsFloat((float) this.getType(), (float) format.getType())
                    && MiscUtils.equalsFloat((float) this.isBulletHardColor(), (float) format.isBulletHardColor())
                    && MiscUtils.equalsFloat((float) this.isBulletHardFont(), (float) format.isBulletHardFont())
                    && MiscUtils.equalsFloat(this.getHeight(), format.getHeight())
                    && MiscUtils.equalsFloat((float) this.getNumberedBulletStartWith(), (float) format.getNumberedBulletStartWith())
                    && MiscUtils.equalsFloat((float) this.getNumberedBulletStyle(), (float) format.getNumberedBulletStyle())
                    && MiscUtils.equalsObject(this.getFont(), format.getFont())
                    && MiscUtils.equalsObject(this.getColor(), format.getColor());
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
