/*
 * Turns an enum constant into display text. getLabel calls getAnnotatedName, which returns the
 * EnumLabel value found on the constant's class, or otherwise the constant's name(). getLabel
 * falls back to toString() only when that result is null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.annotations.EnumLabel;

public final class EnumNames {
    private EnumNames() {
    }

    public static String getAnnotatedName(Enum<?> constant) {
        EnumLabel label = constant.getClass().getAnnotation(EnumLabel.class);
        if (label != null) {
            return label.value();
        } else {
            return constant.name();
        }
    }

    public static String getLabel(Enum<?> e) {
        String res = getAnnotatedName(e);

        if (res == null) {
            res = e.toString();
        }

        return res;
    }
}
