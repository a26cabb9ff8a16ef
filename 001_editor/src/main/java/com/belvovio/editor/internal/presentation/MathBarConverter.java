/*
 * Converts a math bar between its markup element and the presentation object, in both directions.
 * createMathBar converts the base element first, then applies the bar position when present and
 * binds the control run format. writeMathBar builds fresh bar properties from the object's
 * position and a lazily bound control format, attaches them, then appends the converted base.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;

class MathBarConverter {

    public static MathBar createMathBar(com.belvovio.editor.internal.markup.elements.MathBar elementData, PresentationContext3 context) {
        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }

        IMathElement baseMath = MathElementConverter3.toMathElement(elementData.getElement(), context);

        MathBar newMathBar = new MathBar(baseMath);

        // Without bar properties, the bar keeps whatever position and control format its
        // constructor set.
        if (elementData.getBarProperties() != null) {
            if (elementData.getBarProperties().getPosition() != null) {
                newMathBar.setPosition(ValueCodeMapper.toBarPosition(elementData.getBarProperties().getPosition().getValue()));
            }
            FormatBinder.bindPortionFormat(newMathBar.controlFormat, elementData.getBarProperties().getControlProperties(), context);
        }

        return newMathBar;
    }

    public static void writeMathBar(MathBar domObject, com.belvovio.editor.internal.markup.elements.MathBar elementData, PptxMediaContext context) {
        if (domObject == null) {
            throw new ArgumentNullException("domObject");
        }

        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }
        com.belvovio.editor.internal.markup.elements.TextPosition position = new com.belvovio.editor.internal.markup.elements.TextPosition();

        com.belvovio.editor.internal.markup.elements.MathValue4 mv4 = new com.belvovio.editor.internal.markup.elements.MathValue4();

        mv4.setValue(ValueCodeMapper.fromBarPosition(domObject.getPosition()));

        position.setPosition(mv4);
        // The delegate defers position.addControlProperties until the binder invokes it.
        FormatBinder.bindPortionFormatLazy(domObject.controlFormat,
                new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        // The id puts the identity hash of this position object in front of fixed
                        // text, which ties the id to this properties instance.
                        return System.identityHashCode(position) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BarPrElementData.AddCtrlPr()";
                    }

                    public com.belvovio.editor.internal.markup.elements.RunElement addControlProperties() {
                        return position.addControlProperties();
                    }

                    @Override
                    public Object invoke() {
                        return addControlProperties();
                    }
                },
                context);

        // Assigned after binding; the delegate still writes into the same position object it
        // captured.
        elementData.setBarProperties(position);

        MathElementConverter3.appendMathElement(elementData.getElement(), domObject.getBase(), context);
    }
}
