/*
 * Models a DXF feature control frame entity under the "AcDbFcf" subclass, holding a dimension
 * style name, a text string, an insertion location, a direction vector and the inherited normal.
 * The constructor builds each value with its group code and subclass name, using DxfValueFactory
 * for the strings and Vector3D.resetAndWrite for the vectors. writeSubclassData later emits the
 * shared entity data, the subclass marker and these values in a fixed order, ending with app data.
 * The strings sit inside StringTag holders, so their accessors go through the holder, while the
 * two vectors are plain references that the setters replace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * DXF entity - Feature control frame.
 */
public class FeatureControlFrame extends DwgObject {
    private StringTag dimStyleName; // 3
    private Vector3D direction; // 11, 21, 31
    private Vector3D location; // 10, 20, 30
    private StringTag text; // 1

    public FeatureControlFrame() {
        setEntityType(53);
        // The normal is reset under this subclass first, before the subclass's own values are
        // built.
        getNormal().resetAndWrite("AcDbFcf", this);

        // The holders are created with the same group codes that writeSubclassData later passes
        // for them: 3 for the style name and 1 for the text.
        dimStyleName = (StringTag) DxfValueFactory.create(3, this, "AcDbFcf");
        location = Vector3D.of(10, 20, 30);
        location.resetAndWrite("AcDbFcf", this);
        text = (StringTag) DxfValueFactory.create(1, this, "AcDbFcf");

        direction = Vector3D.of(11, 21, 31);
        direction.resetAndWrite("AcDbFcf", this);
    }

    public final String getDimStyleName() {
        return dimStyleName.getValue();
    }

    public final void setDimStyleName(String value) {
        dimStyleName.setValue(value);
    }

    public final Vector3D getDirection() {
        return direction;
    }

    public final void setDirection(Vector3D value) {
        // The vector is stored exactly as given; only the vectors made in the constructor go
        // through resetAndWrite.
        direction = value;
    }

    public final Vector3D getLocation() {
        return location;
    }

    public final void setLocation(Vector3D value) {
        location = value;
    }

    public final String getText() {
        return text.getValue();
    }

    public final void setText(String value) {
        text.setValue(value);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context) {
        // Shared entity data is written before the subclass marker, so the "AcDbFcf" values follow
        // the common entity block.
        writeEntity(writer, context);
        writer.writeSubclassMarker(context, "100", "AcDbFcf");
        writer.writeIndexedName(groupCodes, context, 3, getDimStyleName(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 10, location.getX(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 20, location.getY(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 30, location.getZCoord(), "AcDbFcf");
        writer.writeIndexedName(groupCodes, context, 1, getText(), "AcDbFcf");
        // In this entity the normal (210/220/230) is written between the text and the direction,
        // not at the end.
        writer.writeIndexedDouble(groupCodes, context, 210, getNormal().getX(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 220, getNormal().getY(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 230, getNormal().getZCoord(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 11, direction.getX(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 21, direction.getY(), "AcDbFcf");
        writer.writeIndexedDouble(groupCodes, context, 31, direction.getZCoord(), "AcDbFcf");
        // App data is written last, after every subclass value.
        writer.writeAppData(context, getAppData());
    }
}
