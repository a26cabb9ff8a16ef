/*
 * Describes a "value-range" control whose bounds are stored as text and read back as integers,
 * defaulting to 0 and 100 when unset.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.system.core.ValueConverter;

class ValueRangeInfo extends ControlBase {

    boolean autoRange = false;

    /**
     * A null or empty maximum yields 100; otherwise the text is parsed, so "250" gives 250.
     */
    int getMaximum() {
        if (StringHelper.isNullOrEmpty(this.maximum)) {
            return 100;
        } else {
            return ValueConverter.parseInt(this.maximum);
        }

    }

    int getMinimum() {
        if (StringHelper.isNullOrEmpty(this.minimum)) {
            return 0;
        } else {
            return ValueConverter.parseInt(this.minimum);
        }
    }

    public ValueRangeInfo() {
        this.typeName = "value-range";
    }
}
