/*
 * Parses a buffer as an Asn1Object and keeps the content bytes of the children at paths "/0" and
 * "/1". computeChildrenLength returns the first of these, without its leading byte, and
 * isIndefiniteLength returns the second.
 */
package com.belvovio.editor.internal.c.a.pd.internal.encryption2;

import com.belvovio.editor.internal.dotnet.System.Array2;

public class EncryptedDataPair extends Asn1Object {

    private String firstKey = "/0";

    /**
     * Initial part, without its leading byte
     */
    private byte[] firstPart;

    public byte[] computeChildrenLength() {
        return this.firstPart;
    }

    private String secondKey = "/1";

    private byte[] secondPart;

    public byte[] isIndefiniteLength() {
        return this.secondPart;
    }

    /**
     * Creates a new encrypted pair from buffer object
     *
     * @param buffer - source buffer
     */
    public EncryptedDataPair(byte[] buffer) {
        super(buffer);

        // An empty "/0" content makes len equal to -1, and the allocation then throws
        // NegativeArraySizeException; 5 content bytes give a 4-byte firstPart taken from offsets 1
        // to 4.
        int len = this.getChildByPath(this.firstKey).getContentBytes().length - 1;
        this.firstPart = new byte[len];
        Array2.copyElements(Array2.wrap(this.getChildByPath(this.firstKey).getContentBytes()), 1, Array2.wrap(this.firstPart), 0, len);
        this.secondPart = this.getChildByPath(this.secondKey).getContentBytes();
    }
}
