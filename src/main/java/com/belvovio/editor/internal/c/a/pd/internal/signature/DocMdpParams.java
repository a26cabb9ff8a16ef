/*
 * Holds DocMDP transform parameters: an optional Type, the P permission value and the V version
 * name. toDictionary writes them into a new dictionary for a document context.
 * TransformParams.parse fills instances through the setters, and SignatureReference.digestBytes
 * reads P to decide whether to hash.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

public class DocMdpParams extends TransformParams {
    private final static String VERSION = "1.2";

    private PdfName type;

    public PdfName getType() {
        return type;
    }

    public void setType(PdfName value) {
        type = value;
    }

    private GlyphProperty permissions;

    public GlyphProperty getPermissions() {
        return permissions;
    }

    public void setPermissions(GlyphProperty value) {
        permissions = value;
    }

    /**
     * Defaults to the name 1.2, so the no-argument constructor, and a null or empty version passed
     * to the other constructor, still write a V entry.
     */
    private PdfName version = new PdfName(VERSION);

    public PdfName getVersion() {
        return version;
    }

    public void setVersion(PdfName value) {
        version = value;
    }

    public DocMdpParams() {

    }

    /**
     * type is wrapped as given, with no empty check; only version falls back to its default.
     */
    public DocMdpParams(String type, int permissions, String version) {
        this.type = new PdfName(type);
        this.permissions = new GlyphProperty(Convert2.toInt64(permissions));

        if (StringUtil.isNullOrEmpty(version) == false) {
            this.version = new PdfName(version);
        }
    }

    /**
     * The fields argument is ignored; Type, P and V are put with whatever values the fields hold.
     */
    @Override
    public PdfDictionary toDictionary(DocumentContext ctx, PdfArray2 fields) {
        PdfDictionary dict = new PageDictionary(ctx);

        dict.put("Type", type); // optional dictionary type identifier
        dict.put("P", permissions);
        dict.put("V", version);

        return dict;
    }
}
