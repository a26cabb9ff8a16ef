package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.common.Observer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

/**
 * Observers built from callbacks, as promise continuations subscribe them to an execution context.
 */
public final class PromiseCallbacks
{
	private PromiseCallbacks()
	{
	}

	/**
	 * An observer that hands each value to onNext, the error to onError and the end of the sequence
	 * to onCompleted (whose argument is null: completion carries no value).
	 */
	public static <T> Observer<T> create(final IAction<T> onNext, final IAction<Exception> onError, final IAction onCompleted)
	{
		return new Observer<T>()
		{
			@Override
			public void onNext(T value)
			{
				onNext.invoke(value);
			}

			@Override
			public void onError(Exception error)
			{
				onError.invoke(error);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onCompleted()
			{
				onCompleted.invoke(null);
			}
		};
	}
}
