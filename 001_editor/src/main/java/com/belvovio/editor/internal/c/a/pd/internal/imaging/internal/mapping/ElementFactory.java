/*
 * Turns a namespace-qualified tag name into an element node tied to a given parent. A static
 * table, filled once in the static initializer and not changed elsewhere in the class, maps each
 * tag name to an element type. createElement looks the name up and, on a hit, has Activator build
 * that type through a constructor signature of one TreeNode, passing the parent. The node types
 * produced here are the keys ElementConverterRegistry and ElementHandlerRegistry use to pick a
 * converter and a handler for the node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mapping;

import static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.TypeCache.getType;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MeasureElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ListElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ListItemElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextBoxElement;
import com.belvovio.editor.internal.c.a.pd.internal.model.DocumentInfoRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.StringAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.PositionAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.TextBoxAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.StartPointAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.RadiusAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.model.KeyCountRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.BoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.WeightedNameRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.EmptyRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.TitledRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ExtendedSizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ContainerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.StyleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.SegmentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.BinaryRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Creates graphic elements by tag name.
 */
public final class ElementFactory {
    /**
     * Keys carry their namespace prefix, as in "draw:rect", and several keys may share one type.
     */
    private final static Dictionary2<String, TypeInfo2> handlersByName;

    static {
        handlersByName = new Dictionary2<String, TypeInfo2>();
        handlersByName.addItem("draw:page", getType(StringRecord.class));

        handlersByName.addItem("draw:custom-shape", getType(TitledRecord.class));
        handlersByName.addItem("draw:enhanced-geometry", getType(ContainerRecord.class));

        handlersByName.addItem("draw:line", getType(SegmentRecord.class));
        handlersByName.addItem("draw:ellipse", getType(SizeRecord.class));
        handlersByName.addItem("draw:circle", getType(ExtendedSizeRecord.class));
        handlersByName.addItem("draw:path", getType(DocumentInfoRecord.class));
        handlersByName.addItem("draw:image", getType(BinaryRecord.class));
        handlersByName.addItem("draw:frame", getType(StyleRecord.class));
        handlersByName.addItem("draw:text-box", getType(TextBoxElement.class));
        handlersByName.addItem("text:p", getType(TextBoxAnnotation.class));
        handlersByName.addItem("text:span", getType(StringAnnotation.class));
        // "text:s" and "text:a" reuse StringAnnotation, so their nodes cannot be told apart by
        // type and receive the same converter and handler as "text:span".
        handlersByName.addItem("text:s", getType(StringAnnotation.class));
        handlersByName.addItem("text:a", getType(StringAnnotation.class));
        // WeightedNameRecord has a converter entry but no entry in ElementHandlerRegistry, so
        // resolveHandler returns null for a node built from "draw:equation".
        handlersByName.addItem("draw:equation", getType(WeightedNameRecord.class));
        handlersByName.addItem("draw:connector", getType(BoundsRecord.class));
        handlersByName.addItem("draw:rect", getType(RadiusAnnotation.class));
        handlersByName.addItem("draw:g", getType(EmptyRecord.class));

        handlersByName.addItem("text:list", getType(ListElement.class));
        handlersByName.addItem("text:list-item", getType(ListItemElement.class));

        handlersByName.addItem("draw:measure", getType(MeasureElement.class));
        // "draw:measure" and "text:measure" share a local name but differ in prefix and map to
        // different types, so the prefix decides which converter and handler the node later gets.
        handlersByName.addItem("text:measure", getType(KeyCountRecord.class));

        handlersByName.addItem("draw:polygon", getType(StartPointAnnotation.class));

        handlersByName.addItem("draw:polyline", getType(PositionAnnotation.class));
    }

    /**
     * Builds a new graphic element.
     */
    public static TreeNode createElement(String name, TreeNode parent) {
        // A name with no entry, including an unprefixed one like "rect", returns null rather than
        // a node.
        if (!handlersByName.containsKey(name)) {
            return null;
        }

        // The parameter-type array asks for the constructor taking one TreeNode, and parent is
        // passed as its only argument; the result is cast to TreeNode.
        return (TreeNode) Activator.newInstanceUsing(
                handlersByName.get_Item(name),
                new Object[] { parent },
                new TypeInfo2[] { getType(TreeNode.class) });
    }

    /**
     * The class only holds the static table and factory method, so it is not meant to be
     * instantiated.
     */
    private ElementFactory() {
    }
}
