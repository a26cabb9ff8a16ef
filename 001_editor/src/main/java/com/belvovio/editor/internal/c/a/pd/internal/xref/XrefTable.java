/*
 * Declares the operations on a document's cross-reference table: adding, finding, positioning and
 * removing object references, looking them up or creating them by object number and generation,
 * and reading or replacing the XrefEntry records behind them. The table also tracks resources held
 * in object streams, its size and the highest object id, and keeps the modified, encrypted and
 * repaired flags. It gives access to its FontRepository2, its owning IDocument and its catalog,
 * and exposes sweep, rebuild, reset and flush for bulk maintenance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

public interface XrefTable
{
    FontRepository2 getFontRepository();

	ObjectList getReader();

	void addObject(EngineImageRef reference);

    EngineImageRef findObject(EngineImageRef reference);

    void addObjectAt(EngineImageRef reference, int position);

    void removeObject(EngineImageRef reference);

    void addResource(ObjectStream resource);

    void sweep();

    EngineImageRef getObjectByNumber(int objectNumber, int generation);

    EngineImageRef getOrCreateObject(int number, int generation, boolean fromObjectStream);

    ObjectStream getResource(int resourceNumber);

    void reset();

    void setSize(int size);

    boolean containsObject(EngineImageRef reference);

    int getCount();

    int getMaxObjectId();

    void rebuild();

    IDocument getDocument();

    int getEntryGeneration(int objectNumber);

    XrefEntry getEntry(int objectNumber, int generation);

    XrefEntry getEntryOf(EngineImageRef reference);

    EngineImageRef resolveEntry(XrefEntry entry);

    void setEntry(int objectNumber, int number, int value);

    void addEntry(XrefEntry entry);

    boolean hasObject(EngineImageRef reference);

    void setObjectFlag(EngineImageRef reference, boolean inUse);

    XrefEntry[] getEntries();

    boolean isModified();

    void setModified(boolean value);

    boolean isEncrypted();

    void setEncrypted(boolean value);

    boolean isRepaired();

    void setRepaired(boolean value);

    ObjectList getCatalog();

    void setRootEntry(XrefEntry value);

    void flush();

    PdfObject getObjectStream(int number, int generation);

	void setObjectStream(int number, int generation, PdfObject value);
}
