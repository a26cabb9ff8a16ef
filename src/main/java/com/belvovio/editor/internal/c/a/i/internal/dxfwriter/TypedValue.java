/*
 * Stores a value as text with an integer flag word and a value kind, and converts that text on
 * demand into a bool, short, int, long, double or byte array using invariant-culture parsers.
 * getValue picks the conversion from the kind and calls the overridable conversion methods, so a
 * subclass holding raw bytes changes what getValue returns. Equality looks at flags and text only.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class TypedValue {
    private int flags;
    private String value;
    private final int valueKind;

    /// <summary>
    /// Initializes a new instance of the <see cref="TypedValue"/> class.
    /// </summary>
    /// <param name="valueKind">The type of the object stored as Value. 1-bool; 2-double; 3-int; 4-short; 5-string; 6-long; 7-byte array.</param>
    /// <param name="flags">The flags.</param>
    /// <param name="value">The value stored as a string.</param>
    public TypedValue(int valueKind, int flags, String value) {
        this.flags = flags;
        this.value = value;
        this.valueKind = valueKind;
    }

    /**
     * Derives the value kind from the flags through TagFactory instead of taking it from the
     * caller.
     */
    public TypedValue(int flags, String value)
    {
        this.flags = flags;
        this.value = value;
        this.valueKind = TagFactory.getValueKind(this.flags);
    }

    /// <summary>
    /// Gets the type of the object stored as Value. 1-bool; 2-double; 3-int; 4-short; 5-string; 6-long; 7-byte array.
    /// </summary>
    /// <value>
    /// The type of the value kind.
    /// </value>
    public final int getValueKind() {
        return this.valueKind;
    }

    /// <summary>
    /// Gets the flags.
    /// </summary>
    /// <value>
    /// Flags.
    /// </value>
    public final int getFlags() {
        return this.flags;
    }

    /**
     * Returns the same field as getFlags.
     */
    public final int getFlagBits() {
        return this.flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    /// <summary>
    /// Gets the value stored as a string.
    /// </summary>
    /// <value>
    /// Value stored as a string.
    /// </value>
    public final String getText() {
        return this.value;
    }

    public final void setText(String value) {
        this.value = value;
    }

    /// <summary>
    /// Returns a string representation of TypedValue.
    /// </summary>
    /// <returns>
    /// A string representation of TypedValue.
    /// </returns>
    public String getStringValue() {
        return this.value;
    }

    public byte[] toBytes() {
        return parseHex(this.value);
    }

    public boolean toBoolean() {
        boolean result;
        // Text that normalizes to "1" or "0" is decided here; anything else is left to
        // BooleanHelper.parse, which receives the original, unnormalized text.
        if ("1".equals(StringHelper.normalize(this.value))) {
            result = true;
        } else if ("0".equals(StringHelper.normalize(this.value))) {
            result = false;
        } else {
            result = BooleanHelper.parse(this.value);
        }

        return result;
    }

    public short toShort() {
        // Each parse writes into a one-element array that starts at 0 and ignores the success
        // flag, so a caller gets 0 whenever the parser writes nothing.
        short[] result = {0};
        ShortUtils.tryParseShortWithStyleAndProvider(this.value, 167, CultureInfo2.getInvariantCulture(), result);
        return result[0];
    }

    public int toInt() {
        int[] result = {0};
        GroupCodes.tryParse(this.value, 7, CultureInfo2.getInvariantCulture(), result);
        return result[0];
    }

    public long toLong() {
        long[] result = {0};
        Int64Helper.tryParse(this.value, 7, CultureInfo2.getInvariantCulture(), result);
        return result[0];
    }

    public double toDouble() {
        double[] result = {0};
        DoubleParser.tryParse(this.value, 231, CultureInfo2.getInvariantCulture(), result);
        return result[0];
    }

    public final Object getValue() {
        Object result;
        // Chooses the conversion by kind, following the mapping in the constructor comment. For
        // example, kind 3 with text "42" returns an Integer 42, and kind 5 returns the text
        // unconverted. Any other kind, including 0, returns null.
        switch (this.valueKind) {
            case 1: {
                result = this.toBoolean();
                break;
            }
            case 2: {
                result = this.toDouble();
                break;
            }
            case 3: {
                result = this.toInt();
                break;
            }
            case 4: {
                result = this.toShort();
                break;
            }
            case 5: {
                result = this.value;
                break;
            }
            case 6: {
                result = this.toLong();
                break;
            }
            case 7: {
                result = this.toBytes();
                break;
            }

            default: {
                result = null;
                break;
            }

        }

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof TypedValue)) {
            return false;
        }

        TypedValue value = (TypedValue) obj;
        // valueKind is not compared, so two values with the same flags and text are equal even
        // when built with different kinds.
        return this.flags == value.flags && StringHelper.areEqual(this.value, value.value);
    }

    @Override
    public int hashCode() {
        // Combines the flags and the text's hash with a bitwise AND, so objects that are equal
        // under equals get equal hashes.
        return this.flags & this.value.hashCode();
    }

    private static byte[] parseHex(String key) {
        // An odd digit count cannot pair up into bytes, so it is rejected before allocation.
        if (key.length() % 2 == 1) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception(
                    "The binary key cannot have an odd number of digits");
        }

        byte[] arr = new byte[key.length() >> 1];
        for (int i1 = 0; i1 < arr.length; ++i1) {
            // Digits 2i and 2i+1 form byte i, high digit first; for "0A1f" the pairs give 0x0A and
            // 0x1F.
            arr[i1] = (byte) ((TypedValue.hexDigitValue(key.charAt(i1 << 1)) << 4)
                    + TypedValue.hexDigitValue(key.charAt((i1 << 1) + 1)));
        }

        return arr;
    }

    private static int hexDigitValue(char chr) {
        // Converts by ASCII offset. Below ':' it subtracts 48, so '7' gives 7. Below 'a' it
        // subtracts 55, so 'B' gives 11. Lowercase letters subtract 87, so 'b' also gives 11.
        return chr - (chr < ':' ? 48 : (chr < 'a' ? 55 : 87));
    }
}
