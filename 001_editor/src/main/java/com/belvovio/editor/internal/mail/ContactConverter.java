package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.mapping.HeaderMapping;
import com.belvovio.editor.internal.mail.internal.io.StringSource;
import com.belvovio.editor.internal.c.a.e.internal.xml.ContactSet;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Convertor class for mail contact object.
 */
class ContactConverter
{
	// Kind of source the converter was created from; selects the conversion path.
	protected int index;
	protected Iterable<PropertyEntry> contacts;
	protected Contact contact;
	protected MapiContact mapiContact;
	protected VCardPropertyList reader;
	protected ContactSet contactSet;
	protected ContactItem contactItem;
	protected PropertyRecord buffer = null;
	protected byte[] data = null;

	private static final HeaderMapping fieldCodes;

	public ContactConverter(){
	}

	/**
	* Creates instance of ContactConverter class with stream object.
	* @param stream The stream of Contact data.
	*/
	public ContactConverter(Stream stream)
	{
		if (stream == null)
		{
			throw new AsposeArgumentNullException("Parameter can not be null");
		}

		index = 4;
		this.reader = ContactReader.read(stream);
	}

	/**
	* Creates instance of ContactConverter class with MapiContact object.
	* @param mapiContact The source MapiContact.
	*/
	public ContactConverter(MapiContact mapiContact)
	{
		if (mapiContact == null)
		{
			throw new AsposeArgumentNullException("Parameter can not be null");
		}

		index = 3;
		this.mapiContact = mapiContact;
	}

	/**
	* Convert the source contact to a MapiContact object.
	* @return Return the MapiContact object converted from the source contact.
	*/
	MapiContact toMapiContact() {
		switch (index) {
			case 0:
				return convertContact(contact);
			case 1:
				throw new NotImplementedException();
			case 2:
				return fromPropertyList(contacts);
			case 3:
				return mapiContact;
			case 4:
				return wrapMapiContact(reader);
			case 5:
				return convertContact(convertVCard(contactSet));
			case 6:
				return fromContactRecord(contactItem);
			case 7:
				return (MapiContact) toMapiMessage().vO();
			default:
				throw new AsposeArgumentOutOfRangeException("Unexpected value is discovered: {0}", index);

		}
	}

	/**
	 * Builds a MapiMessage from the buffered property record.
	 * @return Return the MapiMessage object, or null if there is no matching record.
	 */
	private MapiMessage toMapiMessage() {
		if (buffer != null && data != null) {
			if (StringDecoder.decode(new byte[]{}).equals(buffer.getName())) {
				MapiMessage mapiMessage = new MapiMessage(1);
				mapiMessage.a(KnownPropertyList.bmC, StringDecoder.decode(new byte[]{}));

				for (PropertyRecord record : buffer.getChildren()) {
					switch (fieldCodes.lookup(record.getName())) {
						case 4:
							mapiMessage.a(KnownPropertyList.brR, record.readDate(data).Sl());
							break;
						case 5:
							mapiMessage.a(KnownPropertyList.biG, record.readString(data));
							break;
						case 8:
							mapiMessage.a(KnownPropertyList.bjv, record.readString(data));
							break;
						case 9:
							mapiMessage.a(KnownPropertyList.bjw, record.readString(data));
							break;
						case 10:
							mapiMessage.a(KnownPropertyList.bjt, record.readString(data));
							break;
						case 14:
							mapiMessage.a(KnownPropertyList.bjn, record.readDate(data).Sl());
							break;
						case 15:
							ContactPropertyHelper.setStringProperty(975634463L, record.readString(data), mapiMessage);
							break;
						case 16:
							mapiMessage.a(KnownPropertyList.bjK, record.readString(data));
							break;
						case 18:
							mapiMessage.a(KnownPropertyList.bmT, record.readString(data));
							break;
						case 19:
							ContactPropertyHelper.setStringProperty(975568927L, record.readString(data), mapiMessage);
							break;
						case 20:
							mapiMessage.a(KnownPropertyList.bkr, record.readString(data));
							break;
						case 21:
							mapiMessage.a(KnownPropertyList.bnd, record.readString(data));
							break;
						case 22:
							ContactPropertyHelper.setStringProperty(975699999L, record.readString(data), mapiMessage);
							break;
						case 23:
							ContactPropertyHelper.setStringProperty(975765535L, record.readString(data), mapiMessage);
							break;
						case 24:
							mapiMessage.a(KnownPropertyList.bgI, record.readString(data));
							break;
						case 25:
							ContactPropertyHelper.setStringProperty(975831071L, record.readString(data), mapiMessage);
							break;
						case 29:
							String value = record.readString(data);
							mapiMessage.a(KnownPropertyList.bkv, value);
							mapiMessage.a(KnownPropertyList.bro, value);
							break;
						case 30:
						case 31:
						case 32:
							applyNameProperties(record.getName(), record.readString(data), mapiMessage);
							break;
						case 33:
							mapiMessage.a(KnownPropertyList.blh, record.readString(data));
							break;
						case 34:
							mapiMessage.a(KnownPropertyList.brr, record.readString(data));
							break;
						case 35:
							DateTime rev = record.readDate(data).Sl();
							if (DateTime.h(rev, DateTime.cHm))
								mapiMessage.a(KnownPropertyList.bmf, rev.Sl());
							break;
						case 36:
							mapiMessage.z(record.readString(data), 1);
							break;
						case 42:
							mapiMessage.a(KnownPropertyList.blt, record.readString(data));
							break;
						case 43:
							mapiMessage.a(KnownPropertyList.blw, record.readString(data));
							break;
						case 44:
							mapiMessage.a(KnownPropertyList.blx, record.readString(data));
							break;
						case 41:
							mapiMessage.a(KnownPropertyList.bls, record.readString(data));
							break;
						case 45:
							mapiMessage.a(KnownPropertyList.blu, record.readString(data));
							break;
						case 61:
							mapiMessage.a(KnownPropertyList.bly, record.readString(data));
							break;
						case 62:
							mapiMessage.a(KnownPropertyList.blz, record.readString(data));
							break;
						case 63:
							mapiMessage.a(KnownPropertyList.blq, record.readString(data));
							break;
						case 66:
							mapiMessage.a(KnownPropertyList.bmR, record.readString(data));
							break;
						case 67:
							mapiMessage.a(KnownPropertyList.bmW, record.readString(data));
							break;
						case 68:
							mapiMessage.a(KnownPropertyList.bnL, record.readString(data));
							break;
						case 69:
							mapiMessage.a(KnownPropertyList.bnM, record.readString(data));
							break;
						case 71:
							mapiMessage.a(KnownPropertyList.bnR, record.readString(data));
							break;
						case 72:
							mapiMessage.a(KnownPropertyList.bnP, record.readString(data));
							break;
						case 73:
							mapiMessage.a(KnownPropertyList.bnQ, record.readString(data));
							break;
						case 74:
							mapiMessage.a(KnownPropertyList.bnN, record.readString(data));
							break;
						case 75:
							mapiMessage.a(KnownPropertyList.bnU, record.readString(data));
							break;
						case 76:
							mapiMessage.a(KnownPropertyList.boo, record.readString(data));
							break;
						case 78:
							mapiMessage.a(KnownPropertyList.brf, record.readString(data));
							break;
						case 79:
							mapiMessage.a(KnownPropertyList.bkw, record.readString(data));
							break;
						case 84:
							mapiMessage.a(KnownPropertyList.bjJ, record.readString(data));
							break;
						case 358:
							IGenericList arrayList = new List<>();
							arrayList.addItem(Base64Codec.decode(record.readString(data)));
							mapiMessage.a(new MapiProperty(KnownPropertyList.bFW, arrayList));
							break;
						case 359:
							byte[] attData = record.readBytes(data);
							MapiAttachment att = new MapiAttachment(
									StringDecoder.decode(new byte[]{}),
									attData, mapiMessage.tA().size(),
									1, false,
									mapiMessage.b);
							att.a(MapiProperty.h(2147418123L, 1L));
							att.a(MapiProperty.h(236978179L, att.d() + 4));
							mapiMessage.tA().a(att);
							break;
					}
				}

				return mapiMessage;
			}
		}
		return null;
	}


	private void applyNameProperties(String field, String value, MapiMessage message) {
		PidLidPropertyDescriptor first = null,
				last = null,
				display = null,
				complete = null;
		switch (fieldCodes.lookup(field)) {
			case 30:
				first = KnownPropertyList.aZC;
				last = KnownPropertyList.aZB;
				display = KnownPropertyList.aZA;
				complete = KnownPropertyList.aZE;
				break;
			case 31:
				first = KnownPropertyList.aZH;
				last = KnownPropertyList.aZG;
				display = KnownPropertyList.aZF;
				complete = KnownPropertyList.aZJ;
				break;
			case 32:
				first = KnownPropertyList.aZM;
				last = KnownPropertyList.aZL;
				display = KnownPropertyList.aZK;
				complete = KnownPropertyList.aZO;
				break;
		}
		XmlReader2 reader = XmlReader2.create(new StringSource(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{value})));
		while (reader.read()) {
			// only element nodes that carry attributes are of interest
			if (reader.getNodeType() == 1 && reader.getAttributeCount() > 0) {
				String first2Display = null;
				String last2Display = null;
				String fullName = null;
				if (reader.moveToAttribute(StringDecoder.decode(new byte[]{}))) {
					switch (fieldCodes.lookup(reader.getValue())) {
						case 85:
							first2Display = StringDecoder.decode(new byte[]{});
							break;
						default:
							first2Display = "";
					}
				}
				if (reader.moveToAttribute(StringDecoder.decode(new byte[]{})))
					last2Display = reader.getValue();
				if (reader.moveToAttribute(StringDecoder.decode(new byte[]{})))
					fullName = reader.getValue();

				if (fullName != null) {
					message.a(first, fullName);
					message.a(last, last2Display != null ? last2Display : fullName);
					if (first2Display != null) {
						message.a(display, first2Display);
						message.a(complete, ContactPropertyHelper.buildStreamPayload(
								fullName, last2Display != null ? last2Display : fullName, first2Display));
					}
				}
			}
		}
	}

	/**
	* Convert the source contact to a stream.
	* @return Return the stream converted from the source contact.
	*/
	Stream toStream() {
		switch (index) {
			case 0:
				return writeVCard(contact);
			case 1:
				throw new NotImplementedException();
			case 2:
				return writeVCard(readProperties(contacts));
			case 3:
				return writeVCard(mapiContact);
			case 4:
				return writeVCard(convertMapiContact(reader));
			case 5:
				return writeVCard(convertVCard(contactSet));
			case 6:
				return writeVCard(buildContact(contactItem));
			default:
				throw new AsposeArgumentOutOfRangeException("Unexpected value is discovered: {0}", index);

		}
	}

	/**
	* Convert the source contact to a VCardPropertyList object.
	* @return Return the VCardPropertyList object converted from the source contact.
	*/
	VCardPropertyList toContactRecord() {
		switch (index) {
			case 0:
				return buildVCard(contact);
			case 1:
				throw new NotImplementedException();
			case 2:
				return buildVCard(readProperties(contacts));
			case 3:
				return mapiToVCard(mapiContact);
			case 4:
				return reader;
			case 5:
				return buildVCard(convertVCard(contactSet));
			case 6:
				return buildVCard(buildContact(contactItem));
			default:
				throw new AsposeArgumentOutOfRangeException("Unexpected value is discovered: {0}", index);

		}
	}




}
