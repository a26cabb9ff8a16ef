/*
 * Gives nodes a change-notification hook. changeHandler is created while changeListeners is
 * initialised, and each invoke on it forwards the source node to every non-null listener in the
 * registry. Subclasses also supply primary and secondary layout points.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncDelegate2;

abstract class ChangeNotifyingNode {
    /**
     * Handles changes to this node and propagates to all attached change listeners.
     */
    AsyncDelegate2<ChangeNotifyingNode> changeHandler;

    public abstract PointF3 getPrimaryLayout();

    public abstract PointF3 getSecondaryLayout();

    /**
     * The anonymous registry's initializer assigns the outer changeHandler. The handler therefore
     * exists once this class's field initialisation ends, before any subclass constructor body
     * runs.
     */
    final DelegateRegistry<AsyncDelegate2<ChangeNotifyingNode>> changeListeners = new DelegateRegistry<AsyncDelegate2<ChangeNotifyingNode>>() {
        {
            changeHandler = new AsyncDelegate2() {
                /**
                 * Notifies that a change has taken place.
                 */
                public void notifyChanged(ChangeNotifyingNode source) {
                    for (AsyncDelegate2 listener : changeListeners.getDelegates()) {
                        if (listener != null) {
                            listener.invoke(source);
                        }
                    }
                }

                @Override
                public void invoke(Object p0) {
                    notifyChanged((ChangeNotifyingNode) p0);
                }
            };
        }
    };
}
