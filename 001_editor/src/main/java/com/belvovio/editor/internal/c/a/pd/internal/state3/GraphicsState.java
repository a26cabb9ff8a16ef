/*
 * Holds the paints for stroke, fill, text, shadow and clip, plus a renderer and a listener, as
 * plain get/set slots with no checks. Every constructor hands the new state to a renderer through
 * attachTo, which only calls renderer.bindState. findAncestor is a standalone helper that walks an
 * element tree upward.
 */
package com.belvovio.editor.internal.c.a.pd.internal.state3;

public class GraphicsState implements GraphicsStateSource {

    private Alignment strokePaint;
    private Alignment fillPaint;
    private Alignment textPaint;
    private Alignment shadowPaint;
    private Alignment clipPaint;
    private Renderer renderer;
    private Listener listener;

    /**
     * Uses Renderer.DEFAULT_RENDERER, so a state built with no arguments is still bound to a
     * renderer.
     */
    public GraphicsState() {
        this(Renderer.DEFAULT_RENDERER);
    }

    public GraphicsState(Renderer renderer) {
        attachTo(renderer);
    }

    /**
     * The listener is assigned after attachTo, so bindState runs while getListener still returns
     * null.
     */
    public GraphicsState(Renderer renderer, Listener listener) {
        attachTo(renderer);
        this.listener = listener;
    }

    /**
     * Checks node itself first, then each parent, and returns the nearest one that is an Ancestor;
     * returns null when none matches or node is null.
     */
    public static Ancestor findAncestor(com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode node) {
        for (com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode current = node;
             current != null; current = current.getParent() ) {
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(current, Ancestor.class)) {
                return (Ancestor) current;
            }
        }

        return null;
    }

    @Override
    public Listener getListener() {
        return listener;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Alignment getStrokePaint() {
        return strokePaint;
    }

    @Override
    public void setStrokePaint(Alignment strokePaint) {
        this.strokePaint = strokePaint;
    }

    @Override
    public Alignment getFillPaint() {
        return fillPaint;
    }

    @Override
    public void setFillPaint(Alignment fillPaint) {
        this.fillPaint = fillPaint;
    }

    @Override
    public Alignment getTextPaint() {
        return textPaint;
    }

    @Override
    public void setTextPaint(Alignment paint) {
        this.textPaint = paint;
    }

    @Override
    public Alignment getShadowPaint() {
        return shadowPaint;
    }

    @Override
    public void setShadowPaint(Alignment paint) {
        this.shadowPaint = paint;
    }

    @Override
    public Alignment getClipPaint() {
        return clipPaint;
    }

    @Override
    public void setClipPaint(Alignment paint) {
        this.clipPaint = paint;
    }

    @Override
    public Renderer getRenderer() {
        return renderer;
    }

    @Override
    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    /**
     * This method does not assign the renderer field; that field changes only through setRenderer.
     */
    @Override
    public void attachTo(Renderer renderer) {
        renderer.bindState(this);
    }
}
