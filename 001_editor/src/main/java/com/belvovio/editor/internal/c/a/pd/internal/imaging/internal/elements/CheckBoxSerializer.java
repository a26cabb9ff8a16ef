/*
 * Writes a CircleElement as a "CheckBox" element and reads it back. The filled flag is stored
 * under the key "Value" and the radius under "Size". The base serializer's overrides decide which
 * shapes this class takes, which properties go in the header, and which element a read starts
 * from.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;

class CheckBoxSerializer extends DrawableSerializer {
    @Override
    protected String getElementName() {
        return "CheckBox";
    }

    /**
     * RadioAnnotation shapes are rejected before the CircleElement test, so this serializer never
     * takes them.
     */
    @Override
    public boolean accepts(Shape2 shape) {
        if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isOfType(shape, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.RadioAnnotation.class)) {
            return false;
        }
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isOfType(shape, CircleElement.class);
    }

    @Override
    protected void writeHeaderProperties(Element2 shape, SerializationContext context) {
        CircleElement checkbox = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(shape, CircleElement.class);
        // Both properties go out in the header, and the footer writes nothing, so read must
        // restore exactly these two keys.
        context.getDictionary().writeBoolean("Value", checkbox.isFilled());
        context.getDictionary().writeFloat("Size", checkbox.getRadius());
    }

    @Override
    protected void writeFooterProperties(Element2 shape, SerializationContext context) {
    }

    /**
     * Each key is read through a one-element holder array that the reader fills. A property is
     * applied only when readBoolean or readFloat returns true, so a missing key leaves the
     * element's current fill or radius as it was.
     */
    @Override
    protected void readExtraProperties(Element2 shape, ShapeStateReader context) {
        CircleElement checkbox = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(shape, CircleElement.class);
        boolean element = false;
        float value1 = 0.0f;
        boolean value = false;
        boolean[] filledHolder = new boolean[1];
        element = context.readBoolean("Value", filledHolder);
        value = filledHolder[0];
        if (element) {
            checkbox.setFilled(value);
        }

        // The holder is seeded with 0.0f, but that seed is only used if the reader reports the key
        // present without overwriting it.
        float[] sizeHolder = new float[]{value1};
        element = context.readFloat("Size", sizeHolder);
        value1 = sizeHolder[0];
        if (element) {
            checkbox.setRadius(value1);
        }

    }

    /**
     * Returns a fresh CircleElement for reading to populate.
     */
    @Override
    protected Element2 createDrawable() {
        return new CircleElement();
    }
}
