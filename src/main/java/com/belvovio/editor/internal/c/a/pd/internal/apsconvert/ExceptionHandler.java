package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;

/**
 * Set as the layout options' style: called when converting a page failed, it gives the page to
 * convert again for that page number.
 */
public interface ExceptionHandler {
    Object handle(int pageNumber, OutOfMemoryException2 exception);
}
