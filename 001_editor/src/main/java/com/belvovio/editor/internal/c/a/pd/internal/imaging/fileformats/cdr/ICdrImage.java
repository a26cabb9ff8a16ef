/*
 * Lets callers get the parsed CdrDocument from an image or page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.cdr.objects.CdrDocument;

public interface ICdrImage {
    CdrDocument getCdrDocument();
}
