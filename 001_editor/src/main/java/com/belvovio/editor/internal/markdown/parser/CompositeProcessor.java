/*
 * Runs a fixed sequence of actions against one parse context while reporting a given rule as its
 * processor. The second constructor wraps a single TagHandler in an action, so an existing handler
 * can run under another rule. Actions run in array order, and each one sees the context state left
 * by the one before it.
 */
package com.belvovio.editor.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.RuleRef;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

public class CompositeProcessor extends TagHandler {

    private final Rule<ParseContext> processor;
    private final IAction<ParseContext>[] processors;

    /**
     * With no actions passed, process does nothing.
     */
    public CompositeProcessor(Rule<ParseContext> processor, IAction<ParseContext>... processors) {
        this.processor = processor;
        this.processors = processors;
    }

    public CompositeProcessor(RuleRef<ParseContext> processor, TagHandler processor1) {
        this(processor, new IAction<ParseContext>() {
            public String getName() {
                // The name joins the wrapped handler's identity hash code with a fixed text, so
                // wrappers around different handlers usually get different names.
                return System.identityHashCode(processor1) + "Aspose.Html.Markdown.Compiler.Processors.Processor.Process(Aspose.Html.Markdown.Compiler.UnitCompilationContext)";
            }

            @Override
            public void invoke(ParseContext parseContext) {
                processor1.process(parseContext);
            }
        });
    }


    @Override
    public Rule<ParseContext> getProcessor() {
        return this.processor;
    }

    @Override
    public void process(ParseContext context) {
        for (IAction<ParseContext> processor : this.processors) {
            processor.invoke(context);
        }
    }
}
