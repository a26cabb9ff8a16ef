/*
 * Bundles several exceptions into one runtime exception: the constructors check and copy the
 * supplied inner exceptions into a read-only collection and make the first of them the cause, and
 * the other methods read that collection. flatten merges nested aggregates into one level,
 * getBaseException follows single-child chains through getCause, handle rethrows only what a
 * predicate rejects, and toString appends each inner exception's text below the aggregate's own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.annotations;

import com.belvovio.editor.internal.c.a.s.Collections.ObjectModel.ReadOnlyCollection;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;

@ApiMember()
@FormatTemplate(value = "Count = {InnerExceptions.Count}")
@DocReference(value = "T:System.AggregateException")
public class AggregateException extends RuntimeException {
    @ConstantField()
    @ApiField()
    @DocReference(value = "F:System.AggregateException.AggregateException_DeserializationFailure")
    private final static String deserializationFailureMessage = "The serialization stream contains no inner exceptions.";

    @ConstantField()
    @ApiField()
    @DocReference(value = "F:System.AggregateException.AggregateException_InnerException")
    private final static String innerExceptionFormat = "(Inner Exception #{0})";

    /**
     * Its placeholders are the text so far, a newline, the inner index, the inner exception's
     * text, a closing marker and a newline, so each use appends one block to {0}.
     */
    @ConstantField()
    @ApiField()
    @DocReference(value = "F:System.AggregateException.AggregateException_ToString")
    private final static String toStringFormat = "{0}{1}---> (Inner Exception #{2}) {3}{4}{5}";

    @ConstantField()
    @ApiField()
    @DocReference(value = "F:System.AggregateException.AggregateException_ctor_DefaultMessage")
    private final static String defaultMessage = "One or more errors occurred.";

    @ConstantField()
    @ApiField()
    @DocReference(value = "F:System.AggregateException.AggregateException_ctor_InnerExceptionNull")
    private final static String innerExceptionNullMessage = "An element of innerExceptions was null.";

    /**
     * Set by every constructor, directly or through the one it delegates to; empty for the
     * no-argument and message-only constructors.
     */
    @ApiField()
    @DocReference(value = "F:System.AggregateException.m_innerExceptions")
    private ReadOnlyCollection<Exception> innerExceptions;

    @ApiOverride()
    @ApiMember()
    @DocReference(value = "P:System.AggregateException.InnerExceptions")
    public final ReadOnlyCollection<Exception> getInnerExceptions() {
        return this.innerExceptions;
    }

    @ApiMember()
    @DocReference(value = "M:System.AggregateException.#ctor()")
    public AggregateException() {
        super(AggregateException.defaultMessage);
        // No cause is set, so getBaseException returns this exception itself.
        this.innerExceptions = new ReadOnlyCollection<Exception>(Arrays2.asList(new Exception[0]));
    }

    @ApiMember()
    @DocReference(value = "M:System.AggregateException.#ctor(Exception[])")
    public AggregateException(Exception... innerExceptions) {
        this(AggregateException.defaultMessage, innerExceptions);
    }

    @ApiMember()
    @DocReference(value = "M:System.AggregateException.#ctor(IEnumerable<Exception>)")
    public AggregateException(Enumerable<Exception> innerExceptions) {
        this(AggregateException.defaultMessage, innerExceptions);
    }

    /**
     * Initializes a new instance of the AggregateException class with
     * a specified error message.
     */
    @ApiMember()
    @DocReference(value = "M:System.AggregateException.#ctor(string)")
    public AggregateException(String message) {
        super(message);
        this.innerExceptions = new ReadOnlyCollection<Exception>(Arrays2.asList(new Exception[0]));
    }

    /**
     * Initializes a new instance of the AggregateException class.
     */
    @ApiMember()
    @DocReference(value = "M:System.AggregateException.#ctor(string,Exception)")
    public AggregateException(String message, Exception innerException) {
        // Java requires the super call first, so the null check can only run after it.
        super(message, innerException);

        if (innerException == null) {
            throw new ArgumentNullException2("innerException");
        }

        this.innerExceptions = new ReadOnlyCollection<Exception>(Arrays2.asList(new Exception[]{innerException}));
    }

    @ApiMember()
    @DocReference(value = "M:System.AggregateException.#ctor(string,Exception[])")
    public AggregateException(String message, Exception... innerExceptions) {
        this(message, Arrays2.asList(innerExceptions));
    }


    @ApiMember()
    @DocReference(value = "M:System.AggregateException.#ctor(string,IEnumerable<Exception>)")
    public AggregateException(String message, Enumerable<Exception> innerExceptions) {
        // A null sequence becomes a null list, so the list constructor throws
        // ArgumentNullException2 for innerExceptions; otherwise the sequence is read into a List2
        // first.
        this(message, innerExceptions == null ? (List2<Exception>) null :
                new List2<Exception>(innerExceptions));
    }

    @ApiField()
    @DocReference(value = "M:System.AggregateException.#ctor(string,IList<Exception>)")
    private AggregateException(String message, IGenericList<Exception> innerList) {
        // The cause has to be chosen inside the super call, before the null check: the first
        // element when the list has one, otherwise null.
        super(message, innerList != null && innerList.size() > 0 ?
                innerList.get_Item(0) : null);

        if (innerList == null) {
            throw new ArgumentNullException2("innerExceptions");
        }

        // Elements are copied into a new array and checked one by one; with [e1, null] the cause
        // is already e1 when index 1 throws InvalidOperationException2.
        Exception[] exceptionsCopy = new Exception[innerList.size()];
        for (int i = 0; i < exceptionsCopy.length; i++) {
            exceptionsCopy[i] = innerList.get_Item(i);
            if (exceptionsCopy[i] == null) {
                throw new InvalidOperationException2(AggregateException.innerExceptionNullMessage);
            }
        }

        this.innerExceptions = new ReadOnlyCollection<Exception>(Arrays2.asList(exceptionsCopy));
    }

    /**
     * Gathers every non-aggregate exception reachable through nested aggregates into a new
     * aggregate that keeps this message. Expansion is breadth first, so A holding [x, B[y, z], w]
     * gives [x, w, y, z], with x as the new cause; if nothing is found the result is empty.
     */
    @ApiMember()
    @DocReference(value = "M:System.AggregateException.Flatten()")
    public final AggregateException flatten() {
        List2<Exception> combined = new List2<Exception>();
        List2<AggregateException> toExpand = new List2<AggregateException>();
        toExpand.addItem(this);

        // nested aggregates are queued and expanded in turn; other exceptions are collected
        for (int i = 0; toExpand.size() > i; ) {
            // toExpand grows while it is walked, so its size is read on every pass and i moves
            // past each aggregate once it has been read.
            IGenericList<Exception> inner = toExpand.get_Item(i++).getInnerExceptions();
            for (int j = 0; j < inner.size(); j++) {
                Exception exc = inner.get_Item(j);
                if (exc != null) {
                    AggregateException itrExc = TypeHelper.tryCast(exc, AggregateException.class);
                    if (itrExc != null) {
                        toExpand.addItem(itrExc);
                    } else {
                        combined.addItem(exc);
                    }
                }
            }
        }

        return new AggregateException(getMessage(), combined);
    }

    /**
     * Walks the cause chain while the current exception is an aggregate with exactly one inner
     * exception, which every constructor makes its cause. For A[B[e]] it goes from A to B to e and
     * returns e; if B held two exceptions it would stop and return B.
     */
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:System.AggregateException.GetBaseException()")
    public Throwable getBaseException() {
        Throwable result = this;
        AggregateException currentAsAggr = this;

        // descend through aggregates that wrap exactly one inner exception
        while (currentAsAggr != null && currentAsAggr.getInnerExceptions().size() == 1) {
            result = result.getCause();
            currentAsAggr = TypeHelper.tryCast(result, AggregateException.class);
        }

        return result;
    }

    /**
     * Calls the predicate once per inner exception in order and collects those it answers false
     * for. If none are collected it returns normally; otherwise it throws a new aggregate with
     * this message holding only those, so [a, b, c] with b rejected throws an aggregate of [b].
     */
    @ApiMember()
    @DocReference(value = "M:System.AggregateException.Handle(Func<Exception, bool>)")
    public final void handle(AsyncFunc1<Exception, Boolean> predicate) {
        if (predicate == null) {
            throw new ArgumentNullException2("predicate");
        }

        List2<Exception> unhandled = null;
        for (int i = 0; i < this.innerExceptions.size(); i++) {
            if (!predicate.invoke(this.innerExceptions.get_Item(i)).booleanValue()) {
                if (unhandled == null) {
                    unhandled = new List2<Exception>();
                }
                unhandled.addItem(this.innerExceptions.get_Item(i));
            }
        }

        if (unhandled != null) {
            throw new AggregateException(getMessage(), unhandled);
        }
    }

    /**
     * Starts from the standard throwable text and appends one block per inner exception: for two,
     * a newline, then ---> (Inner Exception #0), the first one's text, <--- and a newline, then
     * the same for #1.
     */
    @ApiMethod()
    @ApiMember()
    @Override()
    @DocReference(value = "M:System.AggregateException.ToString()")
    public String toString() {
        String text = super.toString();
        for (int i = 0; i < innerExceptions.size(); i++) {
            // Each pass feeds the whole text so far back in as {0}, using the invariant format
            // info for the index.
            text = Strings.format(NumberFormat2.getInvariantInfo(), AggregateException.toStringFormat, new Object[]{text, Environment.getNewLine(),
                    i, innerExceptions.get_Item(i).toString(), "<---", Environment.getNewLine()});
        }

        return text;
    }
}
