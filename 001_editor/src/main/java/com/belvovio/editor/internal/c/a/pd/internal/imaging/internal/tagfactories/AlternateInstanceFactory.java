/*
 * Builds a SignedShortArrayTag for whatever tag code it is given, carrying that code unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tagfactories;

import com.belvovio.editor.internal.c.a.pd.internal.factory.InstanceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffDataType2;
import com.belvovio.editor.internal.pd.internal.tiffvalue.SignedShortArrayTag;

public class AlternateInstanceFactory implements InstanceFactory {
    @Override
    public TiffDataType2 createInstance(int code) {
        return new SignedShortArrayTag(code);
    }
}
