/*
 * Wraps a TextContainer stored under the Shapes key and forwards the container's changes through a
 * ChangeHandler tied to this element.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ChangeNotifier.ChangeHandler;

public class ShapesElement extends DictionaryObject {

    private int kind;
    private final TextContainer shapes;

    /**
     * kind is not assigned here, so it keeps Java's default value of 0.
     */
    public ShapesElement(Dictionary<String, Object> data) {
        super(data);
        shapes = new TextContainer(getValue(Dictionary.class, "Shapes"));

        hookListener();
    }

    /**
     * The rectangle is cloned before TextContainer receives it. The container's dictionary is
     * stored under Shapes, the key that the dictionary constructor reads back.
     */
    public ShapesElement(Rectangle rect) {
        kind = 1;
        shapes = new TextContainer(rect.Clone());
        setValue("Shapes", shapes.getDict());

        hookListener();
    }

    /**
     * 1 when created from a rectangle, otherwise 0.
     */
    public final int getKind() {
        return kind;
    }

    public final TextContainer getShapes() {
        return shapes;
    }

    private void hookListener() {
        shapes.listeners.add(new ChangeHandler(this));
    }
}
