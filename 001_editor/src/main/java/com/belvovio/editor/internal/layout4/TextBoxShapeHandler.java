/*
 * Imports a text-box element into a shape. It clears the style name, seeds attributes 129–132 with
 * 0 when defaults are needed, reads the element's attributes, reads its body, and then adds the
 * shape to the parent. Of the listed attributes, only min-height and min-width are applied; the
 * others are reported as unsupported, and unlisted ones are reported as unknown.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

final class TextBoxShapeHandler {
    private static final KeywordTable textBoxAttributeNames = new KeywordTable(
            "min-height", "min-width", "chain-next-name", "corner-radius",
            "max-height", "max-width", "id");

    static void writeTextBox(ImportContext context,
            CompositeNode parent, Shape owner) throws Exception {
        context.setStyleName(null);

        if (context.needsDefaults()) {
            // Only missing keys are seeded, so values already on the shape are kept.
            for (int e = 129; e <= 132; e++) {
                if (owner.getAttributes().get(e) == null) {
                    owner.getAttributes().put(e, 0);
                }
            }
        }

        readTextBoxAttributes(context, owner);
        IndexBodyReader.read(context, "text-box", owner);
        context.addShape(parent, owner);
    }

    private static void readTextBoxAttributes(ImportContext context,
            Shape shape) {
        ElementCursor2 cursor = context.getCursor();
        // NaN marks an attribute that was absent.
        double minHeight = Double.NaN;
        double minWidth = Double.NaN;

        while (cursor.moveToNextAttribute()) {
            switch (textBoxAttributeNames.indexOf(cursor.getLocalName())) {
            case 0:
                minHeight = CssLength.toPoints(cursor.getValue());
                break;
            case 1:
                minWidth = CssLength.toPoints(cursor.getValue());
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                context.reportUnsupported(256, false, "text-box");
                break;
            default:
                context.reportUnknown("text-box", cursor.getLocalName());
                break;
            }
        }

        ShapeProperties4 attributes = shape.getAttributes();

        // A non-positive size removes any stored value. NaN is not <= 0, so an absent attribute
        // leaves the stored value alone.
        if (minHeight <= 0)
            attributes.remove(4132);

        if (minWidth <= 0)
            attributes.remove(4131);

        // Height is stored, together with flag 190, only when no value remains, so a positive
        // min-height never overwrites an existing one. min-width only serves to remove the stored
        // value.
        if (attributes.get(4132) == null && Double.isNaN(minHeight) == false) {
            attributes.put(4132, minHeight);
            attributes.put(190, Boolean.TRUE);
        }
    }

}
