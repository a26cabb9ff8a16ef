/*
 * Wraps a host object as a script object whose own-property lookup can fall back to a
 * named-property getter found on its prototype chain. getOwnProperty finds the nearest prototype
 * with a getter and checks that the name is visible: the provider lists it for the target, and no
 * own or inherited property already uses it. If the name is visible, getOwnProperty calls the
 * getter with this object and the wrapped name; otherwise it uses the normal lookup. toObject and
 * toString both work from the wrapped target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.values.Callable;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;
import com.belvovio.editor.internal.c.a.pd.internal.execution.Context;
import com.belvovio.editor.internal.c.a.pd.internal.objects.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.descriptors.Slot;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject")
@ApiType
class PlatformReferenceObject extends NameTable {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject.target")
    private final Object target;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject.#ctor(Engine,object)")
    public PlatformReferenceObject(Context context, Object target) {
        super(context);

        this.target = target;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject.GetNamedPropertiesProvider()")
    private INamedPropertiesProvider findNamedPropertiesProvider() {
        // Walks upward from the immediate prototype and skips providers whose getter is null, so a
        // higher prototype can still supply one. Returns null when no prototype has a getter.
        for (NameTable current = getPrototype(); current != null; current = current.getPrototype()) {
            INamedPropertiesProvider provider = TypeHelper.asType(current, INamedPropertiesProvider.class);
            if (provider != null && provider.getNamedPropertyGetter() != null)
                return provider;
        }

        return null;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject.GetOwnProperty(string)")
    public Slot getOwnProperty(String name) {
        INamedPropertiesProvider provider;

        if ((provider = findNamedPropertiesProvider()) != null && isNamedPropertyVisible(name, provider)) {
            // If the getter slot's value is not Callable, asType yields null and the lookup
            // reports the property as absent.
            Callable function = (Callable)provider.getNamedPropertyGetter().getValue().asType(Callable.class);

            if (function == null)
                return Slot.ABSENT;

            // The getter receives this wrapper as thisArg and the property name wrapped as its
            // single argument.
            Reference value = function.call(this, new Reference[] {wrapValue(context, name)});

            return new Slot(value, 0);
        }

        return super.getOwnProperty(name);
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject.NamedPropertyVisibilityAlgorithm(string,INamedPropertiesProvider)")
    private boolean isNamedPropertyVisible(String name, INamedPropertiesProvider provider) {
        // configure sets the supported-properties function together with the getter, so any
        // provider found above has both. The name must appear in the list it returns for the
        // target.
        if (!Enumerable.<String>contains((com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericEnumerable<String>)provider.getSupportedProperties().invoke(toObject()), name))
            return false;

        // Uses the inherited lookup rather than this class's override, which would re-enter the
        // named-property path.
        if (super.getOwnProperty(name) != Slot.ABSENT)
            return false;

        // A prototype with an indexer reports every index-like name as present. On such chains, a
        // name like "2" is therefore never visible as a named property.
        for (NameTable current = getPrototype(); current != null; current = current.getPrototype()) {
            if (current.getOwnProperty(name) != Slot.ABSENT)
                return false;
        }

        return true;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject.ToObject()")
    public Object toObject() {
        return this.target;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObject.ToString()")
    public String toString() {
        return ((Object)this.target).toString();
    }
}
