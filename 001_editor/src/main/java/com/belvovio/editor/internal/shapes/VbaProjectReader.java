/*
 * Parses a VBA project signature blob at construction, keeping the signed data and the
 * certificate. verify then checks that certificate chain over the data and compares the digest it
 * yields with one computed by serialising the project. Parsing must succeed before verify is
 * usable, since the constructor throws on malformed offsets or lengths.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.cells.shapes.runtime.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.engine.cells.shapes.runtime.system.io.StreamReader;

import java.io.IOException;

class VbaProjectReader
{
	private VbaProject project;

	private byte[] data;

	private CertificateSigner info;

	CertificateSigner getInfo()
	{
		return this.info;
	}

	public VbaProjectReader(VbaProject project, byte[] sign) throws Exception {
		this.project = project;
		this.parseProject(sign);
	}

	/// Verifies the signature of the VBA project.
	/// <returns>True if the certificate signature is verified and the digest matches the calculated digest, false otherwise.</returns>
	public boolean verify() throws Exception {
		// A one-slot array lets verifyChain hand back the signed digest.
		byte[][] digest = new byte[][] {null};

		// Verify the digital signature.
		if (!this.info.verifyChain(this.data, digest))
		{
			return false;
		}

		// Compare the signed digest with the one computed from the project.
		if (!matchesDigest(digest[0]))
		{
			return false;
		}
		return true;
	}

	private void parseProject(byte[] vbaProjectSig) throws Exception {
		ByteArrayOutput datasource = new ByteArrayOutput(vbaProjectSig);
		StreamReader reader = new StreamReader(datasource);
		
			long length = reader.readUInt32();
			// Offsets are read as unsigned 32-bit values and shifted back by 8 to become positions
			// in the blob; an offset below 8 goes negative and is rejected below.
			long signatureOffset = (reader.readUInt32() & 0xFFFFFFFFL) - 8;
			reader.readUInt32();
			long unknownOffset = (reader.readUInt32() & 0xFFFFFFFFL) - 8;
			long total = vbaProjectSig.length;
			long dataLength = length & 0xFFFFFFFFL;

			// Example: a 100-byte blob with an offset of 90 accepts a length of up to 10.
			if (signatureOffset < 0 || signatureOffset > total || dataLength > total - signatureOffset)
			{
				throw new IOException("Invalid VBA project signature data.");
			}

			//Get data
			reader.getStreamView().seek(signatureOffset);
			this.data = new byte[(int)dataLength];
			reader.readFully(this.data, 0, this.data.length);

			if (unknownOffset < 0 || unknownOffset > total)
			{
				throw new IOException("Invalid VBA project signature data.");
			}

			reader.getStreamView().seek(unknownOffset);
			// Skip 8 bytes of unknown stuff.
			reader.readUInt32();
			reader.readUInt32();
			long id = reader.readUInt32();
			// Skips length-prefixed entries until one with id 32 is found; each skip length must
			// not exceed the blob size.
			while((id & 0xFFFFFFFFL) != 32)
			{
				reader.readUInt32();
				long skipLength = reader.readUInt32() & 0xFFFFFFFFL;
				if (skipLength > total)
				{
					throw new IOException("Invalid VBA project signature data.");
				}
				int skip = (int)skipLength;
				reader.skipBytes(skip);
				
				id = reader.readUInt32();
			}

			// Skip header data
			reader.readUInt32();

			// Read the certificate data
			long certLength = reader.readUInt32() & 0xFFFFFFFFL;
			if (certLength > total)
			{
				throw new IOException("Invalid VBA project signature data.");
			}
			byte[] buffer = new byte[(int)certLength];
			reader.readFully(buffer, 0, buffer.length);
			reader.close();
			this.info = new CertificateSigner(buffer);
		
	}

    private boolean matchesDigest(byte[] chunksHash) throws Exception {
        VbaProjectSerializer serializer = new VbaProjectSerializer(this.project);
        byte[] digest = serializer.serialize();

        for (int i = 0; i < digest.length; i++)
        {
            // Compares the computed digest against the tail of chunksHash, which must be at least
            // as long as the digest.
            if (digest[i] != chunksHash[chunksHash.length - digest.length + i])
            {
                return false;
            }
        }

        return true;
    }
}
