package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.cad.entities.IEntityProperties;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The entities of a drawing, in drawing order.
 */
public class ItemList extends List<IEntityProperties> implements DeepCloneable {
    /**
     * Copies the list only: as in the other maps of this package, both lists then hold the same
     * entity objects.
     */
    @Override
    public Object deepClone() {
        ItemList copy = new ItemList();
        copy.addRange(this);
        return copy;
    }
}
