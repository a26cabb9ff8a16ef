/*
 * Converts math accents between markup data and the MathAccent model. parseAccent builds the base
 * from the element's children, then applies the accent character and control properties when
 * present. writeAccent reverses this: it always emits a character, leaves creation of the
 * control-properties run to the format binder, and appends the base back into the children.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.presentation.internal.markup.AccElementData;
import com.belvovio.editor.internal.presentation.internal.markup.AccPrElementData;
import com.belvovio.editor.internal.markup.elements.MathCharValue;
import com.belvovio.editor.internal.markup.elements.RunElement;

class MathAccentConverter 
{
    /**
     * Throws ArgumentNullException on null data. Without accent properties, the accent keeps the
     * character and portion format that the MathAccent constructor gives it.
     */
    public static MathAccent parseAccent(AccElementData accElementData, PresentationContext3 context) 
    {
        if (accElementData == null)
            throw new ArgumentNullException("accElementData");
        IMathElement baseVal = MathElementConverter3.toMathElement(accElementData.getChildren(), context);
        MathAccent accent = new MathAccent(baseVal);

        if (accElementData.getAccPr() != null) 
        {
            if (accElementData.getAccPr().getChr() != null) 
            {
                accent.setCharacter(accElementData.getAccPr().getChr().getValue());
            }

            FormatBinder.bindPortionFormat(accent.portion, accElementData.getAccPr().getCtrlProps(), context);
        }

        return accent;
    }

    public static void writeAccent(MathAccent accent, AccElementData accElementData, PptxSerializationContext context) {

        if (accent == null) {
            throw new ArgumentNullException("domObject");
        }
        if (accElementData == null) {
            throw new ArgumentNullException("accElementData");
        }

        // accPr is final because the anonymous delegate below captures it, and it is attached to
        // the element only after being filled in.
        final AccPrElementData accPr = new AccPrElementData();
        MathCharValue chr = new MathCharValue();
        chr.setValue(accent.getCharacter());
        accPr.setChr(chr);


        // Hands the binder a delegate that calls addCtrlPr on request, instead of creating the
        // control-properties run here. Its id pairs accPr's identity hash with a fixed key.
        FormatBinder.bindPortionFormatLazy(accent.portion, new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(accPr)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_AccPrElementData.AddCtrlPr()";
            }

            public RunElement addCtrlPr() {
                return accPr.addCtrlPr();
            }

            @Override
            public Object invoke() {
                return addCtrlPr();
            }
        }, context);


        accElementData.setAccPr(accPr);

        // The base is appended after the properties are set, so children follow the accent
        // properties in the written element.
        MathElementConverter3.appendMathElement(accElementData.getChildren(), accent.getBase(), context);


    }

}
