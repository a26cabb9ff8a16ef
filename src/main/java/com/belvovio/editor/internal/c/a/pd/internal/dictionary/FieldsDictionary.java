/*
 * Gives access to the Fields array of a form dictionary, creating one and storing it in the
 * dictionary when the key is missing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

public class FieldsDictionary
{
    private PdfArray2 fields;
    public PdfArray2 getFields(){
        return fields;
    }
    
    public FieldsDictionary(PdfDictionary formDictionary)
    {
        // formDictionary must be non-null; containsKey is called on it directly.
        PdfDictionary dictionary = formDictionary;
        if (dictionary.containsKey("Fields"))
        {
            fields = dictionary.get("Fields").asArray();
        }
        else
        {
            // The new OperatorList is put under Fields, so the passed dictionary is changed and
            // later readers see this same array.
            fields = new OperatorList(dictionary);
            dictionary.put("Fields", fields);
        }
    }
}
