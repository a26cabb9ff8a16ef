package com.belvovio.editor.internal.c.a.pd.internal.statecontexts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * The {@link FenceContext} class implements the specific context for a fenced code block.
 */
@DocReference("T:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext")
@ApiType
public class FenceContext extends ElementContext {
	/**
	 * Character of the opening fence; it is '\0' until setCodeFenceChar is called.
	 */
	private char codeFenceChar;

	/**
	 * returns a fence char code.
	 */
	@ApiMember
	@ApiOverride
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.CodeFenceChar")
	public final char getCodeFenceChar() {
		return codeFenceChar;
	}

	/**
	 * Sets the fence char code.
	 */
	@ApiMember
	@ApiOverride
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.CodeFenceChar")
	public final void setCodeFenceChar(char value) {
		codeFenceChar = value;
	}

	/**
	 * Length of the opening fence run; it is 0 until setCodeFenceLength is called.
	 */
	private int codeFenceLength;

	/**
	 * Returns a fence length.
	 */
	@ApiMember
	@ApiOverride
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.CodeFenceLength")
	public final int getCodeFenceLength() {
		return codeFenceLength;
	}

	/**
	 * Sets the fence length.
	 */
	@ApiMember
	@ApiOverride
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.CodeFenceLength")
	public final void setCodeFenceLength(int value) {
		codeFenceLength = value;
	}

	/**
	 * Gets an array of the content {@link Processor} elements of this context.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.ContentProcessors")
	@ApiOverride
	public Processor[] getContentProcessors() {
		// The end-of-fence check is listed before the in-block handler, so a line that can close
		// the fence is considered before it is taken as code.
		return new Processor[] { Processor.EndOfFencedCodeBlock, Processor.InFencedCodeBlock };
	}

	/**
	 * Indent of the fenced block; it is 0 until set.
	 */
	private int fencedCodeBlockIdent;

	/**
	 * Returns the indent of the fenced code block.
	 */
	@ApiMember
	@ApiOverride
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.FencedCodeBlockIdent")
	public final int getFencedCodeBlockIdent() {
		return fencedCodeBlockIdent;
	}

	/**
	 * Stores the indent exactly as given; there is no range check, so negative values are kept.
	 */
	@ApiMember
	@ApiOverride
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.FencedCodeBlockIdent")
	public final void setFencedCodeBlockIdent(int value) {
		fencedCodeBlockIdent = value;
	}

	/**
	 * Gets an array of the restore {@link Processor} elements of this context.
	 */
	@Override
	@ApiMember
	@ApiMethod
	@ApiOverride
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.RestoreProcessors")
	public Processor[] getRestoreProcessors() {
		// The restore step always matches and leaves the fence character, length and indent
		// unchanged.
		return new Processor[] { emptyRestoreProcessor };
	}

	/**
	 * Initializes a new instance of the {@link FenceContext} class.
	 */
	@DocReference("M:Aspose.Html.Markdown.Compiler.StateContexts.FencedCodeBlockContext.#ctor(Element)")
	@ApiMember
	public FenceContext(Element element) {
		super(element);
	}
}
