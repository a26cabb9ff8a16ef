package com.belvovio.editor.internal.c.a.pd.internal.values;

/**
 * Something that ChangeListeners register with to hear of property changes (ListenerList).
 */
public interface ChangeNotifier {
    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);
}
