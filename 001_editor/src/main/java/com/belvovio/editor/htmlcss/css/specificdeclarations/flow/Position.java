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
 * Determines how an element is positioned within its parent element.
 */
public class Position extends Struct implements CssDeclaration {

    @Public
    public static final String Name = "position";

    /**
     * The element is positioned according to the normal flow of the document. The top, right, bottom, left, and z-index properties do not apply.
     */
    public static final Position STATIC = new Position((byte) 0);

    /**
     * The element's initial position according to the normal flow of the document,
     * then offset relatively based on the values of the top, right, bottom, and left properties, without affecting the layout of any other elements in the document.
     */
    public static final Position RELATIVE = new Position((byte) 1);

    /**
     * The element is removed from the normal flow of the document, and no space is created for the element in the page layout.
     * It is positioned relative to its closest positioned ancestor,
     * if any; otherwise, it is placed relative to the initial containing block.
     * Its final position is determined by the values of top, right, bottom, and left.
     */
    public static final Position ABSOLUTE = new Position((byte) 2);

    /**
     * The element is positioned relative to the browser window and is not offset relative to any element.
     * The top, right, bottom, and left properties are used with their default values, leaving the element in its default position but removed from the normal document flow.
     */
    public static final Position FIXED = new Position((byte) 3);

    /**
     * Treats the element as positioned relatively until its parent crosses a specified position in the viewport, at which point it's treated as fixed until its parent is no longer in the viewport.
     */
    public static final Position STICKY = new Position((byte) 4);

    /**
     * Specifies that value should be inherited from parent.
     */
    public static final Position INHERIT = new Position((byte) 5);

    /**
     * Specifies that property should be turned to initial value.
     */
    public static final Position INITIAL = new Position((byte) 6);

    /**
     * if the property naturally inherits from its parent element, its value is inherit, otherwise, its value is initial.
     */
    public static final Position UNSET = new Position((byte) 7);
    /**
     * Holds the byte of one of the constants above. getValue needs a case for each index from 0 to
     * 7, in the same order.
     */
    private byte index = 0;

    /**
     * Leaves index 0, so new Position() equals STATIC.
     */
    public Position() {
    }

    private Position(byte index) {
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
        // Always false, for every position value.
        return false;
    }

    /**
     * Gets the value of declaration
     *
     * @return Value of node base style declaration
     */
    @Override
    public final String getValue() {
        // Instances built by this class keep index within 0 to 7. The default branch reports any
        // other byte with InvalidOperationException.
        switch (index) {
            case 0:
                return "static";
            case 1:
                return "relative";
            case 2:
                return "absolute";
            case 3:
                return "fixed";
            case 4:
                return "sticky";
            case 5:
                return "inherit";
            case 6:
                return "initial";
            case 7:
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
        // Builds the text from Name and getValue(). This instance is not modified, and an
        // exception from getValue propagates.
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
    public final boolean isSameValue(Position other) {
        // Compares index alone. A null other fails with NullPointerException on the field read.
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
        // returns false first.
        return Operators.is(obj, Position.class) && isSameValue(Operators.unboxing(obj, Position.class).copy());
    }

    @Override
    public int hashCode() {
        // Uses index only, in step with isSameValue, so equal positions hash equally.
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

    public static Position tryFromKeyword(String keyword) {
        // Recognises only static, relative, absolute, fixed and sticky. inherit, initial and unset
        // return null, though getValue can produce them. Every call passes the same third
        // argument, 5.
        if (StringExtensions.equals("static", keyword, (short) 5))
            return STATIC;

        if (StringExtensions.equals("relative", keyword, (short) 5))
            return RELATIVE;

        if (StringExtensions.equals("absolute", keyword, (short) 5))
            return ABSOLUTE;

        if (StringExtensions.equals("fixed", keyword, (short) 5))
            return FIXED;

        if (StringExtensions.equals("sticky", keyword, (short) 5))
            return STICKY;

        return null;  

    }

    public void copyTo(Position target) {
        // Overwrites the target. Pass a fresh instance, as copy() does, rather than one of the
        // shared constants.
        target.index = this.index;
    }

    public Position copy() {
        // Starts at index 0 and then takes this instance's index, so the result is equal but a
        // distinct object.
        Position target = new Position();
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
        // A target of another type fails the cast with ClassCastException, and a null target fails
        // inside copyTo.
        this.copyTo((Position) target);
    }
}
