/*
 * Holds one hatch pattern line, meaning its angle, base point, offset vector and dash lengths, and
 * fills it from the reader in readPatternLine. The angle and the dash count sit in tag objects,
 * while the points and the dash list sit in plain fields. setOrigin keeps the dash count in line
 * with the new list's count.
 */
package com.belvovio.editor.internal.c.a.i.internal.fieldlists;

import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.ported.cad.lib.internal.linetypes.SpacingValue;

public class HatchPatternLineReader implements HatchPatternLine
{
    private final DoubleTag angle = new DoubleTag();
    private DimensionPoint basePoint = new DimensionPoint();
    private DimensionPoint offsetVector = new DimensionPoint();
    private final ShortTag dashCount;
    private SpacingValue origin;

    public HatchPatternLineReader()
    {
        dashCount = new ShortTag();
        origin = new SpacingValue();
    }

    @Override
    public final short getDashCount()
    {
        return dashCount.getValue();
    }

    @Override
    public final void setDashCount(short value)
    {
        dashCount.setValue(value);
    }

    @Override
    public final SpacingValue getOrigin()
    {
        return origin;
    }

    @Override
    public final void setOrigin(SpacingValue value)
    {
        origin = value;
        setDashCount((short) origin.getCount());
    }

    @Override
    public final double getAngle()
    {
        return angle.getValue();
    }

    @Override
    public final void setAngle(double value)
    {
        angle.setValue(value);
    }

    @Override
    public final DimensionPoint getBasePoint()
    {
        return basePoint;
    }

    @Override
    public final void setBasePoint(DimensionPoint value)
    {
        basePoint = value;
    }

    @Override
    public final DimensionPoint getOffsetVector()
    {
        return offsetVector;
    }

    @Override
    public final void setOffsetVector(DimensionPoint value)
    {
        offsetVector = value;
    }

    /**
     * pending must be the value already read for this line. The next five values are then read one
     * by one, each consumed whether or not its code matches, and a 79 dash count pulls in that
     * many more.
     */
    public final TypedValue readPatternLine(TypedValue pending, DxfReader reader)
    {
        // NaN marks an X that was not found. A 44 or 46 without its 43 or 45 therefore yields a
        // point whose X is NaN, for example (NaN, 2.5).
        double baseX = Double.NaN;
        double offsetX = Double.NaN;

        if (pending.getValueKind() == 53)
        {
            angle.setValue(pending.toDouble());
        }

        TypedValue value = reader.toNext();
        if (value.getValueKind() == 43)
        {
            baseX = value.toDouble();
        }
        value = reader.toNext();
        if (value.getValueKind() == 44)
        {
            double y = value.toDouble();
            basePoint.setX(baseX);
            basePoint.setY(y);
        }

        value = reader.toNext();
        if (value.getValueKind() == 45)
        {
            offsetX = value.toDouble();
        }

        value = reader.toNext();
        if (value.getValueKind() == 46)
        {
            double y = value.toDouble();
            offsetVector.setX(offsetX);
            offsetVector.setY(y);
        }

        value = reader.toNext();
        // Example: 79 = 2 reads two more values and adds each one that has code 49. Dashes are
        // appended to the existing origin list, which is never cleared here.
        if (value.getValueKind() == 79)
        {
            dashCount.setValue(value.toShort());
            for (int i = 0; i < dashCount.getValue(); i++)
            {
                value = reader.toNext();
                if (value.getValueKind() == 49)
                {
                    origin.addDashLength(value.toDouble());
                }
            }
        }
        // Returns the last value read. That is the last dash entry when dashes were present, and
        // otherwise the value that was checked against 79.
        return value;
    }
}
