/*
 * Holds a metafile's records as a non-generic list view over a generic backing list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf;

import com.belvovio.editor.internal.c.a.i.NonGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class MetaObjectList extends NonGenericList {
    private List<MetaObject> objects = new List<MetaObject>();

    public MetaObjectList(List objects) {
        super(objects);
    }

    public MetaObjectList() {
        super(new List());
        // Points the typed field at the list the base class wraps, so both views share one backing
        // list.
        this.objects = (List<MetaObject>) this.getList();
    }
}
