/*
 * Tracks nested revision scopes. Each enter pushes its type onto a stack and each exit pops one.
 * Types 6, 7 and 10 switch flag A, and types 8, 9 and 11 switch flag B; isInside reports whether
 * either flag is set. For each enter there should be a matching exit, because exit pops the stack
 * whatever type it is given.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;

final class RevisionState {
    private boolean insideTypeA;
    private boolean insideTypeB;
    private ObjectStack<Integer> depthStack;

    RevisionState() {
        this.depthStack = new ObjectStack<Integer>();
    }

    final void enter(final int type) {
        this.depthStack.push(type);
        this.updateState(type, true);
    }

    final void exit(final int type) {
        this.currentType();
        this.depthStack.pop();
        this.updateState(type, false);
    }

    /**
     * A flag changes only when it differs from the requested state. For example, enter(8) sets B,
     * so isInside becomes true, and exit(8) clears it again. Types outside both sets change
     * neither flag.
     */
    private void updateState(final int type, final boolean enter) {
        if (enter != this.insideTypeA && isStartType(type)) {
            this.insideTypeA = enter;
            return;
        }
        if (enter != this.insideTypeB && isEndType(type)) {
            this.insideTypeB = enter;
        }
    }

    private static boolean isStartType(final int type) {
        return type == 6 || type == 10 || type == 7;
    }

    private static boolean isEndType(final int type) {
        return type == 8 || type == 11 || type == 9;
    }

    /**
     * Reads the type on top of the stack without removing it.
     */
    final int currentType() {
        return this.depthStack.peek();
    }

    final boolean isInside() {
        return this.insideTypeA || this.insideTypeB;
    }

    final boolean isInsideTypeA() {
        return this.insideTypeA;
    }

    final boolean isInsideTypeB() {
        return this.insideTypeB;
    }
}
