/*
 * Passes node insert and remove notifications to a singly linked list of registered callbacks, in
 * the order they were added, and then to an optional default callback. The four public entry
 * points turn each event into a state code from 0 to 3, and invokeCallback maps that code back to
 * the matching callback method. add appends at the tail, remove unlinks the first matching entry,
 * and isEmpty reports whether any listener is set.
 */
package com.belvovio.editor.internal.layout4;

final class NodeChangingDispatcher {
    private CallbackEntry head;
    private INodeChangingCallback defaultCallback;

    final void nodeInserting(NodeChangingArgs args) throws Exception {
        dispatch(0, args);
    }

    final void nodeInserted(NodeChangingArgs args) throws Exception {
        dispatch(1, args);
    }

    final void nodeRemoving(NodeChangingArgs args) throws Exception {
        dispatch(2, args);
    }

    final void nodeRemoved(NodeChangingArgs args) throws Exception {
        dispatch(3, args);
    }

    /**
     * Listed callbacks run first, in list order; the default callback runs last, after the whole
     * list.
     */
    private void dispatch(int nodeState, NodeChangingArgs args) throws Exception {
        CallbackEntry next;
        // The next entry is taken before the call so a callback may unregister itself.
        for (CallbackEntry entry = this.head; entry != null; entry = next) {
            next = entry.getNext();
            invokeCallback(entry.getCallback(), nodeState, args);
        }
        if (this.defaultCallback != null) {
            invokeCallback(this.defaultCallback, nodeState, args);
        }
    }

    private static void invokeCallback(INodeChangingCallback callback, int nodeState, NodeChangingArgs args) throws Exception {
        switch (nodeState) {
            case 0:
                callback.nodeInserting(args);
                break;
            case 1:
                callback.nodeInserted(args);
                break;
            case 2:
                callback.nodeRemoving(args);
                break;
            case 3:
                callback.nodeRemoved(args);
                break;
            default:
                // Only reached with a state code outside 0–3, which none of the four entry points
                // pass.
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: nodeState");
        }
    }

    /**
     * Walks to the tail on each call, so adding costs time in proportion to the list length. The
     * same callback may be added twice; it is then called twice per event, and each remove call
     * takes out one entry.
     */
    final void add(INodeChangingCallback callback) {
        CallbackEntry newEntry = new CallbackEntry(callback);
        if (this.head == null) {
            this.head = newEntry;
        } else {
            for (CallbackEntry entry = this.head; entry != null; entry = entry.getNext()) {
                if (entry.getNext() == null) {
                    entry.setNext(newEntry);
                    break;
                }
            }
        }
    }

    final boolean remove(INodeChangingCallback callback) {
        CallbackEntry previousEntry = null;
        for (CallbackEntry entry = this.head; entry != null; entry = entry.getNext()) {
            // Only the first match is unlinked. When it is the head, the head moves to the
            // following entry; otherwise the previous entry is linked past it.
            if (com.belvovio.editor.internal.support.internal.MapUtil.areEqual(entry.getCallback(), callback)) {
                if (entry == this.head) {
                    this.head = entry.getNext();
                } else {
                    previousEntry.setNext(entry.getNext());
                }
                // Detaches the removed entry. A dispatch loop that is running has already saved
                // its own next reference, so a callback that removes itself does not stop the
                // remaining callbacks.
                entry.setNext(null);
                return true;
            }
            previousEntry = entry;
        }
        return false;
    }

    final INodeChangingCallback getDefaultCallback() {
        return this.defaultCallback;
    }

    final void setDefaultCallback(INodeChangingCallback value) {
        this.defaultCallback = value;
    }

    final boolean isEmpty() {
        return this.head == null && this.defaultCallback == null;
    }

    /**
     * One link in the callback list. The callback is fixed when the entry is built, and only the
     * next link changes.
     */
    static final class CallbackEntry {
        private CallbackEntry next;
        private INodeChangingCallback callback;

        CallbackEntry(INodeChangingCallback callback) {
            this.callback = callback;
        }

        final INodeChangingCallback getCallback() {
            return this.callback;
        }

        final CallbackEntry getNext() {
            return this.next;
        }

        final void setNext(CallbackEntry value) {
            this.next = value;
        }
    }
}
