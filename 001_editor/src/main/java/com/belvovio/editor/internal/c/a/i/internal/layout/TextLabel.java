/*
 * Text placed at a point, handed to visitors through visitLabel when visible; GeometryBuilder
 * counts only its location, not the extent of its text.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class TextLabel extends VisualElement {
    /**
     * Owned point, filled by copying in the constructor and in setLocation.
     */
    private PointF2 location = PointF2.getEmpty();
    private final String text;

    public TextLabel(PointF2 location, String text) {
        location.copyTo(this.location);
        this.text = text;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            visitor.visitLabel(this);
        }
    }

    public PointF2 getLocation() {
        return this.location;
    }

    public void setLocation(PointF2 location) {
        location.copyTo(this.location);
    }

    public String getText() {
        return this.text;
    }

    public boolean isPlaceholder() {
        // True only when the text is exactly a single underscore.
        return StringHelper.equals(this.text, "_");
    }
}
