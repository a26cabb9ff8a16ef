/*
 * Converts n-ary math operator settings in both directions between the markup element MathNaryPr
 * and the operator model. The operator character and the limit location go through their own
 * converters, the grow and hide flags go through TriStateFlags, and the control formatting goes
 * through FormatBinder, with an import context on the way in and an export context on the way out.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.markup.ControlPropertiesElement;
import com.belvovio.editor.internal.markup.elements.MathNaryPr;

class MathNaryOperatorConverter {

    public static NaryOperatorImpl fromNaryProperties(MathNaryPr props, final PresentationContext3 importContext) {
        // A missing properties element yields no operator at all, not one with default settings.
        if (props == null) {
            return null;
        }

        NaryOperatorImpl res = new NaryOperatorImpl();

        res.setOperator(OperatorCharConverter.fromXml(props.getCharacter()));
        res.setLimitLocation(LimitLocationConverter.fromXml(props.getLimitLocation()));
        res.setGrowToMatchOperandHeight(TriStateFlags.isTrue(props.getGrow()));
        res.setHideSubscript(TriStateFlags.isTrue(props.getSubHide()));
        res.setHideSuperscript(TriStateFlags.isTrue(props.getSupHide()));

        // Binds the formatting of the element's control properties onto the new operator's
        // extension, using the import context.
        FormatBinder.bindPortionFormat(
                res.getExtension(),
                props.getControlProperties(),
                importContext);

        return res;
    }

    public static MathNaryPr toNaryProperties(MathNaryOperator naryMathElement, final PptxMediaContext exportContext) {
        // naryMathElement is dereferenced without a null check, so it must not be null.
        final MathNaryPr props = new MathNaryPr();

        props.setCharacter(OperatorCharConverter.toXml(naryMathElement.getOperator()));
        props.setLimitLocation(LimitLocationConverter.toXml(naryMathElement.getLimitLocation()));
        props.setGrow(TriStateFlags.fromBoolean(naryMathElement.getGrowToMatchOperandHeight()));
        props.setSubHide(TriStateFlags.fromBoolean(naryMathElement.getHideSubscript()));
        props.setSupHide(TriStateFlags.fromBoolean(naryMathElement.getHideSuperscript()));

        // Passes a delegate instead of a ready element, so creating the control-properties element
        // on props is left to FormatBinder calling invoke.
        FormatBinder.bindPortionFormatLazy(
                naryMathElement.getControlCharacterProperties(),
                new NoArgDelegate() {

                    @Override
                    public String getDelegateId() {
                        // Prefixes a fixed text with the identity hash of props, which ties the id
                        // to this particular props object.
                        return System.identityHashCode(props)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_NaryPrElementData.AddCtrlPr()";
                    }

                    public ControlPropertiesElement createControlProperties() {
                        return props.createControlProperties();
                    }

                    @Override
                    public Object invoke() {
                        return createControlProperties();
                    }
                },
                exportContext);

        return props;
    }
}
