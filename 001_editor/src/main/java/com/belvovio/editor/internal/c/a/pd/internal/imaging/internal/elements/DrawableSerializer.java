/*
 * Base for serializers of Element2 shapes: it writes and reads the properties all such elements
 * share and leaves the type-specific parts to subclass hooks. Writing goes in this order: common
 * properties, writeHeaderProperties, an optional CustomDraw subtree, Origin, then
 * writeFooterProperties. Reading starts from createDrawable and applies each common property only
 * when the reader reports it present. It then restores the CustomDraw clip and ends with
 * readExtraProperties.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CompositeElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree.PropertyNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class DrawableSerializer extends ObjectSerializer {

    protected abstract void writeHeaderProperties(Element2 drawable, SerializationContext output);

    protected abstract void writeFooterProperties(Element2 drawable, SerializationContext output);

    protected abstract void readExtraProperties(Element2 drawable, ShapeStateReader state);

    protected abstract Element2 createDrawable();

    @Override
    protected void writeContent(Shape2 item, SerializationContext output) {
        final var drawable = TypeHelper.as(item, Element2.class);
        output.getDictionary().putString("Name", drawable.getElementName());
        output.getDictionary().writeBoolean("IsEnabled", drawable.isDisplayed());
        output.getDictionary().putString("Action", drawable.getTag());
        // UseCustomDraw records hasClip. The CustomDraw subtree below is written only when that
        // flag is set and a clip exists, so a set flag with a null clip writes the flag but no
        // subtree.
        output.getDictionary().writeBoolean("UseCustomDraw", drawable.hasClip());
        output.getDictionary().writeFloat("RotateAngle", drawable.getThickness());
        writeHeaderProperties(drawable, output);
        if ((drawable.hasClip()) && (drawable.getClip() != null)) {
            output.getDictionary().startEntry("CustomDraw");
            // The clip is written as a full shape tree inside the CustomDraw entry, using the same
            // depth-first walk as the top-level writer.
            writeNode(TypeHelper.as(drawable.getClip(), Shape2.class), output);
            output.getDictionary().endEntry();
        }
        output.getDictionary().writePoint("Origin", drawable.getLocation());
        writeFooterProperties(drawable, output);
    }

    private void writeNode(Shape2 node, SerializationContext output) {
        output.findHandlerByType(node).write(node, output);
        final var composite = TypeHelper.as(node, CompositeElement.class);
        if (composite != null)
            writeChildren(composite, output);

        // Closes the entry the handler opened, after the children, so children nest inside their
        // parent.
        output.getDictionary().endEntry();
    }

    private void writeChildren(CompositeElement node, SerializationContext output) {
        for (int i = 0; i < node.getChildCount(); i++)
            writeNode(node.getChild(i), output);
    }

    /**
     * The child state comes back through a one-element array. The clip is set only when a
     * CustomDraw child exists and holds at least one property, and only its first property is
     * used.
     */
    static void readCustomDraw(Element2 drawable, ShapeStateReader state) {
        final var customDrawState = new PropertyNode[]{null};
        boolean hasValue = state.readChildState("CustomDraw", customDrawState);
        final var customDrawProps = customDrawState[0];
        if ((hasValue) && (customDrawProps.hasProperties()))
            drawable.setClip(TypeHelper.as(customDrawProps.getFirstProperty(), CanvasElement.class));
    }

    @Override
    protected Shape2 readContent(ShapeStateReader state) {
        // Each reader call returns whether the key was found and fills element 0 of its holder
        // array; a missing key leaves the value createDrawable gave.
        boolean ok = false;
        final var drawable = createDrawable();
        final var name = new String[]{null};
        ok = state.readString("Name", name);
        final var name_ = name[0];
        if (ok)
            drawable.setElementName(name_);

        final var isEnabled = new boolean[]{false};
        ok = state.readBoolean("IsEnabled", isEnabled);
        final var isEnabled_ = isEnabled[0];
        if (ok)
            drawable.setDisplayed(isEnabled_);

        final var tag = new String[]{null};
        ok = state.readString("Action", tag);
        final var tag_ = tag[0];
        if (ok)
            drawable.setTag(tag_);

        final var thickness = new float[]{0.0f};
        ok = state.readFloat("RotateAngle", thickness);
        final var thickness_ = thickness[0];
        if (ok)
            drawable.setThickness(thickness_);

        final var origin = new PointF2();
        final var origin_ = new PointF2[]{origin};
        ok = state.readPointValue("Origin", origin_);
        origin_[0].copyFrom(origin);

        if (ok)
            drawable.copyLocationTo(origin.copy());

        // The clip and the subclass extras are read last, after all common properties are set on
        // the drawable.
        readCustomDraw(drawable, state);
        readExtraProperties(drawable, state);
        return drawable;
    }
}
