/*
 * Copies a text format's adjust labels and kind to and from a PresetGeometry element. readGuides
 * fills the format from a geometry, and writeGuides writes the format into a geometry obtained
 * from a supplier.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.PresetGeometry;

class ShapeTextSerializer {
    public static void readGuides(TextFormatEffectiveData textFormat, PresetGeometry geometry) {
        if (geometry == null) {
            return;
        }
        // The one-element array lets convertGuides hand back a replacement dictionary, which is
        // then stored on the format.
        Dictionary<String, Integer>[] holder = new Dictionary[] { textFormat.indexByName };
        textFormat.items = GeometryWriter2.convertGuides(geometry.getAvList(), null, holder);
        textFormat.indexByName = holder[0];
        textFormat.setKind(geometry.getPreset());
    }

    public static void writeGuides(TextFormatEffectiveData textFormat, NoArgDelegate<PresetGeometry> geometrySupplier,
            PptxMediaContext mediaContext) {
        // Kind -1 writes nothing and never calls the supplier.
        if (textFormat.getKind() == -1) {
            return;
        }

        PresetGeometry geometry = geometrySupplier.invoke();
        GeometryWriter2.writeGuides(textFormat.items, geometry.addAvList());

        // For kind 41 a warning is logged and no preset is set on the geometry, although its guide
        // list has already been written.
        if (textFormat.getKind() == 41) {
            mediaContext.addWarning(
                    "PPT serialization of the presetTextShape of type TextShapeType.Custom is not implemented yet.",
                    2);
        } else {
            geometry.setPreset(textFormat.getKind());
        }
        
    }
}
