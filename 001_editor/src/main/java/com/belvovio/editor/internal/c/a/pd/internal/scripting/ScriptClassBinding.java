/*
 * Acts as the script-side constructor for a ScriptClassBase. The constructor checks the named
 * prototype, builds this binding's prototype object and routes script construction to the owner's
 * invokeFunction. As a FunctionRegistry it receives the subclass's registrations: methods and
 * accessors go onto getPrototype(), plain values onto the binding itself. Every callback reads the
 * host object from its target and casts it to T. As an ObjectConverter it wraps host objects and
 * shows each wrapper to the owner through onAttach.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.MemberCallback;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.BaseFunction;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ConstructorFunction;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ExecutionScope;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.PropertyDescriptor2;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptNullValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.ScriptObject;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptRuntimeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class ScriptClassBinding<T> extends ConstructorFunction implements FunctionRegistry<T>, ObjectConverter
{
	/**
	 * Used only by convert, to pass each new wrapper to onAttach.
	 */
	private ScriptClassBase<T> owner;
	/**
	 * Holds the construct path; filled once in the constructor.
	 */
	private ResultDelegate<CssValue[],CssValue> invoker;

	public ScriptClassBinding(ScriptClassBase<T> base)
	{
		super(base.getContext());
		this.owner = base;
		setClassName(base.getName());
		// Local copy captured by the invoker's anonymous class below.
		ScriptClassBase<T> bas = base;

		// Checked first so a missing or non-function global gives this descriptive error instead
		// of a ClassCastException from the cast below.
		if (!StringUtil.isNullOrEmpty(base.getTypeName()) && TypeHelper.asType(base.getContext().getGlobal(base.getTypeName()), BaseFunction.class) == null)
		{
			throw new ScriptRuntimeException(StringUtil.format("The prototype of '{0}' - {1} is not defined.", new Object[] { getClassName(), base.getTypeName() }));
		}

		// With a type name the prototype is built from that function's prototype; without one it
		// comes from the context's object constructor.
		ScriptObject prototype = !StringUtil.isNullOrEmpty(base.getTypeName()) ? 
			new ScriptObject(((BaseFunction) base.getContext().getGlobal(base.getTypeName())).getPrototype()) : 
			base.getContext().getObjectConstructor().newInstance(this);

		this.invoker = new ResultDelegate<CssValue[],CssValue>()
		{
			@Override
			public CssValue invoke(CssValue[] values)
			{
				return bas.invokeFunction(values);
			}
		};

		// The flag value 7 is the same one used for every member defined in these files.
		defineProperty(prototypeName, prototype, 7);
	}

	/**
	 * The (T) cast is unchecked, so a host object of another type only fails where the function
	 * uses it.
	 */
	@Override
	public void register(String name, final AsyncFunc2<T, CssValue[], CssValue> function)
	{
		registerFunction(name, new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				return function.invoke((T)self, arguments);
			} 
		});
	}

	/**
	 * The action returns nothing, so the script sees ScriptNullValue.INSTANCE.
	 */
	@Override
	public void register(String name, final Action2<T,CssValue[]> action)
	{
		registerFunction(name, new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				action.invoke((T)self, arguments);
				return ScriptNullValue.INSTANCE;
			} 
		});
	}

	/**
	 * The function is bound to the prototype, so every wrapped instance shares one function
	 * object.
	 */
	private void registerFunction(String name, MemberCallback<String,CssValue, CssValue[], CssValue> callback)
	{
		getPrototype().defineProperty(name, new BoundFunction(name, getPrototype(), callback), 7);
	}

	/**
	 * accessors is a bit mask: 1 adds the getter, 2 the setter, so 3 gives both and 1 leaves the
	 * property read-only.
	 */
	@Override
	public void register(String name, int accessors, final ResultDelegate<T, CssValue> getter, final Action2<T, CssValue> setter)
	{
		addAccessors(name, accessors, new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				return getter.invoke((T)self);
			}
		}, 
		new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				CssValue arg = null;

				// A setter call with no arguments passes null to the host setter instead of
				// failing.
				if (arguments.length != 0)
				{
					arg = arguments[0];
				}

				setter.invoke((T)self, arg);
				return ScriptNullValue.INSTANCE;
			}
		});
	}

	@Override
	public void register(String name, int accessors, final AsyncFunc2<T, CssValue, CssValue> getter, final Action2<T, CssValue> setter)
	{
		addAccessors(name, accessors, new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				// Unlike the setter, the getter reads arguments[0] unguarded, so a call with no
				// arguments throws ArrayIndexOutOfBoundsException.
				return getter.invoke((T)self, arguments[0]);
			}
		}, 
		new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				CssValue arg = null;

				if (arguments.length != 0)
				{
					arg = arguments[0];
				}

				setter.invoke((T)self, arg);
				return ScriptNullValue.INSTANCE;
			}
		});
	}

	/**
	 * Both callbacks are always built, but only those whose flag bit is set are attached; for
	 * example, flags 2 defines just "set_" plus name.
	 */
	private void addAccessors(String name, int flags, MemberCallback<String, CssValue, CssValue[], CssValue> get, MemberCallback<String, CssValue, CssValue[], CssValue> set)
	{
		PropertyDescriptor2 descriptor = new PropertyDescriptor2(getEngine(), this, name);

		if ((flags & 1) == 1)
		{
			descriptor.setGetter(new BoundFunction(StringUtil.concat(new String[] { "get_", name }), getPrototype(), get, name));
		}

		if ((flags & 2) == 2)
		{
			descriptor.setSetter(new BoundFunction(StringUtil.concat(new String[] { "set_", name }), getPrototype(), set, name));
		}

		getPrototype().defineAccessor(descriptor);
	}

	@Override
	public void register(String name, final Action2<T,CssValue> add, final Action2<T,CssValue> remove)
	{
		addEventAccessors(name, new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				// add reads arguments[0] unguarded, while remove below accepts an empty argument
				// list.
				add.invoke((T)self, arguments[0]);
				return ScriptNullValue.INSTANCE;
			}
		}, 
		new MemberCallback<String, CssValue, CssValue[], CssValue>()
		{
			@Override
			public CssValue invoke(String name, CssValue target, CssValue[] arguments)
			{
				Object self = target.getHostObject();
				CssValue arg = null;

				if (arguments.length != 0)
				{
					arg = arguments[0];
				}

				remove.invoke((T)self, arg);
				return ScriptNullValue.INSTANCE;
			}
		});
	}

	/**
	 * add is placed in the descriptor's setter slot as "add_" plus name and remove in its getter
	 * slot as "remove_" plus name.
	 */
	private void addEventAccessors(String name, MemberCallback<String, CssValue, CssValue[], CssValue> add, MemberCallback<String, CssValue, CssValue[], CssValue> remove)
	{
		PropertyDescriptor2 descriptor = new PropertyDescriptor2(getEngine(), this, name);

		descriptor.setSetter(new BoundFunction(StringUtil.concat(new String[] { "add_", name }), getPrototype(), add, name));
		descriptor.setGetter(new BoundFunction(StringUtil.concat(new String[] { "remove_", name }), getPrototype(), remove, name));
		getPrototype().defineAccessor(descriptor);
	}

	@Override
	public void register(String name, CssValue value)
	{
		// Stored on the binding itself, not on the prototype that holds the registered functions.
		putValue(name, value);
	}

	@Override
	public void visitEmpty(ExecutionScope scope)
	{
	}

	@Override
	public ScriptObject construct(CssValue[] arguments, RuntimeType[] types, ScriptContext context)
	{
		// Any result of invokeFunction that is not a ScriptObject throws ClassCastException here;
		// types and context are not used.
		return (ScriptObject) invoker.invoke(arguments);
	}

	@Override
	public CssValue convert(Object value)
	{
		// onAttach runs before the wrapper is returned, so the owner sees each wrapper first.
		CssValue v = wrapObject(value);
		owner.onAttach(v);
		return v;
	}
}
