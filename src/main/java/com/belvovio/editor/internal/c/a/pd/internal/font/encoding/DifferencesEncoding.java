/*
 * Copies a base encoding, then applies a differences array in which each number sets the current
 * code and each name takes that code, moving the code up by one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

public class DifferencesEncoding extends BaseEncoding {
    public DifferencesEncoding(BaseEncoding baseEncoding, PdfArray2 differences) {
        super(baseEncoding);
        copyFrom(baseEncoding);

        // Example: [32 /a /b 40 /c] maps 32 to a, 33 to b and 40 to c. Names before any number
        // start at code 0.
        if (differences != null) {
            int currentCode = 0;
            for (int index = 0; index < differences.size(); index++) {
                PdfObject item = differences.getItem(index);

                if (item.isNumber())
                    currentCode = item.asNumber().intValue();

                if (item.isName()) {
                    this.setCodeMapping(currentCode, item.asName().getName());
                    currentCode += 1;
                }
            }
        }
    }
}
