package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

/// <summary>
/// The delegate observer.
/// </summary>
/**
 * The delegate observer.
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Common.DelegateObserver`1")
public class DelegateObserver<T> implements Observer<T> {
	/// <summary>
	/// The empty action.
	/// </summary>
	/**
	 * The empty action.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Common.DelegateObserver`1.Empty")
	public static final Action1 emptyAction = new Action1() {
		// Ignores its argument, so using it as the completion action makes onCompleted do nothing.
		@Override
		public void invoke(Object value) {
		}
	};
	
	/// <summary>
	/// The throw action.
	/// </summary>
	/**
	 * The throw action.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Common.DelegateObserver`1.Throw")
	public static final Action1<Exception> throwAction = new Action1<Exception>() {
		// This is the default error action of the create overloads that take no onError.
		@Override
		public void invoke(Exception e) {
			// Wraps the error in an unchecked exception, so an unhandled onError propagates out of
			// onError to the caller with the original exception as its cause.
			throw new RuntimeException(e);
		}
	};
	
	/// <summary>
	/// The on complete action.
	/// </summary>
	/**
	 * The on complete action.
	 */
	@SuppressWarnings("rawtypes")
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Common.DelegateObserver`1._onComplete")
	private Action1 onCompleteAction;

	/// <summary>
	/// The on error action.
	/// </summary>
	/**
	 * The on error action.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Common.DelegateObserver`1._onError")
	private Action1<Exception> onErrorAction;

	/// <summary>
	/// The on next action.
	/// </summary>
	/**
	 * The on next action.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Common.DelegateObserver`1._onNext")
	private Action1<T> onNextAction;
	
	/// <summary>
	/// Creates an instance of an observer with delegates as its on next, on error and on complete actions.
	/// </summary>
	/// <param name="onNext">Action to invoke for each element.</param>
	/// <param name="onError">Action to invoke upon exceptional termination of the observable sequence.</param>
	/// <param name="onComplete">Action to invoke upon graceful termination of the observable sequence.</param>
	@SuppressWarnings("rawtypes")
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.DelegateObserver`1.#ctor(Action<T>,Action<Exception>,Action)")
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	private DelegateObserver(Action1<T> onNext, Action1<Exception> onError, Action1 onComplete) {
		// No action is null-checked here; a null action makes the matching notification throw
		// NullPointerException when it is called.
		this.onNextAction = onNext;
		this.onErrorAction = onError;
		this.onCompleteAction = onComplete;
	}
	
	/// <summary>
	/// Creates an instance of an observer with delegates as its on next, on error and on complete actions.
	/// </summary>
	/// <param name="onNext">Action to invoke for each element.</param>
	/// <param name="onError">Action to invoke upon exceptional termination of the observable sequence.</param>
	/// <param name="onComplete">Action to invoke upon graceful termination of the observable sequence.</param>
	/// <returns>
	/// The new observer.
	/// </returns>
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.DelegateObserver`1.Create(Action<T>,Action<Exception>,Action)")
	public static <T> Observer<T> create(Action1<T> onNext, Action1<Exception> onError, Action1 onComplete) {
		// All three actions are used as given.
		return new DelegateObserver<T>(onNext, onError, onComplete);
	}
	
	/// <summary>
	/// Creates an instance of an observer with delegates as its on next, on error and on complete actions.
	/// </summary>
	/// <param name="onNext">Action to invoke for each element.</param>
	/// <param name="onComplete">Action to invoke upon graceful termination of the observable sequence.</param>
	/// <returns>
	/// The new observer.
	/// </returns>
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.DelegateObserver`1.Create(Action<T>,Action)")
	public static <T> Observer<T> create(Action1<T> onNext, Action1 onComplete) {
		// Errors are rethrown through throwAction instead of being swallowed.
		return new DelegateObserver<T>(onNext, throwAction, onComplete);
	}
	
	/// <summary>
	/// Creates an instance of an observer with delegates as its on next, on error and on complete actions.
	/// </summary>
	/// <param name="onNext">Action to invoke for each element.</param>
	/// <returns>
	/// The new observer.
	/// </returns>
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.DelegateObserver`1.Create(Action<T>)")
	public static <T> Observer<T> create(Action1<T> onNext) {
		// Errors are rethrown through throwAction; completion is ignored through emptyAction.
		return new DelegateObserver<T>(onNext, throwAction, emptyAction);
	}

	/// <summary>
	/// Notifies the observer of the end of the sequence.
	/// </summary>
	@Override
	@SuppressWarnings("unchecked")
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.DelegateObserver`1.OnCompleted()")
	public final void onCompleted() {
		// The completion action receives this observer, not a data value. Any action given as
		// onComplete must therefore accept an arbitrary Object.
		onCompleteAction.invoke(this);
	}

	/// <summary>
	/// Notifies the observer that an exception has occurred.
	/// </summary>
	/// <param name="error">The error that has occurred.</param>
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.DelegateObserver`1.OnError(Exception)")
	public final void onError(Exception error) {
		// The error is passed unchanged to the chosen action. With throwAction, this call throws.
		onErrorAction.invoke(error);
	}
	
	/// <summary>
	/// Provides the observer with a new data.
	/// </summary>
	/// <param name="value">The current data.</param>
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.DelegateObserver`1.OnNext(T)")
	public final void onNext(T value) {
		// Each element is forwarded directly to the action on the calling thread.
		onNextAction.invoke(value);
	}
}
