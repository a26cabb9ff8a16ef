/*
 * Wraps a custom line cap record as a type code plus a data payload, and turns it into a drawable
 * path. `toLineCap` branches on the type. Type 1 reads the payload as `LinearGradientBrushData`
 * and uses its fields to configure an `ArrowPath`. Any other type reads the payload as
 * `CustomLineCapData`, whose flag bits choose the fill and stroke paths for a `GraphicsPath3`.
 * Equality and hashing use the type and payload together, and size adds the payload's size to a
 * fixed 8 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.s.internal.brushes.ArrowPath;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.CustomLineCapDataType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CustomLineCap2 extends VersionedRecord {

    private int type;
    private CustomLineCapDataBase customLineCapData;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final CustomLineCapDataBase getCustomLineCapData() {
        return customLineCapData;
    }

    public final void setCustomLineCapData(CustomLineCapDataBase value) {
        customLineCapData = value;
    }

    @Override
    public String toString() {
        // The type is printed through the `CustomLineCapDataType` enum formatter, after the base
        // record's own text.
        return StringHelper.format("{0}, Type: {1}, CustomLineCapData: {2}", new Object[]{super.toString(), EnumFormatter.format(CustomLineCapDataType.class, type), customLineCapData});
    }

    protected final boolean equalsFields(CustomLineCap2 other) {
        return type == other.type && ObjectHelper.areEqual(customLineCapData, other.customLineCapData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj))
            return false;
        if (ObjectHelper.areSame(this, obj))
            return true;
        // This needs an exact runtime type match, so a subclass instance never equals a plain
        // `CustomLineCap2`, even with equal fields.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;

        return equalsFields((CustomLineCap2) obj);
    }

    @Override
    public int hashCode() {
        return type * 397 ^ (customLineCapData != null ? customLineCapData.hashCode() : 0);
    }

    @Override
    public int size() {
        // The payload must be set before this is called, because its size is added to the fixed 8
        // bytes; a null payload throws `NullPointerException`.
        return 8 + customLineCapData.size();
    }

    public final GraphicsPath3 toLineCap() {
        // The cast below depends only on the type code, so a payload of the other class throws
        // `ClassCastException`.
        if (getType() == 1) {
            LinearGradientBrushData lgb = (LinearGradientBrushData) getCustomLineCapData();
            ArrowPath ap = new ArrowPath(lgb.getRectX(), lgb.getRectY(), lgb.isGammaCorrected());
            ap.setTailLength(lgb.getRectWidth());
            ap.setLastPoint((int) lgb.getStartColor(), (int) lgb.getEndColor());
            ap.setTailLength(lgb.getReserved());
            ap.setAngle(lgb.getAngle());
            return ap;
        } else {
            CustomLineCapData clcd = (CustomLineCapData) getCustomLineCapData();
            // Each path stays null when its flag bit is clear. For example, flags 0x3 load both
            // paths, while 0x1 loads only the fill path and leaves the stroke path null.
            GraphicsPath2 pathFill = null, pathStroke = null;

            // Flag bits select which optional paths are present
            if ((clcd.getFlags() & 0x1) > 0)
                pathFill = clcd.getOptionalData().getPrimary().getPath().getGraphicsPath();
            if ((clcd.getFlags() & 0x2) > 0)
                pathStroke = clcd.getOptionalData().getSecondary().getStrokePath().getGraphicsPath();

            GraphicsPath3 path = new GraphicsPath3(pathFill, pathStroke);

            // The cap data's numeric fields are copied onto the path, and the long values are
            // narrowed to int on the way.
            path.setFillMode((int) clcd.getBaseCap());
            path.setScaleFactor(clcd.getBaseInset());
            path.setLastPoint((int) clcd.getStrokeStartCap(), (int) clcd.getStrokeEndCap());
            path.setPenWidth(clcd.getStrokeJoin());
            path.setMiterLimit(clcd.getWidthScale());

            return path;
        }
    }
}
