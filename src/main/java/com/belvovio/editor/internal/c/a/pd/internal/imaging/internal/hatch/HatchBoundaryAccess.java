package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.hatch;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * One boundary path of a hatch: its edges, flags (code 92), source object count (code 97) and source names (code 330).
 */
public interface HatchBoundaryAccess {
    ObjectList<EntryHolder> getPaths();

    void setPaths(ObjectList<EntryHolder> value);

    int getPathCount();

    void setPathCount(int value);

    ObjectList<String> getNames();

    void setNames(ObjectList<String> value);

    int getFlags();

    void setFlags(int value);
}
