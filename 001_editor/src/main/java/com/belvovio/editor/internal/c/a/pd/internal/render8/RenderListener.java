/*
 * Callbacks that receive the context when it begins and when it ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render8;

public interface RenderListener {

    void begin(RenderContext2 context2);

    void end(RenderContext2 context2);
}
