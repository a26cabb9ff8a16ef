/*
 * Holds the names of an ASN.1 GeneralName sequence in one list per kind: RFC822, DNS, directory,
 * URI and IP address. The lists are filled either from string arrays, which also build the encoded
 * sequence, or by decoding an existing GeneralName. Each list stays null until a name of its kind
 * appears, and the getters turn a null list into an empty array. Only the string-array constructor
 * assigns encoding, which getEncoded serialises. toString prints every list in a fixed order, one
 * name per line.
 */
package com.belvovio.editor.internal.c.a.pd.internal.generalnames;

import com.belvovio.editor.internal.c.a.pd.internal.asn1.GeneralName;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.x509.DirectoryName;

class GeneralNames
{
	private ListBuilder rfc822Names;
	private ListBuilder dnsNames;
	private ListBuilder directoryNames;
	private ListBuilder uris;
	private ListBuilder ipAddresses;
	/**
	 * A sequence tagged 0x30 with one tagged child per name, added in the order RFC822, DNS, IP,
	 * URI.
	 */
	private GeneralName encoding;

	public GeneralNames()
	{
	}

	public GeneralNames(String[] rfc822Names, String[] dnsNames, String[] ipAddresses, String[] uris)
	{
		encoding = new GeneralName((byte) 0x30);
		if (rfc822Names != null)
		{
			this.rfc822Names = new ListBuilder();
			for (String rfc822Name : rfc822Names)
			{
				// Each name is stored as its bytes in the default text encoding, wrapped under tag
				// 0x81.
				encoding.add(new GeneralName((byte) 0x81, TextEncoding.getDefault().getBytes(rfc822Name)));
				this.rfc822Names.add(rfc822Name);
			}
		}

		if (dnsNames != null)
		{
			this.dnsNames = new ListBuilder();
			for (String dnsName : dnsNames)
			{
				encoding.add(new GeneralName((byte) 0x82, TextEncoding.getDefault().getBytes(dnsName)));
				this.dnsNames.add(dnsName);
			}
		}

		if (ipAddresses != null)
		{
			this.ipAddresses = new ListBuilder();
			for (String ipAddress : ipAddresses)
			{
				// The address is split on '.' or ':' and each part goes through
				// ByteHelper.parseByte, so a four-part dotted string becomes a four-byte value
				// under tag 0x87.
				String[] ipParts = StringUtil.split(ipAddress, '.', ':');
				byte[] ip = new byte[ipParts.length];
				for (int j = 0; j < ipParts.length; j++)
				{
					ip[j] = ByteHelper.parseByte(ipParts[j]);
				}

				encoding.add(new GeneralName((byte) 0x87, ip));
				// The original string is kept as given, not rebuilt from the parsed bytes.
				this.ipAddresses.add(ipAddress);
			}
		}

		if (uris != null)
		{
			this.uris = new ListBuilder();
			for (String uri : uris)
			{
				encoding.add(new GeneralName((byte) 0x86, TextEncoding.getDefault().getBytes(uri)));
				this.uris.add(uri);
			}
		}
	}

	public GeneralNames(GeneralName generalName)
	{
		for (int i = 0; i < generalName.size(); i++)
		{
			// The tag is masked to 0..255 so that a negative byte compares correctly: tag byte
			// -127 becomes 0x81. Tags not listed here are skipped.
			switch (generalName.get(i).getTag() & 0xFF)
			{
				case 0x81: // [1] RFC822 Name
				{
					if (rfc822Names == null)
					{
						rfc822Names = new ListBuilder();
					}

					rfc822Names.add(TextEncoding.getDefault().getString(generalName.get(i).getValue()));
				}
				break;
				case 0x82: // [2] DNS Name
				{
					if (dnsNames == null)
					{
						dnsNames = new ListBuilder();
					}

					dnsNames.add(TextEncoding.getDefault().getString(generalName.get(i).getValue()));
				}
				break;
				case 0xA4: // [4] Directory Name
				// Both tag forms read the element's first child and parse it with
				// DirectoryName.parse.
				case 0x84:
				{
					if (directoryNames == null)
					{
						directoryNames = new ListBuilder();
					}

					directoryNames.add(DirectoryName.parse(generalName.get(i).get(0)));
				}
				break;
				case 0x86: // [6] URI
				{
					if (uris == null)
					{
						uris = new ListBuilder();
					}

					uris.add(TextEncoding.getDefault().getString(generalName.get(i).getValue()));
				}
				break;
				case 0x87: // [7] IP Address
				{
					if (ipAddresses == null)
					{
						ipAddresses = new ListBuilder();
					}

					byte[] data = generalName.get(i).getValue();
					// A four-byte value is joined with "." and any other length with ":". For
					// example, 16 bytes give 16 formatted groups with 15 colons between them.
					String divider = data.length == 4 ? "." : ":";
					ManagedStringBuilder builder = new ManagedStringBuilder();
					for (int j = 0; j < data.length; j++)
					{
						builder.append(ByteHelper.formatByte(data[j]));
						// The divider goes only between bytes, so there is no trailing separator.
						if (j < data.length - 1)
						{
							builder.append(divider);
						}
					}

					ipAddresses.add(builder.toString());
					if (ipAddresses == null)
					{
						ipAddresses = new ListBuilder();
					}
				}
				break;
			}
		}
	}

	public String[] getRfc822Names()
	{
		if (rfc822Names == null)
		{
			return new String[0];
		}

		// Each getter converts the list through TypeHelper into a new String array.
		return TypeHelper.convert(rfc822Names.toArray(TypeHelper.typeOf(String.class)), String[].class);
	}

	public String[] getDirectoryNames()
	{
		if (directoryNames == null)
		{
			return new String[0];
		}

		return TypeHelper.convert(directoryNames.toArray(TypeHelper.typeOf(String.class)), String[].class);
	}

	public String[] getDnsNames()
	{
		if (dnsNames == null)
		{
			return new String[0];
		}

		return TypeHelper.convert(dnsNames.toArray(TypeHelper.typeOf(String.class)), String[].class);
	}

	public String[] getUris()
	{
		if (uris == null)
		{
			return new String[0];
		}

		return TypeHelper.convert(uris.toArray(TypeHelper.typeOf(String.class)), String[].class);
	}

	public String[] getIpAddresses()
	{
		if (ipAddresses == null)
		{
			return new String[0];
		}

		return TypeHelper.convert(ipAddresses.toArray(TypeHelper.typeOf(String.class)), String[].class);
	}

	public byte[] getEncoded()
	{
		return encoding.toBytes();
	}

	@Override
	public String toString()
	{
		// Names are printed in the order RFC822, DNS, directory, URI, IP, which differs from the
		// encoding order. Each line ends with the platform newline, and the result is empty when
		// every list is null.
		ManagedStringBuilder builder = new ManagedStringBuilder();

		if (rfc822Names != null)
		{
			for (String rfc822Name : (Iterable<String>) rfc822Names)
			{
				builder.append("RFC822 Name=");
				builder.append(rfc822Name);
				builder.append(Environment2.getNewLine());
			}
		}

		if (dnsNames != null)
		{
			for (String dnsName : (Iterable<String>) dnsNames)
			{
				builder.append("DNS Name=");
				builder.append(dnsName);
				builder.append(Environment2.getNewLine());
			}
		}

		if (directoryNames != null)
		{
			for (String directoryName : (Iterable<String>) directoryNames)
			{
				builder.append("Directory Address: ");
				builder.append(directoryName);
				builder.append(Environment2.getNewLine());
			}
		}

		if (uris != null)
		{
			for (String uri : (Iterable<String>) uris)
			{
				builder.append("URL=");
				builder.append(uri);
				builder.append(Environment2.getNewLine());
			}
		}

		if (ipAddresses != null)
		{
			for (String ipAddress : (Iterable<String>) ipAddresses)
			{
				builder.append("IP Address=");
				builder.append(ipAddress);
				builder.append(Environment2.getNewLine());
			}
		}

		return builder.toString();
	}
}
