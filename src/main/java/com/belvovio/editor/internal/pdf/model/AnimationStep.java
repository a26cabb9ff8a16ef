/*
 * Mutable record of an order number, a delay and a LayoutHolder, exposed through plain accessors
 * that neither validate nor copy.
 */
package com.belvovio.editor.internal.pdf.model;

public final class AnimationStep extends ObjectBase {
    /**
     * order and delay default to 0, and no range is enforced, so negatives are kept.
     */
    private int order;
    private int delay;
    private LayoutHolder holder;

    public int getOrder() {
        return order;
    }

    public void setOrder(int value) {
        order = value;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int value) {
        delay = value;
    }

    public LayoutHolder getHolder() {
        return holder;
    }

    public void setHolder(LayoutHolder value) {
        holder = value;
    }
}
