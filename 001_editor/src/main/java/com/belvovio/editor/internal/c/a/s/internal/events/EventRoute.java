/*
 * Dispatches one event along the ancestor chain of a target node. The constructor collects the
 * target and each ancestor that passes hasFilteredNode into chain, target first. isDispatchable
 * then walks that chain root-to-target, target-to-root, or both, depending on direction. Each walk
 * hands the event to the receivers each node returns, and a stop() between receivers ends
 * dispatch, which isDispatchable reports as false.
 */
package com.belvovio.editor.internal.c.a.s.internal.events;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.events2.Receiver;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class EventRoute {
    private final List<XmlNode2> chain;
    private final XmlNode2 target;
    private final RoutedEventArgs eventType;
    private final int direction;
    private boolean stopped;
    private boolean cancelled;

    public EventRoute(XmlNode2 node, RoutedEventArgs arg, int i) {
        if (node == null) {
            throw new ArgumentNullException("target");
        } else if (arg == null) {
            throw new ArgumentNullException("event");
        } else {
            chain = new List<>();
            target = node;
            eventType = arg;
            direction = i;
            buildRoute();
        }
    }

    public final void stop() {
        stopped = true;
    }

    public final void cancel() {
        cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean isDispatchable() {
        // Direction 1 runs only walk(1), 0 only walk(0), and 2 runs walk(1) then walk(0); a
        // stopped walk(1) short-circuits so walk(0) never starts, and any other direction runs no
        // walk and returns true.
        return ((direction == 2 || direction == 1) && !walk(1))
                || ((direction == 2 || direction == 0) && !walk(0)) ? false : true;
    }

    private boolean walk(int i) {
        // walk(1) reverses a copy so chain itself stays target-first for walk(0).
        List arrayList = i == 1 ? new List<>(chain) : chain;
        if (i == 1) {
            arrayList.reverse();
        }
        Iterator iterator = arrayList.iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode2 Obj = (XmlNode2) iterator.next();
                IGenericCollection arrayList2 = Obj.getFilteredNodes(eventType, i);
                if (arrayList2.size() > 0) {
                    // The node becomes the event source only when it has receivers, so nodes
                    // without any leave the previous source in place.
                    eventType.setSource(Obj);
                }
                Iterator iterator2 = arrayList2.iterator();
                try {
                    while (iterator2.hasNext()) {
                        if (!invoke((Receiver) iterator2.next())) {
                            return false;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator2, IDisposable.class)) {
                        ((IDisposable) iterator2).dispose();
                    }
                }
            }
            return true;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final boolean invoke(Receiver receiver) {
        receiver.accept(eventType);
        // stopped is read after each receiver, so a stop() issued inside accept ends the walk at
        // once.
        return !stopped;
    }

    private void buildRoute() {
        addHandler(target);
        for (XmlNode2 Obj = target.getParentNode(); Obj != null; Obj = Obj.getParentNode()) {
            addHandler(Obj);
        }
    }

    private void addHandler(XmlNode2 Obj) {
        if (Obj.hasFilteredNode(eventType)) {
            chain.addItem(Obj);
        }
    }
}
