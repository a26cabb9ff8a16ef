/*
 * Turns a mesh shading XML element into vertices, a back color and two integer settings. parse
 * first runs readVertices, which builds each Point child through MeshVertex.parse, collects them
 * in a list and converts the list to an array once the scan ends. It then runs readAttributes,
 * which fills the integer fields. Integer attributes that fail to parse are ignored, which leaves
 * verticesPerRow at 0 and the extend holder's element null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pattern;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;

/**
 * Mesh shading read from an XML element. "Point" children become vertices in document order and
 * "BackColor" sets the back color. The VerticesPerRow and Extend attributes are read after the
 * children.
 */
public class MeshShading {
    private MeshVertex[] vertices;
    private ColorSpace2 backColor;
    /**
     * Stays 0 when the attribute is missing or is not a valid integer, so 0 also means the value
     * was not given.
     */
    private int verticesPerRow;
    // Single-element holder; the element stays null until an "Extend" value is parsed.
    private Integer[] extend = new Integer[1];

    final MeshVertex[] getVertices() {
        return vertices;
    }

    final void setVertices(MeshVertex[] value) {
        vertices = value;
    }

    final ColorSpace2 getBackColor() {
        return backColor;
    }

    final void setBackColor(ColorSpace2 value) {
        backColor = value;
    }

    final int getVerticesPerRow() {
        return verticesPerRow;
    }

    final void setVerticesPerRow(int value) {
        verticesPerRow = value;
    }

    final Integer[] getExtend() {
        return extend;
    }

    /**
     * Writes into the existing holder rather than swapping arrays, so references obtained from
     * getExtend see the update. The argument must have at least one element.
     */
    final void setExtend(Integer[] value) {
        extend[0] = value[0];
    }

    public static MeshShading parse(XmlNode node) {
        MeshShading shading = new MeshShading();
        readVertices(node, shading);
        readAttributes(node, shading);
        return shading;
    }

    private static void readVertices(XmlNode node, MeshShading shading) {
        // The points go into a growable list because their count is unknown until all the children
        // have been scanned.
        List2<MeshVertex> list = new List2<>();
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode dictItem = (XmlNode) iterator.next();
                if (Strings.matches(dictItem.getName(), "Point", (short) 5)) {
                    list.addItem(MeshVertex.parse(dictItem));
                } else if (Strings.matches(dictItem.getName(), "BackColor", (short) 5)) {
                    // A later BackColor child overwrites an earlier one.
                    shading.setBackColor(ColorSpace2.parse(dictItem));
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Runs after the loop and its finally block, so vertices becomes an empty array rather
        // than staying null when there is no Point child. With three Point children it holds three
        // vertices in document order.
        shading.setVertices(list.toArray(new MeshVertex[0]));
    }

    private static void readAttributes(XmlNode node, MeshShading shading) {
        Iterator iterator = node.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlAttribute attribute = (XmlAttribute) iterator.next();
                if (Strings.matches(attribute.getName(), "VerticesPerRow", (short) 5)) {
                    int index = 0;
                    // tryParse writes the parsed value into the first element
                    int[] tempObj = {0};
                    boolean boolresult = Int32Helper.tryParse(attribute.getValue(), tempObj);
                    // index is copied even when parsing fails, but it is stored only when
                    // boolresult is true.
                    index = tempObj[0];
                    if (boolresult)
                        shading.setVerticesPerRow(index);
                } else if (Strings.matches(attribute.getName(), "Extend", (short) 5)) {
                    int index = 0;
                    int[] tempObj = {0};
                    boolean boolresult = Int32Helper.tryParse(attribute.getValue(), tempObj);
                    index = tempObj[0];
                    // Wrapped in a new one-element array because setExtend copies the first
                    // element into the holder.
                    if (boolresult)
                        shading.setExtend(new Integer[]{index});
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
