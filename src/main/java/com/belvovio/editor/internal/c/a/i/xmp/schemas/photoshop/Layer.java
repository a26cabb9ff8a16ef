package com.belvovio.editor.internal.c.a.i.xmp.schemas.photoshop;

import com.belvovio.editor.internal.vendor.common.metadata.internal.photoshop.PhotoshopNames;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

/**
 * Equality and hashing depend only on name and text, and either may be null.
 */
public class Layer extends XmpTypeBase implements IEquatable<Layer> {
    private String name;
    private String text;

    /**
     * Initializes a new instance of the Layer class.
     *
     * @param name
     *         Layer name.
     * @param text
     *         Layer text.
     */
    public Layer(String name, String text) {
        this.name = name;
        this.text = text;
    }

    public Layer() {
        this(null, null);
    }

    /**
     * Gets a layer name.
     *
     * @return Name of layer
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets a layer name.
     *
     * @param value
     *         Name of layer to set
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * Gets a layer text.
     *
     * @return Text of layer to get
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets a layer text.
     */
    public void setText(String value) {
        text = value;
    }

    @Override
    public String getXmpRepresentation() {
        TextBuilder2 xmpString = new TextBuilder2();
        // Each field becomes one element named by its PhotoshopNames constant and ends with a
        // newline, so the name element always comes before the text element.
        xmpString.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{PhotoshopNames.TEXT_LAYER_NAME, name, '\n'});
        xmpString.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{PhotoshopNames.TEXT_LAYER_TEXT, text, '\n'});

        return xmpString.toString();
    }

    @Override
    public boolean equals(Object other) {
        return this.isEquals(TypeHelper.tryCast(other, Layer.class));
    }

    public boolean isEquals(Layer other) {
        // A null argument always compares unequal.
        if (ReferenceHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ReferenceHelper.referenceEquals(this, other)) {
            return true;
        }

        return StringHelper.areEqual(this.name, other.name) && StringHelper.areEqual(this.text, other.text);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0. With name null and text "a" the hash is 0 ^ 97 = 97.
        // Multiplying the name hash by 397 keeps a layer and its swapped copy from usually hashing
        // alike.
        return ((name != null ? name.hashCode() : 0) * 397) ^ (text != null ? text.hashCode() : 0);
    }
}
