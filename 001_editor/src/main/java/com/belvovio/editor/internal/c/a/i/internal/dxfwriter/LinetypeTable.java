/*
 * Extends the linetype registry so that a name lookup never returns null. A missing linetype is
 * built with default settings, counted in the entry count tag, and recorded in matchCache under
 * its name.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.internal.cadtable.Linetype;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class LinetypeTable extends ResourceRegistry<Linetype> {

    /**
     * A linetype made on demand gets color index 7, flags 0 and linetype name "CONTINUOUS".
     */
    private Linetype createLinetype(String name) {
        Linetype layer = new Linetype();
        layer.setName(name);
        layer.setColorIndex((short) 7);
        layer.setFlags((short) 0);
        layer.setLinetypeName("CONTINUOUS");
        return layer;
    }

    @Override

    public Linetype findByName(String name) {
        Linetype layer = super.findByName(name);

        if (layer == null) {
            layer = createLinetype(name);
            // Raises the table's entry count by one for the linetype just created; the sum is
            // narrowed back to short.
            getOptions().getEntryCountTag().setValue((short) (getOptions().getEntryCountTag().getValue() + 1));
            if (matchCache.containsKey(name)) {
                matchCache.get_Item(name).addItem(layer);
            } else {
                List<Linetype> list = new List<Linetype>();
                list.addItem(layer);
                matchCache.set_Item(name, list);
            }

        }

        return layer;
    }
}
