/*
 * Turns the integer value held by a StyleProperties table helper into a space-separated list of
 * style flag names, or "none" when the value is zero. Each of the four low bits is tested from
 * 0x08 down to 0x01. Every set bit adds the name that the StyleFlags converter gives for that
 * single bit.
 */
package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.enums.StyleFlags;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperties;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;

// <summary>
// Descriptor for a style flags.
// </summary>
public class FlagsDescriptor extends Descriptor {

    // <summary>
    // The flags.
    // </summary>
    private StyleProperties flags;

    // <summary>
    // Initializes a new instance of the <see cref="FlagsDescriptor" /> class.
    // </summary>
    // <param name="context">The context.</param>
    // <param name="flags">The flags.</param>
    public FlagsDescriptor(StyledNode context, StyleProperties flags) {
        super(context);
        this.flags = flags;
    }

    // <summary>
    // Returns the string representation of the given context.
    // </summary>
    // <returns>The resulting string representation.</returns>
    public String describe() {
        // Only bits 0x01 through 0x08 are read, so any other bits in the value add no name.
        int value = flags.getTableHelper().getValue();

        if (value == 0) {
            return "none";
        }

        TextBuilder2 builder = new TextBuilder2();

        // Example: value 0x0A sets 0x08 and 0x02, giving the 0x08 name, a space, then the 0x02
        // name.
        if ((value & 0x08) == 0x08) {
            builder.append(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(StyleFlags.class), 0x08));
        }

        if ((value & 0x04) == 0x04) {
            // A space is added only after an earlier name was written, so the result never starts
            // with a separator.
            if (builder.length() != 0) {
                builder.append(" ");
            }
            builder.append(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(StyleFlags.class), 0x04));
        }

        if ((value & 0x02) == 0x02) {
            if (builder.length() != 0) {
                builder.append(" ");
            }
            builder.append(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(StyleFlags.class), 0x02));
        }

        if ((value & 0x01) == 0x01) {
            if (builder.length() != 0) {
                builder.append(" ");
            }
            builder.append(TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(StyleFlags.class), 0x01));
        }

        return builder.toString();
    }

}
