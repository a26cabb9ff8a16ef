/*
 * Describes a script-visible accessor property whose getter and setter are
 * PlatformReferenceCallback objects, built from either an event definition or a property
 * definition. Each constructor records the owning TypeDefinition and then creates the callbacks,
 * passing itself so each callback can reach this descriptor. The two constructors use different
 * flag bytes, and the property constructor can leave the setter null. getMembers returns the live
 * collection, which starts empty, and toString reads its first entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.core.Context;
import com.belvovio.editor.internal.c.a.pd.internal.descriptors.Slot;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.EventDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;

@Constructed
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor")
@ApiType
final class PlatformReferenceGetSetPropertyDescriptor extends Slot implements IPlatformReferencePropertyDescriptor {
    /**
     * Set by both constructors and never null once construction finishes.
     */
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.getter")
    private Reference getter;
    /**
     * Created empty with the descriptor. getMembers returns this same instance, so changes made
     * through it show up in toString.
     */
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.members")
    private MemberDefinitionCollection members = new MemberDefinitionCollection();
    /**
     * Null when the property constructor skips the setter, so callers of getSetter must allow for
     * null.
     */
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.setter")
    private Reference setter;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.Get")
    public Reference getGetter() {
        return getter;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.Members")
    public final MemberDefinitionCollection getMembers() {
        return members;
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.Set")
    public Reference getSetter() {
        return setter;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.Type")
    public final TypeDefinition getType() {
        return type;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.Type")
    private void setType(TypeDefinition value) {
        type = value;
    }

    private TypeDefinition type;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.#ctor(Engine,TypeDefinition,EventDefinition)")
    public PlatformReferenceGetSetPropertyDescriptor(Context context, TypeDefinition type,
                                                     EventDefinition definition) {
        // Both constructors pass the same value to Slot.
        super(1);
        // The type is assigned before the callbacks are built, so it is already set if a callback
        // reads it through this descriptor during its own construction.
        setType(type);
        // Event accessors use the flag pair 0x28 and 0x48, while property accessors use 0x30 and
        // 0x50.
        getter = new PlatformReferenceCallback(context, this, definition, (byte) 0x28);
        setter = new PlatformReferenceCallback(context, this, definition, (byte) 0x48);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.#ctor(Engine,TypeDefinition,PropertyDefinition)")
    public PlatformReferenceGetSetPropertyDescriptor(Context context, TypeDefinition type,
                                                     PropertyDefinition definition) {
        super(1);
        setType(type);
        getter = new PlatformReferenceCallback(context, this, definition, (byte) 0x30);
        // No setter for a read-only property of access kind 2
        if ((definition.getMemberType() != 2) || (definition.isReadOnly() == false)) {
            // Examples: memberType 2 with isReadOnly true gets no setter; memberType 2 with
            // isReadOnly false gets one, and so does memberType 1 with isReadOnly true.
            setter = new PlatformReferenceCallback(context, this, definition, (byte) 0x50);
        }
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceGetSetPropertyDescriptor.ToString()")
    public String toString() {
        // Builds "call: " followed by the first member's signature, so the result depends on
        // members already holding at least one entry.
        return Strings.format(Strings.concat(new String[]{"call: ", members.get_Item(0).getSignature()}),
                new Object[0]);
    }
}
