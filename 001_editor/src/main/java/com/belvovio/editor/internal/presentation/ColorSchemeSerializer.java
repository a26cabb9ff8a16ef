/*
 * Reads and writes the colorsDef element. Reading scans the reader between beginRead and endRead
 * and stores a DiagramLayout3 as the output's line style; writing emits that line style under the
 * same element name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DiagramLayout3;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class ColorSchemeSerializer extends BaseSerializer {

    void readColorsDef(ShapeComponents outputGroup) {
        beginRead();
        // Each element where b4() is 1 and it() is colorsDef replaces the line style, so with
        // duplicates the last one wins and with none the line style stays as it was.
        while (getReader().po()) {
            if (getReader().b4() == 1 && getReader().it().equals("colorsDef")) {
                outputGroup.setLineStyle(new DiagramLayout3(getReader()));
            }
        }
        endRead();
    }

    void writeColorsDef(ShapeComponents sourceScene) {
        beginWrite();

        sourceScene.getLineStyle().writeElement(null, getNamespaces(), "colorsDef");

        endWrite();
    }

    public ColorSchemeSerializer(RelationshipsPart part, PresentationContext3 presentationContext) {
        super(part, presentationContext);
    }

    public ColorSchemeSerializer(RelationshipsPart part, PptxMediaContext context) {
        super(part, context);
    }

}
