/*
 * Holds a PdfObject either strongly or, once swapped, only through a WeakReference so it can be
 * collected. Swapping is allowed only while the object's XrefTable2 reports full repair; otherwise
 * setSwapped forces the unswapped state. getObject reads from whichever holder is current and may
 * return null after collection, while isAvailable reports whether a swapped target is still alive.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.WeakReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable2;

class SwappableObject {

    private WeakReference buffer;
    private PdfObject target;
    boolean isGuarded() {
        if (guard == null) {
            return false;
        }
        return guard.getFullRepair();
    }

    void setGuardLock(boolean value) {
        guard.setFullRepair(value);
    }
    private boolean swapped = false;

    public SwappableObject(PdfObject value) {
        target = value;
        // The value must be a DocumentContext whose xref table is an XrefTable2, or the cast
        // fails.
        guard = TypeHelper.cast(TypeHelper.cast(value, DocumentContext.class).getXrefTable(), XrefTable2.class);
    }


    public boolean isAvailable() {
        if (isSwapped()) {
            return buffer.isAlive();
        }

        return true;
    }


    public boolean isSwapped() {
        return swapped;
    }
    public void setSwapped(boolean value) {
        boolean swaped = value;
        boolean guarded = isGuarded();

        // Example: with full repair off, setSwapped(true) leaves the object strongly held.
        // Unswapping after collection sets target to null.
        if (!guarded) {
            swaped = false;
        }

        if (swapped != swaped) {
            if (swaped) {
                buffer = new WeakReference(target);
                target = null;
            } else {
                target = (PdfObject) buffer.getTarget();
                buffer = null;
            }
        }

        swapped = swaped;
    }
    private XrefTable2 guard;


    public PdfObject getObject() {
        if (swapped) {
            return (PdfObject) buffer.getTarget();
        } else {
            return target;
        }
    }


}
