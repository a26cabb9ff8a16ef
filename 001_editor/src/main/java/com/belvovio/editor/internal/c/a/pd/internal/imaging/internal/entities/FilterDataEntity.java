package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * The class is to export base filter data
 */
public class FilterDataEntity  extends CadObject {

    /**
     * Initializes a new instance of the {@link FilterDataEntity} class.
     */
    public FilterDataEntity() {
        this.setObjectType(24);

        // The created tags are not kept in fields. Each call passes this object and the subclass
        // name, which is the only link to the tags.
        DxfValueFactory.create(70, this, "AcAmgFilterDat");
        DxfValueFactory.create(1, this, "AcAmgFilterDat");
        DxfValueFactory.create(2, this, "AcAmgFilterDat");
        DxfValueFactory.create(3, this, "AcAmgFilterDat");
        DxfValueFactory.create(4, this, "AcAmgFilterDat");
        DxfValueFactory.create(5, this, "AcAmgFilterDat");
        DxfValueFactory.create(290, this, "AcAmgFilterDat");
    }
}
