/*
 * Maps a Markdown serialization context to the strategy that writes it. The constructor fills one
 * ordered list of specification and strategy pairs through a fluent builder. Each builder chain
 * narrows on state codes, flag values, levels, tags, parents, attributes or masks, then names its
 * strategy. getStrategy walks that list in registration order and returns the strategy of the
 * first pair whose specification accepts the context. Strategy instances are created once per
 * factory and handed to every matching caller. Root contexts instead get a fresh EmptyListStrategy
 * decorator per call, wrapping the matched strategy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown4;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.BlockquotesStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.AutomaticParagraphsStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.BaseWriterStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.CodeBlockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.DecoratorStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.EmptyListStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.EmStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.FencedCodeblockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.HorizontalRulesStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.ImgStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.InlineCodeStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.InlineHTMLStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.LineBreakStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.LinkStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.ListStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.MarkdownStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.MultilineBlockquotesStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.StrikethroughStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.StrongStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.TableStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.TaskListStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.TdthStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.UnprocessedCodeBlockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.strategies.VideoStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.HeadingStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.TextStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.SuperscriptStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.AbbreviationStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.DivStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.DefinitionListStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.FigureStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.OrderedListStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.TableCellStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.TableHeadStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.TableRowStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.TableFootStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.markdownstrategies.ThematicStrategy;
import com.belvovio.editor.internal.html.dom.HtmlConstants.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Holds no state besides the registration list, so once constructed a factory answers every lookup
 * from the same fixed sequence.
 */
@DocReference("T:Aspose.Html.Serialization.Markdown.StrategyFactory")
@ApiType
class StrategyFactory {
    /**
     * Ordered pairs scanned front to back by getStrategy: Item1 is the test applied to a
     * MarkdownContext, and Item2 is the strategy returned when that test passes. The list is
     * filled in the constructor and its order is the lookup priority.
     */
    @ApiField
    @FieldMarker
    @DocReference("F:Aspose.Html.Serialization.Markdown.StrategyFactory.coreStrategies")
    private final List2<Tuple2<Specification<MarkdownContext>, MarkdownStrategy>> strategies;

    /**
     * The position of each chain is its priority. A narrow entry must stay above any broader entry
     * that would also accept the same context, and the closing states-only entry acts as the
     * fallback.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Serialization.Markdown.StrategyFactory.#ctor()")
    public StrategyFactory() {
        this.strategies = new List2<Tuple2<Specification<MarkdownContext>, MarkdownStrategy>>();
        // Registration order matters: the first matching specification wins.
        Colors colors = new Colors(this.strategies);
        // The heading and plain-text entries set no state list, so those tags reach these
        // strategies before any state-specific rule below is tried.
        colors.forTags(new HtmlTag[] { ElementTags.headingTag1, ElementTags.headingTag2, ElementTags.headingTag3,
                ElementTags.headingTag4 }).withStrategy(new HeadingStrategy());
        colors.forTags(new HtmlTag[] { ElementTags.plainTextTag }).withStrategy(new TextStrategy());
        // These state-only entries name no tag, so a context in state 12 or 14 is taken here ahead
        // of every tag-based rule.
        colors.forStates(new Integer[] { 12 }).withStrategy(new DrawtoCommandReturn());
        colors.forStates(new Integer[] { 14 }).withStrategy(new ThematicStrategy());
        // Inline element rules pair an accepted-state list with one flag value and one tag. The
        // state lists differ per element: video accepts image's states minus 5, 15 and 2. A video
        // tag in state 5 therefore skips this rule and falls through to later entries.
        colors.forStates(new Integer[] { 0, 1, 5, 10, 6, 9, 4, 15, 2, 21 }).withFlags(1024).forTags(new HtmlTag[] { ElementTags.imageTag }).withStrategy(new ImgStrategy());
        colors.forStates(new Integer[] { 0, 1, 10, 6, 9, 4, 21 }).withFlags(4096).forTags(new HtmlTag[] { ElementTags.videoTag }).withStrategy(new VideoStrategy());
        colors.forStates(new Integer[] { 0, 1, 10, 6, 9, 4, 15, 2, 21 }).withFlags(128).forTags(new HtmlTag[] { ElementTags.linkTag }).withStrategy(new LinkStrategy());
        // List, ordered list and superscript share states {0, 9, 6} and flag 16, and are told
        // apart only by tag.
        colors.forStates(new Integer[] { 0, 9, 6 }).withFlags(16).forTags(new HtmlTag[] { ElementTags.listTag }).withStrategy(new ListStrategy());
        colors.forStates(new Integer[] { 0, 9, 6 }).withFlags(16).forTags(new HtmlTag[] { ElementTags.orderedListTag }).withStrategy(new OrderedListStrategy());
        colors.forStates(new Integer[] { 0, 9, 6 }).withFlags(16).forTags(new HtmlTag[] { ElementTags.superscriptTag }).withStrategy(new SuperscriptStrategy());
        // All six tags registered with flag 4 here appear again in the flag-1 inline HTML entry
        // further down. A context accepted by both is handled here because this entry comes first.
        colors.forStates(new Integer[] { 0, 9 }).withFlags(4).forTags(new HtmlTag[] { ElementTags.divTag }).withStrategy(new DivStrategy());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(4).forTags(new HtmlTag[] { ElementTags.definitionListTag }).withStrategy(new DefinitionListStrategy());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(4).forTags(new HtmlTag[] { ElementTags.figureTag }).withStrategy(new FigureStrategy());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(4).forTags(new HtmlTag[] { ElementTags.managedStreamTag }).withStrategy(new ManagedStream());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(4).forTags(new HtmlTag[] { ElementTags.outputStreamTag }).withStrategy(new OutputStreamContext());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(4).forTags(new HtmlTag[] { ElementTags.abbreviationTag }).withStrategy(new AbbreviationStrategy());
        // Em and strong use the same state list and are separated by flag value and tag.
        colors.forStates(new Integer[] { 0, 5, 6, 9, 4, 15, 2, 21 }).withFlags(256).forTags(new HtmlTag[] { ElementTags.emTag }).withStrategy(new EmStrategy());
        colors.forStates(new Integer[] { 0, 5, 6, 9, 4, 15, 2, 21 }).withFlags(131072).forTags(new HtmlTag[] { ElementTags.strongTag }).withStrategy(new StrongStrategy());
        colors.forStates(new Integer[] { 0, 1, 5, 10, 6, 9, 4, 15, 2, 21 }).withFlags(512).forTags(new HtmlTag[] { ElementTags.codeTag }).withStrategy(new InlineCodeStrategy());
        // This entry and the next accept the same tag, states and flag, and differ only in the
        // value passed to withLevels: {1} selects BlockquotesStrategy and {0} selects
        // MultilineBlockquotesStrategy.
        colors.forStates(new Integer[] { 0, 9 }).withFlags(8).withLevels(new int[] { 1 }).forTags(new HtmlTag[] { ElementTags.inlineCodeTag }).withStrategy(new BlockquotesStrategy());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(8).withLevels(new int[] { 0 }).forTags(new HtmlTag[] { ElementTags.inlineCodeTag }).withStrategy(new MultilineBlockquotesStrategy());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(64).forTags(new HtmlTag[] { ElementTags.horizontalRuleTag }).withStrategy(new HorizontalRulesStrategy());
        // Task lists are limited to state 6 and add the attribute condition built from "checkbox"
        // and withMatch on top of the tag test.
        colors.forStates(new Integer[] { 6 }).withFlags(16384).forTags(new HtmlTag[] { ElementTags.checkboxTag }).withAttributes(new String[] { "checkbox" }).withMatch().withStrategy(new TaskListStrategy());
        // This entry and the next are identical up to the parent condition. This one adds
        // negated() and a mask of 16 after withParents, so any context accepted by both goes to
        // CodeBlockStrategy because it is listed first.
        colors.forStates(new Integer[] { 0, 9 }).withFlags(32).withLevel(0).forTags(new HtmlTag[] { ElementTags.tableCellTag }).withParents(new HtmlTag[] { ElementTags.codeTag }).negated().withMasks(new int[] { 16 }).withStrategy(new CodeBlockStrategy());
        colors.forStates(new Integer[] { 0, 9 }).withFlags(32).withLevel(0).forTags(new HtmlTag[] { ElementTags.tableCellTag }).withParents(new HtmlTag[] { ElementTags.codeTag }).withStrategy(new UnprocessedCodeBlockStrategy());
        // Automatic paragraphs use the {0, 9, 6} state list of the list entries, with flag 2.
        colors.forStates(new Integer[] { 0, 9, 6 }).withFlags(2).forTags(new HtmlTag[] { ElementTags.paragraphTag }).withStrategy(new AutomaticParagraphsStrategy());
        // The htmlTag in state 0 maps to TextStrategy, the same type as the plain-text entry but a
        // separate instance.
        colors.forStates(new Integer[] { 0 }).forTags(new HtmlTag[] { ElementTags.htmlTag }).withStrategy(new TextStrategy());
        // The line-break state list leaves out 4 and 21, both of which the em and strong entries
        // accept. The filter then adds any() and a negated 16384 mask.
        colors.forStates(new Integer[] { 0, 15, 1, 5, 6, 10, 9, 2 }).withFlags(2048).forTags(new HtmlTag[] { ElementTags.lineBreakTag }).any().negated().withMasks(new int[] { 16384 }).withStrategy(new LineBreakStrategy());
        // Fenced code blocks reuse the tableCellTag-under-codeTag shape of the two code-block
        // entries above, but with state 0 only and level 1 in place of level 0.
        colors.forStates(new Integer[] { 0 }).withFlags(32).withLevel(1).forTags(new HtmlTag[] { ElementTags.tableCellTag }).withParents(new HtmlTag[] { ElementTags.codeTag }).withStrategy(new FencedCodeblockStrategy());
        colors.forStates(new Integer[] { 0, 15, 1, 10, 5, 6, 9, 4, 21 }).withFlags(32768).forTags(new HtmlTag[] { ElementTags.strikethroughTag }).withStrategy(new StrikethroughStrategy());
        // The table itself matches in states 0 or 9. Caption, head, row, foot and cell entries are
        // keyed to states 16 to 20, all with flag 8192.
        colors.forStates(new Integer[] { 0, 9 }).withFlags(8192).forTags(new HtmlTag[] { ElementTags.tableTag }).withStrategy(new TableStrategy());
        colors.forStates(new Integer[] { 16 }).withFlags(8192).forTags(new HtmlTag[] { ElementTags.captionTag }).withStrategy(new TableCellStrategy());
        colors.forStates(new Integer[] { 16 }).withFlags(8192).forTags(new HtmlTag[] { ElementTags.tableHeadTag }).withStrategy(new TableHeadStrategy());
        // Row tags are registered twice: state 17 with checked() selects TableRowStrategy, and
        // state 18 selects TableFootStrategy.
        colors.forStates(new Integer[] { 17 }).withFlags(8192).checked().forTags(new HtmlTag[] { ElementTags.tableRowTag }).withStrategy(new TableRowStrategy());
        colors.forStates(new Integer[] { 18 }).withFlags(8192).forTags(new HtmlTag[] { ElementTags.tableRowTag }).withStrategy(new TableFootStrategy());
        colors.forStates(new Integer[] { 20, 19 }).withFlags(8192).forTags(new HtmlTag[] { ElementTags.tdTag, ElementTags.thTag }).withStrategy(new TdthStrategy());
        // Generic inline HTML entry for flag 1. Many of its tags have dedicated entries above, so
        // it only sees contexts those entries declined. Every match gets the one shared
        // InlineHTMLStrategy wrapping a BaseWriterStrategy.
        colors.forStates(new Integer[] { 0, 9 }).withFlags(1).forTags(new HtmlTag[] { ElementTags.divTag, ElementTags.definitionListTag, ElementTags.figureTag, ElementTags.managedStreamTag, ElementTags.outputStreamTag, ElementTags.abbreviationTag, ElementTags.paragraphTag, ElementTags.tableCellTag, ElementTags.inlineCodeTag, ElementTags.superscriptTag, ElementTags.orderedListTag, ElementTags.inlineHtmlTag1, ElementTags.inlineHtmlTag2, ElementTags.inlineHtmlTag3, ElementTags.strikethroughTag, ElementTags.inlineHtmlTag4, ElementTags.inlineHtmlTag5, ElementTags.inlineHtmlTag6, ElementTags.inlineHtmlTag7, ElementTags.inlineHtmlTag8 }).asBlock().withFormat("markdown", "inline").withEscape().resolve().withStrategy(new InlineHTMLStrategy(new BaseWriterStrategy()));
        // Same handling for the nested tag set under withDepth(2). The horizontal rule and video
        // tags reappear here after their own entries at flags 64 and 4096.
        colors.forStates(new Integer[] { 0, 9 }).withFlags(1).withDepth(2).forTags(new HtmlTag[] { ElementTags.nestedInlineHtmlTag1, ElementTags.nestedInlineHtmlTag2, ElementTags.nestedInlineHtmlTag3, ElementTags.nestedInlineHtmlTag4, ElementTags.nestedInlineHtmlTag5, ElementTags.nestedInlineHtmlTag6, ElementTags.nestedInlineHtmlTag7, ElementTags.horizontalRuleTag, ElementTags.nestedInlineHtmlTag8, ElementTags.nestedInlineHtmlTag9, ElementTags.nestedInlineHtmlTag10, ElementTags.nestedInlineHtmlTag11, ElementTags.videoTag, ElementTags.nestedInlineHtmlTag12, ElementTags.nestedInlineHtmlTag13, ElementTags.nestedInlineHtmlTag14, ElementTags.nestedInlineHtmlTag15, ElementTags.nestedInlineHtmlTag16, ElementTags.nestedInlineHtmlTag17 }).asBlock().withFormat("markdown", "inline").withEscape().resolve().withStrategy(new InlineHTMLStrategy(new BaseWriterStrategy()));
        // This last entry filters on sixteen states only, so any leftover context in one of them
        // is written by BaseWriterStrategy. State 7 appears in no list, and only the heading and
        // plain-text entries lack a state filter. A state-7 context with another tag therefore
        // matches nothing.
        colors.forStates(new Integer[] { 1, 4, 22, 5, 3, 10, 9, 0, 6, 11, 2, 13, 15, 23, 21, 24 }).withStrategy(new BaseWriterStrategy());
    }

    /**
     * Prepares the optional root decorator, then returns on the first accepting pair. For example,
     * a root context matching the list entry yields a new EmptyListStrategy whose inner strategy
     * is the shared ListStrategy. A non-root context gets that shared ListStrategy itself.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Serialization.Markdown.StrategyFactory.GetStrategy(MarkdownContext)")
    public final MarkdownStrategy getStrategy(final MarkdownContext context) {
        // Root contexts wrap the matched strategy in a decorator.
        DecoratorStrategy result = null;
        // The decorator is created per call, so setStrategy on it never alters what an earlier
        // caller received.
        if (context.isRoot()) {
            result = new EmptyListStrategy();
        }
        Iterator<Tuple2<Specification<MarkdownContext>, MarkdownStrategy>> enumerator = this.strategies.iterator();
        try {
            while (enumerator.hasNext()) {
                final Tuple2<Specification<MarkdownContext>, MarkdownStrategy> current = enumerator.next();
                if (current.getItem1().isSatisfiedBy(context)) {
                    // result is non-null only for root contexts, so this branch is the only place
                    // the decorator is filled and returned.
                    if (result != null) {
                        result.setStrategy(current.getItem2());
                        return result;
                    }
                    return current.getItem2();
                }
            }
        }
        finally {
            // Placed in finally so the iterator is released on both the early return and the
            // fall-through. Only an iterator that implements Disposable is disposed.
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                Disposable
                        disposable = (Disposable)(enumerator);
                disposable.dispose();
            }
        }
        // No pair accepted the context. Null is returned even for a root context, and the
        // decorator built above is dropped without an inner strategy, so callers must handle null.
        return null;
    }
}
