/*
 * Builds an encoding from an encoding dictionary. It starts from EncodingA, or from the encoding
 * the factory returns for the dictionary's base-encoding name. It copies that encoding's
 * code-to-name and name-to-code maps into its own, then applies the differences array through
 * addDifference. The dictionary itself is kept and handed back by getEncodingType, so callers get
 * the dictionary rather than a name.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class EncodingWithDifferences extends Encoding {

    private PdfDictionary baseEncoding;

    public EncodingWithDifferences(PdfDictionary baseEncoding) {
        this.baseEncoding = baseEncoding;
        // This is the fallback when the dictionary gives no base-encoding name. An unknown name
        // instead makes the factory throw.
        Encoding defEncoding = EncodingA.instance;

        CosName baseEncodingName = (CosName) this.baseEncoding.resolve(CosName.BASE_ENCODING);
        if (baseEncodingName != null) {
            defEncoding = EncodingFactory.instance.getEncoding(baseEncodingName);
        }

        // copy the mappings of the base encoding
        {
            // Each base entry is added if its key is new and overwritten if already present, so
            // after both loops the inherited maps hold every base mapping.
            java.util.Iterator<KeyValuePair<Integer, String>> tempEnumerator = defEncoding.codeToName.iterator();
            try {
                while (tempEnumerator.hasNext()) {
                    KeyValuePair<Integer, String> kvp = tempEnumerator.next();
                    if (!((Dictionary) codeToName).containsKey(kvp.getKey())) {
                        ((Dictionary) codeToName).addItem(kvp.getKey(), kvp.getValue());
                    } else {
                        ((Dictionary) codeToName).set_Item(kvp.getKey(), kvp.getValue());
                    }
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable, and this happens
                // even if the copy throws.
                if (TypeHelper.isDisposableIterator(tempEnumerator, IDisposable.class))
                    ((IDisposable) tempEnumerator).dispose();
            }
        }

        {
            java.util.Iterator<KeyValuePair<String, Integer>> tempEnumerator = defEncoding.nameToCode.iterator();
            try {
                while (tempEnumerator.hasNext()) {
                    KeyValuePair<String, Integer> kvp = tempEnumerator.next();
                    if (!((Dictionary) nameToCode).containsKey(kvp.getKey())) {
                        ((Dictionary) nameToCode).addItem(kvp.getKey(), kvp.getValue());
                    } else {
                        ((Dictionary) nameToCode).set_Item(kvp.getKey(), kvp.getValue());
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(tempEnumerator, IDisposable.class))
                    ((IDisposable) tempEnumerator).dispose();
            }
        }

        PdfArray2 differences = (PdfArray2) this.baseEncoding.resolve(CosName.DIFFERENCES);

        // Example: [32 /space /exclam 65 /A] gives 32 space, 33 exclam and 65 A. A name that comes
        // before any number is placed at code -1.
        int tempIndex = -1;

        // a number sets the next code; each following name takes the next code in turn
        for (int cnt = 0;
             differences != null && cnt < differences.size();
             cnt++) {
            // Entries that are neither numbers nor names are skipped and leave the running code
            // unchanged.
            PdfNull curObj = differences.getResolved(cnt);
            if (TypeHelper.isInstance2(curObj, PdfNumber.class)) {
                tempIndex = ((PdfNumber) curObj).getInt();
            } else if (TypeHelper.isInstance2(curObj, CosName.class)) {
                CosName strVal = (CosName) curObj;
                addDifference(tempIndex++, strVal.getValue());
            }
        }
    }

    @Override
    public PdfNull getEncodingType() {
        // Returns the dictionary itself, whereas StandardEncoding returns a name here.
        return baseEncoding;
    }
}
