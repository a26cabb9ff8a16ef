/*
 * Wraps another ElementVisitor and hands every call it overrides straight to that delegate. A
 * subclass can then override only the callbacks it wants to change and inherit forwarding for the
 * rest. The delegate is fixed at construction and holds the traversal state, base context,
 * measurer and renderer. The enter and exit calls reach it in exactly the order the caller makes
 * them.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.content.Dash2;

/**
 * Base class for {@link ElementVisitor} variants which use delegation. All
 * methods simply delegate to a contained {@link ElementVisitor}.
 */
public abstract class ForwardingVisitor extends ElementVisitor {
	/**
	 * The wrapped visitor. Every overridden callback and getter reads through to it, so this
	 * object keeps no traversal state of its own.
	 */
	private final ElementVisitor delegate;

	/**
	 * A null delegate fails here with a NullPointerException, because getBase is called on it
	 * first. The base handed to the superclass is the delegate's base at this moment; later reads
	 * go through the getBase override instead.
	 */
	public ForwardingVisitor(ElementVisitor delegate) {
		super(delegate.getBase());
		this.delegate = delegate;

	}

	/**
	 * Read from the delegate on each call rather than taken from the value given to the superclass
	 * constructor, so the wrapper and the wrapped visitor always report the same base context.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2 getBase() {
		return this.delegate.getBase();
	}

	/**
	 * Returns the delegate's measurer, so text measured through a wrapper uses the same metrics as
	 * the wrapped visitor.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.fonts2.TextMeasurer2 getProvider() {
		return this.delegate.getProvider();
	}
	
	/**
	 * The untyped enter and exit are forwarded unchanged. A subclass that overrides one of them
	 * should keep the pair balanced, so that the delegate still sees matching calls.
	 */
	@Override
	public void enter() {
		delegate.enter();
	}

	
	@Override
	public void exit() {
		delegate.exit();
		
	}

	/**
	 * Each typed enter/exit pair from here on passes the same item to the delegate's overload for
	 * that type. Java picks the overload from the static type of the argument, so a caller holding
	 * a more general reference reaches a different overload.
	 */
	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.regions.FoContainer item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.regions.FoContainer item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.areas.Region item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.areas.Region item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.PathSegment item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.PathSegment item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.ClipPath item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.ClipPath item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.FillOperation item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.FillOperation item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.areas.RegionItem item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.areas.RegionItem item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.StrokeOperation item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.StrokeOperation item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.TextBlock item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.TextBlock item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.ImageObject item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.ImageObject item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.tables.FontResource item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.tables.FontResource item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2 item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2 item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.tables.Annotation2 item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.tables.Annotation2 item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.tables.Shading2 item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.tables.Shading2 item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.tables.Pattern2 item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.tables.Pattern2 item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.tables.CellFormat item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.tables.CellFormat item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.tables.FormObject item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.tables.FormObject item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Transform item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.Transform item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.LineOperation item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.LineOperation item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Marker item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.Marker item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Bookmark item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.Bookmark item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.areas.RegionSet item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.areas.RegionSet item) {
		delegate.exit(item);

	}

	/**
	 * Forwarded like the typed callbacks, so whatever the delegate does for a default visit
	 * happens there and nowhere else.
	 */
	@Override
	public void visitDefault() {
		delegate.visitDefault();

	}

	/**
	 * Forwarded with no extra work, so the delegate alone completes anything it has buffered. A
	 * subclass that buffers its own data must deal with it before calling super.
	 */
	@Override
	public void finish() {
		delegate.finish();

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.FrameContainer item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.FrameContainer item) {
		delegate.exit(item);

	}

	/**
	 * Only enter is overridden for Comment2. An exit call with this type, if ElementVisitor
	 * declares one, runs ElementVisitor's own code and does not reach the delegate. The same holds
	 * for Stamp and TextRun below.
	 */
	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Comment2 item) {
		delegate.enter(item);

	}

	/**
	 * Forwarded directly; this wrapper holds no pending output of its own to flush first.
	 */
	@Override
	public void flushAll() {
		delegate.flushAll();		
	}
	
	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Widget item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.Widget item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Layer item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.Layer item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Group2 item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.Group2 item) {
		delegate.exit(item);

	}

	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.CellContainer item) {
		delegate.enter(item);

	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.content.CellContainer item) {
		delegate.exit(item);

	}

	
	/**
	 * Dash2 is the only item type imported by its simple name here; it forwards exactly like the
	 * others.
	 */
	@Override
	public void enter(Dash2 item) {
		delegate.enter(item);

	}

	
	@Override
	public void exit(Dash2 item) {
		delegate.exit(item);
	}


	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.content.Stamp item) {
		delegate.enter(item);
		
	}

	
	/**
	 * TextRun lives in this package, which is why it needs no import or qualified name.
	 */
	@Override
	public void enter(TextRun item) {
		delegate.enter(item);
		
	}

	
	@Override
	public void enter(com.belvovio.editor.internal.c.a.pd.internal.flow.FlowElement item) {
		delegate.enter(item);
		
	}

	@Override
	public void exit(com.belvovio.editor.internal.c.a.pd.internal.flow.FlowElement item) {
		delegate.exit(item);
	}
	
	/**
	 * Returns the delegate's renderer, so anything a subclass draws goes to the same output as the
	 * wrapped visitor.
	 */
	@Override
	public com.belvovio.editor.internal.c.a.pd.internal.rendering.Renderer getRenderer() {
		return delegate.getRenderer();
	}

}
