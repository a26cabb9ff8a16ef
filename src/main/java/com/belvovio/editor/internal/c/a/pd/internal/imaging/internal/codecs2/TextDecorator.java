/*
 * Joins the decorator, region-handling and raw-data contracts, and adds get and set pairs for fill
 * and stroke stream holders, which both text decorator factories take as parameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;

public interface TextDecorator extends DecoratorBase, RegionHandler, RawDataProvider {

    public StreamHolder getFill();

    public void setFill(StreamHolder fill);

    public StreamHolder getStroke();

    public void setStroke(StreamHolder stroke);

}
