/*
 * Static helpers for reporting a contract failure. raiseContractFailedEvent runs `throw null`, so
 * it throws NullPointerException instead of returning its String. triggerFailure returns without
 * doing anything. Neither method sends anything through Contract.handlerChain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contracts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Unsigned;

@Unsigned
@ApiMember
@ApiStatic
@DocReference(value = "T:System.Runtime.CompilerServices.ContractHelper")
public class ContractHelper
{

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:System.Runtime.CompilerServices.ContractHelper.RaiseContractFailedEvent(System.Diagnostics.Contracts.ContractFailureKind,string,string,System.Exception)")
    public static String raiseContractFailedEvent(int failureKind, String userMessage, String condition, Exception originalException)
    {
        // failureKind is an int code such as ContractFailureKind.Precondition (0); the call throws
        // before reading it.
        throw null;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value = "M:System.Runtime.CompilerServices.ContractHelper.TriggerFailure(System.Diagnostics.Contracts.ContractFailureKind,string,string,string,System.Exception)")
    public static void triggerFailure(int kind, String displayMessage, String userMessage, String conditionText, Exception innerException)
    {

    }
}
