/*
 * Adds to the font's selected glyph set, held in its metrics table, the glyphs those glyphs depend
 * on, then saves through the base writer. For each selected glyph, the name table (cast to
 * TtfFont) collects its components into a scratch registry. Components not already selected are
 * gathered into a second registry, which is merged into the metrics table only after the first
 * loop finishes, so the table isn't changed while it is being iterated.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class GlyphClosureComputer extends TrueTypeFontWriter {
    // Adds every glyph that the already selected glyphs depend on before saving.
    @Override
    public void save() {
        ProxyFontWithCache proxyFontWithCache = (ProxyFontWithCache) this.font;
        // Glyph 0 is put into the set before dependencies are gathered, so its own components are
        // collected too.
        if (!proxyFontWithCache.getMetricsTable().containsEntry(SmallInt.ZERO)) {
            proxyFontWithCache.getMetricsTable().addEntry(SmallInt.ZERO);
        }
        TableRegistry dependencies = new TableRegistry();
        TableRegistry added = new TableRegistry();
        Iterator iterator = proxyFontWithCache.getMetricsTable().iterator();
        try {
            while (iterator.hasNext()) {
                ValueObject next = (ValueObject) iterator.next();
                // The scratch registry is cleared for each glyph, so every collectComponents call
                // starts with an empty target.
                dependencies.clearEntries();
                ((TtfFont) proxyFontWithCache.getNameTable()).collectComponents(next, dependencies);
                if (dependencies.count() > 0) {
                    Iterator dependencyIterator = dependencies.iterator();
                    try {
                        while (dependencyIterator.hasNext()) {
                            ValueObject dependency = (ValueObject) dependencyIterator.next();
                            // Checking both registries skips glyphs already selected and keeps a
                            // component shared by several glyphs from being added twice.
                            if (!proxyFontWithCache.getMetricsTable().containsEntry(dependency) && !added.containsEntry(dependency)) {
                                added.addEntry(dependency);
                            }
                        }
                    } finally {
                        if (TypeHelper.isDisposableIterator(dependencyIterator, IDisposable.class)) {
                            ((IDisposable) dependencyIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator addedIterator = added.iterator();
        try {
            while (addedIterator.hasNext()) {
                ValueObject entry = (ValueObject) addedIterator.next();
                if (!proxyFontWithCache.getMetricsTable().containsEntry(entry)) {
                    proxyFontWithCache.getMetricsTable().addEntry(entry);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(addedIterator, IDisposable.class)) {
                ((IDisposable) addedIterator).dispose();
            }
        }
        // Saves only after the merge, so the written font includes the added glyphs.
        super.save();
    }
}
