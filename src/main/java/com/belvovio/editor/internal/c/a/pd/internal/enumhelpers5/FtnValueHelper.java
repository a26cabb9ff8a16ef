/*
 * Turns Note.NoteType codes 0 to 4 into names such as separator and continuationNotice, and parses
 * those names back into codes. getName is a plain switch over the code. tryGetValue finds the
 * name's position in the static nameTable and copies that position into result[0]. The name list
 * and the switch cases use the same order, which keeps the two directions inverse to each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers5;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.wordml.Note;

@DocReference(value = "T:Aspose.Html.Rendering.Doc.EnumHelpers.WftnValueEnumHelper")
public class FtnValueHelper extends EnumHelperBase<Integer> {
    /**
     * The position in this list is the numeric code: normal is 0 and the literal text null value
     * is 4.
     */
    private static final StringSwitchMap nameTable = new StringSwitchMap("normal", "separator", "continuationSeparator", "continuationNotice", "null value");

    protected FtnValueHelper() {
        super(Note.NoteType.class);
    }

    /**
     * Returns a string representation of the specified WftnValue object.
     *
     * @param value An <see cref="T:Wnote.WftnValue">WftnValue</see> object.
     * @return A string representation of the specified WftnValue object.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WftnValueEnumHelper.GetName(Wnote.WftnValue)")
    public String getName(Integer value) {
        // Casting the Integer unboxes it, so a null argument throws NullPointerException here.
        int token = (int) value;
        switch (token) {
            case 0:
                return "normal";
            case 1:
                return "separator";
            case 2:
                return "continuationSeparator";
            case 3:
                return "continuationNotice";
            case 4:
                return "null value";
            // A code of 5 or more, or any negative code, has no name here and raises
            // InvalidOperationException2.
            default:
                throw new InvalidOperationException2("value");
        }
    }

    /**
     * Returns a value that corresponds to specified string.
     *
     * @param token  A string name.
     * @param result [out] A <see cref="T:Wnote.WftnValue">WftnValue</see> object.
     * @return true; an unknown token throws instead.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.EnumHelpers.WftnValueEnumHelper.TryGetValue(string,Wnote.WftnValue)")
    public boolean tryGetValue(String token, Integer[] result) {
        // For continuationSeparator the table position is 2, so case 2 writes 2. Only a matched
        // name touches result, and that array needs at least one slot.
        switch (nameTable.indexOf(token)) {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            case 4:
                result[0] = 4;
                return true;
            default:
                throw new InvalidOperationException2("token");
        }
    }
}
