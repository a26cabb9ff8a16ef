package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A storage of an OLE compound file held in memory: its class id and its entries by name, each a
 * stream (ByteStream2) or a sub-storage (OleStorage). Names compare without regard to case, as in
 * compound files. A stream handed out stands at its start.
 */
public class OleStorage implements Iterable<Map.Entry<String, Object>> {

    private final TreeMap<String, Object> entries = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private Guid2 clsid = Guid2.EMPTY;

    public OleStorage() {
    }

    public OleStorage(Guid2 clsid) {
        this.clsid = clsid;
    }

    public Guid2 getClsid() {
        return this.clsid;
    }

    public void setClsid(Guid2 value) {
        this.clsid = value == null ? Guid2.EMPTY : value;
    }

    public int getCount() {
        return this.entries.size();
    }

    @Override
    public Iterator<Map.Entry<String, Object>> iterator() {
        return this.entries.entrySet().iterator();
    }

    /** Adds or replaces an entry: a ByteStream2 (stream) or an OleStorage. */
    public void put(String name, Object entry) {
        if (!(entry instanceof ByteStream2) && !(entry instanceof OleStorage))
            throw new IllegalArgumentException("A storage entry is a stream or a storage.");
        this.entries.put(name, entry);
    }

    public boolean exists(String name) {
        return this.entries.containsKey(name);
    }

    public boolean hasEntry(String name) {
        return this.exists(name);
    }

    public boolean containsStream(String name) {
        return this.entries.get(name) instanceof ByteStream2;
    }

    /** The stream of this name (at its start), or null when there is no such stream. */
    public ByteStream2 findStream(String name) {
        Object entry = this.entries.get(name);
        if (!(entry instanceof ByteStream2))
            return null;
        ByteStream2 stream = (ByteStream2) entry;
        stream.setPosition(0);
        return stream;
    }

    public ByteStream2 tryOpenStream(String name) {
        return this.findStream(name);
    }

    public ByteStream2 getStreamOrNull(String name) {
        return this.findStream(name);
    }

    /** The stream of this name (at its start); a missing stream is an error. */
    public ByteStream2 openStream(String name) {
        ByteStream2 stream = this.findStream(name);
        if (stream == null)
            throw new IllegalStateException("The compound file has no stream '" + name + "'.");
        return stream;
    }

    public ByteStream2 getStream(String name) {
        return this.openStream(name);
    }

    public ByteStream2 openEntry(String name) {
        return this.openStream(name);
    }

    /** The sub-storage of this name, or null when there is none. */
    public OleStorage findStorage(String name) {
        Object entry = this.entries.get(name);
        return entry instanceof OleStorage ? (OleStorage) entry : null;
    }

    public OleStorage getStorageOrNull(String name) {
        return this.findStorage(name);
    }

    /** The sub-storage of this name; a missing storage is an error. */
    public OleStorage getStorage(String name) {
        OleStorage storage = this.findStorage(name);
        if (storage == null)
            throw new IllegalStateException("The compound file has no storage '" + name + "'.");
        return storage;
    }

    public OleStorage openStorage(String name) {
        return this.getStorage(name);
    }

    /** Adds a new empty sub-storage under the name and returns it. */
    public OleStorage createStorage(String name) {
        OleStorage storage = new OleStorage();
        this.put(name, storage);
        return storage;
    }

    public void addStream(String name, ByteStream2 stream) {
        this.put(name, stream);
    }

    public void addStorage(String name, OleStorage storage) {
        this.put(name, storage);
    }
}
