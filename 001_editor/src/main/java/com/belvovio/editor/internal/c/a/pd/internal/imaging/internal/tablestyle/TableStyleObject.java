/*
 * Represents a CAD object with type code 75 that holds table style values. Most values are made by
 * DxfValueFactory with the "AcDbTableStyle" marker, one is constructed directly, and a list of
 * DimStyleData starts empty. Accessors share the live instances, and accept passes the object to a
 * DxfEntityVisitor by its own type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablestyle;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class TableStyleObject extends CadObject {

    private ShortProperty handle;
    private StringTag styleName;
    private ShortProperty flags43;
    private ShortProperty alignment;
    private DoubleProperty horizontalMargin;
    private DoubleProperty verticalMargin;
    private ShortProperty titleRowFlag;
    private ShortProperty headerRowFlag;
    /**
     * Each entry is a DimStyleData, whose read method fills its values from a DxfReader. This
     * class only holds the list and never calls read itself.
     */
    private ObjectList<DimStyleData> cellStyleList;

    public TableStyleObject() {
        this.setTypeCode(75);
        // handle is built directly with code 280 instead of through the factory, so it receives
        // neither this owner nor the "AcDbTableStyle" marker. titleRowFlag below also carries code
        // 280 but is a separate instance.
        this.handle = new ShortProperty(280);
        this.styleName = (StringTag) DxfValueFactory.Create(3, this, "AcDbTableStyle");
        // Each factory result is cast to the field's type. The factory must therefore return a
        // ShortProperty for 70, 71, 280 and 281, a DoubleProperty for 40 and 41, and a StringTag
        // for 3, or construction throws ClassCastException.
        this.flags43 = (ShortProperty) DxfValueFactory.Create(70, this, "AcDbTableStyle");
        this.alignment = (ShortProperty) DxfValueFactory.Create(71, this, "AcDbTableStyle");
        this.horizontalMargin = (DoubleProperty) DxfValueFactory.Create(40, this, "AcDbTableStyle");
        this.verticalMargin = (DoubleProperty) DxfValueFactory.Create(41, this, "AcDbTableStyle");
        this.titleRowFlag = (ShortProperty) DxfValueFactory.Create(280, this, "AcDbTableStyle");
        this.headerRowFlag = (ShortProperty) DxfValueFactory.Create(281, this, "AcDbTableStyle");
        this.cellStyleList = new ObjectList<DimStyleData>();
    }

    /**
     * Returns the list itself, not a copy, so entries that callers add become part of this object.
     */
    public final ObjectList<DimStyleData> getCellStyleList() {
        return this.cellStyleList;
    }

    public final void setCellStyleList(ObjectList<DimStyleData> value) {
        this.cellStyleList = value;
    }

    public final ShortProperty getHandle() {
        return this.handle;
    }

    public final void setHandle(ShortProperty value) {
        this.handle = value;
    }

    public final StringTag getStyleName() {
        return this.styleName;
    }

    public final void setStyleName(StringTag value) {
        this.styleName = value;
    }

    public final ShortProperty getFlags43() {
        return this.flags43;
    }

    public final void setFlags43(ShortProperty value) {
        this.flags43 = value;
    }

    public final ShortProperty getAlignment() {
        return this.alignment;
    }

    public final void setAlignment(ShortProperty value) {
        this.alignment = value;
    }

    public final DoubleProperty getHorizontalMargin() {
        return this.horizontalMargin;
    }

    public final void setHorizontalMargin(DoubleProperty value) {
        this.horizontalMargin = value;
    }

    public final DoubleProperty getVerticalMargin() {
        return this.verticalMargin;
    }

    public final void setVerticalMargin(DoubleProperty value) {
        this.verticalMargin = value;
    }

    public final ShortProperty getTitleRowFlag() {
        return this.titleRowFlag;
    }

    public final void setTitleRowFlag(ShortProperty value) {
        this.titleRowFlag = value;
    }

    public final ShortProperty getHeaderRowFlag() {
        return this.headerRowFlag;
    }

    public final void setHeaderRowFlag(ShortProperty value) {
        this.headerRowFlag = value;
    }

    @Override
    public void accept(DxfEntityVisitor visitor) {
        visitor.visit(this);
    }
}
