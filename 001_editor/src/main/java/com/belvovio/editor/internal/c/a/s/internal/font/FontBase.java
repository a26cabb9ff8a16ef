/*
 * Gathers font names and raw font byte tables given at construction, and builds a FontResolver
 * from them only when getEngine first needs one. ensureEngine creates the sources: first one
 * NamedFontSource per distinct alias collected from the names, then one ByteArrayFontSource per
 * byte table. Tables that begin with the ASCII tag "OTTO" are decoded before use. Subclasses
 * provide the font-face lookups and addNames, and can observe each collected alias and table
 * through onFontName and onTableData. reset drops the resolver so the next getEngine rebuilds it,
 * while releaseEngine only clears its cache.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericCollection;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.convert.DictionaryFactory;
import com.belvovio.editor.internal.io2.PlatformInfo;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformPaths;
import com.belvovio.editor.internal.c.a.s.internal.metrics.PlatformType;
import com.belvovio.editor.internal.fonts3.FontDirectoryProvider;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public abstract class FontBase implements IFontProvider {
    private final Object lock = new Object();
    private boolean enabled = true;
    private FontResolver engine = null;
    private List<String> fontNames;
    private List<byte[]> fontData;

    public final String[] getFontNameArray() {
        // Returns an empty array when the name list is null; otherwise returns a new array built
        // from the list, so changes to the result do not reach the list.
        return getFontNames() == null ? new String[0] : getFontNames().toArray(new String[0]);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public abstract FontEntry[] getFontTables();

    public abstract FontFace createFont2(String fontName, int faceIdx);

    public abstract FontFace loadFont(String fontName, int faceNumber);

    public abstract FontFace getFontAt(int index);

    /**
     * Keeps the resolver object and only empties its cache, so getEngine does not rebuild; use
     * reset to force a rebuild from the current lists.
     */
    public final void releaseEngine() {
        if (this.engine != null) {
            this.engine.clearCache();
        }
    }

    public final FontResolver getEngine() {
        ensureEngine();
        return this.engine;
    }

    /**
     * Both lists are created even when an argument is null, so a null array gives an empty list
     * rather than a null field.
     */
    protected FontBase(String[] names, byte[][] tables) {
        setFontNames(new List<String>());

        if (names != null) {
            getFontNames().addRange(ArrayHelper2.asEnumerable(names));
        }

        setFontData(new List<byte[]>());

        if (tables != null) {
            getFontData().addRange(ArrayHelper2.toEnumerable(ArrayHelper2.boxArray(tables, 1, true)));
        }
    }

    protected void reset() {
        this.engine = null;
    }

    protected void onTableData(byte[] tableData) {
    }

    protected void onFontName(String fontName) {
    }

    protected final List<String> getFontNames() {
        return this.fontNames;
    }

    protected final void setFontNames(List<String> value) {
        this.fontNames = value;
    }

    protected final List<byte[]> getFontData() {
        return this.fontData;
    }

    protected final void setFontData(List<byte[]> value) {
        this.fontData = value;
    }

    /**
     * The null check is repeated inside the lock so that threads racing on the first call build
     * the resolver only once; name sources come before byte-table sources in the array it
     * receives.
     */
    protected final void ensureEngine() {
        if (this.engine == null) {
            synchronized (this.lock) {
                if (this.engine == null) {
                    List<FontSource2> sources = new List<FontSource2>();
                    addFontRecords(sources);
                    addFontData(sources);
                    this.engine = new FontResolver(sources.toArray(new FontSource2[0]));
                }
            }
        }
    }

    private void addFontRecords(IGenericCollection<FontSource2> sources) {
        if (this.getFontNames() != null) {
            // Aliases are stored as both key and value, so an alias reached from several names or
            // children collapses into a single source.
            IGenericDictionary<String, String> dictionary = DictionaryFactory.create();
            Iterator<String> nameIterator = this.getFontNames().iterator();
            try {
                while (nameIterator.hasNext()) {
                    String name = nameIterator.next();
                    {
                        // Names that fail hasValue are skipped without stopping the loop.
                        if (!ArgumentGuard.hasValue(name)) {
                            continue;
                        }

                        // The enabled flag decides whether collectNames recurses into child
                        // entries, so disabling the provider limits collection to each name's own
                        // aliases.
                        collectNames(name, this.isEnabled(), dictionary);

                        // When the platform flag is set and the name matches any provider name,
                        // the provider loads from the aliases gathered so far; the scan does not
                        // stop at the first match.
                        if (PlatformPaths.isPlatformTypeZero) {
                            String fontNameAlias = null;
                            String[] sourcesNames = FontDirectoryProvider.getInstance().getNames();
                            for (String fName : sourcesNames) {
                                if (StringHelper.areEqual(fName, name)) {
                                    fontNameAlias = name;
                                }
                            }

                            if (fontNameAlias != null) {
                                FontDirectoryProvider.getInstance().loadFrom(dictionary);
                            }
                        }
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable, and this runs even
                // if collection throws.
                if (TypeHelper.isDisposableIterator(nameIterator, IDisposable.class)) {
                    ((IDisposable) nameIterator).dispose();
                }
            }

            // On platform type 1, and only when there is at least one name, the subclass may add
            // further entries before the dictionary is turned into sources.
            if (PlatformType.getPlatformType() == 1 && this.getFontNameArray().length > 0) {
                addNames(dictionary);
            }

            Iterator<KeyValuePair<String, String>> pairIterator = dictionary.iterator();
            try {
                while (pairIterator.hasNext()) {
                    KeyValuePair<String, String> pair = pairIterator.next();
                    // Only the keys are used; the duplicate value stored with each key is ignored
                    // here.
                    sources.addItem(new NamedFontSource(pair.getKey()));
                }
            } finally {
                if (TypeHelper.isDisposableIterator(pairIterator, IDisposable.class)) {
                    ((IDisposable) pairIterator).dispose();
                }
            }
        }
    }

    abstract void addNames(IGenericDictionary<String, String> dictionary);

    /**
     * If the name does not exist, nothing is added; existing aliases are overwritten by set_Item,
     * so duplicates are harmless.
     */
    private void collectNames(String name, boolean includeDependencies, IGenericDictionary<String, String> result) {
        try {
            if (!PlatformInfo.exists(name)) {
                return;
            }

            String[] aliases = PlatformInfo.getEntries(name);
            for (String alias : aliases) {
                result.set_Item(alias, alias);
                try {
                    // A throwing onFontName is swallowed per alias, so the alias stays in the
                    // result and the loop goes on.
                    onFontName(alias);
                } catch (RuntimeException ignored) {
                    // a failing callback does not stop the collection
                }
            }

            // Children are visited depth first with the same flag, and each one adds its own
            // aliases to the shared result.
            if (includeDependencies) {
                String[] dependencies = PlatformInfo.getChildren(name);
                for (String dependency : dependencies) {
                    collectNames(dependency, includeDependencies, result);
                }
            }
        } catch (RuntimeException ignored) {
            // unreadable entries are skipped
        }
    }

    private void addFontData(IGenericCollection<FontSource2> sources) {
        if (this.getFontData() != null) {
            Iterator<byte[]> dataIterator = this.getFontData().iterator();
            try {
                while (dataIterator.hasNext()) {
                    byte[] data = dataIterator.next();
                    // Only the first four bytes are read as ASCII to test for the tag; any other
                    // header is passed through unchanged.
                    boolean isOtto = "OTTO".equals(TextEncodings.getAscii().getString(data, 0, 4));
                    if (!isOtto) {
                        onTableData(data);
                        sources.addItem(new ByteArrayFontSource(data));
                        continue;
                    }

                    // The decoded bytes, not the original ones, go both to onTableData and to the
                    // source.
                    byte[] decoded = FontSymbolUtils.decodeBytes(data);
                    onTableData(decoded);
                    sources.addItem(new ByteArrayFontSource(decoded));
                }
            } finally {
                if (TypeHelper.isDisposableIterator(dataIterator, IDisposable.class)) {
                    ((IDisposable) dataIterator).dispose();
                }
            }
        }
    }
}
