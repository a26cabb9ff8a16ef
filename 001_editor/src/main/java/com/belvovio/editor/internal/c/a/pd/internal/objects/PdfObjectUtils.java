/*
 * Compares PDF objects by value and reads text or integers from them with fallbacks. areEqual
 * chooses a rule from the types of the pair and uses getText for names and page objects.
 * getTextOrDefault and getIntOrDefault return the given default when reading fails, rather than
 * throwing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.OverflowException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PdfObjectUtils {
    public static boolean areEqual(PdfObject value1, PdfObject value2) {
        // Two nulls are also unequal.
        if (value1 == null || value2 == null) {
            return false;
        }
        if (TypeHelper.isInstanceOf(value1, PdfBoolean.class) && TypeHelper.isInstanceOf(value2, PdfBoolean.class)) {
            return TypeHelper.asType(value1, PdfBoolean.class).getValue() == TypeHelper.asType(value2, PdfBoolean.class).getValue();
        }

        if (TypeHelper.isInstanceOf(value1, GlyphProperty.class) && TypeHelper.isInstanceOf(value2, GlyphProperty.class)) {
            return DoubleUtil.areEqual(TypeHelper.asType(value1, GlyphProperty.class).toDouble(), TypeHelper.asType(value2, GlyphProperty.class).toDouble());
        }

        // Names and page objects are compared by their text
        if ((TypeHelper.isInstanceOf(value1, PdfName.class) || TypeHelper.isInstanceOf(value1, PageObject.class))
                && (TypeHelper.isInstanceOf(value2, PdfName.class) || TypeHelper.isInstanceOf(value2, PageObject.class))) {
            // A name and a page object with the same text count as equal.
            return StringUtil.stringsEqual(PdfObjectUtils.getText(value1), PdfObjectUtils.getText(value2));
        }

        // Any other pair must report the same runtime type before equals is consulted, so objects
        // of different types are never equal here.
        if (RuntimeTypes.typeOf(value1) != RuntimeTypes.typeOf(value2)) {
            return false;
        }

        return value1.equals(value2);
    }

    public static String getText(PdfObject obj) {
        return PdfObjectUtils.getTextOrDefault(obj, (String) null);
    }

    public static String getTextOrDefault(PdfObject obj, String def) {
        // A page object's value takes precedence over toString.
        final PageObject pageObject = obj.getPageObject();
        if (pageObject != null) {
            return pageObject.getValue();
        }

        try {
            return obj.toString();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    public static int getIntOrDefault(PdfObject obj, int def) {
        int result;
        final GlyphProperty glyph = obj.asNumber();
        if (glyph != null) {
            // Numbers convert from their double value; only the text parse below is wrapped by the
            // fallback.
            result = Convert2.toInt32(Double.valueOf(glyph.toDouble()));
        } else {
            try {
                result = Convert2.toInt32(obj.toString());
            } catch (FormatException2 | OverflowException2 e) {
                result = def;
            }
        }
        return result;
    }
}
