/*
 * Picks the node-processing step for a traversal context by testing the context against condition
 * tables that are built once per thread from fluent rule chains. The constructor runs five adder
 * methods on one RuleGroupBuilder. The element rules become a base table, and the paragraph, list,
 * style and block rules become a list of decorator tables. resolve uses the first matching base
 * entry to create a NodeStep and throws when no base entry matches; a step that reports itself
 * complete is returned as it is. Otherwise each decorator table, in list order, may wrap the step
 * once through its first matching entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert.rules;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Condition;
import com.belvovio.editor.internal.c.a.pd.internal.layout.BlockLayoutStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.layout.FlexLayoutStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.layout.GridLayoutStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.layout.InlineBlockLayoutStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.layout.InlineLayoutStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.BlockMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.ExcludeValueMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.FirstLetterMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.FirstLetterTextMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.GeneratedContentMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.InlineMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.selectors.TextMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.BlockFallbackStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.BlockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.BlockStrategyAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.CollapsedBlockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.DefaultBlockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.GroupedBlockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.NestedBlockStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.blocks.TableContentStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BlockSelectStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ButtonStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColElementStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColgroupElementStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.DivStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.FrameStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.HorizontalRuleStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.HtmlStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ImageStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.InlineSelectStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineBreakFallbackStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineBreakStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ListItemElementStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MathStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ObjectStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ParagraphStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.SelectStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.SvgElementStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.SvgImageStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TableCaptionStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TableCellStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TableColumnGroupStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TableColumnStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TableDisplayStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TableRowStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TableSectionStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextAreaStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.AnonymousCellWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.AnonymousInlineStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.BlockWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.FloatWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.HiddenWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.InlineBlockWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.InlineTableWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.PositionedWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.RelativePositionWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.wrappers.TextNodeWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.render.visitor.NodeStep;
import com.belvovio.editor.internal.c.a.pd.internal.factories.StrategyFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.KindSetThree;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.listitems.OrderedListItemHandlerProvider;
import com.belvovio.editor.internal.c.a.pd.internal.listitems.NestedListItemHandlerProvider;
import com.belvovio.editor.internal.c.a.pd.internal.listitems.PlainListItemHandlerProvider;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.IgnoredNodeStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.InlineNodeStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.TextNodeStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.pseudo.PseudoContentStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.pseudo.PseudoElementStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.text.FirstLetterStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.text.InlineTextStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextFallbackStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRunStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableCellLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableColumnGroupLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableFallbackLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableFooterGroupLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableHeaderGroupLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableRowGroupLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableRowLayout;
import com.belvovio.editor.internal.c.a.pd.internal.colspan.TableWrapperLayout;

import java.util.Iterator;

/**
 * After construction, both tables are final, and resolve only iterates them and calls the
 * conditions and factories they hold.
 */
public class StrategyResolver
{
    /**
     * There is one resolver per thread. The ThreadLocal keeps each thread's instance apart, so
     * getInstance needs no locking, and each thread that calls it builds its own complete set of
     * rule tables and strategy objects.
     */
    @ThreadStatic
    private static ThreadLocal<StrategyResolver> current;
    /**
     * Base table built from the element rules. resolve calls create on the factory of the first
     * entry whose condition matches. Since only the first hit is used, priority among overlapping
     * selectors follows the order in which this dictionary iterates its entries.
     */
    private final Dictionary2<Condition<TraversalContext>, StrategyFactory> strategies;
    /**
     * Decorator tables read from the builder after the paragraph, list, style and block rules are
     * added. resolve walks them in list order and lets at most one entry of each table decorate
     * the step, so a table with no matching entry leaves the step unchanged.
     */
    private final GenericList<Dictionary2<Condition<TraversalContext>, StrategyFactory>> strategyGroups;

    /**
     * The ThreadLocal is created once at class load. It starts empty on every thread, so the first
     * getInstance call on a thread builds that thread's resolver.
     */
    static
    {
        StrategyResolver.current = new ThreadLocal<>();
    }

    /**
     * Drops only the calling thread's resolver, and other threads keep theirs. The next
     * getInstance call on this thread builds a fresh resolver, which constructs all its strategy
     * objects again.
     */
    public static void clearInstance()
    {
        StrategyResolver.current.remove();
    }

    /**
     * Building a resolver is costly, because every new expression inside the adder chains below
     * runs here, once for each resolver.
     */
    private StrategyResolver()
    {
        RuleGroupBuilder ruleBuilder = new RuleGroupBuilder();
        addElementRules(ruleBuilder);
        // The base table is taken as the builder's first group straight after the element rules
        // and before reset is called. Reordering these calls would change what this field
        // receives.
        this.strategies = ruleBuilder.getGroups().get_Item(0);
        ruleBuilder.reset();
        addParagraphRules(ruleBuilder);
        addListRules(ruleBuilder);
        addStyleRules(ruleBuilder);
        addBlockRules(ruleBuilder);
        // The decorator groups are read only after all four adders have run. The calls above fix
        // the order in which the builder receives the paragraph, list, style and block rules.
        this.strategyGroups = ruleBuilder.getGroups();
    }

    /**
     * Builds this thread's resolver lazily on first use. The stored instance is read again for the
     * return, so every call on a thread returns the same object until clearInstance is called.
     */
    public static StrategyResolver getInstance()
    {
        if (StrategyResolver.current.get() == null)
        {
            StrategyResolver.current.set(new StrategyResolver());
        }
        return StrategyResolver.current.get();
    }

    private void addListRules(final RuleGroupBuilder builder)
    {
        // One selector with not() before the kinds "before" and "after". ExcludeValueMatcher and
        // GeneratedContentMatcher conditions choose among three uses: a PseudoElementStrategy
        // wrapping PseudoContentStrategy, a bare PseudoElementStrategy, and PseudoContentStrategy
        // alone.
        builder.startGroup().newSelector().not().withKind("before", "after").when().ofClass(ExcludeValueMatcher.class).when().ofClass(GeneratedContentMatcher.class).use(new PseudoElementStrategy(new PseudoContentStrategy())).use(new PseudoElementStrategy()).when().ofClass(GeneratedContentMatcher.class).use(new PseudoContentStrategy());
    }

    /**
     * This group's selectors combine display types, node types and matcher classes. In DOM
     * numbering, node type 3 is a text node and node type 1 is an element.
     */
    private void addStyleRules(final RuleGroupBuilder builder)
    {
        // Inline, table-cell and list-item displays that also pass FirstLetterMatcher map to
        // FirstLetterStrategy, with no branch.
        builder.startGroup().newSelector().withType(CssValues.CssValueConstants.INLINE, CssValues.CssValueConstants.TABLE_CELL, CssValues.CssValueConstants.LIST_ITEM).ofClass(FirstLetterMatcher.class).use(new FirstLetterStrategy());
        // For inline-block and table displays, the InlineMatcher branch, which names
        // InlineTextStrategy, is listed ahead of the FirstLetterMatcher branch, which names
        // FirstLetterStrategy.
        builder.newSelector().withType(CssValues.CssValueConstants.INLINE_BLOCK, CssValues.CssValueConstants.TABLE).when().ofClass(InlineMatcher.class).use(new InlineTextStrategy()).when().ofClass(FirstLetterMatcher.class).use(new FirstLetterStrategy());
        // A text-node selector with not() before TextMatcher, then InlineMatcher and
        // FirstLetterTextMatcher. A later text-node selector in this group has the same leading
        // conditions without FirstLetterTextMatcher and maps to TextRunStrategy, so this narrower
        // selector is added first.
        builder.newSelector().nodeType(3).not().ofClass(TextMatcher.class).ofClass(InlineMatcher.class).ofClass(FirstLetterTextMatcher.class).use(new InlineTextStrategy());
        // Element nodes that pass InlineMatcher: under the inline-table branch the chain names
        // InlineTextStrategy, and TextFallbackStrategy follows as its other use.
        builder.newSelector().nodeType(1).ofClass(InlineMatcher.class).when().withType(CssValues.CssValueConstants.INLINE_TABLE).use(new InlineTextStrategy()).use(new TextFallbackStrategy());
        builder.newSelector().nodeType(3).not().ofClass(TextMatcher.class).ofClass(InlineMatcher.class).use(new TextRunStrategy());
    }

    private void addParagraphRules(final RuleGroupBuilder builder)
    {
        // A group of its own with a single selector, so P elements get ParagraphStrategy as a
        // decoration independent of the list, style and block groups.
        builder.startGroup().newSelector().withName(DomConstants.HtmlTagNames.P).use(new ParagraphStrategy());
    }

    /**
     * Flags 71, 73, 77, 78 and 79 and states 73, 75 and 79 are used as they stand. Each nested
     * constructor, such as NestedBlockStrategy around TableContentStrategy, builds its strategy
     * once here.
     */
    private void addBlockRules(final RuleGroupBuilder builder)
    {
        // Table rows with flag 71 branch on state 73 between BlockStrategy and
        // BlockFallbackStrategy.
        builder.startGroup().newSelector().withType(CssValues.CssValueConstants.TABLE_ROW).withFlags(71).when().withState(73).use(new BlockStrategy()).use(new BlockFallbackStrategy());
        // Tables have two flag branches. Under flag 71, state 79 names GroupedBlockStrategy, state
        // 73 names BlockStrategy over NestedBlockStrategy, and BlockFallbackStrategy over
        // NestedBlockStrategy follows. Under flags 73, 78 or 77, state 79 names
        // GroupedBlockStrategy and NestedBlockStrategy follows.
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE).when().withFlags(71).when().withState(79).use(new GroupedBlockStrategy()).when().withState(73).use(new BlockStrategy(new NestedBlockStrategy())).use(new BlockFallbackStrategy(new NestedBlockStrategy())).when().withFlags(73, 78, 77).when().withState(79).use(new GroupedBlockStrategy()).use(new NestedBlockStrategy());
        // Applies to displays outside the eight listed table types that carry flag 71. It has the
        // same shape as the table rule, adds a state 75 branch for CollapsedBlockStrategy, and
        // places TableContentStrategy at the core of each nested strategy.
        builder.newSelector().not().withType(CssValues.CssValueConstants.TABLE_CELL, CssValues.CssValueConstants.TABLE_COLUMN, CssValues.CssValueConstants.TABLE_ROW_GROUP, CssValues.CssValueConstants.TABLE_FOOTER_GROUP, CssValues.CssValueConstants.TABLE_COLUMN_GROUP, CssValues.CssValueConstants.TABLE_HEADER_GROUP, CssValues.CssValueConstants.TABLE, CssValues.CssValueConstants.TABLE_ROW).withFlags(71).when().withState(75).use(new CollapsedBlockStrategy()).when().withState(79).use(new GroupedBlockStrategy(new TableContentStrategy())).when().withState(73).use(new BlockStrategy(new NestedBlockStrategy(new TableContentStrategy()))).use(new BlockFallbackStrategy(new NestedBlockStrategy(new TableContentStrategy())));
        // Displays other than table-row and table with flags 73, 78 or 77 branch on state 75, then
        // state 79, and end with NestedBlockStrategy over TableContentStrategy.
        builder.newSelector().not().withType(CssValues.CssValueConstants.TABLE_ROW, CssValues.CssValueConstants.TABLE).withFlags(73, 78, 77).when().withState(75).use(new CollapsedBlockStrategy()).when().withState(79).use(new GroupedBlockStrategy(new TableContentStrategy())).use(new NestedBlockStrategy(new TableContentStrategy()));
        // Non-table displays with flag 79: state 75 names CollapsedBlockStrategy, and
        // TableContentStrategy follows as the other use.
        builder.newSelector().not().withType(CssValues.CssValueConstants.TABLE).withFlags(79).when().withState(75).use(new CollapsedBlockStrategy()).use(new TableContentStrategy());
        // Added last in the group, after every flag-specific block selector. It maps contexts in
        // any of the three states tested above to DefaultBlockStrategy.
        builder.newSelector().withState(73, 79, 75).use(new DefaultBlockStrategy());
    }

    /**
     * Base rules form one group, and its first matching entry creates the step. Tag-name selectors
     * are added first and display-type selectors after them, so a tag with its own name rule also
     * appears among the display rules further down.
     */
    private void addElementRules(final RuleGroupBuilder builder)
    {
        // Text nodes: flag 66 names InlineNodeStrategy. TextMatcher with any of flags 73, 78, 77,
        // 79, 91 or 90 also names InlineNodeStrategy. Flags 90 or 91 name TextNodeWrapper over
        // TextNodeStrategy, and a bare TextNodeStrategy is the last use.
        builder.startGroup().newSelector().nodeType(3).when().withFlags(66).use(new InlineNodeStrategy()).when().ofClass(TextMatcher.class).withFlags(73, 78, 77, 79, 91, 90).use(new InlineNodeStrategy()).when().withFlags(90, 91).use(new TextNodeWrapper(new TextNodeStrategy())).use(new TextNodeStrategy());
        // Phrasing elements from A through SPAN all map to InlineNodeStrategy with no further
        // condition.
        builder.newSelector().withName(DomConstants.HtmlTagNames.A, DomConstants.HtmlTagNames.ABBR, DomConstants.HtmlTagNames.B, DomConstants.HtmlTagNames.BDI, DomConstants.HtmlTagNames.BDO, DomConstants.HtmlTagNames.CITE, DomConstants.HtmlTagNames.CODE, DomConstants.HtmlTagNames.DFN, DomConstants.HtmlTagNames.EM, DomConstants.HtmlTagNames.I, DomConstants.HtmlTagNames.KBD, DomConstants.HtmlTagNames.LABEL, DomConstants.HtmlTagNames.MARK, DomConstants.HtmlTagNames.Q, DomConstants.HtmlTagNames.S, DomConstants.HtmlTagNames.SMALL, DomConstants.HtmlTagNames.SPAN).use(new InlineNodeStrategy());
        // BR elements: the flag 66 branch names LineBreakStrategy, and LineBreakFallbackStrategy
        // is the other use.
        builder.newSelector().withName(DomConstants.HtmlTagNames.BR).when().withFlags(66).use(new LineBreakStrategy()).use(new LineBreakFallbackStrategy());
        builder.newSelector().withName(DomConstants.HtmlTagNames.HR).use(new HorizontalRuleStrategy());
        // DIV with float NONE names DivStrategy. The other use wraps it as FloatWrapper over
        // BlockWrapper over DivStrategy.
        builder.newSelector().withName(DomConstants.HtmlTagNames.DIV).when().withFloat(CssValues.CssValueConstants.NONE).use(new DivStrategy()).use(new FloatWrapper(new BlockWrapper(new DivStrategy())));
        // end() closes a display branch before the next one starts. Inline-block and inline-table
        // wrap InlineSelectStrategy in InlineBlockWrapper, with RelativePositionWrapper added when
        // relative; block displays do the same with BlockSelectStrategy. Other displays name
        // BlockWrapper over SelectStrategy when static with float NONE, add FloatWrapper as the
        // other use, and use PositionedWrapper when not static with float NONE.
        builder.newSelector().withName(DomConstants.HtmlTagNames.SELECT).when().withType(CssValues.CssValueConstants.INLINE_BLOCK, CssValues.CssValueConstants.INLINE_TABLE).when().withPosition(CssValues.CssValueConstants.RELATIVE).use(new RelativePositionWrapper(new InlineBlockWrapper(new InlineSelectStrategy()))).when().withPosition(CssValues.CssValueConstants.STATIC).use(new InlineBlockWrapper(new InlineSelectStrategy())).end().when().withType(CssValues.CssValueConstants.BLOCK).when().withPosition(CssValues.CssValueConstants.RELATIVE).use(new RelativePositionWrapper(new InlineBlockWrapper(new BlockSelectStrategy()))).when().withPosition(CssValues.CssValueConstants.STATIC).use(new InlineBlockWrapper(new BlockSelectStrategy())).end().when().not().withType(CssValues.CssValueConstants.BLOCK, CssValues.CssValueConstants.INLINE_BLOCK, CssValues.CssValueConstants.INLINE_TABLE).when().withPosition(CssValues.CssValueConstants.STATIC).when().withFloat(CssValues.CssValueConstants.NONE).use(new BlockWrapper(new SelectStrategy())).use(new FloatWrapper(new BlockWrapper(new SelectStrategy()))).when().not().withPosition(CssValues.CssValueConstants.STATIC).withFloat(CssValues.CssValueConstants.NONE).use(new PositionedWrapper(new BlockWrapper(new SelectStrategy())));
        // Same shape as the SELECT rule, except that block, inline-block and inline-table share
        // one branch that wraps ButtonStrategy in InlineBlockWrapper.
        builder.newSelector().withName(DomConstants.HtmlTagNames.BUTTON).when().withType(CssValues.CssValueConstants.BLOCK, CssValues.CssValueConstants.INLINE_BLOCK, CssValues.CssValueConstants.INLINE_TABLE).when().withPosition(CssValues.CssValueConstants.RELATIVE).use(new RelativePositionWrapper(new InlineBlockWrapper(new ButtonStrategy()))).when().withPosition(CssValues.CssValueConstants.STATIC).use(new InlineBlockWrapper(new ButtonStrategy())).end().when().not().withType(CssValues.CssValueConstants.BLOCK, CssValues.CssValueConstants.INLINE_BLOCK, CssValues.CssValueConstants.INLINE_TABLE).when().withPosition(CssValues.CssValueConstants.STATIC).when().withFloat(CssValues.CssValueConstants.NONE).use(new BlockWrapper(new ButtonStrategy())).use(new FloatWrapper(new BlockWrapper(new ButtonStrategy()))).when().not().withPosition(CssValues.CssValueConstants.STATIC).withFloat(CssValues.CssValueConstants.NONE).use(new PositionedWrapper(new BlockWrapper(new ButtonStrategy())));
        builder.newSelector().withName(DomConstants.HtmlTagNames.LI).use(new ListItemElementStrategy());
        // COLGROUP branches on the COL kind, naming ColgroupElementStrategy, with
        // InlineNodeStrategy as the other use.
        builder.newSelector().withName(DomConstants.HtmlTagNames.COLGROUP).when().withKind(DomConstants.HtmlTagNames.COL).use(new ColgroupElementStrategy()).use(new InlineNodeStrategy());
        builder.newSelector().withName(DomConstants.HtmlTagNames.COL).use(new ColElementStrategy());
        // TEXTAREA with flag 66 names TextAreaStrategy, and IgnoredNodeStrategy is the other use.
        builder.newSelector().withName(DomConstants.HtmlTagNames.TEXTAREA).when().withFlags(66).use(new TextAreaStrategy()).use(new IgnoredNodeStrategy());
        builder.newSelector().withName(DomConstants.HtmlTagNames.HTML).use(new HtmlStrategy());
        // Branches on the KindSetThree kind. Caption maps to TableCaptionStrategy. Sections, rows
        // and cells each get PositionedWrapper around their strategy when position is absolute or
        // fixed. SCRIPT, STYLE, TEMPLATE and NOSCRIPT map to InlineNodeStrategy. COL and the
        // COLGROUP kinds get column strategies. TEXT, WHITESPACE, COMMENT, ELEMENT, FORM and INPUT
        // go to TableCellStrategy.
        builder.newSelector().withName(DomConstants.HtmlTagNames.TABLE).when().withKind(KindSetThree.CAPTION).use(new TableCaptionStrategy()).when().withKind(KindSetThree.THEAD, KindSetThree.TBODY, KindSetThree.TFOOT).when().withPosition(CssValues.CssValueConstants.ABSOLUTE, CssValues.CssValueConstants.FIXED).use(new PositionedWrapper(new TableSectionStrategy())).use(new TableSectionStrategy()).when().withKind(KindSetThree.TR).when().withPosition(CssValues.CssValueConstants.ABSOLUTE, CssValues.CssValueConstants.FIXED).use(new PositionedWrapper(new TableRowStrategy())).use(new TableRowStrategy()).when().withKind(KindSetThree.SCRIPT, KindSetThree.STYLE, KindSetThree.TEMPLATE, KindSetThree.NOSCRIPT).use(new InlineNodeStrategy()).when().withKind(KindSetThree.TD, KindSetThree.TH, KindSetThree.CELL).when().withPosition(CssValues.CssValueConstants.ABSOLUTE, CssValues.CssValueConstants.FIXED).use(new PositionedWrapper(new TableCellStrategy())).use(new TableCellStrategy()).when().withKind(KindSetThree.COL).use(new TableColumnStrategy()).when().withKind(KindSetThree.COLGROUP, KindSetThree.COLGROUP_START, KindSetThree.COLGROUP_END, KindSetThree.COL_END).use(new TableColumnGroupStrategy()).when().withKind(KindSetThree.TEXT, KindSetThree.WHITESPACE, KindSetThree.COMMENT, KindSetThree.ELEMENT, KindSetThree.FORM, KindSetThree.INPUT).use(new TableCellStrategy());
        builder.newSelector().withName(DomConstants.HtmlTagNames.OBJECT).withFlags(82).use(new ObjectStrategy());
        // IMG has three type branches: PNG or JPEG, SVG, and a third branch combining
        // withType(StringUtil.EMPTY) with the names ".png", ".jpg" and ".jpeg". In each branch a
        // static position names the bare strategy, and the other use wraps it in
        // PositionedWrapper.
        builder.newSelector().withName(DomConstants.HtmlTagNames.IMG).when().withType("image/png", "image/jpeg").when().withPosition(CssValues.CssValueConstants.STATIC).use(new ImageStrategy()).use(new PositionedWrapper(new ImageStrategy())).when().withType("image/svg+xml").when().withPosition(CssValues.CssValueConstants.STATIC).use(new SvgImageStrategy()).use(new PositionedWrapper(new SvgImageStrategy())).when().withType(StringUtil.EMPTY).withName(".png", ".jpg", ".jpeg").when().withPosition(CssValues.CssValueConstants.STATIC).use(new ImageStrategy()).use(new PositionedWrapper(new ImageStrategy()));
        // HEAD, STYLE, SCRIPT and TITLE all map to IgnoredNodeStrategy.
        builder.newSelector().withName(DomConstants.HtmlTagNames.HEAD, DomConstants.HtmlTagNames.STYLE, DomConstants.HtmlTagNames.SCRIPT, DomConstants.HtmlTagNames.TITLE).use(new IgnoredNodeStrategy());
        builder.newSelector().withName(DomConstants.HtmlTagNames.SVG).use(new SvgElementStrategy());
        builder.newSelector().withName(DomConstants.HtmlTagNames.MATH).use(new MathStrategy());
        // IFRAME: absolute or fixed position wraps the frame in PositionedWrapper. Within each
        // position branch, a visible frame gets FrameStrategy directly, and the other use adds
        // HiddenWrapper.
        builder.newSelector().withName(DomConstants.HtmlTagNames.IFRAME).when().withPosition(CssValues.CssValueConstants.ABSOLUTE, CssValues.CssValueConstants.FIXED).when().withVisibility(CssValues.CssValueConstants.VISIBLE).use(new PositionedWrapper(new FrameStrategy())).use(new PositionedWrapper(new HiddenWrapper(new FrameStrategy()))).when().withVisibility(CssValues.CssValueConstants.VISIBLE).use(new FrameStrategy()).use(new HiddenWrapper(new FrameStrategy()));
        // Inline displays: the BlockMatcher branch names AnonymousInlineStrategy, and
        // InlineLayoutStrategy is the other use.
        builder.newSelector().withType(CssValues.CssValueConstants.INLINE).when().ofClass(BlockMatcher.class).not().withName(CssValues.CssValueConstants.NONE).use(new AnonymousInlineStrategy()).use(new InlineLayoutStrategy());
        // Block, flex, grid and inline-block displays each map to a single layout strategy with no
        // branch.
        builder.newSelector().withType(CssValues.CssValueConstants.BLOCK).use(new BlockLayoutStrategy());
        builder.newSelector().withType(CssValues.CssValueConstants.FLEX).use(new FlexLayoutStrategy());
        builder.newSelector().withType(CssValues.CssValueConstants.GRID).use(new GridLayoutStrategy());
        builder.newSelector().withType(CssValues.CssValueConstants.INLINE_BLOCK).use(new InlineBlockLayoutStrategy());
        // Less common display values share one selector. Absolute or fixed position names
        // InlineLayoutStrategy, and BlockLayoutStrategy is the other use.
        builder.newSelector().withType(CssValues.CssValueConstants.RUBY, CssValues.CssValueConstants.RUBY_BASE, CssValues.CssValueConstants.RUBY_TEXT, CssValues.CssValueConstants.INLINE_FLEX, CssValues.CssValueConstants.CONTENTS, CssValues.CssValueConstants.FLOW, CssValues.CssValueConstants.FLOW_ROOT, CssValues.CssValueConstants.INLINE_GRID, CssValues.CssValueConstants.RUN_IN).when().withPosition(CssValues.CssValueConstants.ABSOLUTE, CssValues.CssValueConstants.FIXED).use(new InlineLayoutStrategy()).use(new BlockLayoutStrategy());
        // List items: list-style-type NONE names OrderedListItemHandlerProvider,
        // list-style-position INSIDE names PlainListItemHandlerProvider, and
        // NestedListItemHandlerProvider is the last use.
        builder.newSelector().withType(CssValues.CssValueConstants.LIST_ITEM).when().withListStyleType(CssValues.CssValueConstants.NONE).use(new OrderedListItemHandlerProvider()).when().withListStylePosition(CssValues.CssValueConstants.INSIDE).use(new PlainListItemHandlerProvider()).use(new NestedListItemHandlerProvider());
        // Table cells with flag 72 get TableCellLayout. The other use nests TableFallbackLayout in
        // BlockStrategyAdapter inside TableDisplayStrategy.
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_CELL).when().withFlags(72).use(new TableCellLayout()).use(new TableDisplayStrategy(new BlockStrategyAdapter(new TableFallbackLayout())));
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_CAPTION).use(new TableDisplayStrategy(new BlockStrategyAdapter(new TableWrapperLayout())));
        // Inline tables get the table-caption construction with an extra InlineTableWrapper around
        // it.
        builder.newSelector().withType(CssValues.CssValueConstants.INLINE_TABLE).use(new InlineTableWrapper(new TableDisplayStrategy(new BlockStrategyAdapter(new TableWrapperLayout()))));
        // Table columns with flag 71 are ignored, and the other use is the fallback table display.
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_COLUMN).when().withFlags(71).use(new IgnoredNodeStrategy()).use(new TableDisplayStrategy(new BlockStrategyAdapter(new TableFallbackLayout())));
        // Row, header and footer groups with flag 71 each get a dedicated layout. The same four
        // group types without flag 71 share the fallback selector below.
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_ROW_GROUP).withFlags(71).use(new TableRowGroupLayout());
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_HEADER_GROUP).withFlags(71).use(new TableHeaderGroupLayout());
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_FOOTER_GROUP).withFlags(71).use(new TableFooterGroupLayout());
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_FOOTER_GROUP, CssValues.CssValueConstants.TABLE_COLUMN_GROUP, CssValues.CssValueConstants.TABLE_HEADER_GROUP, CssValues.CssValueConstants.TABLE_ROW_GROUP).not().withFlags(71).use(new TableDisplayStrategy(new BlockStrategyAdapter(new TableFallbackLayout())));
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_COLUMN_GROUP).withFlags(71).use(new TableColumnGroupLayout());
        // Table rows with flags 71, 73, 78 or 77 that pass BlockMatcher get AnonymousCellWrapper
        // around table content. TableRowLayout is the next use, and the fallback table display is
        // the last.
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE_ROW).when().withFlags(71, 73, 78, 77).when().ofClass(BlockMatcher.class).use(new AnonymousCellWrapper(new BlockStrategyAdapter(new TableContentStrategy(new InlineNodeStrategy())))).use(new TableRowLayout()).use(new TableDisplayStrategy(new BlockStrategyAdapter(new TableFallbackLayout())));
        // Tables with flags 71, 73, 78, 77 or 79 get TableLayout, and the fallback table display
        // is the other use.
        builder.newSelector().withType(CssValues.CssValueConstants.TABLE).when().withFlags(71, 73, 78, 77, 79).use(new TableLayout()).use(new TableDisplayStrategy(new BlockStrategyAdapter(new TableFallbackLayout())));
    }

    /**
     * The first base rule that matches the context creates the step. Unless that step is complete,
     * the first matching rule of every further group then decorates it in turn.
     */
    public NodeStep resolve(final TraversalContext context)
    {
        // Stays null unless a base condition matches. The null check below turns that case into an
        // exception, so null never reaches the decorator loop.
        NodeStep step = null;
        // An explicit iterator is used instead of a for-each loop so the finally block can dispose
        // it. The break inside the loop still runs that cleanup.
        final Iterator<KeyValuePair2<Condition<TraversalContext>, StrategyFactory>> iterator = this.strategies.iterator();
        try
        {
            while (iterator.hasNext())
            {
                final KeyValuePair2<Condition<TraversalContext>, StrategyFactory> entry = iterator.next();
                if (entry.getKey().matches(context))
                {
                    // create builds the step from the factory. The break keeps the first match, so
                    // no later base entry is consulted even if it would also match.
                    step = entry.getValue().create();
                    break;
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Disposable; any other iterator is
            // left as it is.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        if (step == null)
        {
            // Every context must match some base rule. No match is an error, not a silent default.
            throw new InvalidOperationException2("No strategy found");
        }
        // A complete step skips all decorator tables, so none of the paragraph, list, style or
        // block rules apply to it.
        if (step.isComplete())
        {
            return step;
        }
        final Iterator<Dictionary2<Condition<TraversalContext>, StrategyFactory>> groupIterator = this.strategyGroups.iterator();
        try
        {
            while (groupIterator.hasNext())
            {
                // A fresh iterator is made for each table and disposed in its own finally, so each
                // table's cleanup runs before the next table is read.
                final Iterator<KeyValuePair2<Condition<TraversalContext>, StrategyFactory>> entryIterator = groupIterator.next().iterator();
                try
                {
                    while (entryIterator.hasNext())
                    {
                        final KeyValuePair2<Condition<TraversalContext>, StrategyFactory> entry2 = entryIterator.next();
                        if (entry2.getKey().matches(context))
                        {
                            // decorate receives the current step, and its result replaces it, so
                            // each later table wraps what the earlier tables produced. The break
                            // limits each table to one decoration.
                            step = entry2.getValue().decorate(step);
                            break;
                        }
                    }
                }
                finally
                {
                    // Runs even when the break above exits the inner loop early.
                    if (TypeHelper.isInstanceOf(entryIterator, Disposable.class))
                    {
                        ((Disposable) entryIterator).dispose();
                    }
                }
            }
        }
        finally
        {
            // Runs once all tables have been visited, or when any condition or factory throws.
            if (TypeHelper.isInstanceOf(groupIterator, Disposable.class))
            {
                ((Disposable) groupIterator).dispose();
            }
        }
        // Example: with four decorator tables where only the second and fourth have a matching
        // entry, the base step is wrapped twice, first by the second table's factory and then by
        // the fourth's, and that outer wrapper is returned.
        return step;
    }
}
