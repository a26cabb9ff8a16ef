/*
 * Maps CSS value types to the converter objects that turn keyword text into values and values back
 * into text. All converters live in one static Hashtable keyed by the RuntimeType that
 * TypeHelper.toTypeInfo builds from a Class. The private createHandlerMap method fills that table
 * the first time any public method needs it, then hands the same table back on every later call.
 * getHandler and getRecordHandler both do the same lookup, one bounded by CloneableBase and one by
 * EnumBase. parseValue and formatValue go through getRecordHandler and pass their argument
 * straight to the converter found there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import java.util.Hashtable;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Identity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.Toggle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.css.imaging.internal.style.ParamKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.AlphaMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrayItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrowType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BackgroundPosition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BackgroundRepeat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Baseline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BlendMode2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BlendMode3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.BorderCollapse2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ByteOrder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CapStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.CaptionSide;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ChannelKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.Clear;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorModel2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MediaType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ColorSourceValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.ColumnFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.CssUnit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DashStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DeltaMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DitherKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Dithering;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.DominantBaseline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillRule;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FilterMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FirstLastStart;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FlexDirection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FlexWrap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.Float;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontSizeKeyword;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FontStretch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FontStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantAlternatesValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantCapsValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantEastAsianValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantLigaturesValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantNumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantPositionValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeight2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeight3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontWeightLevel;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.GammaKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Interpolation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.JoinStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Justification;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordDecade;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordFiveSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordSixSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordTriple;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordTriplePair;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LayerKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Level2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LineCap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.LineJoin2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ListMarkerPositionValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.MarqueeBehavior;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Marks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.ObjectFit;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OpenClose;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Orientation2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.OverflowWrap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageBreak;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PageMarginBox;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PageSize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PaletteType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PenStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.PlayDirection;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.PositionType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Quality;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RelativeSize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ResampleKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Resize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Rotation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RotationKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.RubyPosition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SampleFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ScanOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ShapeKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SmallCapsValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Smoothing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SortOrder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakAs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakNumeral;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpeakPunctuation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.Speed;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SpreadMethod;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeKind;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.StrokeStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.SystemFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAlign2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextAutoSize;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextDecorationSkip;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums.TextDecorationStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextEmphasisStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextJustify;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextTransform2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextUnderlinePosition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TileLayout;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TimingFunction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TokenValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TransformStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Unit2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Unit3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Visibility4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WhiteSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WindowMode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.WordBreakValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.CounterProperty;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * This class stores all handlers for Css Values.
 */
public final class HandlerRegistry {

	/**
	 * Holds every registered converter, keyed by the RuntimeType of the value class it serves. It
	 * stays null until the first call to createHandlerMap. Every read goes through that
	 * synchronized method, so threads never see it half built. It is not exposed outside the
	 * class; callers only get single entries out of it.
	 */
	private static Hashtable<RuntimeType, KeywordConverter2> handlersByType;

	/**
	 * Obtains a converter handler by the type.
	 *
	 * @param <T>
	 *            The type for which a converter handler should be obtained.
	 * @param type
	 *            The type for which a converter handler should be obtained.
	 * @return A converter handler, or null if none is registered.
	 */
	public static <T extends CloneableBase<T>> KeywordConverter2<T> getHandler(Class<T> type) {
		// Registration builds its keys with the same TypeHelper.toTypeInfo call. A lookup finds an
		// entry only when the key built here equals one of the keys stored in createHandlerMap.
		RuntimeType typeInfo = TypeHelper.toTypeInfo(type);
		// createHandlerMap holds its own lock, so this method can be unsynchronized and still get
		// a fully built table. Hashtable.get returns null when the type was never registered, and
		// this method passes that null on. The cast to KeywordConverter2<T> is unchecked under
		// erasure. Nothing here confirms that the stored converter really handles T; a mismatch
		// would only show up later, where the converter's results are used.
		return (KeywordConverter2<T>) createHandlerMap().get(typeInfo);
	}

	/**
	 * Same lookup as getHandler, but for types bounded by the raw EnumBase rather than
	 * CloneableBase. It is declared synchronized, so it also takes the class lock before
	 * createHandlerMap takes it again. That is harmless, because Java monitors are reentrant. It
	 * returns null for an unregistered type.
	 */
	public static synchronized <T extends EnumBase> KeywordConverter2<T>
	getRecordHandler(Class<T> type) {
		// The key is built exactly as it is at registration, so the lookup does not depend on
		// which of the two getter methods is used.
		RuntimeType typeInfo = TypeHelper.toTypeInfo(type);
		return (KeywordConverter2<T>) createHandlerMap().get(typeInfo);
	}

	/**
	 * Turns text into a value of valueType by delegating to that type's registered converter. For
	 * example, a call with FontStretch.class makes toTypeInfo(FontStretch.class) the key. That key
	 * finds the FontStretchConverter stored in createHandlerMap, and the method returns whatever
	 * that converter's parse gives for sourceValue. If valueType has no entry, getRecordHandler
	 * returns null and the call on it throws NullPointerException.
	 */
	public static <T extends EnumBase<T>> T parseValue(String sourceValue,
			Class<T> valueType) {
		// Under erasure, T here is EnumBase, so this cast only checks the result against EnumBase.
		// A result of some other EnumBase subtype passes here and fails with ClassCastException
		// where the caller assigns it to its concrete type.
		return (T) getRecordHandler(valueType).parse(sourceValue);
	}

	/**
	 * The reverse of parseValue: it looks up the converter registered for valueType and returns
	 * its text form of sourceValue. An unregistered valueType gives a null handler and a
	 * NullPointerException on the format call. The key comes from valueType, not from
	 * sourceValue's runtime class. A subclass value is therefore formatted by its declared type's
	 * converter.
	 */
	public static <T extends EnumBase<T>> String formatValue(T sourceValue,
			Class<T> valueType) {
		// Whatever format returns is passed on unchanged. This method adds no handling of its own
		// for a null or unknown sourceValue.
		return getRecordHandler(valueType).format(sourceValue);
	}

	// Builds the type-to-converter map on first use.
	private static synchronized Hashtable<RuntimeType, KeywordConverter2> createHandlerMap() {

		// The whole method is synchronized, so only one thread can find the field null and build
		// the table. Every other caller waits on the lock, then skips this block and gets the
		// finished table.
		if (handlersByType == null) {
			// The field is set before any entry is added. This is safe only because every reader
			// also holds the class lock. If a converter constructor below threw, the field would
			// stay non-null with only the earlier entries, and later calls would return that
			// partial table without running this block again.
			handlersByType = new Hashtable<RuntimeType, KeywordConverter2>();

			// Each put pairs the class used as key with the converter that serves it.
			// Hashtable.put replaces any earlier value for an equal key. Each put here names a
			// different class, but a new entry for a class already listed would silently replace
			// the converter registered for it. Hashtable rejects null values; every value here is
			// a freshly constructed object, so none is null.
			handlersByType.put(TypeHelper.toTypeInfo(FontSizeKeyword.class),
					new FontSizeKeywordConverter());

			// The key class alone picks the converter. Lookups never look at the converter's own
			// type or name, so this table is the only place that decides which parse and format
			// code a value type gets.
			handlersByType.put(TypeHelper.toTypeInfo(RotationKind.class),
					new AzimuthConverter());
			handlersByType.put(TypeHelper.toTypeInfo(DitherKind.class),
					new BackgroundAttachmentConverter());
			// ColorModel2 is served by BackgroundPositionConverter2, and BackgroundPosition by
			// BackgroundPositionConverter further down. The two are separate objects under
			// separate keys, so a change to one affects only lookups for its own key.
			handlersByType.put(TypeHelper.toTypeInfo(ColorModel2.class),
					new BackgroundPositionConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(BorderCollapse2.class),
					new BorderCollapseConverter());
			handlersByType.put(TypeHelper.toTypeInfo(LayerKind.class),
					new BorderStyleConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(CaptionSide.class),
					new CaptionSideConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Clear.class),
					new ClearConverter());
			handlersByType.put(TypeHelper.toTypeInfo(PenStyle.class),
					new TextDirectionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Visibility2.class),
					new VisibilityConverter2());
			// Float here is the imported csstypes.Float, which shadows java.lang.Float throughout
			// this file. The key is that keyword type, not the boxed number class.
			handlersByType.put(TypeHelper.toTypeInfo(Float.class),
					new FloatConverter());
			handlersByType.put(TypeHelper.toTypeInfo(FontStyle.class),
					new FontStyleConverter());
			handlersByType.put(
					TypeHelper.toTypeInfo(ListMarkerPositionValue.class),
					new ListMarkerPositionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(OverflowValue.class),
					new OverflowConverter());
			// The plain name PageBreak resolves to the imported cssvalues2.PageBreak. The csstypes
			// class of the same simple name is registered separately, further down, with its own
			// converter.
			handlersByType.put(TypeHelper.toTypeInfo(PageBreak.class),
					new PageBreakConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(PositionType.class),
					new PositionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(BlendMode3.class),
					new TableLayoutConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ImageFormat2.class),
					new TextAlignConverter3());
			handlersByType.put(TypeHelper.toTypeInfo(TextTransform2.class),
					new TextTransformConverter());
			handlersByType.put(TypeHelper.toTypeInfo(KeywordTriplePair.class),
					new VisibilityConverter());
			handlersByType.put(TypeHelper.toTypeInfo(CssUnit.class),
					new CssLengthUnitConverter());
			handlersByType.put(TypeHelper.toTypeInfo(BackgroundRepeat.class),
					new BackgroundRepeatConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ColorMode.class),
					new CursorConverter());
			// The value only has to be assignable to KeywordConverter2 for this put to compile.
			// Lookups for Compression2 get this CadObject instance.
			handlersByType.put(TypeHelper.toTypeInfo(Compression2.class),
					new CadObject());
			handlersByType.put(TypeHelper.toTypeInfo(RelativeSize.class),
					new RelativeSizeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(SmallCapsValue.class),
					new FontVariantSmallCapsConverter());
			handlersByType.put(TypeHelper.toTypeInfo(FontWeight2.class),
					new FontWeightConverter());
			handlersByType.put(TypeHelper.toTypeInfo(SystemFont.class),
					new SystemFontConverter());
			handlersByType.put(TypeHelper.toTypeInfo(SortOrder.class),
					new ListStyleTypeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextDecorationValue.class),
					new TextDecorationConverter());
			handlersByType.put(TypeHelper.toTypeInfo(KeywordTriple.class),
					new UnicodeBidiConverter());
			// VerticalAlignConverter serves KeywordDecade, and VerticalAlignConverter2 serves
			// AlphaMode further down. The two do not share state through this table.
			handlersByType.put(TypeHelper.toTypeInfo(KeywordDecade.class),
					new VerticalAlignConverter());
			handlersByType.put(TypeHelper.toTypeInfo(KeywordFiveList.class),
					new WhiteSpaceConverter());
			// MediaType comes from the cssenums package, not cssvalues2. The table keys on the
			// class itself, so types from any package share this one map and the same lookup path.
			handlersByType.put(TypeHelper.toTypeInfo(MediaType.class),
					new MediaTypeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ByteOrder2.class),
					new PositionKeywordConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Level2.class),
					new LevelConverter());
			// A nested type is registered the same way as a top-level one. Callers must pass
			// CounterProperty.CounterMode.class itself to get SpreadModeConverter.
			handlersByType.put(
					TypeHelper.toTypeInfo(CounterProperty.CounterMode.class),
					new SpreadModeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(SpeakHeader.class),
					new SpeakHeaderConverter());
			handlersByType.put(TypeHelper.toTypeInfo(SpeakNumeral.class),
					new SpeakNumeralConverter());
			handlersByType.put(TypeHelper.toTypeInfo(SpeakPunctuation.class),
					new SpeakPunctuationConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(SpeakAs.class),
					new SpeakAsConverter());
			handlersByType.put(TypeHelper.toTypeInfo(FillRule.class),
					new SpeechRateConverter());
			handlersByType.put(TypeHelper.toTypeInfo(KeywordSixSet.class),
					new VolumeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TokenValue.class),
					new VoiceGenderConverter());

			handlersByType.put(TypeHelper.toTypeInfo(StrokeKind.class),
					new BorderWidthConverter());

			// ParamKind is imported from a different package tree than the rest, yet it sits in
			// this same table. Any lookup for it comes back with PseudoSelectorConverter.
			handlersByType.put(TypeHelper.toTypeInfo(ParamKind.class),
					new PseudoSelectorConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextDecorationStyle.class),
					new TextDecorationStyleConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextDecorationSkip.class),
					new TextDecorationSkipConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextUnderlinePosition.class),
					new TextUnderlinePositionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextEmphasisStyle.class),
					new TextEmphasisStyleConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Unit3.class),
					new HangingPunctuationConverter());
			// WordBreakConverter2 serves WordBreakValue, while WordBreakConverter serves DeltaMode
			// below. They are kept under different keys, so neither one replaces the other.
			handlersByType.put(TypeHelper.toTypeInfo(WordBreakValue.class),
					new WordBreakConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(Visibility4.class),
					new HyphensConverter());
			handlersByType.put(TypeHelper.toTypeInfo(SpreadMethod.class),
					new LineBreakConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Justification.class),
					new TextAlignLastConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(TextJustify.class),
					new TextJustifyConverter());
			handlersByType.put(TypeHelper.toTypeInfo(WhiteSpace2.class),
					new WhiteSpaceConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(RubyPosition.class),
					new RubyPositionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(DeltaMode.class),
					new WordBreakConverter());

			handlersByType.put(TypeHelper.toTypeInfo(FilterMode.class),
					new WritingModeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextOrientation.class),
					new TextOrientationConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Orientation2.class),
					new ImeModeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Alignment.class),
					new TextRenderingConverter());
			handlersByType.put(TypeHelper.toTypeInfo(JoinStyle.class),
					new BackgroundClipConverter());
			handlersByType.put(TypeHelper.toTypeInfo(GammaKind.class),
					new BorderImageRepeatConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ArrayItem.class),
					new ScrollBehaviorConverter());

			handlersByType.put(TypeHelper.toTypeInfo(StrokeStyle.class),
					new BoxAlignmentConverter());
			handlersByType.put(TypeHelper.toTypeInfo(FontWeight3.class),
					new HeaderScopeConverter());

			// PlayDirection, Speed and MarqueeBehavior are cssenums types. Like every key here,
			// they must reach the public methods as the exact class registered, because the table
			// does no subclass or package matching.
			handlersByType.put(TypeHelper.toTypeInfo(PlayDirection.class),
					new PlayDirectionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Speed.class),
					new SpeedConverter());

			handlersByType.put(TypeHelper.toTypeInfo(MarqueeBehavior.class),
					new MarqueeBehaviorConverter());

			handlersByType.put(TypeHelper.toTypeInfo(BlendMode2.class),
					new AnimationDirectionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TimingFunction.class),
					new TimingFunctionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ChannelKind.class),
					new AnimationFillModeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ResampleKind.class),
					new AnimationPlayStateConverter());

			// Identity and Toggle are imported from the settings2 package. They are registered
			// exactly like the CSS value classes and are looked up the same way.
			handlersByType.put(TypeHelper.toTypeInfo(Identity.class),
					new OrientationConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Toggle.class),
					new InterlaceModeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Marks.class),
					new MarksConverter());
			handlersByType.put(TypeHelper.toTypeInfo(OpenClose.class),
					new OpenCloseConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Visibility3.class),
					new VisibilityConverter3());
			// This is the second background-position converter in the table; the other sits under
			// ColorModel2. The key passed by the caller decides which of the two runs.
			handlersByType.put(TypeHelper.toTypeInfo(BackgroundPosition.class),
					new BackgroundPositionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TransformStyle.class),
					new TransformStyleConverter());
			handlersByType.put(TypeHelper.toTypeInfo(CapStyle2.class),
					new BackgroundOriginConverter());

			handlersByType.put(TypeHelper.toTypeInfo(FlexDirection.class),
					new FlexDirectionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(FlexWrap.class),
					new FlexWrapConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Rotation.class),
					new FlexAlignmentConverter());
			handlersByType.put(TypeHelper.toTypeInfo(PaletteType.class),
					new FlexAlignConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ScanOrder.class),
					new AlignItemsConverter());

			handlersByType.put(TypeHelper.toTypeInfo(FillMode.class),
					new PreserveAspectConverter());

			handlersByType.put(TypeHelper.toTypeInfo(FirstLastStart.class),
					new FirstLastStartConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ShapeKind.class),
					new TextAlignConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(LineCap2.class),
					new TextAlignLastConverter());
			handlersByType.put(TypeHelper.toTypeInfo(LineJoin2.class),
					new TextPositionConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ObjectFit.class),
					new ObjectFitConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Unit2.class),
					new NoneAllConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ColumnFill.class),
					new ColumnFillConverter());
			// Baseline is served by BaselineConverter, and ColorSourceValue by BaselineConverter2
			// a little further down. Each converter is a separate instance, shared by all callers
			// that look up its key.
			handlersByType.put(TypeHelper.toTypeInfo(Baseline.class),
					new BaselineConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Quality.class),
					new LineGridConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Smoothing.class),
					new RubyMergeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Dithering.class),
					new ShiftHandlingConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TileLayout.class),
					new AlignmentBaselineConverter());

			handlersByType.put(TypeHelper.toTypeInfo(AlphaMode.class),
					new VerticalAlignConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(SampleFormat.class),
					new DominantBaselineConverter());
			handlersByType.put(TypeHelper.toTypeInfo(FontWeightLevel.class),
					new LevelKeywordConverter());
			handlersByType.put(TypeHelper.toTypeInfo(DashStyle.class),
					new SpeakPunctuationConverter());

			handlersByType.put(TypeHelper.toTypeInfo(ColorSourceValue.class),
					new BaselineConverter2());
			// Each converter object is created once, here, and the same instance is returned to
			// every caller for the life of the class. Any state a converter keeps is therefore
			// shared across all users and threads.
			handlersByType.put(TypeHelper.toTypeInfo(DominantBaseline.class),
					new DominantBaselineConverter2());
			handlersByType.put(TypeHelper.toTypeInfo(FontStretch.class),
					new FontStretchConverter());

			handlersByType.put(
					TypeHelper.toTypeInfo(FontVariantAlternatesValue.class),
					new FontVariantAlternatesConverter());
			handlersByType.put(TypeHelper.toTypeInfo(PageMarginBox.class),
					new PageMarginBoxConverter());
			handlersByType.put(TypeHelper.toTypeInfo(FontVariantCapsValue.class),
					new FontVariantCapsConverter());
			handlersByType.put(
					TypeHelper.toTypeInfo(FontVariantEastAsianValue.class),
					new FontVariantEastAsianConverter());
			handlersByType.put(
					TypeHelper.toTypeInfo(FontVariantLigaturesValue.class),
					new FontVariantLigaturesConverter());
			handlersByType
					.put(TypeHelper.toTypeInfo(FontVariantNumericValue.class),
							new FontVariantNumericConverter());
			handlersByType.put(
					TypeHelper.toTypeInfo(FontVariantPositionValue.class),
					new FontVariantPositionConverter());

			handlersByType.put(TypeHelper.toTypeInfo(PageSize.class),
					new PageSizeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(PageOrientation.class),
					new PageOrientationConverter());
			// CounterStyleRule.CounterSystem is a nested type and is keyed by its own class.
			// Lookups through its enclosing class or a sibling type will not find this entry.
			handlersByType.put(
					TypeHelper.toTypeInfo(CounterStyleRule.CounterSystem.class),
					new CounterSystemConverter());
			handlersByType.put(TypeHelper.toTypeInfo(OverflowWrap.class),
					new OverflowWrapConverter());
			// The fully qualified name is required because the simple name PageBreak already
			// refers to the imported cssvalues2 type. The two classes are different, so each gets
			// its own key: PageBreakConverter2 for the cssvalues2 one and PageBreakConverter for
			// this one.
			handlersByType.put(TypeHelper.toTypeInfo(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.PageBreak.class),
					new PageBreakConverter());
			handlersByType.put(TypeHelper.toTypeInfo(KeywordFiveSet.class),
					new TextAlignConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextAutoSize.class),
					new TextAutoSizeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(ArrowType.class),
					new LayerOrderConverter());
			handlersByType.put(TypeHelper.toTypeInfo(WindowMode.class),
					new WindowModeConverter());
			handlersByType.put(TypeHelper.toTypeInfo(TextAlign2.class),
					new LinkTargetConverter());
			handlersByType.put(TypeHelper.toTypeInfo(Interpolation.class),
					new ControlStateConverter());
			// New registrations must go inside this block. Once the first call has set the field,
			// the block never runs again, so a put added after it or elsewhere would not take part
			// in the one-time build.
			handlersByType.put(TypeHelper.toTypeInfo(Resize.class),
					new ResizeConverter());
		}

		// Every call returns the same table instance. Callers in this class only read from it, so
		// after the first build its contents stay fixed.
		return handlersByType;
	}

	/**
	 * The private constructor stops any instance from being created. All state and behaviour are
	 * static and live in the shared table.
	 */
	private HandlerRegistry() {
	}
}
