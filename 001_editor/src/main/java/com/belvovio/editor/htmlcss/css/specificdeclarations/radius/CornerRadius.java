package com.belvovio.editor.htmlcss.css.specificdeclarations.radius;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.properties2.LengthPair;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents CSS border-Y-X-radius declaration
 */
public abstract class CornerRadius implements CssDeclaration
{
    /**
     * Property name
     *
     * @return CSS property name
     */
    @Override
    public abstract String getName();

    /**
     * Indicates that this declaration is marked as !important
     *
     * @return Always False because !important is specific for a single declaration.
     */
    @Override
    public final boolean isImportant() {
        return false;
    }

    /**
     * Specifies keyword value (1 inherit, 2 initial, 3 unset) or 0 for specific value
     */
    protected final byte keyword;
    /**
     * This always holds a pair, even for keyword instances, and the pair takes part in equality
     * and hashing in that case too.
     */
    protected final LengthPair value = new LengthPair();

    /**
     * Property value to generate CSS text
     *
     * @return CSS property value
     */
    @Override
    public final String getValue() {
        String result;
        // The raw byte is switched on, so any value outside 0–3, negative ones included, throws.
        switch (this.keyword)
        {
            case 0:
                result = this.value.getStringValue();
                break;
            case 1:
                result = "inherit";
                break;
            case 2:
                result = "initial";
                break;
            case 3:
                result = "unset";
                break;
            default:
                throw new InvalidOperationException(StringExtensions.format("Unexpected value '{0}' has occurred", keyword));
        }
        return result;
    }

    /**
     * Creates default value.
     */
    protected CornerRadius()
    {
        // The default is a specific value of zero with keyword 0, not the Initial keyword.
        this.keyword = 0;
        LengthPair.ZERO.copyTo(this.value);
    }

    /**
     * Creates specific value
     */
    protected CornerRadius(byte keyword, LengthPair value) {
        this.keyword = keyword;
        // The final field is a pair created for each instance, and the argument's content is
        // written into it, so the argument reference is never stored.
        value.copyTo(this.value);
    }

    /**
     * Translates the object representation to string
     *
     * @param options Serialization options
     * @return CSS string
     */
    @Override
    public final String setParent(SerializationOptions options) {
        return HtmlCssSerializer.serializeDeclaration(getName(), getValue(), options);
    }

    /**
     * Translates the object representation and writes the output to the given TextWriter
     *
     * @param options Serialization options
     * @param writer TextWriter stream for output
     */
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writer) {
        HtmlCssSerializer.writeDeclaration(getName(), getValue(), options, writer);
    }

    /**
     * Produces hash code from declaration value
     */
    @Override
    public int hashCode() {
        // Multiplication binds before XOR, giving (keyword hash × 397) ^ value hash. Each subclass
        // then scales the result by its own factor.
        int hashCode = (ByteExtensions.getHashCode(this.keyword) * 397 ^ this.value.hashCode());
        return hashCode;
    }

    /**
     * Compares declarations by value
     *
     * @param declaration Current CornerRadius declaration
     * @param other Other object to compare with
     * @return Bool If objects are same
     */
    protected static boolean equalsDeclaration(CornerRadius declaration, Object other) {
        if (Operators.is(other , CornerRadius.class))
        {
            return isSameDeclaration(declaration, (CornerRadius)other);
        }
        return false;
    }

    /**
     * Determines whether two declarations are of the same type and have equal values.
     *
     * @param a First object for comparision
     * @param b Second object for comparision
     * @return True if objects are equal
     */
    protected static boolean isSameDeclaration(CornerRadius a, CornerRadius b)
    {
        // The same reference, including both null, is equal before the null checks.
        if (ObjectExtensions.referenceEquals(a, b))
        {
            return true;
        }
        if (ObjectExtensions.referenceEquals(a, null))
        {
            return false;
        }
        if (ObjectExtensions.referenceEquals(null, b))
        {
            return false;
        }
        // Runtime types must match, so a BorderTopLeftRadius and a BorderTopRightRadius with the
        // same keyword and length are unequal.
        if (ObjectExtensions.getType(a) != ObjectExtensions.getType(b))
        {
            return false;
        }
        // The keyword is compared raw and the value is compared as well, so keyword instances also
        // need equal pairs. The keyword constants all hold zero.
        return a.keyword == b.keyword && a.value.isEqualTo(b.value.copy());
    }
}
