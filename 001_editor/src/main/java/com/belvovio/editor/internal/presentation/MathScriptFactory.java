/*
 * Builds math script elements (left and right sub-superscript, subscript and superscript) from
 * parsed markup nodes. Each method converts the base with toMathElement and each script part with
 * toMathElementWithCharacter. That call may report a character value through a one-slot array. If
 * a value comes back, it is read as a Byte and set as the argument size of the matching script.
 * Finally, control properties from the node's property block, if any, are bound to the result's
 * portion format through FormatBinder.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.MathSubSupNode;
import com.belvovio.editor.internal.markup.elements.MathSubSuperscript;
import com.belvovio.editor.internal.c.a.s.internal.markup.MathSubscript;
import com.belvovio.editor.internal.markup.elements.MathSuperscript;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

/**
 * Factory for creating math script elements (subscript, superscript, sub-superscript).
 */
class MathScriptFactory {

    /**
     * Converts a left sub-superscript OMath structure to the MathElement class
     *
     * @param elemTsSub Left sub-superscript OMath element
     * @param pc        Presentation context
     * @return MathElement subclass
     */
    public static MathLeftSubSuperscriptElement createLeftSubSuperscript(MathSubSuperscript elemTsSub, PresentationContext3 pc) {
        // The Nullables start without a value, so if the converter reports nothing, no argument
        // size is set.
        Nullable subCharNVal = new Nullable();
        Nullable supCharNVal = new Nullable();
        // Single-element arrays receive the character values from the converter.
        Nullable[] subCharRef = {subCharNVal};
        Nullable[] supCharRef = {supCharNVal};

        MathLeftSubSuperscriptElement res = new MathLeftSubSuperscriptElement(
                MathElementConverter3.toMathElement(elemTsSub.getBase(), pc),
                MathElementConverter3.toMathElementWithCharacter(elemTsSub.getSubscript(), subCharRef, pc),
                MathElementConverter3.toMathElementWithCharacter(elemTsSub.getSuperscript(), supCharRef, pc));

        // The value is read back from the array slot because the converter may put a new object
        // there; the call cannot change the local variable itself.
        subCharNVal = subCharRef[0];
        supCharNVal = supCharRef[0];

        // The stored value must be a Byte and the subscript must be a MathArgument, otherwise
        // these casts throw ClassCastException.
        if (subCharNVal.hasValue()) {
            ((MathArgument) res.getSubscript()).setArgumentSize(((Byte) subCharNVal.getValue()).byteValue());
        }
        if (supCharNVal.hasValue()) {
            ((MathArgument) res.getSuperscript()).setArgumentSize(((Byte) supCharNVal.getValue()).byteValue());
        }

        // Without pre-properties, the portion format keeps the defaults the constructor gave it.
        if (elemTsSub != null && elemTsSub.getPreProperties() != null) {
            FormatBinder.bindPortionFormat(res.portionFormat, elemTsSub.getPreProperties().getControlProperties(), pc);
        }

        return res;
    }

    /**
     * Converts subSup OMath structure to the MathElement class
     *
     * @param elemSubSup Right sub-superscript OMath element
     * @param pc         Presentation context
     * @return MathElement subclass
     */
    public static MathRightSubSuperscriptElement createRightSubSuperscript(MathSubSupNode elemSubSup, PresentationContext3 pc) {
        Nullable subCharNVal = new Nullable();
        Nullable supCharNVal = new Nullable();
        Nullable[] subCharRef = {subCharNVal};
        Nullable[] supCharRef = {supCharNVal};

        MathRightSubSuperscriptElement res = new MathRightSubSuperscriptElement(
                MathElementConverter3.toMathElement(elemSubSup.getBaseElement(), pc),
                MathElementConverter3.toMathElementWithCharacter(elemSubSup.getSubscript(), subCharRef, pc),
                MathElementConverter3.toMathElementWithCharacter(elemSubSup.getSuperscript(), supCharRef, pc));

        // As in the left variant, the slots are read back after construction, because the
        // converter fills them in during the constructor arguments.
        subCharNVal = subCharRef[0];
        supCharNVal = supCharRef[0];
        if (subCharNVal.hasValue()) {
            ((MathArgument) res.getSubscript()).setArgumentSize(((Byte) subCharNVal.getValue()).byteValue());
        }
        if (supCharNVal.hasValue()) {
            ((MathArgument) res.getSuperscript()).setArgumentSize(((Byte) supCharNVal.getValue()).byteValue());
        }

        // With no property block, alignScripts is not set here and keeps the element's own initial
        // value.
        if (elemSubSup == null || elemSubSup.getProperties() == null) {
            // Default values.
        } else {
            // A present property block with no align-scripts attribute sets false explicitly
            // rather than leaving the initial value.
            if (elemSubSup.getProperties().getAlignScripts() != null) {
                // Any stored value of 0 or 1 gives true, and any other value gives false; for
                // example, 1 gives true and 2 gives false.
                res.setAlignScripts(elemSubSup.getProperties().getAlignScripts().getValue() == 0 || elemSubSup.getProperties().getAlignScripts().getValue() == 1);
            } else {
                // Default value.
                res.setAlignScripts(false);
            }

            FormatBinder.bindPortionFormat(res.portionFormat, elemSubSup.getProperties().getControlProperties(), pc);
        }

        return res;
    }

    /**
     * Converts the sub OMath structure to MathElement class
     *
     * @param elemSub Subscript OMath element
     * @param pc      Presentation context
     * @return MathElement subclass
     */
    public static MathSubscriptElement createSubscript(MathSubscript elemSub, PresentationContext3 pc) {
        // A subscript has only one script part, so only one character slot is needed.
        Nullable subCharNVal = new Nullable();
        Nullable[] subCharRef = {subCharNVal};

        MathSubscriptElement res = new MathSubscriptElement(
                MathElementConverter3.toMathElement(elemSub.getBase(), pc),
                MathElementConverter3.toMathElementWithCharacter(elemSub.getSub(), subCharRef, pc));

        subCharNVal = subCharRef[0];

        // The argument size is set only when the converter reported a value; the result is
        // otherwise left as constructed.
        if (subCharNVal.hasValue()) {
            ((MathArgument) res.getSubscript()).setArgumentSize(((Byte) subCharNVal.getValue()).byteValue());
        }

        // The control properties are bound only when a sub-properties block exists.
        if (elemSub.getSubPr() != null) {
            FormatBinder.bindPortionFormat(res.portionFormat, elemSub.getSubPr().getControlProperties(), pc);
        }

        return res;
    }

    /**
     * Converts the sup OMath structure to MathElement class
     *
     * @param elemSup Superscript OMath element
     * @param pc      Presentation context
     * @return MathElement subclass
     */
    public static MathSuperscriptElement createSuperscript(MathSuperscript elemSup, PresentationContext3 pc) {
        Nullable supCharNVal = new Nullable();
        Nullable[] supCharRef = {supCharNVal};

        MathSuperscriptElement res = new MathSuperscriptElement(
                MathElementConverter3.toMathElement(elemSup.getBase(), pc),
                MathElementConverter3.toMathElementWithCharacter(elemSup.getSuperscript(), supCharRef, pc));

        // The slot is read back after the converter has run, exactly as in the other three
        // builders.
        supCharNVal = supCharRef[0];
        if (supCharNVal.hasValue()) {
            ((MathArgument) res.getSuperscript()).setArgumentSize(((Byte) supCharNVal.getValue()).byteValue());
        }

        // With no property block, the superscript's portion format stays at its constructed
        // defaults.
        if (elemSup.getProperties() != null) {
            FormatBinder.bindPortionFormat(res.portionFormat, elemSup.getProperties().getControlProperties(), pc);
        }

        return res;
    }
}
