/*
 * Models an object holding two string values, each a StringTag made under the
 * AcDbUnderlayDefinition subclass name with group codes 1 and 2; the getters and setters hand out
 * and replace those tag objects themselves, not their text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.underlay;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class UnderlayDefinition extends CadObject {

    protected StringTag primaryDefinition;
    protected StringTag secondaryDefinition;

    /**
     * Sets the object type to 76 before building the two tags, passing this object and the
     * subclass name to the factory for each.
     */
    public UnderlayDefinition() {
        this.setObjectType(76);
        this.primaryDefinition = (StringTag) DxfValueFactory.create(1, this, "AcDbUnderlayDefinition");
        this.secondaryDefinition = (StringTag) DxfValueFactory.create(2, this, "AcDbUnderlayDefinition");
    }


    public final StringTag getPrimaryDefinition() {
        return primaryDefinition;
    }

    public final void setPrimaryDefinition(StringTag value) {
        primaryDefinition = value;
    }

    public final StringTag getSecondaryDefinition() {
        return secondaryDefinition;
    }

    public final void setSecondaryDefinition(StringTag value) {
        secondaryDefinition = value;
    }
}
