package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.Equatable;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;

/**
 * Structure represents a value of a border.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.BorderValue")
@ApiType
public class BorderValue implements Equatable, DeepCloneable, IEquatable<BorderValue> {
    /**
     * Gets or sets the color of a border.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.BorderValue.color")
    private Color2 color = new Color2();

    /**
     * Gets or sets the style of a border(BorderStyle).
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.BorderValue.style")
    private byte style;

    /**
     * Gets or sets the width of a border.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.BorderValue.width")
    private LayoutUnit width = new LayoutUnit();

    /**
     * Gets or sets the color of a border.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Color")
    public final Color2 getColor() {
        // Returns the field itself, not a copy. Changing it changes this border's equality and
        // hash.
        return color;
    }

    /**
     * Copies into the existing color instead of keeping the caller's object. A null value throws
     * NullPointerException.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Color")
    public final void setColor(Color2 value) {
        (value).copyTo(color);
    }

    /**
     * Gets or sets the style of a border(BorderStyle).
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Style")
    public final byte getStyle() {
        return style;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Style")
    public final void setStyle(byte value) {
        style = value;
    }

    /**
     * Gets or sets the width of a border.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Width")
    public final LayoutUnit getWidth() {
        return width;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Width")
    public final void setWidth(LayoutUnit value) {
        (value).copyTo(width);
    }

    /**
     * Creates an instance of BorderValue with specified parameters.
     *
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.BorderValue.#ctor(BorderStyle,Color,LayoutUnit)")
    public BorderValue(byte style, Color2 color, LayoutUnit width) {
        // Style is stored as given. Color and width are copied into the instances created at
        // declaration, so later changes to the arguments do not reach this border. A null color or
        // width throws NullPointerException.
        this.style = style;
        (color).copyTo(this.color);
        (width).copyTo(this.width);
    }

    /**
     * Clones the current instance making its copy.
     *
     * @return The copy of the current instance.
     */
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Clone()")
    public BorderValue copy() {
        // The constructor copies these values again, so the clone shares no color or width
        // instance with this border.
        return new BorderValue(style, color.copy(), width.copy());
    }

    /**
     * Compares the current instance with another object of the same type.
     *
     * @param other The object to compare with the current object.
     * @return A Boolean value that is <code>true</code> if the current instance is equal to the other parameter;
     * otherwise <code>false</code>.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Equals(BorderValue)")
    public final boolean equalsBorderValue(BorderValue other) {
        // A null other is unequal, and this is checked before any of its fields are read.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        // Color, width and style are all compared, matching the fields hashed in toHashCode, so
        // equal borders hash alike. The other border's color and width are passed as copies.
        return color.equals((other.color).copy()) &&
                (width.isEqualTo((other.width).copy())) &&
                style == other.style;
    }

    /**
     * Determines whether the specified Object is equal to the current instance.
     *
     * @param obj The Object to compare with the current instance.
     * @return <code>true</code> if the specified Object is equal to the current instance; otherwise <code>false</code>.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Equals(object)")
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        return this.equalsBorderValue(TypeHelper.cast(obj, BorderValue.class));
    }

    /**
     * Serves as a hash function.
     *
     */
    @java.lang.Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.BorderValue.GetHashCode()")
    public int hashCode() {
        // Delegates to toHashCode so borders that are equal by value hash alike in Java
        // collections.
        return this.toHashCode();
    }

    /**
     * Serves as a hash function.
     *
     */
    @Override
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.BorderValue.ToHashCode()")
    public int toHashCode() {
        // Combines the three field hashes as ((17 * 23 + color) * 23 + width) * 23 + style and
        // lets int overflow wrap. With all three parts 0 the result is 17 * 23 * 23 * 23 = 206839.
        // It must read the same fields that equalsBorderValue compares.
        int hashCode = 17;
        hashCode = (hashCode * 23) + color.hashCode();
        hashCode = (hashCode * 23) + (width).hashCode();
        hashCode = (hashCode * 23) + EnumHelper.hashByte(style);
        return hashCode;
    }

    @Override
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.BorderValue.Clone()")
    public Object deepClone() {
        return this.copy();
    }
}
