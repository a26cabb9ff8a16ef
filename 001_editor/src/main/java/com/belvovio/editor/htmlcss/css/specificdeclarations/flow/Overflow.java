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
 * The overflow CSS property sets what to do when an element's content is too big to fit in its block formatting context.
 */
public class Overflow extends Struct implements CssDeclaration {

    @Public
    public static final String Name = "overflow";

    /**
     * The overflow is not clipped. The content renders outside the element's box.
     * This is the default value.
     */
    public static final Overflow VISIBLE = new Overflow((byte) 0);

    /**
     * The overflow is clipped, and the rest of the content is not visible.
     */
    public static final Overflow HIDDEN = new Overflow((byte) 1);

    /**
     * The overflow is clipped, and a scrolling mechanism is provided to see the rest of the content.
     */
    public static final Overflow SCROLL = new Overflow((byte) 2);

    /**
     * If overflow content is clipped then a scrolling mechanism should be provided to see the rest of the content,
     * otherwise it is identical to the visible value.
     */
    public static final Overflow AUTO = new Overflow((byte) 3);

    /**
     * Specifies that value should be inherited from parent
     */
    public static final Overflow INHERIT = new Overflow((byte) 4);

    /**
     * Specifies that property should be turned to initial value
     */
    public static final Overflow INITIAL = new Overflow((byte) 5);

    /**
     * if the property naturally inherits from its parent element, its value is inherit, otherwise, its value is initial.
     */
    public static final Overflow UNSET = new Overflow((byte) 6);
    /**
     * Holds the byte of one of the constants above. getValue needs a matching case for each index
     * from 0 to 6.
     */
    private byte index = 0;

    /**
     * Leaves index 0, so a default instance equals VISIBLE.
     */
    public Overflow() {
    }

    private Overflow(byte index) {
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
        // Always false, for every overflow value.
        return false;
    }

    /**
     * Gets the value of declaration
     *
     * @return Value of node base style declaration
     */
    @Override
    public final String getValue() {
        // Instances built by this class keep index within 0 to 6. The default branch reports any
        // other byte.
        switch (index) {
            case 0:
                return "visible";
            case 1:
                return "hidden";
            case 2:
                return "scroll";
            case 3:
                return "auto";
            case 4:
                return "inherit";
            case 5:
                return "initial";
            case 6:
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
    public final boolean isSameValue(Overflow other) {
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
        // The copy has the same index as obj, so the result matches a direct comparison. A null
        // obj returns false before the type test.
        return Operators.is(obj, Overflow.class) && isSameValue(Operators.unboxing(obj, Overflow.class).copy());
    }

    @Override
    public int hashCode() {
        // Uses index only, matching isSameValue, so equal values hash equally.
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

    public static Overflow tryFromKeyword(String keyword) {
        // These checks run in a different order from the indices. Each keyword is distinct, so the
        // order does not change the result. inherit, initial and unset are not matched and return
        // null. All calls pass the same third argument, 5.
        if (StringExtensions.equals("visible", keyword, (short) 5))
            return VISIBLE;

        if (StringExtensions.equals("auto", keyword, (short) 5))
            return AUTO;

        if (StringExtensions.equals("hidden", keyword, (short) 5))
            return HIDDEN;

        if (StringExtensions.equals("scroll", keyword, (short) 5))
            return SCROLL;

        return null;  

    }

    public void copyTo(Overflow target) {
        // Overwrites the target. copy() passes a fresh instance; the shared constants are
        // instances of this class as well.
        target.index = this.index;
    }

    public Overflow copy() {
        Overflow target = new Overflow();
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
        this.copyTo((Overflow) target);
    }
}
