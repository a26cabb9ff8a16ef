package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

/**
 * The data of a vector path resource: its records and the flags stored with them.
 */
public interface IVectorPathData {

    VectorPathRecord[] getPaths();

    void setPaths(VectorPathRecord[] value);

    int getVersion();

    void setVersion(int value);

    boolean isDisabled();

    void setDisabled(boolean value);

    boolean isNotLinked();

    void setNotLinked(boolean value);

    boolean isInverted();

    void setInverted(boolean value);
}
