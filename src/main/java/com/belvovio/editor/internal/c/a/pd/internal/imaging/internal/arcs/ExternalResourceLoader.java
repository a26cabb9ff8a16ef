package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.ExternalResourceRequest;

/**
 * Loads the resource a request names; context is the object that asks for it.
 */
public interface ExternalResourceLoader
{
    ExternalResource load(Object context, ExternalResourceRequest request);
}
