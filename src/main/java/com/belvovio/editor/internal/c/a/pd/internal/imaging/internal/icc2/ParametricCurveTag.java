/*
 * Reads an ICC parametric curve tag and evaluates it as a tone curve. read takes the type
 * signature and checks it through init. It then reads the size, the function type and a second
 * 16-bit field, and finally as many fixed-point parameters as the function type needs. evaluate
 * and isIdentity both switch on that function type and use the parameters stored in curve.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ParametricCurveTag extends ToneCurve
{
    private int gammaType;
    private int functionType;

    @Override
    public void read(IccDataReader reader) {
        // init checks type, so the signature is read and stored before init is called.
        type = TypeHelper.toInt(Long.valueOf(reader.readUInt32()), 10);
        this.init();
        size = reader.readUInt32();
        this.functionType = reader.readUInt16();
        this.gammaType = reader.readUInt16();
        // Function types 0 to 4 take 1, 3, 4, 5 and 7 parameters. Any other type leaves the count
        // at 0, so no parameters are read and curve keeps whatever it held.
        int variableCount = 0;
        switch (this.functionType) {
            case 0: {
                variableCount = 1;
                break;
            }
            case 1: {
                variableCount = 3;
                break;
            }
            case 2: {
                variableCount = 4;
                break;
            }
            case 3: {
                variableCount = 5;
                break;
            }
            case 4: {
                variableCount = 7;
                break;
            }
        }
        if (TypeHelper.toInt(Integer.valueOf(variableCount), 8) != 0) {
            curve = reader.readFixed16Array(TypeHelper.toInt(Integer.valueOf(variableCount), 8));
        }
    }

    @Override
    protected void init() {
        // type signature 'para'
        if (type != 1885434465) {
            throw new ColorTransformException();
        }
    }

    @Override
    public boolean isIdentity() {
        switch (this.functionType) {
            case 0: {
                // Type 0 is identity only when its single exponent passes isOne. Types 1 to 4
                // never report identity.
                return IccColorMath.isOne(curve[0]);
            }
            case 1: {
                return false;
            }
            case 2: {
                return false;
            }
            case 3: {
                return false;
            }
            case 4: {
                return false;
            }
            // Unknown types report identity because evaluate returns their clamped input
            // unchanged.
            default: {
                return true;
            }
        }
    }

    @Override
    public float evaluate(float input) {
        // Input is clamped to [0,1] first, so 1.5 evaluates as 1.0 and -0.2 as 0.0.
        if (input < 0.0) {
            input = 0.0F;
        }
        if (input > 1.0) {
            input = 1.0F;
        }
        switch (this.functionType) {
            case 0: {
                return (float) ExtendedMath.pow(input, curve[0]);
            }
            case 1: {
                // Below the threshold -curve[2]/curve[1] the result is 0. Example: curve = {2, 2,
                // -0.5} gives threshold 0.25. Input 0.5 gives (1 - 0.5)^2 = 0.25, and input 0.1
                // gives 0.
                if (input >= -curve[2] / curve[1]) {
                    return (float) ExtendedMath.pow(curve[1] * input + curve[2], curve[0]);
                }
                return 0.0F;
            }
            case 2: {
                // Same threshold as type 1, but curve[3] is added above it and returned on its own
                // below it.
                if (input >= -curve[2] / curve[1]) {
                    return (float) ExtendedMath.pow((double) curve[1] * input + curve[2], curve[0]) + curve[3];
                }
				return curve[3];
            }
            case 3: {
                // curve[4] is the break point: at or above it the power segment is used, below it
                // the linear curve[3] * input.
                if (input >= curve[4]) {
                    return (float) ExtendedMath.pow((double) curve[1] * input + curve[2], curve[0]);
                }
				return curve[3] * input;
            }
            case 4: {
                // Same split as type 3, with curve[5] added to the power segment and curve[6] to
                // the linear one.
                if (input >= curve[4]) {
                    return (float) ExtendedMath.pow((double) curve[1] * input + curve[2], curve[0]) + curve[5];
                }
				return curve[3] * input + curve[6];
            }
            default: {
                return input;
            }
        }
    }
}
