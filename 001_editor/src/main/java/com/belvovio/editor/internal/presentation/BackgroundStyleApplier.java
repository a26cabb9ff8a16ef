/*
 * Writes a themeable style's fill and effect into a parent node's fill and effect children, either
 * straight from a given style or lazily through a style provider. The eager path returns early on
 * a null style. The lazy path invokes the provider only when at least one of the two children
 * already has entries, then hands each writer a factory that creates the fill or effect style by
 * name from that one fetched style.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ThemeableStyle;

class BackgroundStyleApplier {
    public static void applyBackgroundStyles(ChildNode parent, ThemeableStyle st, PresentationContext3 pctx) {
        final ThemeableStyle style = st;
        // A null style leaves both children untouched and writes nothing.
        if (style == null) {
            return;
        }
        FillWriter2.writeFill(parent.getFillChild(), style.getFillStyle(), pctx);
        EffectWriter.writeEffectElement(parent.getEffectChild(), style.getEffectStyle(), pctx);
    }

    public static void applyLazyBackgroundStyles(ChildNode parent, NoArgDelegate<ThemeableStyle> styleProvider, PptxMediaContext mctx) {
        // When both children are empty there is nothing to write, so the provider is never
        // invoked.
        if (parent.getFillChild().getCount() != 0 || parent.getEffectChild().getCount() != 0) {
            // Fetched once and captured by both factories, so the fill and the effect always come
            // from the same style object.
            final ThemeableStyle style = styleProvider.invoke();
            FillWriter2.writeFill(parent.getFillChild(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    // The delegate id joins this style instance's identity hash with a fixed
                    // signature string, tying the id to the captured style object.
                    return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableBackgroundStyleElementData.AddThemeableFillStyle(System.String)";
                }

                @Override
                public NamedObject create(java.lang.String p2) {
                    return style.createFillStyle(p2);
                }
            }, mctx);
            EffectWriter.writeEffectElement(parent.getEffectChild(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    // Same scheme as the fill factory, with a different fixed string so that fill
                    // and effect factories over one style get distinct ids.
                    return System.identityHashCode(style) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableBackgroundStyleElementData.AddThemeableEffectStyle(System.String)";
                }

                @Override
                public NamedObject create(java.lang.String p2) {
                    return style.createEffectStyle(p2);
                }
            }, mctx);
        }
    }
}
