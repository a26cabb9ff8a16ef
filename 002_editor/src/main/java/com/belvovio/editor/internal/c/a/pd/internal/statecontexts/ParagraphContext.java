/*
 * Supplies the processors for an open paragraph. Its content list holds InParagraph alone. Its
 * restore list is one static array shared by every instance: SetextHeadingUnderline, followed by a
 * no-op processor whose condition matches only when none of the listed block starts or line ends
 * apply.
 */
package com.belvovio.editor.internal.c.a.pd.internal.statecontexts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionalProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * A paragraph context state
 */
@DocReference("T:Aspose.Html.Markdown.Compiler.StateContexts.ParagraphContext")
@ApiType
public class ParagraphContext extends ElementContext {
	/**
	 * Initializes a new instance of the {@link ParagraphContext}
	 */
	@DocReference("M:Aspose.Html.Markdown.Compiler.StateContexts.ParagraphContext.#ctor(Element)")
	@ApiMember
	public ParagraphContext(Element element) {
		super(element);
	}

	/**
	 * Gets an array of the content {@link Processor} elements of this context.
	 */
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ParagraphContext.ContentProcessors")
	@ApiMethod
	@ApiMember
	@ApiOverride
	@Override
	public Processor[] getContentProcessors() {
		// The content list has just InParagraph, in a new array on each call.
		return new Processor[] { Processor.InParagraph };
	}

	/**
	 * not() is called on the result of the whole or-chain, so it negates the union. For example, a
	 * heading line makes the chain true and the processor's condition false. A plain text line
	 * that matches none of carriage return, eof, empty, heading, list interrupt, HTML blocks 1 to
	 * 6, rule, block quote or fenced code block makes it true.
	 */
	@DocReference("F:Aspose.Html.Markdown.Compiler.StateContexts.ParagraphContext.Restore")
	@ApiField
	@FieldMarker
	@ApiStatic
	private static final Processor[] restoreProcessors = { Processor.SetextHeadingUnderline, new ConditionalProcessor(
			ConditionFactory.carriageReturn.or(ConditionFactory.eof).or(ConditionFactory.empty)
					.or(ConditionFactory.heading).or(ConditionFactory.listInterruptParagraph)
					.or(ConditionFactory.htmlBlock1).or(ConditionFactory.htmlBlock2).or(ConditionFactory.htmlBlock3)
					.or(ConditionFactory.htmlBlock4).or(ConditionFactory.htmlBlock5).or(ConditionFactory.htmlBlock6)
					.or(ConditionFactory.rule).or(ConditionFactory.blockQuote).or(ConditionFactory.fencedCodeBlock).not(),
			new Action<UnitCompilationContext>() {
				@Override
				public void apply(UnitCompilationContext context) {
				}
			}) };

	/**
	 * Gets an array of the restore {@link Processor} elements of this context.
	 */
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ParagraphContext.RestoreProcessors")
	@ApiMethod
	@ApiMember
	@ApiOverride
	@Override
	public Processor[] getRestoreProcessors() {
		// Returns the shared static array itself, not a copy, so a caller that writes into it
		// changes it for every paragraph context.
		return restoreProcessors;
	}
}
