/*
 * Boolean options stored as a string-keyed dictionary, from which EventDispatcher reads capture
 * and afterNative when it builds listener entries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.collectionutils.DictionaryHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class EventOptions extends Dictionary2<String, Boolean> {
    /**
     * A missing key reads as false, so an empty options object gives both flags false.
     */
    public boolean getCapture() {
        return DictionaryHelper.getValueOrDefault(String.class, Boolean.class, Boolean.class, this, "capture", false).booleanValue();
    }

    public void setCapture(boolean value) {
        set_Item("capture", value);
    }

    public boolean getAfterNative() {
        return DictionaryHelper.getValueOrDefault(String.class, Boolean.class, Boolean.class, this, "afterNative", false).booleanValue();
    }

    public void setAfterNative(boolean value) {
        set_Item("afterNative", value);
    }
}
