/*
 * Static helpers for ICC profile data: float tests and clamps, comparison and channel counts for
 * 32-bit color space signatures, in-place inversion of a 3x3 float matrix, and readable names for
 * tag type and profile class signatures. The helpers keep no state, and the name and channel
 * lookups throw NotSupportedException for any signature they do not list instead of returning a
 * default.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 * Helper methods for ICC profile handling
 */
class IccUtils {
    /**
     * Determines whether specified value is nearly one
     */
    public static boolean isApproximatelyOne(float value) {
        // Both bounds are exclusive, so the test accepts values within about 1e-7 of 1 on either
        // side.
        return value > 0.9999999f && value < 1.0000001f;
    }

    /**
     * Clamps the number to be non negative
     */
    public static float clampNonNegative(float value) {
        if (value < 0) {
            value = 0;
        }
        return value;
    }

    /**
     * Clamps the number to the range [0, 1]
     */
    public static float clampUnit(float value) {
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        return value;
    }

    /**
     * Performs clamping of the first three values
     *
     * @param values array
     */
    public static void clampUnitArray(float[] values) {
        // Only indexes 0 to 2 are clamped, so the array needs at least three elements and any
        // further values are left as they are.
        for (int i = 0; i < 3; i++) {
            values[i] = clampUnit(values[i]);
        }
    }

    /**
     * Determines whether specified signatures are same
     * color space
     */
    public static boolean isSameColorSpace(int a, int b) {
        // Signatures count as the same space when equal, or when both belong to the two-member set
        // tested by isPcsSignature, or both to the set tested by isCmykSignature; e.g. 0x58595A20
        // and 0x4C616220 give true.
        return (a == b) || (isPcsSignature(a) && isPcsSignature(b)) || (isCmykSignature(a) && isCmykSignature(b));
    }

    /** Determines whether signature is
     *  pcs signature
     */
    public static boolean isPcsSignature(int signature) {
        return (signature == 0x58595A20) || (signature == 0x4C616220);
    }

    /**
     * Determines whether signature is
     * cmyk signature
     */
    public static boolean isCmykSignature(int signature) {
        return (signature == 0x434D594B) || (signature == 0x34434C52);
    }

    /**
     * Gets the count of channels by color space signature
     */
    public static byte getChannelCount(int signature) {
        // Three signatures map to 3 channels, one to 1 and one to 4; every other value throws, so
        // callers must handle the exception.
        switch (signature) {
            case 0x58595A20:
            case 0x4C616220:
            case 0x52474220:
                return 3;
            case 0x47524159:
                return 1;
            case 0x434D594B:
                return 4;
            default:
                throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{TypeConverter.box(signature)}));
        }
    }

    /**
     * Inverts a 3x3 matrix in place; returns false when it is singular
     */
    public static boolean invert3x3(float[] m) {
        // Cofactors of the first row are kept in locals because they serve both the determinant
        // expansion and the result.
        float m4m8minusm7m5 = m[4] * m[8] - m[7] * m[5];
        float m3m8mnusm6m5 = m[3] * m[8] - m[6] * m[5];
        float m3m7minusm6m4 = m[3] * m[7] - m[6] * m[4];
        float det = m[0] * m4m8minusm7m5 - m[1] * m3m8mnusm6m5 + m[2] * m3m7minusm6m4;
        // Only an exact zero determinant is rejected, and the return comes before any write, so m
        // is unchanged on false; nearly singular matrices still pass and can give very large
        // entries.
        if (det == 0) {
            return false;
        }

        // Cofactors go into a separate array because m is overwritten below while all nine
        // original entries are still needed.
        float[] o = new float[9];
        o[0] = m4m8minusm7m5;
        o[1] = -m3m8mnusm6m5;
        o[2] = m3m7minusm6m4;
        o[3] = -(m[1] * m[8] - m[7] * m[2]);
        o[4] = m[0] * m[8] - m[6] * m[2];
        o[5] = -(m[0] * m[7] - m[6] * m[1]);
        o[6] = m[1] * m[5] - m[4] * m[2];
        o[7] = -(m[0] * m[5] - m[3] * m[2]);
        o[8] = m[0] * m[4] - m[3] * m[1];

        // Taking m row by row, each m[r*3+c] gets cofactor o[c*3+r] over det, which transposes the
        // cofactors into the adjugate; e.g. the diagonal matrix 2, 4, 5 has det 40 and cofactors
        // 20, 10, 8, giving 0.5, 0.25 and 0.2.
        m[0] = o[0] / det;
        m[1] = o[3] / det;
        m[2] = o[6] / det;

        m[3] = o[1] / det;
        m[4] = o[4] / det;
        m[5] = o[7] / det;

        m[6] = o[2] / det;
        m[7] = o[5] / det;
        m[8] = o[8] / det;
        return true;
    }

    /**
     * Gets the name of a tag type signature
     */
    public static String getTagTypeName(int signature) {
        // Maps a tag type signature to a fixed display name; any signature not listed throws
        // NotSupportedException rather than returning null.
        switch (signature) {
            case 0x58595A20:
                return "XyzType (XyzArrayType)";
            case 0x6D667432:
                return "Lut16Type";
            case 0x6D424120:
                return "LutBtoAType";
            case 0x6D414220:
                return "LutAtoBType";
            case 0x6D667431:
                return "Lut8Type";
            case 0x74657874:
                return "TextType";
            case 0x7363726E:
                return "ScreeningType";
            case 0x75693136:
                return "UInt16ArrayType";
            case 0x75693038:
                return "UInt8ArrayType";
            case 0x75693332:
                return "UInt32ArrayType";
            case 0x75693634:
                return "UInt64ArrayType";
            case 0x76696577:
                return "ViewingConditionsType";
            case 0x73696720:
                return "SignatureType";
            case 0x73663332:
                return "S15Fixed16ArrayType";
            case 0x70736571:
                return "ProfileSequenceDescType";
            case 0x70736964:
                return "ProfileSequceIdType";
            case 0x75663332:
                return "U16Fixed16ArrayType";
            case 0x6D706574:
                return "MultiProcessElementType";
            case 0x63757276:
                return "CurveType";
            case 0x70617261:
                return "ParametricCurveType";
            case 0x6D6C7563:
                return "MultiLocalizedUnicodeType";
            case 0x6E636C32:
                return "NamedColor2Type";
            case 0x6D656173:
                return "MeasurementType";
            case 0x64657363:
                return "TextDescriptionType";
            case 0x64657673:
                return "DeviceSettingsType";
            case 0x63726469:
                return "CrdInfoType";
            case 0x6368726D:
                return "ChromaticityType";
            case 0x636C726F:
                return "ColorantOrderType";
            case 0x636C7274:
                return "ColorantTableType";
            case 0x64696374:
                return "DictType";
            case 0x64617461:
                return "DataType";
            case 0x72637332:
                return "ResponseCurveSet16Type";
            case 0x62666420:
                return "UcrBgType";
            case 0x6474696D:
                return "DateTimeType";
            default:
                throw new NotSupportedException("Invalid TagTypeSignature");
        }
    }

    /**
     * Gets the name of a profile class signature
     */
    public static String getProfileClassName(int signature) {
        // Same pattern for the seven profile class signatures, again throwing for anything else.
        switch (signature) {
            case 0x73636E72:
                return "InputClass";
            case 0x6D6E7472:
                return "DisplayClass";
            case 0x70727472:
                return "OutputClass";
            case 0x6C696E6B:
                return "LinkClass";
            case 0x61627374:
                return "AbstractClass";
            case 0x6E6D636C:
                return "NamedColorClass";
            case 0x73706163:
                return "ColorSpaceClass";

            default:
                throw new NotSupportedException("Invalid ProfileClassSignature");
        }
    }
}
