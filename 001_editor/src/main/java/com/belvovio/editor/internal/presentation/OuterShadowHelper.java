/*
 * Copies outer-shadow settings in both directions between a shape's shadow object and its markup
 * element: applyOuterShadow reads the markup into the shadow, and readOuterShadow writes the
 * shadow into a newly added markup element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.xmldata.ColorElementData;
import com.belvovio.editor.internal.markup.elements.OuterShadowEffect;

class OuterShadowHelper
{
    public static void applyOuterShadow(final IOuterShadow outerShadow, final OuterShadowEffect aeOuterShadow) {
        // With no markup element, the shadow is left untouched.
        if (aeOuterShadow == null) {
            return;
        }
        outerShadow.setBlurRadius(aeOuterShadow.getBlurRadius());
        outerShadow.setDirection(aeOuterShadow.getDirection());
        outerShadow.setDistance(aeOuterShadow.getDistance());
        // The color goes through ColorTransforms rather than a plain setter, with the shadow's
        // existing color object passed as the target.
        ColorTransforms.applyColor(outerShadow.getShadowColor(), aeOuterShadow.getColor());
        outerShadow.setRectangleAlign(aeOuterShadow.getRectangleAlign());
        outerShadow.setSkewHorizontal(aeOuterShadow.getSkewHorizontal());
        outerShadow.setSkewVertical(aeOuterShadow.getSkewVertical());
        outerShadow.setRotateShadowWithShape(aeOuterShadow.getRotateShadowWithShape());
        outerShadow.setScaleHorizontal(aeOuterShadow.getScaleHorizontal());
        outerShadow.setScaleVertical(aeOuterShadow.getScaleVertical());
    }
    
    public static void readOuterShadow(final IOuterShadow outerShadow, final NoArgDelegate<OuterShadowEffect> addEffect) {
        // With no shadow, the delegate is not invoked, so no markup element is added.
        if (outerShadow == null) {
            return;
        }
        final OuterShadowEffect effect = addEffect.invoke();
        effect.setBlurRadius(outerShadow.getBlurRadius());
        effect.setDirection(outerShadow.getDirection());
        effect.setDistance(outerShadow.getDistance());
        // The factory's create adds a color child to this effect element; its delegate id joins
        // the effect's identity hash with fixed text, tying the id to this effect instance.
        ColorTransforms.saveColor(outerShadow.getShadowColor(), new ColorElementData.Factory() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(effect) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_OuterShadowEffectElementData.AddColor(System.String)";
            }
            
            @Override
            public ColorElementData create(final String name) {
                return effect.addColor(name);
            }
        });
        effect.setRectangleAlign(outerShadow.getRectangleAlign());
        // Skew and scale values are narrowed to float for the markup element.
        effect.setSkewHorizontal((float)outerShadow.getSkewHorizontal());
        effect.setSkewVertical((float)outerShadow.getSkewVertical());
        effect.setRotateShadowWithShape(outerShadow.getRotateShadowWithShape());
        effect.setScaleHorizontal((float)outerShadow.getScaleHorizontal());
        effect.setScaleVertical((float)outerShadow.getScaleVertical());
    }
}
