/*
 * Gathers curve points for the command with opcode 147 from one of two sources: a packed data
 * block described by a point count and a scalar type, or two control points and an end point. The
 * data-block form takes precedence whenever the count, the type and the data are all present.
 * execute passes the resulting flat float array to the renderer's drawCurve with a false flag.
 * write emits all five attributes, then the opcode byte, then any data block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclScalarType;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.escape.PclXlReader;

import java.io.DataOutput;
import java.io.IOException;

public class PolyCurve extends PclCommand {
    public static final int opcode = 147;
    private PclAttribute controlPoint1;
    private PclAttribute controlPoint2;
    private PclAttribute endPoint;
    private PclAttribute numberOfPoints;
    private PclAttribute pointType;

    @Override
    public void execute(PclComposer2 composer) {
        // Stays null, and nothing is drawn, if neither form supplies points; once the data-block
        // branch is entered, failing its checks does not fall back to the explicit point
        // attributes.
        float[] controlPoints = null;
        // Points come from the data block when a count and a point type are given,
        // otherwise from the three explicit point attributes.
        if (numberOfPoints != null && pointType != null && getData() != null) {
            int count = toInt(numberOfPoints);
            int type = toInt(pointType);
            // count > 0 is tested first, so the divisions by count never see zero, and type must
            // be a valid ordinal of PclScalarType. The data length divided by count, in integer
            // division, must be 2 or 4: with count 3, 6 or 12 bytes pass and 9 bytes fail.
            if (count > 0 && type >= 0 && type < PclScalarType.values().length
                    && (getData().length / count == 2 || getData().length / count == 4)) {
                // Requests count * 2 values, an x and a y per point, decoded with the scalar type
                // picked by ordinal; with count 3 that is six floats.
                controlPoints = PclXlReader.toFloatArray(
                    getData(),
                    count * 2,
                    PclScalarType.values()[type]
                );
            }
        } else if (controlPoint1 != null && controlPoint2 != null && endPoint != null) {
            // Six floats in the order control point 1 x and y, control point 2 x and y, end point
            // x and y.
            controlPoints = new float[6];
            float[] cp1 = toFloatXY(controlPoint1);
            controlPoints[0] = cp1[0];
            controlPoints[1] = cp1[1];
            float[] cp2 = toFloatXY(controlPoint2);
            controlPoints[2] = cp2[0];
            controlPoints[3] = cp2[1];
            float[] ep = toFloatXY(endPoint);
            controlPoints[4] = ep[0];
            controlPoints[5] = ep[1];
        }
        if (controlPoints != null) {
            // Unlike the other shape commands, this calls the composer's renderer directly without
            // a ShapeRenderer2 cast.
            composer.getRenderer().drawCurve(controlPoints, false);
        }
    }

    @Override
    public String getOperatorName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        writeAttribute(controlPoint1, output);
        writeAttribute(controlPoint2, output);
        writeAttribute(endPoint, output);
        writeAttribute(numberOfPoints, output);
        writeAttribute(pointType, output);
        // Attributes precede the opcode byte and the data block follows it; 147 goes out as the
        // byte 0x93.
        output.writeByte(Integer.valueOf(opcode - 0x10000).byteValue());
        if (getData() != null) {
            writeBytes(getData(), output);
        }
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // A later attribute with the same name replaces the earlier one; unrecognized names are
        // ignored.
        if (attribute.getName().equals(AttributeName.ControlPoint1)) {
            controlPoint1 = attribute;
        } else if (attribute.getName().equals(AttributeName.ControlPoint2)) {
            controlPoint2 = attribute;
        } else if (attribute.getName().equals(AttributeName.EndPoint)) {
            endPoint = attribute;
        } else if (attribute.getName().equals(AttributeName.NumberOfPoints)) {
            numberOfPoints = attribute;
        } else if (attribute.getName().equals(AttributeName.PointType)) {
            pointType = attribute;
        }
    }

    public PclAttribute getControlPoint1() {
        return controlPoint1;
    }

    public void setControlPoint1(PclAttribute value) {
        controlPoint1 = value;
    }

    public PclAttribute getControlPoint2() {
        return controlPoint2;
    }

    public void setControlPoint2(PclAttribute value) {
        controlPoint2 = value;
    }

    public PclAttribute getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(PclAttribute value) {
        endPoint = value;
    }

    public PclAttribute getNumberOfPoints() {
        return numberOfPoints;
    }

    public void setNumberOfPoints(PclAttribute value) {
        numberOfPoints = value;
    }

    public PclAttribute getPointType() {
        return pointType;
    }

    public void setPointType(PclAttribute value) {
        pointType = value;
    }
}
