/*
 * Holds the fields of a timestamp token's info structure as ASN.1 objects. The sequence
 * constructor reads policy, message imprint, serial number and generation time from fixed
 * positions 1 to 4, then classifies every later child by its tag; the field constructor accepts
 * the same values directly. The getters expose the fields as stored, and toAsn1 builds a new
 * SEQUENCE from whichever of accuracy, ordering, nonce, tsa and extensions are set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampasn1;

import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.names.GeneralName;
import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException;
import com.belvovio.editor.internal.c.a.pd.internal.certificates.Certificate2;
import com.belvovio.editor.internal.c.a.pd.internal.x509.Extension;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

public class TstInfo {

    private Asn1Object policy;
    private MessageImprint messageImprint;
    private Asn1Object serialNumber;
    private Asn1Object genTime;
    private Accuracy accuracy;
    private Asn1Object ordering;
    private Asn1Object nonce;
    private GeneralName tsa;
    private ObjectList extensions;

    public MessageImprint getMessageImprint() {
        return messageImprint;
    }

    public Asn1Object getPolicy() {
        return policy;
    }

    public Asn1Object getSerialNumber() {
        return serialNumber;
    }

    public Accuracy getAccuracy() {
        return accuracy;
    }

    public Asn1Object getGenTime() {
        return genTime;
    }

    public Asn1Object getOrdering() {
        return ordering;
    }

    public GeneralName getTsa() {
        return tsa;
    }

    public ObjectList getExtensions() {
        return extensions;
    }

    public Asn1Object getNonce() {
        return nonce;
    }

    /**
     * Positions 1 to 4 are read without a count check, so the sequence needs at least five
     * children. Fields absent from the input stay null, except ordering.
     */
    public TstInfo(final Asn1Object sequence) {
        policy = sequence.getChild(1);
        messageImprint = new MessageImprint(sequence.getChild(2));
        serialNumber = sequence.getChild(3);
        genTime = sequence.getChild(4);
        // Ordering starts as a tag-1 object holding a single zero byte, meaning false, and is
        // replaced only if a tag-1 child appears.
        ordering = new Asn1Object(1, new byte[] { 0 });
        // Optional children are matched by tag rather than position, so their order does not
        // matter; when two children match the same case, the later one wins.
        for (int i = 5; i < sequence.getChildCount(); i++) {
            final Asn1Object child = sequence.getChild(i);
            // context-specific tagged elements: [0] tsa, [1] extensions
            if ((child.getNormalizedTag() & 0x80) != 0) {
                // Any context-specific tag number other than 0 or 1 aborts parsing with a
                // TspException that names the number; for example, tag 2 gives "Unknown tag value
                // 2".
                final int tag = child.readTagNumber();

                switch (tag) {
                    case 0:
                        tsa = new GeneralName(tag, child);
                        break;
                    case 1:
                        // A fresh list is created on each match, so only the last tag-1 child is
                        // kept, and its whole encoding is wrapped as one element.
                        extensions = new ObjectList();
                        extensions.add((Object) new Certificate2(child.encode()));
                        break;
                    default:
                        throw new TspException(StringUtil.concat("Unknown tag value ", Int32Helper.toText(tag)));
                }
            }

            // These tag checks run for every child, including children already handled by the
            // context-specific branch above.
            if (child.getNormalizedTag() == 16) {
                accuracy = new Accuracy(child);
            }

            if (child.getNormalizedTag() == 1) {
                ordering = child;
            }

            if (child.getNormalizedTag() == 2) {
                nonce = child;
            }
        }
    }

    public TstInfo(final Asn1Object policy, final MessageImprint messageImprint, final Asn1Object serialNumber,
            final Asn1Object genTime, final Accuracy accuracy, final Asn1Object ordering, final Asn1Object nonce,
            final GeneralName tsa, final ObjectList extensions) {

        this.policy = policy;
        this.messageImprint = messageImprint;
        this.serialNumber = serialNumber;
        this.genTime = genTime;
        this.accuracy = accuracy;
        this.ordering = ordering;

        this.nonce = nonce;
        this.tsa = tsa;
        this.extensions = extensions;
    }

    public Asn1Object toAsn1() {
        // Values equal to this default are left out of the encoding.
        final boolean bDefault = false;
        final Asn1Object sequence = new Asn1Object(48);

        if (accuracy != null) {
            sequence.addChild(accuracy.toAsn1());
        }

        // Ordering is emitted only when it has tag 1 and a non-zero value; the default single zero
        // byte gives (0 != 0) != false, which is false, so it is omitted.
        if ((ordering != null) && (ordering.getNormalizedTag() == 1) && ((ordering.getIntegerValue() != 0) != bDefault)) {
            sequence.addChild(ordering);
        }
        if (nonce != null) {
            sequence.addChild(nonce);
        }
        if (tsa != null) {
            // The tsa encoding is wrapped in a tag-160 object, the constructed context-specific
            // [0] tag.
            sequence.addChild(new Asn1Object(160, tsa.encode()));
        }
        if (extensions != null) {
            final Asn1Object extensionSequence = new Asn1Object(48);
            // Each element is treated as an Extension and only its value is kept, each value
            // wrapped in its own tag-160 object inside one inner SEQUENCE.
            for (final Extension extension : (Iterable<Extension>) extensions) {
                extensionSequence.addChild(new Asn1Object(160, extension.getValue()));
            }
            sequence.addChild(extensionSequence);
        }
        return sequence;
    }
}
