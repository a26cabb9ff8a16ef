/*
 * Contract for an object that owns a list of drawing entities, exposing its flags, entity list and
 * count, and accepting style and view values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DxfEntity;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public interface EntityOwner {
    int getFlags();

    void setFlags(int value);

    ObjectList<DxfEntity> getEntities();

    int getEntityCount();

    void setStyle(NamedObjectDictionary value);

    void setView(ShapeList value);
}
