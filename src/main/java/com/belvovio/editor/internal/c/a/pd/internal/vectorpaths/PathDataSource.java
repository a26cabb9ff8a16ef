package com.belvovio.editor.internal.c.a.pd.internal.vectorpaths;

import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.PathRecord;

/**
 * Vector path data of a layer resource (vmsk/vsms): path records and the header flags (same members
 * as the built IVectorPathData of the other PSD engine).
 */
public interface PathDataSource
{
    PathRecord[] getPaths();

    void setPaths(PathRecord[] value);

    int getVersion();

    void setVersion(int value);

    boolean isDisabled();

    void setDisabled(boolean value);

    boolean isNotLinked();

    void setNotLinked(boolean value);

    boolean isInverted();

    void setInverted(boolean value);
}
