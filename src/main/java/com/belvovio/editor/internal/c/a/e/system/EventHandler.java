package com.belvovio.editor.internal.c.a.e.system;

/**
 * The EventHandler class
 *
 */
public abstract class EventHandler<T extends EventArgs> extends MulticastDelegate {

    /**
     * Invoke
     *
     * @param sender Sender
     * @param param  Param
     */
    public abstract void invoke(Object sender, T param);
}
