/*
 * Event-argument type for contract failures, extending EventArgs. The constructor takes a
 * failure-kind code, a user message, the condition text and an exception but stores none of them.
 * Every property accessor runs `throw null` and so throws NullPointerException. setHandled and
 * setUnwind return without any effect.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contracts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Unsigned;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Alias;

@Unsigned
@ApiMember
@Constructed
@DocReference(value = "T:System.Diagnostics.Contracts.ContractFailedEventArgs")
public final class ContractFailedEventArgs extends EventArgs
{
    @ApiMember
    @DocReference(value = "M:System.Diagnostics.Contracts.ContractFailedEventArgs.#ctor(System.Diagnostics.Contracts.ContractFailureKind,string,string,System.Exception)")
    public ContractFailedEventArgs(int failureKind, String userMessage, String condition, Exception originalException)
    {
    }

    @Alias(name = "Condition")
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:System.Diagnostics.Contracts.ContractFailedEventArgs.Condition")
    public final String condition()
    {
        // This throws NullPointerException, as do failureKind, handled, message, originalException
        // and unwind below, so no accessor can be used to read state.
        throw null;
    }

    @Alias(name = "FailureKind")
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:System.Diagnostics.Contracts.ContractFailedEventArgs.FailureKind")
    public final int failureKind()
    {
        throw null;
    }

    @Alias(name = "Handled")
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:System.Diagnostics.Contracts.ContractFailedEventArgs.Handled")
    public final boolean handled()
    {
        throw null;
    }

    @Alias(name = "Message")
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:System.Diagnostics.Contracts.ContractFailedEventArgs.Message")
    public final String message()
    {
        throw null;
    }

    @Alias(name = "OriginalException")
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:System.Diagnostics.Contracts.ContractFailedEventArgs.OriginalException")
    public final Exception originalException()
    {
        throw null;
    }

    @Alias(name = "Unwind")
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:System.Diagnostics.Contracts.ContractFailedEventArgs.Unwind")
    public final boolean unwind()
    {
        throw null;
    }

    @ApiMember
    @DocReference(value = "M:System.Diagnostics.Contracts.ContractFailedEventArgs.SetHandled()")
    public final void setHandled()
    {
    }

    @ApiMember
    @DocReference(value = "M:System.Diagnostics.Contracts.ContractFailedEventArgs.SetUnwind()")
    public final void setUnwind()
    {
    }

}
