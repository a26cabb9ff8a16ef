package com.belvovio.editor.internal.c.a.e.system;

/**
 * The Action class
 *
 */
public abstract class Action<T> extends MulticastDelegate {

    /**
     * Invoke
     *
     * @param param Param
     */
    public abstract void invoke(T param);
}
