package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.mail.internal.lookup.HeaderMapping;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.mail.internal.globalization.ShortUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;

class MapiMessageConverter
{
	protected int options;
	// Maps a known entry (name and group) to the MAPI property tag it is stored under
	private static final Dictionary<PropertyKey, Long> headerPropertyTags = new Dictionary<>();
	private static final HeaderMapping fieldCodes;

	// Converts MAPI contact to RecipientList
	private RecipientList buildRecipientList(MapiContact mapiContact)
	{
		RecipientList recipientList = new RecipientList();
		if (mapiContact.getNameProperties() != null)
		{
			mapiContact.getNameProperties().writeTo(recipientList);
		}
		if (mapiContact.getPersonalInfoProperties() != null)
		{
			mapiContact.getPersonalInfoProperties().writeTo(recipientList);
		}
		if (mapiContact.getProfessionalProperties() != null)
		{
			mapiContact.getProfessionalProperties().writeTo(recipientList);
		}
		if (mapiContact.getTelephoneProperties() != null)
		{
			mapiContact.getTelephoneProperties().writeTo(recipientList);
		}
		if (mapiContact.getElectronicAddressProperties() != null)
		{
			mapiContact.getElectronicAddressProperties().writeTo(recipientList);
		}
		if (mapiContact.getPhysicalAddressProperties() != null)
		{
			String keyItem = (mapiContact.getProfessionalProperties() != null &&
				!StringExtensions.isNullOrWhiteSpace(mapiContact.getProfessionalProperties().getPronunciation())) ?
				mapiContact.getProfessionalProperties().getPronunciation() :
				StringExtensions.Empty;

			mapiContact.getPhysicalAddressProperties().writeTo(recipientList, keyItem);
		}
		if (mapiContact.getEventProperties() != null)
		{
			mapiContact.getEventProperties().writeTo(recipientList);
		}
		if (mapiContact.getOtherProperties() != null)
		{
			mapiContact.getOtherProperties().writeTo(recipientList);
		}
		if (mapiContact.getPhoto() != null)
		{
			mapiContact.getPhoto().writeTo(recipientList);
		}
		if (!StringExtensions.isNullOrWhiteSpace(mapiContact.getBody()))
		{
			RecipientEntry body = new RecipientEntry();
			{
				body.setName(StringDecoder.decode(new byte[] {}));
				body.setValueType(0);
				body.setValue(mapiContact.getBody());
			}
			recipientList.setProperty(StringDecoder.decode(new byte[] {}), body);
		}
		if (!StringExtensions.isNullOrWhiteSpace(mapiContact.getSubject()) &&
			!recipientList.hasProperty(""))
		{
			RecipientEntry name = new RecipientEntry();
			{
				name.setName("");
				name.setValue(mapiContact.getSubject());
			}

			recipientList.setProperty("", name);
		}
		if (mapiContact.getPropertyCollection() != null &&
			mapiContact.getPropertyCollection().hasProperty(980422914L))
		{
			MapiProperty property = mapiContact.getPropertyCollection().getProperty(980422914L);
			if (property.getBinaryValues().size() > 0)
			{
				for (byte[] buf : property.getBinaryValues())
				{
					int len;
					byte[] photoData = null;
					// Walk the type/length records and take the payload of the first record of type 3
					for (int pos = 0; pos < buf.length - 4; pos += len & 0xFFFF)
					{
						int type = BitConverter.toUInt16(buf, pos);
						len = BitConverter.toUInt16(buf, pos + 2);
						if ((len & 0xFFFF) < 4 || (len & 0xFFFF) > buf.length - pos)
						{
							break;
						}
						if ((type & 0xFFFF) == 3)
						{
							photoData = new byte[(len & 0xFFFF) - 4];
							ArrayCopier.copy(Array.boxing(buf), pos + 4, Array.boxing(photoData), 0, (len & 0xFFFF) - 4);
							break;
						}
					}
					if (photoData != null)
					{
						RecipientEntry photo = new RecipientEntry();
						{
							photo.setName(StringDecoder.decode(new byte[] {}));
							photo.setParameters(StringDecoder.decode(new byte[] {}));
							photo.setValueType(1);
							photo.setEncoding(TextEncoding.getDefault());
							photo.setRawValue(StringExtensions.concat(new String[] {
								StringDecoder.decode(new byte[] {}),
								StringExtensions.replace(Base64Codec.toBase64String(photoData, 1),
									StringDecoder.decode(new byte[] {}),
									StringDecoder.decode(new byte[] {})),
								StringDecoder.decode(new byte[] {}) }));
						}
						recipientList.setProperty(StringDecoder.decode(new byte[] {}), photo);
						break;
					}
				}
			}
		}

		return recipientList;
	}

	// Builds MAPI property collection
	private MapiPropertyCollection buildPropertyCollection(Iterable<PropertyEntry> entries)
	{
		MapiPropertyCollection collection = new MapiPropertyCollection();
		for (PropertyEntry entry : entries)
		{
			if (addPropertyEntry(entry, collection))
			{
				continue;
			}
			switch (fieldCodes.getCode(StringExtensions.trim(entry.getGroup())))
			{
				case 0xF1:
					switch (fieldCodes.getCode(StringExtensions.trim(entry.getName())))
					{
						case 0xF5:
							if (!StringDecoder.decode(new byte[] {}).equals(
								StringExtensions.trim(entry.getValue())) &&
								!StringDecoder.decode(new byte[] {}).equals(
									StringExtensions.trim(entry.getValue())))
							{
								throw new InvalidOperationException(
									StringDecoder.decode(new byte[] {}));
							}
							break;
						default: continue;
					}
					break;

				case 0xF3:
					{
						String addrs = ValueDecoder.decode(entry.getValue());
						long propId;
						MapiProperty addrProp;
						switch (fieldCodes.getCode(StringExtensions.trim(entry.getName())))
						{
							case 0xF7:
							case 0xF8:
							case 0xF9:
								{
									MailAddressCollection mailAddresses = new MailAddressCollection();
									mailAddresses.addText(addrs);
									if (mailAddresses.size() == 0)
									{
										continue;
									}

									MailAddress addr = mailAddresses.get_Item(0);
									switch (entry.getName().charAt(5))
									{
										case '1':
											propId = 2156068894L;
											break;

										case '2':
											propId = 2157117470L;
											break;

										default:
											propId = 2158166046L;
											break;
									}

									addrProp =
										new MapiProperty(propId,
											TextEncoding.getDefault().getBytes(addr.getAddress()));
									break;
								}

							case 0xFB:
								{
									long[] parsed = { 0L };
									if (!UnsignedIntHelper.tryParseUInt(addrs, parsed))
									{
										continue;
									}
									long typeValue = parsed[0];
									switch ((int)typeValue)
									{
										case 0:
											break;

										case 1:
											typeValue = ((long)0x8017);
											break;

										case 3:
											typeValue = ((long)0x3A16);
											break;

										case 4:
											typeValue = ((long)0x8019);
											break;

										case 5:
											typeValue = ((long)0x8018);
											break;

										case 6:
											typeValue = ((long)0x8030);
											break;

										case 7:
											typeValue = ((long)0x8034);
											break;

										case 8:
											typeValue = ((long)0x8032);
											break;

										case 10:
											typeValue = ((long)0x8035);
											break;

										case 11:
											typeValue = ((long)0x8033);
											break;

										case 12:
											typeValue = ((long)0x8031);
											break;

										default:
											typeValue = (((long)0XFFFFFFFDL));
											break;
									}

									byte[] buf = new byte[8];
									Array.boxing(BitConverter.getBytesUInt32(typeValue)).copyTo(Array.boxing(buf), 0);

									propId = 2147876867L;
									addrProp =
										new MapiProperty(propId, buf);
									break;
								}

							default: continue;
						}
						collection.addPropertyById(propId, addrProp);
						break;
					}

				default: continue;
			}
		}

		return collection;
	}

	// Converts a mail attachment to a MAPI attachment
	private MapiAttachment convertAttachment(Attachment attachment, int index)
	{
		MemoryStream stream = new MemoryStream();
		attachment.save(stream);
		byte[] data = stream.toArray();
		TextEncoding encoding = attachment.getEncoding();
		if (encoding == null)
		{
			encoding = TextEncoding.getDefault();
		}
		int unicodeFlag = 0;
		int codePage = 0;
		if (Equality.areEqual(encoding, TextEncoding.getUnicode()))
		{
			unicodeFlag = 1;
		}
		else if (!Equality.areEqual(encoding, TextEncoding.getDefault()))
		{
			codePage = encoding.getCodePage();
		}
		MapiAttachment mapiAttachment = new MapiAttachment(attachment.getName(), data, index, unicodeFlag, true, codePage);
		if (attachment.getContentType() != null &&
			!StringExtensions.isNullOrWhiteSpace(attachment.getContentType().getMediaType()))
		{
			mapiAttachment.setStringProperty(923664414L, attachment.getContentType().getMediaType(), unicodeFlag);
		}
		String contentId = attachment.getMimePart().getHeaders().get_Item(KnownHeaders.getName(5));
		if (!StringExtensions.isNullOrWhiteSpace(contentId))
		{
			String trimmedId = StringExtensions.trimEnd(StringExtensions.trimStart(contentId, new char[] {}), new char[] {});
			if (trimmedId.length() > 0)
			{
				mapiAttachment.setStringProperty(923926558L, trimmedId, unicodeFlag);
				if (attachment.getContentDisposition() != null && attachment.getContentDisposition().isInline())
				{
					mapiAttachment.setProperty(924057603L, 4L);
				}
			}
		}
		mapiAttachment.setProperty(236978179L, mapiAttachment.getIndex() + 4);
		return mapiAttachment;
	}

	// Adds the entry as a typed MAPI property if its key has a known property tag
	private boolean addPropertyEntry(PropertyEntry entry, MapiPropertyCollection collection)
	{
		PropertyKey key = new PropertyKey(entry.getName(), entry.getGroup());
		if (headerPropertyTags.containsKey(key))
		{
			long tag = Base64Codec.toUInt32(headerPropertyTags.get_Item(key));
			String value = ValueDecoder.decode(entry.getValue());
			MapiProperty property;
			switch ((int)tag & 0xffff)
			{
				case 2:
				case 11:
					{
						short[] parsedShort = { 0 };
						boolean failed = !ShortUtils.tryParseShort(value, parsedShort);
						short shortValue = parsedShort[0];
						if (failed)
						{
							return false;
						}
						byte[] buf = new byte[8];
						Array.boxing(BitConverter.getBytesInt16(shortValue)).copyTo(Array.boxing(buf), 0);
						property = new MapiProperty(tag, buf);
						break;
					}
				case 3:
					{
						int[] parsedInt = { 0 };
						boolean failed = !IntUtils.tryParseInt(value, parsedInt);
						int intValue = parsedInt[0];
						if (failed)
						{
							return false;
						}
						byte[] buf = new byte[8];
						Array.boxing(BitConverter.getBytesInt32(intValue)).copyTo(Array.boxing(buf), 0);
						property = new MapiProperty(tag, buf);
						break;
					}
				case 30:
				case 4126:
					property = new MapiProperty(tag, TextEncoding.getDefault().getBytes(value));
					break;
				case 64:
					{
						DateTime time = new DateTime();
						DateTime[] times = { time };
						boolean failed = !DateTime.tryParse(value, times);
						times[0].cloneTo(time);
						if (failed)
						{
							return false;
						}
						property = MapiProperty.createDateProperty(tag, time.toDate());
						break;
					}
				default:
					return false;
			}
			collection.addPropertyById(tag, property);
			return true;
		}
		return false;
	}
}
