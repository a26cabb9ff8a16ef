/*
 * Supplies the block-level content processors for the top level of a markdown document. Restore
 * processors are not overridden, so the empty array returned by ElementContext applies. The
 * element passed in is simply stored by the base class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.statecontexts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * The markdown context class
 */
@DocReference("T:Aspose.Html.Markdown.Compiler.StateContexts.MarkdownContext")
@ApiType
public class MarkdownContext extends ElementContext {
	/**
	 * Gets an array of the content {@link Processor} elements of this context.
	 */
	@Override
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.MarkdownContext.ContentProcessors")
	@ApiMethod
	@ApiMember
	@ApiOverride
	public Processor[] getContentProcessors() {
		// A new array is built on each call. It starts with EmptyLine and ends with Paragraph. It
		// is the only list among these contexts that includes Table, placed just before Paragraph.
		// Otherwise it holds the same block processors, in the same order, as ListItemContext
		// after its two empty-line handlers.
		return new Processor[] { Processor.EmptyLine, Processor.IndentedCode, Processor.Heading, Processor.Rule,
				Processor.SetextHeading, Processor.HTMLBlock1, Processor.HTMLBlock2, Processor.HTMLBlock3,
				Processor.HTMLBlock4, Processor.HTMLBlock5, Processor.HTMLBlock6, Processor.HTMLBlock7, Processor.FencedCodeBlock,
				Processor.BlockQuote, Processor.Table, Processor.Paragraph };
	}

	/**
	 * Initializes a new instance of the
	 * {@link MarkdownContext} class.
	 */
	@DocReference("M:Aspose.Html.Markdown.Compiler.StateContexts.MarkdownContext.#ctor(Element)")
	@ApiMember
	public MarkdownContext(Element element) {
		super(element);
	}
}
