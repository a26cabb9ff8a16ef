/*
 * Broadcasts a page change: onChanged walks the holder's invocationList and calls onChanged on
 * each listener in turn with the same sender, so one handler object can stand for the whole list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.multipage;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums.cachedSlot4;

import java.util.Iterator;

class InvocationListHandler extends ChangeListener {
    final cachedSlot4<ChangeListener> holder;

    InvocationListHandler(cachedSlot4<ChangeListener> changeListenerHolder) {
        super();
        this.holder = changeListenerHolder;
    }

    @Override
    public void onChanged(CachedImage sender) {

        for (Iterator iterator = holder.invocationList.iterator(); iterator.hasNext();) {
            ChangeListener listener = (ChangeListener) iterator.next();
            listener.onChanged(sender);
        }

    }
}
