package com.belvovio.editor.htmlcss.css.specificdeclarations.flow;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * The visibility property determines whether the element is rendered or not.
 * If the element is invisible,
 * it remains in the layout just like if it were still visible (use the display property to remove it from the layout).
 */
public class Visibility extends Struct implements CssDeclaration, IEquatable<Visibility> {

    @Public
    public static final String Name = "visibility";

    /**
     * The default value. The element is visible.
     */
    public static final Visibility VISIBLE = new Visibility((byte) 0);

    /**
     * The element is not visible, but still affects the layout.
     */
    public static final Visibility HIDDEN = new Visibility((byte) 1);

    /**
     * Same as hidden except that if used on a row or column in a table it will remove it from display and the space it occupies is then available for other content.
     * Its behavior in other elements is identical to hidden. This value is provided mainly so scripts can dynamically hide table rows or columns quickly
     * without triggering the potentially expensive reflow of the table.
     */
    public static final Visibility COLLAPSE = new Visibility((byte) 2);

    /**
     * Inherits the property from its parent element.
     */
    public static final Visibility INHERIT = new Visibility((byte) 3);

    /**
     * Represents the initial (default) value of <see cref="Visibility"/> property. Equals to the <see cref="VISIBLE"/>.
     */
    public static final Visibility INITIAL = new Visibility((byte) 4);

    /**
     * Tells <see cref="Visibility"/> is inherited automatically.
     */
    public static final Visibility UNSET = new Visibility((byte) 5);
    /**
     * Holds the byte of one of the constants above. getValue keeps a case for each index from 0 to
     * 5.
     */
    private byte index = 0;

    /**
     * Leaves index 0, so a default instance equals VISIBLE.
     */
    public Visibility() {
    }

    private Visibility(byte index) {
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
        // Always true, for every visibility value including inherit, initial and unset. This
        // differs from the other declarations in this package, which return false.
        return true;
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
                return "visible";
            case 1:
                return "hidden";
            case 2:
                return "collapse";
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
    public final boolean isSameValue(Visibility other) {
        // Compares index alone. A null other fails with NullPointerException.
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
        // The copy has the same index as obj, so the result equals a direct comparison. A null obj
        // returns false before the type test.
        return Operators.is(obj, Visibility.class) && isSameValue(Operators.unboxing(obj, Visibility.class).copy());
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

    public static Visibility tryFromKeyword(String keyword) {
        // Only visible, hidden and collapse are recognised. inherit, initial and unset return
        // null, though getValue can emit them. Each call passes the same third argument, 5.
        if (StringExtensions.equals("visible", keyword, (short) 5))
            return VISIBLE;

        if (StringExtensions.equals("hidden", keyword, (short) 5))
            return HIDDEN;

        if (StringExtensions.equals("collapse", keyword, (short) 5))
            return COLLAPSE;

        return null;  

    }

    public void copyTo(Visibility target) {
        // Overwrites the target. copy() passes a fresh instance; the shared constants are ordinary
        // instances and would change too.
        target.index = this.index;
    }

    public Visibility copy() {
        Visibility target = new Visibility();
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
        this.copyTo((Visibility) target);
    }
}
