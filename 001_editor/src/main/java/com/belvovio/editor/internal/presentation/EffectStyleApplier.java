/*
 * Copies shape effect properties from parsed markup into an effect style, first the effect list
 * and then the 3D settings. The two entry points differ in input: one takes the properties object
 * directly with a presentation context, and the other takes a delegate that supplies it, along
 * with a media context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.EffectList;
import com.belvovio.editor.internal.markup.elements.Scene3D2;
import com.belvovio.editor.internal.markup.elements.Shape3D;
import com.belvovio.editor.internal.markup.elements.ShapeEffectProperties;

class EffectStyleApplier {
    public static void applyEffectStyle(IEffectStyle effectStyle, ShapeEffectProperties source, PresentationContext3 context) {
        if (source == null)
            return;

        // The format is handed over through a callback, so the effect style's effect format is
        // fetched only when the writer asks for it.
        EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource() {
            @Override
            public IEffectFormat getFormat() {
                return effectStyle.getEffectFormat();
            }
        }, source.getEffectList(), context);

        ThreeDFormatCopier.applyFormat(effectStyle.getThreeDFormat(), source.getScene3d(), source.getSp3d(), null);
    }

    public static void applyEffectStyleDelegate(IEffectStyle effectStyle, final NoArgDelegate<ShapeEffectProperties> source, PptxMediaContext context) {
        if (effectStyle == null)
            return;

        // The delegate is invoked once, and its result is reused by both the effect list write and
        // the 3D delegates below.
        final ShapeEffectProperties ese = source.invoke();

        EffectListWriter.writeEffects(effectStyle.getEffectFormat(), (EffectList) ese.parseLong("effectLst").getValue(), context);

        // Here the 3D data come from delegates that call addScene3d and addSp3d on the same
        // element, so those calls happen only if the copier invokes the delegates.
        ThreeDFormatCopier.applyFormat(effectStyle.getThreeDFormat(), new NoArgDelegate<Scene3D2>() {
                    @Override
                    public Scene3D2 invoke() {
                        return ese.addScene3d();
                    }

                    @Override
                    public String getDelegateId()
                    {
                        // The id joins the element's identity hash with a fixed string, so
                        // delegates built for different elements get different ids.
                        return System.identityHashCode(ese) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData.AddScene3d()";
                    }}
                , new NoArgDelegate<Shape3D>() {
                    @Override
                    public Shape3D invoke() {
                        return ese.addSp3d();
                    }

                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(ese) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData.AddSp3d()";
                    }}, null);
    }
}
