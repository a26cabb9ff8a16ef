/*
 * Holds the data of one routed event: a name returned as its label, handled and fromRoot flags,
 * and a timestamp set by init. EventRoute sets the source node while dispatching, and stop and
 * cancel forward to the route held in handler.
 */
package com.belvovio.editor.internal.c.a.s.internal.events;

import com.belvovio.editor.internal.c.a.s.internal.events2.Labeled;
import com.belvovio.editor.internal.c.a.s.internal.events2.Token;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class RoutedEventArgs implements Labeled {
    private boolean handled;
    private boolean fromRoot;
    private Token source;
    private int level;
    private Token target;
    private long timestamp;
    private String eventName;
    private EventRoute handler;

    public final boolean isHandled() {
        return handled;
    }

    public final boolean isFromRoot() {
        return fromRoot;
    }

    final void setSource(Token obj) {
        source = obj;
    }

    public final int getLevel() {
        return level;
    }

    public final Token getTarget() {
        return target;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @Override
    public final String getLabel() {
        return eventName;
    }

    public final void init(String eventName, boolean handled, boolean fromRoot) {
        this.eventName = eventName;
        this.handled = handled;
        this.fromRoot = fromRoot;
        // The timestamp comes from DateTimeValue.now() at the time of the init call, so an args
        // object that is initialised again gets a fresh one.
        timestamp = HexParser.toInt64(Long.valueOf(DateTimeValue.now().getTicks()));
    }

    public final void cancel() {
        handler.cancel();
    }

    /**
     * Stopping makes EventRoute.invoke return false after the current receiver, ending the walk.
     */
    public final void stop() {
        handler.stop();
    }
}
