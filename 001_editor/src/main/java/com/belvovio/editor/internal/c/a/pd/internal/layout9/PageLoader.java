/*
 * Loads pages by passing a markup stream straight to MlConverter and returning its Page2 list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.doc.ml.MlConverter;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class PageLoader
{
    
    /**
     * The settings argument is not used; the result comes entirely from the stream.
     */
    public static GenericList<Page2> loadPages(Stream mlStream, ElementSettings settings)
    {
        // Convert from Ml to Page
		return MlConverter.convertToAps(mlStream);
    }
}
