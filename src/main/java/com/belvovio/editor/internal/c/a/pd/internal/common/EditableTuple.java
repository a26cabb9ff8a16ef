/*
 * Holds four values of independent generic types that can be read and replaced after construction,
 * each through a final getter and setter pair. The constructor routes its arguments through those
 * setters. toTuple builds a Tuple4 from whatever the four fields hold at the moment it is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple4;

/**
 * Represents a tuple of 4 objects. This class is similar to the Tuple4 class but
 * allows modifying of a tuple values.
 */
@ApiMember
@DocReference("T:Aspose.Html.Common.EditableTuple`4")
public class EditableTuple<T1, T2, T3, T4> {
    /**
     * The fields may hold null; nothing in this class checks them.
     */
    private T1 item1;
    private T2 item2;
    private T3 item3;
    private T4 item4;

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item1")
    public final T1 getItem1() {
        return this.item1;
    }


    /**
     * Replaces item1 only; the other three items are untouched.
     */
    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item1")
    public final void setItem1(T1 value) {
        this.item1 = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item2")
    public final T2 getItem2() {
        return this.item2;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item2")
    public final void setItem2(T2 value) {
        this.item2 = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item3")
    public final T3 getItem3() {
        return this.item3;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item3")
    public final void setItem3(T3 value) {
        this.item3 = value;
    }

    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item4")
    public final T4 getItem4() {
        return this.item4;
    }


    @ApiMember
    @ApiOverride
    @DocReference("P:Aspose.Html.Common.EditableTuple`4.Item4")
    public final void setItem4(T4 value) {
        this.item4 = value;
    }

    /**
     * Assigns through the setters. Since the setters are final, a subclass cannot change what
     * construction stores.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Common.EditableTuple`4.#ctor(T1,T2,T3,T4)")
    public EditableTuple(T1 item1, T2 item2, T3 item3, T4 item4) {
        setItem1(item1);
        setItem2(item2);
        setItem3(item3);
        setItem4(item4);
    }

    /**
     * Builds a snapshot of the four current references. Setting an item afterwards replaces this
     * object's field but not the values already passed to the Tuple4 constructor.
     */
    @ApiMember
    @DocReference("M:Aspose.Html.Common.EditableTuple`4.ToTuple()")
    public final Tuple4<T1, T2, T3, T4> toTuple() {
        return new Tuple4<>(getItem1(), getItem2(), getItem3(), getItem4());
    }
}
