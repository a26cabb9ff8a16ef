/*
 * Turns a media feature's text into an optional integer and matches a page setup by comparing that
 * integer with the setup's paper kind.
 */
package com.belvovio.editor.internal.c.a.s.internal.media;

import com.belvovio.editor.internal.c.a.s.internal.Reference.IntValue;
import com.belvovio.editor.internal.c.a.s.internal.converters2.PageSetup2;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;

public class ComparableMediaFeature extends MediaConditionBase {
    /**
     * Stays empty when the constructor's conversion of the text does not succeed.
     */
    private Nullable<Integer> value = new Nullable<Integer>();
    private String text;

    public ComparableMediaFeature(String text) {
        this.text = text;
        int intVal = 0;
        int[] intValRef = {intVal};
        // The converter for IntValue writes its result into the one-element array, which acts as
        // an out parameter; the result is copied into value only on success.
        boolean tryParseResult = TypeConverterRegistry.getConverter(TypeHelper.getTypeInfo(IntValue.class)).tryConvert(text, intValRef);
        intVal = intValRef[0];
        if (tryParseResult) {
            value = new Nullable<Integer>(intVal);
        }
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public boolean matches(PageSetup2 ps) {
        // Returns false when areEqual reports value equal to null, which is the state left when
        // the text did not convert.
        if (Nullable.areEqual(value, null)) {
            return false;
        }

        // A value of 1 matches every page setup.
        if (Nullable.areEqual(new Nullable<Integer>(1), value)) {
            return true;
        }

        // Otherwise matches only a setup whose paper kind equals the stored number. E.g. value 9
        // gives true against paper kind 9 and false against 5.
        return Nullable.areEqual(new Nullable<Integer>(ps.getPaperKind()), value);
    }
}
