package com.belvovio.editor.internal.c.a.pd.internal.optionalcontent;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

/**
 * An optional content entity base class
 */
public abstract class OcItem {
    /**
     * Create a copy of this object
     *
     * @return A copy of this object
     */
    public abstract OcItem copy();

    /**
     * Create instance of the loaded Object from a dictionary
     *
     * @param dict The dictionary which contains object data
     * @return Instance of loaded object
     */
    public static OcItem toGroup(PdfDictionary dict) {
        // Returns null unless the dictionary has Type OCG and a usable Name. Only OcGroup
        // instances are produced here.
        OcItem result = null;
        if (dict != null) {
            if (dict.containsKey("Type")) {
                PdfName type = dict.get("Type").asName();
                if (type != null && "OCG".equals(type.getName())) {
                    result = OcGroup.fromDictionary(dict);
                }
            }
        }

        return result;
    }

}
