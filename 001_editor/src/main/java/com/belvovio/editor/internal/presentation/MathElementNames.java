/*
 * Maps a math element to the tag name used for it in math markup, by testing its runtime type
 * against a fixed list. Tests run in order and the first match returns, so an element matching
 * more than one listed type gets the earliest tag. Only limits depend on element state rather than
 * type alone. Text data always gets the fixed tag "t".
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class MathElementNames {
    /**
     * Both MathematicalText and MathText map to "r", so the run tag cannot tell them apart. An
     * element whose type is not listed throws NotImplementedException rather than getting a
     * default tag.
     */
    public static String getElementTagName(IMathElement element) {
        if (TypeHelper.isInstance2(element, MathAccent.class)) {
            return "acc";
        }

        if (TypeHelper.isInstance2(element, MathBar.class)) {
            return "bar";
        }

        if (TypeHelper.isInstance2(element, MathBox.class)) {
            return "box";
        }

        if (TypeHelper.isInstance2(element, MathGroupingCharacter.class)) {
            return "groupChr";
        }

        if (TypeHelper.isInstance2(element, MathBorderBox.class)) {
            return "borderBox";
        }

        if (TypeHelper.isInstance2(element, MathMatrix.class)) {
            return "m";
        }

        if (TypeHelper.isInstance2(element, MathDelimiter.class)) {
            return "d";
        }

        if (TypeHelper.isInstance2(element, MathArray.class)) {
            return "eqArr";
        }

        if (TypeHelper.isInstance2(element, MathFraction.class)) {
            return "f";
        }

        if (TypeHelper.isInstance2(element, MathFunction.class)) {
            return "func";
        }

        if (TypeHelper.isInstance2(element, MathLimit.class)) {
            // Example: a limit whose getUpperLimit() is true gives "limUpp"; false gives "limLow".
            return TypeHelper.asType(element, MathLimit.class).getUpperLimit() ? "limUpp" : "limLow";
        }

        if (TypeHelper.isInstance2(element, MathematicalText.class)) {
            return "r";
        }

        if (TypeHelper.isInstance2(element, MathNaryOperator.class)) {
            return "nary";
        }

        if (TypeHelper.isInstance2(element, MathRadical.class)) {
            return "rad";
        }

        if (TypeHelper.isInstance2(element, MathText.class)) {
            return "r";
        }

        if (TypeHelper.isInstance2(element, MathSubscriptElement.class)) {
            return "sSub";
        }

        if (TypeHelper.isInstance2(element, MathSuperscriptElement.class)) {
            return "sSup";
        }

        if (TypeHelper.isInstance2(element, MathRightSubSuperscriptElement.class)) {
            return "sSubSup";
        }

        if (TypeHelper.isInstance2(element, MathLeftSubSuperscriptElement.class)) {
            return "sPre";
        }

        if (TypeHelper.isInstance2(element, MathBlock.class)) {
            return "oMath";
        }

        throw new NotImplementedException();
    }

    /**
     * The argument is not read; every text entry gets "t".
     */
    public static String getTextTagName(NameValueEntry textData) {
        return "t";
    }
}
