/*
 * Static contract API. The assert, assume and requires methods take a condition and an optional
 * message and return with empty bodies. The exists, forAll, oldValue, result and valueAtReturn
 * methods run `throw null`, which throws NullPointerException at runtime. Failure notification
 * goes through the static handlerChain event: its inner handler forwards one
 * ContractFailedEventArgs to every handler in the event's invocation list. No method in this class
 * raises that event itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contracts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiEvent;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Unsigned;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.e.system.EventHandler;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.lang.Event;

@Unsigned
@ApiMember
@ApiStatic
@DocReference(value="T:System.Diagnostics.Contracts.Contract")
public class Contract
{

    @ApiEvent
    @ApiMember
    @ApiStatic
    @DocReference(value="E:System.Diagnostics.Contracts.Contract.ContractFailed")
    private EventHandler<ContractFailedEventArgs> contractFailed;

    /**
     * A single static Event shared by all users of the class, so a handler registered here
     * receives every notification sent through handlerChain.
     */
    public static final Event<EventHandler<ContractFailedEventArgs>> handlerChain = new Event<EventHandler<ContractFailedEventArgs>>()
    {
        // Forwards the event to every registered handler.
        EventHandler<ContractFailedEventArgs> handler = new EventHandler<ContractFailedEventArgs>()
        {
            @Override
            public void invoke(Object sender, ContractFailedEventArgs e)
            {
                // Handlers run in invocation-list order, each getting the same sender and args. An
                // exception from one handler ends the loop, so later handlers are skipped. With an
                // empty list, nothing happens.
                for (EventHandler<ContractFailedEventArgs> handler1 : invocationList)
                {
                    handler1.invoke(sender, e);
                }
            }
        };
    };

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Assert(bool)")
    public static void assertCondition(boolean condition)
    {

    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Assert(bool,string)")
    public static void assertCondition(boolean condition, String userMessage)
    {

    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Assume(bool)")
    public static void assumeCondition(boolean condition)
    {

    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Assume(bool,string)")
    public static void assumeCondition(boolean condition, String userMessage)
    {

    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Exists(System.Collections.Generic.IEnumerable<T>,System.Predicate<T>)")
    public static <T> boolean exists(Enumerable<T> collection, Predicate<T> predicate)
    {
        // `throw null` throws NullPointerException, so a call fails before the collection or
        // predicate is read. The other quantifier overloads behave the same way.
        throw null;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Exists(int,int,System.Predicate<int>)")
    public static boolean exists(int fromInclusive, int toExclusive, Predicate<Integer> predicate)
    {
        // fromInclusive and toExclusive describe a half-open range, for example 0 and 3 for 0, 1
        // and 2, but the range is never iterated.
        throw null;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.ForAll(System.Collections.Generic.IEnumerable<T>,System.Predicate<T>)")
    public static <T> boolean forAll(Enumerable<T> collection, Predicate<T> predicate)
    {
        throw null;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.ForAll(int,int,System.Predicate<int>)")
    public static boolean forAll(int fromInclusive, int toExclusive, Predicate<Integer> predicate)
    {
        throw null;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.OldValue(T)")
    public static <T> T oldValue(T value)
    {
        throw null;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Requires(bool)")
    public static <TException extends Exception> void requires(boolean condition)
    {

    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Requires(bool,string)")
    public static <TException extends Exception> void requires(boolean condition, String userMessage)
    {

    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.Result()")
    public static <T> T result()
    {
        throw null;
    }

    @ApiMember
    @ApiStatic
    @DocReference(value="M:System.Diagnostics.Contracts.Contract.ValueAtReturn(T)")
    public static <T > T valueAtReturn(T[] value)
    {
        throw null;
    }

}
