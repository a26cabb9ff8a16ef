/*
 * Pairs a hash algorithm object with raw digest bytes, either parsed from a sequence or supplied
 * by TimestampRequestBuilder, and encodes them as a nested SEQUENCE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampasn1;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException;

public class MessageImprint {

    private final Asn1Object algorithm;
    private final byte[] hashedMessage;

    public Asn1Object getAlgorithm() {
        return algorithm;
    }

    public byte[] getHashedMessage() {
        return hashedMessage;
    }

    public MessageImprint(final Asn1Object sequence) {
        if ((sequence.getChildCount() < 1) || (sequence.getChildCount() > 2)) {
            throw new TspException("Incorrect length of sequence.");
        }
        algorithm = sequence.getChild(0);
        // Only the content bytes of the second child are kept, without its tag and length.
        hashedMessage = sequence.getChild(1).getContentBytes();
    }

    public MessageImprint(final Asn1Object algorithm, final byte[] hashedMessage) {
        this.algorithm = algorithm;
        this.hashedMessage = hashedMessage;
    }

    /**
     * The output is SEQUENCE { SEQUENCE { algorithm, NULL }, OCTET STRING digest }; the tag-5
     * object with no content is an explicit NULL parameter, and tag 4 carries the digest
     * unchanged.
     */
    public Asn1Object toAsn1() {
        final Asn1Object sequence = new Asn1Object(48);
        final Asn1Object algorithmSequence = new Asn1Object(48);
        algorithmSequence.addChild(algorithm);

        algorithmSequence.addChild(new Asn1Object(5, new byte[] {}));
        sequence.addChild(algorithmSequence);
        sequence.addChild(new Asn1Object(4, hashedMessage));


        return sequence;
    }
}
