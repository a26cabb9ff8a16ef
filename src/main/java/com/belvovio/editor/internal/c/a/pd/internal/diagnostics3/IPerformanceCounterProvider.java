/*
 * Contract for a single long-valued counter identified by a name string, with disposal inherited
 * from Disposable. In this code SimplePerformanceCountersProvider.getCounterProvider returns it,
 * and that implementation returns the updated value from increment, decrement and incrementBy.
 */
package com.belvovio.editor.internal.c.a.pd.internal.diagnostics3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

@ApiMember
@DocReference("T:Aspose.Html.Diagnostics.IPerformanceCounterProvider")
public interface IPerformanceCounterProvider extends Disposable {

    @ApiOverride
    @DocReference("P:Aspose.Html.Diagnostics.IPerformanceCounterProvider.CounterName")
    String getCounterName();

    @ApiOverride
    @DocReference("P:Aspose.Html.Diagnostics.IPerformanceCounterProvider.Value")
    long getValue();

    @ApiOverride
    @DocReference("P:Aspose.Html.Diagnostics.IPerformanceCounterProvider.Value")
    void setValue(long value);

    @DocReference("M:Aspose.Html.Diagnostics.IPerformanceCounterProvider.Decrement()")
    long decrement();

    @DocReference("M:Aspose.Html.Diagnostics.IPerformanceCounterProvider.Increment()")
    long increment();

    /**
     * value may be negative; the in-memory implementation adds it as is.
     */
    @DocReference("M:Aspose.Html.Diagnostics.IPerformanceCounterProvider.IncrementBy(long)")
    long incrementBy(long value);
}
