/*
 * Wraps a single BoxContainer stored under "Photoshop", built from a dictionary or from a bounding
 * rectangle, and forwards that child's change events to this object's onChange.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paragraph;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization2.PropertyContainer;

public class PhotoshopData extends PropertyContainer {
    private BoxContainer photoshop;

    public PhotoshopData(Dictionary2<String, Object> dictionary) {
        super(dictionary);
        // Reads "Photoshop" from the dictionary argument after super(dictionary) has been given
        // the same map.
        this.photoshop = new BoxContainer((Dictionary2) dictionary.get_Item("Photoshop"));
        registerListener();
    }

    public PhotoshopData() {
        // Delegates to the rectangle constructor with a new Rectangle2, so both creation paths
        // share one setup.
        this(new Rectangle2());
    }

    public PhotoshopData(Rectangle2 boundingBox) {
        // A clone of the rectangle, not the caller's instance, is passed to the box.
        this.photoshop = new BoxContainer(boundingBox.Clone());
        setProperty("Photoshop", this.photoshop.toDictionary());
        registerListener();
    }

    public final BoxContainer getPhotoshop() {
        return this.photoshop;
    }

    private void setPhotoshop(BoxContainer value) {
        this.photoshop = value;
    }

    private void registerListener() {
        this.photoshop.listeners.add(new DeferredAction() {
            @Override
            public void execute(Object o, ChangeEvent c) {
                PhotoshopData.this.onChange(o, c);
            }

        });

    }
}
