/*
 * Reads a signature list from an XML part of a stored document. fromDocument locates and opens the
 * part, fromStream parses the XML and finds the Signatures element, and fromNode with fillFields
 * copies its MaxSignId text and each Signature child into a new instance. Each step that opens a
 * stream or iterator releases it in a finally block, including when parsing throws or returns
 * early.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.c.a.pd.internal.storage.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.storage.DocumentStream;
import com.belvovio.editor.internal.c.a.pd.internal.storage.PathSegListReturn2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

import java.util.Iterator;

class SignatureSet {
    /**
     * Holds the inner text of the last MaxSignId child read; stays null if there is none.
     */
    private String maxSignId;
    /**
     * Entries in the order their Signature elements appear; empty rather than null once fillFields
     * has run.
     */
    private SignatureEntry[] signatures;

    final String getMaxSignId() {
        return maxSignId;
    }

    final void setMaxSignId(String value) {
        maxSignId = value;
    }

    final SignatureEntry[] getSignatures() {
        return signatures;
    }

    final void setSignatures(SignatureEntry[] value) {
        signatures = value;
    }

    static SignatureSet fromDocument(DocumentSource srcFactory, String docPass, String... passwords) {
        // The document password and the extra passwords are passed through to the storage lookup;
        // a null result means no matching entry, and the method then returns null without opening
        // anything.
        PathSegListReturn2 docOpenInfo = com.belvovio.editor.internal.c.a.pd.internal.util.StorageHelper.findEntry(srcFactory, docPass, passwords);
        if (docOpenInfo == null)
            return null;
        DocumentStream stream = docOpenInfo.openStream();
        try {
            SignatureSet instance = fromStream(stream);
            return instance;
        } finally {
            // The stream is disposed even if fromStream throws, so the caller gets back only the
            // parsed object.
            if (stream != null)
                stream.dispose();
        }}

    static SignatureSet fromStream(Stream stream) {
        XmlDocument xmlDoc = new XmlDocument();
        xmlDoc.load(stream);
        SignatureSet result;
        // Only the document's top-level nodes are checked, so a Signatures element nested deeper
        // is not found.
        Iterator iterator = xmlDoc.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode ctx = (XmlNode) iterator.next();
                // The first Signatures node wins and returns at once, with the finally block still
                // disposing the iterator; with no match the method falls through to null.
                if (Strings.equals(ctx.getName(), "Signatures", (short)5)) {
                    result = fromNode(ctx);
                    return result;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return null;
    }

    static SignatureSet fromNode(XmlNode node) {
        SignatureSet instance = new SignatureSet();
        fillFields(node, instance);
        return instance;
    }

    private static void fillFields(XmlNode node, SignatureSet instance) {
        List2<SignatureEntry> signatures = new List2<SignatureEntry>();
        Iterator iterator = node.getChildNodes().iterator();
        try {
            while (iterator.hasNext()) {
                XmlNode ctx = (XmlNode) iterator.next();
                // Children other than MaxSignId and Signature are skipped; a repeated MaxSignId
                // overwrites the earlier value.
                if (Strings.equals(ctx.getName(), "MaxSignId", (short)5))
                    instance.setMaxSignId(ctx.getInnerText());
                else if (Strings.equals(ctx.getName(), "Signature", (short)5))
                    signatures.addItem(SignatureEntry.fromNode(ctx));
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // Converting the list last means an instance with no Signature children gets a zero-length
        // array.
        instance.setSignatures(signatures.toArray(new SignatureEntry[] {}));
    }
}
