/*
 * Caches value descriptors under upper-cased names, creating missing ones through the supplied
 * factory and filling or overwriting them from counter-style rules. getDescriptor and addOrUpdate
 * share one dictionary, and each descriptor they place in it gets this cache as its owner, which
 * ValueDescriptor.resolveType needs to look up its fallback descriptor.
 */
package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.CounterStyleRule;
import com.belvovio.editor.internal.css.keywords.HandlerRegistry;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class DescriptorCache implements DescriptorLookup {
    //region Fields

    private final DescriptorFactory factory;
    /**
     * Keyed by upper-case name so lookups ignore case; getDescriptor stores an entry under the
     * descriptor's own name, which may differ from the requested one.
     */
    private final Dictionary<String, ValueDescriptor> cache;
    //endregion

    //region Constructors

    public DescriptorCache(DescriptorFactory factory) {
        cache = new Dictionary<String, ValueDescriptor>();

        this.factory = factory;
    }
    //endregion

    //region Public Methods

    @Override
    public ValueDescriptor getDescriptor(String name) {
        if (StringHelper.isNullOrEmpty(name)) name = "decimal";

        String upperName = StringHelper.toUpper(name);

        if (cache.containsKey(upperName)) {
            return cache.get_Item(upperName);
        }

        ValueDescriptor descriptor = factory.create(upperName);

        // The factory may return a descriptor whose name differs from the requested key; if that
        // name is already cached, the existing instance wins and the new one is dropped, keeping
        // one instance per name.
        if (cache.containsKey(descriptor.getName())) {
            return cache.get_Item(descriptor.getName());
        }

        descriptor.setOwner(this);
        cache.addItem(descriptor.getName(), descriptor);
        return descriptor;
    }

    public void addOrUpdate(CounterStyleRule rule) {
        String name = StringHelper.toUpper(rule.getName());

        // Updating in place keeps the same object, so earlier holders see the new settings; the
        // names are cleared first so glyphs replace rather than append.
        if (cache.containsKey(name)) {
            ValueDescriptor descriptor = cache.get_Item(name);
            descriptor.setMode(HandlerRegistry.parse(rule.getType(), ValueDescriptor.ValueMode.class));
            descriptor.setFormat(rule.getPrefix());
            descriptor.setUnit(rule.getSuffix());
            descriptor.setTypeName(rule.getFallback());
            descriptor.getNames().clear();
            descriptor.getNames().addRange(rule.getGlyphs());
        } else {
            ValueDescriptor descriptor = new ValueDescriptor(rule.getName());
            descriptor.setMode(HandlerRegistry.parse(rule.getType(), ValueDescriptor.ValueMode.class));
            descriptor.setFormat(rule.getPrefix());
            descriptor.setUnit(rule.getSuffix());
            descriptor.setTypeName(rule.getFallback());
            descriptor.getNames().addRange(rule.getGlyphs());
            descriptor.setOwner(this);
            cache.addItem(name, descriptor);
        }
    }

    //endregion
}
