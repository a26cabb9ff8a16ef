/*
 * Converts an upper-limit math construct between its markup data form and the MathLimit model, in
 * both directions. Reading converts the base and limit elements through MathElementConverter3 and
 * binds control character formatting only when the data has properties. Writing appends both
 * elements into new data and creates a properties node only when the control format is set. It
 * hands FormatBinder a delegate that adds the control-properties child when FormatBinder invokes
 * it, rather than creating that child up front.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.presentation.internal.markup.ControlPropertiesData;
import com.belvovio.editor.internal.presentation.internal.markup.UpperLimitData;
import com.belvovio.editor.internal.presentation.internal.markup.UpperLimitProperties;

class MathLimitConverter {

    public static MathLimit toMathLimit(UpperLimitData data, PresentationContext3 context) {
        MathLimit limit = new MathLimit(MathElementConverter3.toMathElement(data.getBaseElement(), context), MathElementConverter3.toMathElement(data.getLimitElement(), context), true);
        // With no properties node, the limit's control character properties stay as the
        // constructor set them.
        if (data.getProperties() != null) {
            FormatBinder.bindPortionFormat(limit.controlCharacterProperties, data.getProperties().getControlProperties(), context);
        }

        return limit;
    }

    public static UpperLimitData toLimitData(MathLimit limit, PptxMediaContext ctx) {
        UpperLimitData data = new UpperLimitData();
        MathElementConverter3.appendMathElement(data.getBaseElement(), limit.getBase(), ctx);
        MathElementConverter3.appendMathElement(data.getLimitElement(), limit.getLimit(), ctx);
        PortionFormatHolder limCtrlPr = limit.controlCharacterProperties;
        // A limit whose control format is null gets no properties object at all in the written
        // data.
        if (!limCtrlPr.isPortionFormatNull()) {
            final UpperLimitProperties controlProperties = data.createProperties();
            FormatBinder.bindPortionFormatLazy(limCtrlPr, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    // The id starts with the identity hash of this properties object, so it is
                    // tied to that instance and not only to the fixed suffix.
                    return System.identityHashCode(controlProperties)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimUppPrElementData.AddCtrlPr()";
                }

                public ControlPropertiesData addControlProperties() {
                    return controlProperties.addControlProperties();
                }

                @Override
                public Object invoke() {
                    return addControlProperties();
                }
            }, ctx);
        }

        return data;
    }
}
