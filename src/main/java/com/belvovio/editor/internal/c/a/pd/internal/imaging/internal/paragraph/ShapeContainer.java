/*
 * Wraps a single RunContainer kept under "Shapes". The loading constructor builds it from the
 * stored "Shapes" dictionary. The rectangle constructor sets initState to 1, builds the
 * RunContainer from geometry.Clone(), and stores its dictionary. Changes inside the RunContainer
 * are passed on through onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class ShapeContainer extends PropertyContainer {
    private RunContainer shapes;
    private int initState;

    public ShapeContainer(Dictionary2<String, Object> baseDictionary) {
        super(baseDictionary);
        // When loading, initState keeps its default of 0.
        setShapes(new RunContainer(getProperty(Dictionary2.class, "Shapes")));
        registerListener();
    }

    public ShapeContainer(Rectangle2 geometry) {
        setInitState(1);
        setShapes(new RunContainer(geometry.Clone()));
        // Written after setShapes, because the dictionary comes from the shapes field.
        setProperty("Shapes", getShapes().toDictionary());
        registerListener();
    }

    public final int getInitState() {
        return this.initState;
    }

    private void setInitState(int value) {
        this.initState = value;
    }

    public final RunContainer getShapes() {
        return this.shapes;
    }

    private void setShapes(RunContainer value) {
        this.shapes = value;
    }

    private void registerListener() {
        // Reads the shapes field directly, so it must run after setShapes in each constructor.
        this.shapes.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object sender, ChangeEvent e) {
                onChange(sender, e);
            }
        });
    }
}
