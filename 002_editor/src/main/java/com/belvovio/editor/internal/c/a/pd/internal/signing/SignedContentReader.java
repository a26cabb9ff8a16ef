/*
 * Reads an ASN.1 structure with two parts. The element at path "/0" becomes the content with its
 * first byte removed, and the element at "/1" becomes the signature unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;

public class SignedContentReader extends Asn1Reader {
	
	public byte[] getContent() {
		return content;
	}

	public byte[] getSignature() {
		return signature;
	}
	
	private byte[] content;
	private byte[] signature;
	private String contentKey = "/0";
	private String signatureKey = "/1";
	
	public SignedContentReader(byte[] data) {
		super(data);
		
		// The copy starts at offset 1, so the content is one byte shorter than the element's
		// bytes.
		int len = this.get(contentKey).getBytes().length - 1;
		content = new byte[len];
		Arrays2.copy(Arrays2.asArray(this.get(contentKey).getBytes()), 1, Arrays2.asArray(content), 0, len);
		signature = this.get(signatureKey).getBytes();
	}
}
