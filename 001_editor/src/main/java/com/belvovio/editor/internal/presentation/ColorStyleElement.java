/*
 * Reads and writes the colorStyle element of a chart part, storing it as the series style of the
 * given chart elements. Both operations are bracketed by the base serializer's begin and end
 * calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ColorStyle;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class ColorStyleElement extends BaseSerializer {

    final void readColorStyle(ChartElements chartSpaceElement) {
        beginRead();
        // Consumes the whole reader. If several colorStyle elements appear, each replaces the
        // previous one, so the last one wins.
        while (getReader().read()) {
            // element node named "colorStyle"
            if (getReader().getNodeType() == 1) {
                if ("colorStyle".equals(getReader().getLocalName())) {
                    chartSpaceElement.setSeriesStyle(new ColorStyle(getReader()));
                }
            }
        }
        endRead();
    }

    final void writeColorStyle(ChartElements chartSpaceElement) {
        beginWrite();
        ColorStyle colorStyle = chartSpaceElement.getSeriesStyle();
        // A null series style writes nothing between beginWrite and endWrite.
        if (colorStyle != null) {
            colorStyle.writeElement(null, getWriter(), "colorStyle");
        }
        endWrite();
    }

    public ColorStyleElement(RelationshipsPart relationshipsPart, PresentationContext3 context) {
        super(relationshipsPart, context);
    }

    public ColorStyleElement(RelationshipsPart relationshipsPart, PptxMediaContext context) {
        super(relationshipsPart, context);
    }
}
