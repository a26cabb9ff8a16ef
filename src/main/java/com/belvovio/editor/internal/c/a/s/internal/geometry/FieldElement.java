package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base for form controls.
 */
public class FieldElement extends Element2 {

    private PointF2 location;

    /**
     * Gets location
     */

    public final PointF2 getLocation() {
        return location;
    }

    public final void copyLocationTo(PointF2 target) {
        target.copyTo(location);
    }

    /**
     * Field name
     */
    private String fieldName;

    public final String getFieldName() {
        return fieldName;
    }


    /**
     * Gets a value indicating whether field is hidden.
     */

    public final boolean isHidden() {
        // A field is hidden when its name starts with an underscore.
        return StringHelper.startsWith(fieldName, "_");
    }
}
