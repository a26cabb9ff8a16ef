/*
 * Generic counter contract over a value type T, extending ICounter with read and write access to
 * the value and with methods that step it up or down.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.IPerformanceCounter`1")
public interface IPerformanceCounter<T> extends ICounter {

    @ApiOverride
    @DocReference("P:Aspose.Html.Diagnostics.IPerformanceCounter`1.Value")
    T getValue();

    @ApiOverride
    @DocReference("P:Aspose.Html.Diagnostics.IPerformanceCounter`1.Value")
    void setValue(T value);

    @DocReference("M:Aspose.Html.Diagnostics.IPerformanceCounter`1.Decrement()")
    T decrement();

    @DocReference("M:Aspose.Html.Diagnostics.IPerformanceCounter`1.Increment()")
    T increment();

    /**
     * Takes the step as the same type T as the counter value.
     */
    @DocReference("M:Aspose.Html.Diagnostics.IPerformanceCounter`1.IncrementBy(T)")
    T incrementBy(T value);
}
