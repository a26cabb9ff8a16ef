package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;

/**
 * Character properties.
 */
public class CharacterProperties extends DataTreeNode {
    /**
     * Character font index.
     */
    private Integer Font = null;

    /**
     * This returns null until a value is set, and nothing in this class supplies a default.
     * Unboxing the result, as in int f = getFont(), throws NullPointerException while the property
     * is unset.
     */
    public final Integer getFont() {
        return Font;
    }

    /**
     * Any Integer is stored as given, including negatives. Passing null clears the property.
     * Integer is immutable, so keeping the reference shares no mutable state with the caller.
     */
    public final void setFont(Integer value) {
        Font = value;
    }

    /**
     * Character size.
     */
    private Double FontSize = null;

    /**
     * Null means unset. Compare with null before unboxing to double.
     */
    public final Double getFontSize() {
        return FontSize;
    }

    /**
     * The value is stored without a range check, so zero, negatives and NaN are all kept as given.
     */
    public final void setFontSize(Double value) {
        FontSize = value;
    }

    /**
     * Synthesise bold formatting of this font?
     */
    private Boolean FauxBold = null;

    /**
     * This holds three states: null for unset, true and false. Code such as if (getFauxBold())
     * throws NullPointerException when unset; Boolean.TRUE.equals(getFauxBold()) treats unset as
     * false.
     */
    public final Boolean getFauxBold() {
        return FauxBold;
    }

    /**
     * Only this field changes. The FauxItalic field and the Italics field are independent of it.
     */
    public final void setFauxBold(Boolean value) {
        FauxBold = value;
    }

    /**
     * Synthesise italic formatting of this font?
     */
    private Boolean FauxItalic = null;

    public final Boolean getFauxItalic() {
        return FauxItalic;
    }

    /**
     * FauxItalic and Italics (key 33) are separate fields with separate keys. Setting one never
     * changes the other.
     */
    public final void setFauxItalic(Boolean value) {
        FauxItalic = value;
    }

    /**
     * Automatic leading?
     */
    private Boolean AutoLeading = null;

    /**
     * Null, true and false are all possible. The value is not tied to Leading.
     */
    public final Boolean getAutoLeading() {
        return AutoLeading;
    }

    /**
     * Only AutoLeading changes here. An existing Leading value is kept whatever is passed.
     */
    public final void setAutoLeading(Boolean value) {
        AutoLeading = value;
    }

    /**
     * Leading.
     */
    private Double Leading = null;

    public final Double getLeading() {
        return Leading;
    }

    /**
     * Storing Leading does not change AutoLeading, so both can be set at once.
     */
    public final void setLeading(Double value) {
        Leading = value;
    }

    /**
     * Horizontal scale of the characters.
     */
    private Double HorizontalScale = null;

    public final Double getHorizontalScale() {
        return HorizontalScale;
    }

    /**
     * The value is stored as given, with no clamping to any range.
     */
    public final void setHorizontalScale(Double value) {
        HorizontalScale = value;
    }

    /**
     * Vertical scale of the characters.
     */
    private Double VerticalScale = null;

    public final Double getVerticalScale() {
        return VerticalScale;
    }

    /**
     * This setter is independent of HorizontalScale; setting one scale leaves the other unset or
     * unchanged.
     */
    public final void setVerticalScale(Double value) {
        VerticalScale = value;
    }

    /**
     * Tracking of the characters.
     */
    private Integer Tracking = null;

    public final Integer getTracking() {
        return Tracking;
    }

    /**
     * Tracking is an Integer, so fractional tracking cannot be stored here.
     */
    public final void setTracking(Integer value) {
        Tracking = value;
    }

    /**
     * Baseline shift of the characters.
     */
    private Double BaselineShift = null;

    public final Double getBaselineShift() {
        return BaselineShift;
    }

    public final void setBaselineShift(Double value) {
        BaselineShift = value;
    }

    /**
     * Character rotation.
     */
    private Double CharacterRotation = null;

    public final Double getCharacterRotation() {
        return CharacterRotation;
    }

    /**
     * The angle is kept as given and is not normalized; 370.0 stays 370.0.
     */
    public final void setCharacterRotation(Double value) {
        CharacterRotation = value;
    }

    /**
     * Auto kerning method.
     */
    private Integer AutoKern = null;

    public final Integer getAutoKern() {
        return AutoKern;
    }

    /**
     * Any Integer is accepted. No check limits it to a set of known codes.
     */
    public final void setAutoKern(Integer value) {
        AutoKern = value;
    }

    /**
     * Font caps.
     */
    private Integer FontCaps = null;

    public final Integer getFontCaps() {
        return FontCaps;
    }

    /**
     * Any Integer is accepted as given; the same holds for FontBaseline and FontOTPosition.
     */
    public final void setFontCaps(Integer value) {
        FontCaps = value;
    }

    /**
     * Font baseline position.
     */
    private Integer FontBaseline = null;

    public final Integer getFontBaseline() {
        return FontBaseline;
    }

    public final void setFontBaseline(Integer value) {
        FontBaseline = value;
    }

    /**
     * Open Type position.
     */
    private Integer FontOTPosition = null;

    public final Integer getFontOTPosition() {
        return FontOTPosition;
    }

    public final void setFontOTPosition(Integer value) {
        FontOTPosition = value;
    }

    /**
     * Strikethrough position.
     */
    private Integer StrikethroughPosition = null;

    public final Integer getStrikethroughPosition() {
        return StrikethroughPosition;
    }

    public final void setStrikethroughPosition(Integer value) {
        StrikethroughPosition = value;
    }

    /**
     * Underline position.
     */
    private Integer UnderlinePosition = null;

    public final Integer getUnderlinePosition() {
        return UnderlinePosition;
    }

    public final void setUnderlinePosition(Integer value) {
        UnderlinePosition = value;
    }

    /**
     * Underline offset.
     */
    private Double UnderlineOffset = null;

    public final Double getUnderlineOffset() {
        return UnderlineOffset;
    }

    /**
     * UnderlineOffset is a Double, while UnderlinePosition is an Integer. Setting one leaves the
     * other as it was.
     */
    public final void setUnderlineOffset(Double value) {
        UnderlineOffset = value;
    }

    /**
     * Ligatures
     */
    private Boolean Ligatures = null;

    public final Boolean getLigatures() {
        return Ligatures;
    }

    /**
     * Each ligature flag is its own field. Setting Ligatures does not change the discretionary,
     * contextual or alternate flags.
     */
    public final void setLigatures(Boolean value) {
        Ligatures = value;
    }

    /**
     * Discretionary ligatures
     */
    private Boolean DiscretionaryLigatures = null;

    public final Boolean getDiscretionaryLigatures() {
        return DiscretionaryLigatures;
    }

    public final void setDiscretionaryLigatures(Boolean value) {
        DiscretionaryLigatures = value;
    }

    /**
     * Contextual ligatures
     */
    private Boolean ContextualLigatures = null;

    public final Boolean getContextualLigatures() {
        return ContextualLigatures;
    }

    public final void setContextualLigatures(Boolean value) {
        ContextualLigatures = value;
    }

    /**
     * Alternate ligatures
     */
    private Boolean AlternateLigatures = null;

    public final Boolean getAlternateLigatures() {
        return AlternateLigatures;
    }

    public final void setAlternateLigatures(Boolean value) {
        AlternateLigatures = value;
    }

    /**
     * Old style
     */
    private Boolean OldStyle = null;

    public final Boolean getOldStyle() {
        return OldStyle;
    }

    public final void setOldStyle(Boolean value) {
        OldStyle = value;
    }

    /**
     * Fractions
     */
    private Boolean Fractions = null;

    public final Boolean getFractions() {
        return Fractions;
    }

    public final void setFractions(Boolean value) {
        Fractions = value;
    }

    /**
     * Ordinals
     */
    private Boolean Ordinals = null;

    public final Boolean getOrdinals() {
        return Ordinals;
    }

    public final void setOrdinals(Boolean value) {
        Ordinals = value;
    }

    /**
     * Swash
     */
    private Boolean Swash = null;

    public final Boolean getSwash() {
        return Swash;
    }

    public final void setSwash(Boolean value) {
        Swash = value;
    }

    /**
     * Titling
     */
    private Boolean Titling = null;

    public final Boolean getTitling() {
        return Titling;
    }

    public final void setTitling(Boolean value) {
        Titling = value;
    }

    /**
     * Connection forms
     */
    private Boolean ConnectionForms = null;

    public final Boolean getConnectionForms() {
        return ConnectionForms;
    }

    public final void setConnectionForms(Boolean value) {
        ConnectionForms = value;
    }

    /**
     * Stylistic alternates
     */
    private Boolean StylisticAlternates = null;

    public final Boolean getStylisticAlternates() {
        return StylisticAlternates;
    }

    public final void setStylisticAlternates(Boolean value) {
        StylisticAlternates = value;
    }

    /**
     * Ornaments
     */
    private Boolean Ornaments = null;

    public final Boolean getOrnaments() {
        return Ornaments;
    }

    public final void setOrnaments(Boolean value) {
        Ornaments = value;
    }

    /**
     * Figure style
     */
    private Integer FigureStyle = null;

    public final Integer getFigureStyle() {
        return FigureStyle;
    }

    /**
     * FigureStyle is an Integer, unlike the OpenType Boolean flags around it.
     */
    public final void setFigureStyle(Integer value) {
        FigureStyle = value;
    }

    /**
     * Proportional metrics
     */
    private Boolean ProportionalMetrics = null;

    public final Boolean getProportionalMetrics() {
        return ProportionalMetrics;
    }

    public final void setProportionalMetrics(Boolean value) {
        ProportionalMetrics = value;
    }

    /**
     * Kana
     */
    private Boolean Kana = null;

    public final Boolean getKana() {
        return Kana;
    }

    public final void setKana(Boolean value) {
        Kana = value;
    }

    /**
     * Italics
     */
    private Boolean Italics = null;

    public final Boolean getItalics() {
        return Italics;
    }

    public final void setItalics(Boolean value) {
        Italics = value;
    }

    /**
     * Ruby
     */
    private Boolean Ruby = null;

    public final Boolean getRuby() {
        return Ruby;
    }

    public final void setRuby(Boolean value) {
        Ruby = value;
    }

    /**
     * Baseline direction.
     */
    private Integer BaselineDirection = null;

    public final Integer getBaselineDirection() {
        return BaselineDirection;
    }

    public final void setBaselineDirection(Integer value) {
        BaselineDirection = value;
    }

    /**
     * Tsume.
     */
    private Double Tsume = null;

    public final Double getTsume() {
        return Tsume;
    }

    /**
     * Tsume is a Double and is stored without a range check.
     */
    public final void setTsume(Double value) {
        Tsume = value;
    }

    /**
     * Style run alignment.
     */
    private Integer StyleRunAlignment = null;

    public final Integer getStyleRunAlignment() {
        return StyleRunAlignment;
    }

    public final void setStyleRunAlignment(Integer value) {
        StyleRunAlignment = value;
    }

    /**
     * Language.
     */
    private Integer Language = null;

    public final Integer getLanguage() {
        return Language;
    }

    /**
     * Any Integer is stored. No table of accepted codes is consulted.
     */
    public final void setLanguage(Integer value) {
        Language = value;
    }

    /**
     * Japanese alternate feature.
     */
    private Integer JapaneseAlternateFeature = null;

    public final Integer getJapaneseAlternateFeature() {
        return JapaneseAlternateFeature;
    }

    public final void setJapaneseAlternateFeature(Integer value) {
        JapaneseAlternateFeature = value;
    }

    /**
     * Wari chu enabled.
     */
    private Boolean EnableWariChu = null;

    public final Boolean getEnableWariChu() {
        return EnableWariChu;
    }

    /**
     * Setting this flag, including to false, leaves the WariChu count, gap, widow, orphan and
     * justification fields as they were.
     */
    public final void setEnableWariChu(Boolean value) {
        EnableWariChu = value;
    }

    /**
     * Wari chu line count.
     */
    private Integer WariChuLineCount = null;

    public final Integer getWariChuLineCount() {
        return WariChuLineCount;
    }

    /**
     * The value is stored as given; zero and negatives are not rejected.
     */
    public final void setWariChuLineCount(Integer value) {
        WariChuLineCount = value;
    }

    /**
     * Wari chu line gap.
     */
    private Integer WariChuLineGap = null;

    public final Integer getWariChuLineGap() {
        return WariChuLineGap;
    }

    public final void setWariChuLineGap(Integer value) {
        WariChuLineGap = value;
    }

    /**
     * Wari chu widow amount.
     */
    private Integer WariChuWidowAmount = null;

    public final Integer getWariChuWidowAmount() {
        return WariChuWidowAmount;
    }

    public final void setWariChuWidowAmount(Integer value) {
        // This property is bound under key 44, not 43.
        WariChuWidowAmount = value;
    }

    /**
     * Wari chu orphan amount.
     */
    private Integer WariChuOrphanAmount = null;

    public final Integer getWariChuOrphanAmount() {
        return WariChuOrphanAmount;
    }

    public final void setWariChuOrphanAmount(Integer value) {
        WariChuOrphanAmount = value;
    }

    /**
     * Wari chu justification.
     */
    private Integer WariChuJustification = null;

    public final Integer getWariChuJustification() {
        return WariChuJustification;
    }

    public final void setWariChuJustification(Integer value) {
        WariChuJustification = value;
    }

    /**
     * TCY up/down adjustment.
     */
    private Integer TCYUpDownAdjustment = null;

    public final Integer getTCYUpDownAdjustment() {
        return TCYUpDownAdjustment;
    }

    /**
     * The up/down and left/right adjustments are separate Integer fields bound under keys 47 and
     * 48.
     */
    public final void setTCYUpDownAdjustment(Integer value) {
        TCYUpDownAdjustment = value;
    }

    /**
     * TCY left/right adjustment.
     */
    private Integer TCYLeftRightAdjustment = null;

    public final Integer getTCYLeftRightAdjustment() {
        return TCYLeftRightAdjustment;
    }

    public final void setTCYLeftRightAdjustment(Integer value) {
        TCYLeftRightAdjustment = value;
    }

    /**
     * Left aki value.
     */
    private Double LeftAki = null;

    public final Double getLeftAki() {
        return LeftAki;
    }

    /**
     * LeftAki and RightAki are independent Doubles, each stored as given.
     */
    public final void setLeftAki(Double value) {
        LeftAki = value;
    }

    /**
     * Right aki value.
     */
    private Double RightAki = null;

    public final Double getRightAki() {
        return RightAki;
    }

    public final void setRightAki(Double value) {
        RightAki = value;
    }

    /**
     * Ji dori.
     */
    private Integer JiDori = null;

    public final Integer getJiDori() {
        return JiDori;
    }

    public final void setJiDori(Integer value) {
        JiDori = value;
    }

    /**
     * No break / no space
     */
    private Boolean NoBreak = null;

    public final Boolean getNoBreak() {
        return NoBreak;
    }

    /**
     * Null, true and false are all possible, and null is the starting value.
     */
    public final void setNoBreak(Boolean value) {
        NoBreak = value;
    }

    /**
     * Fill flag.
     */
    private Boolean FillFlag = null;

    public final Boolean getFillFlag() {
        return FillFlag;
    }

    /**
     * FillFlag and StrokeFlag are independent; both may be true or both false at once.
     */
    public final void setFillFlag(Boolean value) {
        FillFlag = value;
    }

    /**
     * Stroke flag.
     */
    private Boolean StrokeFlag = null;

    public final Boolean getStrokeFlag() {
        return StrokeFlag;
    }

    public final void setStrokeFlag(Boolean value) {
        StrokeFlag = value;
    }

    /**
     * Fill first.
     */
    private Boolean FillFirst = null;

    public final Boolean getFillFirst() {
        return FillFirst;
    }

    /**
     * FillFirst is stored on its own and does not set FillFlag or StrokeFlag.
     */
    public final void setFillFirst(Boolean value) {
        FillFirst = value;
    }

    /**
     * Fill over print.
     */
    private Boolean FillOverPrint = null;

    public final Boolean getFillOverPrint() {
        return FillOverPrint;
    }

    public final void setFillOverPrint(Boolean value) {
        // This field is bound under key 59 and is distinct from OverPrintFill under key 78.
        FillOverPrint = value;
    }

    /**
     * Stroke over print.
     */
    private Boolean StrokeOverPrint = null;

    public final Boolean getStrokeOverPrint() {
        return StrokeOverPrint;
    }

    public final void setStrokeOverPrint(Boolean value) {
        // This field is bound under key 60 and is distinct from OverPrintStroke under key 77.
        StrokeOverPrint = value;
    }

    /**
     * Line cap.
     */
    private Integer LineCap = null;

    public final Integer getLineCap() {
        return LineCap;
    }

    /**
     * LineCap and LineJoin are Integers, stored with no check against a set of codes.
     */
    public final void setLineCap(Integer value) {
        LineCap = value;
    }

    /**
     * Line join.
     */
    private Integer LineJoin = null;

    public final Integer getLineJoin() {
        return LineJoin;
    }

    public final void setLineJoin(Integer value) {
        LineJoin = value;
    }

    /**
     * Line width.
     */
    private Double LineWidth = null;

    public final Double getLineWidth() {
        return LineWidth;
    }

    /**
     * The width is stored as given; zero and negatives are kept.
     */
    public final void setLineWidth(Double value) {
        LineWidth = value;
    }

    /**
     * Miter limit.
     */
    private Double MiterLimit = null;

    public final Double getMiterLimit() {
        return MiterLimit;
    }

    public final void setMiterLimit(Double value) {
        MiterLimit = value;
    }

    /**
     * Line dash offset.
     */
    private Double LineDashOffset = null;

    public final Double getLineDashOffset() {
        return LineDashOffset;
    }

    public final void setLineDashOffset(Double value) {
        LineDashOffset = value;
    }

    /**
     * Line dash length.
     */
    private Integer LineDashLength = null;

    public final Integer getLineDashLength() {
        return LineDashLength;
    }

    public final void setLineDashLength(Integer value) {
        // The dash length, phase, unit and count are separate Integer fields bound under keys 68
        // to 71.
        LineDashLength = value;
    }

    /**
     * Line dash phase.
     */
    private Integer LineDashPhase = null;

    public final Integer getLineDashPhase() {
        return LineDashPhase;
    }

    public final void setLineDashPhase(Integer value) {
        LineDashPhase = value;
    }

    /**
     * Line dash unit.
     */
    private Integer LineDashUnit = null;

    public final Integer getLineDashUnit() {
        return LineDashUnit;
    }

    public final void setLineDashUnit(Integer value) {
        LineDashUnit = value;
    }

    /**
     * Line dash count.
     */
    private Integer LineDashCount = null;

    public final Integer getLineDashCount() {
        return LineDashCount;
    }

    public final void setLineDashCount(Integer value) {
        LineDashCount = value;
    }

    /**
     * Miter angle.
     */
    private Double MiterAngle = null;

    public final Double getMiterAngle() {
        return MiterAngle;
    }

    public final void setMiterAngle(Double value) {
        MiterAngle = value;
    }

    /**
     * Line alignment.
     */
    private Double LineAlignment = null;

    public final Double getLineAlignment() {
        return LineAlignment;
    }

    public final void setLineAlignment(Double value) {
        LineAlignment = value;
    }

    /**
     * Stroke alignment.
     */
    private Boolean StrokeAlignment = null;

    public final Boolean getStrokeAlignment() {
        return StrokeAlignment;
    }

    public final void setStrokeAlignment(Boolean value) {
        // StrokeAlignment is a Boolean, while LineAlignment just above it is a Double.
        StrokeAlignment = value;
    }

    /**
     * Stroke dash enabled.
     */
    private Boolean StrokeDashEnabled = null;

    public final Boolean getStrokeDashEnabled() {
        return StrokeDashEnabled;
    }

    public final void setStrokeDashEnabled(Boolean value) {
        StrokeDashEnabled = value;
    }

    /**
     * Stroke adjust enabled.
     */
    private Boolean StrokeAdjustEnabled = null;

    public final Boolean getStrokeAdjustEnabled() {
        return StrokeAdjustEnabled;
    }

    public final void setStrokeAdjustEnabled(Boolean value) {
        StrokeAdjustEnabled = value;
    }

    /**
     * Over print stroke.
     */
    private Boolean OverPrintStroke = null;

    public final Boolean getOverPrintStroke() {
        return OverPrintStroke;
    }

    public final void setOverPrintStroke(Boolean value) {
        OverPrintStroke = value;
    }

    /**
     * Over print fill.
     */
    private Boolean OverPrintFill = null;

    public final Boolean getOverPrintFill() {
        return OverPrintFill;
    }

    public final void setOverPrintFill(Boolean value) {
        OverPrintFill = value;
    }

    /**
     * Knockout flag.
     */
    private Boolean KnockoutFlag = null;

    public final Boolean getKnockoutFlag() {
        return KnockoutFlag;
    }

    public final void setKnockoutFlag(Boolean value) {
        // KnockoutFlag is bound under key 80; key 79 has no binding.
        KnockoutFlag = value;
    }

    /**
     * Rendering intent.
     */
    private Integer RenderingIntent = null;

    public final Integer getRenderingIntent() {
        return RenderingIntent;
    }

    public final void setRenderingIntent(Integer value) {
        RenderingIntent = value;
    }

    /**
     * Flatness tolerance.
     */
    private Double FlatnessTolerance = null;

    public final Double getFlatnessTolerance() {
        return FlatnessTolerance;
    }

    public final void setFlatnessTolerance(Double value) {
        // FlatnessTolerance and SmoothnessTolerance are independent Doubles bound under keys 82
        // and 83.
        FlatnessTolerance = value;
    }

    /**
     * Smoothness tolerance.
     */
    private Double SmoothnessTolerance = null;

    public final Double getSmoothnessTolerance() {
        return SmoothnessTolerance;
    }

    public final void setSmoothnessTolerance(Double value) {
        SmoothnessTolerance = value;
    }

    /**
     * Stroke inside flag.
     */
    private Boolean StrokeInsideFlag = null;

    public final Boolean getStrokeInsideFlag() {
        return StrokeInsideFlag;
    }

    public final void setStrokeInsideFlag(Boolean value) {
        StrokeInsideFlag = value;
    }

    /**
     * Blend mode.
     */
    private Integer BlendMode = null;

    public final Integer getBlendMode() {
        return BlendMode;
    }

    public final void setBlendMode(Integer value) {
        // Any Integer is stored, with no check against a list of modes.
        BlendMode = value;
    }

    /**
     * Opacity level.
     */
    private Double OpacityLevel = null;

    public final Double getOpacityLevel() {
        return OpacityLevel;
    }

    /**
     * No range check is made, so values outside 0 to 1, or NaN, are kept as given. This property
     * is bound under key 87.
     */
    public final void setOpacityLevel(Double value) {
        OpacityLevel = value;
    }

    /**
     * Soft mask enabled.
     */
    private Boolean SoftMaskFlag = null;

    public final Boolean getSoftMaskFlag() {
        return SoftMaskFlag;
    }

    public final void setSoftMaskFlag(Boolean value) {
        // SoftMaskFlag is the last property and is bound under key 88. A new instance starts with
        // it null, like every other property.
        SoftMaskFlag = value;
    }

    /**
     * CharacterProperties object constructor.
     * Registers a getter/setter binding with its type, name and key for each property.
     */
    public CharacterProperties() {
        // Each binding pairs a getter callback, a setter callback, the boxed type, a name and a
        // key string. Both callbacks are anonymous inner classes that hold a reference to this
        // instance, so a binding always reads and writes the object that created it. The accessors
        // are final, so a subclass cannot change what any binding reads or writes. The type passed
        // with each binding names the same boxed class as the field and the setter's cast. To
        // change one property's type, change the field, the accessor pair, the cast and this
        // argument together.
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                // A null result means the property is unset. It does not mean the binding is
                // missing, because every binding here always has both callbacks.
                return getFont();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // A null value passes the cast and clears the property back to unset. A value of
                // any other boxed class throws ClassCastException at this cast before the field is
                // touched.
                setFont((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "Font", "0"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                // The value comes back as the boxed Double typed as Object. Any consumer must cast
                // it back to Double, not Integer.
                return getFontSize();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // The cast requires a Double exactly. Passing Integer 12 throws
                // ClassCastException, while Double 12.0 is stored. Callers must box numbers to the
                // declared class; there is no widening between Integer and Double.
                setFontSize((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "FontSize", "1"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFauxBold();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // The cast accepts only Boolean or null. A string such as "true" or a number such
                // as 1 throws ClassCastException; nothing converts them.
                setFauxBold((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "FauxBold", "2"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFauxItalic();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFauxItalic((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "FauxItalic", "3"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getAutoLeading();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setAutoLeading((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "AutoLeading", "4"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLeading();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLeading((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "Leading", "5"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getHorizontalScale();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setHorizontalScale((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "HorizontalScale", "6"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getVerticalScale();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setVerticalScale((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "VerticalScale", "7"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getTracking();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // Tracking is bound as Integer even though its neighbours Leading, the scales and
                // BaselineShift are Double. Passing 10.0 here throws ClassCastException, and
                // passing 10 to BaselineShift throws as well.
                setTracking((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "Tracking", "8"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getBaselineShift();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setBaselineShift((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "BaselineShift", "9"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getCharacterRotation();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setCharacterRotation((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "CharacterRotation", "10"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getAutoKern();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setAutoKern((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "AutoKern", "11"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFontCaps();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFontCaps((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "FontCaps", "12"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFontBaseline();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFontBaseline((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "FontBaseline", "13"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFontOTPosition();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFontOTPosition((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "FontOTPosition", "14"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStrikethroughPosition();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStrikethroughPosition((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "StrikethroughPosition", "15"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getUnderlinePosition();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setUnderlinePosition((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "UnderlinePosition", "16"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getUnderlineOffset();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setUnderlineOffset((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "UnderlineOffset", "17"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLigatures();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLigatures((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Ligatures", "18"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getDiscretionaryLigatures();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setDiscretionaryLigatures((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "DiscretionaryLigatures", "19"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getContextualLigatures();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setContextualLigatures((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "ContextualLigatures", "20"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getAlternateLigatures();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setAlternateLigatures((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "AlternateLigatures", "21"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getOldStyle();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setOldStyle((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "OldStyle", "22"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFractions();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFractions((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Fractions", "23"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getOrdinals();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setOrdinals((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Ordinals", "24"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getSwash();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setSwash((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Swash", "25"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getTitling();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setTitling((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Titling", "26"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getConnectionForms();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setConnectionForms((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "ConnectionForms", "27"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStylisticAlternates();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStylisticAlternates((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "StylisticAlternates", "28"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getOrnaments();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setOrnaments((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Ornaments", "29"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFigureStyle();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFigureStyle((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "FigureStyle", "30"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getProportionalMetrics();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setProportionalMetrics((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "ProportionalMetrics", "31"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getKana();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setKana((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Kana", "32"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getItalics();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setItalics((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Italics", "33"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getRuby();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setRuby((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "Ruby", "34"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getBaselineDirection();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setBaselineDirection((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "BaselineDirection", "35"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getTsume();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setTsume((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "Tsume", "36"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStyleRunAlignment();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStyleRunAlignment((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "StyleRunAlignment", "37"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLanguage();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLanguage((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "Language", "38"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getJapaneseAlternateFeature();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setJapaneseAlternateFeature((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "JapaneseAlternateFeature", "39"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getEnableWariChu();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setEnableWariChu((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "EnableWariChu", "40"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getWariChuLineCount();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setWariChuLineCount((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "WariChuLineCount", "41"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getWariChuLineGap();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setWariChuLineGap((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "WariChuLineGap", "42"));
        // Key 43 is never registered. From this call on, a binding's key is one more than the
        // number of bindings registered before it: 43 come before this one, and its key is 44.
        // Code that treats a key as a registration count will land on the wrong property from here
        // on.
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getWariChuWidowAmount();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setWariChuWidowAmount((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "WariChuWidowAmount", "44"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getWariChuOrphanAmount();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setWariChuOrphanAmount((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "WariChuOrphanAmount", "45"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getWariChuJustification();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setWariChuJustification((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "WariChuJustification", "46"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getTCYUpDownAdjustment();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setTCYUpDownAdjustment((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "TCYUpDownAdjustment", "47"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getTCYLeftRightAdjustment();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setTCYLeftRightAdjustment((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "TCYLeftRightAdjustment", "48"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLeftAki();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLeftAki((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "LeftAki", "49"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getRightAki();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setRightAki((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "RightAki", "50"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getJiDori();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setJiDori((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "JiDori", "51"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getNoBreak();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setNoBreak((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "NoBreak", "52"));
        // Keys 53, 54 and 55 are not registered. This binding has key 56 but only 52 bindings come
        // before it, so from here on the key is the count plus 4.
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFillFlag();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFillFlag((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "FillFlag", "56"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStrokeFlag();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStrokeFlag((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "StrokeFlag", "57"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFillFirst();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFillFirst((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "FillFirst", "58"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFillOverPrint();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFillOverPrint((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "FillOverPrint", "59"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStrokeOverPrint();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStrokeOverPrint((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "StrokeOverPrint", "60"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineCap();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineCap((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "LineCap", "61"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineJoin();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineJoin((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "LineJoin", "62"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineWidth();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineWidth((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "LineWidth", "63"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getMiterLimit();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setMiterLimit((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "MiterLimit", "64"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineDashOffset();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineDashOffset((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "LineDashOffset", "65"));
        // Keys 66 and 67 are not registered. This binding has key 68 with 62 bindings before it,
        // so from here on the key is the count plus 6.
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineDashLength();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // LineDashLength is bound as Integer, while LineDashOffset under key 65 is bound
                // as Double. Values copied between the two bindings must be converted first.
                setLineDashLength((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "", "68"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineDashPhase();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineDashPhase((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "", "69"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineDashUnit();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineDashUnit((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "", "70"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineDashCount();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineDashCount((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "", "71"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getMiterAngle();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // MiterAngle takes a Double, while LineCap and LineJoin take Integer. Check the
                // type argument of each binding before passing a value.
                setMiterAngle((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "", "72"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getLineAlignment();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setLineAlignment((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "", "73"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStrokeAlignment();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStrokeAlignment((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "74"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStrokeDashEnabled();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStrokeDashEnabled((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "75"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStrokeAdjustEnabled();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStrokeAdjustEnabled((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "76"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getOverPrintStroke();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // OverPrintStroke under key 77 is a separate field from StrokeOverPrint under key
                // 60. Writing through one binding leaves the other unchanged.
                setOverPrintStroke((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "77"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getOverPrintFill();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                // OverPrintFill under key 78 is a separate field from FillOverPrint under key 59.
                // Writing through one binding leaves the other unchanged.
                setOverPrintFill((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "78"));
        // Key 79 is not registered. This binding has key 80 with 73 bindings before it, so from
        // here on the key is the count plus 7.
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getKnockoutFlag();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setKnockoutFlag((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "80"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getRenderingIntent();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setRenderingIntent((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "", "81"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getFlatnessTolerance();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setFlatnessTolerance((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "", "82"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getSmoothnessTolerance();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setSmoothnessTolerance((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "", "83"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getStrokeInsideFlag();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setStrokeInsideFlag((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "84"));
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getBlendMode();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setBlendMode((Integer) value);
            }
        }, AttributeType.fromClass(Integer.class), "", "85"));
        // Key 86 is not registered. This binding has key 87 with 79 bindings before it, so the key
        // is the count plus 8.
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getOpacityLevel();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setOpacityLevel((Double) value);
            }
        }, AttributeType.fromClass(Double.class), "", "87"));
        // This is the last binding. The constructor registers 81 bindings in all, and the highest
        // key is 88. Each key string appears exactly once, so no two bindings here share a key.
        fields.addItem(new FieldBinding(new Func0<Object>() {
            @Override
            public Object invoke() {
                return getSoftMaskFlag();
            }
        }, new TypedDelegate<Object>() {
            @Override
            public final void invoke(Object value) {
                setSoftMaskFlag((Boolean) value);
            }
        }, AttributeType.fromClass(Boolean.class), "", "88"));
    }
}
