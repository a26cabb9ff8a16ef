package com.belvovio.editor.internal.c.a.pd.internal.rendering.utils;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/** 
 Provides thread-safe initialization of a value the first time it's accessed.
 
 @param <T> Type of a value to be initialized*/
@ApiType
@DocReference("T:Aspose.Web.Sandbox.Rendering.Utils.LazyValue`1")
class LazyValue<T>
{
	
	/**
	 * The lock is private, so outside code cannot synchronize on it and hold up producers.
	 */
	@ApiField
	@FieldMarker
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.LazyValue`1._lock")
	private final Object lock = new Object();
	
	@DocReference("F:Aspose.Web.Sandbox.Rendering.Utils.LazyValue`1._value")
	@ApiField
	private T value;
	/**
	 * This flag is kept apart from value so that a null result still counts as produced.
	 */
	private boolean initialized;
	
	/** 
	 Gets a value indicating whether this value has been initialized.
	*/
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Web.Sandbox.Rendering.Utils.LazyValue`1.IsInitialized")
	public final boolean isInitialized()
	{
		return initialized;
	}
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Web.Sandbox.Rendering.Utils.LazyValue`1.IsInitialized")
	private void setInitialized(boolean value)
	{
		initialized = value;
	}
	
	/** 
	 Gets the actual value. An InvalidOperationException is thrown if not initialized.
	*/
	@ApiOverride
	@ApiType
	@DocReference("P:Aspose.Web.Sandbox.Rendering.Utils.LazyValue`1.Value")
	final T getValue()
	{
		// Only getValueOrProduce sets the value, so this throws until that has run once.
		if (!isInitialized())
		{
			throw new InvalidOperationException("This value needs to be set by using the GetValue() method or setting the Value " +
												"property");
		}
		
		return value;
	}
	
	/** 
	 Gets the actual value as soon as this call produced from given functional argument.
	 
	 @param producer A function used to produce a value which should be returned. If value was already
	 assigned returns it.
	 @return If value was already assigned returns it. Otherwise, returned from given functional argument.*/
	@ApiMember
	@DocReference("M:Aspose.Web.Sandbox.Rendering.Utils.LazyValue`1.GetValue(Func<T>)")
	public final T getValueOrProduce(Function0<T> producer)
	{
		if (producer == null)
		{
			throw new ArgumentNullException("producer");
		}
		
		// Once initialized, this path returns without taking the lock.
		if (!isInitialized())
		{
			synchronized (lock)
			{
				// This is rechecked under the lock because another thread may have produced the
				// value while this one waited.
				if (!isInitialized())
				{
					// If the producer throws, initialized stays false and the next call invokes it
					// again.
					value = producer.invoke();
					// The flag is set only after value is stored.
					setInitialized(true);
				}
			}
		}
		
		return value;
	}
	
}
