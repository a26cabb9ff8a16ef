/*
 * Builds and caches one list of CSS property encoding objects, drawn from two static arrays of
 * ready-made instances. getEncodings walks the preferred array first and the fallback array
 * second, keying each instance by the runtime type that RuntimeTypes.typeOf reports for it. Each
 * key ends up with at most one instance, and where a type occurs in both arrays the preferred
 * array's instance wins. The map's values are copied into a GenericList, stored in a static field
 * and returned unchanged on every later call. The two arrays are filled when the class is
 * initialized and are read only while that first list is being built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encodings;

import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ListStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.LineHeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ImageRenderingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.LightingColor;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.LineStackingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ImageResolutionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.LineStackingShiftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.LeftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.JustifyContentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.LetterSpacingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.KerningProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.LineBreakProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginTopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginInlineStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ListStyleImageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginInlineEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginRightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ListStyleTypeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginBlockStart;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ListStylePositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginBottom;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginBlockEnd;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarginLeft;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MaxHeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarqueeStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarkerEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarqueeDirectionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MaskProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarkerMidProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarqueePlayCountProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarkerStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarkerOffsetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarksProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarkerProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MarqueeSpeedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OutlineWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OrphansProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MaxWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OrderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OutlineStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MinHeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OutlineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ObjectPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.MinWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ObjectFitProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OutlineColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingRightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingInlineEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OverflowXProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingBottomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OverflowWrapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingLeftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingBlockEndProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OverflowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingBlockStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.OverflowYProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingInlineStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PitchRangeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PitchProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaddingTopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PaintOrderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PlayDuringProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PageBreakAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PauseAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PageBreakBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PerspectiveProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PageBreakInsideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PauseBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RotationPointProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RestProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PauseProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RestBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RotationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PointerEventsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.PositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RestAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.QuotesProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RichnessProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SrcProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SpeakNumeralProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RubyAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SpeakPunctuationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SpeakHeaderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RxProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SpeechRateProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.RyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SpeakProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ShapeRenderingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.SpeakAsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TabSizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeMiterlimitProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StopColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeLinejoinProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StopOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeDashoffsetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StressProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeLinecapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeDasharrayProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.StrokeWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextAnchorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TableLayoutProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextDecorationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextAlignLastProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TargetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextDecorationColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TargetPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TargetNameProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextCombineUprightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TargetNewProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextEmphasisProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderImageWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderLeftWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderLeftStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextOrientationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextIndentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextDecorationLineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextOutlineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextRenderingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextDecorationStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextOverflowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextEmphasisStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextEmphasisColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextJustifyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextEmphasisPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextShadowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextTransformProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TransformOriginProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextWrapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TransitionDelayProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TransformProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextUnderlinePositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TransitionDurationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.UnicodeBidiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TextSizeAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.UserSelectProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.TransitionTimingFunctionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.WordSpacingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.WordBreakProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.VoiceBalanceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.WhiteSpaceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.VerticalAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.WidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.VolumeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.VisibilityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.VoiceDurationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.VoiceFamilyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.WidowsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.WordWrapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.WritingModeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ZIndexProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.XProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ZoomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.YProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderTopStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderTopColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderTopRightRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderRightColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderTopProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderRightWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderRightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderSpacingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderRightStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderTopLeftRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ClipProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BreakInsideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderTopWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BreakBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ClipPathProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ClearProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BoxSizingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BottomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BreakAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BoxShadowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CaptionSideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnRuleWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnFillProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ClipRuleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnCountProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnRuleStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColorInterpolationFiltersProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnRuleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColorRenderingProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColorInterpolationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnGapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnRuleColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CueAfterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnSpanProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CueBeforeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CxProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CursorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CounterIncrementProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ColumnsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CounterResetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CounterSetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.CueProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.EnableBackgroundProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DropInitialBeforeAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DirectionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DropInitialSizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.EmptyCellsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DisplayProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ElevationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DropInitialAfterAlignProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DominantBaselineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DropInitialBeforeAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DropInitialAfterAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DropInitialValueProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FloatProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FlexGrowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FillOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FlexProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FlexFlowProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FillProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FlexShrinkProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FlexBasisProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FillRuleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FlexDirectionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FilterProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FlexWrapProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontLanguageOverrideProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontVariantProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FloodColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontSizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontKerningProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FloodOpacityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontSynthesisProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontFamilyProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontFeatureSettingsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontWeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ImageOrientationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.GlyphOrientationVerticalProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontVariantAlternatesProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.GlyphOrientationHorizontalProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.HangingPunctuationProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.HeightProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontStretchProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontVariantCapsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontSizeAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.FontVariantEastAsianProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.HyphensProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.AlignContentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.AlignItemsProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.AlignSelfProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.AlignmentAdjustProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.AlignmentBaselineProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.ContentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.AzimuthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackfaceVisibilityProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundAttachmentProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundClipProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundImageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundOriginProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundPositionProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundRepeatProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BackgroundSizeProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BaselineShiftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderBottomColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderBottomWidthProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderBottomProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderBottomLeftRadiusProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderBottomStyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderBottomRightRadius;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderImageOutsetProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderImageProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderImageRepeatProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderImageSliceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderImageSourceProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderLeftColorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderInlineStartProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties2.BorderLeftProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssproperties.CssPropertyEncoding;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * Holds no instance state: every field and the one method are static, so the class acts as a
 * single registry shared by every caller and is reached through getEncodings alone. Nothing here
 * constructs or needs an object of this class.
 */
public class EncodingRegistry {
    /**
     * Null until the first call to getEncodings finishes its merge, then holds the merged list
     * from then on. No code here clears or replaces it, so changes made afterwards to either array
     * would never show up in the returned list. Because the field is private and read only in
     * getEncodings, the null test there is the single point that decides whether the merge runs or
     * the stored list is returned directly.
     */
    private static IGenericList<CssPropertyEncoding> cachedEncodings;
    /**
     * Second source for the merge, holding 68 instances grouped by blank lines. Its entries are
     * offered only after every preferred entry has been registered, so an instance here survives
     * only when no preferred entry has the same type. FontProperty, DisplayProperty,
     * OpacityProperty and WritingModeProperty, for example, also occur in the preferred array, so
     * these instances are skipped and never reach the list. CxProperty, StrokeProperty,
     * FillRuleProperty and KerningProperty occur only here, so these instances supply the
     * registered entries. Reordering this array changes nothing unless the same type is listed
     * twice within it.
     */
    private static CssPropertyEncoding[] fallbackEncodings = new CssPropertyEncoding[]
            {
                    new FontProperty(),
                    new FontFamilyProperty(),
                    new FontSizeProperty(),
                    new FontStyleProperty(),
                    new FontVariantProperty(),
                    new FontWeightProperty(),
                    new FontStretchProperty(),
                    new FontSizeAdjustProperty(),
                    new DirectionProperty(),
                    new LetterSpacingProperty(),
                    new TextAlignProperty(),
                    new TextTransformProperty(),
                    new WordSpacingProperty(),

                    new CxProperty(),
                    new CyProperty(),
                    new XProperty(),
                    new YProperty(),
                    new RProperty(),
                    new RxProperty(),
                    new RyProperty(),

                    new ClipProperty(),
                    new ColorProperty(),
                    new CursorProperty(),
                    new DisplayProperty(),
                    new OverflowXProperty(),
                    new VisibilityProperty(),

                    new ClipPathProperty(),
                    new ClipRuleProperty(),
                    new MaskProperty(),
                    new OpacityProperty(),

                    new EnableBackgroundProperty(),
                    new FilterProperty(),
                    new FloodColorProperty(),
                    new FloodOpacityProperty(),
                    new LightingColor(),
                    new StopColorProperty(),
                    new StopOpacityProperty(),

                    new PointerEventsProperty(),
                    new ColorInterpolationProperty(),
                    new ColorInterpolationFiltersProperty(),
                    new ColorRenderingProperty(),
                    new FillProperty(),
                    new FillOpacityProperty(),
                    new FillRuleProperty(),

                    new ImageRenderingProperty(),
                    new MarkerProperty(),
                    new MarkerEndProperty(),
                    new MarkerMidProperty(),
                    new MarkerStartProperty(),
                    new PaintOrderProperty(),
                    new ShapeRenderingProperty(),

                    new StrokeProperty(),
                    new StrokeDashoffsetProperty(),
                    new StrokeLinecapProperty(),
                    new StrokeOpacityProperty(),
                    new StrokeMiterlimitProperty(),
                    new StrokeWidthProperty(),
                    new StrokeLinejoinProperty(),
                    new StrokeDasharrayProperty(),
                    new TextRenderingProperty(),

                    new AlignmentBaselineProperty(),
                    new BaselineShiftProperty(),

                    new DominantBaselineProperty(),
                    new GlyphOrientationHorizontalProperty(),
                    new GlyphOrientationVerticalProperty(),
                    new KerningProperty(),
                    new TextAnchorProperty(),
                    new WritingModeProperty()
            };

    /**
     * Main source for the merge, walked before the fallback array so that each type listed here is
     * registered with this array's instance. Within the array, position matters only when a type
     * repeats: the type check keeps the first occurrence and skips any later one. Adding a class
     * here that already sits in the fallback array moves its registration to the instance here.
     * Removing one that also sits in the fallback array leaves the fallback instance registered
     * instead. Removing one found nowhere else drops that type from the list altogether.
     * DxfEntityContext is an element of this array like the rest and is keyed the same way.
     */
    private static CssPropertyEncoding[] preferredEncodings = new CssPropertyEncoding[]
            {
                    new BackgroundProperty(),
                    new BackgroundAttachmentProperty(),
                    new BackgroundColorProperty(),
                    new BackgroundPositionProperty(),
                    new BackgroundRepeatProperty(),
                    new BackgroundImageProperty(),
                    new BackgroundClipProperty(),
                    new BackgroundSizeProperty(),
                    new BackgroundOriginProperty(),
                    new BorderImageOutsetProperty(),
                    new BorderImageRepeatProperty(),
                    new BorderImageProperty(),
                    new BorderImageWidthProperty(),
                    new BorderColorProperty(),
                    new BorderTopColorProperty(),
                    new BorderRightColorProperty(),
                    new BorderBottomColorProperty(),
                    new BorderLeftColorProperty(),

                    new BorderStyleProperty(),
                    new BorderTopStyleProperty(),
                    new BorderRightStyleProperty(),
                    new BorderBottomStyleProperty(),
                    new BorderLeftStyleProperty(),
                    new BorderWidthProperty(),

                    new BorderTopWidthProperty(),
                    new BorderRightWidthProperty(),
                    new BorderBottomWidthProperty(),
                    new BorderLeftWidthProperty(),
                    new BorderTopProperty(),
                    new BorderRightProperty(),
                    new BorderBottomProperty(),
                    new BorderLeftProperty(),
                    new BorderProperty(),
                    new BorderSpacingProperty(),
                    new BorderImageSliceProperty(),
                    new BorderTopLeftRadiusProperty(),
                    new BorderTopRightRadiusProperty(),
                    new BorderBottomRightRadius(),
                    new BorderBottomLeftRadiusProperty(),
                    new BorderRadiusProperty(),
                    new BoxShadowProperty(),

                    new BorderImageSourceProperty(),
                    new BorderInlineStartProperty(),
                    new TopProperty(),
                    new RightProperty(),
                    new BottomProperty(),
                    new LeftProperty(),
                    new ZIndexProperty(),
                    new PositionProperty(),
                    new DisplayProperty(),
                    new BoxSizingProperty(),
                    new ClearProperty(),
                    new FloatProperty(),

                    new MarginProperty(),
                    new MarginTopProperty(),
                    new MarginRightProperty(),
                    new MarginBottom(),
                    new MarginLeft(),
                    new MarginInlineStartProperty(),
                    new MarginInlineEndProperty(),
                    new MarginBlockStart(),
                    new MarginBlockEnd(),

                    new PaddingProperty(),
                    new PaddingTopProperty(),
                    new PaddingRightProperty(),
                    new PaddingBottomProperty(),
                    new PaddingLeftProperty(),
                    new PaddingInlineStartProperty(),
                    new PaddingInlineEndProperty(),
                    new PaddingBlockStartProperty(),
                    new PaddingBlockEndProperty(),

                    new HeightProperty(),
                    new WidthProperty(),
                    new MaxWidthProperty(),
                    new MaxHeightProperty(),
                    new MinWidthProperty(),
                    new MinHeightProperty(),
                    new VisibilityProperty(),

                    new OverflowProperty(),
                    new OverflowYProperty(),
                    new OverflowXProperty(),
                    new ClipProperty(),
                    new UserSelectProperty(),
                    new UnicodeBidiProperty(),
                    new DirectionProperty(),
                    new LetterSpacingProperty(),
                    new LineHeightProperty(),
                    new WhiteSpaceProperty(),
                    new WordSpacingProperty(),
                    new WordBreakProperty(),
                    new TextDecorationProperty(),
                    new TextAlignProperty(),
                    new TextAlignLastProperty(),
                    new TextDecorationStyleProperty(),
                    new TextDecorationColorProperty(),
                    new TextDecorationLineProperty(),
                    new TextTransformProperty(),
                    new TextIndentProperty(),
                    new TextUnderlinePositionProperty(),
                    new TextEmphasisColorProperty(),
                    new TextJustifyProperty(),
                    new TextEmphasisPositionProperty(),
                    new TextEmphasisStyleProperty(),

                    new HyphensProperty(),

                    new WordWrapProperty(),
                    new OverflowWrapProperty(),
                    new TextOrientationProperty(),
                    new TextWrapProperty(),
                    new TextSizeAdjustProperty(),
                    new TextOverflowProperty(),
                    new TextCombineUprightProperty(),
                    new TabSizeProperty(),
                    new HangingPunctuationProperty(),
                    new TextShadowProperty(),
                    new LineBreakProperty(),
                    new VerticalAlignProperty(),
                    new CaptionSideProperty(),
                    new EmptyCellsProperty(),
                    new TableLayoutProperty(),
                    new AlignItemsProperty(),
                    new FlexDirectionProperty(),
                    new FlexFlowProperty(),
                    new FlexProperty(),
                    new OrderProperty(),
                    new FlexGrowProperty(),
                    new FlexShrinkProperty(),
                    new JustifyContentProperty(),
                    new AlignSelfProperty(),
                    new FlexWrapProperty(),
                    new FlexBasisProperty(),
                    new AlignContentProperty(),

                    new ColorProperty(),
                    new OpacityProperty(),
                    new OrphansProperty(),
                    new WidowsProperty(),
                    new PageBreakBeforeProperty(),
                    new PageBreakAfterProperty(),
                    new PageBreakInsideProperty(),
                    new SizeProperty(),
                    new BreakInsideProperty(),
                    new BreakAfterProperty(),
                    new BreakBeforeProperty(),
                    new ColumnsProperty(),
                    new ColumnCountProperty(),
                    new ColumnFillProperty(),
                    new ColumnGapProperty(),
                    new ColumnSpanProperty(),
                    new ColumnWidthProperty(),
                    new ColumnRuleProperty(),
                    new ColumnRuleColorProperty(),
                    new ColumnRuleStyleProperty(),
                    new ColumnRuleWidthProperty(),
                    new MarqueeDirectionProperty(),
                    new MarqueePlayCountProperty(),
                    new MarqueeSpeedProperty(),
                    new MarqueeStyleProperty(),
                    new CursorProperty(),
                    new OutlineColorProperty(),
                    new OutlineStyleProperty(),
                    new OutlineWidthProperty(),
                    new OutlineProperty(),
                    new FontSizeAdjustProperty(),
                    new FontStretchProperty(),
                    new FontKerningProperty(),
                    new FontLanguageOverrideProperty(),
                    new FontVariantAlternatesProperty(),
                    new DxfEntityContext(),
                    new FontVariantCapsProperty(),
                    new FontVariantEastAsianProperty(),
                    new FontWeightProperty(),
                    new FontVariantProperty(),
                    new FontFeatureSettingsProperty(),
                    new FontSizeProperty(),
                    new FontFamilyProperty(),
                    new SrcProperty(),
                    new FontStyleProperty(),
                    new FontProperty(),
                    new FontSynthesisProperty(),
                    new ListStyleProperty(),
                    new ListStyleImageProperty(),
                    new ListStylePositionProperty(),
                    new ListStyleTypeProperty(),
                    new CounterSetProperty(),
                    new ContentProperty(),
                    new QuotesProperty(),
                    new CounterIncrementProperty(),
                    new CounterResetProperty(),
                    new PageProperty(),
                    new AlignmentAdjustProperty(),
                    new BaselineShiftProperty(),
                    new DropInitialAfterAdjustProperty(),
                    new DropInitialBeforeAdjustProperty(),
                    new DropInitialBeforeAlignProperty(),
                    new DropInitialValueProperty(),
                    new AlignmentBaselineProperty(),
                    new DropInitialSizeProperty(),
                    new DropInitialAfterAlignProperty(),
                    new DominantBaselineProperty(),

                    new TextOutlineProperty(),
                    new LineStackingShiftProperty(),
                    new LineStackingProperty(),
                    new WritingModeProperty(),
                    new TextEmphasisProperty(),
                    new ObjectFitProperty(),

                    new ImageOrientationProperty(),
                    new ObjectPositionProperty(),
                    new ImageResolutionProperty(),
                    new TargetProperty(),
                    new TargetNameProperty(),
                    new TargetNewProperty(),
                    new TargetPositionProperty(),
                    new RotationProperty(),
                    new RubyAlignProperty(),
                    new RotationPointProperty(),
                    new AzimuthProperty(),
                    new CueProperty(),
                    new CueAfterProperty(),
                    new CueBeforeProperty(),
                    new VoiceBalanceProperty(),
                    new VoiceDurationProperty(),
                    new ElevationProperty(),
                    new PauseAfterProperty(),
                    new PauseBeforeProperty(),
                    new PitchProperty(),
                    new PitchRangeProperty(),
                    new PauseProperty(),
                    new SpeakHeaderProperty(),
                    new RichnessProperty(),
                    new StressProperty(),
                    new SpeakNumeralProperty(),
                    new PlayDuringProperty(),
                    new SpeakPunctuationProperty(),
                    new SpeakAsProperty(),
                    new SpeechRateProperty(),
                    new RestProperty(),
                    new RestAfterProperty(),
                    new RestBeforeProperty(),
                    new VoiceFamilyProperty(),
                    new SpeakProperty(),
                    new VolumeProperty(),
                    new ZoomProperty(),

                    new BackfaceVisibilityProperty(),
                    new TransformOriginProperty(),
                    new TransitionDelayProperty(),
                    new TransformProperty(),
                    new TransitionDurationProperty(),
                    new TransitionTimingFunctionProperty(),
                    new MarksProperty(),
                    new MarkerOffsetProperty(),
                    new PerspectiveProperty()
            };

    /**
     * Returns the merged encodings, building them on the first call and returning the stored list
     * on every later one. The build walks the preferred array and then the fallback array, derives
     * a RuntimeType key for each instance and adds the instance only when that key is not yet in a
     * local Dictionary2. The map's values are then copied into a GenericList and stored in
     * cachedEncodings. The result is the same list object on every call, holding the same encoding
     * instances created when the class was initialized. No new encoding objects are made here.
     */
    public static IGenericList<CssPropertyEncoding> getEncodings() {
        // The only guard around the merge. Once cachedEncodings holds a list, the whole block is
        // skipped and the method just returns the stored list, so the two loops below do their
        // work once and their cost is not paid again on later calls.
        if (cachedEncodings == null) {
            // Local map keyed by runtime type. Because a key is added only after containsKey
            // reports it absent, the map holds at most one encoding per key. It exists only for
            // the build: its values are copied out and the map itself is not kept, so later calls
            // never see or rebuild it.
            Dictionary2<RuntimeType, CssPropertyEncoding> map = new Dictionary2<RuntimeType, CssPropertyEncoding>();

            // Preferred entries are registered first; a later entry of an already registered type is skipped.
            for (CssPropertyEncoding encoding : preferredEncodings) {
                // The key comes from the instance's runtime type, not from any property name the
                // encoding may carry. Two objects of the same class therefore produce keys the map
                // treats as the same, and that is how a class listed in both arrays is collapsed
                // to one entry. Classes with similar names, such as FontKerningProperty here and
                // KerningProperty in the fallback array, are keyed by their own types and do not
                // block each other.
                RuntimeType type = com.belvovio.editor.internal.dotnet.System.RuntimeTypes.typeOf(encoding);
                // The first instance of a given type to reach this line is the one kept. Any
                // repeat of that type later in this array, and any instance of it in the fallback
                // array, fails the check and is dropped. The check also ensures addItem is only
                // ever given a key that is not yet in the map.
                if (!map.containsKey(type)) map.addItem(type, encoding);
            }
            // Runs only after the preferred loop has finished, so every type from the preferred
            // array is already a key here. That ordering is what lets the preferred instance win
            // an overlap. If this loop ran first, instances such as the fallback DisplayProperty
            // and ColorProperty would be the ones registered, and their preferred counterparts
            // would be skipped instead.
            for (CssPropertyEncoding encoding : fallbackEncodings) {
                // Derives the key exactly as the first loop does, so keys from both arrays compare
                // on equal terms and a type found in both collides as intended. A different
                // derivation here could let one type in under two keys and put two instances of it
                // into the final list.
                RuntimeType type = com.belvovio.editor.internal.dotnet.System.RuntimeTypes.typeOf(encoding);
                // For CxProperty the key is new, since the preferred array has no CxProperty, so
                // the fallback instance is added. For FontProperty the preferred loop has already
                // added that key, so the test fails and the fallback FontProperty is dropped. It
                // stays in the array but never reaches the returned list.
                if (!map.containsKey(type)) {
                    // Adds the fallback instance as the sole entry for its type. Only types absent
                    // from the preferred array, and not already added by an earlier fallback
                    // entry, reach this call.
                    map.addItem(type, encoding);
                }
            }

            // Copies the map's values into a new list and stores it. Its order follows whatever
            // getValues yields; this code applies no sorting of its own, so callers should not
            // rely on either array's order. The assignment happens only after both loops complete,
            // so a later call's null test never finds a list that is still partly filled.
            cachedEncodings = new GenericList<CssPropertyEncoding>(map.getValues());
        }
        // Returns the stored list itself, not a copy. Every caller gets the same list object and
        // the same encoding instances that sit in the two static arrays, so any state those
        // instances carry is shared among all users of the registry.
        return cachedEncodings;
    }

}
