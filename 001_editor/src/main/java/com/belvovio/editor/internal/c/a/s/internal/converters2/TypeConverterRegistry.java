/*
 * Maps keyword types to NameLookup converters so that a keyword name can be turned into an integer
 * index and back again. A static initializer fills one shared dictionary with one converter
 * instance per type. Each entry is keyed by the hashCode of the runtime type information that
 * TypeHelper.getTypeInfo returns for a key class. getConverter looks up a converter by the
 * hashCode of a RuntimeType the caller supplies, and convertToInt and convertToString pass the
 * call on to that converter's indexOf and nameAt. No method adds or removes entries, so the table
 * is fixed once the class has been initialized.
 */
package com.belvovio.editor.internal.c.a.s.internal.converters2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font2.PseudoElement;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontSize3Type;
import com.belvovio.editor.internal.c.a.s.internal.keys.SpeakPositionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.BackgroundAttachmentKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.PositionKeywordKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.BorderCollapseKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.BorderStyleKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.CaptionSide2Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.ClearKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextDirectionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.Visibility3Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.FloatKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontStyleKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ListStylePositionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.OverflowKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.PageBreakKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.PositionSchemeKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TableLayoutKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextAlignKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextTransformKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TableVisibilityKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.LengthUnitKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.GenericKeywordKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.CursorKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.Display2Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontSize2Type;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontVariant2Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontWeightKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.SystemFontKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ListStyleTypeKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextDecorationKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.UnicodeBidiKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.VerticalAlignKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.WhiteSpaceType;
import com.belvovio.editor.internal.c.a.s.internal.keys.MediaTypeKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ElevationKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ScaleLevelKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ImageBlendKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.RepetitionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.NumericSpacingKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.CodeNoneType;
import com.belvovio.editor.internal.c.a.s.internal.keys.SpeakAsKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.RelativeSpeedType;
import com.belvovio.editor.internal.c.a.s.internal.keys.VolumeType;
import com.belvovio.editor.internal.c.a.s.internal.keys.VoiceGenderKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.BorderWidthKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextDecorationStyleKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TrimKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.UnderlinePositionType;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextEmphasisStyleType;
import com.belvovio.editor.internal.c.a.s.internal.keys.HangingPunctuationKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.WordBreakValuesKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.NoneManualAutoKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.LineBreakKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextAlign2Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextJustifyType;
import com.belvovio.editor.internal.c.a.s.internal.keys.SizeAdjustKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.BaselineAlignmentKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.WordBreakKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.WritingModeType;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextOrientationType;
import com.belvovio.editor.internal.c.a.s.internal.keys.NumberingSystemKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextRenderingType;
import com.belvovio.editor.internal.c.a.s.internal.keys.BackgroundClipKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.BorderImageRepeatKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ScrollingType;
import com.belvovio.editor.internal.c.a.s.internal.keys.AlignItemsKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TableRulesKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.PlayDirectionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.SpeechRateKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.MarqueeBehaviorKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.AnimationDirectionType;
import com.belvovio.editor.internal.c.a.s.internal.keys.TransitionTimingType;
import com.belvovio.editor.internal.c.a.s.internal.keys.AnimationFillModeType;
import com.belvovio.editor.internal.c.a.s.internal.keys.PlayStateType;
import com.belvovio.editor.internal.c.a.s.internal.keys.CursorKeywordKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.DisclosureStateKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.Visibility2Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.SidePositionType;
import com.belvovio.editor.internal.c.a.s.internal.keys.TransformStyleType;
import com.belvovio.editor.internal.c.a.s.internal.keys.BoxSizingKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FlexDirectionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FlexWrapKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ContentDistributionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FlexAlignValuesType;
import com.belvovio.editor.internal.c.a.s.internal.keys.AlignItemsKeywordType;
import com.belvovio.editor.internal.c.a.s.internal.keys.ObjectFitKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FirstLastAlignmentKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextAlignLastType;
import com.belvovio.editor.internal.c.a.s.internal.keys.ContentAlignmentKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.RubyPositionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ObjectFitValuesKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextEmphasisKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ColumnFillKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.DominantBaselineValuesKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.LineHeightGridKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.RubyOptionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.BaselineShiftModeKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.PageOrientationType;
import com.belvovio.editor.internal.c.a.s.internal.keys.VerticalAlign2Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.DominantBaseline2Type;
import com.belvovio.editor.internal.c.a.s.internal.keys.StrengthLevelType;
import com.belvovio.editor.internal.c.a.s.internal.keys.SpeakAsKeywordType;
import com.belvovio.editor.internal.c.a.s.internal.keys.DominantBaseline3Key;
import com.belvovio.editor.internal.c.a.s.internal.keys.DominantBaselineKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontStretchKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontFeatureKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.MarginBoxPositionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.FontVariantCapsKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.EastAsianVariantType;
import com.belvovio.editor.internal.c.a.s.internal.keys.LigatureVariantKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.NumericFigureKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ScriptPositionKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.PageSizeType;
import com.belvovio.editor.internal.c.a.s.internal.keys.PageOrientationValuesType;
import com.belvovio.editor.internal.c.a.s.internal.keys.CounterSystemKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.OverflowWrapType;
import com.belvovio.editor.internal.c.a.s.internal.keys.ImagePlacement;
import com.belvovio.editor.internal.c.a.s.internal.keys.TextAlignType;
import com.belvovio.editor.internal.c.a.s.internal.keys.SizeAdjustType;
import com.belvovio.editor.internal.c.a.s.internal.keys.ZOrderType;
import com.belvovio.editor.internal.c.a.s.internal.keys.WindowTabModeType;
import com.belvovio.editor.internal.c.a.s.internal.keys.LinkTargetType;
import com.belvovio.editor.internal.c.a.s.internal.keys.WidgetStateKey;
import com.belvovio.editor.internal.c.a.s.internal.keys.ResizeType;
import com.belvovio.editor.internal.css.internal.v6.FontSize3;
import com.belvovio.editor.internal.css.internal.v6.SpeakPositionValues;
import com.belvovio.editor.internal.css.internal.v6.BackgroundAttachmentKeyword;
import com.belvovio.editor.internal.css.internal.v6.PositionKeywordValues;
import com.belvovio.editor.internal.css.internal.v6.BorderCollapse2;
import com.belvovio.editor.internal.css.internal.v6.BorderStyle2;
import com.belvovio.editor.internal.css.internal.v6.CaptionSide2;
import com.belvovio.editor.internal.css.internal.v6.Clear2;
import com.belvovio.editor.internal.css.internal.v6.TextDirection;
import com.belvovio.editor.internal.css.internal.v6.Visibility3;
import com.belvovio.editor.internal.css.internal.v6.FloatValues;
import com.belvovio.editor.internal.css.internal.v6.FontStyle2;
import com.belvovio.editor.internal.css.internal.v6.ListStylePositionValues;
import com.belvovio.editor.internal.css.internal.v6.Overflow2;
import com.belvovio.editor.internal.css.internal.v6.PageBreak;
import com.belvovio.editor.internal.css.internal.v6.PositionScheme;
import com.belvovio.editor.internal.css.internal.v6.TableLayout;
import com.belvovio.editor.internal.css.internal.v6.TextAlignConverter;
import com.belvovio.editor.internal.css.internal.v6.TextTransform2;
import com.belvovio.editor.internal.css.internal.v6.TableVisibility;
import com.belvovio.editor.internal.css.internal.v6.LengthUnit;
import com.belvovio.editor.internal.c.a.s.internal.converters.GenericKeywordConverter;
import com.belvovio.editor.internal.css.internal.v6.CursorValues;
import com.belvovio.editor.internal.css.internal.v6.Display2;
import com.belvovio.editor.internal.css.internal.v6.FontSize2;
import com.belvovio.editor.internal.css.internal.v6.FontVariant2;
import com.belvovio.editor.internal.css.internal.v6.FontWeightKeyword;
import com.belvovio.editor.internal.css.internal.v6.SystemFontConverter;
import com.belvovio.editor.internal.css.internal.v6.ListStyleType;
import com.belvovio.editor.internal.css.internal.v6.TextDecorationConverter;
import com.belvovio.editor.internal.css.internal.v6.UnicodeBidiValues;
import com.belvovio.editor.internal.css.internal.v6.VerticalAlignConverter;
import com.belvovio.editor.internal.css.internal.v6.WhiteSpaceKeyword;
import com.belvovio.editor.internal.css.internal.v6.MediaType;
import com.belvovio.editor.internal.css.internal.v6.Elevation;
import com.belvovio.editor.internal.css.internal.v6.ScaleLevelConverter;
import com.belvovio.editor.internal.css.internal.v6.ImageBlendKeyword;
import com.belvovio.editor.internal.css.internal.v6.Repetition;
import com.belvovio.editor.internal.css.internal.v6.NumericSpacing;
import com.belvovio.editor.internal.css.internal.v6.CodeNoneValues;
import com.belvovio.editor.internal.css.internal.v6.SpeakAs;
import com.belvovio.editor.internal.css.internal.v6.RelativeSpeed;
import com.belvovio.editor.internal.css.internal.v6.VolumeKeyword;
import com.belvovio.editor.internal.css.internal.v6.VoiceGenderConverter;
import com.belvovio.editor.internal.css.internal.v6.BorderWidthValues;
import com.belvovio.editor.internal.css.internal.v6.PseudoSelectorConverter;
import com.belvovio.editor.internal.css.internal.v6.TextDecorationStyle2;
import com.belvovio.editor.internal.css.internal.v6.TrimKeyword;
import com.belvovio.editor.internal.css.internal.v6.UnderlinePosition;
import com.belvovio.editor.internal.css.internal.v6.TextEmphasisStyle;
import com.belvovio.editor.internal.css.internal.v6.HangingPunctuationValues;
import com.belvovio.editor.internal.css.internal.v6.WordBreakValues;
import com.belvovio.editor.internal.css.internal.v6.NoneManualAutoValues;
import com.belvovio.editor.internal.css.internal.v6.LineBreak;
import com.belvovio.editor.internal.css.internal.v6.TextAlign2;
import com.belvovio.editor.internal.css.internal.v6.TextJustifyValues;
import com.belvovio.editor.internal.c.a.s.internal.converters.SizeAdjustTypeConverter;
import com.belvovio.editor.internal.css.internal.v6.BaselineAlignment;
import com.belvovio.editor.internal.css.internal.v6.WordBreak;
import com.belvovio.editor.internal.css.internal.v6.WritingModeConverter;
import com.belvovio.editor.internal.css.internal.v6.TextOrientation;
import com.belvovio.editor.internal.css.internal.v6.NumberingSystem;
import com.belvovio.editor.internal.css.internal.v6.TextRendering2;
import com.belvovio.editor.internal.css.internal.v6.BackgroundClipKeyword;
import com.belvovio.editor.internal.css.internal.v6.BorderImageRepeat;
import com.belvovio.editor.internal.css.internal.v6.ScrollingKeyword;
import com.belvovio.editor.internal.css.internal.v6.AlignItems;
import com.belvovio.editor.internal.css.internal.v6.TableRulesKeyword;
import com.belvovio.editor.internal.css.internal.v6.PlayDirectionKeyword;
import com.belvovio.editor.internal.css.internal.v6.SpeechRate;
import com.belvovio.editor.internal.css.internal.v6.MarqueeBehaviorKeyword;
import com.belvovio.editor.internal.css.internal.v6.AnimationDirectionKeyword;
import com.belvovio.editor.internal.css.internal.v6.TransitionTiming;
import com.belvovio.editor.internal.css.internal.v6.AnimationFillMode;
import com.belvovio.editor.internal.css.internal.v6.PlayState;
import com.belvovio.editor.internal.c.a.s.internal.converters.PageOrientationConverter;
import com.belvovio.editor.internal.c.a.s.internal.converters.AuxiliaryKeywordConverter;
import com.belvovio.editor.internal.css.internal.v6.CursorKeyword;
import com.belvovio.editor.internal.css.internal.v6.DisclosureState;
import com.belvovio.editor.internal.css.internal.v6.Visibility2;
import com.belvovio.editor.internal.css.internal.v6.SidePosition;
import com.belvovio.editor.internal.css.internal.v6.TransformStyle;
import com.belvovio.editor.internal.css.internal.v6.BoxSizingValues;
import com.belvovio.editor.internal.css.internal.v6.FlexDirection;
import com.belvovio.editor.internal.css.internal.v6.FlexWrap;
import com.belvovio.editor.internal.css.internal.v6.ContentDistributionKeyword;
import com.belvovio.editor.internal.css.internal.v6.FlexAlignValues;
import com.belvovio.editor.internal.css.internal.v6.AlignItemsKeyword;
import com.belvovio.editor.internal.css.internal.v6.ObjectFitKeyword;
import com.belvovio.editor.internal.css.internal.v6.FirstLastAlignment;
import com.belvovio.editor.internal.css.internal.v6.TextAlignLastValues;
import com.belvovio.editor.internal.css.internal.v6.ContentAlignment;
import com.belvovio.editor.internal.css.internal.v6.RubyPosition;
import com.belvovio.editor.internal.css.internal.v6.ObjectFitValues;
import com.belvovio.editor.internal.css.internal.v6.TextEmphasis;
import com.belvovio.editor.internal.css.internal.v6.ColumnFillConverter;
import com.belvovio.editor.internal.css.internal.v6.DominantBaselineValues;
import com.belvovio.editor.internal.css.internal.v6.LineHeightGridKeyword;
import com.belvovio.editor.internal.css.internal.v6.RubyOption;
import com.belvovio.editor.internal.css.internal.v6.BaselineShiftMode;
import com.belvovio.editor.internal.css.internal.v6.DominantBaseline;
import com.belvovio.editor.internal.css.internal.v6.VerticalAlign2;
import com.belvovio.editor.internal.css.internal.v6.DominantBaseline2;
import com.belvovio.editor.internal.css.internal.v6.StrengthLevelConverter;
import com.belvovio.editor.internal.css.internal.v6.SpeakAsKeyword;
import com.belvovio.editor.internal.css.internal.v6.DominantBaseline3;
import com.belvovio.editor.internal.css.internal.v6.DominantBaselineConverter;
import com.belvovio.editor.internal.css.internal.v6.FontStretch2;
import com.belvovio.editor.internal.css.internal.v6.FontFeatureKeyword;
import com.belvovio.editor.internal.css.internal.v6.MarginBoxPosition;
import com.belvovio.editor.internal.css.internal.v6.FontVariantCaps;
import com.belvovio.editor.internal.css.internal.v6.EastAsianVariantConverter;
import com.belvovio.editor.internal.css.internal.v6.LigatureVariantConverter;
import com.belvovio.editor.internal.css.internal.v6.NumericFigureKeyword;
import com.belvovio.editor.internal.css.internal.v6.ScriptPosition;
import com.belvovio.editor.internal.css.internal.v6.PageSizeKeyword;
import com.belvovio.editor.internal.css.internal.v6.PageOrientationValues;
import com.belvovio.editor.internal.css.internal.v6.CounterSystemConverter;
import com.belvovio.editor.internal.css.internal.v6.OverflowWrap;
import com.belvovio.editor.internal.c.a.s.internal.converters.ImagePlacementConverter;
import com.belvovio.editor.internal.css.internal.v6.TextAlignKeyword;
import com.belvovio.editor.internal.css.internal.v6.SizeAdjustConverter;
import com.belvovio.editor.internal.css.internal.v6.ZOrderKeyword;
import com.belvovio.editor.internal.css.internal.v6.WindowTabMode;
import com.belvovio.editor.internal.css.internal.v6.LinkTarget;
import com.belvovio.editor.internal.css.internal.v6.WidgetStateConverter;
import com.belvovio.editor.internal.css.internal.v6.Resize;

/**
 * Holds only static state and static methods, so callers use it through the class name. The JVM
 * runs the static initializer before the first of getConverter, convertToInt or convertToString
 * executes, so every lookup sees the finished table. Class initialization also happens-before any
 * thread's later use of the class. The dictionary is private and is written only during
 * initialization, so readers on any thread never see this class change it.
 */
public class TypeConverterRegistry {

    // Keyed by the hash code of the keyword type's runtime type information.
    private static final Dictionary<Integer, NameLookup> converters = new Dictionary<Integer, NameLookup>();

    static {
        // Each entry is built in two steps. TypeHelper.getTypeInfo turns the key class into its
        // runtime type information, and the hashCode of that object becomes the autoboxed Integer
        // key. Only the int is stored, never the type object, so a later lookup finds this entry
        // only when the caller's RuntimeType yields the same hashCode. Two key classes whose type
        // information hashed to the same int would compete for one slot, so every key class
        // registered here needs a distinct hash. Unless keys collide, the order of these calls
        // does not affect lookup. It only fixes the order in which the converters are constructed
        // when the class loads.
        converters.addItem(TypeHelper.getTypeInfo(FontSize3Type.class).hashCode(), new FontSize3());
        // Every converter is constructed exactly once, here, and getConverter hands that same
        // instance to each caller. Any state a converter keeps is therefore shared by all callers
        // and all threads for the life of the class.
        converters.addItem(TypeHelper.getTypeInfo(SpeakPositionKey.class).hashCode(), new SpeakPositionValues());
        converters.addItem(TypeHelper.getTypeInfo(BackgroundAttachmentKey.class).hashCode(), new BackgroundAttachmentKeyword());
        converters.addItem(TypeHelper.getTypeInfo(PositionKeywordKey.class).hashCode(), new PositionKeywordValues());
        converters.addItem(TypeHelper.getTypeInfo(BorderCollapseKey.class).hashCode(), new BorderCollapse2());
        converters.addItem(TypeHelper.getTypeInfo(BorderStyleKey.class).hashCode(), new BorderStyle2());
        converters.addItem(TypeHelper.getTypeInfo(CaptionSide2Key.class).hashCode(), new CaptionSide2());
        converters.addItem(TypeHelper.getTypeInfo(ClearKey.class).hashCode(), new Clear2());
        converters.addItem(TypeHelper.getTypeInfo(TextDirectionKey.class).hashCode(), new TextDirection());
        converters.addItem(TypeHelper.getTypeInfo(Visibility3Key.class).hashCode(), new Visibility3());
        converters.addItem(TypeHelper.getTypeInfo(FloatKey.class).hashCode(), new FloatValues());
        converters.addItem(TypeHelper.getTypeInfo(FontStyleKey.class).hashCode(), new FontStyle2());
        converters.addItem(TypeHelper.getTypeInfo(ListStylePositionKey.class).hashCode(), new ListStylePositionValues());
        converters.addItem(TypeHelper.getTypeInfo(OverflowKey.class).hashCode(), new Overflow2());
        converters.addItem(TypeHelper.getTypeInfo(PageBreakKey.class).hashCode(), new PageBreak());
        converters.addItem(TypeHelper.getTypeInfo(PositionSchemeKey.class).hashCode(), new PositionScheme());
        converters.addItem(TypeHelper.getTypeInfo(TableLayoutKey.class).hashCode(), new TableLayout());
        // TextAlignKey, TextAlign2Key and TextAlignType below are three separate key classes, each
        // with its own converter: TextAlignConverter here, TextAlign2 and TextAlignKeyword further
        // down. Indices come from whichever converter the key selects, so an index produced
        // through one of these keys cannot be assumed to name the same keyword when it is passed
        // back through another.
        converters.addItem(TypeHelper.getTypeInfo(TextAlignKey.class).hashCode(), new TextAlignConverter());
        converters.addItem(TypeHelper.getTypeInfo(TextTransformKey.class).hashCode(), new TextTransform2());
        converters.addItem(TypeHelper.getTypeInfo(TableVisibilityKey.class).hashCode(), new TableVisibility());
        converters.addItem(TypeHelper.getTypeInfo(LengthUnitKey.class).hashCode(), new LengthUnit());
        // Converters come from two packages, css.internal.v6 and the c.a.s converters package,
        // GenericKeywordConverter being one of the latter. The dictionary's value type is
        // NameLookup, so the compiler admits a class here only if it is a NameLookup, and nothing
        // else about where it comes from matters to lookup.
        converters.addItem(TypeHelper.getTypeInfo(GenericKeywordKey.class).hashCode(), new GenericKeywordConverter());
        converters.addItem(TypeHelper.getTypeInfo(CursorKey.class).hashCode(), new CursorValues());
        converters.addItem(TypeHelper.getTypeInfo(Display2Key.class).hashCode(), new Display2());
        // FontSize2Type and FontSize3Type, registered first in this block, are distinct keys with
        // distinct converters, FontSize2 and FontSize3. Code that converts font sizes must pass
        // the type information of the exact class whose numbering it expects.
        converters.addItem(TypeHelper.getTypeInfo(FontSize2Type.class).hashCode(), new FontSize2());
        converters.addItem(TypeHelper.getTypeInfo(FontVariant2Key.class).hashCode(), new FontVariant2());
        converters.addItem(TypeHelper.getTypeInfo(FontWeightKey.class).hashCode(), new FontWeightKeyword());
        converters.addItem(TypeHelper.getTypeInfo(SystemFontKey.class).hashCode(), new SystemFontConverter());
        converters.addItem(TypeHelper.getTypeInfo(ListStyleTypeKey.class).hashCode(), new ListStyleType());
        converters.addItem(TypeHelper.getTypeInfo(TextDecorationKey.class).hashCode(), new TextDecorationConverter());
        converters.addItem(TypeHelper.getTypeInfo(UnicodeBidiKey.class).hashCode(), new UnicodeBidiValues());
        converters.addItem(TypeHelper.getTypeInfo(VerticalAlignKey.class).hashCode(), new VerticalAlignConverter());
        converters.addItem(TypeHelper.getTypeInfo(WhiteSpaceType.class).hashCode(), new WhiteSpaceKeyword());
        converters.addItem(TypeHelper.getTypeInfo(MediaTypeKey.class).hashCode(), new MediaType());
        converters.addItem(TypeHelper.getTypeInfo(ElevationKey.class).hashCode(), new Elevation());
        converters.addItem(TypeHelper.getTypeInfo(ScaleLevelKey.class).hashCode(), new ScaleLevelConverter());
        converters.addItem(TypeHelper.getTypeInfo(ImageBlendKey.class).hashCode(), new ImageBlendKeyword());
        converters.addItem(TypeHelper.getTypeInfo(RepetitionKey.class).hashCode(), new Repetition());
        converters.addItem(TypeHelper.getTypeInfo(NumericSpacingKey.class).hashCode(), new NumericSpacing());
        converters.addItem(TypeHelper.getTypeInfo(CodeNoneType.class).hashCode(), new CodeNoneValues());
        converters.addItem(TypeHelper.getTypeInfo(SpeakAsKey.class).hashCode(), new SpeakAs());
        converters.addItem(TypeHelper.getTypeInfo(RelativeSpeedType.class).hashCode(), new RelativeSpeed());
        converters.addItem(TypeHelper.getTypeInfo(VolumeType.class).hashCode(), new VolumeKeyword());
        converters.addItem(TypeHelper.getTypeInfo(VoiceGenderKey.class).hashCode(), new VoiceGenderConverter());
        converters.addItem(TypeHelper.getTypeInfo(BorderWidthKey.class).hashCode(), new BorderWidthValues());
        // The pseudo-selector key class is imported from the font2 package rather than from the
        // keys package used by nearly every other entry. Any class that TypeHelper.getTypeInfo
        // accepts can serve as a key, because lookup only ever compares the resulting hash codes.
        converters.addItem(TypeHelper.getTypeInfo(PseudoElement.class).hashCode(), new PseudoSelectorConverter());
        converters.addItem(TypeHelper.getTypeInfo(TextDecorationStyleKey.class).hashCode(), new TextDecorationStyle2());
        converters.addItem(TypeHelper.getTypeInfo(TrimKey.class).hashCode(), new TrimKeyword());
        converters.addItem(TypeHelper.getTypeInfo(UnderlinePositionType.class).hashCode(), new UnderlinePosition());
        converters.addItem(TypeHelper.getTypeInfo(TextEmphasisStyleType.class).hashCode(), new TextEmphasisStyle());
        converters.addItem(TypeHelper.getTypeInfo(HangingPunctuationKey.class).hashCode(), new HangingPunctuationValues());
        converters.addItem(TypeHelper.getTypeInfo(WordBreakValuesKey.class).hashCode(), new WordBreakValues());
        converters.addItem(TypeHelper.getTypeInfo(NoneManualAutoKey.class).hashCode(), new NoneManualAutoValues());
        converters.addItem(TypeHelper.getTypeInfo(LineBreakKey.class).hashCode(), new LineBreak());
        converters.addItem(TypeHelper.getTypeInfo(TextAlign2Key.class).hashCode(), new TextAlign2());
        converters.addItem(TypeHelper.getTypeInfo(TextJustifyType.class).hashCode(), new TextJustifyValues());
        // SizeAdjustKey here and SizeAdjustType further down are separate key classes. They map to
        // different converters, SizeAdjustTypeConverter here and SizeAdjustConverter below.
        // Nothing in this registry relates similarly named keys, so each lookup reaches only the
        // converter registered for that exact class.
        converters.addItem(TypeHelper.getTypeInfo(SizeAdjustKey.class).hashCode(), new SizeAdjustTypeConverter());
        converters.addItem(TypeHelper.getTypeInfo(BaselineAlignmentKey.class).hashCode(), new BaselineAlignment());
        converters.addItem(TypeHelper.getTypeInfo(WordBreakKey.class).hashCode(), new WordBreak());
        converters.addItem(TypeHelper.getTypeInfo(WritingModeType.class).hashCode(), new WritingModeConverter());
        converters.addItem(TypeHelper.getTypeInfo(TextOrientationType.class).hashCode(), new TextOrientation());
        converters.addItem(TypeHelper.getTypeInfo(NumberingSystemKey.class).hashCode(), new NumberingSystem());
        converters.addItem(TypeHelper.getTypeInfo(TextRenderingType.class).hashCode(), new TextRendering2());
        converters.addItem(TypeHelper.getTypeInfo(BackgroundClipKey.class).hashCode(), new BackgroundClipKeyword());
        converters.addItem(TypeHelper.getTypeInfo(BorderImageRepeatKey.class).hashCode(), new BorderImageRepeat());
        converters.addItem(TypeHelper.getTypeInfo(ScrollingType.class).hashCode(), new ScrollingKeyword());
        converters.addItem(TypeHelper.getTypeInfo(AlignItemsKey.class).hashCode(), new AlignItems());
        converters.addItem(TypeHelper.getTypeInfo(TableRulesKey.class).hashCode(), new TableRulesKeyword());
        converters.addItem(TypeHelper.getTypeInfo(PlayDirectionKey.class).hashCode(), new PlayDirectionKeyword());
        converters.addItem(TypeHelper.getTypeInfo(SpeechRateKey.class).hashCode(), new SpeechRate());
        converters.addItem(TypeHelper.getTypeInfo(MarqueeBehaviorKey.class).hashCode(), new MarqueeBehaviorKeyword());
        converters.addItem(TypeHelper.getTypeInfo(AnimationDirectionType.class).hashCode(), new AnimationDirectionKeyword());
        converters.addItem(TypeHelper.getTypeInfo(TransitionTimingType.class).hashCode(), new TransitionTiming());
        converters.addItem(TypeHelper.getTypeInfo(AnimationFillModeType.class).hashCode(), new AnimationFillMode());
        converters.addItem(TypeHelper.getTypeInfo(PlayStateType.class).hashCode(), new PlayState());
        // PageOrientation and AuxiliaryKeyword appear without a package qualifier or an import.
        // Java therefore resolves them within this file's own package. Their converters, like
        // GenericKeywordConverter, come from the c.a.s converters package rather than
        // css.internal.v6.
        converters.addItem(TypeHelper.getTypeInfo(PageOrientation.class).hashCode(), new PageOrientationConverter());
        converters.addItem(TypeHelper.getTypeInfo(AuxiliaryKeyword.class).hashCode(), new AuxiliaryKeywordConverter());
        // CursorKeywordKey is a different key from CursorKey registered earlier, and it maps to
        // CursorKeyword rather than CursorValues. Callers choose between the two numberings by the
        // type information they pass.
        converters.addItem(TypeHelper.getTypeInfo(CursorKeywordKey.class).hashCode(), new CursorKeyword());
        converters.addItem(TypeHelper.getTypeInfo(DisclosureStateKey.class).hashCode(), new DisclosureState());
        // Visibility2Key and the earlier Visibility3Key each get their own converter instance.
        // Indices from one are not interchangeable with indices from the other.
        converters.addItem(TypeHelper.getTypeInfo(Visibility2Key.class).hashCode(), new Visibility2());
        converters.addItem(TypeHelper.getTypeInfo(SidePositionType.class).hashCode(), new SidePosition());
        converters.addItem(TypeHelper.getTypeInfo(TransformStyleType.class).hashCode(), new TransformStyle());
        converters.addItem(TypeHelper.getTypeInfo(BoxSizingKey.class).hashCode(), new BoxSizingValues());
        converters.addItem(TypeHelper.getTypeInfo(FlexDirectionKey.class).hashCode(), new FlexDirection());
        converters.addItem(TypeHelper.getTypeInfo(FlexWrapKey.class).hashCode(), new FlexWrap());
        converters.addItem(TypeHelper.getTypeInfo(ContentDistributionKey.class).hashCode(), new ContentDistributionKeyword());
        converters.addItem(TypeHelper.getTypeInfo(FlexAlignValuesType.class).hashCode(), new FlexAlignValues());
        converters.addItem(TypeHelper.getTypeInfo(AlignItemsKeywordType.class).hashCode(), new AlignItemsKeyword());
        converters.addItem(TypeHelper.getTypeInfo(ObjectFitKey.class).hashCode(), new ObjectFitKeyword());
        converters.addItem(TypeHelper.getTypeInfo(FirstLastAlignmentKey.class).hashCode(), new FirstLastAlignment());
        converters.addItem(TypeHelper.getTypeInfo(TextAlignLastType.class).hashCode(), new TextAlignLastValues());
        converters.addItem(TypeHelper.getTypeInfo(ContentAlignmentKey.class).hashCode(), new ContentAlignment());
        converters.addItem(TypeHelper.getTypeInfo(RubyPositionKey.class).hashCode(), new RubyPosition());
        converters.addItem(TypeHelper.getTypeInfo(ObjectFitValuesKey.class).hashCode(), new ObjectFitValues());
        converters.addItem(TypeHelper.getTypeInfo(TextEmphasisKey.class).hashCode(), new TextEmphasis());
        converters.addItem(TypeHelper.getTypeInfo(ColumnFillKey.class).hashCode(), new ColumnFillConverter());
        converters.addItem(TypeHelper.getTypeInfo(DominantBaselineValuesKey.class).hashCode(), new DominantBaselineValues());
        converters.addItem(TypeHelper.getTypeInfo(LineHeightGridKey.class).hashCode(), new LineHeightGridKeyword());
        converters.addItem(TypeHelper.getTypeInfo(RubyOptionKey.class).hashCode(), new RubyOption());
        converters.addItem(TypeHelper.getTypeInfo(BaselineShiftModeKey.class).hashCode(), new BaselineShiftMode());
        converters.addItem(TypeHelper.getTypeInfo(PageOrientationType.class).hashCode(), new DominantBaseline());
        converters.addItem(TypeHelper.getTypeInfo(VerticalAlign2Key.class).hashCode(), new VerticalAlign2());
        converters.addItem(TypeHelper.getTypeInfo(DominantBaseline2Type.class).hashCode(), new DominantBaseline2());
        converters.addItem(TypeHelper.getTypeInfo(StrengthLevelType.class).hashCode(), new StrengthLevelConverter());
        converters.addItem(TypeHelper.getTypeInfo(SpeakAsKeywordType.class).hashCode(), new SpeakAsKeyword());
        converters.addItem(TypeHelper.getTypeInfo(DominantBaseline3Key.class).hashCode(), new DominantBaseline3());
        converters.addItem(TypeHelper.getTypeInfo(DominantBaselineKey.class).hashCode(), new DominantBaselineConverter());
        converters.addItem(TypeHelper.getTypeInfo(FontStretchKey.class).hashCode(), new FontStretch2());
        converters.addItem(TypeHelper.getTypeInfo(FontFeatureKey.class).hashCode(), new FontFeatureKeyword());
        converters.addItem(TypeHelper.getTypeInfo(MarginBoxPositionKey.class).hashCode(), new MarginBoxPosition());
        converters.addItem(TypeHelper.getTypeInfo(FontVariantCapsKey.class).hashCode(), new FontVariantCaps());
        converters.addItem(TypeHelper.getTypeInfo(EastAsianVariantType.class).hashCode(), new EastAsianVariantConverter());
        converters.addItem(TypeHelper.getTypeInfo(LigatureVariantKey.class).hashCode(), new LigatureVariantConverter());
        converters.addItem(TypeHelper.getTypeInfo(NumericFigureKey.class).hashCode(), new NumericFigureKeyword());
        converters.addItem(TypeHelper.getTypeInfo(ScriptPositionKey.class).hashCode(), new ScriptPosition());
        converters.addItem(TypeHelper.getTypeInfo(PageSizeType.class).hashCode(), new PageSizeKeyword());
        converters.addItem(TypeHelper.getTypeInfo(PageOrientationValuesType.class).hashCode(), new PageOrientationValues());
        converters.addItem(TypeHelper.getTypeInfo(CounterSystemKey.class).hashCode(), new CounterSystemConverter());
        converters.addItem(TypeHelper.getTypeInfo(OverflowWrapType.class).hashCode(), new OverflowWrap());
        // ImagePlacement is paired with ImagePlacementConverter from the c.a.s converters package.
        // This shows again that a key class and its converter may live in unrelated packages, as
        // long as the converter is a NameLookup.
        converters.addItem(TypeHelper.getTypeInfo(ImagePlacement.class).hashCode(), new ImagePlacementConverter());
        converters.addItem(TypeHelper.getTypeInfo(TextAlignType.class).hashCode(), new TextAlignKeyword());
        converters.addItem(TypeHelper.getTypeInfo(SizeAdjustType.class).hashCode(), new SizeAdjustConverter());
        converters.addItem(TypeHelper.getTypeInfo(ZOrderType.class).hashCode(), new ZOrderKeyword());
        converters.addItem(TypeHelper.getTypeInfo(WindowTabModeType.class).hashCode(), new WindowTabMode());
        converters.addItem(TypeHelper.getTypeInfo(LinkTargetType.class).hashCode(), new LinkTarget());
        converters.addItem(TypeHelper.getTypeInfo(WidgetStateKey.class).hashCode(), new WidgetStateConverter());
        // This is the final registration. A new keyword type needs its own addItem line in this
        // block, because the dictionary is private and no method outside the initializer adds to
        // it. All converter constructors run inside this block. If any of them throws, class
        // initialization fails with ExceptionInInitializerError, and every later use of this class
        // fails with NoClassDefFoundError.
        converters.addItem(TypeHelper.getTypeInfo(ResizeType.class).hashCode(), new Resize());
    }

    /**
     * Lookup uses type.hashCode() alone and never compares the RuntimeType itself. The caller's
     * object must therefore be the type information TypeHelper.getTypeInfo produces for the key
     * class, or one that hashes identically. For example, passing
     * TypeHelper.getTypeInfo(FontStyleKey.class) yields the FontStyle2 instance registered above.
     * A null type throws NullPointerException at the hashCode call. For an unregistered type, the
     * result is whatever Dictionary.get_Item does with an absent key.
     */
    public static NameLookup getConverter(RuntimeType type) {
        // The int from hashCode is autoboxed to Integer to match the key type used by every
        // addItem call in the initializer.
        return converters.get_Item(type.hashCode());
    }

    /**
     * Turns a keyword name into the index that the converter for type assigns to it. getConverter
     * selects the NameLookup, and indexOf on it gives the result. Passing the type information of
     * TextAlignLastType, for instance, sends the name to the TextAlignLastValues instance. The
     * lookup result is used without a check, so if get_Item returns null for an unregistered type,
     * this throws NullPointerException. What comes back for an unknown or null name is decided by
     * the converter.
     */
    public static int convertToInt(RuntimeType type, String name) {
        // getConverter runs again on every call, so each conversion costs one hashCode computation
        // and one dictionary lookup. Because the same converter instance is returned each time, a
        // caller converting many names of one type can hold the NameLookup from getConverter and
        // call indexOf on it directly with the same result.
        return getConverter(type).indexOf(name);
    }

    /**
     * Works in the opposite direction from convertToInt: the same converter lookup, followed by
     * nameAt on the index. A round trip from name to index and back returns the original name only
     * when the converter's indexOf and nameAt agree with each other. This class does not check
     * that. An unregistered type fails in the same way as in convertToInt.
     */
    public static String convertToString(RuntimeType type, int index) {
        // The index reaches nameAt unchanged, with no range check here. Calling
        // convertToString(type, -1), for example, hands -1 straight to the converter, and any
        // bounds handling is up to that converter.
        return getConverter(type).nameAt(index);
    }

}
