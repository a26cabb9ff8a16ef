/*
 * Writes a fill's effective settings into a picture fill format writer during ODP serialization.
 * The public entry point rejects a null data source or writer, then dispatches on the fill type.
 * Each handled type sets a contrast code on the writer. Depending on the type, it then writes a
 * color and opacity, or hands the pattern, picture or gradient format to its own serializer along
 * with the shared context, which is passed on without a null check.
 */
package com.belvovio.editor.internal.presentation;

class FillFormatWriter {
    public static void writeFill(com.belvovio.editor.internal.presentation.IFillFormatEffectiveData fillParamSources, com.belvovio.editor.internal.presentation.PictureFillFormatWriter fillFormatContext, com.belvovio.editor.internal.presentation.OdpSerializationContext context) {
        if( fillParamSources == null ) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("fillParamSources");
        }

        if( fillFormatContext == null ) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("fillFormatContext");
        }

        writeFillByType(fillParamSources, fillFormatContext, context);
    }

    private static void writeFillByType(com.belvovio.editor.internal.presentation.IFillFormatEffectiveData fillParamSources, com.belvovio.editor.internal.presentation.PictureFillFormatWriter fillFormatContext, com.belvovio.editor.internal.presentation.OdpSerializationContext context) {
        // Types 1 and 4 cast the data source to FillFormatEffectiveDataImpl, so another
        // implementation fails there with a ClassCastException; a type not listed writes nothing
        // and leaves the contrast unchanged.
        switch( fillParamSources.getFillType() ){
            case 1 :
                fillFormatContext.setContrast(2);
                // The solid fill color's ARGB value is formatted by CssValues.formatColor and
                // stored with setLinkTarget.
                fillFormatContext.setLinkTarget(com.belvovio.editor.internal.presentation.CssValues.formatColor(((com.belvovio.editor.internal.presentation.FillFormatEffectiveDataImpl)fillParamSources).getSolidFillColor().getArgb()));
                // Opacity is written only for a color that is not fully opaque
                if( (((com.belvovio.editor.internal.presentation.FillFormatEffectiveDataImpl)fillParamSources).getSolidFillColor().getAlpha() & 255) < 255 ) {
                    // The alpha byte is scaled to a whole percent: alpha 128 gives 128 * 100 / 255
                    // = 50.2, rounded to 50 and formatted by formatIntPercent.
                    fillFormatContext.setPath(com.belvovio.editor.internal.presentation.CssValues.formatIntPercent(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(Double.valueOf(com.belvovio.editor.internal.globalization.MathHelper.round((((com.belvovio.editor.internal.presentation.FillFormatEffectiveDataImpl)fillParamSources).getSolidFillColor().getAlpha() & 255) * 100 / 255.0f)), 14)));
                }

                break;
            case 3 :
                fillFormatContext.setContrast(3);
                com.belvovio.editor.internal.presentation.PatternFillSerializer.write(fillParamSources.getPatternFormat(), fillFormatContext, context);
                break;
            case 4 :
                fillFormatContext.setContrast(3);
                com.belvovio.editor.internal.presentation.FillFormat format = (com.belvovio.editor.internal.presentation.FillFormat)((com.belvovio.editor.internal.presentation.FillFormatEffectiveDataImpl)fillParamSources).getOwnerFillFormat();
                // With no owner fill format the picture serializer gets a null shape; otherwise it
                // gets the owner's parent component passed through TypeHelper.asType for Shape.
                com.belvovio.editor.internal.presentation.Shape shape = format != null ? com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(format.getParent_IPresentationComponent(), com.belvovio.editor.internal.presentation.Shape.class) : null;
                com.belvovio.editor.internal.presentation.PictureFillSerializer.savePictureFill(fillParamSources.getPictureFillFormat(), shape, fillFormatContext, context);
                break;
            case 2 :
                fillFormatContext.setContrast(4);
                com.belvovio.editor.internal.presentation.GradientFillSerializer2.write(fillParamSources.getGradientFormat(), fillFormatContext, context);
                break;
            // Types -1 and 0 only set contrast code 1 and write no color or sub-format.
            case -1 :
            case 0 :
                fillFormatContext.setContrast(1);
                break;
            default :
                break;
        }
    }

}
