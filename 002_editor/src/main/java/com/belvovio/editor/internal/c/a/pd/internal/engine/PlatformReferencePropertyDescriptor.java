package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.descriptors.Slot;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;

/// <summary>
/// The PlatformReferencePropertyDescriptor class.
/// </summary>
@Constructed
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor")
@ApiType
final class PlatformReferencePropertyDescriptor extends Slot implements IPlatformReferencePropertyDescriptor {

	/// <summary>
	/// The members field.
	/// </summary>
	@ApiField
	@DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor.members")
	private MemberDefinitionCollection
			/// <summary>
			/// The members field.
			/// </summary>
			members = new MemberDefinitionCollection();

	/// <summary>
	/// Gets the members.
	/// </summary>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor.Members")
	public final MemberDefinitionCollection getMembers() {
		// Returns the live collection, not a copy, so callers fill or change this descriptor's
		// members through it. It is created with the object and is never null.
		return members;
	}

	/// <summary>
	/// Gets the type.
	/// </summary>
	@Override
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor.Type")
	public final TypeDefinition getType() {
		return type;
	}

	/// <summary>
	/// Sets the type.
	/// </summary>
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor.Type")
	private void setType(TypeDefinition value) {
		// Only the first constructor calls this. A descriptor built from a callback keeps a null
		// type.
		type = value;
	}

	private TypeDefinition
			/// <summary>
			/// The type field.
			/// </summary>
			type;

	/// <summary>
	/// Initializes a new instance of the <see cref='PlatformReferencePropertyDescriptor'/> class.
	/// </summary>
	/// <param name="caller">The caller.</param>
	/// <param name="typeDefinition">The type definition.</param>
	/// <param name="member">The member.</param>
	/// <param name="type">The type.</param>
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor.#ctor(Engine,TypeDefinition,TypeMemberDefinition,byte)")
	public PlatformReferencePropertyDescriptor(Context caller, TypeDefinition typeDefinition,
			MemberDefinition member, byte type) {
		// Both constructors pass the same argument, 1, to Slot.
		super(1);
		// The type is set before the callback is built. The callback receives this descriptor
		// while it is still being constructed, but here it only stores the reference.
		this.setType(typeDefinition);
		this.setValue(new PlatformReferenceCallback(caller, this, member, type));
	}

	/// <summary>
	/// Initializes a new instance of the <see cref='PlatformReferencePropertyDescriptor'/> class.
	/// </summary>
	/// <param name="callback">The callback.</param>
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor.#ctor(JsValue)")
	public PlatformReferencePropertyDescriptor(Reference callback) {
		// This constructor leaves type null and members empty until a caller adds to the
		// collection from getMembers.
		super(callback, 1);
	}

	/// <summary>
	/// Returns a System.String that represents the current System.Object.
	/// </summary>
	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferencePropertyDescriptor.ToString()")
	public String toString() {
		// Needs at least one member, because member 0 supplies the name; for a member named
		// "click" this gives "call: click". The concatenated text is used as the format string
		// with no arguments.
		return Strings.format(Strings.concat(new String[]{ "call: ", members.get_Item(0).getName() }), new Object[0]);
	}
}
