/*
 * Turns visited content into calls on a PageComposer: visiting and leaving a page handler opens
 * and closes a page, and shapes, nodes, runs, glyphs and breaks go to the composer's current page
 * at the time of each call. The constructor builds a Tracker from the context document's tracker
 * source and a fresh ContentState, then visits that state. prepare and finish only delegate to the
 * composer.
 */
package com.belvovio.editor.internal.support.internal;

public abstract class AbstractContentVisitor extends ContentVisitor {
    private PageContext context;
    private Tracker tracker;
    private PageComposer writer;
    private ContentState state;

    protected AbstractContentVisitor(PageContext context, PageComposer writer) {
        this.context = context;
        this.writer = writer;
        this.tracker = new Tracker(context.getDocument().getTrackerSource());
        this.state = new ContentState();
        this.visit((state));
    }

    public final void prepare() throws Exception {
        this.writer.prepare();
    }

    public final void finish() throws Exception {
        this.writer.finish();
    }

    public final void accept(ShapeElement2 element) throws Exception {
        // The hook runs on every accept, before the element visits the style slots.
        this.beforeAccept();
        element.visit(this.getStyleSlots());
    }

    /**
     * No-op by default; subclasses override it to act before each element is accepted.
     */
    protected void beforeAccept() {
    }

    @Override
    public final void visit(RtfElementHandler handler) throws Exception {
        this.writer.layoutPage(handler);
    }

    @Override
    public final void leave(RtfElementHandler handler) throws Exception {
        // The handler argument is unused; this closes whatever page the composer has open.
        this.writer.closePage();
    }

    @Override
    public final void visit(ShapeResult shape) throws Exception {
        this.writer.getCurrentPage().beginShape(shape);
    }

    @Override
    public final void leave(ShapeResult shape) throws Exception {
        this.writer.getCurrentPage().endShape(shape);
    }

    @Override
    public final void visit(ShapeNode node) throws Exception {
        this.writer.getCurrentPage().addNode(node);
    }

    @Override
    public final void visit(RunFactory2 run) throws Exception {
        // Hidden runs are dropped here and never reach the page.
        if (run.isHidden()) {
            return;
        }
        this.writer.getCurrentPage().addRun(run);
    }

    /**
     * Unlike the other visit methods this one is not final, so subclasses may replace glyph
     * handling.
     */
    @Override
    public void visit(GlyphBox glyph) throws Exception {
        GlyphBox resolved;
        // A null result means the glyph is not emitted.
        if ((resolved = ArgumentValidator.resolve(glyph, this.getStyleSlots(), this.tracker, this.state.getFlags())) != null) {
            this.writer.getCurrentPage().addGlyph(resolved);
        }
    }

    @Override
    public final void visit(ContentBreak brk) throws Exception {
        this.writer.getCurrentPage().addBreak(brk);
    }

    final PageContext getContext() {
        return this.context;
    }

    final Tracker getTracker() {
        return this.tracker;
    }

    protected final PageComposer getWriter() {
        return this.writer;
    }

    protected final ContentState getState() {
        return this.state;
    }
}
