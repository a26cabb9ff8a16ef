/*
 * Ties a PropertyChangedEventHandler holder to a DjvuImage2: constructing it records the image and
 * installs a ChangeHandlerImpl, built from this holder, as the image's changeHandler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.multipage;

import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.PropertyChangedEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;

class ChangeHandlerHolder extends cachedSlot4<PropertyChangedEventHandler> {
    final DjvuImage2 owner;

    ChangeHandlerHolder(DjvuImage2 djvuImage2) {
        super();
        owner = djvuImage2;
        owner.changeHandler = new ChangeHandlerImpl(this);
    }
}
