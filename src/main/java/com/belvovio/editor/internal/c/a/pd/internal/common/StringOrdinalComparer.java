/*
 * Compares strings ordinally by delegating to Strings.compareOrdinal, exposed through one shared
 * instance in defaultComparer because the constructor is private. Both the typed compareOrdinal
 * and the raw compare entry point reach the same delegate.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Comparator;

/**
 Represents a comparison operation that uses rules for ordinal comparison to compare pair of <see cref="System.String" /> objects.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Common.StringOrdinalComparer")
public class StringOrdinalComparer implements Comparator {
    /**
     Retrieves object used to compare <see cref="System.String" /> objects
     ordinally.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Common.StringOrdinalComparer.Default")
    public static final Comparator<String> defaultComparer;

    static {
        // Runs during class initialization, before any code can read defaultComparer, so the field
        // is never observed as null.
        defaultComparer = new StringOrdinalComparer();
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Common.StringOrdinalComparer.#ctor()")
    private StringOrdinalComparer() {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.StringOrdinalComparer.Compare(string,string)")
    public final int compareOrdinal(String x, String y) {
        // Callers should rely on the sign of the result; its magnitude is whatever
        // Strings.compareOrdinal returns.
        return Strings.compareOrdinal(x, y);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.StringOrdinalComparer.Compare(string,string)")
    public int compare(Object first, Object second) {
        // The raw Comparator accepts any Object; non-string arguments fail with ClassCastException
        // at these casts before any comparison.
        return compareOrdinal((String) first, (String) second);
    }
}
