/*
 * Constructing this event installs a StreamSavedEventInvoker bound to it as the static handler
 * that DataStreamSupporter.notifyDataSaved calls after a save.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.StreamSavedHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Event;

final class StreamSavedEvent extends Event<StreamSavedHandler>
{
    StreamSavedEvent()
    {
        DataStreamSupporter.streamSavedHandler = new StreamSavedEventInvoker(this);
    }
}
