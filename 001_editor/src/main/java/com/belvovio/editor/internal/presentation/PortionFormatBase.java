/*
 * Holds the character formatting of a text portion: six sub-formats for outline, fill, effects,
 * highlight and underline, four font references into the component's font table, scalar settings
 * that are NaN or null when unset, and a packed int of small enumerated fields whose stored 0
 * means undefined. Setters change state only on a real change, bump a local counter, and clear
 * effectsCache when the property feeds hasNonDefaultFormatting; getVersion adds that counter to
 * the sub-formats' versions. The copy, merge, apply and fill-undefined methods move values between
 * formats, differing in whether they overwrite, skip undefined source values, or only fill gaps.
 * isDefault and isSameFormat test the packed flags first and then the individual properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Every public accessor is final, so subclasses reach state only through the protected scalar
 * fields and the packed-field helpers at the end of the class.
 */
abstract class PortionFormatBase implements IPresentationNode {
    private final LineFormat lineFormat;
    private final FillFormat fillFormat;
    private final EffectFormat effectFormat;
    private final ColorFormat highlightColor;
    private final LineFormat underlineLineFormat;
    private final FillFormat underlineFillFormat;
    private final FontTable fontTable;
    /**
     * Only the low 32 bits of this value are ever compared; the value with all of them set is what
     * reset writes, what isDefault requires and what mergeFrom treats as nothing to take over.
     */
    final NotifyingLongValue bitFlags;
    private final ParentProvider container;
    /**
     * Filled lazily by getParent_IPresentationComponent; it stays null when no ancestor of that
     * type exists, and the search then repeats on the next call.
     */
    private IPresentationComponent parentComponent;
    /**
     * Local change counter; only its low 32 bits take part in getVersion.
     */
    private long version;
    /**
     * Packed fields: bits 0-9 hold five two-bit fields (bold, italic, kumimoji, normalise height,
     * proof disabled), bits 10-14 underline, 15-16 cap type, 17-18 strikethrough, bit 19 the
     * right-to-left flag, 20-21 and 22-23 hard underline line and fill. Multi-bit fields store
     * value + 1, so a stored 0 decodes to -1. 524288 is 1 << 19: every field reads -1 and only bit
     * 19 is set.
     */
    private int definedFlags = 524288;
    /**
     * Indices into the font table, empty when no font of that kind is set; readers keep only the
     * low 16 bits of the index.
     */
    private Nullable<Integer> latinFontRef = new Nullable<>();
    private Nullable<Integer> eastAsianFontRef = new Nullable<>();
    private Nullable<Integer> complexScriptFontRef = new Nullable<>();
    private Nullable<Integer> symbolFontRef = new Nullable<>();
    /**
     * NaN marks a value that is not set; the merge, apply and fill methods test for it with isNaN
     * before copying.
     */
    protected float fontHeight = Float.NaN;
    protected float kerningMinimalSize = Float.NaN;
    protected float escapement = Float.NaN;
    protected float spacing = Float.NaN;
    /**
     * null means no language is set; the setters turn an empty string into null so the stored
     * value is never empty.
     */
    protected String languageId = null;
    protected String alternativeLanguageId = null;
    private boolean flagged = false;
    /// <summary>
    /// Cached result of the non default formatting check.
    /// </summary>
    protected Nullable<Boolean> effectsCache = new Nullable<>();

    /**
     * Keeps the six sub-formats and the bit store in final fields for the object's whole life;
     * none of them is checked for null.
     */
    protected PortionFormatBase(ParentProvider container,
                                LineFormat lineFormat, FillFormat fillFormat,
                                LineFormat underlineFormat, FillFormat underlineFillFormat,
                                EffectFormat effectFormat, ColorFormat highlightColor,
                                NotifyingLongValue bitFlags) {
        this.container = container;
        this.lineFormat = lineFormat;
        this.fillFormat = fillFormat;
        this.underlineLineFormat = underlineFormat;
        this.underlineFillFormat = underlineFillFormat;
        this.effectFormat = effectFormat;
        this.highlightColor = highlightColor;
        this.bitFlags = bitFlags;
        // Must stay last: the font table is found through getParent_IPresentationComponent, which
        // searches from container, so container has to be assigned first.
        this.fontTable = PresentationFonts.getFontsFor(this.getParent_IPresentationComponent());
    }

    /**
     * Gets the format of the portion's outline.
     */
    public final ILineFormat getLineFormat() {
        return this.lineFormat;
    }

    /**
     * Gets the portion fill formatting.
     */
    public final IFillFormat getFillFormat() {
        return this.fillFormat;
    }

    /**
     * Gets the portion effects.
     */
    public final IEffectFormat getEffectFormat() {
        return this.effectFormat;
    }

    /**
     * Gets the portion highlight color.
     */
    public final IColorFormat getHighlightColor() {
        return this.highlightColor;
    }

    /**
     * Gets the format of the portion's underline.
     */
    public final ILineFormat getUnderlineLineFormat() {
        return this.underlineLineFormat;
    }

    /**
     * Gets the portion underline fill formatting.
     */
    public final IFillFormat getUnderlineFillFormat() {
        return this.underlineFillFormat;
    }

    /**
     * Gets the portion bold.
     */
    public final byte getFontBold() {
        // Decodes bits 0-1: a stored 0 gives -1 (undefined) and a stored 2 gives 1.
        return (byte) readTwoBits(0);
    }

    /**
     * Sets the portion bold.
     */
    public final void setFontBold(byte value) {
        // Compares the decoded value, so writing the current value leaves the version alone. The
        // value must lie in -1..2 because writeTwoBits does not mask value + 1. Example: from the
        // default, setFontBold(1) stores 2 in bits 0-1 and raises the version by one.
        if (readTwoBits(0) != value) {
            writeTwoBits(0, value);
            incrementVersion();
        }
    }

    /**
     * Gets the portion italic style.
     */
    public final byte getFontItalic() {
        // Same encoding as bold, at bits 2-3.
        return (byte) readTwoBits(2);
    }

    /**
     * Sets the portion italic style.
     */
    public final void setFontItalic(byte value) {
        if (readTwoBits(2) != value) {
            writeTwoBits(2, value);
            incrementVersion();
        }
    }

    /**
     * Gets the kumimoji value.
     */
    public final byte getKumimoji() {
        // Same encoding, at bits 4-5.
        return (byte) readTwoBits(4);
    }

    /**
     * Sets the kumimoji value.
     */
    public final void setKumimoji(byte value) {
        if (readTwoBits(4) != value) {
            writeTwoBits(4, value);
            incrementVersion();
        }
    }

    /**
     * Gets the normalize height value.
     */
    public final byte getNormaliseHeight() {
        // Bits 6-7; hasNonDefaultFormatting counts a value of 1.
        return (byte) readTwoBits(6);
    }

    /**
     * Sets the normalize height value.
     */
    public final void setNormaliseHeight(byte value) {
        if (readTwoBits(6) != value) {
            writeTwoBits(6, value);
            incrementVersion();
            // Normalise height is one of the inputs of hasNonDefaultFormatting, so a change drops
            // the cached result.
            this.effectsCache = new Nullable<>();
        }
    }

    /**
     * Gets a value indicating whether proofing tools should ignore this portion.
     */
    public final byte getProofDisabled() {
        // Bits 8-9, the last of the five plain two-bit fields.
        return (byte) readTwoBits(8);
    }

    /**
     * Sets a value indicating whether proofing tools should ignore this portion.
     */
    public final void setProofDisabled(byte value) {
        if (readTwoBits(8) != value) {
            writeTwoBits(8, value);
            incrementVersion();
        }
        // The cache is cleared here even when the value did not change.
        this.effectsCache = new Nullable<>();
    }

    /**
     * Decodes the five-bit field at bits 10-14, giving -1 (undefined) up to 30;
     * hasNonDefaultFormatting counts values above 2.
     */
    public final byte getFontUnderline() {
        return (byte) readFiveBits(10);
    }

    /**
     * Sets the way the text have to be underlined.
     */
    public final void setFontUnderline(byte value) {
        // The value must lie in -1..30 to stay inside bits 10-14.
        if (readFiveBits(10) != value) {
            writeFiveBits(10, value);
            incrementVersion();
            this.effectsCache = new Nullable<>();
        }
    }

    /**
     * Gets the capitalization type to apply to the font.
     */
    public final byte getTextCapType() {
        // Two-bit field at bits 15-16 with the same value + 1 encoding; any value above 0 counts
        // as non-default formatting.
        return readTwoBitsAt(15);
    }

    /**
     * Sets the capitalization type to apply to the font.
     */
    public final void setTextCapType(byte value) {
        if (readTwoBitsAt(15) != value) {
            writeTwoBitsAt(15, value);
            incrementVersion();
            this.effectsCache = new Nullable<>();
        }
    }

    /**
     * Bits 17-18; bit 19 just above it is the right-to-left flag, written only by the two copy
     * methods that read effective data.
     */
    public final byte getStrikethroughType() {
        return readTwoBitsAt(17);
    }

    /**
     * Sets the way the text have to be overstruck.
     */
    public final void setStrikethroughType(byte value) {
        if (readTwoBitsAt(17) != value) {
            writeTwoBitsAt(17, value);
            incrementVersion();
            this.effectsCache = new Nullable<>();
        }
    }

    /**
     * Gets a value showing whether the underline line is hard set.
     */
    public final byte getHardUnderlineLine() {
        // Bits 20-21, returned as the decoded byte.
        return readTwoBits(20);
    }

    /**
     * Sets a value showing whether the underline line is hard set.
     */
    public final void setHardUnderlineLine(byte value) {
        if (readTwoBits(20) != value) {
            writeTwoBits(20, value);
            // When the underline line becomes hard set while its fill type is still -1, the fill
            // type is moved to 0, so a hard-set line never keeps an undefined fill.
            if (value == 1 && this.underlineLineFormat.getFillFormat().getFillType() == -1) {
                this.underlineLineFormat.getFillFormat().setFillType((byte) 0);
            }
            incrementVersion();
        }
    }

    /**
     * Gets a value showing whether the underline fill is hard set.
     */
    public final byte getHardUnderlineFill() {
        // Bits 22-23, the highest packed field.
        return readTwoBits(22);
    }

    /**
     * Set a value showing whether the underline fill is hard set.
     */
    public final void setHardUnderlineFill(byte value) {
        if (readTwoBits(22) != value) {
            writeTwoBits(22, value);
            // Same rule as the hard underline line: becoming hard set moves an undefined fill type
            // (-1) to 0.
            if (value == 1 && this.underlineFillFormat.getFillType() == -1) {
                this.underlineFillFormat.setFillType((byte) 0);
            }
            incrementVersion();
        }
    }

    /**
     * NaN until set; setFontHeight keeps any set value within 1..4000.
     */
    public final float getFontHeight() {
        return this.fontHeight;
    }

    /**
     * Sets the portion font size.
     */
    public final void setFontHeight(float value) {
        float oldvalue = this.fontHeight;
        // Clamps before comparing, so asking for 5000 when the height is already 4000 changes
        // nothing, and 0.5 is stored as 1.0.
        this.fontHeight = MiscUtils.clampFloat(value, 1.0F, 4000.0F);
        if (this.fontHeight != oldvalue) {
            incrementVersion();
            this.effectsCache = new Nullable<>();
            // let the enclosing text frame's format know about the new size
            TextFrame txF[] = new TextFrame[]{null};
            // findAncestor fills txF[0] through the one-element array and returns whether a
            // TextFrame was found; without one, only this format changes.
            if (AncestorFinder.findAncestor(TextFrame.class, this.container, txF)) {
                ((TextFrameFormat) txF[0].getTextFrameFormat()).zp();
            }
        }
    }

    /**
     * Gets the definition of the Latin font.
     */
    public final IFontData getLatinFont() {
        // An empty reference returns null without touching the font table; otherwise the stored
        // index, cut to its low 16 bits, selects the table entry and that entry's ky() result is
        // returned.
        if (!this.latinFontRef.hasValue()) return null;

        return this.getFontTable().getEntry(this.latinFontRef.getValue() & 0xFFFF).ky();
    }

    /**
     * Sets the definition of the Latin font.
     */
    public final void setLatinFont(IFontData value) {
        // The index that addFont returns for first argument 0 is kept in latinFontRef, and null
        // empties the reference. The version is bumped in both branches, even when the same font
        // is set again.
        if (value != null) {
            int fontIdx = this.getFontTable().addFont(0, value);
            this.latinFontRef = new Nullable<>(fontIdx);
        } else {
            this.latinFontRef = new Nullable<>();
        }

        incrementVersion();
    }

    /**
     * Gets the definition of the East Asian font.
     */
    public final IFontData getEastAsianFont() {
        // Same lookup as the Latin font, through eastAsianFontRef.
        if (!this.eastAsianFontRef.hasValue()) return null;

        return this.getFontTable().getEntry(this.eastAsianFontRef.getValue() & 0xFFFF).ky();
    }

    /**
     * Sets the definition of the East Asian font.
     */
    public final void setEastAsianFont(IFontData value) {
        if (value != null) {
            // Same as setLatinFont, with first argument 1 to addFont.
            int fontIdx = this.getFontTable().addFont(1, value);
            this.eastAsianFontRef = new Nullable<>(fontIdx);
        } else {
            this.eastAsianFontRef = new Nullable<>();
        }

        incrementVersion();
    }

    /**
     * Gets the definition of the complex script font.
     */
    public final IFontData getComplexScriptFont() {
        // Same lookup, through complexScriptFontRef; hasNonDefaultFormatting reads that reference
        // directly.
        if (!this.complexScriptFontRef.hasValue()) return null;

        return this.getFontTable().getEntry(this.complexScriptFontRef.getValue() & 0xFFFF).ky();
    }

    /**
     * Sets the definition of the complex script font.
     */
    public final void setComplexScriptFont(IFontData value) {
        if (value != null) {
            // Same as setLatinFont, with first argument 2 to addFont.
            int fontIdx = this.getFontTable().addFont(2, value);
            this.complexScriptFontRef = new Nullable<>(fontIdx);
        } else {
            this.complexScriptFontRef = new Nullable<>();
        }

        incrementVersion();
    }

    /**
     * Gets the definition of the symbol font.
     */
    public final IFontData getSymbolFont() {
        if (!this.symbolFontRef.hasValue()) return null;

        return this.getFontTable().getEntry(this.symbolFontRef.getValue() & 0xFFFF).ky();
    }

    /**
     * Sets the definition of the symbol font.
     */
    public final void setSymbolFont(IFontData value) {
        if (value != null) {
            // Unlike the other three font setters, the first addFont argument comes from the font
            // name through FontTable.getScriptCode instead of a fixed 0, 1 or 2.
            int fontIdx = this.getFontTable().addFont(FontTable.getScriptCode(value.getFontName()), value);
            this.symbolFontRef = new Nullable<>(fontIdx);
        } else {
            this.symbolFontRef = new Nullable<>();
        }

        incrementVersion();
    }

    /**
     * NaN until set; unlike the other numeric setters, setEscapement stores its value without
     * clamping.
     */
    public final float getEscapement() {
        return this.escapement;
    }

    /**
     * Sets the vertical offset ("super" or "sub" script) of the text.
     */
    public final void setEscapement(float value) {
        // A NaN argument always counts as a change, since NaN != NaN is true in Java, so it is
        // stored again and the version is bumped.
        if (this.escapement != value) {
            this.escapement = value;
            incrementVersion();
        }
    }

    /**
     * Gets text size at and above which kerning occurs.
     */
    public final float getKerningMinimalSize() {
        // NaN until set; any set value, including 0, counts as non-default formatting.
        return this.kerningMinimalSize;
    }

    /**
     * Sets text size at and above which kerning occurs.
     */
    public final void setKerningMinimalSize(float value) {
        if (this.kerningMinimalSize != value) {
            // Compares against the raw argument but stores the clamped one, so with 4000 stored a
            // call with 5000 still bumps the version and clears the cache while 4000 stays in
            // place.
            this.kerningMinimalSize = MiscUtils.clampFloat(value, 0.0F, 4000.0F);
            incrementVersion();
            this.effectsCache = new Nullable<>();
        }
    }

    /**
     * Gets the language identifier.
     */
    public final String getLanguageId() {
        // Returns null when no language is set, never an empty string.
        return this.languageId;
    }

    /**
     * Sets the language identifier. An empty string is stored as {@code null}.
     */
    public final void setLanguageId(String value) {
        // An empty string becomes null first, so an empty string and null compare equal and
        // neither bumps the version when the stored value is null.
        if (value != null && value.length() == 0) value = null;
        if (!StringHelper.areEqual(this.languageId, value)) {
            this.languageId = value;
            incrementVersion();
        }
    }

    /**
     * Gets the alternative language identifier.
     */
    public final String getAlternativeLanguageId() {
        return this.alternativeLanguageId;
    }

    /**
     * Sets the alternative language identifier. An empty string is stored as {@code null}.
     */
    public final void setAlternativeLanguageId(String value) {
        if (value != null && value.length() == 0) value = null;
        if (!StringHelper.areEqual(this.alternativeLanguageId, value)) {
            this.alternativeLanguageId = value;
            incrementVersion();
        }
    }

    /**
     * Gets the text character spacing.
     */
    public final float getSpacing() {
        // NaN until set; setSpacing keeps any set value within -1000..1000.
        return this.spacing;
    }

    /**
     * Sets the text character spacing.
     */
    public final void setSpacing(float value) {
        if (this.spacing != value) {
            // Any non-zero stored result counts as non-default formatting.
            this.spacing = MiscUtils.clampFloat(value, -1000.0F, 1000.0F);
            incrementVersion();
            this.effectsCache = new Nullable<>();
        }
    }

    /**
     * Gets the parent component for this portion format.
     */
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // Searches the container chain once and caches a hit; a miss leaves the field null, so the
        // next call searches again.
        if (this.parentComponent == null) {
            IPresentationComponent[] component = {null};
            AncestorFinder.findAncestor(IPresentationComponent.class, this.container, component);
            this.parentComponent = component[0];
        }

        return this.parentComponent;
    }

    /**
     * Gets or sets flags for defined properties.
     */
    final int getDefinedFlags() {
        // Raw packed value of all enumerated fields, read by isSameFormat and isDefault.
        return definedFlags;
    }

    /**
     * Gets or sets flags for defined properties.
     */
    final void setDefinedFlags(int value) {
        // Replaces every packed field at once, without bumping the version or clearing
        // effectsCache.
        this.definedFlags = value;
    }

    /**
     * Gets FontTable for the current component.
     */
    final FontTable getFontTable() {
        // Resolved once in the constructor; all four font references are indices into this table.
        return fontTable;
    }

    final boolean isFlagged() {
        return flagged;
    }

    final void setFlagged(boolean value) {
        this.flagged = value;
    }


    /**
     * Checks if this portion format has any non default formatting
     */
    boolean hasNonDefaultFormatting() {
        // The fill, line and effect checks run on every call and are not cached; only the checks
        // after them go through effectsCache.
        if (this.fillFormat.dz()) {
            return true;
        }

        if (this.lineFormat.dz()) {
            return true;
        }

        if (!this.effectFormat.isNoEffects()) {
            return true;
        }

        // No value means the cache was cleared by a setter or never filled. It is seeded with
        // false and each following line ORs in one condition; because the seed gives it a value,
        // the hasValue branch is always the one taken.
        if (!this.effectsCache.hasValue()) {
            // Conditions in order: fractional font height, non-zero spacing, any kerning
            // threshold, strikethrough or cap type above 0, underline above 2, normalise height 1,
            // a highlight colour type other than -1, and a complex script font reference whose low
            // 16 bits are not 0xFFFF. Example: a height of 12.5 gives 12.5 % 1 = 0.5, so the
            // result is true; 12.0 alone leaves it false.
            this.effectsCache = new Nullable<>(false);

            // each check below writes its combined result into the cache
            if (!SingleUtils.isNaN(this.getFontHeight()))
                (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getFontHeight() % 1 != 0) : new Nullable<Boolean>()).copyTo(effectsCache);
            // The isNaN guards come first because NaN % 1 and NaN != 0 both come out non-zero or
            // true, which would count an unset height or spacing as non-default.
            if (!SingleUtils.isNaN(this.getSpacing()))
                (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getSpacing() != 0.0f) : new Nullable<Boolean>()).copyTo(effectsCache);
            (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || !SingleUtils.isNaN(this.getKerningMinimalSize())) : new Nullable<Boolean>()).copyTo(effectsCache);
            (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getStrikethroughType() > 0) : new Nullable<Boolean>()).copyTo(effectsCache);
            (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getTextCapType() > 0) : new Nullable<Boolean>()).copyTo(effectsCache);
            (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getFontUnderline() > 2) : new Nullable<Boolean>()).copyTo(effectsCache);
            (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getNormaliseHeight() == 1) : new Nullable<Boolean>()).copyTo(effectsCache);

            (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getHighlightColor().getColorType() != -1) : new Nullable<Boolean>()).copyTo(effectsCache);
            (effectsCache.hasValue() ? new Nullable<Boolean>(effectsCache.getValueOrDefault(boolean.class).booleanValue() || this.getComplexScriptFontRef().hasValue() && ((((Integer) this.getComplexScriptFontRef().getValue()).intValue() & 0xffff) != 0xffff)) : new Nullable<Boolean>()).copyTo(effectsCache);
        }

        // Returns the cached value, which is set by this point.
        return this.effectsCache.getValue();
    }

    /**
     * Initializes the state of this object from portion data.
     */
    void copyFrom(PortionFormatEffective portionData) {
        // Each sub-format is handed its counterpart from the effective data through w9; the
        // highlight goes through ky with the data's ds() result instead.
        this.lineFormat.w9(portionData.lineFormat);
        this.fillFormat.w9(portionData.fillFormat);
        this.effectFormat.w9(portionData.effectFormat);
        this.highlightColor.ky(portionData.getHighlightColorData().ds());
        this.underlineLineFormat.w9(portionData.underlineLineFormat);
        this.underlineFillFormat.w9(portionData.underlineFillFormat);
        // bitFlags is replaced first; the writes below then overwrite every packed field in bits
        // 0-23 of definedFlags, each cleared before it is set, while any higher bits keep their
        // old value.
        this.bitFlags.setValue(portionData.resetFields());
        this.writeTwoBits(0, portionData.fontBold);
        this.writeTwoBits(2, portionData.fontItalic);
        this.writeTwoBits(4, portionData.kumimoji);
        this.writeTwoBits(6, portionData.normaliseHeight);
        this.writeTwoBits(8, portionData.proofDisabled);
        this.writeFiveBits(10, portionData.fontUnderline);
        this.writeTwoBitsAt(15, portionData.textCapType);
        this.writeTwoBitsAt(17, portionData.strikethroughType);
        this.setBit(19, portionData.rightToLeft == 1);
        this.writeTwoBits(20, portionData.hardUnderlineLine);
        this.writeTwoBits(22, portionData.hardUnderlineFill);
        // Scalars are assigned directly, skipping the setters' clamping, change checks and
        // effectsCache clearing; the font setters below do run, each adding the font to this table
        // and bumping the version.
        this.fontHeight = portionData.fontHeight;
        this.setLatinFont(portionData.latinFont);
        this.setEastAsianFont(portionData.eastAsianFont);
        this.setComplexScriptFont(portionData.complexScriptFont);
        this.setSymbolFont(portionData.symbolFont);
        this.escapement = portionData.escapement;
        this.kerningMinimalSize = portionData.kerningMinimalSize;
        this.languageId = portionData.languageId;
        this.alternativeLanguageId = portionData.alternativeLanguageId;
        this.spacing = portionData.spacing;
        // One final bump covers the direct assignments, which change no version on their own.
        this.incrementVersion();
    }

    /**
     * Copies the values of portion data, without the line, fill, effect, highlight and font settings.
     */
    void copyFromCompact(PortionFormatEffective portionData) {
        // Same packed and scalar transfer as copyFrom, leaving the sub-formats and font references
        // as they are.
        this.bitFlags.setValue(portionData.resetFields());
        this.writeTwoBits(0, portionData.fontBold);
        this.writeTwoBits(2, portionData.fontItalic);
        this.writeTwoBits(4, portionData.kumimoji);
        this.writeTwoBits(6, portionData.normaliseHeight);
        this.writeTwoBits(8, portionData.proofDisabled);
        this.writeFiveBits(10, portionData.fontUnderline);
        this.writeTwoBitsAt(15, portionData.textCapType);
        this.writeTwoBitsAt(17, portionData.strikethroughType);
        this.setBit(19, portionData.rightToLeft == 1);
        this.writeTwoBits(20, portionData.hardUnderlineLine);
        this.writeTwoBits(22, portionData.hardUnderlineFill);
        this.fontHeight = portionData.fontHeight;
        this.escapement = portionData.escapement;
        this.kerningMinimalSize = portionData.kerningMinimalSize;
        this.languageId = portionData.languageId;
        this.alternativeLanguageId = portionData.alternativeLanguageId;
        this.spacing = portionData.spacing;
        this.incrementVersion();
    }

    void reset() {
        // Returns every field to its initial state: packed fields to 524288, bitFlags to all 32
        // low bits set, fonts emptied, sub-formats reset through eb or po, scalars to NaN and
        // languages to null, matching the values isDefault checks for.
        this.setDefinedFlags(524288);
        this.bitFlags.setValue((long) 0xffffffffL);
        this.setLatinFont((IFontData) null);
        this.setEastAsianFont((IFontData) null);
        this.setComplexScriptFont(null);
        this.setSymbolFont(null);
        this.lineFormat.eb();
        this.underlineLineFormat.eb();
        this.effectFormat.po();
        this.fillFormat.eb();
        this.underlineFillFormat.eb();
        this.highlightColor.po();
        this.fontHeight = Float.NaN;
        this.kerningMinimalSize = Float.NaN;
        this.escapement = Float.NaN;
        this.spacing = Float.NaN;
        this.languageId = null;
        this.alternativeLanguageId = null;
        this.incrementVersion();
    }

    /**
     * Initializes the state of this object from another format.
     */
    void copyFrom(BasePortionFormat source) {
        // Only a PortionFormat source supplies packed flags and bitFlags (through b4 and
        // mp().w9()); for other sources the current definedFlags and bitFlags stay, while
        // everything from the font setters down is always taken over.
        if (TypeHelper.isInstance2(source, PortionFormat.class)) {
            PortionFormat src = (PortionFormat) source;
            this.setDefinedFlags(src.b4());
            this.bitFlags.setValue(src.mp().w9());

            // For a RichTextOwner, its extended format receives two w9 calls, first with p6().w9()
            // and then with p6().ky().
            if (TypeHelper.isInstance2(this, RichTextOwner.class)) {
                ((RichTextOwner) this).getExtendedFormat().w9(src.p6().w9());
                ((RichTextOwner) this).getExtendedFormat().w9(src.p6().ky());
            }
        }
        // The source's fonts are passed even when null, which empties the reference; each non-null
        // font becomes a fresh addFont in this object's table.
        this.setLatinFont(source.getLatinFont());
        this.setEastAsianFont(source.getEastAsianFont());
        this.setComplexScriptFont(source.getComplexScriptFont());
        this.setSymbolFont(source.getSymbolFont());
        this.lineFormat.w9(source.getLineFormat());
        this.underlineLineFormat.w9(source.getUnderlineLineFormat());
        this.fillFormat.w9(source.getFillFormat());
        this.effectFormat.w9(source.getEffectFormat());
        this.underlineFillFormat.w9(source.getUnderlineFillFormat());
        this.highlightColor.w9(source.getHighlightColor());
        // Scalars are assigned directly, as in the other copy methods, so no clamping or cache
        // clearing happens here.
        this.fontHeight = source.getFontHeight();
        this.kerningMinimalSize = source.getKerningMinimalSize();
        this.escapement = source.getEscapement();
        this.spacing = source.getSpacing();
        this.languageId = source.getLanguageId();
        this.alternativeLanguageId = source.getAlternativeLanguageId();

        this.incrementVersion();
    }

    /**
     * Takes over the defined values of another format.
     */
    void mergeFrom(BasePortionFormat other) {
        // Only values that the other format defines are taken: non-null fonts, defined line
        // formats, fill types other than -1, effect formats with effects, non-NaN numbers,
        // non-null languages and packed fields other than -1.
        if (other.getLatinFont() != null) this.setLatinFont(other.getLatinFont());
        if (other.getEastAsianFont() != null) this.setEastAsianFont(other.getEastAsianFont());
        if (other.getComplexScriptFont() != null) this.setComplexScriptFont(other.getComplexScriptFont());
        if (other.getSymbolFont() != null) this.setSymbolFont(other.getSymbolFont());
        if (!other.getLineFormat().isFormatNotDefined())
            this.lineFormat.w9(other.getLineFormat());
        if (!other.getUnderlineLineFormat().isFormatNotDefined())
            this.underlineLineFormat.w9(other.getUnderlineLineFormat());
        if (other.getFillFormat().getFillType() != -1)
            this.fillFormat.w9(other.getFillFormat());
        if (other.getUnderlineFillFormat().getFillType() != -1)
            this.underlineFillFormat.w9(other.getUnderlineFillFormat());
        if (!other.getEffectFormat().isNoEffects())
            this.effectFormat.w9(other.getEffectFormat());
        // Unlike the other checks, the highlight is taken when it is null or when it() returns
        // false.
        ColorFormat highlightColor = (ColorFormat) other.getHighlightColor();
        if (highlightColor == null || !highlightColor.it())
            this.highlightColor.w9((IColorFormat) highlightColor);
        if (!SingleUtils.isNaN(other.getFontHeight()))
            this.fontHeight = other.getFontHeight();
        if (!SingleUtils.isNaN(other.getKerningMinimalSize()))
            this.kerningMinimalSize = other.getKerningMinimalSize();
        if (!SingleUtils.isNaN(other.getEscapement()))
            this.escapement = other.getEscapement();
        if (!SingleUtils.isNaN(other.getSpacing()))
            this.spacing = other.getSpacing();
        if (other.getLanguageId() != null)
            this.languageId = other.getLanguageId();
        if (other.getAlternativeLanguageId() != null)
            this.alternativeLanguageId = other.getAlternativeLanguageId();
        // Packed fields go through the public setters, so each bumps the version only on a real
        // change and clears effectsCache where that setter does.
        if (other.getFontBold() != -1)
            this.setFontBold(other.getFontBold());
        if (other.getFontItalic() != -1)
            this.setFontItalic(other.getFontItalic());
        if (other.getKumimoji() != -1)
            this.setKumimoji(other.getKumimoji());
        if (other.getNormaliseHeight() != -1)
            this.setNormaliseHeight(other.getNormaliseHeight());
        if (other.getProofDisabled() != -1)
            this.setProofDisabled(other.getProofDisabled());
        if (other.getFontUnderline() != -1)
            this.setFontUnderline(other.getFontUnderline());
        if (other.getTextCapType() != -1)
            this.setTextCapType(other.getTextCapType());
        if (other.getStrikethroughType() != -1)
            this.setStrikethroughType(other.getStrikethroughType());
        if (other.isHardUnderlineLine() != -1)
            this.setHardUnderlineLine(other.isHardUnderlineLine());
        if (other.isHardUnderlineFill() != -1)
            this.setHardUnderlineFill(other.isHardUnderlineFill());
        // other is cast to PortionFormat here, so it must be one at run time; its bitFlags are
        // taken only when their low 32 bits differ from the all-set reset value.
        if ((((PortionFormat) other).mp().w9() & 0xffffffffL) != 0xffffffffL)
            this.bitFlags.setValue(((PortionFormat) other).mp().w9());

        this.incrementVersion();
    }

    /**
     * Applies the settings of this format to the target format.
     */
    void applyTo(PortionFormat target) {
        // Pushes only this format's defined values into target through target's own setters, so
        // target applies its own checks and versioning; this format's version, bitFlags and
        // right-to-left bit are left out.
        if (getLatinFont() != null) target.setLatinFont(getLatinFont());
        if (getEastAsianFont() != null) target.setEastAsianFont(getEastAsianFont());
        if (getComplexScriptFont() != null) target.setComplexScriptFont(getComplexScriptFont());
        if (getSymbolFont() != null) target.setSymbolFont(getSymbolFont());

        if (!this.lineFormat.isFormatNotDefined())
            ((LineFormat) target.getLineFormat()).w9(this.lineFormat);

        if (!this.underlineLineFormat.isFormatNotDefined())
            ((LineFormat) target.getUnderlineLineFormat()).w9(this.underlineLineFormat);

        if (this.fillFormat.getFillType() != -1)
            ((FillFormat) target.getFillFormat()).w9(this.fillFormat);

        if (this.underlineFillFormat.getFillType() != -1)
            ((FillFormat) target.getUnderlineFillFormat()).w9(this.underlineFillFormat);

        // The effect format is passed whenever the field is non-null, whether or not it holds
        // effects.
        if (this.effectFormat != null)
            ((EffectFormat) target.getEffectFormat()).w9(effectFormat);

        if (this.highlightColor.getColorType() != -1)
            ((ColorFormat) target.getHighlightColor()).w9((IColorFormat) this.highlightColor);

        if (!SingleUtils.isNaN(this.fontHeight))
            target.setFontHeight(this.fontHeight);
        if (!SingleUtils.isNaN(this.kerningMinimalSize))
            target.setKerningMinimalSize(this.kerningMinimalSize);
        if (!SingleUtils.isNaN(this.escapement))
            target.setEscapement(this.escapement);
        if (!SingleUtils.isNaN(this.spacing))
            target.setSpacing(this.spacing);
        if (this.languageId != null)
            target.setLanguageId(this.languageId);
        if (this.alternativeLanguageId != null)
            target.setAlternativeLanguageId(this.alternativeLanguageId);

        // A packed field at -1 is skipped, so target keeps its own value for it.
        if (this.getFontBold() != -1)
            target.setFontBold(this.getFontBold());
        if (this.getFontItalic() != -1)
            target.setFontItalic(this.getFontItalic());
        if (this.getKumimoji() != -1)
            target.setKumimoji(this.getKumimoji());
        if (this.getNormaliseHeight() != -1)
            target.setNormaliseHeight(this.getNormaliseHeight());
        if (this.getProofDisabled() != -1)
            target.setProofDisabled(this.getProofDisabled());

        if (this.getFontUnderline() != -1)
            target.setFontUnderline(this.getFontUnderline());
        if (this.getTextCapType() != -1)
            target.setTextCapType(this.getTextCapType());
        if (this.getStrikethroughType() != -1)
            target.setStrikethroughType(this.getStrikethroughType());

        if (this.getHardUnderlineLine() != -1)
            target.setHardUnderlineLine(this.getHardUnderlineLine());
        if (this.getHardUnderlineFill() != -1)
            target.setHardUnderlineFill(this.getHardUnderlineFill());
    }

    /**
     * Fills undefined fields from the <c>PortionFormat</c>.
     */
    void fillUndefinedFrom(PortionFormat srcFormat) {
        // Fonts are filled as a group: only when all four references are empty are all four taken
        // from the source, so a format with just a Latin font keeps the other three empty.
        if ((this.getLatinFont() == null)
                && (this.getEastAsianFont() == null)
                && (this.getComplexScriptFont()) == null
                && (this.getSymbolFont()) == null) {
            this.setLatinFont(srcFormat.getLatinFont());
            this.setEastAsianFont(srcFormat.getEastAsianFont());
            this.setComplexScriptFont(srcFormat.getComplexScriptFont());
            this.setSymbolFont(srcFormat.getSymbolFont());
        }

        // Every other property is filled on its own whenever it reads as undefined: format not
        // defined, fill or colour type -1, no effects, NaN, null or -1.
        if (this.lineFormat.isFormatNotDefined())
            this.lineFormat.w9(srcFormat.getLineFormat());
        if (this.underlineLineFormat.isFormatNotDefined())
            this.underlineLineFormat.w9(srcFormat.getUnderlineLineFormat());
        if (this.fillFormat.getFillType() == -1)
            this.fillFormat.w9(srcFormat.getFillFormat());
        if (this.effectFormat.isNoEffects())
            this.effectFormat.w9(srcFormat.getEffectFormat());
        if (this.underlineFillFormat.getFillType() == -1)
            this.underlineFillFormat.w9(srcFormat.getUnderlineFillFormat());
        if (this.highlightColor.getColorType() == -1)
            this.highlightColor.w9(srcFormat.getHighlightColor());
        if (SingleUtils.isNaN(this.fontHeight))
            this.fontHeight = srcFormat.getFontHeight();
        if (SingleUtils.isNaN(this.kerningMinimalSize))
            this.kerningMinimalSize = srcFormat.getKerningMinimalSize();
        if (SingleUtils.isNaN(this.escapement))
            this.escapement = srcFormat.getEscapement();
        if (SingleUtils.isNaN(this.spacing))
            this.spacing = srcFormat.getSpacing();
        if (this.languageId == null)
            this.languageId = srcFormat.getLanguageId();
        if (this.alternativeLanguageId == null)
            this.alternativeLanguageId = srcFormat.getAlternativeLanguageId();

        // Packed fields use the setters, so a source value of -1 leaves the field at -1 and the
        // version unchanged.
        if (this.getFontBold() == -1)
            this.setFontBold(srcFormat.getFontBold());
        if (this.getFontItalic() == -1)
            this.setFontItalic(srcFormat.getFontItalic());
        if (this.getKumimoji() == -1)
            this.setKumimoji(srcFormat.getKumimoji());
        if (this.getNormaliseHeight() == -1)
            this.setNormaliseHeight(srcFormat.getNormaliseHeight());
        if (this.getProofDisabled() == -1)
            this.setProofDisabled(srcFormat.getProofDisabled());
        if (this.getFontUnderline() == -1)
            this.setFontUnderline(srcFormat.getFontUnderline());
        if (this.getTextCapType() == -1)
            this.setTextCapType(srcFormat.getTextCapType());
        if (this.getStrikethroughType() == -1)
            this.setStrikethroughType(srcFormat.getStrikethroughType());
        if (this.getHardUnderlineLine() == -1)
            this.setHardUnderlineLine(srcFormat.isHardUnderlineLine());
        if (this.getHardUnderlineFill() == -1)
            this.setHardUnderlineFill(srcFormat.isHardUnderlineFill());
    }

    /**
     * Fills undefined fields from the <c>PortionFormatEffectiveData</c>.
     */
    void fillUndefinedFromEffective(IPortionFormatEffectiveData effSrcData) {
        // Same all-or-nothing rule for the four fonts as in fillUndefinedFrom.
        if ((this.getLatinFont() == null)
                && (this.getEastAsianFont() == null)
                && (this.getComplexScriptFont()) == null
                && (this.getSymbolFont()) == null) {
            this.setLatinFont(effSrcData.getLatinFont());
            this.setEastAsianFont(effSrcData.getEastAsianFont());
            this.setComplexScriptFont(effSrcData.getComplexScriptFont());
            this.setSymbolFont(effSrcData.getSymbolFont());
        }

        if (this.lineFormat.isFormatNotDefined())
            this.lineFormat.w9(effSrcData.getLineFormat());
        if (this.underlineLineFormat.isFormatNotDefined())
            this.underlineLineFormat.w9(effSrcData.getUnderlineLineFormat());
        // Fill formats are filled only when the effective source has a defined fill type, whereas
        // fillUndefinedFrom copies them regardless.
        if (this.fillFormat.getFillType() == -1 && effSrcData.getFillFormat().getFillType() != -1)
            this.fillFormat.w9(effSrcData.getFillFormat());
        if (this.underlineFillFormat.getFillType() == -1 && effSrcData.getUnderlineFillFormat().getFillType() != -1)
            this.underlineFillFormat.w9(effSrcData.getUnderlineFillFormat());
        // effSrcData is cast to PortionFormatEffective for the highlight and the font height, so
        // it must be one at run time.
        if (this.highlightColor.getColorType() == -1)
            this.highlightColor.ky(((PortionFormatEffective) effSrcData).getHighlightColorData().ds());
        if (SingleUtils.isNaN(this.fontHeight))
            this.fontHeight = ((PortionFormatEffective) effSrcData).getFontHeightValue();
        if (SingleUtils.isNaN(this.kerningMinimalSize))
            this.kerningMinimalSize = effSrcData.getKerningMinimalSize();
        if (SingleUtils.isNaN(this.escapement))
            this.escapement = effSrcData.getEscapement();
        if (SingleUtils.isNaN(this.spacing))
            this.spacing = effSrcData.getSpacing();
        if (this.languageId == null)
            this.languageId = effSrcData.getLanguageId();
        if (this.alternativeLanguageId == null)
            this.alternativeLanguageId = effSrcData.getAlternativeLanguageId();

        // The effective data reports these fields as booleans; true becomes 1 and false 0, so
        // every field filled here ends up at 0 or 1.
        if (this.getFontBold() == -1)
            this.setFontBold((byte) (effSrcData.getFontBold() ? 1 : 0));
        if (this.getFontItalic() == -1)
            this.setFontItalic((byte) (effSrcData.getFontItalic() ? 1 : 0));
        if (this.getKumimoji() == -1)
            this.setKumimoji((byte) (effSrcData.getKumimoji() ? 1 : 0));
        if (this.getNormaliseHeight() == -1)
            this.setNormaliseHeight((byte) (effSrcData.getNormaliseHeight() ? 1 : 0));
        if (this.getProofDisabled() == -1)
            this.setProofDisabled((byte) (effSrcData.getProofDisabled() ? 1 : 0));
        // Underline, cap type and strikethrough arrive as bytes and are passed on unchanged.
        if (this.getFontUnderline() == -1)
            this.setFontUnderline(effSrcData.getFontUnderline());
        if (this.getTextCapType() == -1)
            this.setTextCapType(effSrcData.getTextCapType());
        if (this.getStrikethroughType() == -1)
            this.setStrikethroughType(effSrcData.getStrikethroughType());
        if (this.getHardUnderlineLine() == -1)
            this.setHardUnderlineLine((byte) (effSrcData.isHardUnderlineLine() ? 1 : 0));
        if (this.getHardUnderlineFill() == -1)
            this.setHardUnderlineFill((byte) (effSrcData.isHardUnderlineFill() ? 1 : 0));
    }

    /**
     * Gets the current version state
     */
    @Override
    public final long getVersion() {
        return ((((((this.version & 0xffffffffL) + (this.lineFormat.getVersion() & 0xffffffffL) & 0xffffffffL)
                + (this.fillFormat.getVersion() & 0xffffffffL) & 0xffffffffL) + (this.effectFormat.getVersion() & 0xffffffffL) & 0xffffffffL)
                + (this.highlightColor.getVersion() & 0xffffffffL) & 0xffffffffL) + (this.underlineLineFormat.getVersion() & 0xffffffffL) & 0xffffffffL)
                + (this.underlineFillFormat.getVersion() & 0xffffffffL) & 0xffffffffL;
    }

    /**
     * Increments the version of this instance.
     */
    protected final void incrementVersion() {
        // The long may grow past 32 bits, but getVersion only uses its low 32.
        this.version += 1;
    }

    /// <summary>
    /// Gets complex script font reference.
    /// </summary>
    final Nullable<Integer> getComplexScriptFontRef() {
        // Returns the raw reference so hasNonDefaultFormatting can test the stored index without a
        // font table lookup.
        return this.complexScriptFontRef;
    }

    protected final byte readTwoBits(int pos) {
        // Masks the two bits at pos (the mask is widened to long), shifts them down and subtracts
        // 1. Example: definedFlags 0x80002 with pos 0 gives 2 - 1 = 1.
        return (byte) (((this.definedFlags & ((0x3 << pos) & 0xffffffffL)) >> pos) - 1);
    }

    protected final void writeTwoBits(int pos, byte value) {
        // Clears the field, then ORs in value + 1 unmasked: -1..2 fit, but 3 would become 4 and
        // set the lowest bit of the next field.
        this.definedFlags &= ~(0x3 << pos);
        this.definedFlags |= ((value + 1) << pos);
    }

    protected final boolean getBit(int pos) {
        // Plain single-bit read with no -1 offset.
        return (this.definedFlags & (1 << pos)) != 0;
    }

    protected final void setBit(int pos, boolean value) {
        if (value)
            this.definedFlags |= (1 << pos);
        else
            this.definedFlags &= ~(1 << pos);
    }

    /**
     * Same decoding as readTwoBits; used for the cap type and strikethrough fields.
     */
    protected final byte readTwoBitsAt(int pos) {
        return (byte) (((this.definedFlags & ((0x3 << pos) & 0xffffffffL)) >> pos) - 1);
    }

    protected final void writeTwoBitsAt(int pos, byte value) {
        // Same clear-then-OR write as writeTwoBits, with the same -1..2 range.
        this.definedFlags &= ~(0x3 << pos);
        this.definedFlags |= ((value + 1) << pos);
    }

    protected final byte readFiveBits(int pos) {
        // Five-bit variant: a stored 0..31 decodes to -1..30. Example: stored 4 at bits 10-14
        // reads as 3.
        return (byte) (((this.definedFlags & ((0x1f << pos) & 0xffffffffL)) >> pos) - 1);
    }

    protected final void writeFiveBits(int pos, byte value) {
        // value + 1 must fit in five bits, so value must lie in -1..30.
        this.definedFlags &= ~(0x1f << pos);
        this.definedFlags |= ((value + 1) << pos);
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        // Returns the container passed to the constructor, the starting point of every ancestor
        // search here.
        return this.container;
    }

    public final boolean isDefault() {
        // First requires the packed fields and bitFlags to hold their reset values (524288 and all
        // 32 low bits set); only then are sub-formats, fonts, scalars and languages checked
        // against their unset states, with EffectFormat.ut_4 as the effect format compared
        // against.
        if (this.getDefinedFlags() == 524288 &&
                (this.bitFlags.getValue() & 0xffffffffL) == (long) (0xffffffffL)) {
            if ((this.lineFormat.isFormatNotDefined() == true) &&
                    (this.fillFormat.q0() == true) &&
                    MiscUtils.equalsObject(this.getEffectFormat(), EffectFormat.ut_4) &&
                    (((ColorFormat) this.getHighlightColor()).it()) &&
                    (this.getUnderlineLineFormat().isFormatNotDefined() == true) &&
                    (this.underlineFillFormat.q0() == true) &&
                    MiscUtils.equalsFloat(this.getFontHeight(), Float.NaN) &&
                    MiscUtils.equalsObject(this.getLatinFont(), null) &&
                    MiscUtils.equalsObject(this.getEastAsianFont(), null) &&
                    MiscUtils.equalsObject(this.getComplexScriptFont(), null) &&
                    MiscUtils.equalsObject(this.getSymbolFont(), null) &&
                    MiscUtils.equalsFloat(this.getEscapement(), Float.NaN) &&
                    MiscUtils.equalsFloat(this.getKerningMinimalSize(), Float.NaN) &&
                    (this.getLanguageId() == null) &&
                    (this.getAlternativeLanguageId() == null) &&
                    MiscUtils.equalsFloat(this.getSpacing(), Float.NaN))
                return true;
            else
                return false;
        }
        return false;
    }

    static boolean isSameFormat(PortionFormatBase format1, IBasePortionFormat format2) {
        if (format2 == null)
            return false;

        // Falls back to format1's own flags, so when format2 is none of the three known types the
        // flag check passes and only the property comparisons decide.
        int otherFlags = format1.getDefinedFlags();
        long bitFlags2 = format1.bitFlags.getValue();

        if (TypeHelper.isInstance2(format2, PortionFormatBase.class)) {
            otherFlags = ((PortionFormatBase) format2).getDefinedFlags();
            bitFlags2 = ((PortionFormatBase) format2).bitFlags.getValue();
        } else if (TypeHelper.isInstance2(format2, PortionFormat.class)) {
            otherFlags = ((PortionFormat) format2).b4();
            bitFlags2 = ((PortionFormat) format2).mp().w9();
        } else if (TypeHelper.isInstance2(format2, ChartPortionFormat.class)) {
            otherFlags = ((ChartPortionFormat) format2).b4();
            bitFlags2 = ((ChartPortionFormat) format2).mp().w9();
        }

        // Packed fields such as bold, italic and underline are compared only through definedFlags;
        // the checks below cover the sub-formats, fonts, scalars and languages.
        if (format1.getDefinedFlags() == otherFlags &&
                (format1.bitFlags.getValue() & 0xffffffffL) == (bitFlags2 & 0xffffffffL)) {
            if (!MiscUtils.equalsObject(format1.getLineFormat(), format2.getLineFormat()))
                return false;
            if (!MiscUtils.equalsObject(format1.getFillFormat(), format2.getFillFormat()))
                return false;
            if (!MiscUtils.equalsObject(format1.getEffectFormat(), format2.getEffectFormat()))
                return false;
            if (!MiscUtils.equalsObject(format1.getHighlightColor(), format2.getHighlightColor()))
                return false;
            if (!MiscUtils.equalsObject(format1.getUnderlineLineFormat(), format2.getUnderlineLineFormat()))
                return false;
            if (!MiscUtils.equalsObject(format1.getUnderlineFillFormat(), format2.getUnderlineFillFormat()))
                return false;
            if (!MiscUtils.equalsFloat(format1.getFontHeight(), format2.getFontHeight()))
                return false;
            if (!MiscUtils.equalsObject(format1.getLatinFont(), format2.getLatinFont()))
                return false;
            if (!MiscUtils.equalsObject(format1.getEastAsianFont(), format2.getEastAsianFont()))
                return false;
            if (!MiscUtils.equalsObject(format1.getComplexScriptFont(), format2.getComplexScriptFont()))
                return false;
            if (!MiscUtils.equalsObject(format1.getSymbolFont(), format2.getSymbolFont()))
                return false;
            if (!MiscUtils.equalsFloat(format1.getEscapement(), format2.getEscapement()))
                return false;
            if (!MiscUtils.equalsFloat(format1.getKerningMinimalSize(), format2.getKerningMinimalSize()))
                return false;
            if (!StringHelper.areEqual(format1.getLanguageId(), format2.getLanguageId()))
                return false;
            if (!StringHelper.areEqual(format1.getAlternativeLanguageId(), format2.getAlternativeLanguageId()))
                return false;
            if (!MiscUtils.equalsFloat(format1.getSpacing(), format2.getSpacing()))
                return false;

            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object object) {
        // Any IBasePortionFormat can compare equal, not only subclasses of this class, since
        // isSameFormat also reads flags from PortionFormat and ChartPortionFormat; objects of
        // other types never do.
        if (TypeHelper.isInstance2(object, IBasePortionFormat.class)) {
            return isSameFormat(this, (IBasePortionFormat) object);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
