/*
 * Models the text-indent CSS declaration as a byte state plus a Length. State 0 means the length
 * is the value, while 1, 2 and 3 stand for inherit, initial and unset. Instances come from the of
 * factory, which checks the length first, or from the shared constants at the end. getValue turns
 * the state into CSS text, and both serialization methods pass that text with Name to
 * HtmlCssSerializer. Equality, hashing and copying all work on the state and the length together.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;
import com.belvovio.editor.utils.common.Public;

/**
 * The <b>text-indent</b> CSS declaration: either a length or one of the global values.
 */
public class TextIndent extends Struct implements CssDeclaration {

    @Public
    public static final String Name = "text-indent";

    /**
     * Selector for the value kind: 0 is a length, 1 inherit, 2 initial and 3 unset; getValue
     * throws for any other value.
     */
    private byte state;

    /**
     * Owned Length instance that is never replaced; copies are written into it with CloneTo
     * instead of keeping another object.
     */
    private final Length length = new Length();

    private TextIndent(byte state) {
        this.state = state;
        // Global states still fill the length with a unitless zero, because isEqualTo and hashCode
        // read the length whatever the state is, so two inherit values built this way compare and
        // hash alike.
        Length.UnitlessZero.CloneTo(length);
    }

    private TextIndent(Length length)
    {
        state = 0;
        // The final field is not replaced; the argument is copied into it and not kept.
        length.CloneTo(this.length);
    }

    public TextIndent() {
        state = 0;
    }

    ///<inheritdoc/>
    @Override
    public final String getName() {
        return Name;
    }

    ///<inheritdoc/>
    @Override
    public final boolean isImportant() {
        return true;
    }

    /// <summary>
    /// <c>true</c> means, that value is <c>Length</c> data type.
    /// </summary>
    public final boolean isLengthDefined() { return (boolean) (((int) state) == 0); }

    /// <summary>
    /// Returns a given value as <c>length</c>.
    /// </summary>
    /// <exception cref="InvalidOperationException">Current value is not a length-defined.</exception>
    public final Length getLength()
    {
        if (isLengthDefined())
        {
            return length;
        }

        throw new InvalidOperationException("Current value is not a length-defined");
    }

    ///<inheritdoc/>
    @Override
    public final String getValue()
    {
        switch (state)
        {
            case 0:
                // Length-defined: the text comes from the length's default serialization.
                return length.serializeDefault();
            case 1:
                return "inherit";
            case 2:
                return "initial";
            case 3:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                    "Unexpected value '{0}' has occurred", (byte)state));
        }
    }

    ///<inheritdoc/>
    @Override
    public final String setParent(SerializationOptions options) {
        // Returns the serialized declaration as a string, built from Name and the current getValue
        // text; serializeTo builds the same output but writes it to the writer instead.
        return HtmlCssSerializer.serializeDeclaration(Name, getValue(), options);
    }

    ///<inheritdoc/>
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(Name,
            getValue(),
            options, writer);
    }
    /// <summary>
    /// Compares the state and the length with another value.
    /// </summary>
    public final boolean isEqualTo(TextIndent another) {
        // Masking with 0xff compares the states as unsigned numbers; with states 0 to 3 the
        // outcome is the same as a plain byte comparison, and the lengths must match as well.
        return (
            (state & 0xff) == (another.state & 0xff)
            && length.op_Equality(length, another.length)
        );
    }

    @Override
    public boolean equals(Object obj)
    {
        if (InputValidator.isNull(obj)) {
            return false;
        }
        // Objects of other types are rejected first, then a copy of the unboxed argument is
        // compared through isEqualTo.
        return Operators.is(obj, TextIndent.class)
                && isEqualTo(Operators.unboxing(obj, TextIndent.class).copy());
    }

    @Override
    public int hashCode() {
        // Mixes the state hash, multiplied by 397, with the length hash by XOR, so values equal
        // under isEqualTo produce the same hash.
        return (ByteExtensions.getHashCode((byte)state) * 397) ^ length.hashCode();
    }

    /// <summary>
    /// Creates a <c>text-indent</c> value from the given length.
    /// </summary>
    public static TextIndent of(Length length)
    {
        // A unitless length (unit type 0) is only allowed as zero: a unitless 0 passes, while a
        // unitless 5 throws IllegalArgumentException before any instance is made.
        if (length.getUnitType() == 0 && !length.isZero())
        {
            throw new IllegalArgumentException("If unitless type, only zero value is permitted");
        }

        // The clone goes to the private length constructor, which sets state 0 and copies it into
        // the owned field.
        return new TextIndent(length.Clone());
    }

    public void copyTo(TextIndent target)
    {
        // Overwrites the target's state and copies the length into the target's existing Length
        // field.
        target.state = state;
        length.CloneTo(target.length);
    }

    public TextIndent copy()
    {
        // The no-argument constructor only sets state 0; copyTo then fills in both the state and
        // the length.
        TextIndent clone = new TextIndent();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Clone, clone and CloneTo all lead to copyTo, so a change to copying belongs there.
     */
    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        copyTo((TextIndent)target);
    }

    /// <summary>
    /// Length-defined value with a unitless zero.
    /// </summary>
    public static final TextIndent DefaultValue = new TextIndent((byte)0);

    /// <summary>
    /// Global value <c>inherit</c>.
    /// </summary>
    public static final TextIndent Inherit = new TextIndent((byte)1);

    /// <summary>
    /// Global value <c>initial</c>.
    /// </summary>
    public static final TextIndent Initial = new TextIndent((byte)2);

    /// <summary>
    /// Global value <c>unset</c>.
    /// </summary>
    public static final TextIndent Unset = new TextIndent((byte)3);
}
