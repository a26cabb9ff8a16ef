package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fans one event out to every added handler.
 */
public class ValidationEventSet extends MulticastDelegate
{
    protected final List<ValidationEventSet> handlers;

    public ValidationEventSet(){
        handlers=new ArrayList<ValidationEventSet>();
    }

    /**
     * Handlers are kept in the order they are added. Adding the same handler twice makes it run
     * twice.
     */
    public final void addHandler(ValidationEventSet handler) {
        handlers.add(handler);
    }

    public boolean hasHandlers() {
        return handlers.size() > 0;
    }

    /**
     * Calls each handler in insertion order. With no handlers, the call does nothing.
     */
    public void invoke(
            Object arg0,
            ValidationEventArgs arg1)  {
        Iterator iterator = this.handlers.iterator();
        while (iterator.hasNext()) {
            ValidationEventSet hnd = (ValidationEventSet) iterator.next();
                hnd.invoke(arg0, arg1);
        }
        }


}
