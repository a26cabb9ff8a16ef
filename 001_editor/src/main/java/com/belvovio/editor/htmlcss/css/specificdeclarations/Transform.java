/*
 * Models the transform CSS declaration as a byte state plus an optional list of CssMarkerType
 * transform functions. State 0 is none, 1 is a function list, and 2, 3 and 4 are inherit, initial
 * and unset. The public constructors build the list form from one function or from a list and
 * reject a null argument, while the private byte constructor makes the shared constants at the
 * end. getValue renders the state as text for the two serialization methods. equals goes through
 * isSameAs to areEqual, which checks references, nulls and state before comparing the functions in
 * order.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.CssMarkerType;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/**
 * The <b>transform</b> CSS declaration: <c>none</c>, a list of transform functions or one of the global values.
 */
public final class Transform implements CssDeclaration {

    @Public
    public static final String Name = "transform";

    /**
     * Selector for the value kind; getValue and areEqual throw on values outside 0 to 4.
     */
    private byte state;
    /**
     * Set only by the public constructors, together with state 1; the constants leave it null.
     */
    private ItemSequence<CssMarkerType> functions;

    private Transform(byte state)
    {
        this.state = state;
    }

    public Transform(CssMarkerType transformFunc)
    {
        // A null function is rejected with the parameter name as the message, before any field is
        // set.
        if (ObjectExtensions.referenceEquals(transformFunc, null))
        {
            throw new NullPointerException("transformFunc");
        }

        state = 1;
        functions = new ItemSequence<CssMarkerType>(transformFunc);
    }

    public Transform(IGenericList<CssMarkerType> transformFunctions)
    {
        if (ObjectExtensions.referenceEquals(transformFunctions, null))
        {
            throw new NullPointerException("transformFunctions");
        }

        state = 1;
        // Only the list reference itself is checked here; its entries are handed to ItemSequence
        // without inspection.
        functions = new ItemSequence<CssMarkerType>(transformFunctions);
    }

    ///<inheritdoc/>
    @Override
    public final String getName() {
        return Name;
    }

    ///<inheritdoc/>
    @Override
    public final boolean isImportant() {
        // Unlike TextIndent and TextShadow, this declaration reports false.
        return false;
    }

    /// <summary>
    /// Returns a given value as a list of functions.
    /// </summary>
    /// <exception cref="InvalidOperationException">Cannot return transform list, as this instance is in another state (default or global).</exception>
    public final ItemSequence<CssMarkerType> getFunctions()
    {
        // Blocks reading the list, which is null in the none and global states.
        if ((int) state != 1)
        {
            throw new InvalidOperationException("Cannot return transform list, as this instance is in another state (default or global)");
        }

        return functions;
    }

    ///<inheritdoc/>
    @Override
    public final String getValue()
    {
        switch (state)
        {
            case 1:
                msStringBuilder sb = StringBuilderPool.borrow();
                // Functions are joined by a single space, not a comma: functions A and B give "A
                // B".
                sb.append(functions.getFirst().serializeDefault());
                for (int i = 1; i < functions.getCount(); i++)
                {
                    sb.append(" ");
                    sb.append(functions.get_Item(i).serializeDefault());
                }

                // Hands the pooled builder back and yields its text; the builder is not touched
                // after this.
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
        // Returns the serialized declaration as a string, built from Name and the getValue text;
        // serializeTo writes the same output to a writer.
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
    /// Compares two instances for equality.
    /// </summary>
    /// <param name="left">The first instance.</param>
    /// <param name="right">The second instance.</param>
    /// <returns><c>true</c> if left instance is equals to the right.</returns>
    private static boolean areEqual(Transform left, Transform right) {
        if (ObjectExtensions.referenceEquals(left, right)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(null, right) ||
            ObjectExtensions.referenceEquals(left, null)) {
            return false;
        }

        // Different states are never equal; for the none and global states a matching state is
        // enough.
        if ((int) left.state != (int) right.state) {
            return false;
        }

        if ((int)left.state == 0 || (int) left.state == 2 ||
            (int) left.state == 3 || (int) left.state == 4) {
            return true;
        }

        if ((int) left.state == 1) {
            // Lists must match in size and then, position by position, by each function's equals,
            // so the order of functions matters.
            if (left.functions.getCount() != right.functions.getCount()) {
                return false;
            }

            for (int i = 0; i < left.functions.getCount(); i++) {
                if (!left.functions.get_Item(i).equals(right.functions.get_Item(i))) {
                    return false;
                }
            }

            return true;
        }

        // Only a state outside 0 to 4 reaches here.
        throw new InvalidOperationException(StringExtensions.format(
            "Unexpected value '{0}' has occurred", (byte)left.state));
    }


    /// Default check of the object to be equal to the current one.
    @Override public boolean equals(Object that) {
        // Delegates to isSameAs, which adds reference and null checks on the untyped argument
        // before the typed comparison.
        return isSameAs(this, that);
    }
    /// <summary>
    /// Check of the object to be equal to the current one.
    /// </summary>
    private static boolean isSameAs(Transform left, Object right) {
        if (ObjectExtensions.referenceEquals(left, right)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(null, right) ||
            ObjectExtensions.referenceEquals(left, null)) {
            return false;
        }

        // The same checks run again inside areEqual; here they deal with the untyped argument
        // before Operators.as converts it.
        return areEqual(left, Operators.as(right, Transform.class));
    }



    /**
     * Shared instances for none and the global values; functions stays null in each of them.
     */
    public static final Transform NoneValue = new Transform((byte)0);
    public static final Transform InheritValue = new Transform((byte)2);
    public static final Transform InitialValue = new Transform((byte)3);
    public static final Transform UnsetValue = new Transform((byte)4);

}
