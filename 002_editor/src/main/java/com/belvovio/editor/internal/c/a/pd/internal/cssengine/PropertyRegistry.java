/*
 * Collects the style value managers for HTML properties and SVG properties and merges them into a
 * single list with one manager per property name. Every manager in both static arrays is
 * constructed when the class is initialized. Nothing is merged until getProperties is first
 * called. That call walks the HTML array and then the SVG array, keeps the first manager seen for
 * each name, and stores the result in a static field. Later calls return that stored list without
 * rebuilding it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.AlignContentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.AlignItemsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.AlignSelfProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.AlignmentAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.AlignmentBaselineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.AsposeContentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.AzimuthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackfaceVisibilityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundAttachmentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundClipProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundImageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundOriginProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundRepeatProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BackgroundSizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BaselineShiftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderBottomColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderBottomLeftRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderBottomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderBottomRightRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderBottomStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderBottomWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderCollapseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderImageOutsetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderImageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderImageRepeatProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderImageSliceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderImageSourceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderImageWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderLeftColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderLeftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderLeftStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderLeftWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderRightColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderRightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderRightStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderRightWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderSpacingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderTopColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderTopLeftRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderTopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderTopRightRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderTopStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderTopWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BorderWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BottomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BoxShadowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BoxSizingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BreakAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BreakBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.BreakInsideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.CaptionSideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ClearProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ClipPathProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ClipProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ClipRuleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColorInterpolationFiltersProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColorInterpolationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColorRenderingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColorRenderingProperty2;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnCountProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnFillProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnGapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnRuleColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnRuleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnRuleStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnRuleWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnSpanProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ColumnsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ContentOverflowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ContentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.CounterIncrementProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.CounterResetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.CueAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.CueBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.CueProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.CursorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DirectionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DisplayProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DominantBaselineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DropCapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DropInitialAfterAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DropInitialAfterAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DropInitialBeforeAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DropInitialBeforeAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DropInitialSizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.DropInitialValueProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ElevationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.EmptyCellsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.EnableBackgroundProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FillOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FillProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FillRuleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FilterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FlexBasisProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FlexDirectionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FlexFlowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FlexGrowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FlexProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FlexShrinkProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FlexWrapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FloatProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FloodColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FloodOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontFamilyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontKerningProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontLanguageOverrideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontSizeAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontSizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontStretchProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontSynthesisProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontVariantAlternatesProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontVariantCapsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontVariantEastAsianProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontVariantLigaturesProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontVariantNumericProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontVariantPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontVariantProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.FontWeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.GlyphOrientationHorizontalProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.GlyphOrientationVerticalProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.HangingPunctuationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.HeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.HyphensProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ImageResolutionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.JustifyContentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LeftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LengthAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LetterSpacingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LightingColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LineBreakProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LineClampProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LineHeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LineLengthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LineStackingRubyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LineStackingShiftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.LineStackingStrategyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ListStyleImageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ListStylePositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ListStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ListStyleTypeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginBlockEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginBlockStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginBottomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginInlineEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginInlineStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginLeftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginRightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarginTopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarkerEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarkerMidProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarkerOffsetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarkerProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarkerStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarksProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarqueeDirectionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarqueePlayCountProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarqueeSpeedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MarqueeStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MaskProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MaxHeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MaxWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MinHeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.MinWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ObjectFitProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ObjectPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OrderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OrphansProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OutlineColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OutlineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OutlineStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OutlineWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OverflowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OverflowWrapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OverflowXProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.OverflowYProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PageBreakAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PageBreakBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PageBreakInsideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PagePolicyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingBlockEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingBlockStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingBottomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingInlineEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingInlineStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingLeftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingRightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaddingTopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PaintOrderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PauseAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PauseBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PauseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PitchProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PitchRangeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PlayDuringProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PointerEventsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PointerProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.PositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.QuotesProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RegionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RestAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RestBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RichnessProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RubyAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RubyOverhangProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RubyPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RxProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.RyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SpeakAsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SpeakHeaderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SpeakNumeralProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SpeakProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SpeakPunctuationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SpeechRateProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.SrcProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StopColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StopOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StressProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StrokeDasharrayProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StrokeLinecapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StrokeLinejoinProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StrokeMiterlimitProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StrokeOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StrokeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.StrokeWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TableLayoutProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TargetNameProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TargetNewProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TargetPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TargetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextAlignAllProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextAlignLastProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextAnchorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextCombineUprightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextDecorationColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextDecorationLinePropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextDecorationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextDecorationSkipProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextDecorationStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextEmphasisColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextEmphasisPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextEmphasisProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextEmphasisStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextHeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextIndentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextJustifyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextOrientationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextRenderingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextShadowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextSpaceCollapseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextTransformProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TextUnderlinePositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TransformOriginProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TransformProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TransitionDelayProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TransitionDurationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TransitionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.TransitionTimingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.UnicodeBidiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VerticalAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VisibilityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VoiceBalanceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VoiceDurationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VoiceFamilyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VoicePitchProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VoiceRateProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.VolumeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WhiteSpaceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WordBreakProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WordSpacingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WordWrapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WritingModeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WritingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.WrapFlowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ZIndexProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperty.ZoomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.BaseValueManager;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Registry class for css properties values descriptors
 *
 * 
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.PropertyRegistry")
@ApiStatic
@ApiType
class PropertyRegistry {
    /**
     * Managers for HTML styling. Array position matters: getProperties scans this array front to
     * back before the SVG array, so an entry here takes precedence over any later entry with the
     * same property name, whether that entry is in this array or in the SVG one. Every element is
     * created with new, so none is null and each getPropertyName call in the loop has an object to
     * run on. A manager added here whose name is already used by an earlier element is still
     * constructed at class load, but it never reaches the merged list.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.PropertyRegistry.htmlProperties")
    private static BaseValueManager[] htmlProperties = {
            new BackgroundProperty(),
            new BackgroundAttachmentProperty(),
            new BackgroundColorProperty(),
            new BackgroundOriginProperty(),
            new BackgroundRepeatProperty(),
            new BackgroundImageProperty(),
            new BackgroundClipProperty(),
            new BackgroundSizeProperty(),
            new BackgroundPositionProperty(),
            new BorderImageOutsetProperty(),
            new BorderImageRepeatProperty(),
            new BorderImageProperty(),
            new BorderProperty(),
            new BorderColorProperty(), new BorderTopColorProperty(), new BorderRightColorProperty(),
            new BorderBottomColorProperty(),
            new BorderLeftColorProperty(),
            new BorderStyleProperty(), new BorderTopStyleProperty(), new BorderRightStyleProperty(), new BorderBottomStyleProperty(),
            new BorderLeftStyleProperty(),
            new BorderWidthProperty(), new BorderTopWidthProperty(), new BorderRightWidthProperty(),
            new BorderBottomWidthProperty(),
            new BorderLeftWidthProperty(),
            new BorderTopProperty(), new BorderRightProperty(), new BorderBottomProperty(), new BorderLeftProperty(),
            new BorderCollapseProperty(),
            new BorderSpacingProperty(),
            new BorderImageSliceProperty(), new BorderTopLeftRadiusProperty(), new BorderTopRightRadiusProperty(), new BorderBottomRightRadiusProperty(), new BorderBottomLeftRadiusProperty(), new BorderRadiusProperty(), new BoxShadowProperty(),
            new BorderImageSourceProperty(), new BorderImageWidthProperty(), new TopProperty(), new RightProperty(), new BottomProperty(), new LeftProperty(),
            new ZIndexProperty(), new PositionProperty(), new DisplayProperty(), new BoxSizingProperty(),
            new ClearProperty(), new FloatProperty(),
            new MarginProperty(), new MarginTopProperty(), new MarginRightProperty(), new MarginBottomProperty(), new MarginLeftProperty(), new MarginInlineStartProperty(),
            new MarginInlineEndProperty(), new MarginBlockStartProperty(), new MarginBlockEndProperty(),
            new PaddingProperty(), new PaddingTopProperty(), new PaddingRightProperty(), new PaddingBottomProperty(), new PaddingLeftProperty(), new PaddingInlineStartProperty(),
            new PaddingInlineEndProperty(), new PaddingBlockStartProperty(), new PaddingBlockEndProperty(),
            new HeightProperty(), new WidthProperty(), new MaxWidthProperty(), new MaxHeightProperty(),
            new MinWidthProperty(), new MinHeightProperty(),
            new VisibilityProperty(), new OverflowXProperty(), new OverflowYProperty(), new OverflowProperty(),
            new ClipProperty(),
            new TransformProperty(), new TransformOriginProperty(),
            new DirectionProperty(), new LetterSpacingProperty(), new LineBreakProperty(),
            new WordBreakProperty(), new WordSpacingProperty(), new WhiteSpaceProperty(),
            new TextAlignProperty(), new TextDecorationProperty(), new TextDecorationLinePropertyHandler(), new TextDecorationStyleProperty(), new TextDecorationColorProperty(), new TextDecorationSkipProperty(), new UnicodeBidiProperty(), new TextIndentProperty(), new TextTransformProperty(),
            new TextEmphasisColorProperty(), new TextEmphasisStyleProperty(), new TextEmphasisPositionProperty(), new TextEmphasisProperty(), new HangingPunctuationProperty(), new WordWrapProperty(), new OverflowWrapProperty(), new TextShadowProperty(), new TextSpaceCollapseProperty(),
            new TextUnderlinePositionProperty(), new TextOrientationProperty(), new TextAlignLastProperty(), new TextAlignAllProperty(), new HyphensProperty(), new TextJustifyProperty(),
            new LineHeightProperty(), new VerticalAlignProperty(), new CaptionSideProperty(),
            new EmptyCellsProperty(), new TableLayoutProperty(), new AlignItemsProperty(),
            new FlexDirectionProperty(), new FlexWrapProperty(), new FlexFlowProperty(), new OrderProperty(),
            new FlexGrowProperty(), new FlexShrinkProperty(), new JustifyContentProperty(), new AlignSelfProperty(), new FlexProperty(),
            new FlexBasisProperty(),
            new AlignContentProperty(),
            new ColorProperty(), new LineClampProperty(), new OrphansProperty(), new VoiceRateProperty(),
            new PageBreakBeforeProperty(), new PageBreakAfterProperty(), new PageBreakInsideProperty(), new SizeProperty(), new BreakInsideProperty(), new BreakAfterProperty(), new BreakBeforeProperty(), new ColumnsProperty(),
            new ColumnFillProperty(),
            new ColumnGapProperty(),
            new ColumnCountProperty(), new ColumnSpanProperty(), new ColumnWidthProperty(), new ColumnRuleProperty(), new ColumnRuleColorProperty(), new ColumnRuleStyleProperty(), new ColumnRuleWidthProperty(),
            new MarqueeDirectionProperty(),
            new MarqueeStyleProperty(),
            new MarqueeSpeedProperty(),
            new MarqueePlayCountProperty(),
            new CursorProperty(),
            new OutlineColorProperty(), new OutlineStyleProperty(), new OutlineWidthProperty(), new OutlineProperty(),
            new FontWeightProperty(), new FontVariantProperty(), new FontVariantAlternatesProperty(), new FontVariantCapsProperty(), new FontVariantEastAsianProperty(),
            new FontVariantLigaturesProperty(),
            new FontVariantNumericProperty(),
            new FontVariantPositionProperty(), new FontStyleProperty(), new FontStretchProperty(), new FontLanguageOverrideProperty(), new FontSizeProperty(), new FontFamilyProperty(), new SrcProperty(), new FontSizeAdjustProperty(), new FontProperty(),
            new FontSynthesisProperty(),
            new FontKerningProperty(),

            new ListStyleImageProperty(), new ListStylePositionProperty(), new ListStyleTypeProperty(), new ListStyleProperty(), new ContentProperty(),
            new AsposeContentProperty(), new QuotesProperty(),
            new CounterIncrementProperty(), new CounterResetProperty(), new PagePolicyProperty(), new AlignmentAdjustProperty(), new BaselineShiftProperty(), new DropInitialAfterAdjustProperty(), new DropInitialBeforeAdjustProperty(), new DropInitialSizeProperty(),
            new DropInitialValueProperty(),
            new AlignmentBaselineProperty(),
            new DropInitialBeforeAlignProperty(),
            new DropInitialAfterAlignProperty(),
            new DominantBaselineProperty(), new TextHeightProperty(),
            new LineStackingRubyProperty(), new LineStackingShiftProperty(), new WritingModeProperty(), new TextCombineUprightProperty(), new ObjectFitProperty(), new ObjectPositionProperty(), new LineStackingStrategyProperty(), new ImageResolutionProperty(),
            new TargetNameProperty(), new TargetNewProperty(), new TargetPositionProperty(), new TargetProperty(), new RubyAlignProperty(), new RubyPositionProperty(), new RubyOverhangProperty(),
            new AzimuthProperty(), new CueProperty(),
            new CueBeforeProperty(), new CueAfterProperty(), new VolumeProperty(), new VoiceFamilyProperty(), new ElevationProperty(), new PauseProperty(), new PauseBeforeProperty(), new PauseAfterProperty(), new RichnessProperty(), new PlayDuringProperty(), new SpeechRateProperty(),
            new PitchProperty(), new StressProperty(),
            new SpeakNumeralProperty(), new PitchRangeProperty(), new SpeakHeaderProperty(), new SpeakProperty(), new SpeakPunctuationProperty(), new RegionProperty(), new RestBeforeProperty(), new RestAfterProperty(), new VoiceBalanceProperty(), new SpeakAsProperty(), new VoiceDurationProperty(), new ZoomProperty(),
            new BackfaceVisibilityProperty(), new TransitionDurationProperty(), new TransitionDelayProperty(), new VoicePitchProperty(),
            new TransitionProperty(), new TransitionTimingProperty(),
            new MarksProperty(), new MarkerOffsetProperty(),
            new PageProperty()
    };

    /**
     * Cache for the merged list. It stays null until the first getProperties call. After that it
     * holds the list built from both arrays, and the code here never resets it. So once any caller
     * has triggered the build, later edits to either array would not change what callers receive.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.PropertyRegistry.properties")
    private static IGenericList<BaseValueManager> properties;

    /**
     * Managers for SVG styling. They are consulted only after every HTML entry, so an entry here
     * reaches the merged list only if no HTML entry and no earlier SVG entry reports the same
     * name. Several classes appear in both arrays, such as the font, direction, clip, display and
     * writing-mode managers. Wherever the SVG instance reports the same name as its HTML
     * counterpart, the SVG instance is built but never used. Entries that exist only here, such as
     * the fill and stroke managers, add new names unless one of their names coincides with an
     * earlier entry's.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.PropertyRegistry.svgProperties")
    private static BaseValueManager[] svgProperties =
            {new FontProperty(), new FontFamilyProperty(), new FontSizeProperty(), new FontSizeAdjustProperty(), new FontStretchProperty(), new FontStyleProperty(),
                    new FontVariantProperty(), new FontWeightProperty(),
                    new DirectionProperty(), new LetterSpacingProperty(), new TextDecorationProperty(), new UnicodeBidiProperty(), new WordSpacingProperty(),
                    new ContentOverflowProperty(), new DropCapProperty(), new WritingProperty(),
                    new WrapFlowProperty(),
                    new PointerProperty(), new RxProperty(), new RyProperty(), new ClipProperty(),
                    new ColorProperty(), new CursorProperty(), new DisplayProperty(), new OverflowProperty(), new VisibilityProperty(),
                    new ClipPathProperty(), new ClipRuleProperty(), new MaskProperty(),
                    new LineClampProperty(), new EnableBackgroundProperty(), new FilterProperty(),
                    new FloodColorProperty(), new FloodOpacityProperty(), new LightingColorProperty(), new StopColorProperty(),
                    new StopOpacityProperty(), new PointerEventsProperty(), new ColorInterpolationProperty(), new ColorInterpolationFiltersProperty(),
                    new ColorRenderingProperty2(), new FillProperty(), new FillOpacityProperty(), new FillRuleProperty(), new LengthAdjustProperty(),
                    new MarkerProperty(), new MarkerEndProperty(), new MarkerMidProperty(), new MarkerStartProperty(), new PaintOrderProperty(),
                    new ColorRenderingProperty(), new StrokeProperty(), new StrokeWidthProperty(), new StrokeLinecapProperty(), new StrokeLinejoinProperty(), new StrokeMiterlimitProperty(), new StrokeOpacityProperty(),
                    new TextColorProperty(), new StrokeDasharrayProperty(), new TextRenderingProperty(),
                    new AlignmentBaselineProperty(), new BaselineShiftProperty(),
                    new DominantBaselineProperty(), new GlyphOrientationHorizontalProperty(), new GlyphOrientationVerticalProperty(), new LineLengthProperty(),
                    new TextAnchorProperty(), new WritingModeProperty()
            };

    /**
     * Gets the properties.
     *
     * @return list of all registered value managers, one per key
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.PropertyRegistry.GetProperties()")
    @ApiStatic
    @ApiMember
    public static IGenericList<BaseValueManager> getProperties() {
        // Lazy build. While the cache is null, the full merge runs. Once the cache is set, each
        // later call skips straight to the return. The field is assigned only after both passes
        // finish, so through this field a caller sees either null (and triggers the build) or the
        // completed list.
        if (properties == null) {
            // Local map from property name to the manager chosen for it. It exists only to detect
            // names that are already taken during the two passes. Its values are copied into the
            // cached list at the end, and the map itself is then dropped.
            Dictionary2<String, BaseValueManager> dictionary = new Dictionary2<String, BaseValueManager>();

            // html entries come first, so they win over svg entries with the same key
            for (BaseValueManager valueManager : htmlProperties) {
                // Whether two managers count as duplicates depends entirely on the key that
                // the manager names (its property name). This loop does no comparison of its
                // own. Two entries that produce the same key are treated as one, and two that
                // produce different keys are both kept.
                String key = valueManager.getPropertyName();
                // With this guard, addItem is only ever called with a name not yet present, so a
                // clash never reaches addItem and the earlier manager is never replaced. For
                // example, if the elements at positions 3 and 10 of the HTML array both report the
                // same name, position 3's manager is stored and position 10's is skipped.
                if (!dictionary.containsKey(key))
                    dictionary.addItem(key, valueManager);
            }

            // Second pass. It can only fill names that the HTML pass left unused. It never
            // overwrites an HTML choice, because every key stored by the first pass is already in
            // the map when this loop checks it.
            for (BaseValueManager valueManager : svgProperties) {
                // The name is obtained the same way as in the HTML pass. A key is therefore
                // comparable across the two arrays only through what each manager's
                // getPropertyName returns.
                String key = valueManager.getPropertyName();
                // This check compares against names from all HTML entries and from the SVG entries
                // already processed. For example, the ColorRenderingProperty2 element comes before
                // ColorRenderingProperty in this array. If the two report the same name, the
                // former is kept and the latter is skipped.
                if (!dictionary.containsKey(key))
                    dictionary.addItem(key, valueManager);
            }

            // Builds the cached list from the map's values, so it holds exactly one manager per
            // distinct name across both arrays. For example, if the HTML array yields 5 distinct
            // names and the SVG array has 4 entries, of which 2 reuse those names, the list has 7
            // managers: 5 from HTML and 2 from SVG.
            properties = new List2<BaseValueManager>(dictionary.getValues());
        }

        // Returns the cached field itself. After the first call, every caller receives the same
        // list instance.
        return properties;
    }
}
