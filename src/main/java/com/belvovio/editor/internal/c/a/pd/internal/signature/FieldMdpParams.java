/*
 * Holds FieldMDP transform parameters: a Type, an Action name, the Fields array the action applies
 * to, and a version name. TransformParams.parse fills instances through the setters. toDictionary
 * writes them into a new dictionary and adds Fields only for the Include and Exclude actions.
 * Writing replaces the stored fields with the argument, so getFields afterwards returns what was
 * last written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

public class FieldMdpParams extends TransformParams {
    private final static String VERSION = "1.2";

    private PdfName type;
    private PdfArray2 fields;
    private PdfName action;
    /**
     * Defaults to 1.2, which the constructor keeps when its version argument is null or empty.
     */
    private PdfName version = new PdfName(VERSION);

    public PdfName getType() {
        return type;
    }

    public void setType(PdfName value) {
        type = value;
    }

    public PdfName getAction() {
        return action;
    }

    public void setAction(PdfName value) {
        action = value;
    }

    public PdfArray2 getFields() {
        return this.fields;
    }

    public void setFields(PdfArray2 value) {
        this.fields = value;
    }

    public PdfName getVersion() {
        return version;
    }

    public void setVersion(PdfName value) {
        version = value;
    }

    public FieldMdpParams() {

    }

    public FieldMdpParams(String type, String action, String version) {
        this.type = new PdfName(type);
        this.action = new PdfName(action);

        if (StringUtil.isNullOrEmpty(version) == false) {
            this.version = new PdfName(version);
        }
    }

    @Override
    public PdfDictionary toDictionary(DocumentContext ctx, PdfArray2 fields) {
        PdfDictionary dict = new PageDictionary(ctx);

        dict.put("Type", type); // optional dictionary type identifier
        dict.put("Action", action);

        if (StringUtil.equals(action.toString(), "Include") || StringUtil.equals(action.toString(), "Exclude")) {
            // The argument decides the written array, not the stored fields: a null argument gives
            // an empty array even if fields were set earlier, and the All action leaves
            // this.fields untouched.
            if (fields == null) {
                fields = new OperatorList(ctx); // no fields given: use an empty array
            }

            this.fields = fields;
            dict.put("Fields", this.fields);
        }

        dict.put("V", version);

        return dict;
    }
}
