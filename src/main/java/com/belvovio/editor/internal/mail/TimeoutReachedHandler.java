package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

/**
 Represents the method that handles events raised by an object when timeout is reached.
*/
public abstract class TimeoutReachedHandler extends MulticastDelegate
{
    /**
     Represents the method that handles events raised by an object when timeout is reached.
     
     @param sender Object that raised the event.
     @param e The event data.
    */
    public abstract void onTimeoutReached(Object sender, EventArgs e);
}
