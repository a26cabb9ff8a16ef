/*
 * Keeps the event listeners and inline event-handler objects for one event target. Listeners are
 * stored in one list per event name. addListener and removeListener turn EventOptions into a
 * ListenerEntry and pass it to addEntry and removeEntry, which keep each list free of duplicates
 * and keep after-native entries at the end. getEvent lazily creates one EventHandlerAttribute per
 * event name, and setting that handler's value adds, replaces or removes its single entry in the
 * target's dispatcher. The name set starts empty, so getEvent returns null and isEventName returns
 * false until setEventNameSet is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.collectionutils.EmptyCollections;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.dom.listeners.StringEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.dom.listeners.TargetEventListener;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.StringComparer;

import java.util.Iterator;

public class EventDispatcher implements Disposable {
    private static final IReadOnlyList<ListenerEntry> emptyListeners = EmptyCollections.empty(ListenerEntry.class);
    private final EventTarget target;
    private EventNameSet eventNameSet = EventNameSet.EMPTY;
    private Dictionary2<String, EventHandler> eventHandlers = new Dictionary2<>(StringComparer.getOrdinal());
    private Dictionary2<String, GenericList<ListenerEntry>> listeners = new Dictionary2<>(StringComparer.getOrdinal());

    public EventDispatcher(EventTarget target) {
        this.target = target;
    }

    public void setEventNameSet(EventNameSet value) {
        eventNameSet = value;
    }

    /**
     * Returns null when the name is not an event attribute of the current set. Otherwise it drops
     * the first two characters, lower-cases the rest and reuses or creates the handler under that
     * key, so repeated calls with "onclick" return the same handler for "click".
     */
    public EventHandler getEvent(String name) {
        if (eventNameSet.isEventAttribute(name)) {
            String key = StringUtil.toLowerCase(StringUtil.substring(name, 2));

            if (eventHandlers.containsKey(key)) {
                return eventHandlers.get_Item(key);
            }

            EventHandlerAttribute eventHandler = new EventHandlerAttribute(target, key);
            eventHandlers.addItem(key, eventHandler);
            return eventHandler;
        }

        return null;
    }

    public void addListener(String name, IEventListener listener, EventOptions options) {
        addEntry(new ListenerEntry(name, listener, options.getCapture(), options.getAfterNative()));
    }

    public void removeListener(String name, IEventListener listener, EventOptions options) {
        removeEntry(new ListenerEntry(name, listener, options.getCapture(), options.getAfterNative()));
    }

    /**
     * Returns the stored list for the exact name, or the shared empty list. A list stays in the
     * map even after all its entries are removed.
     */
    public IReadOnlyList<ListenerEntry> getListeners(String name) {
        return listeners.containsKey(name) ? listeners.get_Item(name) : emptyListeners;
    }

    public boolean isEventName(String name) {
        return eventNameSet.isEventAttribute(name);
    }

    private void addEntry(ListenerEntry entry) {
        // Entries without a listener are dropped silently, so null listeners never reach a list.
        if (entry.getListener() == null) {
            return;
        }

        if (!listeners.containsKey(entry.getName())) {
            listeners.addItem(entry.getName(), new GenericList());
        }

        GenericList<ListenerEntry> entries = listeners.get_Item(entry.getName());

        // An entry equal to an existing one (same name, listener and capture flag) is not added
        // again, even if its afterNative flag differs.
        boolean found = false;
        Iterator it = entries.iterator();

        try {
            while (it.hasNext()) {
                ListenerEntry existingEntry = (ListenerEntry) it.next();

                if (existingEntry.isSameEntry(entry)) {
                    found = true;
                    break;
                }
            }
        } finally {
            // The iterator is disposed only when it implements Disposable, even if the loop exits
            // early through break or an exception.
            if (TypeHelper.isInstance(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }

        if (!found) {
            if (entry.isAfterNative()) {
                entries.addItem(entry);
            } else {
                // Insert before the trailing listeners that run after native handling
                int index = entries.size() - 1;

                // For [A, B, X, Y] where only X and Y are after-native, index walks from 3 down to
                // 1 and the new entry goes in at 2, giving [A, B, new, X, Y]. With no after-native
                // entries it is appended, and with only such entries it goes first.
                while ((index >= 0) && entries.get_Item(index).isAfterNative()) {
                    --index;
                }

                entries.insertItem(index + 1, entry);
            }
        }
    }

    private void removeEntry(ListenerEntry entry) {
        if (!listeners.containsKey(entry.getName())) {
            return;
        }

        GenericList<ListenerEntry> entries = listeners.get_Item(entry.getName());

        // Repeats until removeItem reports nothing removed, clearing every entry equal to the
        // given one. Equality ignores afterNative, so removal matches whatever that flag was when
        // the listener was added.
        while (entries.removeItem(entry)) {
        }
    }

    @Override
    public void dispose() {
        // Drops every listener and cached handler but keeps the current name set.
        eventHandlers.clear();
        listeners.clear();
    }

    private static class EventHandlerAttribute extends EventHandler {
        private final EventTarget target;
        private ListenerEntry entry;

        public EventHandlerAttribute(EventTarget target, String name) {
            super(name);
            this.target = target;
        }

        @Override
        public void setValue(String value) {
            // Null unregisters the handler's entry. Any other value builds a listener bound to the
            // browsing context of the target's document, which requires the target to be a Node.
            if (value == null) {
                removeListener();
            } else {
                setListener(new StringEventListener(((Node) target).nodeDocument.getBrowsingContext(), target, value));
            }
        }

        @Override
        public void setValue(CssValue value) {
            if (value == null) {
                removeListener();
            } else {
                setListener(new TargetEventListener(((Node) target).nodeDocument.getBrowsingContext(), target, value));
            }
        }

        private void removeListener() {
            target.EventMap.removeEntry(entry);
            entry = null;
        }

        /**
         * The first value adds a new entry. Later values replace the listener inside the existing
         * entry, so the handler keeps its place in the list instead of moving to the end.
         */
        private void setListener(IEventListener listener) {
            if (entry == null) {
                entry = new ListenerEntry(getName(), listener);
                target.EventMap.addEntry(entry);
            } else {
                entry.setListener(listener);
            }
        }
    }

    /**
     * One registration: a name, a listener and flags, of which only the listener and removed can
     * change after construction.
     */
    public static class ListenerEntry {
        private String name;
        private IEventListener listener;
        private boolean capture;
        private boolean afterNative;
        private boolean once;
        private boolean passive;
        private boolean removed;

        public ListenerEntry(String name, IEventListener listener) {
            this(name, listener, false, false);
        }

        public ListenerEntry(String name, IEventListener listener, boolean capture, boolean afterNative) {
            this(name, listener, capture, afterNative, false, false, false);
        }

        public ListenerEntry(String name, IEventListener listener, boolean capture, boolean afterNative, boolean once, boolean passive, boolean removed) {
            setName(name);
            setListener(listener);
            setCapture(capture);
            setAfterNative(afterNative);
            setOnce(once);
            setPassive(passive);
            setRemoved(removed);
        }

        public String getName() {
            return name;
        }

        private void setName(String value) {
            name = value;
        }

        public IEventListener getListener() {
            return listener;
        }

        public void setListener(IEventListener value) {
            listener = value;
        }

        public boolean isCapture() {
            return capture;
        }

        private void setCapture(boolean value) {
            capture = value;
        }

        public boolean isAfterNative() {
            return afterNative;
        }

        private void setAfterNative(boolean value) {
            afterNative = value;
        }

        public boolean isOnce() {
            return once;
        }

        private void setOnce(boolean value) {
            once = value;
        }

        public boolean isPassive() {
            return passive;
        }

        private void setPassive(boolean value) {
            passive = value;
        }

        public boolean isRemoved() {
            return removed;
        }

        public void setRemoved(boolean value) {
            removed = value;
        }

        @Override
        public boolean equals(Object otherObject) {
            // Delegates to isSameEntry, which compares name, listener and capture only, so
            // afterNative, once, passive and removed play no part in equality.
            return isSameEntry(TypeHelper.tryCast(otherObject, ListenerEntry.class));
        }

        private boolean isSameEntry(ListenerEntry other) {
            if (RuntimeTypes.referenceEquals(null, other)) {
                return false;
            }

            if (RuntimeTypes.referenceEquals(this, other)) {
                return true;
            }

            return StringUtil.areEqual(this.getName(), other.getName()) && this.getListener().equals(other.getListener()) && BooleanHelper.areEqual(this.isCapture(), other.isCapture());
        }
    }
}
