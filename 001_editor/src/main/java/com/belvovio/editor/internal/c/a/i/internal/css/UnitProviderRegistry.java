/*
 * Builds, once per class load, a fixed table of CSS property handler objects and hands it to
 * callers as a generic list of BaseNode. The static array is filled when the class is first
 * initialized, and getUnits wraps that array through ArrayHelper2 on each call. Every instance of
 * the class shares the one static array, so constructing several registries does not construct the
 * property objects again. The class is package-private, so only code in the same package can reach
 * the table directly.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.css.color.BaseNode;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.css.properties.AlignmentAdjustProperty;
import com.belvovio.editor.internal.css.properties.AlignmentBaselineProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.AnimationNameProperty;
import com.belvovio.editor.internal.css.properties.AzimuthProperty;
import com.belvovio.editor.internal.css.properties.BackgroundAttachmentProperty;
import com.belvovio.editor.internal.css.properties.BackgroundClipProperty;
import com.belvovio.editor.internal.css.properties.BackgroundColorProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.BackgroundImageProperty;
import com.belvovio.editor.internal.css.properties.BackgroundOriginProperty;
import com.belvovio.editor.internal.css.properties.BackgroundPositionProperty;
import com.belvovio.editor.internal.css.properties.BackgroundRepeatProperty;
import com.belvovio.editor.internal.css.properties.BackgroundShorthand;
import com.belvovio.editor.internal.css.properties.BackgroundSizeProperty;
import com.belvovio.editor.internal.css.properties.BaselineShiftProperty;
import com.belvovio.editor.internal.css.properties.BorderBottomColorProperty;
import com.belvovio.editor.internal.css.properties.BorderBottomLeftRadiusProperty;
import com.belvovio.editor.internal.css.properties.BorderBottomRightRadiusProperty;
import com.belvovio.editor.internal.css.properties.BorderBottomShorthand;
import com.belvovio.editor.internal.css.properties.BorderBottomStyleProperty;
import com.belvovio.editor.internal.css.properties.BorderBottomWidthProperty;
import com.belvovio.editor.internal.css.properties.BorderColorProperty;
import com.belvovio.editor.internal.css.properties.BorderImageOutsetProperty;
import com.belvovio.editor.internal.css.properties.BorderImageProperty;
import com.belvovio.editor.internal.css.properties.BorderImageRepeatProperty;
import com.belvovio.editor.internal.css.properties.BorderImageSliceProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.BorderImageSourceProperty;
import com.belvovio.editor.internal.css.properties.BorderImageWidthProperty;
import com.belvovio.editor.internal.css.properties.BorderLeftColorProperty;
import com.belvovio.editor.internal.css.properties.BorderLeftProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.BorderLeftShorthand;
import com.belvovio.editor.internal.css.properties.BorderLeftStyleProperty;
import com.belvovio.editor.internal.css.properties.BorderLeftWidthProperty;
import com.belvovio.editor.internal.css.properties.BorderProperty;
import com.belvovio.editor.internal.css.properties.BorderRadiusProperty;
import com.belvovio.editor.internal.css.properties.BorderRightColorProperty;
import com.belvovio.editor.internal.css.properties.BorderRightProperty;
import com.belvovio.editor.internal.css.properties.BorderRightStyleProperty;
import com.belvovio.editor.internal.css.properties.BorderRightWidthProperty;
import com.belvovio.editor.internal.css.properties.BorderSpacingProperty;
import com.belvovio.editor.internal.css.properties.BorderStyleProperty;
import com.belvovio.editor.internal.css.properties.BorderTopColorProperty;
import com.belvovio.editor.internal.css.properties.BorderTopLeftRadiusProperty;
import com.belvovio.editor.internal.css.properties.BorderTopProperty;
import com.belvovio.editor.internal.css.properties.BorderTopRightRadiusProperty;
import com.belvovio.editor.internal.css.properties.BorderTopStyleProperty;
import com.belvovio.editor.internal.css.properties.BorderTopWidthProperty;
import com.belvovio.editor.internal.css.properties.BorderWidthProperty;
import com.belvovio.editor.internal.css.properties.BottomProperty;
import com.belvovio.editor.internal.css.properties.BoxShadowProperty;
import com.belvovio.editor.internal.css.properties.BoxSizingProperty;
import com.belvovio.editor.internal.css.properties.BreakAfterProperty;
import com.belvovio.editor.internal.css.properties.BreakBeforeProperty;
import com.belvovio.editor.internal.css.properties.BreakInsideProperty;
import com.belvovio.editor.internal.css.properties.ClearProperty;
import com.belvovio.editor.internal.css.properties.ClipProperty;
import com.belvovio.editor.internal.css.properties.ColumnCountProperty;
import com.belvovio.editor.internal.css.properties.ColumnFillProperty;
import com.belvovio.editor.internal.css.properties.ColumnGapProperty;
import com.belvovio.editor.internal.css.properties.ColumnRuleColorProperty;
import com.belvovio.editor.internal.css.properties.ColumnRuleProperty;
import com.belvovio.editor.internal.css.properties.ColumnRuleStyleProperty;
import com.belvovio.editor.internal.css.properties.ColumnRuleWidthProperty;
import com.belvovio.editor.internal.css.properties.ColumnSpanProperty;
import com.belvovio.editor.internal.css.properties.ColumnWidthProperty;
import com.belvovio.editor.internal.css.properties.ColumnsProperty;
import com.belvovio.editor.internal.css.properties.ContentProperty;
import com.belvovio.editor.internal.css.properties.CounterIncrementProperty;
import com.belvovio.editor.internal.css.properties.CounterResetProperty;
import com.belvovio.editor.internal.css.properties.CropProperty;
import com.belvovio.editor.internal.css.properties.CueAfterProperty;
import com.belvovio.editor.internal.css.properties.CueBeforeProperty;
import com.belvovio.editor.internal.css.properties.CueProperty;
import com.belvovio.editor.internal.css.properties.CursorProperty;
import com.belvovio.editor.internal.css.properties.DirectionProperty;
import com.belvovio.editor.internal.css.properties.DisplayProperty;
import com.belvovio.editor.internal.css.properties.DominantBaselineProperty;
import com.belvovio.editor.internal.css.properties.DropInitialAfterAdjustProperty;
import com.belvovio.editor.internal.css.properties.DropInitialAfterAlignProperty;
import com.belvovio.editor.internal.css.properties.DropInitialBeforeAdjustProperty;
import com.belvovio.editor.internal.css.properties.DropInitialBeforeAlignProperty;
import com.belvovio.editor.internal.css.properties.DropInitialSizeProperty;
import com.belvovio.editor.internal.css.properties.DropInitialValueProperty;
import com.belvovio.editor.internal.css.properties.ElevationProperty;
import com.belvovio.editor.internal.css.properties.EmptyCellsProperty;
import com.belvovio.editor.internal.css.properties.FitPositionProperty;
import com.belvovio.editor.internal.css.properties.FitProperty;
import com.belvovio.editor.internal.css.properties.FloatProperty;
import com.belvovio.editor.internal.css.properties.FontFamilyProperty;
import com.belvovio.editor.internal.css.properties.FontLanguageOverrideProperty;
import com.belvovio.editor.internal.css.properties.FontShorthand;
import com.belvovio.editor.internal.css.properties.FontSizeAdjust;
import com.belvovio.editor.internal.css.properties.FontSize2;
import com.belvovio.editor.internal.css.properties.FontStretch2;
import com.belvovio.editor.internal.css.properties.FontStyle2;
import com.belvovio.editor.internal.css.properties.FontVariantAlternates;
import com.belvovio.editor.internal.css.properties.FontVariantCaps;
import com.belvovio.editor.internal.css.properties.FontVariantEastAsianProperty;
import com.belvovio.editor.internal.css.properties.FontVariantLigaturesProperty;
import com.belvovio.editor.internal.css.properties.FontVariantNumericProperty;
import com.belvovio.editor.internal.css.properties.FontVariantPositionProperty;
import com.belvovio.editor.internal.css.properties.FontVariantShorthandProperty;
import com.belvovio.editor.internal.css.properties.FontWeightProperty;
import com.belvovio.editor.internal.css.properties.HangingPunctuationProperty;
import com.belvovio.editor.internal.css.properties.HeightProperty;
import com.belvovio.editor.internal.css.properties.HyphensProperty;
import com.belvovio.editor.internal.css.properties.ImageOrientationProperty;
import com.belvovio.editor.internal.css.properties.ImageResolutionProperty;
import com.belvovio.editor.internal.css.properties.InlineBoxAlignProperty;
import com.belvovio.editor.internal.css.properties.LeftProperty;
import com.belvovio.editor.internal.css.properties.LetterSpacingProperty;
import com.belvovio.editor.internal.css.properties.LineBreakProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.LineClampProperty;
import com.belvovio.editor.internal.css.properties.LineHeightProperty;
import com.belvovio.editor.internal.css.properties.LineStackingStrategyProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.ListStyleImageProperty;
import com.belvovio.editor.internal.css.properties.ListStylePositionProperty;
import com.belvovio.editor.internal.css.properties.ListStyleProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.ListStyleShorthandProperty;
import com.belvovio.editor.internal.css.properties.ListStyleTypeProperty;
import com.belvovio.editor.internal.css.properties.MarginBottomProperty;
import com.belvovio.editor.internal.css.properties.MarginLeftProperty;
import com.belvovio.editor.internal.css.properties.MarginRightProperty;
import com.belvovio.editor.internal.css.properties.MarginShorthandProperty;
import com.belvovio.editor.internal.css.properties.MarginTopProperty;
import com.belvovio.editor.internal.css.properties.MarqueeDirectionProperty;
import com.belvovio.editor.internal.css.properties.MarqueePlayCountProperty;
import com.belvovio.editor.internal.css.properties.MarqueeSpeedProperty;
import com.belvovio.editor.internal.css.properties.MarqueeStyleProperty;
import com.belvovio.editor.internal.css.properties.MaxHeightProperty;
import com.belvovio.editor.internal.css.properties.MaxWidthProperty;
import com.belvovio.editor.internal.css.properties.MinHeightProperty;
import com.belvovio.editor.internal.css.properties.MinWidthProperty;
import com.belvovio.editor.internal.css.properties.MoveToProperty;
import com.belvovio.editor.internal.css.properties.ObjectFitProperty;
import com.belvovio.editor.internal.css.properties.ObjectPositionProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.OffsetProperty;
import com.belvovio.editor.internal.css.properties.OpacityProperty;
import com.belvovio.editor.internal.css.properties.OrphansProperty;
import com.belvovio.editor.internal.css.properties.OutlineColorProperty;
import com.belvovio.editor.internal.css.properties.OutlineProperty;
import com.belvovio.editor.internal.css.properties.OutlineStyleProperty;
import com.belvovio.editor.internal.css.properties.OutlineWidthProperty;
import com.belvovio.editor.internal.css.properties.OverflowProperty;
import com.belvovio.editor.internal.css.properties.OverflowWrapProperty;
import com.belvovio.editor.internal.css.properties.OverflowXProperty;
import com.belvovio.editor.internal.css.properties.OverflowYProperty;
import com.belvovio.editor.internal.css.properties.PageBreakAfterProperty;
import com.belvovio.editor.internal.css.properties.PageBreakBeforeProperty;
import com.belvovio.editor.internal.css.properties.PageBreakInsideProperty;
import com.belvovio.editor.internal.css.properties.PagePolicyProperty;
import com.belvovio.editor.internal.css.properties.PaddingBottomProperty;
import com.belvovio.editor.internal.css.properties.PaddingLeftProperty;
import com.belvovio.editor.internal.css.properties.PaddingProperty;
import com.belvovio.editor.internal.css.properties.PaddingRightProperty;
import com.belvovio.editor.internal.css.properties.PaddingTopProperty;
import com.belvovio.editor.internal.css.properties.PauseAfterProperty;
import com.belvovio.editor.internal.css.properties.PauseBeforeProperty;
import com.belvovio.editor.internal.css.properties.PauseProperty;
import com.belvovio.editor.internal.css.properties.PitchProperty;
import com.belvovio.editor.internal.css.properties.PitchRange;
import com.belvovio.editor.internal.css.properties.PlayDuring;
import com.belvovio.editor.internal.css.properties.Position2;
import com.belvovio.editor.internal.css.properties.Quotes;
import com.belvovio.editor.internal.css.properties.RestAfter;
import com.belvovio.editor.internal.css.properties.RestBefore;
import com.belvovio.editor.internal.css.properties.Rest;
import com.belvovio.editor.internal.css.properties.Richness;
import com.belvovio.editor.internal.css.properties.RightProperty;
import com.belvovio.editor.internal.css.properties.RubyAlign;
import com.belvovio.editor.internal.css.properties.RubyOverhang;
import com.belvovio.editor.internal.css.properties.RubyPosition;
import com.belvovio.editor.internal.css.properties.Size2;
import com.belvovio.editor.internal.css.properties.SpeakAs;
import com.belvovio.editor.internal.css.properties.SpeakNumeralProperty;
import com.belvovio.editor.internal.css.properties.SpeakProperty;
import com.belvovio.editor.internal.css.properties.SpeakPunctuationProperty;
import com.belvovio.editor.internal.css.properties.SpeechRateProperty;
import com.belvovio.editor.internal.css.properties.SrcProperty;
import com.belvovio.editor.internal.css.properties.StressProperty;
import com.belvovio.editor.internal.css.properties.TargetNameProperty;
import com.belvovio.editor.internal.css.properties.TargetNewProperty;
import com.belvovio.editor.internal.css.properties.TargetPositionProperty;
import com.belvovio.editor.internal.css.properties.TargetShorthand;
import com.belvovio.editor.internal.css.properties.TextAlignLastProperty;
import com.belvovio.editor.internal.css.properties.TextAlignProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.TextAutospaceProperty;
import com.belvovio.editor.internal.css.properties.TextDecorationColorProperty;
import com.belvovio.editor.internal.css.properties.TextDecorationLineProperty;
import com.belvovio.editor.internal.css.properties.TextDecorationShorthand;
import com.belvovio.editor.internal.css.properties.TextDecorationSkipProperty;
import com.belvovio.editor.internal.css.properties.TextDecorationStyleProperty;
import com.belvovio.editor.internal.css.properties.TextEmphasisColorProperty;
import com.belvovio.editor.internal.css.properties.TextEmphasisPositionProperty;
import com.belvovio.editor.internal.css.properties.TextEmphasisProperty;
import com.belvovio.editor.internal.css.properties.TextEmphasisStyleProperty;
import com.belvovio.editor.internal.css.properties.TextHeightProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.TextIndentProperty;
import com.belvovio.editor.internal.css.properties.TextJustifyProperty;
import com.belvovio.editor.internal.css.properties.TextOrientationProperty;
import com.belvovio.editor.internal.css.properties.TextShadowProperty;
import com.belvovio.editor.internal.css.properties.TextSpaceCollapseProperty;
import com.belvovio.editor.internal.css.properties.TextTransformProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.TextTrimProperty;
import com.belvovio.editor.internal.css.properties.TextUnderlinePositionProperty;
import com.belvovio.editor.internal.css.properties.TopProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.TransformOriginProperty;
import com.belvovio.editor.internal.css.properties.UnicodeBidiProperty;
import com.belvovio.editor.internal.css.properties.VerticalAlignProperty;
import com.belvovio.editor.internal.css.properties.VisibilityProperty;
import com.belvovio.editor.internal.css.properties.VoiceBalanceProperty;
import com.belvovio.editor.internal.css.properties.VoiceFamilyProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.VoiceRateProperty;
import com.belvovio.editor.internal.ported.library.markup.internal.properties.VoiceStyleProperty;
import com.belvovio.editor.internal.css.properties.VolumeProperty;
import com.belvovio.editor.internal.css.properties.WhiteSpaceProperty;
import com.belvovio.editor.internal.css.properties.WidowsProperty;
import com.belvovio.editor.internal.css.properties.WidthProperty;
import com.belvovio.editor.internal.css.properties.WordBreakProperty;
import com.belvovio.editor.internal.css.properties.WordSpacingProperty;
import com.belvovio.editor.internal.css.properties.WordWrapProperty;
import com.belvovio.editor.internal.css.properties.WritingModeProperty;
import com.belvovio.editor.internal.css.properties.ZIndexProperty;
import com.belvovio.editor.internal.css.properties.ZoomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * A registry for all known units types.
 *
 * @hidden
 */
class UnitProviderRegistry {

    /**
     * Holds one instance of each registered property class, covering background, border, box
     * layout, text, fonts, lists, columns, paging, ruby and speech properties. Shorthands and
     * their longhands sit side by side, for example BorderLeftProperty next to BorderLeftShorthand
     * and MarginShorthandProperty before the four margin sides. Entries come from two packages,
     * css.properties and the ported markup properties package. Because the array is a static
     * initializer, a constructor that throws here makes class initialization fail with
     * ExceptionInInitializerError. To register a new property, import its class and add one
     * constructed instance to this array; nothing else in this class needs to change.
     */
    private static BaseNode[] units = new BaseNode[]{
            new BackgroundShorthand(), new BackgroundAttachmentProperty(), new BackgroundColorProperty(),
            new BackgroundPositionProperty(), new BackgroundRepeatProperty(), new BackgroundImageProperty(),
            new BackgroundClipProperty(), new BackgroundSizeProperty(), new BackgroundOriginProperty(),
            new BorderImageOutsetProperty(), new BorderImageRepeatProperty(), new BorderImageProperty(),

            new BorderProperty(), new BorderColorProperty(), new BorderTopColorProperty(),
            new BorderRightColorProperty(), new BorderBottomColorProperty(), new BorderLeftColorProperty(),

            new BorderStyleProperty(), new BorderTopStyleProperty(), new BorderRightStyleProperty(),
            new BorderBottomStyleProperty(), new BorderLeftStyleProperty(),

            new BorderWidthProperty(), new BorderTopWidthProperty(), new BorderRightWidthProperty(),
            new BorderBottomWidthProperty(), new BorderLeftWidthProperty(),

            new BorderTopProperty(), new BorderRightProperty(), new BorderBottomShorthand(),
            new BorderLeftProperty(), new BorderLeftShorthand(), new BorderSpacingProperty(),
            new BorderImageSliceProperty(),

            new BorderTopLeftRadiusProperty(), new BorderTopRightRadiusProperty(),
            new BorderBottomRightRadiusProperty(), new BorderBottomLeftRadiusProperty(),
            new BorderRadiusProperty(), new BoxShadowProperty(),

            new BorderImageSourceProperty(), new BorderImageWidthProperty(),

            new TopProperty(), new RightProperty(), new BottomProperty(), new LeftProperty(), new ZIndexProperty(),
            new Position2(),

            new DisplayProperty(), new BoxSizingProperty(),

            new ClearProperty(), new FloatProperty(),

            new MarginShorthandProperty(), new MarginTopProperty(), new MarginRightProperty(),
            new MarginBottomProperty(), new MarginLeftProperty(),

            new PaddingProperty(), new PaddingTopProperty(), new PaddingRightProperty(), new PaddingBottomProperty(),
            new PaddingLeftProperty(),

            new HeightProperty(), new WidthProperty(), new MaxWidthProperty(), new MaxHeightProperty(),
            new MinWidthProperty(), new MinHeightProperty(),

            new VisibilityProperty(), new OverflowXProperty(), new OverflowYProperty(), new OverflowProperty(),
            new ClipProperty(),

            new DirectionProperty(), new LetterSpacingProperty(), new LineBreakProperty(), new WordBreakProperty(),
            new WordSpacingProperty(), new WhiteSpaceProperty(),

            new TextAlignProperty(),

            new TextDecorationShorthand(), new TextDecorationLineProperty(), new TextDecorationStyleProperty(),
            new TextDecorationColorProperty(), new TextDecorationSkipProperty(),

            new UnicodeBidiProperty(), new TextIndentProperty(), new TextTransformProperty(),

            new TextEmphasisColorProperty(), new TextEmphasisStyleProperty(), new TextEmphasisPositionProperty(),
            new TextEmphasisProperty(),

            new HangingPunctuationProperty(), new WordWrapProperty(), new OverflowWrapProperty(),
            new TextShadowProperty(), new TextSpaceCollapseProperty(), new TextUnderlinePositionProperty(),

            new TextOrientationProperty(), new TextAlignLastProperty(), new TextAutospaceProperty(),
            new HyphensProperty(),

            new TextJustifyProperty(), new LineHeightProperty(), new VerticalAlignProperty(), new AnimationNameProperty(), new EmptyCellsProperty(), new TransformOriginProperty(),
            new OffsetProperty(),

            new OpacityProperty(), new OrphansProperty(), new WidowsProperty(),

            new PageBreakBeforeProperty(), new PageBreakAfterProperty(), new PageBreakInsideProperty(), new FitProperty(),
            new FitPositionProperty(), new Size2(),

            new BreakInsideProperty(), new BreakAfterProperty(), new BreakBeforeProperty(), new ColumnsProperty(),
            new ColumnFillProperty(), new ColumnGapProperty(), new ColumnCountProperty(), new ColumnSpanProperty(),
            new ColumnWidthProperty(),

            new ColumnRuleProperty(), new ColumnRuleColorProperty(), new ColumnRuleStyleProperty(),
            new ColumnRuleWidthProperty(), new MarqueeDirectionProperty(), new MarqueeStyleProperty(),
            new MarqueeSpeedProperty(), new MarqueePlayCountProperty(), new CursorProperty(), new OutlineColorProperty(),
            new OutlineStyleProperty(), new OutlineWidthProperty(), new OutlineProperty(),

            new FontWeightProperty(), new FontVariantShorthandProperty(), new FontVariantAlternates(), new FontVariantCaps(),
            new FontVariantEastAsianProperty(), new FontVariantLigaturesProperty(), new FontVariantNumericProperty(),
            new FontVariantPositionProperty(), new FontStyle2(), new FontStretch2(), new FontLanguageOverrideProperty(),
            new FontSize2(),

            new FontFamilyProperty(), new SrcProperty(), new FontSizeAdjust(), new FontShorthand(),
            new ListStyleImageProperty(), new ListStylePositionProperty(), new ListStyleTypeProperty(),
            new ListStyleProperty(),

            new ContentProperty(), new Quotes(), new CounterIncrementProperty(), new CounterResetProperty(),

            new CropProperty(), new MoveToProperty(), new PagePolicyProperty(), new AlignmentAdjustProperty(),
            new BaselineShiftProperty(), new DropInitialAfterAdjustProperty(), new DropInitialBeforeAdjustProperty(),
            new DropInitialSizeProperty(), new DropInitialValueProperty(), new AlignmentBaselineProperty(),
            new DropInitialBeforeAlignProperty(), new DropInitialAfterAlignProperty(), new InlineBoxAlignProperty(),
            new DominantBaselineProperty(), new TextHeightProperty(), new LineClampProperty(),
            new ListStyleShorthandProperty(),

            new LineStackingStrategyProperty(), new WritingModeProperty(), new TextTrimProperty(),
            new ObjectFitProperty(), new ImageOrientationProperty(), new ObjectPositionProperty(),
            new ImageResolutionProperty(),

            new TargetNameProperty(), new TargetNewProperty(), new TargetPositionProperty(),

            new TargetShorthand(),

            new RubyAlign(), new RubyPosition(), new RubyOverhang(),

            new AzimuthProperty(), new CueProperty(), new CueBeforeProperty(), new CueAfterProperty(),
            new VolumeProperty(), new VoiceFamilyProperty(), new ElevationProperty(), new PauseProperty(),
            new PauseBeforeProperty(), new PauseAfterProperty(), new PitchRange(),

            new PlayDuring(), new SpeechRateProperty(), new Richness(), new StressProperty(),
            new SpeakNumeralProperty(), new PitchProperty(), new SpeakPunctuationProperty(), new SpeakProperty(),
            new VoiceRateProperty(), new Rest(), new RestAfter(), new RestBefore(),

            new VoiceBalanceProperty(), new SpeakAs(),

            new VoiceStyleProperty(), new ZoomProperty()
    };

    /**
     * Returns the registered property objects as an IGenericList of BaseNode, with no filtering or
     * sorting of its own. It is an instance method, but it reads only the static array, so every
     * registry instance returns a list built from the same objects. The array is passed on exactly
     * as written: nothing here skips null entries or checks for repeated property types. Any such
     * check would have to be added to the array or made by the caller.
     */
    public IGenericList<BaseNode> getUnits() {
        // ArrayHelper2.toGenericList receives the shared static array itself, not a copy made in
        // this method. Callers therefore get the same property instances on every call, and no new
        // objects are built per call.
        return ArrayHelper2.toGenericList(units);
    }
}
