/*
 * Holds a hue band as four angles plus three extra shorts, read from and written as a 14-byte
 * record of seven shorts. Every angle setter reruns normalize, which unwraps later angles past 360
 * so that they ascend. The getters fold the angles back with % 360, while the range tests and
 * positionRatio use the unwrapped values.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class HueRange {

    private short startAngle;

    private short secondAngle;

    private short thirdAngle;

    private short endAngle;

    private short extraA;

    private short extraB;

    private short extraC;

    public HueRange()
    {
        extraA = 0;
        extraB = 0;
        extraC = 0;
    }

    public HueRange(short startAngle, short secondAngle, short thirdAngle, short endAngle)
    {
        this.startAngle = startAngle;
        this.secondAngle = secondAngle;
        this.thirdAngle = thirdAngle;
        this.endAngle = endAngle;
        normalize();
    }

    public HueRange(byte[] data)
    {
        if (data.length != 14)
        {
            throw new InvalidValueException(StringHelper.concat(new Object[]{"Expected length of ", ReferenceHelper.getType(this).getName(), " is 14"}));
        }
        // The setters run in start-to-end order, so each normalize pass sees the earlier angles;
        // for 350, 10, 20, 30 the stored values end as 350, 370, 380, 390.
        setStartAngle(ByteConverter2.readShort(data, 0));
        setSecondAngle(ByteConverter2.readShort(data, 2));
        setThirdAngle(ByteConverter2.readShort(data, 4));
        setEndAngle(ByteConverter2.readShort(data, 6));
        extraA = ByteConverter2.readShort(data, 8);
        extraB = ByteConverter2.readShort(data, 10);
        extraC = ByteConverter2.readShort(data, 12);
    }

    public final short getExtraA()
    {
        return extraA;
    }

    public final void setExtraA(short value)
    {
        extraA = value;
    }

    public final short getExtraB()
    {
        return extraB;
    }

    public final void setExtraB(short value)
    {
        extraB = value;
    }

    public final short getExtraC()
    {
        return extraC;
    }

    public final void setExtraC(short value)
    {
        extraC = value;
    }
    public final short getStartAngle()
    {
        // Java's % keeps the sign, so a negative stored angle reads back negative.
        return (short)(startAngle % 360);
    }

    public final void setStartAngle(short value)
    {
        this.startAngle = value;
        normalize();
    }
    public final short getSecondAngle()
    {
        return (short)(secondAngle % 360);
    }

    public final void setSecondAngle(short value)
    {
        this.secondAngle = value;
        normalize();
    }
    public final short getThirdAngle()
    {
        return (short)(thirdAngle % 360);
    }

    public final void setThirdAngle(short value)
    {
        this.thirdAngle = value;
        normalize();
    }

    public final short getEndAngle()
    {
        return (short)(endAngle % 360);
    }

    public final void setEndAngle(short value)
    {
        this.endAngle = value;
        normalize();
    }

    public final boolean isInRange(double value)
    {
        // The second test catches a band that wraps: with start 350 and end 390 stored, the value
        // 5 passes as 365.
        return value >= startAngle && value <= endAngle || value + 360 >= startAngle && value + 360 <= endAngle;
    }

    public final boolean isInInnerRange(double value)
    {
        return value >= secondAngle && value <= thirdAngle || value + 360 >= secondAngle && value + 360 <= thirdAngle;
    }

    public final double positionRatio(double value)
    {
        // Measures from whichever edge the value is nearer and divides by the width of that outer
        // ramp; the numerator is a double, so the division is not truncated. With angles 0, 30,
        // 60, 90, value 15 gives 15 / 30 = 0.5 and value 80 gives 10 / 30. Equal edge angles make
        // the divisor zero, which gives an infinite or NaN result.
        if (MathUtils.abs((value - startAngle) % 360) <= MathUtils.abs((endAngle - value) % 360))
        {
            return ((value - startAngle + 360) % 360) / (secondAngle - startAngle);
        }
        else
        {
            return ((endAngle - value + 360) % 360) / (endAngle - thirdAngle);
        }
    }

    public final void write(StreamContainer stream)
    {
        // Writes the folded getter values, which the byte constructor unwraps again on reading,
        // then the extras, for fourteen bytes in total.
        stream.write(ByteConverter2.toBytes(getStartAngle()));
        stream.write(ByteConverter2.toBytes(getSecondAngle()));
        stream.write(ByteConverter2.toBytes(getThirdAngle()));
        stream.write(ByteConverter2.toBytes(getEndAngle()));
        stream.write(ByteConverter2.toBytes(extraA));
        stream.write(ByteConverter2.toBytes(extraB));
        stream.write(ByteConverter2.toBytes(extraC));
    }

    // Keeps the four angles in ascending order by unwrapping past 360 degrees.
    private void normalize()
    {
        // Each angle is raised by at most one turn, so an angle that is still below its
        // predecessor after adding 360 stays out of order.
        if (secondAngle < startAngle)
        {
            secondAngle += 360;
        }
        if (thirdAngle < secondAngle)
        {
            thirdAngle += 360;
        }
        if (endAngle < thirdAngle)
        {
            endAngle += 360;
        }
    }
}
