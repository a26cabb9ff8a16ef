/*
 * Static helpers for the colour code: float clamping and near-one tests, grouping and channel
 * counts for colour space signatures, in-place 3x3 matrix inversion, and display names for tag
 * type and profile class signatures. getComponentCount and both name lookups throw
 * NotSupportedException for any signature they do not list.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ColorUtils {
    /**
     * Tolerance CurveTag.isMonotonic uses when comparing table entries with a straight line.
     */
    public static final float EPSILON = 1.0E-7f;

    /**
     * Open interval of 1.0E-7 either side of 1, so exactly 0.9999999 returns false.
     */
    public static boolean isNearOne(float x) {
        return x > 0.9999999f && x < 1.0000001f;
    }

    public static float clampNonNegative(float x) {
        return x < 0.0f ? 0.0f : x;
    }

    public static float clamp01(float x) {
        if (x < 0.0f) {
            return 0.0f;
        }
        if (x > 1.0f) {
            return 1.0f;
        }
        return x;
    }

    /**
     * Clamps the first three entries to [0,1] in place; an array shorter than three throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void clamp3(float[] x) {
        for (int i = 0; i < 3; i++) {
            x[i] = clamp01(x[i]);
        }
    }

    /**
     * Two signatures count as the same when they are equal or fall in the same group. The groups
     * are the matrix pair 1482250784 and 1281450528, and the LUT pair 1129142603 and 876825682.
     */
    public static boolean isSameColorSpace(int spaceA, int spaceB) {
        return spaceA == spaceB || (isMatrixSpace(spaceA) && isMatrixSpace(spaceB)) || (isLutSpace(spaceA) && isLutSpace(spaceB));
    }

    public static boolean isMatrixSpace(int sig) {
        return sig == 1482250784 || sig == 1281450528;
    }

    public static boolean isLutSpace(int sig) {
        return sig == 1129142603 || sig == 876825682;
    }

    public static byte getComponentCount(int space) {
        switch (space) {
            case 1129142603:
                return 4;
            case 1196573017:
                return 1;
            case 1281450528:
            case 1380401696:
            case 1482250784:
                return 3;
            default:
                throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{Integer.valueOf(space)}));
        }
    }

    // Inverts a 3x3 matrix in place; returns false when it is singular.
    public static boolean invertMatrix3(float[] x) {
        // Cofactors of the first row, with the matrix stored row-major in nine entries.
        float c00 = (x[4] * x[8]) - (x[7] * x[5]);
        float c01 = (x[3] * x[8]) - (x[6] * x[5]);
        float c02 = (x[3] * x[7]) - (x[6] * x[4]);
        // Determinant by expansion along the first row. Only an exact zero is rejected, and x is
        // then left unchanged.
        float det = ((x[0] * c00) - (x[1] * c01)) + (x[2] * c02);
        if (det == 0.0f) {
            return false;
        }
        // m holds the signed cofactors, and writing them back transposed and divided by det gives
        // the inverse. E.g. diagonal 2, 4, 5 has det 40 and becomes diagonal 0.5, 0.25, 0.2.
        float[] m = new float[9];
        m[0] = c00;
        m[1] = -c01;
        m[2] = c02;
        m[3] = -((x[1] * x[8]) - (x[7] * x[2]));
        m[4] = (x[0] * x[8]) - (x[6] * x[2]);
        m[5] = -((x[0] * x[7]) - (x[6] * x[1]));
        m[6] = (x[1] * x[5]) - (x[4] * x[2]);
        m[7] = -((x[0] * x[5]) - (x[3] * x[2]));
        m[8] = (x[0] * x[4]) - (x[3] * x[1]);
        x[0] = m[0] / det;
        x[1] = m[3] / det;
        x[2] = m[6] / det;
        x[3] = m[1] / det;
        x[4] = m[4] / det;
        x[5] = m[7] / det;
        x[6] = m[2] / det;
        x[7] = m[5] / det;
        x[8] = m[8] / det;
        return true;
    }

    /**
     * TagFactory uses this name in its error message.
     */
    public static String getTagTypeName(int signature) {
        switch (signature) {
            case 1482250784:
                return "XyzType (XyzArrayType)";
            case 1650877472:
                return "UcrBgType";
            case 1667789421:
                return "ChromaticityType";
            case 1668051567:
                return "ColorantOrderType";
            case 1668051572:
                return "ColorantTableType";
            case 1668441193:
                return "CrdInfoType";
            case 1668641398:
                return "CurveType";
            case 1684108385:
                return "DataType";
            case 1684370275:
                return "TextDescriptionType";
            case 1684371059:
                return "DeviceSettingsType";
            case 1684628340:
                return "DictType";
            case 1685350765:
                return "DateTimeType";
            case 1832993312:
                return "LutAtoBType";
            case 1833058592:
                return "LutBtoAType";
            case 1835360627:
                return "MeasurementType";
            case 1835430961:
                return "Lut8Type";
            case 1835430962:
                return "Lut16Type";
            case 1835824483:
                return "MultiLocalizedUnicodeType";
            case 1836082548:
                return "MultiProcessElementType";
            case 1852009522:
                return "NamedColor2Type";
            case 1885434465:
                return "ParametricCurveType";
            case 1886610801:
                return "ProfileSequenceDescType";
            case 1886611812:
                return "ProfileSequceIdType";
            case 1919120178:
                return "ResponseCurveSet16Type";
            case 1935897198:
                return "ScreeningType";
            case 1936077618:
                return "S15Fixed16ArrayType";
            case 1936287520:
                return "SignatureType";
            case 1952807028:
                return "TextType";
            case 1969632050:
                return "U16Fixed16ArrayType";
            case 1969827896:
                return "UInt8ArrayType";
            case 1969828150:
                return "UInt16ArrayType";
            case 1969828658:
                return "UInt32ArrayType";
            case 1969829428:
                return "UInt64ArrayType";
            case 1986618743:
                return "ViewingConditionsType";
            default:
                throw new NotSupportedException("Invalid TagTypeSignature");
        }
    }

    public static String getProfileClassName(int signature) {
        switch (signature) {
            case 1633842036:
                return "AbstractClass";
            case 1818848875:
                return "LinkClass";
            case 1835955314:
                return "DisplayClass";
            case 1852662636:
                return "NamedColorClass";
            case 1886549106:
                return "OutputClass";
            case 1935896178:
                return "InputClass";
            case 1936744803:
                return "ColorSpaceClass";
            default:
                throw new NotSupportedException("Invalid ProfileClassSignature");
        }
    }
}
