/*
 * One detection attempt: on success append entries to ifdEntries[0] and return true; otherwise
 * return false.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffDataType2;

interface LoaderStrategy {
    boolean tryLoad(byte[] data, boolean exif, ObjectList<TiffDataType2>[] ifdEntries);
}
