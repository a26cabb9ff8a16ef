/*
 * Builds the script-side constructor function for a host type definition. configure must run
 * before use. It creates a prototype object and chains it to a registered base type or to the
 * intrinsic function prototype. It then turns each member of the type into a slot, with members
 * that share a name grouped under one descriptor. construct delegates to the slot stored for
 * member code 4, or throws "Illegal constructor" if there is none. constructFromObject wraps an
 * existing host object in a PlatformReferenceObject that takes this function's own prototype. The
 * nested prototype class holds the indexer and the named-property getter that
 * PlatformReferenceObject consults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.functions.FunctionObject;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IndexParser;
import com.belvovio.editor.internal.c.a.pd.internal.values.Reference;
import com.belvovio.editor.internal.c.a.pd.internal.execution.Context;
import com.belvovio.editor.internal.c.a.pd.internal.objects.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.descriptors.Slot;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.EventDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.FieldDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MethodDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@Constructed
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor")
@ApiType
final class PlatformReferenceObjectConstructor extends FunctionObject implements ExceptionFactory {
    @ApiField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.platformTypeConstructor")
    private Slot platformTypeConstructor;
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.type")
    private final TypeDefinition type;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.#ctor(TypeDefinition,Engine)")
    public PlatformReferenceObjectConstructor(TypeDefinition type, Context context) {
        super(context, type.getName(), null, null, false);

        this.type = type;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.Call(JsValue,JsValue[])")
    public Reference call(Reference thisArg, Reference[] args) {
        // Calling the function behaves the same as constructing with it, and thisArg is ignored.
        return construct(args);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.Configure()")
    public final void configure() {
        this.setExtensible(true);

        PlatformReferencePrototype prototype = new PlatformReferencePrototype(getContext());

        prototype.setExtensible(true);
        // Checks bit 8 of the low byte of the base type's flags. If it is set, the prototype's own
        // prototype is the realm's platform type registered under the base type's name. Otherwise
        // it is the intrinsic function prototype.
        prototype.setPrototype((type.getBaseType() != null && (type.getBaseType().getFlags() & 0xff & 8) == 8) ?
            (FunctionObject)getContext().getRealm().getPlatformType(type.getBaseType().getName()) :
            getContext().getIntrinsics().getFunctionPrototype());

        // Maps each member name to the first slot made for it. Later members with the same name
        // only join that slot's member list, so two methods named add end up as one descriptor
        // holding two members.
        Dictionary2 dictionary = new Dictionary2();
        
        Iterator iterator = type.getMembers().iterator();
        try {
            while (iterator.hasNext()) {
                MemberDefinition member = (MemberDefinition)iterator.next();
                String name = member.getName();
                
                if (!dictionary.containsKey(name)) {
                    Slot slot = null;
                    
                    switch (member.getMemberType()) {
                        // The constructor slot is recorded for construct but never added to the
                        // prototype.
                        case 4:
                            PlatformReferencePropertyDescriptor descriptor = new PlatformReferencePropertyDescriptor(getContext(), type, member, (byte)'\1');
                            slot = (Slot)descriptor;
                            this.platformTypeConstructor = (Slot)descriptor;
                            break;
                        case 0:
                            MethodDefinition method = (MethodDefinition)member;
                            slot = (Slot)new PlatformReferencePropertyDescriptor(getContext(), this.type, (MemberDefinition)method, (byte)'\2');
                            prototype.addProperty(member.getName(), slot, true);
                            // A named-property getter also registers its supported-properties
                            // function, so providers with a getter always have the list that
                            // PlatformReferenceObject needs.
                            if (method.isNamedPropertyGetter()) {
                                prototype.setNamedPropertyGetter(slot);
                                prototype.setSupportedProperties(method.getSupportedProperties());
                            }
                            break;
                        case 3:
                            slot = (Slot)new PlatformReferenceGetSetPropertyDescriptor(getContext(), this.type, (EventDefinition)member);
                            // The prototype property gets an "on" prefix, so click becomes
                            // onclick. The dictionary is still keyed by the plain name.
                            prototype.addProperty(Strings.concat(new String[]{"on", member.getName()}), slot, true);
                            break;
                        case 1:
                            FieldDefinition field = (FieldDefinition)member;
                            // When bit 16 of the return type's flags is set, the field value is
                            // cast to Integer before it is wrapped. The cast throws
                            // ClassCastException if the value is not an Integer.
                            slot = (Slot)new PlatformReferencePropertyDescriptor(wrapValue(getContext(), (((field.getReturnType().getFlags() & 0xff & 16) == 16) ? (Integer)field.getValue() : field.getValue())));
                            prototype.addProperty(member.getName(), slot, true);
                            break;
                        case 2:
                            PropertyDefinition property = (PropertyDefinition)member;
                            // A property without an indexer gets a get/set descriptor. An indexed
                            // property is added under its name as a plain descriptor, and an
                            // indexer template wrapping that descriptor is also installed on the
                            // prototype. With several indexed properties, the last call to
                            // setIndexer wins.
                            if (property.getIndexer() == null) {
                                slot = (Slot)new PlatformReferenceGetSetPropertyDescriptor(getContext(), this.type, property);
                            }
                            else {
                                slot = (Slot)new PlatformReferencePropertyDescriptor(getContext(), this.type, property, (byte)'0');
                                prototype.setIndexer(new PlatformReferenceIndexerPropertyDescriptor((PlatformReferencePropertyDescriptor)slot, getContext(), property));
                            }
                            prototype.addProperty(member.getName(), slot, true);
                            break;
                    }
                    
                    // Each member, including the first of its name, is then added to the member
                    // list of the slot stored for that name. Every slot kind must therefore
                    // implement IPlatformReferencePropertyDescriptor.
                    dictionary.addItem(name, (IPlatformReferencePropertyDescriptor)slot);
                }
                
                ((IPlatformReferencePropertyDescriptor)dictionary.get_Item(name)).getMembers().addItem(member);
            }
        }
        finally {
            // Runs even when member processing throws, so a disposable iterator is always
            // released.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }

        // The same prototype object is both stored internally and exposed as the "prototype"
        // property.
        this.setPrototypeObject((NameTable)prototype);

        this.defineProperty("prototype", new Slot(prototype, 1));
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.Construct(JsValue[])")
    public final NameTable construct(Reference[] args) {
        // Forwards the current realm and the arguments to the stored constructor's function.
        if (this.platformTypeConstructor != null)
            return (NameTable)((FunctionObject)this.platformTypeConstructor.getValue()).construct(this.getContext().getRealm(), args);

        // Types without a code-4 member throw a TypeError instead of returning an object.
        return (NameTable)ExceptionHelper.<NameTable>throwFormattedTypeErrorForType(NameTable.class, "Illegal constructor", new Object[0]);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.Construct(object)")
    public final NameTable constructFromObject(Object target) {
        PlatformReferenceObject object = new PlatformReferenceObject(getContext(), target);

        object.setPrototype(getPrototype());
        object.setExtensible(true);

        return object;
    }

    @ApiMember
    @Constructed
    @DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype")
    public static final class PlatformReferencePrototype extends NameTable implements INamedPropertiesProvider {
        /**
         * Set by configure only when a method is a named-property getter, always together with
         * namedPropertyGetter.
         */
        private AsyncFunc1<Object, GenericEnumerable<String>> supportedProperties;
        /**
         * Index-free template. getOwnProperty hands out copies bound to a parsed index.
         */
        private PlatformReferenceIndexerPropertyDescriptor indexer;
        private Slot namedPropertyGetter;

        @Override
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.GetSupportedProperties")
        public final AsyncFunc1<Object, GenericEnumerable<String>> getSupportedProperties() {
            return this.supportedProperties;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.GetSupportedProperties")
        public final void setSupportedProperties(AsyncFunc1<Object, GenericEnumerable<String>> supportedProperties) {
            this.supportedProperties = supportedProperties;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.Indexer")
        public final PlatformReferenceIndexerPropertyDescriptor getIndexer() {
            return this.indexer;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.Indexer")
        public final void setIndexer(PlatformReferenceIndexerPropertyDescriptor indexer) {
            this.indexer = indexer;
        }

        @Override
        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.NamedPropertyGetter")
        public final Slot getNamedPropertyGetter() {
            return this.namedPropertyGetter;
        }

        @ApiOverride
        @ApiMember
        @DocReference(value = "P:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.NamedPropertyGetter")
        public final void setNamedPropertyGetter(Slot namedPropertyGetter) {
            this.namedPropertyGetter = namedPropertyGetter;
        }

        @ApiMember
        @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.#ctor(Engine)")
        public PlatformReferencePrototype(Context context) {
            super(context);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformReferenceObjectConstructor.PlatformReferencePrototype.GetOwnProperty(string)")
        public Slot getOwnProperty(String name) {
            // Without an indexer, every name goes through the normal lookup.
            if (this.getIndexer() != null) {
                long[] index = new long[1];

                // A name such as "5" parses, and the lookup returns a new copy bound to 5, with
                // the parsed long narrowed to int by the cast. A name such as "length" fails to
                // parse and falls through to the normal lookup. Each access builds a new copy, so
                // the template is never changed.
                if (IndexParser.tryParseIndex(name, index))
                    return this.getIndexer().withIndex((int)index[0]);
            }

            return super.getOwnProperty(name);
        }
    }
}
