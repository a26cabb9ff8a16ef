package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;

/**
* Invokes a method through a delegate that takes an instance and an argument array.
*/
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.Invoker")
public class Invoker
{
	/**
	* Reference to a method.
	*/
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Reflection.Invoker.func")
	private final AsyncFunc2<Object, Object[], Object> func;

	/**
	* Creates an invoker that runs the given action and returns null.
	* 
	* @param action
	* Delegate called with the instance and the arguments.
	*/
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Reflection.Invoker.#ctor(Action<object, object[]>)")
	public Invoker(Action2<Object, Object[]> action)
	{
		// Adapts a void action to the function form, so invoke on an invoker built this way always
		// returns null, whatever the action does.
		this(new AsyncFunc2<Object, Object[], Object>()
		{
			@Override
			public Object invoke(Object arg0, Object[] arg1)
			{
				// Exceptions thrown by the action pass straight out of invoke.
				action.invoke(arg0, arg1);
				return null;
			}
		});
	}

	/**
	* Creates an invoker from a function.
	* 
	* @param func
	* Delegate called with the instance and the arguments.
	*/
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Reflection.Invoker.#ctor(Func<object, object[], object>)")
	public Invoker(AsyncFunc2<Object, Object[], Object> func)
	{
		this.func = func;
	}

	/**
	* Invokes the method.
	* 
	* @param instance
	* Reference an instance.
	* 
	* @param param
	* Arguments of the method.
	* 
	* @return The result of the call.
	*/
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Reflection.Invoker.Invoke(object,object[])")
	public final Object invoke(Object instance, Object ... param)
	{
		// The cast hands the varargs array itself to the delegate instead of wrapping it, so
		// invoke(instance) with no arguments passes an empty array and an explicit Object[] goes
		// through as the same array.
		return func.invoke(instance, (Object[]) param);
	}
}
