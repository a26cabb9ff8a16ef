/*
 * Converts a radical between the markup element and the presentation model in both directions.
 * toMathRadical reads the base and degree through MathElementConverter3, then copies the
 * hide-degree flag and the control character format when radical properties exist. fromMathRadical
 * builds a new markup radical and appends the base and degree back through the same converter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.MathDegree;
import com.belvovio.editor.internal.markup.elements.RunElement;

class RadicalConverter {
    public static MathRadical toMathRadical(com.belvovio.editor.internal.markup.elements.MathRadical source,
            PresentationContext3 context) {
        MathRadical dstRad = new MathRadical(
                MathElementConverter3.toMathElement(source.getBase(), context),
                MathElementConverter3.toMathElement(source.getDegree(), context));
        // Without radical properties, the hide-degree flag and the control character format keep
        // whatever values the new MathRadical starts with.
        if (source.getRadicalProperties() != null) {
            dstRad.setHideDegree(TriStateFlags.isTrue(source.getRadicalProperties().getDegree()));

            FormatBinder.bindPortionFormat(dstRad.controlCharacterProperties, source.getRadicalProperties().getCtrlPr(),
                    context);
        }

        return dstRad;
    }

    public static com.belvovio.editor.internal.markup.elements.MathRadical fromMathRadical(MathRadical dstRad,
            PptxMediaContext context) {
        com.belvovio.editor.internal.markup.elements.MathRadical srcRad = new com.belvovio.editor.internal.markup.elements.MathRadical();
        // A properties element is written only when isDegreeShown is false; otherwise no
        // properties are emitted, and so neither the hide flag nor the control properties are
        // written.
        if (!dstRad.isDegreeShown()) {
            final MathDegree degree = new MathDegree();
            degree.setDegree(TriStateFlags.fromBoolean(dstRad.getHideDegree()));

            // addCtrlPr runs only when the delegate is invoked, and bindPortionFormatLazy decides
            // whether that happens. The delegate id ties the call to this particular degree
            // instance.
            FormatBinder.bindPortionFormatLazy(dstRad.controlCharacterProperties,
                    new NoArgDelegate<RunElement>() {
                        public RunElement createCtrlPr() {
                            return degree.addCtrlPr();
                        }

                        @Override
                        public RunElement invoke() {
                            return createCtrlPr();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(
                                    degree) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RadPrElementData.AddCtrlPr()";
                        }
                    }, context);

            srcRad.setRadicalProperties(degree);
        }

        // A null base or degree is skipped, which leaves the markup radical's own base or degree
        // untouched.
        if (dstRad.getBase() != null) {
            MathElementConverter3.appendMathElement(srcRad.getBase(), dstRad.getBase(), context);
        }

        if (dstRad.getDegree() != null) {
            MathElementConverter3.appendMathElement(srcRad.getDegree(), dstRad.getDegree(), context);
        }

        return srcRad;
    }
}
