/*
 * Reads and evaluates a parametric tone curve: the function type read from the stream selects how
 * many s15 parameters follow and which formula evaluate applies. Parameters sit in the inherited
 * values array, and in every formula values[0] is the exponent of the power term.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/**
 * A parametric curve
 */
class ParametricCurveType extends ToneCurve {
    private int functionType;
    private int reserved;

    /**
     * Reads from stream
     *
     * @param reader binary reader
     */
    @Override
    public void read(IccBinaryReader reader) {
        type = TypeConverter.toInt32(reader.readUInt32(), 10);
        validateType();
        offset = reader.readUInt32();
        functionType = reader.readUInt16();
        reserved = reader.readUInt16();

        int paramCount;
        // Types 0 to 4 take 1, 3, 4, 5 and 7 parameters; any other type gets zero, so values is
        // not read and keeps its previous content.
        switch (functionType) {
            case 0:
                paramCount = 1;
                break;
            case 1:
                paramCount = 3;
                break;
            case 2:
                paramCount = 4;
                break;
            case 3:
                paramCount = 5;
                break;
            case 4:
                paramCount = 7;
                break;
            default:
                paramCount = 0;
                break;
        }

        if (TypeConverter.toUInt16(paramCount, 8) != 0) {
            values = reader.readS15Array(TypeConverter.toInt32(paramCount, 8));
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    protected void validateType() {
        if (type != 0x70617261) {
            throw new IccTypeMismatchException();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isIdentity() {
        // Unknown function types count as identity, matching evaluate's default of returning x;
        // type 0 is identity only when its exponent is within about 1e-7 of 1.
        switch (functionType) {
            case 0:
                return IccUtils.isApproximatelyOne(values[0]);
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }

    /**
     * Evaluates this curve
     *
     * @param x value
     * @return evaluated value
     */
    @Override
    public float evaluate(float x) {
        // Input is clamped to [0, 1] before any formula, so out-of-range x gives the endpoint
        // value.
        if (x < 0) {
            x = 0;
        }
        if (x > 1) {
            x = 1;
        }
        switch (functionType) {
            case 0:
                return (float) MathHelper.pow(x, values[0]);
            case 1:
                // Below -values[2]/values[1], the point where the base values[1]*x+values[2]
                // reaches zero, the curve is held at 0.
                if (x >= -values[2] / values[1]) {
                    return (float) MathHelper.pow(values[1] * x + values[2], values[0]);
                } else {
                    return 0.0f;
                }
            case 2:
                if (x >= -values[2] / values[1]) {
                    return (float) MathHelper.pow((double) values[1] * x + values[2], values[0]) + values[3];
                } else {
                    return values[3];
                }
            case 3:
                // Type 3 switches at values[4] between the linear segment values[3]*x and the
                // power segment; e.g. with parameters 2, 1, 0, 0.5, 0.25, x = 0.1 gives 0.05 and x
                // = 0.5 gives 0.25.
                if (x >= values[4]) {
                    return (float) MathHelper.pow((double) values[1] * x + values[2], values[0]);
                } else {
                    return values[3] * x;
                }
            case 4:
                // Type 4 adds offsets: values[5] to the power segment and values[6] to the linear
                // one.
                if (x >= values[4]) {
                    return (float) MathHelper.pow((double) values[1] * x + values[2], values[0]) + values[5];
                } else {
                    return values[3] * x + values[6];
                }
            default:
                return x;
        }
    }
}
