/*
 * Declares the abstract read that each record reader implements to build one SizedObject from a
 * binary reader.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

/**
 * Base class of the object readers.
 */
public abstract class RecordReader {
    public abstract SizedObject read(BinaryReader2 reader);
}
