package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.JsEngineFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.functions.FunctionObject;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.scope.Scope;

/// <summary>
/// The PlatformReferenceCallback class.
/// </summary>
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback")
@ApiType
class PlatformReferenceCallback extends FunctionObject {

	/// <summary>
	/// The constructor.
	/// </summary>
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.CONSTRUCTOR")
	public static final byte CONSTRUCTOR = 1;

	/// <summary>
	/// The event.
	/// </summary>
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.EVENT")
	public static final byte EVENT = 2 << 2;

	/// <summary>
	/// The field.
	/// </summary>
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.FIELD")
	public static final byte FIELD = 1 << 2;

	/// <summary>
	/// The getter.
	/// </summary>
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.GETTER")
	public static final byte GETTER = 1 << 5;

	/// <summary>
	/// The method.
	/// </summary>
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.METHOD")
	public static final byte METHOD = 1 << 1;

	/// <summary>
	/// The property.
	/// </summary>
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.PROPERTY")
	public static final byte PROPERTY = 1 << 4;

	/// <summary>
	/// The setter.
	/// </summary>
	@ConstantField
	@ApiMember
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.SETTER")
	public static final byte SETTER = 1 << 6;

	/// <summary>
	/// The invoker.
	/// </summary>
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.invoker")
	private final PlatformInvoker
			/// <summary>
			/// The invoker.
			/// </summary>
			invoker;

	/// <summary>
	/// The property descriptor.
	/// </summary>
	@ApiField
	@FieldMarker
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.propertyDescriptor")
	private final IPlatformReferencePropertyDescriptor
			/// <summary>
			/// The property descriptor.
			/// </summary>
			propertyDescriptor;

	/// <summary>
	/// Initializes a new instance of the <see cref='PlatformReferenceCallback'/> class.
	/// </summary>
	/// <param name="engine">The engine.</param>
	/// <param name="pd">The property descriptor.</param>
	/// <param name="member">The member.</param>
	/// <param name="type">The type.</param>
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.#ctor(Engine,IPlatformReferencePropertyDescriptor,TypeMemberDefinition,byte)")
	public PlatformReferenceCallback(Context engine, IPlatformReferencePropertyDescriptor pd,
			MemberDefinition member, byte type) {
		super(engine, "Function", null, null, false);
		propertyDescriptor = pd;
		// Uses the realm's function prototype, so script sees this callback as an ordinary
		// function.
		setPrototype(engine.getRealm().getFunctionPrototype());
		// The type byte selects the invoker. The flag constants are distinct bits: CONSTRUCTOR 1,
		// METHOD 2, FIELD 4, EVENT 8, PROPERTY 16, GETTER 32, SETTER 64.
		invoker = PlatformInvoker.get(type, member);
	}

	/// <summary>
	/// Calls the specified this argument.
	/// </summary>
	/// <param name="thisArg">The this argument.</param>
	/// <param name="args">The arguments.</param>
	/// <returns>A Reference.</returns>
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.Call(JsValue,JsValue[])")
	public Reference call(Reference thisArg, Reference[] args) {
		// When called through a scope, the scope's own object is unwrapped so the invoker gets the
		// actual target.
		if (thisArg.isInstanceOf(Scope.class)) {
			thisArg = ((Scope) thisArg).getObject();
		}
		final Object result = invoker.invoke(thisArg, propertyDescriptor, args);
		final TypeDefinition type = propertyDescriptor.getMembers().getReturnType();
		// A null return type means the member returns nothing, and script receives undefined.
		if (type == null) {
			return UNDEFINED;
		}
		// Masking with 255 keeps only the low byte of the return type's flags before testing bit
		// 2. For example, flags 0x102 pass. A result that is not a DOMObject falls through to the
		// checks below.
		if ((type.getFlags() & 255 & 2) == 2) {
			DOMObject target = TypeHelper.cast(result, DOMObject.class);
			if (target != null) {
				// The DOM object's binding converts the result using a proxy for this callback's
				// own engine.
				return (Reference) target.getEcmaBinding()
						.convert(JsEngineFactory.instance.createProxy(this.getEngine()), result);
			}
		}
		// When the return type has the PROPERTY bit, the result must be an Integer, or the cast
		// throws ClassCastException. The Integer overload of wrap is then chosen.
		if ((type.getFlags() & 255 & PlatformReferenceCallback.PROPERTY) == PlatformReferenceCallback.PROPERTY) {
			return wrap(this.getEngine(), (Integer) result);
		}
		return wrap(this.getEngine(), result);
	}

	/// <summary>
	/// Determines whether the specified object is equal to the current object.
	/// </summary>
	/// <param name="other">The other.</param>
	/// <returns><c>true</c> if the specified object is equal to the current object; otherwise,
	/// <c>false</c>.</returns>
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceCallback.Equals(JsValue)")
	public boolean equals(Reference other) {
		if (Equality.referenceEquals(this, other)) {
			return true;
		}
		// The cast yields null for anything that is not a PlatformReferenceCallback, which makes
		// the result false.
		PlatformReferenceCallback cb = TypeHelper.cast(other, PlatformReferenceCallback.class);
		if (Equality.referenceEquals(null, cb)) {
			return false;
		}
		// Two distinct callbacks are equal when their descriptors are equal. The invokers are not
		// compared.
		return propertyDescriptor.equals(cb.propertyDescriptor);
	}

}
