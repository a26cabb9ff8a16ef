/*
 * Object of type 53 carrying a string tag under code 330 and an int property under code 90, both
 * created by DxfValueFactory with this object and the AcDbRasterImageDefReactor subclass name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class DwgRasterImageDefReactor extends CadObject {
    /**
     * Both tags are final, so the setters change the values they hold and never replace the tag
     * objects themselves.
     */
    private final StringTag fileName;
    private final IntProperty version;

    public DwgRasterImageDefReactor() {
        setObjectType(53);
        fileName = (StringTag) DxfValueFactory.create(330, this, "AcDbRasterImageDefReactor");
        version = (IntProperty) DxfValueFactory.create(90, this, "AcDbRasterImageDefReactor");
    }

    public final String getFileName() {
        return fileName.getValue();
    }

    public final void setFileName(String value) {
        fileName.setValue(value);
    }

    public final int getVersion() {
        return version.getValue();
    }

    public final void setVersion(int value) {
        version.setValue(value);
    }
}
