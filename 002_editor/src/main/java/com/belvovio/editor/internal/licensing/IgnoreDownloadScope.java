/*
 * Brackets a span of work with ignoreContext when it is built and unIgnoreContext when it is
 * disposed. The constructor builds a tuple from whether the context has an active document plus a
 * three-word state, calls ignoreContext, mixes the state in one of two ways depending on item1,
 * and always disposes the hook's result. Only if item1 is true afterwards does it install a
 * handler that runs once on dispose. That handler derives a value from the state, passes it to
 * unIgnoreContext, and calls stubAction with the state unless the returned value equals all three
 * words.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

/**
 * The turn off download checking scope class.
 * The class wraps IgnoreContext and UnIgnoreContext.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.LicenseManagement.IgnoreDownloadScope")	    
public class IgnoreDownloadScope implements Disposable
{
    /**
     * This is null when item1 was false after the constructor's call, and again after the first
     * dispose.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.LicenseManagement.IgnoreDownloadScope.dispose")
    private IAction disposeHandler;

    /**
     * An optional callback. When it is null, a mismatch found during dispose is ignored.
     */
    private IAction<long[]> stubAction;

    @ApiField
    @DocReference(value = "M:Aspose.Html.LicenseManagement.IgnoreDownloadScope.StubMethod(uint,uint)")
	private long stubMethod(long param1, long param2)
    {
        // Values are handled as unsigned 32-bit integers
        return (param1 ^ (param2 & 0xffffffffL) << 2) & 0xffffffffL;
    }

	@ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LicenseManagement.IgnoreDownloadScope.StubAction")
    public final IAction<long[]> getStubAction()
	{
		return this.stubAction;
	}
	@ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.LicenseManagement.IgnoreDownloadScope.StubAction")
    public final void setStubAction(IAction<long[]> value)
	{
		this.stubAction = value;
	}

    @ApiMember
    @DocReference(value = "M:Aspose.Html.LicenseManagement.IgnoreDownloadScope.#ctor(BrowsingContext)")	    
    public IgnoreDownloadScope(final BrowsingContext context)
    {
        // The three starting words feed the mixing below, and the dispose handler reads the same
        // array later.
        final long[] state = new long[] { 291L, 1110L, 1929L };

        // item1 starts true only when the context has an active document.
        MutableTuple<Boolean, long[]> tuple = new MutableTuple<Boolean, long[]>(context.getActiveDocument() != null, state);

        Disposable disposable = DomLicenseHelper.Metered.ignoreContext(tuple, context);
        try
        {
	        // item1 is read after the hook runs, so whatever the tuple holds at this point selects
	        // the branch.
	        if(tuple.getItem1().booleanValue())
            {
                state[0] = this.stubMethod(state[0], state[1]);
                // The product is masked to 32 bits; with state[0] = 4219 it gives 278454.
                state[1] = (state[0] & 0xffffffffL) * 66L & 0xffffffffL;
                state[2] = (state[2] & 0xffffffffL) + (stubMethod(state[0], (state[1] & 0xffffffffL) + 82L & 0xffffffffL) & 0xffffffffL) & 0xffffffffL;
			}
	        else
            {
                state[0] = (state[0] & 0xffffffffL) + (stubMethod(state[2], state[1]) & 0xffffffffL) & 0xffffffffL;
                state[1] = (state[0] & 0xffffffffL) * 36L & 0xffffffffL;
                state[2] = stubMethod((state[0] & 0xffffffffL) + 82L & 0xffffffffL, state[1]);
			}
		}
        finally
        {
            // The hook's Disposable is disposed even if the mixing throws. It is checked for null
            // first because the hook may return none.
            if(disposable != null)
	            disposable.dispose();
		}

        // If this is false, no handler is set and dispose does nothing.
        if(tuple.getItem1().booleanValue())
        {
            this.disposeHandler = new IAction<Object>()	                   
			{
                @Override	            
                public void invoke(Object target)
	            {
                    // Adds state[0] and state[1], doubles the sum, then adds state[2] * 5, with
                    // each step reduced to 32 bits.
                    long stubComputation = (((state[0] & 0xffffffffL) + (state[1] & 0xffffffffL) & 0xffffffffL) << 1 & 0xffffffffL)
                            + ((state[2] & 0xffffffffL) * 5L & 0xffffffffL) & 0xffffffffL;

                    MutableTuple<Long, BrowsingContext> tuple = new MutableTuple<Long, BrowsingContext>(stubComputation, context);
                    Disposable disposable = DomLicenseHelper.Metered.unIgnoreContext(tuple);

                    try
                    {
                        long result = tuple.getItem1();
                        // stubAction is called only when the returned value differs from at least
                        // one state word and a callback has been set.
                        if (((result & 0xffffffffL) != (state[0] & 0xffffffffL) || (result & 0xffffffffL) != (state[1] & 0xffffffffL) || (result & 0xffffffffL) != (state[2] & 0xffffffffL)) && (IgnoreDownloadScope.this.getStubAction() != null))
                        {
                            IgnoreDownloadScope.this.getStubAction().invoke(state);
                        }
                    }
                    finally
                    {
                        // As in the constructor, the hook's result is disposed in a finally block
                        // whatever the comparison did.
                        if(disposable != null)
    	                    disposable.dispose();
                    }
                }
            };
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LicenseManagement.IgnoreDownloadScope.Dispose()")    
    public final void dispose()
    {
        // Clearing the handler after it runs makes any later dispose call do nothing.
        if(disposeHandler != null)
        {
            disposeHandler.invoke(this);
            disposeHandler = null;
        }
    }



}
