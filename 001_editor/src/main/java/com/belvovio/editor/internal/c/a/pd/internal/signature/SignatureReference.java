/*
 * Models one signature reference entry: fromDictionary reads a parsed dictionary into typed
 * fields, and toDictionary writes them back into a new dictionary bound to a document context.
 * Parsing hands the TransformParams entry to TransformParams.parse together with the
 * TransformMethod already read, so the method name must be read first. For DocMDP and FieldMDP,
 * writing adds Data, a zero-filled DigestValue and a placeholder DigestLocation, and stores the
 * first two back into the fields. The digest helpers choose MD5 or SHA1 from digestMethod and
 * return lowercase hex, so digestMethod must be set before toDictionary, computeDigest,
 * digestBytes or getDigestLength is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.c.a.pd.internal.dictionary.DataReference;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.HashAlgorithm;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.MD5;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA1;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;

public class SignatureReference {
    private PdfName type;

    public PdfName getType() {
        return type;
    }

    public void setType(PdfName value) {
        type = value;
    }

    private PdfName transformMethod;

    public PdfName getTransformMethod() {
        return transformMethod;
    }

    public void setTransformMethod(PdfName value) {
        transformMethod = value;
    }

    private PdfName digestMethod;

    public PdfName getDigestMethod() {
        return digestMethod;
    }

    public void setDigestMethod(PdfName value) {
        digestMethod = value;
    }

    /**
     * Holds the Data reference; toDictionary replaces it with the context whenever the context is
     * a DataReference.
     */
    private EngineImageRef data;

    public EngineImageRef getData() {
        return data;
    }

    public void setData(EngineImageRef value) {
        data = value;
    }

    private PdfArray2 digestLocation;

    public PdfArray2 getDigestLocation() {
        return digestLocation;
    }

    public void setDigestLocation(PdfArray2 value) {
        digestLocation = value;
    }

    private TransformParams transformParams;

    public TransformParams getTransformParams() {
        return transformParams;
    }

    public void setTransformParams(TransformParams value) {
        transformParams = value;
    }

    /**
     * fromDictionary fills this with the DigestValue entry as a string object; toDictionary
     * overwrites it for DocMDP and FieldMDP and otherwise writes it unchanged.
     */
    private PageObject digestValue;

    public PageObject getDigestValue() {
        return digestValue;
    }

    public void setDigestValue(PageObject value) {
        digestValue = value;
    }

    /**
     * Leaves every field null; fromDictionary starts from this and fills the fields entry by
     * entry.
     */
    public SignatureReference() {

    }

    /**
     * All four checks run before any field is assigned, so a rejected argument leaves nothing half
     * set; data, digestLocation and digestValue stay null.
     */
    public SignatureReference(String type, String transformMethod, TransformParams transformParams,
            String digestMethod) {
        if (StringUtil.isNullOrEmpty(type)) {
            throw new ArgumentException2("Must not be null or empty", "type");
        }
        if (StringUtil.isNullOrEmpty(transformMethod)) {
            throw new ArgumentException2("Must not be null or empty", "transformMethod");
        }
        if (transformParams == null) {
            throw new ArgumentException2("Must not be null", "transformParams");
        }
        if (StringUtil.isNullOrEmpty(digestMethod)) {
            throw new ArgumentException2("Must not be null or empty", "digestMethod");
        }

        this.type = new PdfName(type);
        this.transformMethod = new PdfName(transformMethod);
        this.transformParams = transformParams;
        this.digestMethod = new PdfName(digestMethod);
    }

    /**
     * Returns null for a null dictionary, a missing TransformMethod, a TransformParams entry that
     * parse rejects, or a DocMDP or FieldMDP reference with DigestValue but no DigestLocation.
     * Type, Data and DigestMethod are optional, so digestMethod can stay null.
     */
    public static SignatureReference fromDictionary(PdfDictionary dict) {
        if (dict == null) {
            return null;
        }

        SignatureReference sigRef = new SignatureReference();

        if (dict.containsKey("Type")) {
            sigRef.setType(dict.get("Type").asName());
        }
        if (dict.containsKey("TransformMethod")) {
            sigRef.setTransformMethod(dict.get("TransformMethod").asName());
        } else {
            return null; // REQUIRED
        }

        // Runs after TransformMethod is stored because parse dispatches on that name; for any
        // other method, such as UR or Identity, parse returns null, so a TransformParams entry
        // makes the whole reference fail.
        if (dict.containsKey("TransformParams")) {
            PdfDictionary transformParamsDict = dict.get("TransformParams").asDictionary();
            TransformParams transformParams = TransformParams.parse(sigRef.getTransformMethod(), transformParamsDict);
            if (transformParams == null) {
                return null;
            }

            sigRef.setTransformParams(transformParams);
        }

        String transformMethod = sigRef.getTransformMethod().toString();

        if (dict.containsKey("Data")) {
            sigRef.setData(dict.get("Data").asReference());
        }

        if (dict.containsKey("DigestMethod")) {
            sigRef.setDigestMethod(dict.get("DigestMethod").asName());
        }

        boolean digestValuePresent = false;
        if (dict.containsKey("DigestValue")) {
            sigRef.setDigestValue(dict.get("DigestValue").toPdfString());
            digestValuePresent = true;
        }

        // DigestLocation is demanded only when DigestValue exists and the method is DocMDP or
        // FieldMDP; Identity with DigestValue and no DigestLocation still parses.
        if (digestValuePresent && (StringUtil.equals(transformMethod, "DocMDP")
                || StringUtil.equals(transformMethod, "FieldMDP"))) {
            if (dict.containsKey("DigestLocation")) {
                sigRef.setDigestLocation(dict.get("DigestLocation").asArray());
            } else {
                return null; // REQUIRED
            }
        }

        return sigRef;
    }

    /**
     * A null context yields null. Entries are put in the order Type, TransformMethod,
     * TransformParams, Data, DigestMethod, DigestValue, DigestLocation.
     */
    public PdfDictionary toDictionary(DocumentContext ctx) {
        if (ctx == null) {
            return null;
        }

        PdfDictionary dict = new PageDictionary(ctx);

        dict.put("Type", type); // optional dictionary type identifier

        dict.put("TransformMethod", transformMethod);

        String transformMethod = this.transformMethod.toString();
        String digestMethod = this.digestMethod.toString();

        // For every other method transformParams must be non-null, since its toDictionary is
        // called directly.
        if (StringUtil.equals(transformMethod, "FieldMDP") == false) { // FieldMDP writes no transform parameters here
            dict.put("TransformParams", transformParams.toDictionary(ctx, null));
        }

        if (StringUtil.equals(transformMethod, "FieldMDP") || StringUtil.equals(transformMethod, "DocMDP")
                || StringUtil.equals(transformMethod, "Identity")) {
            // The context itself becomes Data only when it is a DataReference; otherwise Data is
            // left out and the data field keeps its earlier value.
            DataReference s = TypeHelper.asType(ctx, DataReference.class);
            if (s != null) {
                data = s;
                dict.put("Data", data);
            }
        }

        dict.put("DigestMethod", this.digestMethod);

        if (StringUtil.equals(transformMethod, "DocMDP") || StringUtil.equals(transformMethod, "FieldMDP")) {
            String digestValue;
            // Formatting 0 with D16 gives sixteen zero characters for MD5; any other method gets
            // twenty.
            if (StringUtil.equals(digestMethod, "MD5")) {
                digestValue= Int32Helper.toText(0, StringUtil.concat("D", Int32Helper.toText(16)));
            } else {
                digestValue = Int32Helper.toText(0, StringUtil.concat("D", Int32Helper.toText(20)));
            }
            // zero-filled placeholder value
            this.digestValue = new PdfString(ctx, digestValue, true);
        }
        // Written for every method; outside DocMDP and FieldMDP this is whatever the field already
        // held, which is null after the default constructor.
        dict.put("DigestValue", this.digestValue);

        if (StringUtil.equals(transformMethod, "DocMDP") || StringUtil.equals(transformMethod, "FieldMDP")) {
            // Both array elements are the same string built from the method name; DocMDP, for
            // example, gives UnknownDocMDPVal twice.
            dict.put("DigestLocation",
                    new OperatorList(ctx,
                            new PdfObject[] {
                                    new PdfString(ctx,
                                            StringUtil.concat("Unknown", transformMethod, "Val")),
                                    new PdfString(ctx,
                                            StringUtil.concat("Unknown", transformMethod, "Val")) }));
        }

        return dict;
    }


    /**
     * Any name other than MD5 falls through to SHA1, so an unrecognised name still produces a SHA1
     * hash.
     */
    private static HashAlgorithm createDigest(String digestMethod) {
        HashAlgorithm digest;

        if (StringUtil.equals(digestMethod, "MD5")) {

            digest =  MD5.create();
        }
        else {

        digest =  SHA1.create();        
        }
        return digest;
    }

    /**
     * Emits two lowercase hex digits per byte, with capacity preset to twice the byte count; bytes
     * 0x0A and 0x1F give 0a1f, and an empty array gives an empty string.
     */
    private static String toHex(byte[] bytes) {
        ManagedStringBuilder hex = new ManagedStringBuilder(Array2.wrap(bytes).getLength() * 2);

        for (byte b : bytes) {
            hex.appendFormat("{0:x2}", b);
        }

        return hex.toString();
    }

    /**
     * Encodes each element's string form with the default text encoding before hashing; elements
     * that encode to no bytes are skipped, and an empty set returns an empty string.
     */
    public String computeDigest(PdfArray2 dataSet) {
        String digestMethod = this.digestMethod.toString();

        HashAlgorithm digest = createDigest(digestMethod);

        byte[] hash = new byte[0];

        for (PdfObject pdfObject : dataSet) {

            byte[] tmp = TextEncoding.getDefault().getBytes(pdfObject.toString());

            if (Array2.wrap(tmp).getLength() > 0) {
                hash = digest.computeHash(tmp);
            }
        }

        return toHex(hash);
    }

    /**
     * Hashes only when transformParams is a DocMdpParams whose permissions are 1, 2 or 3; any
     * other permission value or parameter type returns an empty string. Permissions must be set,
     * because intValue is called on them.
     */
    public String digestBytes(byte[] bytes) {
        String digestMethod = this.digestMethod.toString();

        HashAlgorithm digest = createDigest(digestMethod);
        DocMdpParams docMdpArgs = TypeHelper.asType(this.transformParams, DocMdpParams.class);

        byte[] hash = new byte[0];

        if (docMdpArgs != null) {
            switch (docMdpArgs.getPermissions().intValue()) {
                case 1:
                    hash = digest.computeHash(bytes);
                    break;

                case 2:
                    hash = digest.computeHash(bytes);
                    break;

                case 3:
                    hash = digest.computeHash(bytes);
                    break;
            }
        }

        return toHex(hash);
    }

    /**
     * Returns the length of toHex output plus two: MD5's 16 bytes give 32 characters, so 34; every
     * other method is treated as SHA1, whose 20 bytes give 40 characters, so 42.
     */
    public int getDigestLength() {
        String digestMethod = this.digestMethod.toString();

        if (StringUtil.equals(digestMethod, "MD5")) {
            return 32+2;
        } else // SHA1
        {
            return 40+2;
        }
    }
}
