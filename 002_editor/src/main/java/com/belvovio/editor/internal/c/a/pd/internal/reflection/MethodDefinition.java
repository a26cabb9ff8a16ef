/*
 * Describes a method as a member definition whose call behaviour comes from a typed delegate. The
 * constructor hands the caller's action a Builder bound to the new definition. Through that
 * builder the action sets the name, parameters, return type, invoker and named-property-getter
 * state. Each invocation overload wraps a delegate taking the instance plus 0 to 10 arguments into
 * an untyped function of an instance and an argument array, stored as an Invoker. invoke later
 * routes every call through that Invoker: Action-based delegates yield null, function-based ones
 * yield the delegate's result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action10;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action11;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action5;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action6;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action7;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action8;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action9;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc7;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc8;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function10;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function11;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function5;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function6;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function9;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;

/**
 * Configured only through the Builder action given to the constructor; the private setters and the
 * invoker field are reachable from the nested Builder but not from outside this class.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Reflection.MethodDefinition")
public class MethodDefinition extends MemberDefinition
{
	/**
	 * Holds whichever invocation overload ran last, since each overload overwrites it. It stays
	 * null if the builder action called none of them, and then invoke throws NullPointerException.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Reflection.MethodDefinition.invoker")
	private Invoker invoker;
	/**
	 * Stays null unless namedPropertyGetter was called on the builder; it then holds a wrapper
	 * that turns an untyped instance into the getter's list of property names.
	 */
	private AsyncFunc1<Object, Enumerable<String>> _accessor_supportedProperties = null;


	/**
	 * Callers should check isNamedPropertyGetter first, because this returns null for definitions
	 * built without namedPropertyGetter.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Reflection.MethodDefinition.GetSupportedProperties")
	public final AsyncFunc1<Object, Enumerable<String>> getSupportedProperties()
	{
		return _accessor_supportedProperties;
	}

	/**
	 * Private, so the nested Builder's namedPropertyGetter is the only caller in this class; it
	 * always pairs this with setting the named-property-getter flag to true.
	 */
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Reflection.MethodDefinition.GetSupportedProperties")
	private void setSupportedProperties(final AsyncFunc1<Object, Enumerable<String>> value)
	{
		_accessor_supportedProperties = value;
	}

	/**
	 * False by default; only namedPropertyGetter sets it, always to true, and nothing here resets
	 * it.
	 */
	private boolean _accessor_namedPropertyGetter = false;


	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Reflection.MethodDefinition.IsNamedPropertyGetter")
	public final boolean isNamedPropertyGetter()
	{
		return _accessor_namedPropertyGetter;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Reflection.MethodDefinition.IsNamedPropertyGetter")
	private void setNamedPropertyGetter(boolean value)
	{
		_accessor_namedPropertyGetter = value;
	}

	/**
	 * Field initializers for the two accessor fields run after super(0) and before the body, so
	 * values the action sets through the builder are not overwritten afterwards.
	 */
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.#ctor(Action<Builder>)")
	public MethodDefinition(Action1<Builder> action)
	{
		super(0);
		// The builder receives this definition before the constructor returns. Everything the
		// action configures is in place once construction ends, unless the action keeps the
		// builder and calls it later.
		action.invoke(new Builder(this));
	}

	/**
	 * The argument array must hold at least as many entries as the chosen overload reads. For
	 * example, a delegate with three parameters reads param[0] to param[2], so passing two
	 * arguments throws ArrayIndexOutOfBoundsException; extra arguments are ignored.
	 */
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Invoke(object,object[])")
	public Object invoke(Object instance, Object ... param)
	{
		// Passes the instance and the varargs array straight to the stored Invoker, which hands
		// them to the wrapped delegate unchanged.
		return invoker.invoke(instance, param);
	}

	/**
	 * Each setter returns this so calls chain inside the constructor's action, e.g. name, then
	 * parameter, then returnType, then invocation.
	 */
	@ApiMember
	@DocReference(value = "T:Aspose.Html.Reflection.MethodDefinition.Builder")
	public static class Builder extends Definition.BuilderBase<MethodDefinition>
	{
		/**
		 * Package-private, so builders are created inside this package; MethodDefinition's
		 * constructor creates one per definition.
		 */
		@ApiType
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.#ctor(MethodDefinition)")
		Builder(MethodDefinition definition)
		{
			super(definition);
		}

		/**
		 * Adapts a nine-parameter action. The wrapper reads param[0] through param[8] in order and
		 * returns null, since an action has no result.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9> Builder invocation(final Action10<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					// The casts to the type parameters are unchecked, so a wrong argument type is
					// not caught on this line but only once the delegate uses the value.
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6], (TParam8) param[7], (TParam9) param[8]);
					// A null result here is what invoke hands back for every Action-based
					// overload.
					return null;
				}
			});
			// Calling another invocation overload after this one replaces the invoker just stored.
			return this;
		}

		/**
		 * Adapts a ten-parameter action, reading param[0] through param[9]; this is the widest
		 * Action form and needs an array of at least ten entries.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TParam10>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TParam10> Builder invocation(final Action11<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TParam10> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6], (TParam8) param[7], (TParam9) param[8], (TParam10) param[9]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts a one-parameter action. For example, invoke(obj, "a") calls
		 * invocation.invoke(obj, "a") and returns null.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1>)")
		public final <T, TParam1> Builder invocation(final Action2<T, TParam1> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					// Only param[0] is read; further array entries are ignored.
					invocation.invoke((T) instance, (TParam1) param[0]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts a two-parameter action that reads param[0] and param[1]; invoke(obj, x) with one
		 * argument throws ArrayIndexOutOfBoundsException inside the wrapper.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2>)")
		public final <T, TParam1, TParam2> Builder invocation(final Action3<T, TParam1, TParam2> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts a three-parameter action reading param[0] to param[2] and returning null.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3>)")
		public final <T, TParam1, TParam2, TParam3> Builder invocation(final Action4<T, TParam1, TParam2, TParam3> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts a four-parameter action reading param[0] to param[3].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3, TParam4>)")
		public final <T, TParam1, TParam2, TParam3, TParam4> Builder invocation(final Action5<T, TParam1, TParam2, TParam3, TParam4> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts a five-parameter action reading param[0] to param[4].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3, TParam4, TParam5>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5> Builder invocation(final Action6<T, TParam1, TParam2, TParam3, TParam4, TParam5> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts a six-parameter action reading param[0] to param[5].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6> Builder invocation(final Action7<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts a seven-parameter action reading param[0] to param[6].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7> Builder invocation(final Action8<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts an eight-parameter action reading param[0] to param[7].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8> Builder invocation(final Action9<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6], (TParam8) param[7]);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts an action on the instance alone. The argument array is never read, so invoke
		 * works with any number of arguments, including none.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Action<T>)")
		public final <T> Builder invocation(final Action1<T> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					// Only the instance is forwarded; any arguments passed to invoke are dropped.
					invocation.invoke((T) instance);
					return null;
				}
			});
			return this;
		}

		/**
		 * Adapts an eight-parameter function. Unlike the Action forms, the delegate's result
		 * becomes the value invoke returns.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TResult> Builder invocation(final Function9<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					// The result is returned as Object; callers cast it back to the type named by
					// the definition's return type.
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6], (TParam8) param[7]);
				}
			});
			return this;
		}

		/**
		 * Adapts a nine-parameter function, reading param[0] to param[8] and returning its result.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TResult> Builder invocation(final Function10<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6], (TParam8) param[7], (TParam9) param[8]);
				}
			});
			return this;
		}

		/**
		 * Adapts a ten-parameter function, reading param[0] to param[9]; it is the widest function
		 * form.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TParam10, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TParam10, TResult> Builder invocation(final Function11<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TParam8, TParam9, TParam10, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6], (TParam8) param[7], (TParam9) param[8], (TParam10) param[9]);
				}
			});
			return this;
		}

		/**
		 * Adapts a function of the instance alone, such as a property read. Arguments given to
		 * invoke are ignored and the function's result is returned.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TResult>)")
		public final <T, TResult> Builder invocation(final AsyncFunc1<T, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance);
				}
			});
			return this;
		}

		/**
		 * Adapts a one-parameter function. For example, invoke(obj, 5) returns
		 * invocation.invoke(obj, 5).
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TResult>)")
		public final <T, TParam1, TResult> Builder invocation(final AsyncFunc2<T, TParam1, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0]);
				}
			});
			return this;
		}

		/**
		 * Adapts a two-parameter function reading param[0] and param[1].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TResult>)")
		public final <T, TParam1, TParam2, TResult> Builder invocation(final AsyncFunc3<T, TParam1, TParam2, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1]);
				}
			});
			return this;
		}

		/**
		 * Adapts a three-parameter function reading param[0] to param[2].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TResult> Builder invocation(final AsyncFunc4<T, TParam1, TParam2, TParam3, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2]);
				}
			});
			return this;
		}

		/**
		 * Adapts a four-parameter function reading param[0] to param[3].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TParam4, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TResult> Builder invocation(final Function5<T, TParam1, TParam2, TParam3, TParam4, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3]);
				}
			});
			return this;
		}

		/**
		 * Adapts a five-parameter function reading param[0] to param[4].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TParam4, TParam5, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TResult> Builder invocation(final Function6<T, TParam1, TParam2, TParam3, TParam4, TParam5, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4]);
				}
			});
			return this;
		}

		/**
		 * Adapts a six-parameter function reading param[0] to param[5].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TResult> Builder invocation(final AsyncFunc7<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5]);
				}
			});
			return this;
		}

		/**
		 * Adapts a seven-parameter function reading param[0] to param[6].
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Invocation(Func<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TResult>)")
		public final <T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TResult> Builder invocation(final AsyncFunc8<T, TParam1, TParam2, TParam3, TParam4, TParam5, TParam6, TParam7, TResult> invocation)
		{
			((MethodDefinition)definition).invoker = new Invoker(new AsyncFunc2<Object, Object[], Object>()
			{
				@Override
				public Object invoke(Object instance, Object[] param)
				{
					return invocation.invoke((T) instance, (TParam1) param[0], (TParam2) param[1], (TParam3) param[2], (TParam4) param[3], (TParam5) param[4], (TParam6) param[5], (TParam7) param[6]);
				}
			});
			return this;
		}

		/**
		 * Marks the method as a named-property getter and stores a wrapper around the getter that
		 * lists supported property names for an instance. The invoker is not touched, so an
		 * invocation overload is still needed for calls.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.IsNamedPropertyGetter(Func<T, IEnumerable<string>>)")
		public final <T> Builder namedPropertyGetter(final AsyncFunc1<T, Enumerable<String>> getter)
		{
			((MethodDefinition)definition).setSupportedProperties(new AsyncFunc1<Object, Enumerable<String>>()
			{
				// Reached only through invoke below; it performs the unchecked cast of the
				// instance to T before calling the getter.
				public Enumerable<String> getProperties(Object instance)
				{
					return getter.invoke((T) instance);
				}

				@Override
				public Enumerable<String> invoke(Object instance)
				{
					// Delegating here keeps invoke as the single entry point that the AsyncFunc1
					// interface exposes to callers of getSupportedProperties.
					return getProperties(instance);
				}
			});
			((MethodDefinition)definition).setNamedPropertyGetter(true);
			// Both the supported-properties wrapper and the flag are set before returning, so the
			// two always change together.
			return this;
		}

		/**
		 * Writes the name straight to the definition; a later call replaces an earlier one.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Name(string)")
		public final Builder name(String name)
		{
			definition.setName(name);
			return this;
		}

		/**
		 * Adds one Parameter to the definition's parameter collection, built from the given name,
		 * type and flag. The arguments are final because the anonymous action captures them.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.Parameter(string,TypeDefinition,bool)")
		public final Builder parameter(final String name, final TypeDefinition type, final boolean flag)
		{
			((MethodDefinition)definition).getParameters().addItem(new Parameter(new Action1<Parameter.ParameterBuilder>()
			{
				@Override
				public void invoke(Parameter.ParameterBuilder parameter)
				{
					// The builder action runs with the values captured when parameter was called,
					// not with any later values.
					parameter.name(name).type(type).flag(flag);
				}
			}));
			return this;
		}

		/**
		 * Stores the given type definition as the method's return type; a later call replaces it.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.ReturnType(TypeDefinition)")
		public final Builder returnType(TypeDefinition type)
		{
			definition.setReturnType(type);
			return this;
		}

		/**
		 * Resolves a Java class and the byte value into a TypeDefinition through the shared ECMA
		 * type registry, then stores it as the return type.
		 */
		@ApiMember
		@DocReference(value = "M:Aspose.Html.Reflection.MethodDefinition.Builder.ReturnType(byte)")
		public final <T> Builder returnType(Class<T> systemGenericTypeDef, byte params)
		{
			// getOrCreateWithState either finds or registers the type in the registry, so repeated
			// calls with the same class and byte value reach the same registry entry.
			return returnType(BrowsingContext.getEcmaTypeRegistry().getOrCreateWithState(systemGenericTypeDef, params));
		}

	}
	
}
