/*
 * Event object for a DjvuImage's property changes; constructing it installs an lc instance, built
 * around this event, as the image's propertyChangedHandler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.djvu;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.Event;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.PropertyChangedEventHandler;

class DjvuImagePropertyChangedEvent extends Event<PropertyChangedEventHandler> {
    final DjvuImage owner;

    DjvuImagePropertyChangedEvent(DjvuImage djvuImage) {
        this.owner = djvuImage;
        djvuImage.propertyChangedHandler = new lc(this);
    }
}
