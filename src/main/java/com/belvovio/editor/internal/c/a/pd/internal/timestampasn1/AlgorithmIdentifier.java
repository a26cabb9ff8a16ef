/*
 * Holds an algorithm object and its optional parameters, either parsed from a one- or two-element
 * sequence or given directly, and turns them back into a SEQUENCE with toAsn1.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampasn1;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;

public final class AlgorithmIdentifier {

    private Asn1Object algorithm;
    private Asn1Object parameters;

    /**
     * Any other child count throws with the count in the message; for example, a three-element
     * sequence gives "Incorrect sequence size: 3". When there is only one child, parameters stays
     * null.
     */
    public AlgorithmIdentifier(Asn1Object sequence) {
        final long length = sequence.getChildCount();
        if ((sequence.getChildCount() < 1) || (sequence.getChildCount() > 2)) {
            throw new TspException(StringUtil.concat("Incorrect sequence size: ", Int64Helper.format(length)));
        }

        algorithm = sequence.getChild(0);
        if (sequence.getChildCount() > 1) {
            parameters = sequence.getChild(1);
        }
    }

    public AlgorithmIdentifier(final Asn1Object algorithm, final Asn1Object parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public Asn1Object getAlgorithm() {
        return algorithm;
    }

    public Asn1Object getParameters() {
        return parameters;
    }

    /**
     * Parameters are appended only when set, so a one-child input round-trips to a one-child
     * sequence.
     */
    public Asn1Object toAsn1() {
        final Asn1Object sequence = new Asn1Object(48);
        sequence.addChild(algorithm);
        if (parameters != null) {
            sequence.addChild(parameters);
        }
        return sequence;
    }
}
