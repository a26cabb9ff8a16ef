/*
 * Models the text-shadow CSS declaration as a byte state plus an optional list of BoxShadow2
 * values. State 0 is none, 1 is a shadow list, and 2, 3 and 4 are inherit, initial and unset. The
 * list is set only by the private shadow constructor, reached through of, and the other states
 * come from the shared constants at the end; getShadows guards the list behind state 1. getValue
 * renders the state as CSS text, which both serialization methods pass with Name to
 * HtmlCssSerializer. equals delegates to areEqual, which compares the state first and then the
 * shadows one by one.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.BoxShadow2;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The <b>text-shadow</b> CSS declaration: <c>none</c>, a list of shadows or one of the global values.
 */
public final class TextShadow implements CssDeclaration, IEquatable<TextShadow> {

    @Public
    public static final String Name = "text-shadow";

    /**
     * The numbering differs from TextIndent: here 0 is none, and the global values start at 2.
     */
    private byte state;
    /**
     * Null unless state is 1; only the shadow constructor assigns it.
     */
    private ItemSequence<BoxShadow2> shadows;

    private TextShadow(byte state)
    {
        this.state = state;
    }

    private TextShadow(BoxShadow2 filter)
    {
        // A single shadow becomes a one-item list in state 1.
        state = 1;
        shadows = new ItemSequence<BoxShadow2>(filter);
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
    /// Returns a given value as a list of shadows.
    /// </summary>
    /// <exception cref="InvalidOperationException">Cannot return shadow list, as this instance is in another state (default or global).</exception>
    public final ItemSequence<BoxShadow2> getShadows()
    {
        // Blocks reading the list in the none and global states, where it is null.
        if ((int) state != 1)
        {
            throw new InvalidOperationException("Cannot return shadow list, as this instance is in another state (default or global)");
        }

        return shadows;
    }

    ///<inheritdoc/>
    @Override
    public final String getValue()
    {
        switch (state)
        {
            case 1:
                // Borrows a pooled builder; returnAndGetString at the end hands it back and yields
                // the text, so the builder must not be used after that call.
                msStringBuilder sb = StringBuilderPool.borrow();
                sb.append(shadows.getFirst().serializeDefault());
                // Later shadows follow a comma and a space: shadows A and B give "A, B", and a
                // single shadow gives just its own text.
                for (int i = 1; i < shadows.getCount(); i++)
                {
                    sb.append(", ");
                    sb.append(shadows.get_Item(i).copy().serializeDefault());
                }

                return StringBuilderPool.returnAndGetString(sb);
            case 0:
                return "none";
            case 2:
                return "inherit";
            case 3:
                return "initial";
            case 4:
                return "unset";
            default:
                throw new InvalidOperationException(StringExtensions.format(
                    "Unexpected value '{0}' has occurred", (byte)state));
        }
    }

    ///<inheritdoc/>
    @Override
    public final String setParent(SerializationOptions options) {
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
    /// Compares two values.
    /// </summary>
    /// <param name="left">A value from which another value is compared.</param>
    /// <param name="right">The value from which to compare.</param>
    /// <returns><c>true</c> if compare values are equal. Otherwise, return <c>false</c>.</returns>
    private static boolean areEqual(TextShadow left, TextShadow right)
    {
        if (ObjectExtensions.referenceEquals(left, right))
        {
            return true;
        }

        // One side being null means not equal; both being null was already caught by the reference
        // check above.
        if (ObjectExtensions.referenceEquals(null, right)
            || ObjectExtensions.referenceEquals(left, null))
        {
            return false;
        }

        // 1. Compare states.
        if ((int) left.state != (int) right.state)
        {
            return false;
        }

        // 2. Compare globals.
        if ((int) left.state == 0 || (int) left.state == 2 || (int) left.state == 3 || (int) left.state == 4)
        {
            // For none and the global states, the state alone decides, since those instances carry
            // no list.
            return true;
        }

        // 3. Compare lists.
        if ((int) left.state == 1)
        {
            // Lists of different sizes differ; otherwise shadows are compared pairwise in order,
            // so the same shadows in another order are not equal.
            if (left.shadows.getCount() != right.shadows.getCount())
            {
                return false;
            }

            for (int i = 0; i < left.shadows.getCount(); i++)
            {
                if (BoxShadow2.isNotEqual(
                    left.shadows.get_Item(i).copy(),
                    right.shadows.get_Item(i).copy()))
                {
                    return false;
                }
            }

            return true;
        }

        // Reached only for a state outside 0 to 4, which both sides share at this point.
        throw new InvalidOperationException(StringExtensions.format(
            "Unexpected value '{0}' has occurred", (byte)left.state));
    }

    @Override public boolean equals(Object that)
    {
        if (ObjectExtensions.referenceEquals(null, that))
        {
            return false;
        }
        // The argument is converted with Operators.as before areEqual runs the full comparison.
        return areEqual(this, Operators.as(that, TextShadow.class));
    }

    /// <summary>
    /// Creates a <c>text-shadow</c> value from a copy of the given shadow.
    /// </summary>
    public static TextShadow of(BoxShadow2 shadow)
    {
        // The private constructor wraps the copy as the only list entry, in state 1.
        return new TextShadow(shadow.copy());
    }
    /**
     * Shared instances for the states that need no list; shadows stays null in each of them.
     */
    public static final TextShadow NoneValue = new TextShadow((byte)0);
    public static final TextShadow InheritValue = new TextShadow((byte)2);
    public static final TextShadow InitialValue = new TextShadow((byte)3);
    public static final TextShadow UnsetValue = new TextShadow((byte)4);

}
