/*
 * A page event sink whose add and remove handlers ignore every event. It can be passed wherever a
 * sink is required.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagination;

public class NoOpListener implements PageEventSink
{
    @Override
    public final void onPageAdded(Object sender, String pageClass, String pageId)
    {
    }

    @Override
    public final void onPageRemoved(Object sender, String pageClass, String pageId)
    {
    }
}
