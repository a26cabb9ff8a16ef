/*
 * Finds objects with the same content and links later copies to the first one seen. It extends
 * ReferenceWalker, whose processStreamObject hook is called for each reference reached. Streams,
 * dictionaries with Font or XObject entries, and dictionaries typed Font or FontDescriptor get a
 * SHA-512 signature of their contents down to depth 10. A signature match is confirmed with
 * InternalHelper.isEquivalent before the walker swaps the reference. Signatures are cached per
 * object number, and the map of replaced object numbers is what the caller reads afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerecompression;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Security.Cryptography.SHA512Managed;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class StreamDeduplicator extends ReferenceWalker {
    /**
     * Maps a content signature to the first object found with it.
     */
    private ObjectDictionary<String, EngineImageRef> fontsByName;
    /**
     * Maps the number of each object found to be a duplicate to the object that replaces it.
     */
    private ObjectDictionary<Integer, EngineImageRef> deduplicatedById;
    /**
     * Caches signatures by object number, so an object reached from several places is hashed only
     * once.
     */
    private ObjectDictionary<Integer, String> signaturesById;
    private boolean allowContents;

    public StreamDeduplicator() {
        this.fontsByName = new ObjectDictionary<>();
        this.deduplicatedById = new ObjectDictionary<>();
        this.signaturesById = new ObjectDictionary<>();
        this.allowContents = false;
    }

    public final boolean isAllowContents() {
        return this.allowContents;
    }

    public final void setAllowContents(boolean value) {
        this.allowContents = value;
    }

    /**
     * Unless content reuse is allowed, Contents entries are not walked, so page content streams
     * are never replaced.
     */
    @Override
    protected boolean shouldProcessKey(PdfDictionary dictionary, String key) {
        return this.isAllowContents() || !"Contents".equals(key);
    }

    /**
     * Maps a value from 0 to 15 to its uppercase hex digit, for example 11 to 'B'.
     */
    private static char toHexChar(byte value) {
        return (char) ((value & 0xff) > 9 ? ('A' + (value & 0xff) - 10) : '0' + (value & 0xff));
    }

    /**
     * Writes each hash byte as two hex digits, high nibble first, giving 128 characters for the
     * 64-byte digest. For example, byte 0x3F becomes "3F".
     */
    private String sha512Hex(byte[] data) {
        byte[] hash = SHA512Managed.create().computeHash(data);
        String res = StringUtil.EMPTY;
        ManagedStringBuilder sb = new ManagedStringBuilder();

        for (byte b : hash) {
            sb.append(toHexChar((byte) (((b & 255) >> 4))));
            sb.append(toHexChar((byte) (((b & 255) & 15))));
        }

        res = sb.toString();
        return res;
    }

    /**
     * Hashes the raw bytes of the stream's original data, copying a MemoryStream2 directly and
     * otherwise reading the stream's full length, then disposes the data.
     */
    private String hashStreamContent(ContentStream contentStream) {
        byte[] data = null;
        if (TypeHelper.isInstance(contentStream.getData().getOriginalStream(), MemoryStream2.class)) {
            data = TypeHelper.cast(contentStream.getData().getOriginalStream(), MemoryStream2.class).toArray();
        } else {
            data = new byte[(int) contentStream.getData().getOriginalStream().getLength()];
            contentStream.getData().getOriginalStream().read(data, 0, data.length);
        }

        String result = this.sha512Hex(data);
        data = null;
        contentStream.getData().dispose();
        return result;
    }

    private String hashString(String data) {
        byte[] dataAsBytes = TextEncoding.getInstance().encode(StringUtil.getBytes(data));
        return this.sha512Hex(dataAsBytes);
    }

    /**
     * Keys are sorted before joining, so two dictionaries with the same entries in a different
     * order give the same hash. Each value is serialized one level shallower.
     */
    private String serializeDictionary(PdfDictionary dictionary, int level) {
        String res = "";
        GenericList keysList = new GenericList(dictionary.getKeys());
        keysList.sort();
        Iterator iterator = keysList.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            res = StringUtil.concat(new String[]{res, " ", key, " ", this.serializeObject(dictionary.get(key), level - 1)});
        }

        return this.hashString(res);
    }

    private String serializeArray(PdfArray2 array, int level) {
        String res = "";
        Iterator iterator = array.iterator();

        while (iterator.hasNext()) {
            PdfObject obj = (PdfObject) iterator.next();
            res = StringUtil.concat(res, StringUtil.concat(new String[]{" ", this.serializeObject(obj, level - 1)}));
        }

        return this.hashString(res);
    }

    /**
     * level bounds the depth: at 0 an object contributes an empty string, so structure nested
     * deeper than the starting level does not affect the signature. Streams are checked first, so
     * a stream is represented only by the hash of its data. An object of none of the listed kinds
     * gives a single space.
     */
    private String serializeObject(PdfObject obj, int level) {

        if (level == 0) {
            return "";
        } else if (obj.asStream() != null) {
            return this.hashStreamContent(obj.asStream());
        } else if (obj.asDictionary() != null) {
            return this.serializeDictionary(obj.asDictionary(), level);
        } else if (obj.asArray() != null) {
            return this.serializeArray(obj.asArray(), level);
        } else if (obj.getLiteral() != null) {
            return obj.getLiteral().toString();
        } else if (obj.getNameValue() != null) {
            return obj.getNameValue().getValue();
        } else {
            return obj.getNumeric() != null ? DoubleHelper.toDoubleString(obj.getNumeric().getValue()) : " ";
        }
    }

    private String signatureOf(EngineImageRef r) {
        if (this.signaturesById.containsKey(r.getObjectNumber())) {
            return this.signaturesById.getValue(r.getObjectNumber());
        } else {
            String sig = "";
            sig = this.serializeObject(r, 10);
            this.signaturesById.setValue(r.getObjectNumber(), sig);
            return sig;
        }
    }

    @Override
    protected EngineImageRef processStreamObject(EngineImageRef r) {
        EngineImageRef result = r;
        // Only streams, resource dictionaries and font dictionaries are deduplicated
        if (r.asStream() != null || r.asDictionary() != null && (r.asDictionary().containsKey("Font") || r.asDictionary().containsKey("XObject") || r.asDictionary().get("Type") != null && r.asDictionary().get("Type").getLiteral() != null && ("Font".equals(r.asDictionary().get("Type").getLiteral().toString()) || "FontDescriptor".equals(r.asDictionary().get("Type").getLiteral().toString())))) {
            // An object already linked returns its stored replacement without being hashed again.
            if (this.deduplicatedById.getValue(r.getObjectNumber()) != null) {
                result = TypeHelper.cast(this.deduplicatedById.getValue(r.getObjectNumber()), EngineImageRef.class);
            } else {
                String fontId = this.signatureOf(result);
                // The first object with a given signature becomes the canonical one. A later
                // object with the same signature is replaced only if isEquivalent agrees to depth
                // 15, and the mapping is stored only when the two have different object numbers.
                if (this.fontsByName.getValue(fontId) == null) {
                    this.fontsByName.setValue(fontId, r);
                } else {
                    result = TypeHelper.cast(this.fontsByName.getValue(fontId), EngineImageRef.class);
                    if (!InternalHelper.isEquivalent(r.asDictionary(), result.asDictionary(), 15)) {
                        result = r;
                    } else if (result.getObjectNumber() != r.getObjectNumber()) {
                        this.deduplicatedById.setValue(r.getObjectNumber(), result);
                    }
                }
            }
        }

        return result;
    }

    public final void processObject(PdfObject obj) {
        this.walkObject(obj);
    }

    /**
     * Returns the live map, so it keeps growing if more objects are processed afterwards.
     */
    public final ObjectDictionary<Integer, EngineImageRef> getDeduplicatedStreams() {
        return this.deduplicatedById;
    }
}
