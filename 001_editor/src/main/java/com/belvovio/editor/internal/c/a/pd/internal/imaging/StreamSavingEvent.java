/*
 * Constructing this event stores a StreamSavingEventInvoker bound to it as DataStreamSupporter's
 * static saving handler, which notifyDataSaved invokes with the position and the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.StreamSavingHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Event;

final class StreamSavingEvent extends Event<StreamSavingHandler>
{
    StreamSavingEvent()
    {
        DataStreamSupporter.streamSavingHandler = new StreamSavingEventInvoker(this);
    }
}
