package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// <summary>
// Descriptor for a string list.
// </summary>
public class StringListDescriptor extends Descriptor {

    // <summary>
    // Initializes a new instance of the <see cref="StringListDescriptor" /> class.
    // </summary>
    // <param name="context">The context.</param>
    public StringListDescriptor(StyledNode context) {
        super(context);
    }

    // <summary>
    // Returns the string representation of the given context.
    // </summary>
    // <returns>The resulting string representation.</returns>
    public String describe() {
        TextBuilder2 builder = new TextBuilder2();
        // The families are read from the root style on every call.
        IGenericList < String > list = getRoot().getBoxHelper().getFamilies();

        // No families yields an empty string, not "none".
        if (list.size() == 0) {
            return StringHelper.EMPTY;
        }

        String current = list.get_Item(0);

        // A name containing any character that CharHelper.isSeparator accepts is wrapped in single
        // quotes. For families f1 and f2, where only f2 qualifies, the output is "f1, 'f2'".
        if (!needsQuoting(current)) {
            builder.append(current);
        } else {
            builder.append('\'').append(current).append('\'');
        }

        // Every name after the first is preceded by ", ", so there is no trailing separator.
        for (int i = 1; i < list.size(); i++) {
            builder.append(", ");
            current = list.get_Item(i);
            if (!needsQuoting(current)) {
                builder.append(current);
            } else {
                builder.append('\'').append(current).append('\'');
            }
        }

        return builder.toString();
    }

    // Check if a string requires quotes around.
    private static boolean needsQuoting(String value) {
        // An empty name has no characters to test, so it is never quoted.
        for (int i = 0; i < value.length(); i++) {
            if (CharHelper.isSeparator(value.charAt(i))) {
                return true;
            }
        }

        return false;
    }

}
