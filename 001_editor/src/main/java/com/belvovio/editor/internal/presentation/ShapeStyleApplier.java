/*
 * Moves a shape's style references (line, fill, effect and font) between a shape style model and
 * its markup references, each as a color plus an index. applyStyleReferences reads markup into the
 * shape. applyStyleMatrix writes the style back through color factories bound to each reference
 * element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.StyleReferences;

class ShapeStyleApplier {
    /**
     * Null references leave the shape untouched. refreshStyle runs before the style is read, and
     * each of the four references is optional.
     */
    public static void applyStyleReferences(IGeometryShape shape, StyleReferences styleReferences) {
        if (styleReferences != null) {
            ((GeometryShape)shape).refreshStyle();
            IShapeStyle style = shape.getShapeStyle();
            if (styleReferences.getLnRef() != null) {
                ColorTransforms.applyColorElement(style.getLineColor(), styleReferences.getLnRef().getColor());
                // The line index is kept to 16 bits, so 65537 becomes 1.
                style.setLineStyleIndex((int)(styleReferences.getLnRef().getIndex() & 65535L));
            }

            if (styleReferences.getFillRef() != null) {
                ColorTransforms.applyColorElement(style.getFillColor(), styleReferences.getFillRef().getColor());
                // The fill index passes through int into short, so values beyond the short range
                // wrap: 40000 becomes -25536.
                style.setFillStyleIndex((short)((int)styleReferences.getFillRef().getIndex()));
            }

            if (styleReferences.getEffectRef() != null) {
                ColorTransforms.applyColorElement(style.getEffectColor(), styleReferences.getEffectRef().getColor());
                style.setEffectStyleIndex(styleReferences.getEffectRef().getIndex());
            }

            if (styleReferences.getFontRef() != null) {
                ColorTransforms.applyColorElement(style.getFontColor(), styleReferences.getFontRef().getColor());
                style.setFontCollectionIndex(styleReferences.getFontRef().getIndex());
            }
        }
    }

    /**
     * The references delegate is invoked once. All four references it returns must be non-null,
     * because none are checked.
     */
    public static void applyStyleMatrix(IShapeStyle style, final NoArgDelegate<StyleReferences> styleReferences) {
        if (style != null) {
            final StyleReferences references = styleReferences.invoke();
            // Each factory's id joins the reference object's identity hash with a fixed string, so
            // different reference objects give different ids. create adds the color child to that
            // same reference.
            ColorTransforms.saveColorElement(style.getLineColor(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(references.getLnRef()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
                }

                @Override
                public NamedObject create(String name) {
                    return references.getLnRef().create(name);
                }
            });
            references.getLnRef().setIndex(style.getLineStyleIndex() & 0xffff);
            ColorTransforms.saveColorElement(style.getFillColor(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(references.getFillRef()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
                }

                @Override
                public NamedObject create(String name) {
                    return references.getFillRef().create(name);
                }
            });
            // Masking with 0xffffffffL writes the fill index as unsigned 32-bit, so -1 becomes
            // 4294967295.
            references.getFillRef().setIndex(style.getFillStyleIndex() & 0xffffffffL);
            ColorTransforms.saveColorElement(style.getEffectColor(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(references.getEffectRef()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
                }

                @Override
                public NamedObject create(String name) {
                    return references.getEffectRef().create(name);
                }
            });
            references.getEffectRef().setIndex(style.getEffectStyleIndex());
            // The font reference uses its own factory id text, unlike the three style-matrix
            // references above.
            ColorTransforms.saveColorElement(style.getFontColor(), new NamedObject.NamedObjectFactory() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(references.getFontRef()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontReferenceElementData.AddColor(System.String)";
                }

                @Override
                public NamedObject create(String name) {
                    return references.getFontRef().create(name);
                }
            });
            references.getFontRef().setIndex(style.getFontCollectionIndex());
        }
    }
}
