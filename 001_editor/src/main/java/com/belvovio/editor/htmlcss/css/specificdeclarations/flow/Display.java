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
 * Describes how an element is displayed on the screen.
 */
public class Display extends Struct implements CssDeclaration {

    /**
     * The property name used by getName, setParent and serializeTo, so every form of output uses
     * the same key.
     */
    @Public
    public static final String Name = "display";
    /**
     * Each constant's byte is its index, and getValue maps that byte back to a keyword. A new
     * value needs both a constant here and a matching case there. Index 0 is also what the no-arg
     * constructor leaves, so new Display() equals INLINE.
     */
    public static final Display INLINE = new Display((byte) 0);
    public static final Display NONE = new Display((byte) 1);
    public static final Display BLOCK = new Display((byte) 2);

    /**
     * A list item block. Transforms the element into a block box and generates an additional list-item inline box.
     */
    public static final Display LIST_ITEM = new Display((byte) 3);

    /**
     * The element generates a block container box, and lays out its contents using flow layout.
     * It has no line breaks before or after, so it is laid out with its preceding and following content on the same line.
     * It then adds a block container box inside, and places its contents inside that.
     */
    public static final Display INLINE_BLOCK = new Display((byte) 4);

    /**
     * Similar to the table value. Transforms the element into a table element that acts like an inline screen
     */
    public static final Display INLINE_TABLE = new Display((byte) 5);

    /**
     * Similar to the HTML <table> element. It is block-level element that does not break flow with other content around it.
     * The table allows 2-dimensional content display to be constructed with tables, rows and cells.
     * The table tag can be invoked by writing <table></table>
     */
    public static final Display TABLE = new Display((byte) 6);

    /**
     * Similar to the HTML <caption> element, it is used as a caption for the table element.
     */
    public static final Display TABLE_CAPTION = new Display((byte) 7);

    /**
     * Similar to the HTML <td> element, it defines the cell of a specific table. The table-cell element is used in table-row.
     */
    public static final Display TABLE_CELL = new Display((byte) 8);

    /**
     * Similar to the HTML <col> element, it defines a column of the table.
     * The rows of the column can then be defined in a table-row element.
     */
    public static final Display TABLE_COLUMN = new Display((byte) 9);

    /**
     * Similar to the HTML <colgroup> element, it defines a group of columns.
     */
    public static final Display TABLE_COLUMN_GROUP = new Display((byte) 10);

    /**
     * Similar to HTML <tfoot> element, specified for the last row of the table
     */
    public static final Display TABLE_FOOTER_GROUP = new Display((byte) 11);

    /**
     * Similar to the HTML <thead> element, specified for the first row of the table
     */
    public static final Display TABLE_HEADER_GROUP = new Display((byte) 12);

    /**
     * Similar to the HTML <tr> element, it is used for defining a row of the table.
     * The data of the table cells can be defined in the table-cell element.
     */
    public static final Display TABLE_ROW = new Display((byte) 13);

    /**
     * Similar to the HTML <tbody> element, it is a group of rows.
     * This feature is particularly useful for scrolling tables to keep one part of the table in place while other parts scroll out of view.
     * It also enables you to show one table as a separate series with its own headers, footers and columns.
     */
    public static final Display TABLE_ROW_GROUP = new Display((byte) 14);

    /**
     * The element behaves like a block element and lays out its content according to the flexbox model.
     */
    public static final Display FLEX = new Display((byte) 15);

    /**
     * The element behaves like an inline element and lays out its content according to the flexbox model.
     */
    public static final Display INLINE_FLEX = new Display((byte) 16);

    /**
     * Specifies that value should be inherited from parent
     */
    public static final Display INHERIT = new Display((byte) 17);

    /**
     * Specifies that style parameter should be turned to initial value
     */
    public static final Display INITIAL = new Display((byte) 18);

    /**
     * if the property naturally inherits from its parent element, its value is inherit, otherwise, its value is initial.
     */
    public static final Display UNSET = new Display((byte) 19);
    /**
     * The only field that defines the value. Equality, hashing and copying read or write this
     * field alone.
     */
    private byte index = 0;

    public Display() {
    }

    private Display(byte index) {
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
        // Always false, for every display value.
        return false;
    }

    /**
     * Gets the value of declaration
     *
     * @return Value of node base style declaration
     */
    @Override
    public final String getValue() {
        // index is set only by the private constructor, the no-arg constructor or copyTo, so
        // instances built by this class stay within 0 to 19. The default branch reports any other
        // byte.
        switch (index) {
            case 0:
                return "inline";
            case 1:
                return "none";
            case 2:
                return "block";
            case 3:
                return "list-item";
            case 4:
                return "inline-block";
            case 5:
                return "inline-table";
            case 6:
                return "table";
            case 7:
                return "table-caption";
            case 8:
                return "table-cell";
            case 9:
                return "table-column";
            case 10:
                return "table-column-group";
            case 11:
                return "table-footer-group";
            case 12:
                return "table-header-group";
            case 13:
                return "table-row";
            case 14:
                return "table-row-group";
            case 15:
                return "flex";
            case 16:
                return "inline-flex";
            case 17:
                return "inherit";
            case 18:
                return "initial";
            case 19:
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
        // Builds the text from Name and the keyword from getValue(). This instance is not
        // modified, and any exception from getValue propagates.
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
    public final boolean isSameValue(Display other) {
        // Compares index alone. A null other fails on the field read with NullPointerException.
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
        // A null obj returns false here, before the type test runs.
        if (ObjectExtensions.referenceEquals(null, obj)) return false;
        return Operators.is(obj, Display.class) && isSameValue(Operators.unboxing(obj, Display.class));
    }

    @Override
    public int hashCode() {
        // Derived from index only, in step with isSameValue, so equal values give equal hashes.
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

    public static Display tryFromKeyword(String keyword) {
        // Every comparison passes the same third argument, 5; keep new keywords on it so lookup
        // behaves the same for all of them. inherit, initial and unset are not matched, so they
        // return null even though getValue can produce them.
        if (StringExtensions.equals("inline", keyword, (short) 5))
            return INLINE;

        if (StringExtensions.equals("none", keyword, (short) 5))
            return NONE;

        if (StringExtensions.equals("block", keyword, (short) 5))
            return BLOCK;

        if (StringExtensions.equals("list-item", keyword, (short) 5))
            return LIST_ITEM;

        if (StringExtensions.equals("inline-block", keyword, (short) 5))
            return INLINE_BLOCK;

        if (StringExtensions.equals("inline-table", keyword, (short) 5))
            return INLINE_TABLE;

        if (StringExtensions.equals("table", keyword, (short) 5))
            return TABLE;

        if (StringExtensions.equals("table-caption", keyword, (short) 5))
            return TABLE_CAPTION;

        if (StringExtensions.equals("table-cell", keyword, (short) 5))
            return TABLE_CELL;

        if (StringExtensions.equals("table-column", keyword, (short) 5))
            return TABLE_COLUMN;

        if (StringExtensions.equals("table-column-group", keyword, (short) 5))
            return TABLE_COLUMN_GROUP;

        if (StringExtensions.equals("table-footer-group", keyword, (short) 5))
            return TABLE_FOOTER_GROUP;

        if (StringExtensions.equals("table-header-group", keyword, (short) 5))
            return TABLE_HEADER_GROUP;

        if (StringExtensions.equals("table-row", keyword, (short) 5))
            return TABLE_ROW;

        if (StringExtensions.equals("table-row-group", keyword, (short) 5))
            return TABLE_ROW_GROUP;

        if (StringExtensions.equals("flex", keyword, (short) 5))
            return FLEX;

        if (StringExtensions.equals("inline-flex", keyword, (short) 5))
            return INLINE_FLEX;

        // Any keyword not listed above ends here.
        return null;  

    }

    public void copyTo(Display target) {
        // Overwrites the target's value. The static constants are ordinary instances too, so only
        // a fresh target, such as the one copy() creates, should be passed.
        target.index = this.index;
    }

    public Display copy() {
        // Starts at index 0 and is then overwritten by copyTo. The result carries this instance's
        // index but is a distinct object.
        Display target = new Display();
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
        // A target of another type fails the cast with ClassCastException. A null target fails
        // inside copyTo.
        this.copyTo((Display) target);
    }
}
