/*
 * Exposes an indexed host property as a slot whose getter and optional setter callbacks receive a
 * fixed index. One template instance wraps the plain property descriptor and takes its members and
 * type from it. withIndex then makes a shallow copy of the template with callback copies bound to
 * a given index. On a call, a bound callback puts its index in front of the caller's arguments and
 * hands the longer argument list to the base callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;
import com.belvovio.editor.internal.c.a.pd.internal.execution.Context;
import com.belvovio.editor.internal.c.a.pd.internal.objects.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.descriptors.Slot;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;

@Constructed
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor")
@ApiType
final class PlatformReferenceIndexerPropertyDescriptor extends Slot implements IPlatformReferencePropertyDescriptor, Cloneable {
    /**
     * Wrapped descriptor that supplies getMembers and getType. Object.clone copies only the
     * reference, so the template and every indexed copy share this descriptor and its member list.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.descriptor")
    private PlatformReferencePropertyDescriptor descriptor;
    @ApiField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.getter")
    private Reference getter;
    /**
     * Stays null when the constructor skips the setter, so callers must allow for a missing
     * setter.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.setter")
    private Reference setter;

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.Get")
    public Reference getGetter() {
        return getter;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.Members")
    public final MemberDefinitionCollection getMembers() {
        // Members added to the wrapped descriptor after this object is built still show up here,
        // because the list is read on each call and never copied.
        return descriptor.getMembers();
    }

    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.Set")
    public Reference getSetter() {
        return setter;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.Type")
    public final TypeDefinition getType() {
        return descriptor.getType();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.#ctor(PlatformReferencePropertyDescriptor,Engine,PropertyDefinition)")
    public PlatformReferenceIndexerPropertyDescriptor(PlatformReferencePropertyDescriptor descriptor, Context context, PropertyDefinition property) {
        // The two callbacks below differ only in the flag byte passed to the base callback.
        super(1);

        this.descriptor = descriptor;
        this.getter = new IndexerCallback(context, descriptor, property, (byte)'0');
        // The setter is left out only when the member type code is 2 and the property is
        // read-only. Every other combination gets a setter.
        if (!(property.getMemberType() == 2 && property.isReadOnly()))
            this.setter = new IndexerCallback(context, descriptor, property, (byte)'P');
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.Create(int)")
    public final PlatformReferenceIndexerPropertyDescriptor withIndex(int index) {
        // The clone is shallow and still points at this object's callbacks. Both are replaced
        // below so that the template's callbacks keep their own index.
        PlatformReferenceIndexerPropertyDescriptor result = (PlatformReferenceIndexerPropertyDescriptor)copy();

        // The cast holds because the constructor only ever stores IndexerCallback instances in
        // getter and setter.
        result.getter = ((IndexerCallback)this.getter).withIndex(index);
        // Read-only copies keep a null setter, matching the template.
        if (this.setter != null)
            result.setter = ((IndexerCallback)this.setter).withIndex(index);

        return result;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.ToString()")
    public String toString() {
        // Builds "call: " followed by the first member's name, which requires the wrapped
        // descriptor to hold at least one member. For a member named Item the result is "call:
        // Item".
        return Strings.format(Strings.concat(new String[]{"call: ", getMembers().get_Item(0).getName()}), new Object[0]);
    }

    /**
     * Object.clone is available because the class implements Cloneable, so the checked exception
     * is only rewrapped as an unchecked one.
     */
    protected Object copy() {
        try {
            return (Object)clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    @DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.IndexerCallback")
    @ApiField
    private static class IndexerCallback extends PlatformReferenceCallback implements Cloneable {
        @ApiField
        @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.IndexerCallback.index")
        private int index;

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.IndexerCallback.#ctor(Engine,IPlatformReferencePropertyDescriptor,TypeMemberDefinition,byte)")
        public IndexerCallback(Context context, IPlatformReferencePropertyDescriptor descriptor, MemberDefinition member, byte flags) {
            super(context, descriptor, member, flags);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.IndexerCallback.Call(JsValue,JsValue[])")
        public Reference call(Reference thisArg, Reference[] args) {
            // The array is one slot longer than args so it can hold the index in front. With index
            // 3 and args [a, b], newArgs becomes [3, a, b].
            Reference[] newArgs = new Reference[args.length + 1];

            // The caller's arguments are copied starting at position 1, which leaves position 0
            // for the index.
            Arrays2.arraycopy(Arrays2.asArray((Object)args), 0, Arrays2.asArray((Object)newArgs), 1, args.length);

            // the stored index goes in front of the caller's arguments
            newArgs[0] = createReference(((NameTable)thisArg).getContext(), Integer.valueOf(index));

            // thisArg must be a NameTable, because its context is used to wrap the index before
            // this line.
            return super.call(thisArg, newArgs);
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceIndexerPropertyDescriptor.IndexerCallback.Create(int)")
        public final IndexerCallback withIndex(int index) {
            // Cloning keeps the receiver's index unchanged, so one template can produce copies for
            // many different indexes.
            IndexerCallback i = (IndexerCallback)copyCallback();

            i.index = index;

            return i;
        }

        protected Object copyCallback() {
            try {
                return (Object)clone();
            }
            catch (CloneNotSupportedException cloneNotSupportedException) {
                throw new IllegalStateException(cloneNotSupportedException);
            }
        }
    }
}
