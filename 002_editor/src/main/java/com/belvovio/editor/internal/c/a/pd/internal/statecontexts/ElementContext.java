package com.belvovio.editor.internal.c.a.pd.internal.statecontexts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.markdown.compiler.UnitCompilationContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.ConditionalProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown3.Processor;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * The context of a markdown element, holding the element and its processors.
 */
@DocReference("T:Aspose.Html.Markdown.Compiler.StateContexts.ElementContext")
@ApiType
public class ElementContext {
	/**
	 * A processor that always matches and does nothing.
	 */
	@ConstructorMarker
	@FieldMarker
	@ApiStatic
	@DocReference("F:Aspose.Html.Markdown.Compiler.StateContexts.ElementContext.EmptyRestoreProcessor")
	protected static final Processor emptyRestoreProcessor = new ConditionalProcessor(ConditionFactory.alwaysTrue, new Action<UnitCompilationContext>() {
		// Matches every line and does nothing; the list-item, fence and quote contexts return it
		// as their only restore processor.
		@Override
		public void apply(UnitCompilationContext context) {
		}
	});
	
	/**
	 * Gets an array of the content {@link Processor} elements of this context.
	 */
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ElementContext.ContentProcessors")
	@ApiMember
	@ApiOverride
	@ApiExposed
	public Processor[] getContentProcessors() {
		// Base value is null; a caller gets a processor array only from a subclass that overrides
		// this.
		return null;
	}

	private Element element;

	/**
	 * DOM-linked Markdown element
	 */
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ElementContext.Element")
	@ApiMember
	@ApiOverride
	public final Element getElement() {
		return element;
	}
	
	/**
	 * Private and called only from the constructor, so the element stays the one the context was
	 * created with.
	 */
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ElementContext.Element")
	@ApiMember
	@ApiOverride
	private void setElement(Element value) {
		element = value;
	}

	/**
	 * Gets an array of the restore {@link Processor} elements of this context.
	 */
	@DocReference("P:Aspose.Html.Markdown.Compiler.StateContexts.ElementContext.RestoreProcessors")
	@ApiMember
	@ApiOverride
	@ApiExposed
	public Processor[] getRestoreProcessors() {
		// A new empty array on each call; a context that does not override this, such as
		// MarkdownContext, has no restore processors.
		return new Processor[0];
	}

	/**
	 * Initializes a new instance of the {@link ElementContext} class.
	 */
	@DocReference("M:Aspose.Html.Markdown.Compiler.StateContexts.ElementContext.#ctor(Element)")
	@ApiMember
	public ElementContext(Element element) {
		// No null check; a null element is stored and later returned by getElement as is.
		setElement(element);
	}
}
