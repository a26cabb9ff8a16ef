/*
 * Keeps an ordered list of change listeners and calls each one with the sender and the property
 * name when notifyListeners runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.LinkedList;
import java.util.List;

/**
 * A list of listeners that can be notified in one go
 */
public class ListenerList implements ChangeNotifier
{
    private List<ChangeListener> listeners = new LinkedList<ChangeListener>();

    /**
     * Null listeners and listeners already registered are ignored, so each listener is notified at
     * most once per call.
     */
    public void addListener(ChangeListener listener)
    {
        if (listener == null)
        {
            return;
        }
        if (listeners.contains(listener))
        {
            return;
        }

        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener)
    {
        if (listener == null)
        {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were added; a SystemException2 from one does not stop
     * the rest, while other exceptions propagate to the caller.
     */
    public void notifyListeners(Object sender, String propertyName)
    {
        for (ChangeListener listener : listeners)
        {
            try
            {
                listener.onChanged(sender, propertyName);
            }
            catch (SystemException2 e)
            {
                // errors of a single listener are ignored
            }
        }
    }

}
