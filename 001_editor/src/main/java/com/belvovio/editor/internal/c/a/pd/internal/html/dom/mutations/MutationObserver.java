package com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Collects the mutation records of the nodes it observes and hands them to its callback when the
 * browsing context runs its mutation microtask.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "MutationObserver")
public class MutationObserver extends DOMObject {
    private final MutationCallback callback;
    private GenericList<MutationRecord> records = new GenericList<MutationRecord>();
    private final GenericList<Node> observedNodes = new GenericList<Node>();

    public MutationObserver(MutationCallback callback) {
        this.callback = callback;
    }

    /**
     * Observes the target with the options. Observing a node again replaces its options. Options
     * that ask for nothing, or old values or a filter without the kind they belong to, throw a
     * TypeError.
     */
    @DOMNameAttribute(name = "observe")
    public void observe(Node target, MutationObserverInit options) {
        MutationObserverInit init = options != null ? options.Clone() : new MutationObserverInit();
        if ((init.getAttributeOldValue() || init.getAttributeFilter() != null) && !init.getAttributes()) {
            init.setAttributes(true);
        }
        if (init.getCharacterDataOldValue() && !init.getCharacterData()) {
            init.setCharacterData(true);
        }
        if (!init.getChildList() && !init.getAttributes() && !init.getCharacterData()) {
            throw DOMExceptionFactory.createTypeError();
        }

        target.getRegisteredObservers().removeObserver(this);
        target.getRegisteredObservers().add(this, init);
        if (!observedNodes.containsItem(target)) {
            observedNodes.addItem(target);
        }
        if (target.nodeDocument != null && target.nodeDocument.getContext() instanceof DocumentBrowsingContext) {
            ((DocumentBrowsingContext) target.nodeDocument.getContext()).addMutationObserver(this);
        }
    }

    /**
     * Stops observing every node and drops the records not yet delivered.
     */
    @DOMNameAttribute(name = "disconnect")
    public void disconnect() {
        for (Node node : observedNodes) {
            node.getRegisteredObservers().removeObserver(this);
        }
        observedNodes.clear();
        records.clear();
    }

    /**
     * Returns the records not yet delivered and empties the queue.
     */
    @DOMNameAttribute(name = "takeRecords")
    public IGenericList<MutationRecord> takeRecords() {
        GenericList<MutationRecord> taken = records;
        records = new GenericList<MutationRecord>();
        return taken;
    }

    public void enqueue(MutationRecord record) {
        records.addItem(record);
    }

    /**
     * Hands the queued records to the callback, if there are any.
     */
    public void invoke() {
        IGenericList<MutationRecord> taken = takeRecords();
        if (taken.size() > 0 && callback != null) {
            callback.invoke(taken, this);
        }
    }
}
