/*
 * Models the value of a version 1 signing-certificate attribute: a sequence of certificate
 * identifiers plus optional extensions. The decoding constructor keeps both elements as undecoded
 * objects. getCertIds and getExtensions turn their children into CertId and AlgorithmIdentifier
 * objects on each call, and toSequence puts the two-part sequence back together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.pd.internal.timestampasn1.AlgorithmIdentifier;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

class TstEvidence {
    /**
     * Sequence whose children are the individual certificate identifiers.
     */
    private Asn1Object certIds;
    /**
     * Null when the decoded sequence had only one element.
     */
    private Asn1Object extensions;

    public TstEvidence(Asn1Object asn1Object) {
        // Accepts one or two elements; any other size raises ArgumentException2.
        if (!(asn1Object.getChildCount() >= 1 && asn1Object.getChildCount() <= 2)) {
            throw new ArgumentException2(StringUtil.concat(new String[]{"Bad sequence size: ",
                    Int64Helper.format(asn1Object.getChildCount())}));
        }

        certIds = asn1Object.getChild(0);

        if (asn1Object.getChildCount() > 1) {
            extensions = asn1Object.getChild(1);
        }
    }

    public TstEvidence(CertId certId) {
        this.certIds = certId.toSequence();
    }

    public CertId[] getCertIds() {
        // Each child is decoded by CertId, so a malformed child raises ArgumentException2 from
        // there; an empty sequence gives an empty array, and the constructor's [0] index then
        // fails.
        CertId[] cIds = new CertId[(int) certIds.getChildCount()];

        for (int i = 0; i != cIds.length; i++) {
            cIds[i] = new CertId(certIds.getChild(i));
        }

        return cIds;
    }

    public AlgorithmIdentifier[] getExtensions() {
        // Absent extensions give null rather than an empty array.
        if (extensions == null) {
            return null;
        }

        AlgorithmIdentifier[] exts = new AlgorithmIdentifier[(int) extensions.getChildCount()];

        for (int i = 0; i != exts.length; i++) {
            exts[i] = new AlgorithmIdentifier(extensions.getChild(i));
        }

        return exts;
    }

    public Asn1Object toSequence() {
        Asn1Object asn1Object = new Asn1Object(48);
        // certIds go first and extensions are appended only when present, matching the order the
        // decoding constructor expects.
        asn1Object.addChild(certIds);

        if (extensions != null) {
            asn1Object.addChild(extensions);
        }

        return asn1Object;
    }
}
