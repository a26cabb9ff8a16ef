/*
 * Holds four DXF values for a dimension, an owner name (330), a count (177), a scale (44) and a
 * label (302), behind typed getters and setters. dispatchEntry fills them from a DxfReader by
 * consuming matching entries from the front of the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

public class DimensionHandles {
    private final StringTag ownerName = (StringTag) DxfValueFactory.create(330);
    private final ShortProperty count = (ShortProperty) DxfValueFactory.create(177);
    private final StringTag label;
    private final DoubleProperty scale = (DoubleProperty) DxfValueFactory.create(44);

    public DimensionHandles() {
        label = (StringTag) DxfValueFactory.create(302);
    }

    public final String getOwnerName() {
        return ownerName.getValue();
    }

    public final void setOwnerName(String value) {
        ownerName.setValue(value);
    }

    public final short getCount() {
        return count.getValue().shortValue();
    }

    public final void setCount(short value) {
        count.setValue(Short.valueOf(value));
    }

    public final String getLabel() {
        return label.getValue();
    }

    public final void setLabel(String value) {
        label.setValue(value);
    }

    public final double getScale() {
        return scale.getValue().doubleValue();
    }

    public final void setScale(double value) {
        scale.setValue(Double.valueOf(value));
    }

    /**
     * Checks codes in the fixed order 330, 177, 44, 302, loading and advancing only on a match, so
     * entries 330, 44, 302, 0 load the owner name, scale and label and return the 0 entry. An
     * out-of-order or repeated code, such as 177 followed by 330, stops consumption at the later
     * entry.
     */
    public final TypedValue dispatchEntry(TypedValue entry, DxfReader r) {
        TypedValue next = entry;
        if (next.getNumber() == 330) {
            ownerName.load(next);
            next = r.next();
        }
        if (next.getNumber() == 177) {
            count.load(next);
            next = r.next();
        }
        if (next.getNumber() == 44) {
            scale.load(next);
            next = r.next();
        }
        if (next.getNumber() == 302) {
            label.load(next);
            next = r.next();
        }
        // Returns the first entry not consumed, which the caller must process itself, because the
        // reader has already advanced past every loaded entry.
        return next;
    }
}
