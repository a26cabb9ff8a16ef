/*
 * Supplies the processors for a block whose lines are handed to SimpleText. The first content
 * processor matches on the empty, carriage return or eof conditions. It advances the source until
 * TokenHelper.isEnd reports the current token, then flushes the builder. The second matches any
 * line: it runs SimpleText and adds a BREAK element when the token left current has type 2.
 * Restore uses the shared no-op processor from ElementContext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.statecontexts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.tokens.TokenHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownElement;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionalProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * The context of an HTML block of the first kind.
 */
@DocReference("T:Aspose.Html.Markdown.Compiler.StateContexts.HTMLBlockContext1")
@ApiType
public class QuoteContext extends ElementContext {
	/**
	 * Initializes a new instance of the
	 * {@link QuoteContext}
	 */
	@DocReference("M:Aspose.Html.Markdown.Compiler.StateContexts.HTMLBlockContext1.#ctor(Element)")
	@ApiMember
	public QuoteContext(Element element) {
		super(element);
	}

	/**
	 * Gets an array of the content {@link Processor} elements of this context.
	 */
	@Override
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.HTMLBlockContext1.ContentProcessors")
	@ApiMethod
	@ApiMember
	@ApiOverride
	public Processor[] getContentProcessors() {
		// The array is typed ConditionalProcessor[], which array covariance lets the method return
		// as Processor[]. The always-true processor sits second, after the end-condition
		// processor.
		return new ConditionalProcessor[] {

				new ConditionalProcessor(ConditionFactory.empty.or(ConditionFactory.carriageReturn).or(ConditionFactory.eof),
						new Action<UnitCompilationContext>() {
							@Override
							public void apply(UnitCompilationContext context) {
								// If the current token already satisfies isEnd, nothing is
								// consumed. Otherwise each next() call moves one token forward
								// until it does.
								while (!TokenHelper.isEnd(context.getSource().current())) {
									context.getSource().next();
								}

								context.getBuilder().flush();
							}
						}),

				new ConditionalProcessor(ConditionFactory.alwaysTrue, new Action<UnitCompilationContext>() {
					@Override
					public void apply(UnitCompilationContext context) {
						// The type check below reads the token that SimpleText leaves current, not
						// the one that was current before it ran.
						Processor.SimpleText.process(context);
						if (context.getSource().current().getType() == 2)
							context.getBuilder().add(MarkdownElement.BREAK);
					}
				})

		};
	}

	/**
	 * Gets an array of the restore {@link Processor} elements of this context.
	 */
	@Override
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.HTMLBlockContext1.RestoreProcessors")
	@ApiMethod
	@ApiMember
	@ApiOverride
	public Processor[] getRestoreProcessors() {
		return new Processor[] { emptyRestoreProcessor };
	}
}
