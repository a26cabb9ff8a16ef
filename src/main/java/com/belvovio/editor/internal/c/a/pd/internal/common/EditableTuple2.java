/*
 * Holds three independently typed values that callers can read and replace one at a time, and can
 * export them together as a Tuple3. The constructor stores its arguments through the same setters
 * used for later edits. toTuple reads whatever the three items hold at the moment it is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple3;

@ApiMember
@DocReference(value = "T:Aspose.Html.Common.EditableTuple`3")
public class EditableTuple2<T1, T2, T3> {
    /**
     * No field is checked, so each item may hold null.
     */
    private T1 item1;
    private T2 item2;
    private T3 item3;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.EditableTuple`3.Item1")
    public final T1 getItem1() {
        return item1;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.EditableTuple`3.Item1")
    public final void setItem1(T1 value) {
        item1 = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.EditableTuple`3.Item2")
    public final T2 getItem2() {
        return item2;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.EditableTuple`3.Item2")
    public final void setItem2(T2 value) {
        item2 = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.EditableTuple`3.Item3")
    public final T3 getItem3() {
        return item3;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.EditableTuple`3.Item3")
    public final void setItem3(T3 value) {
        item3 = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.EditableTuple`3.#ctor(T1,T2,T3)")
    public EditableTuple2(T1 item1, T2 item2, T3 item3) {
        // The setters are final, so this routing cannot be changed by a subclass; null arguments
        // are stored as given.
        setItem1(item1);
        setItem2(item2);
        setItem3(item3);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.EditableTuple`3.ToTuple()")
    public final Tuple3<T1, T2, T3> toTuple() {
        // A later setter call replaces only this object's field, not the value already passed to
        // Tuple3.
        return new Tuple3<>(getItem1(), getItem2(), getItem3());
    }
}
