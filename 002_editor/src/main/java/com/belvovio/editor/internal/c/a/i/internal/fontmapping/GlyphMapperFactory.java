/*
 * Chooses a glyph mapper for a font's composite type from a fixed registry, falling back to the
 * standard mapper.
 */
package com.belvovio.editor.internal.c.a.i.internal.fontmapping;

import com.belvovio.editor.internal.core.shared.runtime.internal.containers.KeyedRegistry;

public final class GlyphMapperFactory {
    /**
     * Keyed by composite type; the registered mappers are single shared instances created once in
     * the static block.
     */
    private static final KeyedRegistry<AbstractGlyphMapper> factories;
    static {
        factories = new KeyedRegistry<AbstractGlyphMapper>();
        factories.put(-1, new StandardGlyphMapper());
        factories.put(1, new Type1GlyphMapper());
        factories.put(3, new Type3GlyphMapper());
    }

    private GlyphMapperFactory() {
    }

    public static AbstractGlyphMapper getMapper(int compositeType) {

        // One-element array that acts as the out parameter tryGet fills.
        AbstractGlyphMapper[] mapper = { null };
        boolean isFound = factories.tryGet(compositeType, mapper);

        AbstractGlyphMapper factory = mapper[0];
        AbstractGlyphMapper result;
        if (isFound) {
            result = factory;
        } else if (compositeType == 0) {
            // A new instance per call, because CompositeGlyphMapper keeps per-decoding state in
            // its fields.
            result = new CompositeGlyphMapper();
        } else {
            // Unregistered types such as 2 fall back to the StandardGlyphMapper registered under
            // -1.
            result = factories.get(-1);
        }

        return result;
    }
}
