/*
 * Base for underlay definitions: it sets mode 76 and creates two string tags, numbered 1 and 2,
 * through TagFactory with this object and the "AcDbUnderlayDefinition" subclass name. The shown
 * subclasses change only the mode.
 */
package com.belvovio.editor.internal.cad.core.drawing.internal.underlays;

import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class UnderlayDefinition extends DwgVertexEntity {
    /**
     * Protected, so subclasses can replace these tags directly, as the setters do.
     */
    protected StringTag primary;
    protected StringTag secondary;

    public UnderlayDefinition() {
        this.setMode(76);
        this.primary = (StringTag) TagFactory.create(1, this, "AcDbUnderlayDefinition");
        this.secondary = (StringTag) TagFactory.create(2, this, "AcDbUnderlayDefinition");
    }

    public final StringTag getPrimary() {
        return this.primary;
    }

    public final void setPrimary(StringTag value) {
        this.primary = value;
    }

    public final StringTag getSecondary() {
        return this.secondary;
    }

    public final void setSecondary(StringTag value) {
        this.secondary = value;
    }
}
