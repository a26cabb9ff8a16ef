package com.belvovio.editor.internal.c.a.pd.internal.objects;

/**
 * A PDF object stream (/Type /ObjStm): the compressed objects it holds, by object number, as the
 * cross-reference table reads them and the saver writes them.
 */
public interface ObjectStream {
    /** The indirect object of the stream itself. */
    EngineImageRef getReference();

    /** The numbers of the objects the stream holds. */
    Integer[] getObjectIds();

    /** How many objects the stream holds. */
    int getCount();

    /** The object with the given object number. */
    EngineImageRef getObjectAt(long objectId);

    /** Drops the object with the given number from the stream. */
    void removeObjectId(int objectId);

    /** Adds a compressed object to the stream. */
    void add(EngineImageRef obj);

    /** Reads the objects of the stream. */
    void load();

    /** Writes the added objects into the stream's data (its /N and /First entries with them). */
    void finish();

    /** Forgets the objects read, so they are read again from the stream data. */
    void reset();
}
