package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import java.util.Iterator;
import com.belvovio.editor.internal.cells.core.shapes.compat.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

class VbaSignatureBuilder
{
	// Signatures object.
	private DigitalSignatureCollection signatures;

	/**
	 * A null collection is rejected with code 6 and no builder is created.
	 */
	public VbaSignatureBuilder(DigitalSignatureCollection signatures) throws Exception
	{
		if (signatures == null)
		{
			throw new CellsException(6, "Signatures can not be null");
		}

		this.signatures = signatures;
	}

	/**
	 * Computes the signature.
	 *
	 * @param vbaProject
	 *            The instance of <see cref="VbaProject"/>.
	 * @return Returns the signature information in bytes, or null when there is no signature
	 */
	public byte[] computeSignature(VbaProject vbaProject) throws Exception
	{
		// Get the project's digest
		byte[] digest = buildPkcs7Envelope(vbaProject);

		// PKCS 7 format of certificate:
		byte[] cryptBlob = null;

		// Only the first signature is used
		for (Iterator<DigitalSignature> iterator = signatures.iterator(); iterator.hasNext();)
		{
			// If the collection is empty, the loop never runs and null is returned. The digest is
			// still built beforehand.
			DigitalSignature signature = iterator.next();
			cryptBlob = buildSignatureData(signature, digest);
			break;
		}

		return cryptBlob;
	}

	/**
	 * Build the signature data.
	 *
	 * @param signature
	 * @param digest
	 * @return
	 */
	public byte[] buildSignatureData(DigitalSignature signature, byte[] digest) throws Exception
	{
		// The header offsets must match the write order below: signature, then certificate, then
		// two trailing zero writes. Reordering the blobs invalidates them.
		ByteArrayOutput signatureData = new ByteArrayOutput();
		BinaryWriter writetSignatureData = new BinaryWriter(signatureData);

		// Get the signature in PKCS7 format
		byte[] cryptBlob = signature.getSigner().sign(digest, "1.3.6.1.4.1.311.2.1.4", 3);

		byte[] signature_ = buildSignatureBlock(signature);

		// Length of signature
		writetSignatureData.write((long) cryptBlob.length);

		// Offset of signature
		long offset = 44;
		writetSignatureData.write(offset);

		// Length of certificate
		writetSignatureData.write((long) signature_.length);

		// Offset of certificate
		offset += cryptBlob.length & 0xFFFFFFFFL;
		writetSignatureData.write(offset);

		writetSignatureData.write(0L);

		offset += signature_.length & 0xFFFFFFFFL;
		writetSignatureData.write(offset);

		writetSignatureData.write(0L);

		writetSignatureData.write(0L);

		writetSignatureData.write(offset + 2);

		writetSignatureData.write(cryptBlob, 0, cryptBlob.length);
		writetSignatureData.write(signature_, 0, signature_.length);
		writetSignatureData.write(0);
		writetSignatureData.write(0);

		byte[] signatureArray = signatureData.toArray();
		signatureData.close();

		return signatureArray;
	}

	/**
	 * Serializes the signature information.
	 *
	 * @param certificate
	 * @return
	 * @throws Exception
	 */
	private byte[] buildSignatureInfo(DigitalSignature certificate) throws Exception
	{
		// Binary Stream
		ByteArrayOutput signatureInfo = new ByteArrayOutput();

		// Binary Writer
		BinaryWriter writeSignatureInfo = new BinaryWriter(signatureInfo);

		// Write Header

		writeSignatureInfo.write(32L);

		writeSignatureInfo.write(1L);

		byte[] publicKeyBlob = certificate.getSigner().getPublicKey();

		// The key length is written just before the key bytes so a reader knows how many to take.
		writeSignatureInfo.write((long) publicKeyBlob.length);

		// Write the public key
		writeSignatureInfo.write(publicKeyBlob, 0, publicKeyBlob.length);

		byte[] signInfoArray = signatureInfo.toArray();
		signatureInfo.close();

		return signInfoArray;
	}

	/**
	 * Encodes the signature information.
	 *
	 * @param certificateStore
	 * @return
	 * @throws Exception
	 */
	private byte[] encodeSignature(DigitalSignature certificateStore) throws Exception
	{
		return buildSignatureInfo(certificateStore);
	}

	/**
	 * Builds the signature block.
	 *
	 * @param signature
	 * @return
	 * @throws Exception
	 */
	private byte[] buildSignatureBlock(DigitalSignature signature) throws Exception
	{
		// Binary Stream
		ByteArrayOutput ms = new ByteArrayOutput();

		// Binary Writer
		BinaryWriter bw = new BinaryWriter(ms);
		bw.write(0L);
		bw.write(0x54524543L);

		byte[] signatureArray = encodeSignature(signature);

		bw.write(signatureArray, 0, signatureArray.length);

		// [?] Padding
		byte[] padding = zeroPadding();
		// Twelve zero bytes always end the block.
		bw.write(padding, 0, padding.length);

		byte[] signatureInfo = ms.toArray();

		ms.close();

		return signatureInfo;
	}

	/**
	 * Generates zero padding
	 *
	 * @return Returns the zero padding.
	 */
	private byte[] zeroPadding()
	{
		return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	/**
	 * Create PKCS#7 Envelope with a list of inner contents. Generate the
	 * project digest
	 *
	 * @return
	 */
	private byte[] buildPkcs7Envelope(VbaProject vbaProject) throws Exception
	{
		// OID: 1.3.6.1.4.1.311.2.1.29
		byte[] bOID = CertificateSigner.decodeString("1.3.6.1.4.1.311.2.1.29");
		ByteArrayOutput oidStream = new ByteArrayOutput();

		oidStream.writeByte((byte) 48);
		// The +2 counts the two-byte empty OCTET STRING written after the OID.
		oidStream.writeByte((byte) (bOID.length + 2));
		oidStream.write(bOID, 0, bOID.length);

		// Empty OCTET STRING:
		oidStream.writeByte((byte) 4);
		oidStream.writeByte((byte) 0);

		// OID: 1.2.840.113549.2.5
		byte[] bAlg = CertificateSigner.decodeString("1.2.840.113549.2.5");
		ByteArrayOutput idBlob = new ByteArrayOutput();

		idBlob.writeByte((byte) 48);
		// The +2 counts the two-byte NULL written after the algorithm id.
		idBlob.writeByte((byte) (bAlg.length + 2));
		idBlob.write(bAlg, 0, bAlg.length);

		// NULL:
		idBlob.writeByte((byte) 5);
		idBlob.writeByte((byte) 0);

		byte[] vbaProjectDigest = computeDigest(vbaProject);

		// OctetString: Value
		ByteArrayOutput ms = new ByteArrayOutput();
		ms.writeByte((byte) 4);
		ms.writeByte((byte) vbaProjectDigest.length);
		ms.write(vbaProjectDigest, 0, vbaProjectDigest.length);

		ByteArrayOutput attributes = new ByteArrayOutput();
		attributes.writeByte((byte) 48);
		attributes.writeByte((byte) (idBlob.getLength() + ms.getLength()));

		// Buffers are copied using their lengths before the streams are closed.
		attributes.write(idBlob.getBuffer(), 0, (int) idBlob.getLength());
		attributes.write(ms.getBuffer(), 0, (int) ms.getLength());

		// Dispose
		{
			idBlob.close();
			ms.close();
		}

		ByteArrayOutput p = new ByteArrayOutput();
		p.writeByte((byte) 48);
		p.writeByte((byte) (oidStream.getLength() + attributes.getLength()));

		p.write(oidStream.getBuffer(), 0, (int) oidStream.getLength());
		p.write(attributes.getBuffer(), 0, (int) attributes.getLength());

		// Dispose
		{
			oidStream.close();
			attributes.close();
		}

		byte[] signInfo = p.toArray();
		p.close();

		return signInfo;
	}

	/**
	 * Computes digest of the vba project.
	 *
	 * @param vbaProject
	 * @return
	 * @throws Exception
	 */
	private byte[] computeDigest(VbaProject vbaProject) throws Exception
	{
		// The returned bytes are the serializer's output; no hash is applied here.
		VbaProjectSerializer vbaProjectSerializer = new VbaProjectSerializer(vbaProject);
		return vbaProjectSerializer.serialize();
	}
}
