package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * This is a abstract class used for the delegate implementation of Method pointer of .NET
 * <p/>
 * subclass can override {@link #execute(Object)}using Anonymous or Embedded innerclass to implement this callback.
 *
 */
public abstract class WorkItemCallback extends DelegateBase {
    /**
     * This method is used to Execute the Method pointer of .NET
     * <p/>
     * abstract method that can be overridden by the inherited class.
     *
     * @param param Execute method essentially takes one parameter.
     */
    public abstract void execute(Object param);

}
