/*
 * Wraps a parsed TstInfo structure and exposes its fields as library types: serial number and
 * nonce as BigInteger, policy and hash algorithm as strings, and the message imprint hash as
 * bytes. The generation time is read once in the constructor and cached, so a malformed genTime
 * shows up as a TspException at construction rather than on a later call. Every other getter reads
 * straight from the wrapped TstInfo each time it is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestamp2;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.timestampasn1.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.timestampasn1.TstInfo;
import com.belvovio.editor.internal.c.a.pd.internal.encryption2.Asn1Object;
import com.belvovio.editor.internal.c.a.pd.internal.x509.GeneralName;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeStampInfo {
    private static final Logger LOGGER = DebugUtil.createLogger(TimeStampInfo.class.getName());
    private TstInfo tstInfo;
    private Asn1Object genTime;

    public boolean isNegative() {
        // True only when the first content byte of the ordering element is 0xff; an empty content
        // array makes the index throw.
        return tstInfo.getOrdering().getContentBytes()[0] == (byte) 0xff;
    }

    public MarkupRule getTstInfoBody() {
        // Returns the accuracy element of the wrapped TstInfo.
        return tstInfo.getAccuracy();
    }

    public BigInteger getSerialNumber() {
        return BigInteger.valueOf(tstInfo.getSerialNumber().getIntegerValue());
    }

    public String getPolicyId() {
        return tstInfo.getPolicy().toString();
    }

    public BigInteger getNonce() {
        // An absent nonce yields zero, so a caller cannot tell a missing nonce from a nonce whose
        // value is zero.
        return tstInfo.getNonce() == null
                ? BigInteger.ZERO
                : BigInteger.valueOf(TypeHelper.toInt64(tstInfo.getNonce().getIntegerValue(), 9));
    }

    public GeneralName getTsaName() {
        return tstInfo.getTsa();
    }

    public Asn1Object getHashAlgorithm() {
        return tstInfo.getMessageImprint().getHashAlgorithm();
    }

    public String getHashAlgorithmOid() {
        return tstInfo.getMessageImprint().getHashAlgorithm().toString();
    }

    public Asn1Object getGenTime() {
        return genTime;
    }

    public TstInfo getTstInfo() {
        return tstInfo;
    }

    public byte[] getHashedMessage() {
        return tstInfo.getMessageImprint().getHashedMessage();
    }

    public byte[] getTstInfoBytes() {
        // Encodes the result of toAsn1() on every call.
        return tstInfo.toAsn1().encode();
    }

    public TimeStampInfo(TstInfo tstInfo) {
        this.tstInfo = tstInfo;

        // Only RuntimeException is caught; the cause is logged at INFO level and only its message
        // is carried into the TspException.
        try {
            this.genTime = tstInfo.getGenTime();
        } catch (RuntimeException e) {
            LOGGER.log(Level.INFO, "Exception occur", e);
            throw new TspException(StringUtil.concat(new String[]{"Unable to parse genTime field: ", e.getMessage()}));
        }
    }
}
