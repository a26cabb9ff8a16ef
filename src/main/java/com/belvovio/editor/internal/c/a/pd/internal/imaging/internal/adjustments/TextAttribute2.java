/*
 * Lists text attribute codes as int constants, 0 through 78 in sequence plus hindiNumbers at 88,
 * and registers a name for each with EnumBase when the class initialises.
 * DocumentResourcePaths.getNameFor turns these codes back into names through that registration, so
 * only values added in the Builder have a registered name to find.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Represents Text Attribute.
 */
public final class TextAttribute2 extends EnumBase {
    /**
     Font.
     */
    public static final int font = 0;

    /**
     Font Size.
     */
    public static final int fontSize = 1;

    /**
     Faux Bold.
     */
    public static final int fauxBold = 2;

    /**
     Faux Italic.
     */
    public static final int fauxItalic = 3;

    /**
     Auto Leading.
     */
    public static final int autoLeading = 4;

    /**
     Int Leading.
     */
    public static final int leading = 5;

    /**
     Horizontal Scale.
     */
    public static final int horizontalScale = 6;

    /**
     Vertical Scale.
     */
    public static final int verticalScale = 7;

    /**
     Tracking.
     */
    public static final int tracking = 8;

    /**
     Int Baseline Shift.
     */
    public static final int baselineShift = 9;

    /**
     Character Rotation.
     */
    public static final int characterRotation = 10;

    /**
     Auto Kern.
     */
    public static final int autoKern = 11;

    /**
     Font Caps.
     */
    public static final int fontCaps = 12;

    /**
     Font Baseline.
     */
    public static final int fontBaseline = 13;

    /**
     Font OpenType Position.
     */
    public static final int fontOTPosition = 14;

    /**
     Strikethrough Position.
     */
    public static final int strikethroughPosition = 15;

    /**
     Underline Position.
     */
    public static final int underlinePosition = 16;

    /**
     Underline Offset.
     */
    public static final int underlineOffset = 17;

    /**
     Ligatures.
     */
    public static final int ligatures = 18;

    /**
     Discretionary Ligatures.
     */
    public static final int discretionaryLigatures = 19;

    /**
     Contextual Ligatures.
     */
    public static final int contextualLigatures = 20;

    /**
     Alternate Ligatures.
     */
    public static final int alternateLigatures = 21;

    /**
     Old Style.
     */
    public static final int oldStyle = 22;

    /**
     Fractions.
     */
    public static final int fractions = 23;

    /**
     Ordinals.
     */
    public static final int ordinals = 24;

    /**
     Swash.
     */
    public static final int swash = 25;

    /**
     Titling.
     */
    public static final int titling = 26;

    /**
     Connection Forms.
     */
    public static final int connectionForms = 27;

    /**
     Stylistic Alternates.
     */
    public static final int stylisticAlternates = 28;

    /**
     Ornaments.
     */
    public static final int ornaments = 29;

    /**
     Figure Style.
     */
    public static final int figureStyle = 30;

    /**
     Proportional Metrics.
     */
    public static final int proportionalMetrics = 31;

    /**
     Kana.
     */
    public static final int kana = 32;

    /**
     Italics.
     */
    public static final int italics = 33;

    /**
     Ruby.
     */
    public static final int ruby = 34;

    /**
     Baseline Direction.
     */
    public static final int baselineDirection = 35;

    /**
     Tsume.
     */
    public static final int tsume = 36;

    /**
     Style Run Alignment.
     */
    public static final int styleRunAlignment = 37;

    /**
     Language.
     */
    public static final int language = 38;

    /**
     Japanese Alternate Feature.
     */
    public static final int japaneseAlternateFeature = 39;

    /**
     Enable WariChu.
     */
    public static final int enableWariChu = 40;

    /**
     WariChu Line Count.
     */
    public static final int wariChuLineCount = 41;

    /**
     WariChu Line Gap.
     */
    public static final int wariChuLineGap = 42;

    /**
     WariChu Sub Line Amount.
     */
    public static final int wariChuSubLineAmount = 43;

    /**
     WariChu Widow Amount.
     */
    public static final int wariChuWidowAmount = 44;

    /**
     WariChu Orphan Amount.
     */
    public static final int wariChuOrphanAmount = 45;

    /**
     WariChu Justification.
     */
    public static final int wariChuJustification = 46;

    /**
     TCY Up/Down Adjustment.
     */
    public static final int tcyUpDownAdjustment = 47;

    /**
     TCY Left/Right Adjustment.
     */
    public static final int tcyLeftRightAdjustment = 48;

    /**
     Left Aki.
     */
    public static final int leftAki = 49;

    /**
     Right Aki.
     */
    public static final int rightAki = 50;

    /**
     Ji Dori.
     */
    public static final int jiDori = 51;

    /**
     No Break.
     */
    public static final int noBreak = 52;

    /**
     Fill Color.
     */
    public static final int fillColor = 53;

    /**
     Stroke Color.
     */
    public static final int strokeColor = 54;

    /**
     Blend.
     */
    public static final int blend = 55;

    /**
     Fill Flag.
     */
    public static final int fillFlag = 56;

    /**
     Stroke Flag.
     */
    public static final int strokeFlag = 57;

    /**
     Fill First.
     */
    public static final int fillFirst = 58;

    /**
     Fill OverPrint.
     */
    public static final int fillOverPrint = 59;

    /**
     Stroke OverPrint.
     */
    public static final int strokeOverPrint = 60;

    /**
     LineCap.
     */
    public static final int lineCap = 61;

    /**
     Line Join.
     */
    public static final int lineJoin = 62;

    /**
     Line Width.
     */
    public static final int lineWidth = 63;

    /**
     Miter Limit.
     */
    public static final int miterLimit = 64;

    /**
     Line Dash Offset.
     */
    public static final int lineDashOffset = 65;

    /**
     Line Dash Array.
     */
    public static final int lineDashArray = 66;

    /**
     Type 1 Encoding Names.
     */
    public static final int type1EncodingNames = 67;

    /**
     Kashidas.
     */
    public static final int kashidas = 68;

    /**
     Direction Override.
     */
    public static final int dirOverride = 69;

    /**
     Digit Set.
     */
    public static final int digitSet = 70;

    /**
     Diac VPos.
     */
    public static final int diacVPos = 71;

    /**
     Diac X Offset.
     */
    public static final int diacXOffset = 72;

    /**
     Diac Y Offset.
     */
    public static final int diacYOffset = 73;

    /**
     Overlap Swash.
     */
    public static final int overlapSwash = 74;

    /**
     Justification Alternates.
     */
    public static final int justificationAlternates = 75;

    /**
     Stretched Alternates.
     */
    public static final int stretchedAlternates = 76;

    /**
     Fill Visible Flag.
     */
    public static final int fillVisibleFlag = 77;

    /**
     Stroke Visible Flag.
     */
    public static final int strokeVisibleFlag = 78;

    /**
     Hindi Numbers.
     */
    public static final int hindiNumbers = 88;

    static {
        {
            // As with LockFlags, reading a constant such as TextAttribute2.font is inlined by the
            // compiler and does not run this block; it runs only when the class is initialised.
            EnumBase.register(new TextAttribute2.Builder());
        }
    }

    /**
     Prevents a default instance of the  class from being created.

     */
    private TextAttribute2() {
    }

    /**
     * Uses ConstantEnumBuilder rather than the FlagsInfo of LockFlags, which matches values that
     * are sequential codes, not bits. Here 3 is fauxItalic, not fontSize|fauxBold.
     */
    private static final class Builder extends EnumBase.ConstantEnumBuilder {
        Builder() {
            super(TextAttribute2.class, Integer.class);
            // Each pair must repeat its field's value exactly. The registered name is the field
            // name with a capital first letter, except for the TCY pair at 47 and 48, whose field
            // names use tcy.
            this.addConstant("Font", 0L);
            this.addConstant("FontSize", 1L);
            this.addConstant("FauxBold", 2L);
            this.addConstant("FauxItalic", 3L);
            this.addConstant("AutoLeading", 4L);
            this.addConstant("Leading", 5L);
            this.addConstant("HorizontalScale", 6L);
            this.addConstant("VerticalScale", 7L);
            this.addConstant("Tracking", 8L);
            this.addConstant("BaselineShift", 9L);
            this.addConstant("CharacterRotation", 10L);
            this.addConstant("AutoKern", 11L);
            this.addConstant("FontCaps", 12L);
            this.addConstant("FontBaseline", 13L);
            this.addConstant("FontOTPosition", 14L);
            this.addConstant("StrikethroughPosition", 15L);
            this.addConstant("UnderlinePosition", 16L);
            this.addConstant("UnderlineOffset", 17L);
            // Codes 18 to 21 give each ligature kind its own value.
            this.addConstant("Ligatures", 18L);
            this.addConstant("DiscretionaryLigatures", 19L);
            this.addConstant("ContextualLigatures", 20L);
            this.addConstant("AlternateLigatures", 21L);
            this.addConstant("OldStyle", 22L);
            this.addConstant("Fractions", 23L);
            this.addConstant("Ordinals", 24L);
            this.addConstant("Swash", 25L);
            this.addConstant("Titling", 26L);
            this.addConstant("ConnectionForms", 27L);
            this.addConstant("StylisticAlternates", 28L);
            this.addConstant("Ornaments", 29L);
            this.addConstant("FigureStyle", 30L);
            this.addConstant("ProportionalMetrics", 31L);
            this.addConstant("Kana", 32L);
            this.addConstant("Italics", 33L);
            this.addConstant("Ruby", 34L);
            this.addConstant("BaselineDirection", 35L);
            this.addConstant("Tsume", 36L);
            this.addConstant("StyleRunAlignment", 37L);
            this.addConstant("Language", 38L);
            this.addConstant("JapaneseAlternateFeature", 39L);
            // Codes 40 to 46 form the WariChu run.
            this.addConstant("EnableWariChu", 40L);
            this.addConstant("WariChuLineCount", 41L);
            this.addConstant("WariChuLineGap", 42L);
            this.addConstant("WariChuSubLineAmount", 43L);
            this.addConstant("WariChuWidowAmount", 44L);
            this.addConstant("WariChuOrphanAmount", 45L);
            this.addConstant("WariChuJustification", 46L);
            this.addConstant("TCYUpDownAdjustment", 47L);
            this.addConstant("TCYLeftRightAdjustment", 48L);
            this.addConstant("LeftAki", 49L);
            this.addConstant("RightAki", 50L);
            this.addConstant("JiDori", 51L);
            this.addConstant("NoBreak", 52L);
            // Codes 53 to 60 cover the fill and stroke settings, each with its own value.
            this.addConstant("FillColor", 53L);
            this.addConstant("StrokeColor", 54L);
            this.addConstant("Blend", 55L);
            this.addConstant("FillFlag", 56L);
            this.addConstant("StrokeFlag", 57L);
            this.addConstant("FillFirst", 58L);
            this.addConstant("FillOverPrint", 59L);
            this.addConstant("StrokeOverPrint", 60L);
            this.addConstant("LineCap", 61L);
            this.addConstant("LineJoin", 62L);
            this.addConstant("LineWidth", 63L);
            this.addConstant("MiterLimit", 64L);
            this.addConstant("LineDashOffset", 65L);
            this.addConstant("LineDashArray", 66L);
            this.addConstant("Type1EncodingNames", 67L);
            this.addConstant("Kashidas", 68L);
            this.addConstant("DirOverride", 69L);
            this.addConstant("DigitSet", 70L);
            this.addConstant("DiacVPos", 71L);
            this.addConstant("DiacXOffset", 72L);
            this.addConstant("DiacYOffset", 73L);
            this.addConstant("OverlapSwash", 74L);
            this.addConstant("JustificationAlternates", 75L);
            this.addConstant("StretchedAlternates", 76L);
            this.addConstant("FillVisibleFlag", 77L);
            // Last value of the sequential run; the next free number in order is 79.
            this.addConstant("StrokeVisibleFlag", 78L);
            // 88 is the only value out of sequence, and 79 to 87 have no constant, so a new code
            // placed there would not clash with an existing one.
            this.addConstant("HindiNumbers", 88L);
        }
    }
}
