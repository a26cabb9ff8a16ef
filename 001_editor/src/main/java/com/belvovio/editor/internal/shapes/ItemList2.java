/*
 * Raw ArrayList whose get routes through getItemAt, which casts each element to ItemEntry with
 * TypeHelper.cast, so plain get calls and the active-item queries both see typed entries;
 * hasActiveItem stops at the first active entry while countActiveItems scans every one.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.ArrayList;

class ItemList2 extends ArrayList
{
    public ItemEntry getItemAt(final int index) {
        return TypeHelper.cast(super.get(index), ItemEntry.class);
    }
    
    boolean hasActiveItem() {
        for (int i = 0; i < this.size(); ++i) {
            if (this.getItemAt(i).isActive()) {
                return true;
            }
        }
        return false;
    }
    
    int countActiveItems() {
        int count = 0;
        for (int i = 0; i < this.size(); ++i) {
            if (this.getItemAt(i).isActive()) {
                ++count;
            }
        }
        return count;
    }
    
    @Override
    public Object get(final int index) {
        return this.getItemAt(index);
    }
}
