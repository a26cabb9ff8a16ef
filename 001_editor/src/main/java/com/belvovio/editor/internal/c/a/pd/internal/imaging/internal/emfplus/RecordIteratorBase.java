package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.MetafileRecord;

import java.util.Iterator;

/// Base interface for set and chain iterators
public interface RecordIteratorBase extends Iterator<MetafileRecord> {

    /// <summary>
    /// Called when an error is occurred while iterating the records
    /// </summary>
    /// <param name="error">Occurred error</param>
    void onError(Exception error) throws ImageFormatException;

}
