/*
 * Presents a timestamp request held in a TimestampRequestCore as plain Java values and checks it
 * against allowed algorithms, policies and extensions. It is built either around an existing core,
 * as TimestampRequestBuilder does, or by parsing a stream. getRawData gives the encoded bytes that
 * TimestampClient sends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.timestampquery;

import com.belvovio.editor.internal.c.a.pd.internal.timestamp2.TspException;
import com.belvovio.editor.internal.c.a.pd.internal.timestamprequest.TimestampRequestCore;
import com.belvovio.editor.internal.c.a.pd.internal.x509.Extension;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.Iterator;

public class TimestampRequest {

    private final TimestampRequestCore request;

    public int getVersion() {
        return request.getVersion().getIntegerValue();
    }

    public String getHashAlgorithmOid() {
        return request.getMessageImprint().getAlgorithm().toString();
    }

    public byte[] getMessageDigest() {
        return request.getMessageImprint().getHashedMessage();
    }

    public String getPolicyOid() {
        return (request.getPolicy() == null) ? null : request.getPolicy().toString();
    }

    /**
     * -1 signals that the request carries no nonce.
     */
    public int getNonce() {
        return (request.getNonce() == null) ? -1 : request.getNonce().getIntegerValue();
    }

    /**
     * True only when a certReq value is present, has tag 1 and holds a non-zero integer; an absent
     * or differently tagged value reads as false.
     */
    public boolean getCertReq() {
        if ((request.getCertReq() != null) && (request.getCertReq().getNormalizedTag() == 1)) {
            return (request.getCertReq().getIntegerValue() != 0);
        } else {
            return false;
        }
    }

    public ObjectList getExtensions() {
        return request.getExtensions();
    }

    public TimestampRequest(final TimestampRequestCore request) {
        this.request = request;
    }

    /**
     * Parse failures of the two caught kinds are rethrown as TspException with the cause kept, and
     * other exceptions pass through.
     */
    public TimestampRequest(final Stream stream) {
        try {
            request = new TimestampRequestCore(stream);
        } catch (ClassCastException ex) {
            throw new TspException("Malformed request", ex);
        } catch (ArgumentException2 ex) {
            throw new TspException("Malformed request", ex);
        }
    }

    /**
     * Checks run in order and the first failure throws, each message ending with its own fixed
     * number. hashAlgorithms must be non-null. A null policies or extensions list skips that
     * check, and so does a request without a policy or without extensions.
     */
    public void validate(GenericList<String> hashAlgorithms, GenericList<String> policies,
            GenericList<Extension> extensions) {
        // check the message imprint algorithm
        if (!hashAlgorithms.containsItem(getHashAlgorithmOid())) {
            throw new TspException(StringUtil.concat("Request contains unknown algorithm. ",
                    Int32Helper.toText(128)));
        }

        // check the policy
        if ((policies != null) && (getPolicyOid() != null) && (!policies.containsItem(getPolicyOid()))) {

            throw new TspException(StringUtil.concat("Request contains unknown policy. ",
                    Int32Helper.toText(256)));
        }

        if ((getExtensions() != null) && (extensions != null)) {
            final Iterator iterator = getExtensions().iterator();
            while (iterator.hasNext()) {
                // Every extension in the request must be found in the allowed list, and the first
                // missing one throws.
                if (!extensions.containsItem((Extension) iterator.next())) {
                    throw new TspException(StringUtil.concat("Request contains unknown extension. ",
                            Int32Helper.toText(8388608)));
                }
            }
        }
        // The digest must be exactly 20 bytes, so a 32-byte SHA-256 digest is rejected here.
        if (20 != Array2.wrap(getMessageDigest()).getLength()) {
            throw new TspException(StringUtil.concat("Imprint digest the wrong length. ",
                    Int32Helper.toText(4)));
        }
    }

    public byte[] getRawData() {
        return request.getSequence().encode();
    }
}
