package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.detectors;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

/**
 * Recognises one kind of metadata header at an offset and reads its tags.
 */
public interface FormatDetector
{
	/**
	 * @return true when the header at offset is of this kind; its tags are then added to tags
	 */
	boolean detect(DataReader reader, long offset, ObjectList<TiffDataType2> tags);
}
