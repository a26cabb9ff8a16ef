/*
 * Contract for a gradient fill that can duplicate itself, build fill elements for a rectangle,
 * write itself as XML and push its settings into a drawing state. Callers can also query its
 * style, variant and rotation flag.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ElementGroup;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;

interface GradientDefinition {

    GradientDefinition copy();


    ElementGroup createFill(RectF rect, DrawingState brush, boolean useOpacity);


    void writeXml(DocumentXmlWriter writer, boolean opacity);


    void applyStyle(DrawingState brush) throws Exception;


    int getVariant(ArrayList<PositionKey> keys);


    boolean isRotateWithShape();


    int getGradientStyle();

}
