/*
 * Reads a signature field lock dictionary into a Type name, an Action name and a Fields array.
 * fromDictionary returns null when Action is missing, or when Action is Include or Exclude and
 * Fields is absent. Otherwise Fields is optional and is read whenever present, even for All.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

public class SigFieldLockDict {
    private PdfName type;

    public PdfName getType() {
        return type;
    }

    public void setType(PdfName value) {
        type = value;
    }

    private PdfName action;

    public PdfName getAction() {
        return action;
    }

    public void setAction(PdfName value) {
        action = value;
    }

    private PdfArray2 fields;

    public PdfArray2 getFields() {
        return this.fields;
    }

    public void setFields(PdfArray2 fields) {
        this.fields = fields;
    }

    public SigFieldLockDict() {
        // This default type is replaced in fromDictionary only when the dictionary has its own
        // Type entry.
        this.type = new PdfName("SigFieldLock");
    }

    /**
     * dict must be non-null: there is no null check, and containsKey is called on it directly.
     */
    public static SigFieldLockDict fromDictionary(PdfDictionary dict) {
        SigFieldLockDict instance = new SigFieldLockDict();

        if (dict.containsKey("Type")) {
            instance.setType(dict.get("Type").asName());
        }
        if (dict.containsKey("Action")) {
            instance.setAction(dict.get("Action").asName());

            if (StringUtil.equals(instance.getAction().toString(), "Include")
                    || StringUtil.equals(instance.getAction().toString(), "Exclude")) {
                if (!dict.containsKey("Fields")) {
                    return null; // REQUIRED
                }
            }
        } else {
            return null; // REQUIRED
        }

        if (dict.containsKey("Fields")) {
            instance.setFields(dict.get("Fields").asArray());
        }

        return instance;
    }

}
