/*
 * Fills a FormatScheme in place with a fixed theme named "Office": three fill styles, three line
 * styles, three effect styles and three background fill styles. Each collection is cast to its
 * concrete type, gets ky(), and then each object from successive w9() calls is configured. Every
 * setSchemeColor and addSchemeColor call uses 12, so the styles differ only by color-transform
 * entries, fill type, widths, shadows and gradient settings. The shadow colors are instead given a
 * new Color2 through ColorFormat.w9.
 */
package com.belvovio.editor.internal.presentation;

class OfficeThemeBuilder {

    /**
     * The casts to FillFormatCollection, LineFormatCollection, EffectStyleCollection, FillFormat,
     * ColorFormat and GradientFormat assume the scheme returns those concrete types; any other
     * implementation fails here with ClassCastException.
     */
    static void applyOfficeTheme(FormatScheme scheme) {
        // Set name
        scheme.w9("Office");

        // Fill styles
        FillFormatCollection fillStyles = (FillFormatCollection) scheme.getFillStyles();
        // Each of the four collections gets ky() before the first w9() taken from it.
        fillStyles.ky();

        FillFormat fill1 = (FillFormat) fillStyles.w9();
        // Throughout this method, fill type 1 always comes with a solid scheme color and fill type
        // 2 with a gradient setup.
        fill1.setFillType((byte) 1);
        fill1.getSolidFillColor().setSchemeColor(12);

        FillFormat fill2 = (FillFormat) fillStyles.w9();
        fill2.setFillType((byte) 2);
        fill2.setRotateWithShape((byte) 1);
        // Shape 0 with a 270-degree angle; fill3 repeats these calls but passes 0 rather than 1 to
        // setLinearGradientScaled.
        fill2.getGradientFormat().setGradientShape((byte) 0);
        fill2.getGradientFormat().setLinearGradientAngle(270.0f);
        fill2.getGradientFormat().setLinearGradientScaled((byte) 1);

        // Stops are added in ascending position (0.0, 0.35, 1.0), and every gradient here starts
        // at 0.0 and ends at 1.0. Across fill2's stops the kind-0 transform falls from 0.5 to 0.37
        // to 0.15, while kind 13 goes 3.0, 3.0, 3.5.
        IGradientStop stop1 = fill2.getGradientFormat().getGradientStops().addSchemeColor(0.0f, 12);
        stop1.getColor().getColorTransform().add(0, 0.5f);
        stop1.getColor().getColorTransform().add(13, 3.0f);

        IGradientStop stop2 = fill2.getGradientFormat().getGradientStops().addSchemeColor(0.35f, 12);
        stop2.getColor().getColorTransform().add(0, 0.37f);
        stop2.getColor().getColorTransform().add(13, 3.0f);

        IGradientStop stop3 = fill2.getGradientFormat().getGradientStops().addSchemeColor(1.0f, 12);
        stop3.getColor().getColorTransform().add(0, 0.15f);
        stop3.getColor().getColorTransform().add(13, 3.5f);

        FillFormat fill3 = (FillFormat) fillStyles.w9();
        fill3.setFillType((byte) 2);
        fill3.setRotateWithShape((byte) 1);
        fill3.getGradientFormat().setGradientShape((byte) 0);
        fill3.getGradientFormat().setLinearGradientAngle(270.0f);
        fill3.getGradientFormat().setLinearGradientScaled((byte) 0);

        // fill3 uses kind 1 instead of kind 0: 0.51, 0.93 and 0.94 at positions 0.0, 0.8 and 1.0,
        // with kind 13 at 1.3, 1.3 and 1.35.
        IGradientStop stop4 = fill3.getGradientFormat().getGradientStops().addSchemeColor(0.0f, 12);
        stop4.getColor().getColorTransform().add(1, 0.51f);
        stop4.getColor().getColorTransform().add(13, 1.3f);

        IGradientStop stop5 = fill3.getGradientFormat().getGradientStops().addSchemeColor(0.8f, 12);
        stop5.getColor().getColorTransform().add(1, 0.93f);
        stop5.getColor().getColorTransform().add(13, 1.3f);

        IGradientStop stop6 = fill3.getGradientFormat().getGradientStops().addSchemeColor(1.0f, 12);
        stop6.getColor().getColorTransform().add(1, 0.94f);
        stop6.getColor().getColorTransform().add(13, 1.35f);

        // Line styles
        LineFormatCollection lineStyles = (LineFormatCollection) scheme.getLineStyles();
        lineStyles.ky();

        // line1 is the only line whose color gets transforms (kind 1 at 0.95, kind 13 at 1.05).
        // Otherwise the three lines share dash 0, cap 2, style 0 and alignment 0 and differ only
        // in width: 0.75, 2.0 and 3.0.
        ILineFormat line1 = lineStyles.w9();
        line1.getFillFormat().setFillType((byte) 1);
        IColorFormat color1 = line1.getFillFormat().getSolidFillColor();
        color1.setSchemeColor(12);
        color1.getColorTransform().add(1, 0.95f);
        color1.getColorTransform().add(13, 1.05f);
        line1.setDashStyle((byte) 0);
        line1.setWidth(0.75);
        line1.setCapStyle((byte) 2);
        line1.setStyle((byte) 0);
        line1.setAlignment((byte) 0);

        ILineFormat line2 = lineStyles.w9();
        line2.getFillFormat().setFillType((byte) 1);
        line2.getFillFormat().getSolidFillColor().setSchemeColor(12);
        line2.setDashStyle((byte) 0);
        line2.setWidth(2.0);
        line2.setCapStyle((byte) 2);
        line2.setStyle((byte) 0);
        line2.setAlignment((byte) 0);

        ILineFormat line3 = lineStyles.w9();
        line3.getFillFormat().setFillType((byte) 1);
        line3.getFillFormat().getSolidFillColor().setSchemeColor(12);
        line3.setDashStyle((byte) 0);
        line3.setWidth(3.0);
        line3.setCapStyle((byte) 2);
        line3.setStyle((byte) 0);
        line3.setAlignment((byte) 0);

        // Effect styles
        EffectStyleCollection effectStyles = (EffectStyleCollection) scheme.getEffectStyles();
        effectStyles.ky();

        IEffectStyle effectStyle1 = effectStyles.w9();
        effectStyle1.getEffectFormat().enableOuterShadowEffect();
        IOuterShadow outerShadow1 = effectStyle1.getEffectFormat().getOuterShadowEffect();
        // All three shadows share this blur radius, a 90-degree direction and no rotation with the
        // shape. Distance is 1.5748031496062993 for the first shadow and 1.811023622047244 for the
        // other two.
        outerShadow1.setBlurRadius(3.1496062992125986);
        outerShadow1.setDirection(90.0f);
        outerShadow1.setDistance(1.5748031496062993);
        outerShadow1.setRotateShadowWithShape(false);
        ((ColorFormat) outerShadow1.getShadowColor()).w9(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2());
        // Each shadow's transform list is cleared before its single add(5, ...), which uses 0.38
        // here and 0.35 for the other two shadows.
        outerShadow1.getShadowColor().getColorTransform().clear();
        outerShadow1.getShadowColor().getColorTransform().add(5, 0.38f);

        IEffectStyle effectStyle2 = effectStyles.w9();
        effectStyle2.getEffectFormat().enableOuterShadowEffect();
        IOuterShadow outerShadow2 = effectStyle2.getEffectFormat().getOuterShadowEffect();
        outerShadow2.setBlurRadius(3.1496062992125986);
        outerShadow2.setDirection(90.0f);
        outerShadow2.setDistance(1.811023622047244);
        outerShadow2.setRotateShadowWithShape(false);
        ((ColorFormat) outerShadow2.getShadowColor()).w9(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2());
        outerShadow2.getShadowColor().getColorTransform().clear();
        outerShadow2.getShadowColor().getColorTransform().add(5, 0.35f);

        IEffectStyle effectStyle3 = effectStyles.w9();
        effectStyle3.getEffectFormat().enableOuterShadowEffect();
        IOuterShadow outerShadow3 = effectStyle3.getEffectFormat().getOuterShadowEffect();
        outerShadow3.setBlurRadius(3.1496062992125986);
        outerShadow3.setDirection(90.0f);
        outerShadow3.setDistance(1.811023622047244);
        outerShadow3.setRotateShadowWithShape(false);
        ((ColorFormat) outerShadow3.getShadowColor()).w9(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2());
        outerShadow3.getShadowColor().getColorTransform().clear();
        outerShadow3.getShadowColor().getColorTransform().add(5, 0.35f);
        // Only the third effect style gets 3D settings: camera type 46 with zero rotation, light
        // rig direction 1 and type 25 rotated 20 on the last axis, and a top bevel of type 2,
        // width 5.0 and height 2.0.
        effectStyle3.getThreeDFormat().getCamera().setCameraType(46);
        effectStyle3.getThreeDFormat().getCamera().setRotation(0.0f, 0.0f, 0.0f);
        effectStyle3.getThreeDFormat().getLightRig().setDirection(1);
        effectStyle3.getThreeDFormat().getLightRig().setLightType(25);
        effectStyle3.getThreeDFormat().getLightRig().setRotation(0.0f, 0.0f, 20.0f);
        effectStyle3.getThreeDFormat().getBevelTop().setBevelType(2);
        effectStyle3.getThreeDFormat().getBevelTop().setWidth(5.0);
        effectStyle3.getThreeDFormat().getBevelTop().setHeight(2.0);

        // Background fill styles
        FillFormatCollection bgFillStyles = (FillFormatCollection) scheme.getBackgroundFillStyles();
        bgFillStyles.ky();

        FillFormat bgFill1 = (FillFormat) bgFillStyles.w9();
        bgFill1.setFillType((byte) 1);
        bgFill1.getSolidFillColor().setSchemeColor(12);

        FillFormat bgFill2 = (FillFormat) bgFillStyles.w9();
        // Gradient shape 2 is set here instead of the linear shape 0, and no angle follows. The
        // next call passes four floats to GradientFormat.w9: 0.5 and -0.8, then two zeros.
        bgFill2.setFillType((byte) 2);
        bgFill2.setRotateWithShape((byte) 1);
        bgFill2.getGradientFormat().setGradientShape((byte) 2);
        ((GradientFormat) bgFill2.getGradientFormat()).w9(0.5f, -0.8f, 0.0f, 0.0f);

        IGradientStop bgStop1 = bgFill2.getGradientFormat().getGradientStops().addSchemeColor(0.0f, 12);
        bgStop1.getColor().getColorTransform().add(0, 0.4f);
        bgStop1.getColor().getColorTransform().add(13, 3.5f);

        // This is the only stop given three transforms: kind 0 at 0.45, kind 1 at 0.99 and kind 13
        // at 3.5.
        IGradientStop bgStop2 = bgFill2.getGradientFormat().getGradientStops().addSchemeColor(0.4f, 12);
        bgStop2.getColor().getColorTransform().add(0, 0.45f);
        bgStop2.getColor().getColorTransform().add(1, 0.99f);
        bgStop2.getColor().getColorTransform().add(13, 3.5f);

        IGradientStop bgStop3 = bgFill2.getGradientFormat().getGradientStops().addSchemeColor(1.0f, 12);
        bgStop3.getColor().getColorTransform().add(1, 0.2f);
        bgStop3.getColor().getColorTransform().add(13, 2.55f);

        FillFormat bgFill3 = (FillFormat) bgFillStyles.w9();
        bgFill3.setFillType((byte) 2);
        bgFill3.setRotateWithShape((byte) 1);
        // Same shape as bgFill2; the following w9 call differs only in its second value, 0.5
        // instead of -0.8.
        bgFill3.getGradientFormat().setGradientShape((byte) 2);
        ((GradientFormat) bgFill3.getGradientFormat()).w9(0.5f, 0.5f, 0.0f, 0.0f);

        // Only two stops, at 0.0 and 1.0, each with one transform plus kind 13.
        IGradientStop bgStop4 = bgFill3.getGradientFormat().getGradientStops().addSchemeColor(0.0f, 12);
        bgStop4.getColor().getColorTransform().add(0, 0.8f);
        bgStop4.getColor().getColorTransform().add(13, 3.0f);

        IGradientStop bgStop5 = bgFill3.getGradientFormat().getGradientStops().addSchemeColor(1.0f, 12);
        bgStop5.getColor().getColorTransform().add(1, 0.3f);
        bgStop5.getColor().getColorTransform().add(13, 2.0f);
    }
}
