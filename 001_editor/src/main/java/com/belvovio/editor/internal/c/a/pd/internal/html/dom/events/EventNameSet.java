/*
 * Fixed sets of event names for the empty, window, element and attribute cases, each a shared
 * singleton wrapping a name array. isEventAttribute decides whether an attribute name denotes an
 * event handler, and the set is also exposed as a read-only list of its names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.StringEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class EventNameSet implements IReadOnlyList<String> {
    public static final EventNameSet EMPTY = new EmptyEventNameSet();
    public static final EventNameSet WINDOW = new WindowEventNameSet();
    public static final EventNameSet ELEMENT = new ElementEventNameSet();
    public static final EventNameSet ATTRIBUTE = new AttributeEventNameSet();
    private String[] eventNames;

    protected EventNameSet(String[] eventNames) {
        this.eventNames = eventNames;
    }

    /**
     * Names shorter than three characters are rejected before any indexing, so charAt never reads
     * past the end.
     */
    public boolean isEventAttribute(String attributeName) {
        if (attributeName.length() < 3) {
            return false;
        }

        if (attributeName.charAt(0) != 'o' && attributeName.charAt(1) != 'n') {
            return false;
        }

        // The first two characters are dropped and the rest must match an array entry exactly
        // through indexOf, so "onload" looks up "load".
        return containsName(StringUtil.substring(attributeName, 2));
    }

    public boolean containsName(String eventName) {
        return Array2.indexOf(eventNames, eventName) != -1;
    }

    @Override
    public String get_Item(int index) {
        return eventNames[index];
    }

    @Override
    public Enumerator<String> iterator() {
        return new StringEnumerator(Array2.wrap((Object) eventNames));
    }

    private static class AttributeEventNameSet extends EventNameSet {
        public AttributeEventNameSet() {
            super(DomConstants.EventNames.ATTRIBUTE_EVENTS);
        }
    }

    private static class ElementEventNameSet extends EventNameSet {
        public ElementEventNameSet() {
            super(DomConstants.EventNames.ELEMENT_EVENTS);
        }
    }

    private static class WindowEventNameSet extends EventNameSet {
        public WindowEventNameSet() {
            super(DomConstants.EventNames.WINDOW_EVENTS);
        }
    }

    /**
     * Wraps an empty array, so every lookup fails. EventDispatcher uses it as its default until a
     * real set is assigned.
     */
    private static class EmptyEventNameSet extends EventNameSet {
        public EmptyEventNameSet() {
            super(new String[0]);
        }
    }
}
