/*
 * A base for element handlers. Its hook methods do nothing, or return null or false, unless a
 * subclass overrides them. The rest reach the document, writer and innermost scope through the
 * shared import context.
 */
package com.belvovio.editor.internal.layout4;

abstract class ElementHandler {

	protected ElementHandler( RtfImportContext context ) {
		this.context = context;
	}

	void visitElement( TextToken token )
			throws Exception {
	}

	void onEnterNode()
			throws Exception {
	}

	void onEnd() {
	}

	final void applyElementName( TextToken token )
			throws Exception {
		// The token is flagged even when its name is not applied.
		token.setFlag( true );

		// A null current group counts as not ignored, so the name is applied outside any group.
		if ( this.context.getCurrentGroup() == null || !this.context.getCurrentGroup().isIgnored() ) {
			this.context.setElementName( token.getName() );
		}
	}

	void onComplete()
			throws Exception {
	}

	void onElementClose( TextToken token )
			throws Exception {
	}

	void onElementOpen( TextToken token )
			throws Exception {
	}

	/**
	 * Returns null by default, meaning this handler offers no child handler.
	 */
	ElementHandler getChildHandler( TypedName name )
			throws Exception {
		return null;
	}

	protected RtfImportContext context;

	private boolean flagged;

	protected final TypedName getOptions() {
		return this.getRootContext().getType5();
	}

	final Document getDocument() {
		return this.context.getDocument();
	}

	final DocumentWriter getStyleContext() {
		return this.context.getWriter();
	}

	final RtfParseState getRootContext() {
		// Takes the scope on top of the context's scope stack; getOptions reads its value through
		// this.
		return this.context.getScopeStack().peekScope();
	}

	boolean isInline() {
		return false;
	}

	final boolean isFlagged() {
		return this.flagged;
	}

	final void setFlagged( boolean value ) {
		this.flagged = true;
	}

}
