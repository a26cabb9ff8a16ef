package com.belvovio.editor.internal.c.a.pd.internal.values;

/**
 * Told that a property of sender changed (ListenerList.notifyListeners).
 */
public interface ChangeListener {
    void onChanged(Object sender, String propertyName);
}
