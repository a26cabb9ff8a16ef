/*
 * Keeps a synchronized table of Block nodes keyed by a namespace or prefix string, each node
 * holding an EntryInfo and an optional CipherApi entry, all tied to one XmlNameTable. addEntry
 * compiles a supplied entry against the current scope resolver and handler, and stores the node
 * only when no errors were counted. Lookups by name treat null as the empty string. Writes go
 * through storeItem, which replaces any existing node for the key under a ReentrantLock, and
 * handlers are attached through the public handlerListener.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.DelegateRegistry;
import com.belvovio.editor.internal.c.a.s.internal.threading.TimeoutConstants;
import com.belvovio.editor.internal.xmlfactory.XmlSettings;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.NameTable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNameTable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlResolver;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

@Deprecated
public final class NamespaceTable implements ICollection2 {
    private XmlNameTable nameTable;
    private Hashtable2 entries;
    private NameTableWrapper cachedWrapper;
    private boolean useLock;
    private ReentrantLock lock;
    /**
     * Wait limit in milliseconds given to tryLock in storeItem; it starts at the infinite timeout
     * constant.
     */
    private int lockTimeout = TimeoutConstants.infiniteTimeout;
    /**
     * Handler passed to entry.compile; package-visible so HandlerListener can swap in
     * defaultHandler when it is null.
     */
    MetricsBase handler = null;
    private XmlResolver scope = null;


    MetricsBase defaultHandler;

    /**
     * Field initializers run before the constructor body, so defaultHandler is already set by the
     * time the constructor body runs.
     */
    public final DelegateRegistry<MetricsBase> handlerListener = new HandlerListener(this);

    public NamespaceTable() {
        this(new NameTable());
    }

    public NamespaceTable(XmlNameTable nameTable) {
        if (nameTable == null) {
            throw new ArgumentNullException("nametable");
        }
        this.nameTable = nameTable;
        // Wraps the table in a synchronized view so that single lookups and writes from several
        // threads go through it.
        this.entries = Hashtable2.synchronizedOf(new Hashtable2());
        this.scope = XmlSettings.createWriter();
        // useLock is set to true unconditionally, so lock always exists and storeItem always takes
        // it.
        useLock = true;
        if (useLock) {
            this.lock = new ReentrantLock();
        }
    }

    @Override
    public final int size() {
        return this.entries.size();
    }

    public final XmlNameTable getNameTable() {
        return this.nameTable;
    }

    /**
     * Only affects later addEntry calls; nodes already stored are not recompiled.
     */
    public final void setScope(XmlResolver value) {
        this.scope = value;
    }

    public final CipherApi getEntry(String name) {
        Block node;
        // A null name maps to the empty key, so null and "" find the same node.
        node = (Block) entries.lookup(name != null ? name : StringHelper.empty);
        return node != null ? node.getEntry() : null;
    }

    @Override
    public final BaseGeometry iterator() {
        return new BaseGeometry(this.entries);
    }

    @Override
    public final void copyTo(Array2 array,
                             int index) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (index < 0) {
            throw new ArgumentOutOfRangeException("index");
        }
        BaseGeometry enumerator;
        enumerator = iterator();
        while (enumerator.hasNext()) {
            // Throws only when the next slot lies past the end of a fixed-size array; e.g. with
            // length 3, index 1 and three elements, slots 1 and 2 are written and the third write
            // fails at index 3.
            if (index == array.getLength() && array.isFixedSize()) {
                throw new ArgumentOutOfRangeException("index");
            }
            array.setValue(enumerator.next(), index++);
        }
    }

    @Override
    public final boolean isSynchronized() {
        return true;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    public final EntryInfo getValueEntry(String name) {
        Block node;
        node = (Block) entries.lookup(name != null ? name : StringHelper.empty);
        return node != null ? node.getInfo() : null;
    }

    public final NameTableWrapper getWrapper(XmlNameTable nameTable) {
        // A foreign name table gets a new wrapper on every call; only the table's own name table
        // has a cached wrapper.
        if (this.nameTable != nameTable) {
            return new NameTableWrapper(nameTable);
        }
        if (cachedWrapper == null) {
            cachedWrapper = new NameTableWrapper(this.nameTable);
        }
        return cachedWrapper;
    }

    public final CipherApi addEntry(String prefix, EntryInfo info, CipherApi entry, boolean atomizedName) {
        return addEntryInternal(prefix, info, entry, atomizedName, scope);
    }

    private CipherApi addEntryInternal(String prefix, EntryInfo info, CipherApi entry, boolean atomizedName,
                                       XmlResolver scope) {
        int errorCount = 0;
        Block node;

        if (entry != null) {
            // The entry is compiled only if it reports no errors yet and atomizedName is set; its
            // namespace, with null mapped to empty, then becomes the key.
            if (entry.getErrorCount() == 0 && atomizedName) {
                if (!entry.compile(this, scope, info, prefix, handler, nameTable, true)) {
                    errorCount = 1;
                }
                prefix = entry.getNamespace() == null ? StringHelper.empty : entry.getNamespace();
            }
            // Adds whatever the entry reports after compiling, so a failed compile yields 1 plus
            // that count.
            errorCount += entry.getErrorCount();
        } else {
            // Without an entry the errors come from info, which must then be non-null, and the
            // prefix is atomized through the name table.
            errorCount += info.getErrorCount();
            prefix = this.nameTable.add(prefix);
        }
        // Any nonzero count, e.g. 1 from a failed compile, stores nothing and returns null.
        if (errorCount == 0) {
            node = new Block();
            node.setName(prefix);
            node.setInfo(info);
            node.setEntry(entry);
            storeItem(prefix, node);
            return entry;
        }
        return null;
    }

    private void storeItem(String key, Block item) {
        try {
            if (useLock)
                lock.tryLock(lockTimeout, TimeUnit.MILLISECONDS);
            // Remove-then-add means the newest node for a key always replaces the older one.
            if (entries.lookup(key) != null) {
                entries.removeKey(key);
            }
            entries.add3(key, item);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (useLock)
                lock.unlock();
        }

    }

    public final MetricsBase getHandler() {
        return handler;
    }

    public final void setHandler(MetricsBase value) {
        this.handler = value;
    }
}
