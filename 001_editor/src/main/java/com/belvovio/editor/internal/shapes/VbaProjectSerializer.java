/*
 * Turns a VbaProject into one byte array. It writes the encoded project name and alias, then a
 * block for each reference, then the module source lines, and finally passes the whole buffer to
 * SignatureHolder.decryptData with 3 as the second argument. Every string is encoded with the
 * project's own encoding.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.sheets.model.shapes.runtime.system.io.ByteArrayOutput;

import java.util.ArrayList;
import java.util.Iterator;

class VbaProjectSerializer
{
	// associated project object
	private VbaProject project;


	VbaProjectSerializer(VbaProject project)
	{
		this.project = project;
	}


	byte[] serialize() throws Exception
	{
		Encoding encoding = this.project.encoding;
		ByteArrayOutput stream = new ByteArrayOutput();
		byte[] temp = encoding.getBytes(this.project.getName());
		stream.write(temp, 0, temp.length);
		temp = encoding.getBytes(this.project.alias);
		stream.write(temp, 0, temp.length);
		// write references
		for (VbaProjectReference referenc : (Iterable<VbaProjectReference>) this.project.getReferences())
		{
			// Type 0 references write only the single byte 0x7B. References of types other than 0
			// and 2 write nothing.
			if (referenc.getType() == 0)
			{
				stream.writeByte((byte)0x7B);
			}
			else if (referenc.getType() == 2)
			{
				// Type 2 fields go to a separate buffer first, so they can be copied to the main
				// stream up to the zero terminator.
				ByteArrayOutput record2 = new ByteArrayOutput();
				BinaryWriter writer = new BinaryWriter(record2);
				// get libid
				temp = encoding.getBytes(referenc.getLibid());
				// Each string is written as a long length followed by its encoded bytes. The
				// relative libid pair is written only when it is non-null.
				writer.writeLong(temp.length);
				writer.write(temp, 0, temp.length);
				// relativelibid
				if (referenc.getRelativeLibid() != null)
				{
					temp = encoding.getBytes(referenc.getRelativeLibid());
					writer.writeLong(temp.length);
					writer.write(temp, 0, temp.length);
				}
				writer.writeLong(this.project.version);
				writer.writeInt((int)this.project.codePage);
				// terminator that ends the copy loop below
				writer.writeByte((byte)0x00);
				// copy bytes up to the first zero byte
				int pos = 0;
				byte[] referenceData = record2.toByteArray();
				record2.close();
				byte expr = referenceData[pos];
				do
				{
					if (expr != 0)
					{
						stream.writeByte(expr);
						pos++;
						expr = referenceData[pos];
					}
					else
						break;
				}
				while (true);
			}
		}
		// write modules one by one
		Iterator iterator = this.project.getModules().iterator();
		while (iterator.hasNext())
		{
			String code = ((VbaModule) iterator.next()).getCodes();
			ArrayList<String> lines = new ArrayList<String>();

			// collect line characters
			StringBuilder temp2 = new StringBuilder("");

			// iterate through all characters
			for (int i = 0; i < code.length(); i++)
			{
				// Both '\r' and '\n' end a line, so a CRLF pair produces an empty line, which the
				// length check below drops.
				if ((code.charAt(i) == '\r') || (code.charAt(i) == '\n')) // Return or new line
				{
					ListUtil.add(lines, StringUtil.toText(temp2));
					temp2 = new StringBuilder("");
				}
				else
				{
					temp2.append(code.charAt(i));
				}
			}
			for (int i = 0; i < lines.size(); i++)
			{
				// Add lines into stream
				String s = lines.get(i);
				// Empty lines and lines starting with "attribute" in any letter case are left out.
				// No separator is written, so the kept lines are joined back to back.
				if ((s.length() > 0) && (!s.toLowerCase().startsWith("attribute")))
				{
					temp = encoding.getBytes(s);
					stream.write(temp, 0, temp.length);
				}
			}
		}
		// The result is the transformed buffer; the stream is closed only after its bytes have
		// been taken.
		byte[] result = SignatureHolder.decryptData(stream.toByteArray(), 3);
		stream.close();
		return result;
	}
}
