/*
 * Turns Markdown text into a MarkdownDocument in two passes over one shared compilation context.
 * The first pass reads the tokens line by line and lets the processor of the current element
 * context consume input. After each line it rebuilds the open element nesting by replaying the
 * saved contexts through processors whose conditions match. The second pass recompiles the text of
 * every TOKEN element inside that element's parent, first with the reference processor and then
 * with the formatted-text processor. Finally it moves the REF elements into the head. Both finally
 * blocks dispose the context and then the reader, including when an exception is thrown.
 */
package com.belvovio.editor.internal.markdown.compiler;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.contexts.ParentElementContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownDocument;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownHeadElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownTokenElement;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownLexer;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownSourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.MarkdownTokenizedSource;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Token;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Markdown compiler.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.MarkdownCompiler")
public class MarkdownCompiler {
    /**
     * Compiles specified Markdown source into MD document.
     *
     * @param markdown Markdown source.
     * @return Compiled MD document.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.MarkdownCompiler.Compile(string)")
    public final MarkdownDocument compile(String markdown) {
        // The reader is disposed in the outer finally, after the inner finally has disposed the
        // compilation context, so cleanup runs in reverse order of creation.
        MarkdownSourceReader reader = new MarkdownSourceReader(markdown);
        try {
            MarkdownLexer lexer = new MarkdownLexer(reader);
            MarkdownTokenizedSource tokenized = new MarkdownTokenizedSource(lexer);
            // The context sits in a one-element final array so the anonymous selector below can
            // read it; this slot is the single context for the whole first pass.
            final UnitCompilationContext[] contexts = new UnitCompilationContext[]{new UnitCompilationContext(tokenized)};
            try {
                // Process grammar.
                while (contexts[0].getSource().current() != Token.EofToken) {
                    // Execute processors.
                    do {
                        // Each round reloads the processor set from whichever element context is
                        // on top of the builder's stack, because a processor run may push or pop
                        // contexts and so change which grammar applies to the rest of the line.
                        // The inner loop stops at end of input or at a token whose type is 2.
                        contexts[0].getProcessors().set(contexts[0].getBuilder().getCurrentElementContext().getProcessor());
                        contexts[0].getProcessors().execute(contexts[0]);
                    }
                    while (contexts[0].getSource().current() != Token.EofToken && contexts[0].getSource().current().getType() != 2);
                    // Advance past the token that ended the line.
                    contexts[0].getSource().next();
                    // Rebuild the element stack from the saved element contexts.
                    contexts[0].getBuilder().saveRestorationStack();
                    // Once the open contexts are copied, the element stack is cut back to the
                    // root. A saved context is open on the next line only if one of its processors
                    // accepts the new input and re-enters it.
                    contexts[0].getBuilder().moveToRoot();
                    while (!contexts[0].getBuilder().isRestorationStackEmpty()) {
                        boolean handled = false;
                        // Processors are tried in collection order and the first one whose
                        // condition matches wins. restoreElementContext runs before process, so
                        // the processor sees the restored context as the current one, and each
                        // success removes one saved entry so the while loop advances.
                        for (Processor processor: contexts[0].getBuilder().getRestoredElementContext().getProcessors()) {
                            if (processor.getCondition().matches(contexts[0])) {
                                contexts[0].getBuilder().restoreElementContext();
                                processor.process(contexts[0]);
                                handled = true;
                                break;
                            }
                        }
                        // No processor accepts the restored context.
                        if (!handled) {
                            // Clearing drops this context and every saved one still on the
                            // restoration stack, which leaves them closed and ends the loop; the
                            // loop only advances when an entry is removed.
                            contexts[0].getBuilder().clearRestorationStack();
                        }
                    }
                }
                // Process Formatted Token syntax.
                List2<UnitCompilationContext> tokenContexts = Enumerable.toList(Enumerable.select(MarkdownTokenElement.class, UnitCompilationContext.class, Enumerable.toEnumerable(Arrays2.asList((Object) Enumerable.ofType(Element.class, contexts[0].getResult().getElementsByTagName(HtmlTag.nameOf(MarkdownElement.TOKEN))))), new AsyncFunc1<MarkdownTokenElement, UnitCompilationContext>() {
                    @Override
                    public UnitCompilationContext invoke(MarkdownTokenElement tokenElement) {
                        // Compile the token text within its parent element.
                        UnitCompilationContext tokenContext = new UnitCompilationContext(new MarkdownTokenizedSource(tokenElement.getSource()), contexts[0].getResult());
                        // The ParentElementContext pushed above the root context makes every
                        // append from this token's processing land in the token's former parent.
                        tokenContext.getBuilder().scope(new ParentElementContext(tokenElement.getParentElement()));
                        // The token element is detached here; toList materializes the selection,
                        // so all TOKEN elements are removed before any processor below runs.
                        tokenElement.remove();
                        return tokenContext;
                    }
                }));
                // All token contexts run the reference processor before any of them runs the
                // formatted-text processor, so references from every token exist in the document
                // before formatting starts.
                tokenContexts.forEach(new Action1<UnitCompilationContext>() {
                    @Override
                    public void invoke(UnitCompilationContext context) {
                        Processor.Reference.process(context);
                    }
                });
                tokenContexts.forEach(new Action1<UnitCompilationContext>() {
                    @Override
                    public void invoke(UnitCompilationContext context) {
                        Processor.FormattedText.process(context);
                    }
                });
                // Move all references into HEAD element.
                MarkdownHeadElement head = contexts[0].getResult().getHead();
                // Each REF element is taken out of its parent and appended to the head in the
                // order the query returns them.
                for (Element element: Enumerable.ofType(Element.class, contexts[0].getResult().getElementsByTagName(HtmlTag.nameOf(MarkdownElement.REF)))) {
                    Element parentElement = element.getParentElement();
                    head.appendChild(element);
                    // Remove parent paragraph if empty.
                    if (parentElement.getFirstChild() == null && HtmlTag.opEquality(Element.TagHelper.getTag(parentElement), MarkdownElement.PARAGRAPH)) {
                        parentElement.remove();
                    }
                }
                // Return compiled document.
                return contexts[0].getResult();
            } finally {
                // The returned document is read before this finally runs, so disposing the
                // context, which nulls its builder, doesn't affect the caller's result.
                if (contexts[0] != null) {
                    contexts[0].dispose();
                }
            }
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }
}
