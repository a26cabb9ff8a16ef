/*
 * Keeps the registry that maps host types and script-visible names to TypeDefinition objects, and
 * hands the name map to a script engine. Modules register through registerModule and names through
 * add, but nothing is built until the first bindTo calls load. load runs every registrar, which
 * may call add, then every initializer, then builds each deferred named definition and indexes it
 * by its platform type in typeMap. After a successful load the three pending lists are emptied and
 * state becomes LOADED, so later bindTo calls only pass namedMap to the engine. getOrCreate fills
 * typeMap directly, apart from loading.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ecma;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Registrations must arrive before the first bindTo for load to process them; an add made after
 * loading only puts an unbuilt definition into namedMap.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry")
public class EcmaTypeRegistry implements IService, IEcmaTypeRegistry {
    /**
     * Only these two state values are used; load moves state from 0 straight to 2.
     */
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.INITIAL")
    @ApiField
    private static final byte STATE_INITIAL = 0;
    @ConstantField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.LOADED")
    @ApiField
    private static final byte STATE_LOADED = 2;
    /**
     * Filled by getOrCreate and, during load, by each deferred named definition under its platform
     * type; a key already present wins.
     */
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.map")
    @ApiField
    private Dictionary2<RuntimeType, TypeDefinition> typeMap = new Dictionary2<>();
    /**
     * Passed whole to the engine in bindTo; add inserts here at once, before the definition is
     * built.
     */
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.namedMap")
    @ApiField
    private Dictionary2<String, TypeDefinition> namedMap = new Dictionary2<>();
    /**
     * Filled in step with platformTypesRegistrars by registerModule; load invokes each entry only
     * after every registrar has run, then empties the list.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.platformTypesInitializers")
    private final List2<Function0<TypeDefinition>> platformTypesInitializers = new List2<>();
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.platformTypesRegistrars")
    private final List2<Action<IEcmaTypeRegistry>> platformTypesRegistrars = new List2<>();
    /**
     * Pairs the empty definition created by add with the builder callback that load later applies
     * to it.
     */
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.postInitializationMap")
    @ApiField
    private List2<Tuple2<TypeDefinition, Action1<TypeDefinition.TypeBuilder>>> postInitializationMap = new List2<>();
    @ApiField
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.state")
    private byte state = STATE_INITIAL;
    /**
     * Static, so loads of every registry instance in the process share one lock and run one at a
     * time.
     */
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.sync")
    @ApiField
    private static Object sync = new Object();

    @ApiType
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.BindTo(JsEngineProxy)")
    public final void bindTo(final JsEngineProxy engine) {
        // The first bind builds all registered types; after that state is LOADED and the map is
        // passed as it stands.
        if (state == STATE_INITIAL) {
            load();
        }
        engine.registerPlatformTypes(namedMap);
    }

    /**
     * Nothing is released; the maps stay as they are after this call.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.Dispose()")
    public final void dispose() {
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.Get(Type)")
    public final TypeDefinition getByType(final RuntimeType type) {
        // Named definitions reach this map only once load has indexed them by platform type.
        return typeMap.get_Item(type);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.Get(string)")
    public final TypeDefinition getByName(final String name) {
        // Names from add are found here even before load, but their builder callbacks have not yet
        // been applied.
        return namedMap.get_Item(name);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.GetOrCreate(Action<TypeDefinition.Builder>)")
    public final <T> TypeDefinition getOrCreate(final Class<T> type, final Action1<TypeDefinition.TypeBuilder> builder) {
        final RuntimeType classId = TypeHelper.typeOf(type);
        // The builder is used only when the type is new; a later call with another builder gets
        // the first definition back unchanged.
        if (!typeMap.containsKey(classId)) {
            typeMap.addItem(classId, new TypeDefinition(builder));
        }
        return typeMap.get_Item(classId);
    }

    @Deprecated
    public final <T> TypeDefinition getOrCreateNamed(final String name, final Action1<TypeDefinition.TypeBuilder> builder) {
        // Always throws NotSupportedException2, whatever the arguments.
        throw new NotSupportedException2();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.GetOrCreate(byte)")
    public final <T> TypeDefinition getOrCreateWithState(final Class<T> type, final byte state) {
        // The parameter state shadows the field, so the builder gets this byte, not the load
        // state; it runs only if the type is not yet in typeMap.
        return getOrCreate(type, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(final TypeDefinition.TypeBuilder builder) {
                builder.platformType(type, state);
            }
        });
    }

    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.Load()")
    @ApiField
    private void load() {
        // Check without the lock first; it repeats inside the lock because another thread may have
        // finished loading while this one waited.
        if (state == STATE_LOADED) {
            return;
        }
        synchronized(sync) {
            if (state == STATE_LOADED) {
                return;
            }
            {
                // Registrars run first because they receive this registry and may call add,
                // filling namedMap and postInitializationMap before those are processed below.
                Iterator<Action<IEcmaTypeRegistry>> enumerator = platformTypesRegistrars.iterator();
                try {
                    while (enumerator.hasNext()) {
                        final Action<IEcmaTypeRegistry> mod = enumerator.next();
                        mod.invoke(this);
                    }
                }
                finally {
                    // Disposes the iterator only if it implements Disposable, and runs even when a
                    // callback throws.
                    if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                        ((Disposable)enumerator).dispose();
                    }
                }
            }
            {
                Iterator<Function0<TypeDefinition>> enumerator = platformTypesInitializers.iterator();
                try {
                    while (enumerator.hasNext()) {
                        final Function0<TypeDefinition> getType = enumerator.next();
                        // The result is discarded; hashCode only forces invoke to run, and a null
                        // result throws NullPointerException here.
                        getType.invoke().hashCode();
                    }
                }
                finally {
                    if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                        ((Disposable)enumerator).dispose();
                    }
                }
            }
            Iterator<Tuple2<TypeDefinition, Action1<TypeDefinition.TypeBuilder>>> enumerator = postInitializationMap.iterator();
            try {
                while (enumerator.hasNext()) {
                    final Tuple2<TypeDefinition, Action1<TypeDefinition.TypeBuilder>> td = enumerator.next();
                    // The definition is loaded with its saved builder before its platform type is
                    // read as the key below.
                    TypeDefinition.load(td.getItem1(), td.getItem2());
                    // If getOrCreate or an earlier entry already holds that type, this definition
                    // stays reachable by name only.
                    if (typeMap.containsKey(td.getItem1().getPlatformType())) {
                        // duplicate
                        continue;
                    }
                    typeMap.addItem(td.getItem1().getPlatformType(), td.getItem1());
                }
            }
            finally {
                if (TypeHelper.isInstanceOf(enumerator, Disposable.class)) {
                    ((Disposable)enumerator).dispose();
                }
            }
            // Reached only when every step succeeded; if a callback throws, state stays INITIAL
            // and the lists stay filled, so the next bindTo runs every step again.
            platformTypesRegistrars.clear();
            platformTypesInitializers.clear();
            postInitializationMap.clear();
            state = STATE_LOADED;
        }
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.Register(string,Action<TypeDefinition.Builder>)")
    public final void add(final String typeName, final Action1<TypeDefinition.TypeBuilder> typeDefinition) {
        final TypeDefinition td = new TypeDefinition();
        // The name is visible at once, while the definition is filled in only when load runs the
        // queued builder.
        namedMap.addItem(typeName, td);
        postInitializationMap.addItem(new Tuple2<TypeDefinition, Action1<TypeDefinition.TypeBuilder>>(td, typeDefinition));
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.EcmaTypeRegistry.RegisterModule(Func<TypeDefinition>,Action<IEcmaTypeRegistry>)")
    public final void registerModule(final Function0<TypeDefinition> getType, final Action<IEcmaTypeRegistry> register) {
        // Both lists grow by one entry per module, so their order matches.
        platformTypesInitializers.addItem(getType);
        platformTypesRegistrars.addItem(register);
    }
}
