/*
 * Turns a source of property-change events into an observable sequence. fromPropertyChanged only
 * wraps the source; nothing touches its event until subscribe is called. Each subscription adds
 * its own handler to the source's PropertyChanged event, and that handler forwards every raised
 * change to the observer as an EventPattern holding the sender and the event arguments. The
 * disposable returned by subscribe removes that same handler, so events stop reaching that
 * observer once it is disposed. Only onNext is ever called: the sequence never signals completion
 * or an error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;

/// <summary>
/// The observable helper extensions.
/// </summary>
/**
 * The observable helper extensions.
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Common.EventObservable")
public class EventObservable {
	/**
	 * The property changed observable.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "T:Aspose.Html.Common.EventObservable.PropertyChangedObservableImpl")
	private static class PropertyChangedObservable implements Observable<EventPattern<com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedEventArgs>> {
		/**
		 * The object.
		 */
		@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
		@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "F:Aspose.Html.Common.EventObservable.PropertyChangedObservableImpl.@object")
		private com.belvovio.editor.internal.c.a.pd.internal.componentmodel.PropertyChangeSource target;

		/**
		 * Initializes a new instance of the "Aspose.Html.Common.EventObservable.PropertyChangedObservableImpl" class.
		 *
		 * @param target The instance.
		 */
		@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
		@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EventObservable.PropertyChangedObservableImpl.#ctor(INotifyPropertyChanged)")
		public PropertyChangedObservable(com.belvovio.editor.internal.c.a.pd.internal.componentmodel.PropertyChangeSource target) {
			// Only the reference is stored; no handler is attached here, so building the
			// observable has no effect on the source.
			this.target = target;
		}

		/**
		 * Subscribes the specified observer.
		 *
		 * @param observer The observer.
		 * @return The subscription disposable.
		 */
		@Override
		@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
		@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EventObservable.PropertyChangedObservableImpl.Subscribe(IObserver<EventPattern<PropertyChangedEventArgs>>)")
		public final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable subscribe(Observer<EventPattern<com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedEventArgs>> observer) {
			// A fresh handler is made for every subscribe call, so two observers get two separate
			// registrations. Disposing one of them leaves the other still receiving events.
			com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedHandler handler = new com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedHandler() {
				@Override
				public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedEventArgs e) {
					// Sender and arguments pass through unchanged; the observer is the one
					// captured from this subscribe call.
					observer.onNext(new EventPattern<com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedEventArgs>(sender, e));
				}
			};
			// The handler is attached before the disposable is returned, so changes raised from
			// this point on reach the observer.
			target.getPropertyChanged().add(handler);

			// The action ignores the value it is given. It exists only to detach the handler
			// captured above.
			return com.belvovio.editor.internal.c.a.pd.internal.disposables.DefaultFuncResult.create(new Action1() {
				@Override
				public void invoke(Object value) {
					// This is the same handler object that was added, so only this subscription's
					// registration is taken off the event.
					target.getPropertyChanged().remove(handler);
				}
			});
		}
	}
	
	/// <summary>
	/// Creates an <see cref="Observable{T}"/> from an <see cref="INotifyPropertyChanged.PropertyChanged"/> event.
	/// </summary>
	/// <param name="source">The source object implementing <see cref="INotifyPropertyChanged"/>.</param>
	/// <returns>
	/// An observable sequence of <see cref="PropertyChangedEventArgs"/> patterns.
	/// </returns>
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value = "M:Aspose.Html.Common.EventObservable.FromPropertyChanged(INotifyPropertyChanged)")
	public static Observable<EventPattern<com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedEventArgs>> fromPropertyChanged(com.belvovio.editor.internal.c.a.pd.internal.componentmodel.PropertyChangeSource source) {
		// Nothing is cached: each call returns a new wrapper, and every subscribe on it registers
		// separately.
		return new PropertyChangedObservable(source);
	}
}
