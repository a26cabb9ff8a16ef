/*
 * Concrete CID font: the no-argument form marks its dictionary with Type Font, and the dictionary
 * form loads widths from the given dictionary.
 */
package com.belvovio.editor.internal.font.cid;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;

public class DefaultCidFont extends CidFont
{
    public DefaultCidFont() {
        this.fontDictionary.put(CosName.Type, CosName.Font);
    }
    
    public DefaultCidFont(final PdfDictionary fontDict) {
        super(fontDict);
    }
}
