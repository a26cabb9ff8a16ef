package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Printing.PrintEventArgs;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

///
/// Represents the method that will handle the <see cref="PrintDocument"/> event.
///
public abstract class PrintEventHandler extends MulticastDelegate
{

    ///
    /// Represents the method that will handle the <see cref="PrintDocument"/> event.
    ///
    public abstract void invoke(Object sender, PrintEventArgs e);

    ///
    /// Starts the handler asynchronously.
    ///
    public final IAsyncResult beginInvoke(final Object sender, final PrintEventArgs e, AsyncCallback callback, Object object)
    {
        // invoke runs later through AsyncHelper. sender and e are captured by reference, so
        // changes made to e before it runs are visible to the handler.
        return AsyncHelper.begin(new AsyncOperation(this, callback, object)
        {
            @Override
            public void run()
            {
                PrintEventHandler.this.invoke(sender, e);
            }
        });
    }

    ///
    /// Waits for an asynchronous invocation of the handler to end.
    ///
    public final void endInvoke(IAsyncResult asyncResult)
    {
        // Pass the IAsyncResult returned by beginInvoke on this same handler.
        AsyncHelper.end(this, asyncResult);
    }
}
