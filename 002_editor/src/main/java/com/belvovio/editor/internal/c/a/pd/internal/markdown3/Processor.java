/*
 * Defines the abstract rule type for translating Markdown, where each rule pairs a condition over
 * a UnitCompilationContext with a process step that acts on that context. A set of subclass
 * instances is created once, when the class is initialised, and held in public static fields so
 * every caller shares the same rule objects. A single script engine is also created at that point
 * and shared, through a protected static field, by all subclasses. ProcessorCollection holds an
 * ordered list of rules and, for a given context, runs only the first rule whose condition accepts
 * it. The order in which processors are put into a collection therefore sets their priority.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineProxy;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Defines rules for translation
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.Processor")
@ApiType
public abstract class Processor {

    /**
     * Processor for BlockQuote element
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.BlockQuote")
    public static final Processor BlockQuote = new BlockQuoteProcessor();
    /**
     * Processor for Word element
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.DecodedText")
    public static final Processor DecodedText = new DecodedTextProcessor();
    /**
     * Processor for empty line
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.EmptyLine")
    public static final Processor EmptyLine = new EmptyLineProcessor();
    /**
     * Processor for empty line in indented code block
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.EmptyLineIndentedCode")
    public static final Processor EmptyLineIndentedCode = new EmptyLineIndentedCodeProcessor();
    /**
     * Processor for end of code block fence
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.EndOfFencedCodeBlock")
    public static final Processor EndOfFencedCodeBlock = new EndOfFencedCodeBlockProcessor();
    /**
     * Processor for LineBreak element
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.EndOfLine")
    public static final Processor EndOfLine = new EndOfLineProcessor();
    /**
     * Processor for some paragraph separator
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.EndOfParagraph")
    public static final Processor EndOfParagraph = new EndOfParagraphProcessor();
    /**
     * Shared engine instance used by the processors.
     */
    @ConstructorMarker
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Engine")
    protected static final JsEngineProxy engine = JsEngineFactory.instance.createEngine();
    /**
     * Processor for fenced code block start
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.FencedCodeBlock")
    public static final Processor FencedCodeBlock = new FencedCodeBlockProcessor();
    /**
     * Processor for BoldText or ItalicText
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.FormattedText")
    public static final Processor FormattedText = new FormattedTextProcessor();
    /**
     * Processor block shapes
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.HTMLBlock1")
    public static final Processor HTMLBlock1 = new HtmlBlock1Processor();
    /**
     * Processor block shapes
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.HTMLBlock2")
    public static final Processor HTMLBlock2 = new HtmlBlock4Processor();
    /**
     * Processor block shapes
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.HTMLBlock3")
    public static final Processor HTMLBlock3 = new HtmlBlock5Processor();
    /**
     * Processor block shapes
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.HTMLBlock4")
    public static final Processor HTMLBlock4 = new HtmlBlock6Processor();
    /**
     * Processor block shapes
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.HTMLBlock5")
    public static final Processor HTMLBlock5 = new HtmlBlock7Processor();
    /**
     * Processor block shapes
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.HTMLBlock6")
    public static final Processor HTMLBlock6 = new HeadingProcessor();
    /**
     * Processor block shapes
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.HTMLBlock7")
    public static final Processor HTMLBlock7 = new InBlockQuoteProcessor();
    /**
     * Processor for heading (ATX heading)
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Heading")
    public static final Processor Heading = new InParagraphProcessor();
    /**
     * Processor for BlockQuote element
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.InBlockQuote")
    public static final Processor InBlockQuote = new InSetextHeadingProcessor();
    /**
     * Processor for fenced code block content
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.InFencedCodeBlock")
    public static final Processor InFencedCodeBlock = new InFencedCodeBlockProcessor();
    /**
     * Inline elements
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.InParagraph")
    public static final Processor InParagraph = new InlineProcessor();
    /**
     * Processor for SetextHeading element
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.InSetextHeading")
    public static final Processor InSetextHeading = new ListItemProcessor();
    /**
     * Processor for code block with indentation
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.IndentedCode")
    public static final Processor IndentedCode = new IndentedCodeProcessor();
    /**
     * Default rule processors
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Inline")
    public static final Processor Inline = new InlineProcessor2();
    /**
     * Processor for list item definition
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.ListItem")
    public static final Processor ListItem = new ListItemProcessor2();
    /**
     * Action that does nothing.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Nothing")
    private static final Action<UnitCompilationContext> Nothing = new Action<UnitCompilationContext>() {
        // Leaves the context unchanged. It can fill a slot that needs an Action when no work is
        // due, without a null check at the call site.
        @Override
        public void invoke(UnitCompilationContext context) {
        }
    };
    /**
     * Processor for pure Paragraph
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Paragraph")
    public static final Processor Paragraph = new RuleProcessor();
    /**
     * Processor for Links
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Reference")
    public static final Processor Reference = new SimpleTextProcessor();
    /**
     * Action that resets the builder of the context.
     */
    @ConstructorMarker
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Reset")
    protected static final Action<UnitCompilationContext> Reset = new Action<UnitCompilationContext>() {
        // Shared stateless action. A single instance serves every context, because it keeps no
        // state of its own and acts only on the context it is given.
        @Override
        public void invoke(UnitCompilationContext context) {
            // Delegates to the reset of the context's own builder. The context keeps the same
            // builder object, so any later step that reads context.getBuilder() works on that
            // reset builder rather than on a new one.
            context.getBuilder().reset();
        }
    };
    /**
     * Default rule for blocks.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Rule")
    public static final Processor Rule = new RuleProcessor2();
    /**
     * Processor for SetextHeading element
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.SetextHeading")
    public static final Processor SetextHeading = new SetextHeadingProcessor();
    /**
     * Processor for text with decoding
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.SimpleText")
    public static final Processor SimpleText = new SimpleTextProcessor2();
    /**
     * Gets count of whitespace character in each tab stop
     */
    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.TabStop")
    public static final int TabStop = 4;
    /**
     * Processor for Table element
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.Table")
    public static final Processor Table = new TableProcessor();
    /**
     * Processor for table body
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.TableBody")
    public static final Processor TableBody = new TableBodyProcessor();

    /**
     * Gets the condition under which this processor applies.
     */
    @AbstractMarker
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Processors.Processor.Condition")
    public abstract Specification<UnitCompilationContext> getCondition();

    /**
     * Generates indent by specified freeSpace size.
     *
     * @param freeSpace Size of the indent.
     * @return Generated indent.
     */
    @ConstructorMarker
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.Processor.Indent(int)")
    protected static String indent(int freeSpace) {
        // Builds the padding by passing a space character and the requested count to
        // Strings.repeat. For example, indent(TabStop) asks for 4 spaces, the width of one tab
        // stop.
        return Strings.repeat(' ', freeSpace);
    }

    /**
     * Processes input context.
     *
     * @param context Input context.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.Processor.Process(UnitCompilationContext)")
    public abstract void process(UnitCompilationContext context);

    /**
     * Represents a collection of processors.
     */
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Processors.Processor.ProcessorCollection")
    public static class ProcessorCollection implements Enumerable<Processor> {
        /**
         * Holds the processors in the order they were supplied, and that order decides which
         * processor execute picks when several conditions hold. The shown code never changes this
         * list in place: set replaces the whole list instead.
         */
        @ApiField
        @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Processors.Processor.ProcessorCollection.list")
        private List2<Processor> list;

        /**
         * Initializes empty instance.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.Processor.ProcessorCollection.#ctor()")
        public ProcessorCollection() {
            // Delegates with an empty array so the list field is set even when no processors are
            // given. As a result, iterator works on an empty collection, and execute simply finds
            // no match and does nothing.
            this(new Processor[0]);
        }

        /**
         * Initializes collection instance.
         *
         * @param processors Initial processors.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.Processor.ProcessorCollection.#ctor(Processor[])")
        public ProcessorCollection(Processor... processors) {
            set(processors);
        }

        /**
         * Executes first matched processor.
         *
         * @param unit Unit compilation context.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.Processor.ProcessorCollection.Execute(UnitCompilationContext)")
        public final void execute(UnitCompilationContext unit) {
            // Stays null unless some condition accepts the unit. A null value after the loop is
            // what tells the method that no processor applies.
            Processor processor = null;
            // Each call gets its own enumerator from iterator(), so separate execute calls do not
            // share iteration state.
            Iterator<Processor> enumerator = iterator();
            // The finally block below releases the enumerator even if a condition throws while it
            // is being tested.
            try {
                // Tests the conditions strictly in list order, one per pass, until one accepts the
                // unit or the list runs out.
                while (enumerator.hasNext()) {
                    Processor p = enumerator.next();
                    // Only the condition is evaluated inside the loop. The processor's process
                    // method is not called here, so testing a candidate that is then rejected does
                    // not run its process step.
                    if (p.getCondition().isSatisfiedBy(unit)) {
                        // Keeps the winner so it can be run after the enumerator has been
                        // released.
                        processor = p;
                        // Stops at the first match, so the conditions of later processors are
                        // never tested. For example, in a collection built as (EmptyLine,
                        // Paragraph) where both conditions accept the unit, the loop ends after
                        // EmptyLine, and only EmptyLine.process runs.
                        break;
                    }
                }
            } finally {
                // The iterator is typed as Iterator, so the Disposable interface is checked at run
                // time. The enumerator is disposed only when it actually implements that
                // interface; otherwise nothing extra happens.
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
            // Runs outside the try block, so the enumerator is already released before process
            // starts. An exception thrown from process therefore goes straight to the caller, with
            // no pending cleanup. When nothing matched, the method returns without touching the
            // unit.
            if (processor != null) {
                // At most one processor runs per call, and it runs once. Any further dispatch has
                // to come from the chosen processor itself or from the caller.
                processor.process(unit);
            }
        }

        /**
         * Returns an enumerator that iterates through a collection.
         *
         * @return An enumerator that can be used to iterate through the collection.
         */
        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.Processor.ProcessorCollection.GetEnumerator()")
        public final Enumerator<Processor> iterator() {
            // Delegates to the current backing list. If set is called later, iterators obtained
            // after that point walk the new list.
            return list.iterator();
        }

        /**
         * Replaces collection items with specified values.
         *
         * @param values New collection values.
         */
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Processors.Processor.ProcessorCollection.Set(Processor[])")
        public final void set(Processor... values) {
            // Replaces the whole backing list with one built from the given array, keeping the
            // array's order as the match priority for execute. Because the parameter is varargs,
            // calling set with no arguments leaves an empty collection, on which execute does
            // nothing.
            list = new List2<Processor>(Arrays2.asList(values));
        }
    }
}
