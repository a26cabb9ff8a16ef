/*
 * Context wrapper that counts advance calls and reports each new count through the environment's
 * event broadcaster.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render8;

import com.belvovio.editor.internal.c.a.pd.internal.environment.RenderingEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.DelegatingContext;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.RenderEventDispatcher;

public class Counter2 extends DelegatingContext {

    private int count;
    private RenderingEnvironment owner;

    public Counter2(RenderContext2 delegate, RenderingEnvironment owner) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void advance() {
        // Forwards first, then counts and reports, so the first call reports 1 after the delegate
        // has already advanced.
        super.advance();
        count++;

        RenderEventDispatcher.from(owner.getEventBroadcaster()).handleIndex(this, count);
    }
}
