/*
 * A LayoutListener whose five callbacks all do nothing. It can be passed wherever a listener is
 * required but no reaction to layout events or values is wanted.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tree;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5if;

public class NoOpHandler implements LayoutListener {
    @Override
    public void onStartEvent(Object layoutContext, String status, String name) {
    }

    @Override
    public void onEndEvent(Object layoutContext, String status, String name) {
    }

    @Override
    public void onStartValue(Object layoutContext, String value, l5if ex) {
    }

    @Override
    public void onEndValue(Object layoutContext, String value, l5if ex) {
    }

    @Override
    public void onUpdateValue(Object layoutContext, String value, l5if ex) {
    }
}
