/*
 * Collects static helpers for the ICC code. They clamp floats, test and count channels for color
 * space signatures, invert a 3x3 matrix in place, and name tag type and profile class signatures.
 * The signature methods take four-character codes as ints and throw NotSupportedException for
 * codes they do not list.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ColorUtils {
    public static boolean isNearOne(float v) {
        // The bounds are strict, so only floats lying between 0.9999999f and 1.0000001f pass,
        // which absorbs rounding near 1.
        return ((v > 0.9999999f) && (v < 1.0000001f));
    }

    public static float clampNonNegative(float v) {
        // Values above 1 are left untouched; only negatives become 0.
        return ((v < 0) ? 0 : v);
    }

    public static float clamp01(float v) {
        // NaN fails both comparisons and is returned unchanged.
        if (v < 0) {
            return 0;
        }

        return ((v > 1) ? 1 : v);
    }

    public static void clampVector(float[] v) {
        // Only the first three entries are clamped; any further entries keep their values.
        for (int i = 0; i < 3; i++) {
            v[i] = clamp01(v[i]);
        }
    }

    public static boolean isCompatibleSpace(int s1, int s2) {
        // Equal signatures are compatible, as are any XYZ/Lab pair and any two four-channel
        // spaces. For example, CMYK and '4CLR' match, but CMYK and Lab do not.
        return (s1 == s2)
                || (isLabOrXyz(s1) && isLabOrXyz(s2))
                || (isFourChannelSpace(s1) && isFourChannelSpace(s2));
    }

    // 'XYZ ' or 'Lab '
    public static boolean isLabOrXyz(int s) {
        return ((s == 1482250784) || (s == 1281450528));
    }

    // 'CMYK' or '4CLR'
    public static boolean isFourChannelSpace(int s) {
        return ((s == 1129142603) || (s == 876825682));
    }

    public static byte channelCount(int s) {
        // Any space not listed here, including '4CLR', throws NotSupportedException with the
        // signature printed as a number.
        switch (s) {
            case 1129142603:
                return 4;

            case 1281450528:
            case 1482250784:
            case 1380401696:
                return 3;

            case 1196573017:
                return 1;

            default:
                throw new NotSupportedException(StringHelper.format("Not supported ColorSpace: {0}", new Object[]{TypeHelper.boxInt(s)}));
        }
    }

    /**
     * Inverts the 3x3 matrix stored row by row in matrix[0..8], in place.
     * Returns false and leaves the matrix unchanged if it is singular.
     */

    public static boolean invertMatrix(float[] matrix) {
        float a0, a3, a6, b1, b4, b7, c2, c5, c8;

        // Each of these nine values is a 2x2 minor of the input; their signs are applied when they
        // are placed in nm.
        a0 = matrix[4] * matrix[8] - matrix[7] * matrix[5];
        a3 = matrix[3] * matrix[8] - matrix[6] * matrix[5];
        a6 = matrix[3] * matrix[7] - matrix[6] * matrix[4];
        b1 = matrix[1] * matrix[8] - matrix[7] * matrix[2];
        b4 = matrix[0] * matrix[8] - matrix[6] * matrix[2];
        b7 = matrix[0] * matrix[7] - matrix[6] * matrix[1];
        c2 = matrix[1] * matrix[5] - matrix[4] * matrix[2];
        c5 = matrix[0] * matrix[5] - matrix[3] * matrix[2];
        c8 = matrix[0] * matrix[4] - matrix[3] * matrix[1];

        // Computes the determinant by cofactor expansion along the first row.
        float det = matrix[0] * a0 - matrix[1] * a3 + matrix[2] * a6;

        // Only an exact zero is rejected, so a nearly singular matrix is inverted into very large
        // entries.
        if (det == 0) {
            return false;
        }

        // nm holds the cofactor matrix row by row.
        float[] nm = new float[9];

        nm[0] = a0;
        nm[1] = -a3;
        nm[2] = a6;

        nm[3] = -b1;
        nm[4] = b4;
        nm[5] = -b7;

        nm[6] = c2;
        nm[7] = -c5;
        nm[8] = c8;

        // Reading nm column by column transposes it, so the result is the adjugate divided by the
        // determinant. For example, diag(2,4,5) has det 40 and a0 = 20, which puts 0.5 in
        // matrix[0].
        matrix[0] = nm[0] / det;
        matrix[1] = nm[3] / det;
        matrix[2] = nm[6] / det;

        matrix[3] = nm[1] / det;
        matrix[4] = nm[4] / det;
        matrix[5] = nm[7] / det;

        matrix[6] = nm[2] / det;
        matrix[7] = nm[5] / det;
        matrix[8] = nm[8] / det;

        return true;
    }

    public static String tagTypeName(int signature) {
        // Unlisted signatures throw rather than returning a fallback name.
        switch (signature) {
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

            case 1685350765:
                return "DateTimeType";

            case 1684371059:
                return "DeviceSettingsType";

            case 1684628340:
                return "DictType";

            case 1835430962:
                return "Lut16Type";

            case 1835430961:
                return "Lut8Type";

            case 1832993312:
                return "LutAtoBType";

            case 1833058592:
                return "LutBtoAType";

            case 1835360627:
                return "MeasurementType";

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

            case 1936077618:
                return "S15Fixed16ArrayType";

            case 1935897198:
                return "ScreeningType";

            case 1936287520:
                return "SignatureType";

            case 1952807028:
                return "TextType";

            case 1684370275:
                return "TextDescriptionType";

            case 1969632050:
                return "U16Fixed16ArrayType";

            case 1650877472:
                return "UcrBgType";

            case 1969828150:
                return "UInt16ArrayType";

            case 1969828658:
                return "UInt32ArrayType";

            case 1969829428:
                return "UInt64ArrayType";

            case 1969827896:
                return "UInt8ArrayType";

            case 1986618743:
                return "ViewingConditionsType";

            case 1482250784:
                return "XyzType (XyzArrayType)";

            default:
                throw new NotSupportedException("Invalid TagTypeSignature");
        }
    }

    public static String profileClassName(int value) {
        // ColorTransform2 formats this name into its unsupported-class message, so a class
        // signature missing here throws this method's own exception instead.
        switch (value) {
            case 1633842036:
                return "AbstractClass";

            case 1936744803:
                return "ColorSpaceClass";

            case 1835955314:
                return "DisplayClass";

            case 1935896178:
                return "InputClass";

            case 1818848875:
                return "LinkClass";

            case 1852662636:
                return "NamedColorClass";

            case 1886549106:
                return "OutputClass";

            default:
                throw new NotSupportedException("Invalid ProfileClassSignature");
        }
    }
}
