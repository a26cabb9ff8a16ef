/*
 * Maps value classes to the Converter objects that parse and format their keyword text, and hands
 * those converters to callers. Every lookup turns the requested Class into a ManagedType through
 * TypeHelper and uses it as the key into one shared static table. getHandlers builds that table on
 * its first call, under the class lock, and every later call reuses it. parse and format are
 * shortcuts that fetch the converter for an EnumBase type and delegate a single call to it, so all
 * paths end in the same table.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.vendor.engine.document.internal.dom.PseudoSelector;
import com.belvovio.editor.internal.vendor.engine.document.internal.dom.navigation.Target;
import com.belvovio.editor.internal.vendor.engine.document.internal.media.InterlaceMode;
import com.belvovio.editor.internal.vendor.engine.document.internal.media.PageOrientation;
import com.belvovio.editor.internal.vendor.engine.document.internal.model.audio.MixRepeat;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.vendor.engine.document.internal.types.TypeHelper;
import com.belvovio.editor.internal.vendor.engine.document.internal.values.*;
import com.belvovio.editor.internal.vendor.engine.document.internal.values.Float;

import java.util.Hashtable;

/**
 * Lazily built registry that maps keyword value types to their converters.
 */
public final class HandlerRegistry {

    /**
     * Stays null until the first getHandlers call, which fills it once; nothing in this class ever
     * reassigns it after that. The value type is the raw Converter, so each lookup method does an
     * unchecked cast back to Converter<T>.
     */
    private static Hashtable<ManagedType, Converter> handlers = null;

    /**
     * Only static members exist, so no instance is ever needed or allowed from outside.
     */
    private HandlerRegistry() {
    }

    /**
     * Resolves the class to its ManagedType and reads the matching converter, returning null when
     * the type was never registered, because Hashtable.get returns null for an absent key. The
     * cast is unchecked, so a converter for the wrong type would only show up later as a
     * ClassCastException where the result is used. The method itself is not synchronized, but
     * getHandlers is, so the table is complete before get runs.
     */
    public static <T extends CloneableBase<T>> Converter<T> getHandler(Class<T> type) {
        ManagedType managedType = TypeHelper.<T>getManagedType(type);
        return (Converter<T>) getHandlers().get(managedType);
    }

    /**
     * Performs the same keyed lookup as getHandler; only the bound differs, so a type registered
     * once can be fetched through either method if it satisfies the bound. Being static
     * synchronized, it holds the HandlerRegistry.class lock, the same lock getHandlers takes. That
     * nested acquire by the same thread is allowed because Java monitors are reentrant.
     */
    public synchronized static <T extends EnumBase> Converter<T> getValueHandler(Class<T> type) {
        ManagedType managedType = TypeHelper.<T>getManagedType(type);
        return (Converter<T>) getHandlers().get(managedType);
    }

    /**
     * Delegates to the registered converter's parseObject and casts its result to T. For example,
     * parse(s, Display.class) keys the table with Display's managed type, finds the
     * DisplayConverter put in by getHandlers, and returns DisplayConverter.parseObject(s) as a
     * Display. If the type has no registration, handler is null and the call throws
     * NullPointerException.
     */
    public static <T extends EnumBase<T>> T parse(String value, Class<T> type) {
        Converter<T> handler = getValueHandler(type);
        return (T) handler.parseObject(value);
    }

    /**
     * Same lookup as parse, then hands the value to the converter's format method. An unregistered
     * type again gives a null handler and a NullPointerException.
     */
    public static <T extends EnumBase<T>> String format(T value, Class<T> type) {
        Converter<T> handler = getValueHandler(type);
        return handler.format(value);
    }

    /**
     * Builds the table with a check-then-fill pattern, and the synchronized modifier makes that
     * pattern hold across threads. The field is set at the start of the block and filled
     * afterwards, so it holds a partly built table during construction. Other threads cannot see
     * it in that state because every read path in this class goes through this method and must
     * wait for the lock. Any new read path that touches the field directly would lose that
     * guarantee.
     */
    private synchronized static Hashtable<ManagedType, Converter> getHandlers() {
        // Only the first caller sees null here; every later call skips straight to the return with
        // the finished table.
        if (handlers == null) {
            // Hashtable rejects null keys and values. If a getManagedType call below ever returned
            // null, the matching put would throw NullPointerException and abort the build partway
            // through.
            handlers = new Hashtable<>();
            // Each put keys a converter by the managed type of one value class. If two lines
            // produced the same key, the later put would silently replace the earlier converter.
            // The numeric suffixes on value and converter names do not pair up one to one, so go
            // by the pairing written on each line.
            handlers.put(TypeHelper.<FontSize>getManagedType(FontSize.class), new FontSizeConverter());
            handlers.put(TypeHelper.<HorizontalPosition>getManagedType(HorizontalPosition.class), new HorizontalPositionConverter());
            handlers.put(TypeHelper.<BackgroundAttachment>getManagedType(BackgroundAttachment.class), new BackgroundAttachmentConverter());
            // PositionY3 is paired with PositionConverter3 here, while PositionX further down is
            // paired with PositionConverter.
            handlers.put(TypeHelper.<PositionY3>getManagedType(PositionY3.class), new PositionConverter3());
            handlers.put(TypeHelper.<Wrap>getManagedType(Wrap.class), new WrapConverter());
            handlers.put(TypeHelper.<Scale>getManagedType(Scale.class), new ScaleConverter());
            handlers.put(TypeHelper.<VerticalWritingMode>getManagedType(VerticalWritingMode.class), new VerticalConverter());
            handlers.put(TypeHelper.<ViewBox>getManagedType(ViewBox.class), new ViewConverter());
            handlers.put(TypeHelper.<TextDirection>getManagedType(TextDirection.class), new DirectionConverter());
            handlers.put(TypeHelper.<Visibility>getManagedType(Visibility.class), new VisibilityConverter());
            // This Float is the one imported from the values package. That explicit import shadows
            // java.lang.Float everywhere in this file.
            handlers.put(TypeHelper.<Float>getManagedType(Float.class), new FloatConverter());
            handlers.put(TypeHelper.<FontStyle>getManagedType(FontStyle.class), new FontStyleConverter());
            handlers.put(TypeHelper.<MarkerPosition>getManagedType(MarkerPosition.class), new MarkerPositionConverter());
            // Overflow3 maps to the unsuffixed OverflowConverter; matching names by suffix would
            // pick the wrong class.
            handlers.put(TypeHelper.<Overflow3>getManagedType(Overflow3.class), new OverflowConverter());
            handlers.put(TypeHelper.<PageBreak>getManagedType(PageBreak.class), new PageBreakConverter());
            handlers.put(TypeHelper.<PositionX>getManagedType(PositionX.class), new PositionConverter());
            handlers.put(TypeHelper.<TableLayout>getManagedType(TableLayout.class), new TableLayoutConverter());
            // TextAlign goes to TextAlignConverter2, and TextAlign2 further down goes to
            // TextAlignConverter3.
            handlers.put(TypeHelper.<TextAlign>getManagedType(TextAlign.class), new TextAlignConverter2());
            handlers.put(TypeHelper.<TextTransform>getManagedType(TextTransform.class), new TextTransformConverter());
            handlers.put(TypeHelper.<Visibility2>getManagedType(Visibility2.class), new VisibilityConverter2());
            handlers.put(TypeHelper.<LengthUnit>getManagedType(LengthUnit.class), new LengthUnitConverter());
            handlers.put(TypeHelper.<BackgroundRepeat>getManagedType(BackgroundRepeat.class), new BackgroundRepeatConverter());
            handlers.put(TypeHelper.<Cursor>getManagedType(Cursor.class), new CursorConverter());
            handlers.put(TypeHelper.<Display>getManagedType(Display.class), new DisplayConverter());
            handlers.put(TypeHelper.<RelativeFontSize>getManagedType(RelativeFontSize.class), new RelativeFontSizeConverter());
            handlers.put(TypeHelper.<SmallCaps>getManagedType(SmallCaps.class), new SmallCapsConverter());
            handlers.put(TypeHelper.<FontWeight>getManagedType(FontWeight.class), new FontWeightConverter());
            handlers.put(TypeHelper.<SystemFont>getManagedType(SystemFont.class), new SystemFontConverter());
            // ListStyleType uses ListStyleTypeConverter2, while ListStyleType2 near the end uses
            // the unsuffixed ListStyleTypeConverter; the two are crossed.
            handlers.put(TypeHelper.<ListStyleType>getManagedType(ListStyleType.class), new ListStyleTypeConverter2());
            handlers.put(TypeHelper.<TextDecoration>getManagedType(TextDecoration.class), new TextDecorationConverter());
            handlers.put(TypeHelper.<UnicodeBidi>getManagedType(UnicodeBidi.class), new UnicodeBidiConverter());
            handlers.put(TypeHelper.<VerticalAlign>getManagedType(VerticalAlign.class), new VerticalAlignConverter());
            handlers.put(TypeHelper.<WhiteSpace>getManagedType(WhiteSpace.class), new WhiteSpaceConverter());
            handlers.put(TypeHelper.<MediaType>getManagedType(MediaType.class), new MediaTypeConverter());
            handlers.put(TypeHelper.<RelativeLevel>getManagedType(RelativeLevel.class), new RelativeLevelConverter());
            handlers.put(TypeHelper.<Level>getManagedType(Level.class), new LevelConverter());
            // MixRepeat comes from the audio model package rather than the values package, yet it
            // shares the same table and key scheme.
            handlers.put(TypeHelper.<MixRepeat>getManagedType(MixRepeat.class), new MixRepeatConverter());
            handlers.put(TypeHelper.<ReadOnce>getManagedType(ReadOnce.class), new ReadOnceConverter());
            handlers.put(TypeHelper.<SpeakNumeral>getManagedType(SpeakNumeral.class), new SpeakNumeralConverter());
            handlers.put(TypeHelper.<CodeMode>getManagedType(CodeMode.class), new CodeModeConverter());
            handlers.put(TypeHelper.<SpeakCapital>getManagedType(SpeakCapital.class), new SpeakCapitalConverter());
            handlers.put(TypeHelper.<SpeechRate>getManagedType(SpeechRate.class), new SpeechRateConverter());
            handlers.put(TypeHelper.<VoiceVolume>getManagedType(VoiceVolume.class), new VoiceVolumeConverter());
            handlers.put(TypeHelper.<VoiceGender>getManagedType(VoiceGender.class), new VoiceGenderConverter());
            handlers.put(TypeHelper.<Shadow>getManagedType(Shadow.class), new ShadowConverter());
            // PseudoSelector is a DOM type, not a value type, and it is registered the same way,
            // so getHandler and getValueHandler can find it too.
            handlers.put(TypeHelper.<PseudoSelector>getManagedType(PseudoSelector.class), new PseudoSelectorConverter());
            handlers.put(TypeHelper.<TextDecorationStyle>getManagedType(TextDecorationStyle.class), new TextDecorationStyleConverter());
            handlers.put(TypeHelper.<TextSkip>getManagedType(TextSkip.class), new TextSkipConverter());
            handlers.put(TypeHelper.<TextEmphasisPosition>getManagedType(TextEmphasisPosition.class), new TextEmphasisPositionConverter());
            handlers.put(TypeHelper.<TextEmphasisStyle>getManagedType(TextEmphasisStyle.class), new TextEmphasisStyleConverter());
            handlers.put(TypeHelper.<BoxEnd>getManagedType(BoxEnd.class), new BoxEndConverter());
            handlers.put(TypeHelper.<WordWrap>getManagedType(WordWrap.class), new WordWrapConverter());
            handlers.put(TypeHelper.<Hyphens>getManagedType(Hyphens.class), new HyphensConverter());
            handlers.put(TypeHelper.<LineBreak>getManagedType(LineBreak.class), new LineBreakConverter());
            handlers.put(TypeHelper.<TextAlignLast>getManagedType(TextAlignLast.class), new TextAlignLastConverter());
            handlers.put(TypeHelper.<TextJustify>getManagedType(TextJustify.class), new TextJustifyConverter());
            handlers.put(TypeHelper.<SpaceCollapse>getManagedType(SpaceCollapse.class), new SpaceCollapseConverter());
            handlers.put(TypeHelper.<TextEmphasisPosition2>getManagedType(TextEmphasisPosition2.class), new TextEmphasisPositionConverter2());
            handlers.put(TypeHelper.<WordBreak>getManagedType(WordBreak.class), new WordBreakConverter());
            handlers.put(TypeHelper.<WritingMode>getManagedType(WritingMode.class), new WritingModeConverter());
            handlers.put(TypeHelper.<TextOrientation>getManagedType(TextOrientation.class), new TextOrientationConverter());
            handlers.put(TypeHelper.<CharacterSet>getManagedType(CharacterSet.class), new CharacterSetConverter());
            handlers.put(TypeHelper.<TextCompression>getManagedType(TextCompression.class), new TextCompressionConverter());
            handlers.put(TypeHelper.<Spacing>getManagedType(Spacing.class), new SpacingConverter());
            handlers.put(TypeHelper.<Zoom>getManagedType(Zoom.class), new ZoomConverter());
            handlers.put(TypeHelper.<OverflowStyle>getManagedType(OverflowStyle.class), new OverflowStyleConverter());
            handlers.put(TypeHelper.<Alignment>getManagedType(Alignment.class), new AlignmentConverter());
            handlers.put(TypeHelper.<GridFlow>getManagedType(GridFlow.class), new GridFlowConverter());
            handlers.put(TypeHelper.<PageProgression>getManagedType(PageProgression.class), new PageProgressionConverter());
            handlers.put(TypeHelper.<SpeakRate>getManagedType(SpeakRate.class), new SpeakRateConverter());
            handlers.put(TypeHelper.<Behavior>getManagedType(Behavior.class), new BehaviorConverter());
            handlers.put(TypeHelper.<AnimationDirection>getManagedType(AnimationDirection.class), new AnimationDirectionConverter());
            handlers.put(TypeHelper.<TimingFunction>getManagedType(TimingFunction.class), new TimingFunctionConverter());
            handlers.put(TypeHelper.<AnimationFillMode>getManagedType(AnimationFillMode.class), new AnimationFillModeConverter());
            handlers.put(TypeHelper.<AnimationPlayState>getManagedType(AnimationPlayState.class), new AnimationPlayStateConverter());
            // PageOrientation and InterlaceMode come from the media package. PageOrientation gets
            // PageOrientationConverter2, and PageOrientation2 below gets the unsuffixed
            // PageOrientationConverter.
            handlers.put(TypeHelper.<PageOrientation>getManagedType(PageOrientation.class), new PageOrientationConverter2());
            handlers.put(TypeHelper.<InterlaceMode>getManagedType(InterlaceMode.class), new InterlaceModeConverter());
            handlers.put(TypeHelper.<Marks>getManagedType(Marks.class), new MarksConverter());
            handlers.put(TypeHelper.<Underline>getManagedType(Underline.class), new UnderlineConverter());
            handlers.put(TypeHelper.<Visibility3>getManagedType(Visibility3.class), new VisibilityConverter3());
            handlers.put(TypeHelper.<EdgeAlignment>getManagedType(EdgeAlignment.class), new EdgeAlignmentConverter());
            handlers.put(TypeHelper.<FlexAlignment2>getManagedType(FlexAlignment2.class), new FlexAlignmentConverter2());
            handlers.put(TypeHelper.<FlexAlignment3>getManagedType(FlexAlignment3.class), new FlexAlignmentConverter3());
            handlers.put(TypeHelper.<FitMode>getManagedType(FitMode.class), new FitModeConverter());
            handlers.put(TypeHelper.<FlexDirection>getManagedType(FlexDirection.class), new FlexDirectionConverter());
            handlers.put(TypeHelper.<FlexWrap>getManagedType(FlexWrap.class), new FlexWrapConverter());
            handlers.put(TypeHelper.<FontVariantCaps>getManagedType(FontVariantCaps.class), new FontVariantCapsConverter());
            handlers.put(TypeHelper.<Visibility4>getManagedType(Visibility4.class), new VisibilityConverter4());
            handlers.put(TypeHelper.<Width>getManagedType(Width.class), new WidthConverter());
            handlers.put(TypeHelper.<DominantBaseline>getManagedType(DominantBaseline.class), new DominantBaselineConverter());
            handlers.put(TypeHelper.<LineHeightModel>getManagedType(LineHeightModel.class), new LineHeightModelConverter());
            handlers.put(TypeHelper.<RubyMode>getManagedType(RubyMode.class), new RubyModeConverter());
            handlers.put(TypeHelper.<TextShift>getManagedType(TextShift.class), new TextShiftConverter());
            handlers.put(TypeHelper.<DominantBaseline2>getManagedType(DominantBaseline2.class), new DominantBaselineConverter2());
            handlers.put(TypeHelper.<BaselineShift>getManagedType(BaselineShift.class), new BaselineShiftConverter());
            // AlignmentBaseline2 is paired with AlignmentBaselineConverter2, and
            // AlignmentBaseline3 three lines down with the unsuffixed AlignmentBaselineConverter.
            handlers.put(TypeHelper.<AlignmentBaseline2>getManagedType(AlignmentBaseline2.class), new AlignmentBaselineConverter2());
            handlers.put(TypeHelper.<Strength>getManagedType(Strength.class), new StrengthConverter());
            handlers.put(TypeHelper.<SpeakPunctuation>getManagedType(SpeakPunctuation.class), new SpeakPunctuationConverter());
            handlers.put(TypeHelper.<AlignmentBaseline3>getManagedType(AlignmentBaseline3.class), new AlignmentBaselineConverter());
            handlers.put(TypeHelper.<BeforeEdgeBaseline>getManagedType(BeforeEdgeBaseline.class), new BeforeEdgeBaselineConverter());
            handlers.put(TypeHelper.<Layout>getManagedType(Layout.class), new LayoutConverter());
            handlers.put(TypeHelper.<FontVariantAlternates>getManagedType(FontVariantAlternates.class), new FontVariantAlternatesConverter());
            handlers.put(TypeHelper.<PageMarginBox>getManagedType(PageMarginBox.class), new PageMarginBoxConverter());
            handlers.put(TypeHelper.<FontVariantCaps2>getManagedType(FontVariantCaps2.class), new FontVariantCapsConverter2());
            handlers.put(TypeHelper.<FontVariantEastAsian>getManagedType(FontVariantEastAsian.class), new FontVariantEastAsianConverter());
            handlers.put(TypeHelper.<FontVariantLigatures>getManagedType(FontVariantLigatures.class), new FontVariantLigaturesConverter());
            handlers.put(TypeHelper.<FontVariantNumeric>getManagedType(FontVariantNumeric.class), new FontVariantNumericConverter());
            handlers.put(TypeHelper.<FontVariantPosition>getManagedType(FontVariantPosition.class), new FontVariantPositionConverter());
            handlers.put(TypeHelper.<PageSize>getManagedType(PageSize.class), new PageSizeConverter());
            handlers.put(TypeHelper.<PageOrientation2>getManagedType(PageOrientation2.class), new PageOrientationConverter());
            handlers.put(TypeHelper.<ListStyleType2>getManagedType(ListStyleType2.class), new ListStyleTypeConverter());
            handlers.put(TypeHelper.<OverflowWrap>getManagedType(OverflowWrap.class), new OverflowWrapConverter());
            handlers.put(TypeHelper.<Theme>getManagedType(Theme.class), new ThemeConverter());
            handlers.put(TypeHelper.<TextAlign2>getManagedType(TextAlign2.class), new TextAlignConverter3());
            handlers.put(TypeHelper.<TextSizeAdjust>getManagedType(TextSizeAdjust.class), new TextSizeAdjustConverter());
            handlers.put(TypeHelper.<ZOrder>getManagedType(ZOrder.class), new ZOrderConverter());
            handlers.put(TypeHelper.<OpenTargetMode>getManagedType(OpenTargetMode.class), new OpenTargetConverter());
            // Target is taken from the DOM navigation package; OpenTargetMode on the line above is
            // a separate values type with its own converter.
            handlers.put(TypeHelper.<Target>getManagedType(Target.class), new TargetConverter());
            handlers.put(TypeHelper.<ElementState>getManagedType(ElementState.class), new ElementStateConverter());
            handlers.put(TypeHelper.<ResizeMode>getManagedType(ResizeMode.class), new ResizeConverter());
            handlers.put(TypeHelper.<UserSelect>getManagedType(UserSelect.class), new UserSelectConverter());
            handlers.put(TypeHelper.<TextOverflow>getManagedType(TextOverflow.class), new TextOverflowConverter());
            handlers.put(TypeHelper.<BorderCollapse>getManagedType(BorderCollapse.class), new BorderCollapseConverter());
            handlers.put(TypeHelper.<EmptyCells>getManagedType(EmptyCells.class), new EmptyCellsConverter());
            handlers.put(TypeHelper.<CaptionSide>getManagedType(CaptionSide.class), new CaptionSideConverter());
            handlers.put(TypeHelper.<ImageRendering>getManagedType(ImageRendering.class), new ImageRenderingConverter());
            // This is the final registration; a converter added after this line joins the table on
            // the same first build. Types missing from the block make lookups return null.
            handlers.put(TypeHelper.<BackgroundClip>getManagedType(BackgroundClip.class), new BackgroundClipConverter());
        }
        // Returns the shared table itself rather than a copy. The callers in this class only read
        // from it, so the mappings built above stay as they are for the life of the class.
        return handlers;
    }
}
