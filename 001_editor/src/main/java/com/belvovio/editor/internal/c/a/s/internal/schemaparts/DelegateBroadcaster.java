/*
 * Forwards each dispatched event, with its sender, to every delegate in the inherited delegates
 * collection in iteration order, and keeps the DelegateOwner it was built with.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

class DelegateBroadcaster extends MetricsBase {


    final DelegateOwner owner;

    DelegateBroadcaster(DelegateOwner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public String getDelegateId() {
        return "com.belvovio.editor.internal.c.a.s.internal.rm.l6";
    }

    @Override
    public void dispatch(Object sender, EventData e) {
        for (MetricsBase delegate : delegates) {
            delegate.dispatch(sender, e);
        }
    }
}
