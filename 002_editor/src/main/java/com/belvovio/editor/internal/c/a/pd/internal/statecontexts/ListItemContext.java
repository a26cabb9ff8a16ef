/*
 * Supplies the processor lists used while a list item is open. The content list puts two custom
 * handlers ahead of the block-level processors: one wraps EmptyLine's condition and the other uses
 * ConditionFactory.isMetEmptyLine. They hand off to each other through the compilation context's
 * list state, a byte they move between 2 and 1, and the second marks the enclosing list as loose.
 * That second step means the item's element must have a MarkdownListElement as its parent node.
 * The restore list holds only the always-matching, no-op processor shared from ElementContext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.statecontexts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.MarkdownListElement;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionalProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.html.dom.Element;

/**
 *  A class to process a list item context
 */
@DocReference("T:Aspose.Html.Markdown.Compiler.StateContexts.ListItemContext")
@ApiType
public class ListItemContext extends ElementContext {
	/**
	 * Gets an array of the content {@link Processor} elements of this context.
	 */
	@Override
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ListItemContext.ContentProcessors")
	@ApiMethod
	@ApiMember
	@ApiOverride
	public Processor[] getContentProcessors() {
		// A fresh array is built on each call. The two custom handlers come first, followed by the
		// same block processors as MarkdownContext minus EmptyLine and Table.
		return new Processor[] {
				new ConditionalProcessor(Processor.EmptyLine.getCondition(), new Action<UnitCompilationContext>() {
					@Override
					public void apply(UnitCompilationContext context) {
						// list state 2 is set by the processor below; it turns into state 1 here
						if (context.getListState() == 2)
							context.setListState((byte) 1);

						// After the state adjustment, the shared EmptyLine processor does its
						// usual work on the context.
						Processor.EmptyLine.process(context);
					}
				}), new ConditionalProcessor(ConditionFactory.isMetEmptyLine, new Action<UnitCompilationContext>() {
					@Override
					public void apply(UnitCompilationContext context) {
						((MarkdownListElement) getElement().getParentNode()).setLoose(true);
						context.setListState((byte) 2);
					}
				}), Processor.IndentedCode, Processor.Heading, Processor.Rule, Processor.SetextHeading,
				Processor.HTMLBlock1, Processor.HTMLBlock2, Processor.HTMLBlock3, Processor.HTMLBlock4,
				Processor.HTMLBlock5, Processor.HTMLBlock6, Processor.HTMLBlock7, Processor.FencedCodeBlock,
				Processor.BlockQuote, Processor.Paragraph };
	}

	/**
	 * Gets an array of the restore {@link Processor} elements of this context.
	 */
	@Override
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ListItemContext.RestoreProcessors")
	@ApiMethod
	@ApiMember
	@ApiOverride
	public Processor[] getRestoreProcessors() {
		// This is a new one-element array on each call, holding the no-op emptyRestoreProcessor
		// inherited from ElementContext.
		return new Processor[] { emptyRestoreProcessor };
	}

	/**
	 * Initializes a new instance of the {@link ListItemContext} class.
	 */
	@DocReference("M:Aspose.Html.Markdown.Compiler.StateContexts.ListItemContext.#ctor(Element)")
	@ApiMember
	public ListItemContext(Element element) {
		super(element);
	}
}
