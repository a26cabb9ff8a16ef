/*
 * Converts chart error-bar settings between the markup element ErrorBars and the IErrorBarsFormat
 * model: readErrorBars copies element codes into the format, and writeErrorBars writes them back
 * with the inverse mapping. Both map the bar type and the value type by fixed code tables, and
 * both carry end cap, shape properties and the extension list. For the codes listed in the tables,
 * reading and then writing gives back the same codes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.ErrorBars;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class ErrorBarsConverter
{
    public static void readErrorBars(final IErrorBarsFormat format, ErrorBars errorBars, PresentationContext3 context)
    {
        // The format is made visible on every read, before any attribute is checked.
        format.setVisible(true);

        // When the element has no bar type, the format's type is left as it was.
        if (errorBars.getErrBarType() != null)
            switch (errorBars.getErrBarType().getValue())
            {
                case 2:
                    format.setType(1);
                    break;
                case 3:
                    format.setType(2);
                    break;
                default:
                    format.setType(0);
                    break;
            }

        // Only value codes 3, 4 and the default read a numeric value; codes 1 and 5 ignore it.
        if (errorBars.getErrValType() != null)
            switch (errorBars.getErrValType().getValue())
            {
                case 1:
                    format.setValueType(0);
                    break;
                case 3:
                    format.setValueType(2);
                    format.setValue((float) errorBars.getVal().getValue());
                    break;
                case 4:
                    format.setValueType(3);
                    format.setValue((float) errorBars.getVal().getValue());
                    break;
                case 5:
                    format.setValueType(4);
                    break;
                default:
                    // For example, an unlisted value code 2 with a value of 5 gives value type 1
                    // and value 5.0f, which writing turns back into code 2 and 5.
                    format.setValueType(1);
                    format.setValue((float) errorBars.getVal().getValue());
                    break;
            }


        FormatApplier.applyFormat(format.getFormat(), errorBars.getSpPr(), context);

        // noEndCap is stored negated, so an element with noEndCap true reads as endCap false.
        if (errorBars.getNoEndCap() != null)
            format.setEndCap(!errorBars.getNoEndCap().getValue());

        // The format must be an ErrorBarsFormat, whose store keeps the element's extension list
        // for the next write.
        TypeHelper.<ErrorBarsFormat>asType(format, ErrorBarsFormat.class).getStore().setExtLst(errorBars.getExtLst());
    }

    public static void writeErrorBars(final IErrorBarsFormat format, final ErrorBars errorBars, PptxMediaContext mediaContext)
    {
        // Inverse of the read mapping: type 0 and any unknown type are written as code 1.
        switch (format.getType())
        {
            case 1:
                errorBars.getErrBarType().setValue(2);
                break;
            case 2:
                errorBars.getErrBarType().setValue(3);
                break;
            default:
                errorBars.getErrBarType().setValue(1);
                break;
        }

        // A value type outside 0 to 4 writes no value code and no value.
        switch (format.getValueType())
        {
            case 0:
                errorBars.getErrValType().setValue(1);
                break;
            case 1:
                errorBars.getErrValType().setValue(2);
                errorBars.newVal().setValue(format.getValue());
                break;
            case 2:
                errorBars.getErrValType().setValue(3);
                errorBars.newVal().setValue(format.getValue());
                break;
            case 3:
                errorBars.getErrValType().setValue(4);
                errorBars.newVal().setValue(format.getValue());
                break;
            case 4:
                errorBars.getErrValType().setValue(5);
                break;
        }

        // noEndCap is always written, even when the end cap is on.
        errorBars.newNoEndCap().setValue(!format.hasEndCap());

        // The delegate's invoke calls newSpPr, so the shape properties element is created only
        // when FormatApplier calls invoke.
        FormatApplier.applyFormatLazy(format.getFormat(), new NoArgDelegate<ShapeProperties6>()
        {
            @Override
            public String getDelegateId()
            {
                // The id joins the identity hash of this ErrorBars element to a fixed text, so it
                // is distinct for each element.
                return System.identityHashCode(errorBars)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ErrBarsElementData.AddSpPr()";
            }

            @Override
            public ShapeProperties6 invoke()
            {
                return errorBars.newSpPr();
            }
        }, mediaContext, null, false);

        // Copies the extension list saved by readErrorBars back onto the element.
        errorBars.setExtLst(TypeHelper.<ErrorBarsFormat>asType(format, ErrorBarsFormat.class).getStore().getExtLst());
    }
}
