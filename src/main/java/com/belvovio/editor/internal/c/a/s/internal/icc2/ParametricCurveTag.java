package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * A curve defined by a function type and its parameters rather than by sampled points.
 */
class ParametricCurveTag extends ToneCurveTag {

    private short functionType;

    public void read(IccReader reader) {
            signature = (int)reader.readUInt32();
            checkSignature();
            reserved = reader.readUInt32();
            this.functionType = (short)reader.readUInt16();
            reader.readUInt16(); // ignore reserved
            int tableSize = 0;
            // Parameter count per type: 0 takes 1, 1 takes 3, 2 takes 4, 3 takes 5 and 4 takes 7.
            // Unknown types read no parameters and leave table null.
            switch (functionType) {
                case 0:
                    tableSize = 1;
                    break;
                case 1:
                    tableSize = 3;
                    break;
                case 2:
                    tableSize = 4;
                    break;
                case 3:
                    tableSize = 5;
                    break;
                case 4:
                    tableSize = 7;
                    break;
            }
            if ((tableSize&0xFFFF) != 0) {
                this.table = reader.readS15Fixed16Array(tableSize&0xFFFF);
            }
        }

    @Override
    public boolean isLinear() {
        // Only type 0 can be linear, when its gamma is one. Unknown types count as linear because
        // evaluate passes x through for them.
        switch (functionType) {
            case 0:
                // Check the gamma value
                return ColorUtils.isNearOne(table[0]);
            case 1:
            case 2:
            case 3:
            case 4:
                return false;
            default:
                return true;
        }
    }

    @Override
    public float evaluate(float x) {
        x = ColorUtils.clamp01(x);
        switch (functionType) {
            case 0:
                // Simple gamma, so Y = X^(Gamma).  If X was less than zero then the output
                // would be a complex if Gamma was fractional, so just clip not pow.
                return (float)MathHelper.pow(x, table[0]);
            // For positive a, the threshold -b/a is where aX + b reaches zero, so pow gets no
            // negative base.
            case 1:
                // Y = (aX + b)^Gamma, X >= d, Y=0 otherwise, a = table[1],
                // b = table[2], gamma = table[0]
                if (x >= -table[2] / table[1]) {
                    return (float)MathHelper.pow(table[1] * x + table[2], table[0]);
                } else {
                    return 0.0f;
                }
            case 2:
                // Y = (aX + b)^Gamma + c, X >= d, Y = c otherwise, a = table[1],
                // b = table[2], gamma = table[0], c = table[3]
                if (x >= -table[2] / table[1]) {
                    return (float)MathHelper.pow((table[1]) * (double)x + (table[2]), table[0]) + table[3];
                } else {
                    return table[3];
                }
            case 3:
                // Y = (aX + b)^Gamma | X >= d
                // Y = cX             | X < d
                // a = table[1], b = table[2], Gamma = table[0],
                // c = table[3], d = table[4]
                if (x >= table[4]) {
                    return (float)MathHelper.pow((table[1]) * (double)x + (table[2]), table[0]);
                } else {
                    return x * table[3];
                }
            case 4:
                // Y = (aX + b)^Gamma + e | X >= d
                // Y = cX + f             | X < d
                // a = table[1], b = table[2], Gamma = table[0],
                // c = table[3], d = table[4]
                if (x >= table[4]) {
                    // Here e = table[5] and f = table[6] are the offsets added on each branch.
                    return (float)MathHelper.pow((table[1]) * (double)x + (table[2]), table[0]) + table[5];
                } else {
                    return x * table[3] + table[6];
                }
            default:
                // Unknown function types act as the identity and never touch the null table.
                return x;
        }
    }

    @Override
    protected void checkSignature() {
        if (signature != 0x70617261) // 'para'
            throw new ConfigException();
    }
}
