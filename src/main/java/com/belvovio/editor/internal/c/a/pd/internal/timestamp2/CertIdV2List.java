/*
 * Keeps a list of version 2 certificate identifiers as encoded sequences and decodes them on
 * demand. The constructor stores each entry's toSequence form as a child of certIds. getCertIds
 * parses every child into a new EssCertIdV2, so each call returns new objects rather than the ones
 * passed in.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.pd.internal.timestampasn1.AlgorithmIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;

class CertIdV2List {
    /**
     * Each child is an encoded identifier, kept in the order given to the constructor.
     */
    private final Asn1Object certIds = new Asn1Object(16);
    private final Asn1Object extensions = new Asn1Object(16);

    public CertIdV2List(EssCertIdV2[] essCertIdV2) {
        // A null array leaves the list empty instead of failing.
        for (int i = 0; essCertIdV2 != null && i != essCertIdV2.length; i++) {
            certIds.addChild(essCertIdV2[i].toSequence());
        }
    }

    public EssCertIdV2[] getCertIds() {
        if (certIds == null) {
            return null;
        }

        // Produces one result per stored child, so an empty list gives an empty array.
        EssCertIdV2[] cIds = new EssCertIdV2[(int) certIds.getChildCount()];

        for (int i = 0; i != cIds.length; i++) {
            cIds[i] = new EssCertIdV2(certIds.getChild(i));
        }

        return cIds;
    }

    public AlgorithmIdentifier[] getExtensions() {
        if (extensions == null) {
            return null;
        }

        // Each child of extensions is decoded as an AlgorithmIdentifier.
        AlgorithmIdentifier[] exts = new AlgorithmIdentifier[(int) extensions.getChildCount()];

        for (int i = 0; i != exts.length; i++) {
            exts[i] = new AlgorithmIdentifier(extensions.getChild(i));
        }

        return exts;
    }

    public Asn1Object toSequence() {
        Asn1Object asn1Object = new Asn1Object(48);

        if (extensions != null) {
            asn1Object.addChild(extensions);
        }

        return asn1Object;
    }
}
