/*
 * Base for work that runs on its own thread. A subclass supplies doWork, start builds a Thread
 * whose entry point calls it, and isAlive reports on the thread most recently started. The thread
 * field is set only by start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadStart;
import com.belvovio.editor.internal.c.a.ms.System.Threading.Thread;

@AbstractMarker
@DocReference(value = "T:Aspose.Html.Common.Pal.PalThread")
@ApiType
abstract class WorkerThread {
    /**
     * Holds only the latest thread. A second start replaces it, so isAlive no longer reflects the
     * earlier one.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.Pal.PalThread.mThread")
    private Thread thread;

    /**
     * Call start first, because thread is null until then and this call would throw
     * NullPointerException.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Pal.PalThread.IsAlive")
    public final boolean isAlive() {
        return thread.get_IsAlive();
    }

    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalThread.DoWork()")
    protected abstract void doWork();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalThread.Start()")
    public final void start() {
        thread = new Thread(new ThreadStart() {
            public String getMethodName() {
                return "Aspose.Html.Common.Pal.PalThread.DoWork()";
            }

            @Override
            public void invoke() {
                doWork();
            }
        });
        thread.start();
    }
}
