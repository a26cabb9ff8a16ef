/*
 * Static helpers for color math on ICC profile data: float clamping, near-one tests, grouping and
 * counting color-space signatures, in-place 3x3 matrix inversion, and mapping tag-type and
 * profile-class signatures to readable names. The methods share no state, and each works only on
 * its arguments. The lookups throw NotSupportedException for a signature they don't list instead
 * of returning a default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class IccColorMath
{
    /**
     * Tolerance used by isOne, whose two bounds are both exclusive.
     */
    public static final float EPSILON = 0.0000001f;

    public static boolean isOne(float v) {
        // Tests an open interval around 1, so 0.5 and 1.1 both return false.
        return v > 1 - IccColorMath.EPSILON && v < 1 + IccColorMath.EPSILON;
    }

    public static float clampNonNegative(float value) {
        // Only negative values are raised to 0. Values above 1 pass through unchanged, unlike
        // clamp01.
        if (value < 0) {
            value = 0;
        }
        return value;
    }

    public static float clamp01(float value) {
        // Limits the value to 0..1, so -0.2 gives 0 and 1.3 gives 1. NaN comes back unchanged
        // because every comparison with it is false.
        if (value < 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        return value;
    }

    public static void clampAll(float[] values) {
        // Only the first three elements are clamped, so the array needs at least three, and any
        // further elements are left as they are.
        for (int i = 0; i < 3; i++) {
            values[i] = IccColorMath.clamp01(values[i]);
        }
    }

    public static boolean isSameSpace(int s1, int s2) {
        // Two signatures match when they are equal or when both fall in the same group tested by
        // isRgbSpace or isGraySpace. A signature in neither group matches only itself.
        return s1 == s2 || (IccColorMath.isRgbSpace(s1) && IccColorMath.isRgbSpace(s2)) || (IccColorMath.isGraySpace(s1) && IccColorMath.isGraySpace(s2));
    }

    public static boolean isRgbSpace(int signature) {
        return signature == 1482250784 || signature == 1281450528;
    }

    public static boolean isGraySpace(int signature) {
        return signature == 1129142603 || signature == 876825682;
    }

    public static byte getComponentCount(int colorSpace) {
        // Every listed case overwrites this initial value and every other signature throws, so it
        // is never returned as a fallback.
        byte result = 3;
        switch (colorSpace) {
            case 1482250784:
            case 1281450528:
            case 1380401696: {
                result = 3;
                break;
            }
            case 1129142603: {
                result = 4;
                break;
            }
            case 1196573017: {
                result = 1;
                break;
            }
            default: {
                throw new NotSupportedException(StringUtils.format("Not supported ColorSpace: {0}",
                        new Object[]{Integer.valueOf(colorSpace)}));
            }
        }
        return result;
    }

    /**
     * Inverts a row-major 3x3 matrix in place and returns true. If the determinant is exactly
     * zero, it returns false and leaves m unchanged.
     */
    public static boolean invertMatrix3(float[] m) {
        // a, b and c are the minors of the first row. They give the determinant by expansion along
        // that row and are reused below as the first cofactors.
        float a = m[4] * m[8] - m[7] * m[5];
        float b = m[3] * m[8] - m[6] * m[5];
        float c = m[3] * m[7] - m[6] * m[4];
        float determinant = m[0] * a - m[1] * b + m[2] * c;
        // This is an exact zero test, so a tiny but nonzero determinant still goes ahead and can
        // give very large entries.
        if (determinant == 0) {
            return false;
        }
        // The cofactors go into a scratch array first because m is overwritten below while they
        // are still needed.
        float[] res = new float[9];
        res[0] = a;
        res[1] = -b;
        res[2] = c;
        res[3] = -(m[1] * m[8] - m[7] * m[2]);
        res[4] = m[0] * m[8] - m[6] * m[2];
        res[5] = -(m[0] * m[7] - m[6] * m[1]);
        res[6] = m[1] * m[5] - m[4] * m[2];
        res[7] = -(m[0] * m[5] - m[3] * m[2]);
        res[8] = m[0] * m[4] - m[3] * m[1];
        // Writing res back transposed (m[1] from res[3] and so on) gives the adjugate divided by
        // the determinant. For example, with 2, 2, 2 on the diagonal, a is 4, the determinant is
        // 8, and each diagonal entry becomes 0.5.
        m[0] = res[0] / determinant;
        m[1] = res[3] / determinant;
        m[2] = res[6] / determinant;
        m[3] = res[1] / determinant;
        m[4] = res[4] / determinant;
        m[5] = res[7] / determinant;
        m[6] = res[2] / determinant;
        m[7] = res[5] / determinant;
        m[8] = res[8] / determinant;
        return true;
    }

    public static String getTagTypeName(int type) {
        String typeName;
        // Maps a tag-type signature to a display name, and any signature not listed throws
        // NotSupportedException.
        switch (type) {
            case 1667789421:
                typeName = "ChromaticityType";
                break;
            case 1668051567:
                typeName = "ColorantOrderType";
                break;
            case 1668051572:
                typeName = "ColorantTableType";
                break;
            case 1668641398:
                typeName = "CurveType";
                break;
            case 1684108385:
                typeName = "DataType";
                break;
            case 1685350765:
                typeName = "DateTimeType";
                break;
            case 1885434465:
                typeName = "ParametricCurveType";
                break;
            case 1684371059:
                typeName = "DeviceSettingsType";
                break;
            case 1835360627:
                typeName = "MeasurementType";
                break;
            case 1835824483:
                typeName = "MultiLocalizedUnicodeType";
                break;
            case 1836082548:
                typeName = "MultiProcessElementType";
                break;
            case 1852009522:
                typeName = "NamedColor2Type";
                break;
            case 1684628340:
                typeName = "DictType";
                break;
            case 1886610801:
                typeName = "ProfileSequenceDescType";
                break;
            case 1886611812:
                typeName = "ProfileSequceIdType";
                break;
            case 1919120178:
                typeName = "ResponseCurveSet16Type";
                break;
            case 1936077618:
                typeName = "S15Fixed16ArrayType";
                break;
            case 1935897198:
                typeName = "ScreeningType";
                break;
            case 1936287520:
                typeName = "SignatureType";
                break;
            case 1952807028:
                typeName = "TextType";
                break;
            case 1969632050:
                typeName = "U16Fixed16ArrayType";
                break;
            case 1650877472:
                typeName = "UcrBgType";
                break;
            case 1969828150:
                typeName = "UInt16ArrayType";
                break;
            case 1969828658:
                typeName = "UInt32ArrayType";
                break;
            case 1969829428:
                typeName = "UInt64ArrayType";
                break;
            case 1969827896:
                typeName = "UInt8ArrayType";
                break;
            case 1986618743:
                typeName = "ViewingConditionsType";
                break;
            case 1482250784:
                typeName = "XyzType (XyzArrayType)";
                break;
            case 1833058592:
                typeName = "LutBtoAType";
                break;
            case 1832993312:
				typeName = "LutAtoBType";
                break;
            case 1668441193:
				typeName = "CrdInfoType";
                break;
            case 1684370275:
                typeName = "TextDescriptionType";
                break;
            case 1835430962:
				typeName = "Lut16Type";
                break;
            case 1835430961:
				typeName = "Lut8Type";
                break;
            default:
            {
                throw new NotSupportedException("Invalid TagTypeSignature");
            }
        }
        return typeName;
    }

    public static String getProfileClassName(int classId) {
        String result;
        // Maps a profile-class signature to a class name, and any signature not listed throws
        // NotSupportedException.
        switch (classId) {
            case 1633842036:
                result = "AbstractClass";
                break;
            case 1818848875:
				result = "LinkClass";
                break;
            case 1835955314:
				result = "DisplayClass";
                break;
            case 1935896178:
				result = "InputClass";
                break;
            case 1886549106:
				result = "OutputClass";
                break;
            case 1852662636:
				result = "NamedColorClass";
                break;
            case 1936744803:
				result = "ColorSpaceClass";
                break;
            default:
            {
                throw new NotSupportedException("Invalid ProfileClassSignature");
            }
        }
        return result;
    }
}
