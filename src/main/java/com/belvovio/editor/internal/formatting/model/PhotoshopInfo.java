/*
 * Wraps a single box element stored under the Photoshop key, built either from an existing
 * dictionary or from a rectangle. When no rectangle is given, a new empty Rectangle is used. Every
 * construction path registers a ChangeHandler bound to this object on the box.
 */
package com.belvovio.editor.internal.formatting.model;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.pdf.serialization.DictionaryObject;
import com.belvovio.editor.internal.pdf.serialization.ChangeNotifier.ChangeHandler;

public class PhotoshopInfo extends DictionaryObject {

    private final BoxElement photoshop;

    public PhotoshopInfo(Dictionary<String, Object> dict) {
        super(dict);
        //noinspection unchecked
        this.photoshop = new BoxElement((Dictionary<String, Object>) dict.get_Item("Photoshop"));
        attachListener();
    }

    public PhotoshopInfo() {
        // Delegates to the rectangle constructor, so the default box starts from a freshly
        // constructed Rectangle.
        this(new Rectangle());
    }

    public PhotoshopInfo(Rectangle rectangle) {
        // The box is built from rectangle.Clone(), and its dictionary is stored right away, so the
        // Photoshop entry matches the box from the start.
        this.photoshop = new BoxElement(rectangle.Clone());
        this.setValue("Photoshop", this.photoshop.getDict());
        attachListener();
    }

    public final BoxElement getPhotoshop() {
        return this.photoshop;
    }

    private void attachListener() {
        this.photoshop.listeners.add(new ChangeHandler(this));
    }
}
