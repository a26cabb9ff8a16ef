/*
 * Base for an operation that is started asynchronously. It keeps the delegate, callback and state
 * it is constructed with in final fields, and subclasses supply beginInvoke. When beginInvoke
 * throws a RuntimeException, AsyncInvoker records the exception on getDelegate().
 */
package com.belvovio.editor.internal.c.a.s.internal.async;

import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.dotnet.System2.Delegate2;

/**
    Represents an external operation which supports asynchronous execution.
 */
public abstract class AsyncOperation<T>
    {
        /**
         * Receives the exception when beginInvoke fails, and later rethrows it from
         * AsyncInvoker.endInvoke.
         */
        private final Delegate2 delegate;
        /**
            Callback delegate.
         */
        private final AsyncDelegate callback;
        /**
            State object.
         */
        private final Object state;

        /**
         * All three references are stored as given, with no null checks.
         */
        protected AsyncOperation(Delegate2 d, AsyncDelegate asyncDelegate, Object asyncState)
        {
            this.delegate = d;
            this.callback = asyncDelegate;
            this.state = asyncState;
        }

        /**
            Starts an external operation.
         */
        protected abstract void beginInvoke();

        public AsyncDelegate getCallback()
        {
            return callback;
        }

        public Object getState()
        {
            return state;
        }

        public Delegate2 getDelegate()
        {
            return delegate;
        }

    }
