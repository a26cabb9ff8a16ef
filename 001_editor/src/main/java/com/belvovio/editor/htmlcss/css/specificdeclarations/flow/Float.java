package com.belvovio.editor.htmlcss.css.specificdeclarations.flow;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * Defines the way how the element must be shifted.
 */
public class Float extends Struct implements CssDeclaration {

    @Public
    public static final String Name = "float";
    /**
     * Index 0 is also the no-arg default, so new Float() equals NONE. getValue must keep one case
     * for each index from 0 to 5.
     */
    public static final Float NONE = new Float((byte) 0);
    public static final Float LEFT = new Float((byte) 1);
    public static final Float RIGHT = new Float((byte) 2);

    /**
     * Specifies that value should be inherited from parent.
     */
    public static final Float INHERIT = new Float((byte) 3);

    /**
     * Represents the initial (default) value of <see cref="Float"/> property. Equals to the <see cref="NONE"/>.
     */
    public static final Float INITIAL = new Float((byte) 4);

    /**
     * if the property naturally inherits from its parent element, its value is inherit, otherwise, its value is initial.
     */
    public static final Float UNSET = new Float((byte) 5);
    private byte index = 0;

    public Float() {
    }

    private Float(byte index) {
        this.index = index;
    }

    /**
     * Gets the name of the declaration
     *
     * @return Name of node base style declaration
     */
    @Override
    public final String getName() {
        return Name;
    }

    /**
     * Tells whether the declaration is important.
     */
    @Override
    public final boolean isImportant() {
        // Always false, for every float value.
        return false;
    }

    /**
     * Gets the value of declaration
     *
     * @return Value of node base style declaration
     */
    @Override
    public final String getValue() {
        // Instances built by this class keep index within 0 to 5. The default branch reports any
        // other byte.
        switch (index) {
            case 0:
                return "none";
            case 1:
                return "left";
            case 2:
                return "right";
            case 3:
                return "inherit";
            case 4:
                return "initial";
            case 5:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", index));
        }

    }

    /**
     * Generates declaration using special serialization options. see <see cref="SerializationOptions"/>
     *
     * @return Css formatted declaration string
     */
    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    /**
     * Writes into <paramref name="writer"/> generated css declaration using special serialization options. see <see cref="SerializationOptions"/>
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name, getValue(), options, writer);
    }

    /**
     * Tells whether other value is equal to the current
     *
     * @param other - Other value to compare
     * @return True if equal
     */
    public final boolean isSameValue(Float other) {
        return index == other.index;
    }

    /**
     * Tells whether an instance is equal to current
     *
     * @param obj - Object to compare
     * @return True if equal
     */

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        // The copy has the same index as obj, so comparing it gives the same result as comparing
        // obj directly. A null obj returns false first.
        return Operators.is(obj, Float.class) && isSameValue(Operators.unboxing(obj, Float.class).copy());
    }

    @Override
    public int hashCode() {
        // Uses index only, in step with isSameValue.
        return ByteExtensions.getHashCode(index);
    }

    /**
     * Try construct with the given keyword
     * corresponding overload for defined value
     * <paramref name="keyword"/> - Any string
     *
     * @return Instance if defined, <c>null</c> otherwise
     */
    @Public

    public static Float tryFromKeyword(String keyword) {
        // Only none, left and right are recognised. inherit, initial and unset return null, though
        // getValue can emit them. Each call passes the same third argument, 5.
        if (StringExtensions.equals("none", keyword, (short) 5))
            return NONE;

        if (StringExtensions.equals("left", keyword, (short) 5))
            return LEFT;

        if (StringExtensions.equals("right", keyword, (short) 5))
            return RIGHT;

        return null;
    }

    public void copyTo(Float target) {
        // Overwrites the target. Pass a fresh instance, as copy() does, rather than one of the
        // shared constants.
        target.index = this.index;
    }

    public Float copy() {
        Float target = new Float();
        this.copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target of another type fails the cast with ClassCastException.
        this.copyTo((Float) target);
    }
}
