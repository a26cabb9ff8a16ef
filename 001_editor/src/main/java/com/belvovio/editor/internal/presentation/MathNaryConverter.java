/*
 * Converts n-ary math operators in both directions between the markup NaryOperator and the
 * presentation MathNaryOperator. toNaryOperator builds the body, subscript and superscript through
 * MathElementConverter3, then applies any argument sizes reported for the limits. fromNaryOperator
 * appends the three parts to a new markup element and writes properties only for operators without
 * custom spacing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.markup.elements.NaryOperator;

class MathNaryConverter {
    public static MathNaryOperator toNaryOperator(NaryOperator inputNaryOperator, PresentationContext3 context) {
        NaryOperatorImpl naryProperties = null;
        // When the markup has no properties, null is passed to the MathNaryOperator constructor.
        if (inputNaryOperator.getNaryProperties() != null)
            naryProperties = MathNaryOperatorConverter.fromNaryProperties(inputNaryOperator.getNaryProperties(), context);

        Nullable<Byte> subscriptSize = new Nullable<>();
        Nullable<Byte> superscriptSize = new Nullable<>();
        // These one-element arrays let toMathElementWithCharacter return a size by replacing slot
        // 0. The sizes are therefore read from the arrays after the call, not from the locals.
        Nullable<Byte>[] subscriptSize2 = new Nullable[]{subscriptSize};
        Nullable<Byte>[] superscriptSize2 = new Nullable[]{superscriptSize};

        MathNaryOperator naryOperator = new MathNaryOperator(
                MathElementConverter3.toMathElement(inputNaryOperator.getBody(), context),
                MathElementConverter3.toMathElementWithCharacter(inputNaryOperator.getSubscript(), subscriptSize2, context),
                MathElementConverter3.toMathElementWithCharacter(inputNaryOperator.getSuperscript(), superscriptSize2, context),
                naryProperties);
        Nullable<Byte> asNullable1 = subscriptSize2[0];
        Nullable<Byte> superScript = superscriptSize2[0];
        // A size is applied only when one was reported and the built limit is non-null. The cast
        // requires that limit to be a MathElementBase.
        if (asNullable1.hasValue() && naryOperator.getSubscript() != null)
            ((MathElementBase) naryOperator.getSubscript()).setArgumentSize(asNullable1.getValue());
        if (superScript.hasValue() && naryOperator.getSuperscript() != null)
            ((MathElementBase) naryOperator.getSuperscript()).setArgumentSize(superScript.getValue());
        return naryOperator;
    }

    public static NaryOperator fromNaryOperator(MathNaryOperator naryOperator, PptxMediaContext context) {
        NaryOperator nary = new NaryOperator();
        MathElementConverter3.appendMathElement(nary.getBody(), naryOperator.getBase(), context);
        MathElementConverter3.appendMathElement(nary.getSubscript(), naryOperator.getSubscript(), context);
        MathElementConverter3.appendMathElement(nary.getSuperscript(), naryOperator.getSuperscript(), context);
        // When the operator has custom spacing, setNaryProperties is never called.
        if (!naryOperator.hasCustomSpacing())
            nary.setNaryProperties(MathNaryOperatorConverter.toNaryProperties(naryOperator, context));

        return nary;
    }
}
