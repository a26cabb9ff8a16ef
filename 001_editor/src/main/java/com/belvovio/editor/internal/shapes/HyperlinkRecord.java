package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.common.util.ByteConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shapes.common.util.text.regex.RegularExpressions;

class HyperlinkRecord extends SizedRecord
{
	HyperlinkRecord(CellArea area, String text, String address, Hyperlink hl)
	{
		setType(440);
		writeHyperlink(area, text, address, hl);
	}

	private CellArea cellArea;
	private byte[] guidBytes;
	private byte[] scratchBytes;

	private void writeFileHyperlink(Hyperlink hl)
	{
		String bookmark = null;
		int idx = hl.getAddress().indexOf('#');
		String address = hl.getAddress();
		String caption = hl.getTextToDisplay();
		boolean cf = !StringHelper.isNullOrEmpty(caption);
		if (idx != -1)
		{
			bookmark = address.substring(idx + 1);
			address = address.substring(0, 0 + idx);
		}
		byte[] addrBytes = Encoding.getUnicode().getBytes(address);
		int length = 0;
		for (byte b : addrBytes)
		{
			if (b != 0)
			{
				length++;
			}
		}
		byte[] newAddr = new byte[length];
		for (int i = 0, k = 0; i < addrBytes.length; i++)
		{
			if (addrBytes[i] != 0)
			{
				newAddr[k++] = addrBytes[i];
			}
		}
		boolean writeUnicodePath = length != addrBytes.length / 2;

		setType(440);
		setLengthInt(32);
		if (cf)
		{
			setLengthInt(getLength()
					+ (short) (6 + caption.length() * 2));
		}
		setLengthInt(getLength() + 18);
		setLengthInt(getLength()
				+ (short) (newAddr.length + 1 + 4));
		setLengthInt(getLength() + 28);

		if (writeUnicodePath)
		{
			setLengthInt(getLength()
					+ (short) (6 + address.length() * 2 + 2));
		}
		if (bookmark != null)
		{
			setLengthInt(getLength()
					+ (short) (4 + bookmark.length() * 2 + 2));
		}
		data = new byte[getLength()];
		cellArea = hl.getArea();
		System.arraycopy(ByteConverter.getBytes(cellArea.StartRow), 0, data, 0, 2);
		System.arraycopy(ByteConverter.getBytes(cellArea.EndRow), 0, data, 2, 2);
		data[4] = (byte) cellArea.StartColumn;
		data[6] = (byte) cellArea.EndColumn;

		int offset = 8;
		scratchBytes = new byte[] {(byte) '\u00d0', (byte) '\u00c9', (byte) '\u00ea', (byte) 'y', (byte) '\u00f9', (byte) '\u00ba', (byte) '\u00ce', (byte) '\u0011', (byte) '\u008c', (byte) '\u0082', 0, (byte) '\u00aa', 0, (byte) 'K', (byte) '\u00a9', (byte) '\u000b', 2, 0, 0, 0};
		System.arraycopy(scratchBytes, 0, data, offset, 20);

		offset += 20;
		scratchBytes = null;

		data[offset++] = 3;
		if (bookmark != null)
			data[28] |= 8;
		offset = 32;
		
		if (cf)
		{
			data[28] |= 0x14;

			System.arraycopy(ByteConverter.getBytes(caption.length()
				+ 1), 0, data, offset, 4);
			offset += 4;

			System.arraycopy(Encoding.getUnicode().getBytes(caption), 0, data, offset,
				caption.length() * 2);
			offset += caption.length() * 2 + 2;
		}

		scratchBytes = new byte[] { (byte) '\u0003', (byte) '\u0003', 0, 0, 0, 0, 0, 0,
			(byte) '\u00c0', 0, 0, 0, 0, 0, 0, (byte) 'F' };
		System.arraycopy(scratchBytes, 0, data, offset, 16);
		scratchBytes = null;
		offset += 18;
		
		System.arraycopy(ByteConverter.getBytes(newAddr.length + 1), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(newAddr, 0, data, offset, newAddr.length);
		offset += newAddr.length + 1;
		
		scratchBytes = new byte[24];
		scratchBytes[0] = (byte) '\u00ff';
		scratchBytes[1] = (byte) '\u00ff';
		scratchBytes[2] = (byte) '\u00ad';
		scratchBytes[3] = (byte) '\u00de';
		System.arraycopy(scratchBytes, 0, data, offset, 24);
		offset += 24;
		if (writeUnicodePath)
		{
			System.arraycopy(ByteConverter.getBytes(addrBytes.length
				+ 6), 0, data, offset, 4);
			offset += 4;
			System.arraycopy(ByteConverter.getBytes(addrBytes.length), 0, data, offset, 4);
			offset += 4;
			data[offset++] = 3;
			data[offset++] = 0;
			System.arraycopy(addrBytes, 0, data, offset, addrBytes.length);
			offset += addrBytes.length;
		}
		else
		{
			offset += 4;
		}

		if (bookmark != null)
		{
			System.arraycopy(ByteConverter.getBytes(bookmark.length()
				+ 1), 0, data, offset, 4);
			offset += 4;
			System.arraycopy(Encoding.getUnicode().getBytes(bookmark), 0, data, offset,
				bookmark.length() * 2);
		}
	}

	private void writeUncHyperlink(CellArea hlArea, String text,
		String address)
	{
		String bookmark = null;
		int idx = address.lastIndexOf('#');
		if (idx != -1)
		{
			bookmark = address.substring(idx + 1);
			address = address.substring(0, 0 + idx);
		}
		setLength((short) (24 + 20 + address.length() * 2 + text.length() * 2));
		if (bookmark != null)
		{
			setLengthInt(getLength()
					+ (short) (4 + bookmark.length() * 2 + 2));
		}
		data = new byte[getLength()];
	
		System.arraycopy(ByteConverter.getBytes(hlArea.StartRow), 0, data, 0,
			2);
		System.arraycopy(ByteConverter.getBytes(hlArea.EndRow), 0, data, 2,
			2);
		data[4] = (byte) hlArea.StartColumn;
		data[6] = (byte) hlArea.EndColumn;

		int offset = 8;
		scratchBytes = new byte[] { (byte) '\u00d0', (byte) '\u00c9', (byte) '\u00ea', (byte) 'y', (byte) '\u00f9', (byte) '\u00ba', (byte) '\u00ce', (byte) '\u0011', (byte) '\u008c', (byte) '\u0082', 0, (byte) '\u00aa', 0, (byte) 'K', (byte) '\u00a9', (byte) '\u000b', 2, 0, 0, 0};
		System.arraycopy(scratchBytes, 0, data, offset, 20);
		offset += 20;

		data[28] = 23;
		data[29] = 1;
		if (bookmark != null)
			data[28] |= 8;

		offset = 32;
		System.arraycopy(ByteConverter.getBytes(text.length() + 1), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(Encoding.getUnicode().getBytes(text), 0, data, offset, text.length() * 2);
		offset += text.length() * 2 + 2;

		System.arraycopy(ByteConverter.getBytes(address.length() + 1), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(Encoding.getUnicode().getBytes(address), 0, data, offset, address.length() * 2);
		offset += address.length() * 2 + 2;

		if (bookmark != null)
		{
			System.arraycopy(ByteConverter.getBytes(bookmark.length()
				+ 1), 0, data, offset, 4);
			offset += 4;
			System.arraycopy(Encoding.getUnicode().getBytes(bookmark), 0, data, offset,
				bookmark.length() * 2);
		}
	}

	private void writeRelativeHyperlink(CellArea hlRect, String text,
		String address)
	{
		int levelsUp = 0;
		int idx = address.lastIndexOf("..\\");
		if (idx != -1)
		{
			levelsUp = (idx / 3) + 1;
			address = address.substring(idx + 3);
		}
		String caption = text;
		String url;
		String bookmark = null;

		String[] splittedAddress = StringHelper.split(address, '#');
		url = splittedAddress[0];
		if (splittedAddress.length > 1)
		{
			bookmark = splittedAddress[1];
		}

		byte[] unicodeUrl;
		byte[] asciiUrl = Encoding.getASCII().getBytes(url);
		unicodeUrl = Encoding.getUnicode().getBytes(url);
		boolean isSimpleAddress = true;
		for (int i = 0, j = 0; i < unicodeUrl.length; i += 2, j++)
		{
			if (unicodeUrl[i + 1] != 0)
			{
				isSimpleAddress = false;
				break;
			}
			if (unicodeUrl[i] != asciiUrl[j])
			{
				isSimpleAddress = false;
				break;
			}
		}
		setLength((short) (49 + 40 + caption.length() * 2 + asciiUrl.length));
		if (!isSimpleAddress)
			setLengthInt(getLength() + (short) (6 + unicodeUrl.length));
		if (bookmark != null)
			setLengthInt(getLength() + (short) (4 + bookmark.length() * 2 + 2));

		data = new byte[getLength()];
		System.arraycopy(ByteConverter.getBytes(hlRect.StartRow), 0, data, 0, 2);
		System.arraycopy(ByteConverter.getBytes(hlRect.EndRow), 0, data, 2, 2);
		data[4] = (byte) hlRect.StartColumn;
		data[6] = (byte) hlRect.EndColumn;

		int offset = 8;
		scratchBytes = new byte[] { (byte) '\u00d0', (byte) '\u00c9', (byte) '\u00ea', (byte) 'y', (byte) '\u00f9', (byte) '\u00ba', (byte) '\u00ce', (byte) '\u0011', (byte) '\u008c', (byte) '\u0082', 0, (byte) '\u00aa', 0, (byte) 'K', (byte) '\u00a9', (byte) '\u000b', 2, 0, 0, 0};
		System.arraycopy(scratchBytes, 0, data, offset, 20);
		offset += 20;

		data[offset++] = 21;
		if (bookmark != null)
			data[28] |= 8;
		offset = 32;
		System.arraycopy(ByteConverter.getBytes(caption.length() + 1), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(Encoding.getUnicode().getBytes(caption), 0, data, offset,
			caption.length() * 2);
		offset += caption.length() * 2 + 2;

		data[offset++] = 3;
		data[offset++] = 3;
		offset += 6;

		data[offset++] = (byte) '\u00c0';
		offset += 6;
		data[offset++] = 'F';

		System.arraycopy(ByteConverter.getBytes((short) levelsUp), 0, data, offset,
			2);
		offset += 2;

		System.arraycopy(ByteConverter.getBytes(asciiUrl.length + 1), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(asciiUrl, 0, data, offset, asciiUrl.length);
		offset += asciiUrl.length + 1;

		data[offset++] = (byte) '\u00ff';
		data[offset++] = (byte) '\u00ff';
		data[offset++] = (byte) '\u00ad';
		data[offset++] = (byte) '\u00de';
		offset += 20;

		if (isSimpleAddress)
		{
			offset += 4;
		}
		else
		{
			System.arraycopy(ByteConverter.getBytes(unicodeUrl.length
				+ 6), 0, data, offset, 4);
			offset += 4;
			System.arraycopy(ByteConverter.getBytes(unicodeUrl.length), 0, data, offset, 4);
			offset += 4;
			data[offset++] = 3;
			data[offset++] = 0;
			System.arraycopy(unicodeUrl, 0, data, offset, unicodeUrl.length);
			offset += unicodeUrl.length;
		}

		if (bookmark != null)
		{
			System.arraycopy(ByteConverter.getBytes(bookmark.length() + 1), 0, data, offset, 4);
			System.arraycopy(Encoding.getUnicode().getBytes(bookmark), 0, data, offset + 4,
				bookmark.length() * 2);
		}
	}

	private void writeHyperlink(CellArea hlRect, String text,
		String address, Hyperlink hl)
	{
		if (text == null || "".equals(text))
		{
			text = address;
		}
		if (address.startsWith("\\\\"))
		{

			writeUncHyperlink(hlRect, text, address);
			return;
		}
		if (address.length() > 1 && address.charAt(1) == ':')
		{

			writeFileHyperlink(hl);
			return;
		}
		boolean isRef = false;
		if (address.indexOf(".") != -1)
		{
			isRef = true;
			String raddr = address.toLowerCase();
			if (raddr.startsWith("http:") || raddr.startsWith("www.")
				|| raddr.startsWith("https:")
				|| raddr.startsWith("mailto:"))
			{
				isRef = false;
			}
			else if (address.indexOf("!") != -1
				&& address.lastIndexOf('#') == -1)
			{
				String[] splittedAddress = StringHelper.split(address, '!');
				if (!StringHelper.isNullOrEmpty(splittedAddress[1])
					&& ArgumentChecker.isValid(splittedAddress[1]))
				{

					isRef = false;
				}
			}
		}
		if (isRef)
		{

			writeRelativeHyperlink(hlRect, text, address);
			return;
		}
		// true when the address has neither a scheme prefix nor a "www." prefix
		boolean hasNoScheme = false;
		String raddr = address.toLowerCase();
		if (!RegularExpressions.match(raddr, "^\\w+:", 66).success()
			 && !raddr.startsWith("www."))
		{

			hasNoScheme = true;
		}
		if (hasNoScheme)
		{
			setLength((short) (24 + 20 + address.length() * 2 + text.length() * 2));
		}
		else
		{
			setLength((short) (40 + 20 + 2 * address.length() + 2 * text.length()));
		}
		data = new byte[getLength()];
		
		System.arraycopy(ByteConverter.getBytes(hlRect.StartRow), 0, data, 0, 2);
		System.arraycopy(ByteConverter.getBytes(hlRect.EndRow), 0, data, 2, 2);
		data[4] = (byte) hlRect.StartColumn;
		data[6] = (byte) hlRect.EndColumn;

		int offset = 8;
		scratchBytes = new byte[] { (byte) '\u00d0', (byte) '\u00c9', (byte) '\u00ea', (byte) 'y', (byte) '\u00f9', (byte) '\u00ba', (byte) '\u00ce', (byte) '\u0011', (byte) '\u008c', (byte) '\u0082', 0, (byte) '\u00aa', 0, (byte) 'K', (byte) '\u00a9', (byte) '\u000b', 2, 0, 0, 0};
		System.arraycopy(scratchBytes, 0, data, offset, 20);
		offset += 20;

		if (hasNoScheme)
		{
			data[28] = 28;
		}
		else
		{
			data[28] = 0x17;
		}

		offset = 32;
		System.arraycopy(ByteConverter.getBytes(text.length() + 1), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(Encoding.getUnicode().getBytes(text), 0, data, offset, text.length() * 2);
		offset += text.length() * 2 + 2;

		guidBytes = new byte[] { (byte) '\u00e0', (byte) '\u00c9', (byte) '\u00ea', (byte) 'y', (byte) '\u00f9', (byte) '\u00ba', (byte) '\u00ce', (byte) '\u0011', (byte) '\u008c', (byte) '\u0082', 0, (byte) '\u00aa', 0, (byte) 'K', (byte) '\u00a9', (byte) '\u000b'};
		if (!hasNoScheme)
		{
			System.arraycopy(guidBytes, 0, data, offset, 16);
			offset += guidBytes.length;
		}
		if (hasNoScheme)
			System.arraycopy(ByteConverter.getBytes(address.length() + 1), 0, data, offset, 4);
		else
			System.arraycopy(ByteConverter.getBytes(2 * address.length() + 2), 0, data, offset, 4);
		offset += 4;
		System.arraycopy(Encoding.getUnicode().getBytes(address), 0, data, offset, address.length() * 2);
		offset += address.length() * 2 + 2;
	}

	HyperlinkRecord() {
		setType(440);
	}
}
