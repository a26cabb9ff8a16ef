/*
 * Process-wide registry of listeners that receive layout item lists tagged with a category and
 * details string. All callers share one static list. It is created on the first addListener call
 * and is never reset to null, so isActive stays true even after every listener has been removed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.NullReferenceException2;

public class LayoutListeners
{
    private static GenericList<Listener> listeners = null;

    private LayoutListeners()
    {
    }

    public interface Listener
    {
        void onEvent(GenericList<LayoutItem> items, String category, String details);
    }

    public static void addListener(Listener listener)
    {
        // The list is created lazily, so until something registers, raise does no work.
        if (!isActive())
        {
            listeners = new GenericList<>();
        }

        listeners.addItem(listener);
    }

    public static void removeListener(Listener listener)
    {
        // Before any listener has been added there is no list, so removal does nothing.
        if (isActive())
        {
            listeners.removeItem(listener);
        }
    }

    public static void raise(GenericList<LayoutItem> details, String category, String parameters)
    {
        // With no registry, this returns before the category check, so a null category only fails
        // once a listener has been added.
        if (!isActive())
        {
            return;
        }

        if (category == null)
        {
            throw new NullReferenceException2("category must not be null");
        }

        // Listeners run in registration order; a listener that throws stops the later ones from
        // being notified.
        ElementEnumerator it = new ListCursor<>(listeners);
        while (it.hasNext())
        {
            ((Listener) it.next()).onEvent(details, category, parameters);
        }
    }

    public static boolean isActive()
    {
        return listeners != null;
    }
}
