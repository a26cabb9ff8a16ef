/*
 * Contract for building a TiffDataType2 object from a single int argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.factory;

import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;

public interface InstanceFactory
{
    TiffDataType2 createInstance(int dataType);
}
