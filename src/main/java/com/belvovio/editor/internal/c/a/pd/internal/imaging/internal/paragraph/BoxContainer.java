/*
 * Holds a box description in a property dictionary: a nested PointTransform stored under "Base"
 * and an optional four-number "BoxBounds" list. One constructor rebuilds the state from an
 * existing dictionary. The other builds it from a rectangle and sets initState to 1. Both
 * constructors end by subscribing to the nested container's listeners, so a change inside it is
 * passed on through this object's onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.DoubleList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.CadObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class BoxContainer extends PropertyContainer {
    private PropertyContainer container;
    private int initState;

    /**
     * Wraps a loaded dictionary and builds the nested transform from its "Base" entry; initState
     * keeps its default of 0.
     */
    public BoxContainer(Dictionary2<String, Object> baseDictionary) {
        super(baseDictionary);
        container = new PointTransform(getProperty(Dictionary2.class, "Base"));
        registerListener();
    }

    public BoxContainer(Rectangle2 bounds) {
        container = new PointTransform();
        // The new transform's dictionary is stored under "Base" first, so the stored dictionary
        // matches the live object before any bounds are added.
        setProperty("Base", container.toDictionary());

        // If isEmpty reports true, "BoxBounds" stays unset. Otherwise the bounds start at the
        // origin and drop the rectangle's position: a 200 by 50 rectangle gives [0, 0, 200, 50].
        if (!bounds.isEmpty()) {
            DoubleList boxBounds = new DoubleList();
            boxBounds.add(0d);
            boxBounds.add(0d);
            boxBounds.add((double) bounds.getWidth());
            boxBounds.add((double) bounds.getHeight());
            setBoxBounds(boxBounds);
        }

        initState = 1;
        registerListener();
    }

    public final int getInitState() {
        return this.initState;
    }

    public final DoubleList getBoxBounds() {
        return CadObject.toDoubleList(getProperty(ObjectList.class, "BoxBounds"));
    }

    public final void setBoxBounds(DoubleList value) {
        // Passes the current "BoxBounds" list and the new values to CadObject.fillFromArray, then
        // stores whatever that call returns.
        setProperty("BoxBounds", CadObject.fillFromArray(getProperty(ObjectList.class, "BoxBounds"), value));
    }

    public final PropertyContainer getContainer() {
        return this.container;
    }

    /**
     * Runs only after the container field is assigned in both constructors; events reach onChange
     * with their original sender and event.
     */
    private void registerListener() {
        this.container.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object sender, ChangeEvent e) {
                onChange(sender, e);
            }
        });
    }
}
