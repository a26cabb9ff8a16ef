package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.threading.PathSegListReturn;
import com.belvovio.editor.internal.c.a.pd.internal.threading.Thread;

/**
 * Subclasses put their work in doWork, which runs on a separate thread once start is called.
 */
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Common.Pal.PalThread")
@ApiType
abstract class WorkerThread {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Common.Pal.PalThread.mThread")
    private Thread thread;

    /**
     * Throws NullPointerException if called before start, since the thread field is set only
     * there.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Common.Pal.PalThread.IsAlive")
    public final boolean isAlive() {
        return thread.isAlive();
    }

    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalThread.DoWork()")
    protected abstract void doWork();

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Common.Pal.PalThread.Start()")
    public final void start() {
        // Each call creates a new thread. Calling start twice runs doWork twice, and isAlive then
        // tracks only the latest thread.
        thread = new Thread(new PathSegListReturn() {
            public String getMethodName() {
                return "Aspose.Html.Common.Pal.PalThread.DoWork()";
            }

            @Override
            public void run() {
                doWork();
            }
        });
        thread.start();
    }
}
