package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * {@link NamedFactory named factory}
 *
 * @param <T> Generic
 */
@ApiMember
@ApiStatic
@DocReference(name = "T:Aspose.Html.Common.NamedFactory`1")
public class NamedFactory<T> {

    /**
     * {@link NamedFactory factories} by type
     */
    private static final Dictionary2<Class<?>, NamedFactory<?>> factories = new Dictionary2();

    /**
     * {@link Dictionary2 registry dictionary}
     */
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.Common.NamedFactory`1._dict")
    @ApiField
    private final Dictionary2<String, T> registry = new Dictionary2();

    /**
     * {@link NamedFactory#getFactory(Class) get factory}
     *
     * @return {@link NamedFactory named factory}
     */
    public static <TFactory> NamedFactory<TFactory> getFactory(Class<TFactory> clazz) {
        // Every call with the same Class gets one shared factory, created on the first request.
        // Names registered through one caller are therefore visible to all.
        if (factories.containsKey(clazz)) {
            // The map stores NamedFactory<?> keyed by class, so this cast is unchecked.
            return (NamedFactory) factories.get_Item(clazz);
        }
        NamedFactory<TFactory> factory = new NamedFactory();
        factories.addItem(clazz, factory);
        return factory;
    }

    /**
     * {@link NamedFactory#get(String name) get result} by name
     *
     * @return T
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.NamedFactory`1.Get(string)")
    public T get(String name) {
        // Only names previously passed to register are found here.
        return registry.get_Item(name);
    }

    /**
     * {@link NamedFactory#register(String name, Object result) register} result
     */
    @ApiMember
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Common.NamedFactory`1.Register(string,T)")
    public void register(String name, T result) {
        // Each call adds to the registry through Dictionary2.addItem rather than a separate
        // replace step.
        registry.addItem(name, result);
    }
}
