/*
 * Builds, once per class load, a name-keyed table of property handler objects and a separate list
 * of the handlers that are also SequenceMatcher instances. The static initializer fills both
 * through register, which keys each handler by its own getName value. lookup and lookupTyped read
 * the table by name, and lookup falls back to a new EmbeddedSourceFactory for names that were
 * never registered. getAll hands out the matcher list.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Registry of named handlers, looked up by name
 */
final class KeywordRegistry
{
	/**
	 * Shared by every caller; written only while the class initializes, through register, and read
	 * afterwards by lookup and lookupTyped.
	 */
	private static HashMap<String, ElementVisitor3> keywordsByName = new HashMap<String, ElementVisitor3>();
	/**
	 * Holds only the registered handlers that are SequenceMatcher instances; getAll returns this
	 * list object itself, not a copy.
	 */
	private static ArrayList<SequenceMatcher> allKeywords = new ArrayList<SequenceMatcher>();

	/**
	 * Runs after the two field initializers above because Java runs static initializers in textual
	 * order, so register finds both collections already created.
	 */
	static
	{
		registerAll();
	}

	/**
	 * Rejects a null or empty name before the lookup. A name with no registered handler gets a new
	 * EmbeddedSourceFactory built from that name, and that object is not added to the table, so
	 * each miss yields a distinct object.
	 */
	static ElementVisitor3 lookup(String keyword)
	{
		StringUtils.checkNotNull(keyword);
		com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.checkNotEmpty(keyword, "keyword");
		ElementVisitor3 result;
		if ((result = MapUtil.get(keywordsByName, keyword)) == null)
		{
			result = new EmbeddedSourceFactory(keyword);
		}
		return result;
	}

	/**
	 * Unlike lookup there is no fallback: the registered entry goes through the same conditional
	 * cast that register uses, so the caller gets it only when it is a FormulaFunction.
	 */
	static FormulaFunction lookupTyped(String keyword)
	{
		StringUtils.checkNotNull(keyword);
		com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard.checkNotEmpty(keyword, "keyword");
		return MapUtil.cast(keywordsByName.get(keyword), FormulaFunction.class);
	}

	/**
	 * Callers share this one static list, so a change made through it is seen by every later
	 * caller.
	 */
	static Collection<SequenceMatcher> getAll()
	{
		return allKeywords;
	}

	/**
	 * Each handler is created once here and keyed by its own getName result; the order of these
	 * calls is the order in which matchers are added to allKeywords.
	 */
	private static void registerAll()
	{
		{
			register(new BackgroundAttachmentProperty());
			register(new BackgroundColorAttr());
			register(new BackgroundImageProperty());
			register(new BackgroundPositionProperty());
			register(new BackgroundRepeatProperty());
			register(new BackgroundProperty());

			register(new MarginLeftProperty());
			register(new MarginRightProperty());
			register(new TopMarginHandler());
			register(new BottomMarginStyle());

			register(new LeftPaddingRule());
			register(new RightPaddingProperty());
			register(new PaddingBottomProperty());
			register(new PaddingAllProperty());
			register(new PaddingTopAttribute());
			register(new PaddingRightProperty());
			register(new BottomPaddingProperty());
			register(new PaddingLeftProperty());

			register(new ShadowProperty());

			register(new ListStylePositionProperty());
			register(new ListStyleImageProperty());

			register(new ListStyleHandler());
			register(new ColorProperty());
			register(new DirectionAttribute());

			register(new UnicodeBidiHandler());
			register(new PageBreakInsideProperty());
			register(new PageBreakAfterProperty());
			register(new PageBreakBeforeProperty());
			register(new TextAlignProperty());
			register(new TextIndentProperty());
			register(new WidowControl());
			register(new WritingModeAttribute());
			register(new FontFamilyProperty());
			register(new FontStyleProperty());
			register(new UnicodeBidiProperty());
			register(new VerticalAlignmentProperty());
			register(new FloatHandler());
			register(new WidthProperty());
			register(new MinWidthProperty());
			register(new MaxWidthProperty());
			register(new ClearOperation());
			register(new CaptionSideProperty());
			register(new BorderCollapseProperty());
			register(new RowHeightProperty());
			register(new MinHeightProperty());
			register(new MaxHeightProperty());
			register(new BorderSpacingProperty());
			register(new OverflowProperty());
			register(new ZIndexProperty());
			register(new CursorProperty());
			register(new TextDecorationProperty());
			register(new DisplayProperty());
			register(new FloatProperty());
			register(new BoxSizingProperty());
			register(new VisibilityProperty());
			register(new ClipProperty());
			register(new PageProperty());

			register(new SizeFunction());
			register(new FontSizeStyle());
			register(new ElementNode());
			register(new FontWeightProperty());
			register(new RtfFontStyleProperty());
			register(new FontVariantProperty());
			register(new LineHeightProperty());

			register(new FontCssParser());
			register(new FontStretchProperty());
			register(new StrokeFillHandler());
			register(new StrokeOpacityProperty());
			register(new GeneratorContext());
			register(new ColumnCountProperty());
			register(new ColumnGapProperty());
			register(new BorderTopWidthRule());
			register(new BorderRightWidthProperty2());
			register(new BorderBottomWidthProperty());
			register(new BorderLeftWidth());
			register(new BorderRightStyleProperty());
			register(new BorderTopColorProperty());
			register(new BorderRightColorProperty());
			register(new BorderRightWidthRule());
			register(new BorderLeftColorProperty());
			register(new VisitContext());
			register(new BorderTopStyleProperty());
			register(new BorderRightStyleAttribute());
			register(new BorderBottomStyle());
			register(new BorderLeftStyle2());
			register(new BorderTopProperty());
			register(new BorderRightProperty());
			register(new BorderBottomProperty());
			register(new BorderLeftShorthand());
			register(new BorderBottomColorProperty());
			register(new BorderInsideWidthProperty());
			register(new BorderTopWidthProperty());
			register(new BorderRightWidthProperty());
			register(new BorderBottomWidthAttribute());
			register(new BorderLeftWidthProperty());
			register(new BorderStyleNames());
			register(new BorderTopStyleAttribute());
			register(new AwBorderRightStyleAttribute());
			register(new BorderBottomStyle2());
			register(new BorderLeftStyle());
			register(new InsideHorizontalBorder());
			register(new InsideVerticalBorderKeys());
			register(new BorderInsideHWidth());
			register(new BorderInsideVWidth());
			register(new BorderInsideHStyleProperty());
			register(new BorderInsideVStyleProperty());
			register(new InsideHorizontalBorderColorProperty());
			register(new InsideVerticalBorderColor());
			register(new ContentProperty());
			register(new StrokeAttribute());
			register(new StrokeWidthProperty());
			register(new StrokeDasharrayHandler());
			register(new StrokeMiterLimitProperty());
			register(new StrokeLinecapProperty());
			register(new StrokeLineJoinAttribute());
			register(new FillProperty());
			register(new FillOpacityProperty());
			register(new FillRuleAttribute());
			register(new OpacityProperty());
			register(new RotationProperty());
			register(new StrokeDashOffsetAttribute());
			register(new BaselineShiftProperty());
			register(new DominantBaselineProperty());
		}
	}

	private static void register(ElementVisitor3 composite)
	{
		// The key comes from the handler itself, so a name passed to lookup must match what that
		// handler's getName returns.
		MapUtil.put(keywordsByName, composite.getName(), composite);
		SequenceMatcher matcher;
		// Every handler goes into the name table, but only those that also implement
		// SequenceMatcher are listed for getAll.
		if ((matcher = MapUtil.<SequenceMatcher> cast(composite, SequenceMatcher.class)) != null)
		{
			ListUtil.add(allKeywords, matcher);
		}
	}

}
