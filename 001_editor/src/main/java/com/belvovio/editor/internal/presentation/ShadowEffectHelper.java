/*
 * Copies blur radius, direction, distance and color between an IInnerShadow and an OuterShadow
 * markup element, in either direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OuterShadow;

class ShadowEffectHelper
{
    /**
     * A null source leaves the shadow unchanged.
     */
    public static void applyShadow(IInnerShadow shadow, OuterShadow from)
    {
        if ((from == null))
        {
            return;
        }

        shadow.setBlurRadius(from.getBlurRadius());
        shadow.setDirection(from.getDirection());
        shadow.setDistance(from.getDistance());
        ColorTransforms.applyColor(shadow.getShadowColor(), from.getColor());
    }

    /**
     * A null shadow returns before the factory is called, so no element is created.
     */
    public static void applyShadowFromFactory(IInnerShadow shadow, NoArgDelegate<OuterShadow> factory)
    {
        if ((shadow == null))
        {
            return;
        }

        final OuterShadow outer = factory.invoke();
        outer.setBlurRadius(shadow.getBlurRadius());
        outer.setDirection(shadow.getDirection());
        outer.setDistance(shadow.getDistance());

        // The color goes through a factory that adds a color child, with the given name suffix, to
        // the new element. Its delegate id starts with that element's identity hash, so the id
        // varies per element.
        ColorTransforms.applyColor(
            shadow.getShadowColor(),
            new NamedObject.NamedObjectFactory()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(outer) +
                           "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_InnerShadowEffectElementData.AddColor(System.String)";
                }

                @Override
                public NamedObject create(String nameSuffix)
                {
                    return outer.addColor(nameSuffix);
                }
            });
    }
}
