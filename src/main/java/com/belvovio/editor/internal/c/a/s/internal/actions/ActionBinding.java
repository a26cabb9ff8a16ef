/*
 * Pairs an action with a rectangle that the binding owns and that is filled from the caller's
 * rectangle when the binding is built.
 */
package com.belvovio.editor.internal.c.a.s.internal.actions;

public class ActionBinding {

    private Action action;
    private com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 store = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();

    public ActionBinding(Action action, com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 rect) {
        this.action = action;
        // Copies into the binding's own store object, so rect must not be null, and getStore hands
        // out that internal object rather than a copy.
        rect.copyTo(this.store);
    }

    public final Action getAction() {
        return action;
    }

    public final com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 getStore() {
        return store;
    }
}
