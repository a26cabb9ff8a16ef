/*
 * Copies a value context into a declarations set. Each property index below the target's property
 * count that holds a non-null value is stored with its important flag, and every store made
 * through this class then clears that flag in the source context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.units.ValueContext;

class CssRuleWrapper extends CssDeclarations {
    private ValueContext items;

    public CssRuleWrapper(ValueContext items, StyleResolver target) {
        super(target);
        // Assigned before the loop because the overriding setter below writes back to this
        // context.
        this.items = items;

        int topMonitor = target.getPropertyCount();
        for (int i = 0; i < topMonitor; i++) {
            CssValue value = items.getValue(i);
            if (value != null) {
                setPropertyById(i, value, items.isImportantAt(i));
            }
        }
    }

    @Override
    public void setPropertyById(int index, CssValue value, boolean important) {
        super.setPropertyById(index, value, important);
        items.setImportantAt(index, false);
    }
}
