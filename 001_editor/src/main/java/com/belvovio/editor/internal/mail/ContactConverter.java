/*
 * Converts one contact between several representations: a Contact object, a MapiContact or
 * MapiMessage, a VCardPropertyList read from a stream, an XML ContactSet, a ContactItem, a
 * sequence of property entries, and a buffered PropertyRecord tree. Each constructor stores a
 * single source and sets index. The dispatchers toMapiContact, toStream and toContactRecord switch
 * on that index to choose a path, and many paths first build an intermediate Contact through
 * convertMapiContact or convertVCard. Field names, parameters, categories and record names go
 * through the shared static fieldCodes table and become integer codes before any switch sees them.
 * Static dictionaries pair name and group keys with numeric property tags for the
 * entry-to-collection path.
 */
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
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.core.lib.mail.internal.collections.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.e.internal.xml.MessageNode;
import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNodeWriter;
import com.belvovio.editor.internal.mail.internal.markup.MarkupWriter;
import com.belvovio.editor.internal.mail.internal.primitives.IntParser;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.mail.internal.globalization.ShortUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.globalization.UnsignedIntHelper;

/**
 * Convertor class for mail contact object.
 */
class ContactConverter
{
	// Kind of source the converter was created from; selects the conversion path.
	protected int index;
	/**
	 * Source for index 2. toMapiContact passes it to fromPropertyList, while toStream and
	 * toContactRecord first turn it into a Contact with readProperties.
	 */
	protected Iterable<PropertyEntry> contacts;
	/**
	 * Source for index 0. It is used directly by buildVCard and writeVCard(Contact), and
	 * toMapiContact hands it to convertContact.
	 */
	protected Contact contact;
	/**
	 * Source for index 3. toMapiContact returns this same instance with no copy, so changes made
	 * by the caller afterwards show through.
	 */
	protected MapiContact mapiContact;
	/**
	 * Source for index 4, parsed once by the stream constructor. toContactRecord returns it
	 * unchanged, while the other dispatchers convert it each time they are called.
	 */
	protected VCardPropertyList reader;
	/**
	 * Source for index 5. Every dispatcher first turns it into a Contact with convertVCard and
	 * then continues from that Contact.
	 */
	protected ContactSet contactSet;
	/**
	 * Source for index 6. toMapiContact converts it with fromContactRecord, and the other two
	 * dispatchers go through buildContact.
	 */
	protected ContactItem contactItem;
	/**
	 * Root record for index 7. Its name is checked and its children are walked in toMapiMessage,
	 * and data must be set as well, or no message is built.
	 */
	protected PropertyRecord buffer = null;
	/**
	 * Raw bytes passed to every readString, readDate and readBytes call on buffer's children; the
	 * records themselves are always read against this array.
	 */
	protected byte[] data = null;

	/**
	 * Shared lookup that turns names, parameter values and category values into the integer codes
	 * used by the switches on names and categories below; it is reached through lookup, get,
	 * codeOf and getCode.
	 */
	private static final HeaderMapping fieldCodes;

	/**
	 * Leaves index at 0 and every source field null, so a dispatcher called before contact is
	 * assigned passes null down the index 0 path.
	 */
	public ContactConverter(){
	}

	/**
	* Creates instance of ContactConverter class with stream object.
	* @param stream The stream of Contact data.
	*/
	public ContactConverter(Stream stream)
	{
		// Rejects null before anything is read, so index and reader are never left half set by a
		// missing stream.
		if (stream == null)
		{
			throw new AsposeArgumentNullException("Parameter can not be null");
		}

		// Index 4 routes later conversions to reader. The stream is parsed here, in the
		// constructor, so the conversion methods never touch the stream and a parse failure
		// surfaces when the converter is created.
		index = 4;
		this.reader = ContactReader.read(stream);
	}

	/**
	* Creates instance of ContactConverter class with MapiContact object.
	* @param mapiContact The source MapiContact.
	*/
	public ContactConverter(MapiContact mapiContact)
	{
		// Null is rejected here because index 3 returns the stored object directly and would
		// otherwise hand null back to the caller.
		if (mapiContact == null)
		{
			throw new AsposeArgumentNullException("Parameter can not be null");
		}

		// Index 3 makes toMapiContact a pass-through, while toStream and toContactRecord still
		// convert this object.
		index = 3;
		this.mapiContact = mapiContact;
	}

	/**
	* Convert the source contact to a MapiContact object.
	* @return Return the MapiContact object converted from the source contact.
	*/
	MapiContact toMapiContact() {
		// Chooses the conversion by the source kind recorded at construction. Index 1 always
		// throws NotImplementedException in all three dispatchers, and any value outside 0 to 7
		// ends in the out-of-range exception.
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
				// Index 5 takes two steps: the XML ContactSet becomes a Contact first, and that
				// Contact is converted like an index 0 source.
				return convertContact(convertVCard(contactSet));
			case 6:
				return fromContactRecord(contactItem);
			case 7:
				// Only this dispatcher handles index 7; toStream and toContactRecord send it to
				// their default branch and throw. The MapiMessage built from buffer and data is
				// cast to MapiContact after the vO call.
				return (MapiContact) toMapiMessage().vO();
			default:
				// The offending index is passed as the format argument, so a corrupted or unset
				// index shows its value in the message.
				throw new AsposeArgumentOutOfRangeException("Unexpected value is discovered: {0}", index);

		}
	}

	/**
	 * Builds a MapiMessage from the buffered property record.
	 * @return Return the MapiMessage object, or null if there is no matching record.
	 */
	private MapiMessage toMapiMessage() {
		// Both the record tree and its byte source must be present; if either is null the method
		// falls through and returns null.
		if (buffer != null && data != null) {
			// Only a root record whose name matches the expected fixed name is converted; any
			// other name also leads to the null return.
			if (StringDecoder.decode(new byte[]{}).equals(buffer.getName())) {
				// The message is created first and then tagged with a fixed class value before any
				// child record is read, so every returned message carries it even with no
				// children.
				MapiMessage mapiMessage = new MapiMessage(1);
				mapiMessage.a(KnownPropertyList.bmC, StringDecoder.decode(new byte[]{}));

				// Children are handled in document order. A later child mapping to the same
				// property calls a again, and any name whose code has no case is skipped, because
				// the switch has no default branch.
				for (PropertyRecord record : buffer.getChildren()) {
					// The child's name becomes a code through fieldCodes.lookup, and each case
					// then reads the value in the form that case needs, as a string, a date or raw
					// bytes, from data.
					switch (fieldCodes.lookup(record.getName())) {
						case 4:
							// Date-valued children are read with readDate and stored as the value
							// from the Sl call, while most other cases store the raw string.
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
							// A few fields are written through ContactPropertyHelper with a
							// literal numeric tag instead of a KnownPropertyList descriptor. The
							// helper also receives the message so it can add the property there.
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
							// The value is read once into a local because the same string is
							// stored under two different properties.
							String value = record.readString(data);
							mapiMessage.a(KnownPropertyList.bkv, value);
							mapiMessage.a(KnownPropertyList.bro, value);
							break;
						case 30:
						case 31:
						case 32:
							// Three codes share one handler that receives the record name again
							// and picks a set of four name descriptors from it, so the code is
							// looked up a second time inside applyNameProperties.
							applyNameProperties(record.getName(), record.readString(data), mapiMessage);
							break;
						case 33:
							mapiMessage.a(KnownPropertyList.blh, record.readString(data));
							break;
						case 34:
							mapiMessage.a(KnownPropertyList.brr, record.readString(data));
							break;
						case 35:
							// The revision date is read into a local so it can be tested against
							// DateTime.cHm before anything is written. When the test fails, no
							// property is set for this child.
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
							// Builds a single-item list holding the Base64-decoded bytes of the
							// child's text and stores it as one list-valued property.
							IGenericList arrayList = new List<>();
							arrayList.addItem(Base64Codec.decode(record.readString(data)));
							mapiMessage.a(new MapiProperty(KnownPropertyList.bFW, arrayList));
							break;
						case 359:
							// Attachment children are read as raw bytes rather than as text, so no
							// character decoding is applied to their payload.
							byte[] attData = record.readBytes(data);
							// The attachment takes its position from the current attachment count,
							// so the first one gets 0, the second 1, and so on, in child order.
							MapiAttachment att = new MapiAttachment(
									StringDecoder.decode(new byte[]{}),
									attData, mapiMessage.tA().size(),
									1, false,
									mapiMessage.b);
							// Two properties are set on each attachment: a fixed flag, and the tag
							// 236978179L holding att.d() plus 4, the same tag and offset that
							// convertAttachment applies to an attachment's index.
							att.a(MapiProperty.h(2147418123L, 1L));
							att.a(MapiProperty.h(236978179L, att.d() + 4));
							// The attachment is added only after both properties are set, so the
							// collection never holds a partly built attachment.
							mapiMessage.tA().a(att);
							break;
					}
				}

				// Returned even when no child matched a case, in which case only the fixed class
				// property is set.
				return mapiMessage;
			}
		}
		// Null here means the buffered source was missing or its root name did not match;
		// toMapiMessage never returns a partly built message.
		return null;
	}


	/**
	 * Reads name parts out of a markup fragment carried in value and writes them into the four
	 * descriptors chosen by field's code. The caller passes only names that resolve to codes 30,
	 * 31 or 32.
	 */
	private void applyNameProperties(String field, String value, MapiMessage message) {
		// All four descriptors start as null; a field resolving to any code other than 30, 31 or
		// 32 leaves them null when the message properties are written.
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
		// The value is wrapped in a fixed format template so it can be read as a markup document.
		// Any markup characters in value become part of that document as they stand.
		XmlReader2 reader = XmlReader2.create(new StringSource(StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{value})));
		// Every node of the fragment is visited; each element with attributes writes the
		// properties again, so the last such element wins.
		while (reader.read()) {
			// only element nodes that carry attributes are of interest
			if (reader.getNodeType() == 1 && reader.getAttributeCount() > 0) {
				// These locals are reset for each element, so attributes from an earlier element
				// never leak into a later one.
				String first2Display = null;
				String last2Display = null;
				String fullName = null;
				// The first attribute is present only as a flag: code 85 maps to a fixed string,
				// and any other value gives an empty string. Either way first2Display stops being
				// null.
				if (reader.moveToAttribute(StringDecoder.decode(new byte[]{}))) {
					switch (fieldCodes.lookup(reader.getValue())) {
						// Example: if the attribute's value resolves to 85, first2Display becomes
						// the fixed decoded text; a value resolving to 40 takes the default branch
						// and gives "".
						case 85:
							first2Display = StringDecoder.decode(new byte[]{});
							break;
						default:
							first2Display = "";
					}
				}
				// The second attribute is copied verbatim; when it is absent, last2Display stays
				// null and fullName is used in its place below.
				if (reader.moveToAttribute(StringDecoder.decode(new byte[]{})))
					last2Display = reader.getValue();
				if (reader.moveToAttribute(StringDecoder.decode(new byte[]{})))
					fullName = reader.getValue();

				// Nothing is written for an element without the third attribute, even if the other
				// two attributes are present.
				if (fullName != null) {
					message.a(first, fullName);
					// Example: with fullName present and no second attribute, both the first and
					// last descriptors receive fullName.
					message.a(last, last2Display != null ? last2Display : fullName);
					// The display and complete descriptors are written only when the first
					// attribute was found, including when it gave an empty string.
					if (first2Display != null) {
						message.a(display, first2Display);
						// The complete value is built from three parts in the order fullName, last
						// value (or fullName when missing), first2Display.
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
		// Chooses the serialisation by source kind. A Contact goes to the XmlNodeWriter overload
		// and a MapiContact to the MarkupWriter overload, picked at compile time from the argument
		// type; index 7 has no case here and throws.
		switch (index) {
			case 0:
				return writeVCard(contact);
			case 1:
				throw new NotImplementedException();
			case 2:
				// The property entries are first turned into a Contact, so this path writes the
				// same field set as index 0.
				return writeVCard(readProperties(contacts));
			case 3:
				// A MapiContact source is written directly, without first being converted to a
				// Contact.
				return writeVCard(mapiContact);
			case 4:
				// The parsed property list is turned into a Contact and then written, so any
				// property convertMapiContact does not recognise is dropped.
				return writeVCard(convertMapiContact(reader));
			case 5:
				return writeVCard(convertVCard(contactSet));
			case 6:
				// The ContactItem is first turned into a Contact by buildContact, so this path and
				// index 0 share writeVCard(Contact).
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
		// Returns a VCardPropertyList for every supported source. Index 4 needs no work, and index
		// 7 has no case and throws.
		switch (index) {
			case 0:
				return buildVCard(contact);
			case 1:
				throw new NotImplementedException();
			case 2:
				return buildVCard(readProperties(contacts));
			case 3:
				// A MapiContact source goes through mapiToVCard rather than through an
				// intermediate Contact.
				return mapiToVCard(mapiContact);
			case 4:
				// The list parsed by the constructor is returned itself, so edits made by the
				// caller change the converter's state.
				return reader;
			case 5:
				return buildVCard(convertVCard(contactSet));
			case 6:
				return buildVCard(buildContact(contactItem));
			default:
				throw new AsposeArgumentOutOfRangeException("Unexpected value is discovered: {0}", index);

		}
	}

	/**
	 * Turns a contact into a list of vCard properties.
	 */
	protected final RecipientList buildVCard(Contact contact)
	{
		// Properties are appended in the fixed order of the sections below. Sections whose text is
		// null or empty are skipped, except the structured name, which is always written.
		RecipientList vCard = new RecipientList();
		RecipientEntry entry = null;

		// Set personal data
		entry = new RecipientEntry();
		// The order surname, given name, middle name, prefix, suffix matches the part positions
		// that convertMapiContact reads back at indexes 0 to 4.
		String[] names = new String[]{ 
			contact.getSurname(),
			contact.getGivenName(),
			contact.getMiddleName(),
			contact.getPrefix(),
			contact.getSuffix() };
		entry.setName("");
		// The five parts are joined into one value by joinValues, so missing parts still keep
		// their positions.
		entry.setValue(RecipientEntry.joinValues(names));
		// The first entries are stored with put, keyed by the entry name, while from the office
		// section on entries are appended with addItem.
		vCard.put(entry.getName(), entry);

		// Set the display name
		if (StringHelper.isNullOrEmpty(contact.getDisplayName()) == false)
		{
			entry = new RecipientEntry();
			entry.setName("");
			entry.setValue(contact.getDisplayName());
			vCard.put(entry.getName(), entry);
		}

		// Set the nickname
		if (StringHelper.isNullOrEmpty(contact.getNickname()) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(contact.getNickname());
			vCard.put(entry.getName(), entry);
		}

		// Set notes, with their line breaks replaced
		if (StringHelper.isNullOrEmpty(contact.getNotes()) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			// Line separators from LineSeparator.get() are replaced with a fixed token before
			// storing. convertMapiContact turns such tokens back with LineSeparator.getNewLine().
			entry.setValue(StringHelper.replace(contact.getNotes(), LineSeparator.get(), StringDecoder.decode(new byte[]{})));
			vCard.put(entry.getName(), entry);
		}

		// Set the organization
		String organization = PatternMatcher.replace(StringHelper.format(StringDecoder.decode(new byte[]{}),
				new Object[]{ contact.getCompanyName(), contact.getJobTitle() } ), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
		// The organization value is company and job title combined by a format template, with a
		// pattern then removed. When both parts are empty the result is empty and no entry is
		// added.
		if (StringHelper.isNullOrEmpty(organization) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(organization);
			vCard.put(entry.getName(), entry);
		}

		// Set the name of the office
		if (StringHelper.isNullOrEmpty(contact.getOffice()) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(contact.getOffice());
			vCard.addItem(entry);
		}

		// Set the photo
		if (contact.getPhoto() != null)
		{
			// The photo is written through VCardPhoto. Data kind 0 is set explicitly, and the
			// image bytes are cloned, so the entry does not share the contact's byte array.
			VCardPhoto photo = new VCardPhoto();
			photo.setPhotoType(MapiContactPhoto.toPhotoType(contact.getPhoto().getImageFormat()));
			photo.setDataKind(0);
			// Array.wrap(...).deepClone() copies the photo bytes, and TypeConverter.cast turns the
			// copy back into a byte array for setData.
			photo.setData(TypeConverter.cast(Array.wrap(contact.getPhoto().getData()).deepClone(), byte[].class));

			// The finished photo becomes a property through toVCardProperty, with a fixed name
			// passed in.
			vCard.addItem(photo.toVCardProperty(StringDecoder.decode(new byte[]{})));
		}

		// Set the time zone
		if (StringHelper.isNullOrEmpty(contact.getTimeZone()) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(contact.getTimeZone());
			vCard.addItem(entry);
		}

		// Set the contact's language
		if (StringHelper.isNullOrEmpty(contact.getLanguage()) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(contact.getLanguage());
			vCard.addItem(entry);
		}

		// Set the department the contact is part of
		if (StringHelper.isNullOrEmpty(contact.getDepartment()) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(contact.getDepartment());
			vCard.addItem(entry);
		}

		// Set the contact's profession
		if (StringHelper.isNullOrEmpty(contact.getProfession()) == false)
		{
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(contact.getProfession());
			vCard.addItem(entry);
		}

		// Set the list of e-mail addresses
		for (int i = 0; i < contact.getEmailAddresses().size(); i++)
		{
			// Each e-mail address gives one entry, in list order, so the loop index also records
			// the address's position.
			EmailAddress em = contact.getEmailAddresses().get(i);
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(em.getAddress());
			// The category value is resolved with fieldCodes.get. Categories with codes 86 to 90
			// get a type string, and other categories leave the type unset.
			switch (fieldCodes.get(em.getCategory().getValue()))
			{
				case 86: entry.setType(StringDecoder.decode(new byte[]{})); break;
				case 87: entry.setType(StringDecoder.decode(new byte[]{})); break;
				case 88: entry.setType(StringDecoder.decode(new byte[]{})); break;
				case 89: entry.setType(StringDecoder.decode(new byte[]{})); break;
				case 90: entry.setType(StringDecoder.decode(new byte[]{})); break;
			}
			// Mark the preferred address, numbered by its position
			if (em.isPreferred())
			{
				// A preferred address gets a marker plus its one-based position appended to its
				// type, or used alone when the type is empty. Example: the third address (i = 2)
				// gets a value ending in "3".
				entry.setType(StringHelper.isNullOrEmpty(entry.getType()) ? StringHelper.concat(new String[]{ StringDecoder.decode(new byte[]{}), IntUtils.toString(i + 1) } ) : StringHelper.concat(new String[]{ entry.getType(), StringDecoder.decode(new byte[]{}), IntUtils.toString(i + 1) } ));
			}
			vCard.addItem(entry);
		}

		// Set the list of phone numbers
		for (int i = 0; i < contact.getPhoneNumbers().size(); i++)
		{
			// Each phone number gives one entry; the property name is chosen per category into
			// type, and the entry type is set alongside it.
			PhoneNumber pn = contact.getPhoneNumbers().get(i);
			String type = StringDecoder.decode(new byte[]{});
			entry = new RecipientEntry();
			entry.setValue(pn.getNumber());
			
			// Codes 86, 87 and 91 to 103 each assign both a property name and a type string. Any
			// other category keeps the default name set above and gets no type.
			switch (fieldCodes.get(pn.getCategory().getValue()))
			{
				case 86:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 87: 
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 91:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 92:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 93:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 94:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 95:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 96:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 97:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 98:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 99:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 100:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 101:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 102:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;

				case 103:
					type = StringDecoder.decode(new byte[]{});
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;
			}

			// Make the number primary, if required
			if (pn.isPreferred()) 
				entry.setType(StringHelper.isNullOrEmpty(entry.getType()) ? StringDecoder.decode(new byte[]{}) : StringHelper.concat(new String[]{ entry.getType(), StringDecoder.decode(new byte[]{}) } ));

			// Set the type
			entry.setName(type);
			
			// The name is applied after the preferred marker so both the per-category name and
			// type are complete when the entry is appended.
			vCard.addItem(entry);
		}

		// Set the list of postal addresses
		for (int i = 0; i < contact.getPostalAddresses().size(); i++)
		{
			PostalAddress pa = contact.getPostalAddresses().get(i);
			// Seven positional parts are joined; position 1 is always empty, so street, city,
			// region, postal code and country stay at positions 2 to 6 as convertMapiContact
			// expects.
			String address = RecipientEntry.joinValues(new String[]{
				pa.getPostOfficeBox(),
				StringHelper.EMPTY,
				pa.getStreet(),
				pa.getCity(),
				pa.getStateOrProvince(),
				pa.getPostalCode(),
				pa.getCountry() } );
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(address);

			// Unlike phones and e-mails, a postal address always gets a type: codes 86 and 87 have
			// their own strings, and every other category takes the default one.
			switch (fieldCodes.get(pa.getCategory().getValue()))
			{
				case 86:
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;
				case 87:
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;
				default:
					entry.setType(StringDecoder.decode(new byte[]{}));
					break;
			}

			// Make the address primary, if required
			if (pa.isPreferred())
			{
				// The preferred marker is appended to the type already set, so a preferred home
				// address carries both markers.
				entry.setType(StringHelper.isNullOrEmpty(entry.getType()) ? StringDecoder.decode(new byte[]{}) : StringHelper.concat(new String[]{ entry.getType(), StringDecoder.decode(new byte[]{}) } ));
			}

			vCard.addItem(entry);

			// Add a copy of the address under another property name
			RecipientEntry postalEntry = RecipientEntry.copyOf(entry);
			// The copy is given a second property name and appended too, so every postal address
			// yields two entries in a row.
			postalEntry.setName(StringDecoder.decode(new byte[]{}));

			vCard.addItem(postalEntry);
		}

		// Set Urls
		for (int i = 0; i < contact.getUrls().size(); i++)
		{
			Url url = contact.getUrls().get(i);
			VCardUrl vCardUrl = new VCardUrl();
			vCardUrl.setUrl(url.getHref());

			// Only URL categories with codes 86 and 87 get a numeric type (1 or 2); other URLs are
			// written with no type.
			switch (fieldCodes.get(url.getCategory().getValue()))
			{
				case 86: vCardUrl.setType(1); break;
				case 87: vCardUrl.setType(2); break;
			}

			vCard.addItem(vCardUrl.toVCardProperty());
		}

		// Set associated persons
		for (int i = 0; i < contact.getAssociatedPersons().size(); i++)
		{
			String type = null;
			AssociatedPerson associatedPerson = contact.getAssociatedPersons().get(i);
			// Only associated persons whose category resolves to 98, 104, 105 or 106 are written;
			// any other category leaves type null and the person is skipped.
			switch (fieldCodes.get(associatedPerson.getCategory().getValue()))
			{
				case 98: type = StringDecoder.decode(new byte[]{}); break;
				case 104: type = StringDecoder.decode(new byte[]{}); break;
				case 105: type = StringDecoder.decode(new byte[]{}); break;
				case 106: type = StringDecoder.decode(new byte[]{}); break;
			}

			if (StringHelper.isNullOrEmpty(type) == false)
			{
				entry = new RecipientEntry();
				entry.setName(type);
				entry.setValue(associatedPerson.getName());
				vCard.addItem(entry);
			}
		}

		// Set events
		for (int i = 0; i < contact.getEvents().size(); i++)
		{
			String type = null;
			CustomerEvent cEvent = contact.getEvents().get(i);
			// Only events with codes 115 or 116 are kept; others are dropped. Kept events have
			// their timestamp formatted with a fixed pattern string.
			switch (fieldCodes.get(cEvent.getCategory().getValue()))
			{
				case 115: type = StringDecoder.decode(new byte[]{}); break;
				case 116: type = StringDecoder.decode(new byte[]{}); break;
			}

			if (StringHelper.isNullOrEmpty(type) == false)
			{
				entry = new RecipientEntry();
				entry.setName(type);
				entry.setValue(cEvent.getTimestamp().toString(StringDecoder.decode(new byte[]{})));
				vCard.addItem(entry);
			}
		}

		// Set instant messengers
		for (int i = 0; i < contact.getInstantMessengers().size(); i++)
		{
			InstantMessengerAddress imAddress = contact.getInstantMessengers().get(i);
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(imAddress.getAddress());

			// Messenger categories with codes 117 to 127 set a subtype; unknown categories are
			// still appended, with no subtype.
			switch (fieldCodes.get(imAddress.getCategory().getValue()))
			{
				case 117: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 118: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 119: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 120: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 121: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 122: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 123: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 124: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 125: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 126: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
				case 127: entry.setSubtype(StringDecoder.decode(new byte[]{})); break;
			}
			vCard.addItem(entry);
		}

		// The finished list is returned without checks; an entry with an empty value is still
		// included.
		return vCard;
	}
    /**
     * Builds a Contact from a VCardPropertyList by switching on each property's upper-cased name
     * code. Properties with no case are ignored, and later properties of the same single-valued
     * kind overwrite earlier ones.
     */
    protected final Contact convertMapiContact(VCardPropertyList vCard)
    {
        Contact contact = new Contact();

        // Properties are handled in list order, so list-valued fields such as URLs, phones and
        // e-mails keep the source order.
        for (VCardProperty field : vCard)
        {
            // Names are upper-cased with the invariant culture before lookup, so name matching
            // ignores case.
            switch (fieldCodes.lookup(StringHelper.toUpperInvariant(field.getName())))
            {
                case 128:
                    contact.setDisplayName(field.getValue());
                    break;
                case 129:
                {
                    // The parts are read by position, each only if present. Example: a value with
                    // two parts sets surname and given name and leaves middle name, prefix and
                    // suffix untouched.
                    String[] parts = VCardProperty.splitValue(field.getValue());
                    if (parts.length > 0)
                    {
                        contact.setSurname(parts[0]);
                    }
                    if (parts.length > 1)
                    {
                        contact.setGivenName(parts[1]);
                    }
                    if (parts.length > 2)
                    {
                        contact.setMiddleName(parts[2]);
                    }
                    if (parts.length > 3)
                    {
                        contact.setPrefix(parts[3]);
                    }
                    if (parts.length > 4)
                    {
                        contact.setSuffix(parts[4]);
                    }
                    break;
                }
                case 130:
                    contact.setNickname(field.getValue());
                    break;
                case 131:
                    contact.setProfession(field.getValue());
                    break;
                case 132:
                    // Six replacements in a row undo the escaping used for notes: one token is
                    // removed, one becomes the platform newline, and four become ".", ",", ":" and
                    // ";" in that order. The replacements run in nesting order, so changing their
                    // order changes the result.
                    contact.setNotes(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(field.getValue(), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY), StringDecoder.decode(new byte[]{}), LineSeparator.getNewLine()), StringDecoder.decode(new byte[]{}), "."), StringDecoder.decode(new byte[]{}), ","), StringDecoder.decode(new byte[]{}), ":"), StringDecoder.decode(new byte[]{}), ";"));
                    break;
                case 133:
                case 134:
                    contact.setTimeZone(field.getValue());
                    break;
                case 135:
                {
                    String[] parts = VCardProperty.splitValue(field.getValue());
                    if (parts.length > 0)
                    {
                        contact.setCompanyName(parts[0]);
                    }
                    if (parts.length > 1)
                    {
                        contact.setJobTitle(parts[1]);
                    }

                    break;
                }
                case 136:
                    contact.setOffice(field.getValue());
                    break;
                case 137:
                case 138:
                    contact.setDepartment(field.getValue());
                    break;
                case 139:
                    contact.setPhoto(MapiContactPhoto.fromVCardPhoto(new VCardPhoto(field)));
                    break;
                case 140:
                    // Revision is 2 when the value equals a fixed string under comparison mode 5
                    // and 1 otherwise, so any other value, empty included, gives 1.
                    contact.setRevision(StringHelper.equals(field.getValue(), StringDecoder.decode(new byte[]{}), (short) 5) ? 2 : 1);
                    break;
                case 141:
                {
                    Url website = new Url();

                    {
                        website.setHref(field.getValue());
                    }

                    // The parameter values are collected once and scanned in order. When several
                    // resolve to 167 or 168, the last one sets the category.
                    List<String> urlParameterValues = VCardParameterCollector.collectParameterValues(field);
                    for (String key : urlParameterValues)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(key)))
                        {
                            case 167:
                                website.setCategory(UrlCategory.getWebsite());
                                break;
                            case 168:
                                website.setCategory(UrlCategory.getAlternate());
                                break;
                        }
                    }

                    contact.getUrls().add(website);
                    break;
                }
                case 142:
                    contact.setLanguage(field.getValue());
                    break;
                case 143:
                {
                    DateTime value = new DateTime();
                    DateTime[] tempRef_value = new DateTime[]{value};
                    // DateTime.tryParse writes through a one-element array, and the result is
                    // copied back into value so the same object is used afterwards.
                    final boolean parseFailed = !DateTime.tryParse(field.getValue(), tempRef_value);
                    // The copy happens whether or not parsing succeeded, so value always holds
                    // what the parse left in the array.
                    tempRef_value[0].copyTo(value);
                    // Fall back to an exact format when the general parse fails.
                    if (parseFailed)
                    {
                        tempRef_value[0] = value;
                        // Exact-format parsing runs only after the general parse fails. If it also
                        // fails, the event is still added with whatever value the array holds.
                        DateTime.tryParseExact(field.getValue(), StringDecoder.decode(new byte[]{}), null, 0, tempRef_value);
                        tempRef_value[0].copyTo(value);
                    }
                    // A new anniversary event is added for each such property, so repeated
                    // properties give repeated events.
                    CustomerEvent anniversary = new CustomerEvent();
                    anniversary.copyTimestampTo(value.toJavaDate());
                    anniversary.setCategory(EventCategory.getAnniversary());

                    contact.getEvents().add(anniversary);
                    break;
                }
                case 144:
                case 145:
                case 146:
                case 147:
                {
                    DateTime value = new DateTime();
                    DateTime[] tempRef_value = new DateTime[]{value};
                    final boolean parseFailed = !DateTime.tryParse(field.getValue(), tempRef_value);
                    tempRef_value[0].copyTo(value);
                    if (parseFailed)
                    {
                        tempRef_value[0] = value;
                        DateTime.tryParseExact(field.getValue(), StringDecoder.decode(new byte[]{}), null, 0, tempRef_value);
                        tempRef_value[0].copyTo(value);
                    }
                    CustomerEvent birthday = new CustomerEvent();
                    birthday.copyTimestampTo(value.toJavaDate());
                    birthday.setCategory(EventCategory.getBirthday());

                    contact.getEvents().add(birthday);
                    break;
                }
                case 148:
                case 149:
                case 150:
                case 151:
                {
                    // Four name codes share this branch and all produce an associated person with
                    // the assistant category.
                    AssociatedPerson child = new AssociatedPerson();
                    child.setName(field.getValue());
                    child.setCategory(AssociatedPersonCategory.getAssistant());
                    contact.getAssociatedPersons().add(child);
                    break;
                }
                case 152:
                case 153:
                case 154:
                case 155:
                {
                    AssociatedPerson spouse = new AssociatedPerson();
                    spouse.setName(field.getValue());
                    spouse.setCategory(AssociatedPersonCategory.getSpouse());
                    contact.getAssociatedPersons().add(spouse);
                    break;
                }
                case 156:
                case 157:
                case 158:
                case 159:
                {
                    AssociatedPerson parent = new AssociatedPerson();
                    parent.setName(field.getValue());
                    parent.setCategory(AssociatedPersonCategory.getManager());
                    contact.getAssociatedPersons().add(parent);
                    break;
                }
                case 160:
                {
                    AssociatedPerson friend = new AssociatedPerson();
                    friend.setName(field.getValue());
                    friend.setCategory(AssociatedPersonCategory.getFriend());
                    contact.getAssociatedPersons().add(friend);
                    break;
                }
                case 161:
                {
                    // Only value type 0 is unpacked; properties of any other value type are
                    // dropped with no person or phone added.
                    if (field.getValueType() == 0)
                    {
                        String secretary = field.getValue();
                        // Line feeds and another fixed token are rewritten so the nested text can
                        // be parsed by ContactReader as a property list of its own.
                        secretary = StringHelper.replace(secretary, "\n", StringDecoder.decode(new byte[]{}));
                        secretary = StringHelper.replace(secretary, StringDecoder.decode(new byte[]{}), ";");

                        // The rewritten text is encoded and decoded with the same default
                        // encoding, so the round trip keeps its characters.
                        VCardPropertyList properties = ContactReader.read(new MemoryStream(TextEncoding.getDefault().getBytes(secretary)), TextEncoding.getDefault());
                        // The nested list may yield a person, a phone number, both or neither,
                        // depending on which properties it contains.
                        if (properties.hasProperty(""))
                        {
                            AssociatedPerson secretaryElement = new AssociatedPerson();
                            secretaryElement.setName(properties.getProperty("").getValue());
                            secretaryElement.setCategory(AssociatedPersonCategory.getAssistant());

                            contact.getAssociatedPersons().add(secretaryElement);
                        }
                        if (properties.hasProperty(StringDecoder.decode(new byte[]{})))
                        {
                            PhoneNumber phone = new PhoneNumber();
                            phone.setNumber(properties.getProperty(StringDecoder.decode(new byte[]{})).getValue());
                            phone.setCategory(PhoneNumberCategory.getAssistant());

                            contact.getPhoneNumbers().add(phone);
                        }
                    }
                    break;
                }
                case 162:
                case 163:
                {
                    // Every messenger property gives one account. Each parameter value overwrites
                    // the category, and the default branch makes a custom category from the raw
                    // parameter.
                    InstantMessengerAddress account = new InstantMessengerAddress();
                    account.setAddress(field.getValue());
                    for (String l : VCardParameterCollector.collectParameterValues(field))
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(l)))
                        {
                            case 169:
                                account.setCategory(InstantMessengerCategory.getAim());
                                break;
                            case 170:
                                account.setCategory(InstantMessengerCategory.getJabber());
                                break;
                            case 171:
                                account.setCategory(InstantMessengerCategory.getYahoo());
                                break;
                            case 172:
                                account.setCategory(InstantMessengerCategory.getGoogleTalk());
                                break;
                            case 173:
                                account.setCategory(InstantMessengerCategory.getFacebook());
                                break;
                            case 174:
                                account.setCategory(InstantMessengerCategory.getViber());
                                break;
                            case 175:
                                account.setCategory(InstantMessengerCategory.getTelegram());
                                break;
                            case 176:
                                account.setCategory(InstantMessengerCategory.getWeChat());
                                break;
                            case 177:
                                account.setCategory(InstantMessengerCategory.getWhatsApp());
                                break;
                            case 178:
                                account.setCategory(InstantMessengerCategory.getTwitter());
                                break;
                            case 179:
                                account.setCategory(InstantMessengerCategory.getLinkedIn());
                                break;
                            default:
                            {
                                // Unrecognised parameters are kept as a custom category named
                                // after the original, not upper-cased, parameter value.
                                account.setCategory(new InstantMessengerCategory(InstantMessengerCategory.CUSTOM, l));
                                break;
                            }
                        }
                    }

                    contact.getInstantMessengers().add(account);
                    break;
                }
                case 164:
                {
                    PostalAddress address = new PostalAddress();

                    // Part 1 is never read; parts 0 and 2 to 6 fill attention, region, city,
                    // state, postal code and country, matching the positions buildVCard writes.
                    String[] parts = VCardProperty.splitValue(field.getValue());
                    if (parts.length > 0)
                    {
                        address.setAttention(parts[0]);
                    }

                    // Example: a value with four parts sets attention, region and city and leaves
                    // state, postal code and country unset.
                    if (parts.length > 2)
                    {
                        address.setRegion(parts[2]);
                    }
                    if (parts.length > 3)
                    {
                        address.setCity(parts[3]);
                    }
                    if (parts.length > 4)
                    {
                        address.setState(parts[4]);
                    }
                    if (parts.length > 5)
                    {
                        address.setPostalCode(parts[5]);
                    }
                    if (parts.length > 6)
                    {
                        address.setCountry(parts[6]);
                    }

                    // Parameter codes 167 and 168 set the category and code 180 marks the address
                    // selected; both can apply to one address.
                    List<String> addressParameterValues = VCardParameterCollector.collectParameterValues(field);
                    for (String key : addressParameterValues)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(key)))
                        {
                            case 167:
                                address.setCategory(PostalAddressCategory.getWork());
                                break;
                            case 168:
                                address.setCategory(PostalAddressCategory.getHome());
                                break;
                            case 180:
                                address.setSelected(true);
                                break;
                        }
                    }

                    contact.getPostalAddresses().add(address);
                    break;
                }
                case 165:
                {
                    EmailAddress address = new EmailAddress();

                    {
                        address.setAddress(field.getValue());
                    }

                    List<String> p = VCardParameterCollector.collectParameterValues(field);
                    for (String parameterValue : p)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(parameterValue)))
                        {
                            case 167:
                                address.setCategory(EmailAddressCategory.getWork());
                                break;
                            case 168:
                                address.setCategory(EmailAddressCategory.getHome());
                                break;
                            case 181:
                                address.setCategory(EmailAddressCategory.getInternet());
                                break;
                            case 182:
                                address.setCategory(EmailAddressCategory.getX400());
                                break;
                            case 183:
                                address.setCategory(EmailAddressCategory.getCompuServe());
                                break;
                            default:
                            {
                                // Unrecognised e-mail parameters become a custom category holding
                                // the raw parameter; a later recognised parameter still overwrites
                                // it.
                                address.setCategory(new EmailAddressCategory(EmailAddressCategory.CUSTOM, parameterValue));
                                break;
                            }
                        }
                    }

                    contact.getEmailAddresses().add(address);
                    break;
                }
                case 166:
                {
                    // The three flags must be known before any category is chosen, which is why
                    // the parameters are scanned twice.
                    boolean work = false, home = false, main = false;
                    PhoneNumber phone = new PhoneNumber();

                    {
                        phone.setNumber(field.getValue());
                    }

                    // First pass collects the type flags, second pass assigns the categories.
                    List<String> phoneParameterValues = VCardParameterCollector.collectParameterValues(field);
                    // First pass: only records whether code 167, 168 or 184 appears anywhere among
                    // the parameters, and assigns nothing yet.
                    for (String key : phoneParameterValues)
                    {
                        String k = key;
                        // A null parameter is replaced by an empty string in this pass only; the
                        // second pass upper-cases the original value.
                        if (k == null)
                        {
                            k = "";
                        }
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(k)))
                        {
                            case 167:
                                work = true;
                                break;
                            case 168:
                                home = true;
                                break;
                            case 184:
                                main = true;
                                break;
                        }
                    }

                    // The second pass runs over a copy of the parameter values in their original
                    // order; no sorting is done.
                    List<String> tempSortedHints = new List<String>();
                    tempSortedHints.addRange(phoneParameterValues);
                    List<String> hints = tempSortedHints;
                    for (String k : hints)
                    {
                        switch (fieldCodes.lookup(StringHelper.toUpperInvariant(k)))
                        {
                            case 167:
                                // When the main flag is set, the work and home codes assign
                                // nothing, so the combined main category chosen under code 184 is
                                // not replaced.
                                if (main)
                                {
                                    break;
                                }
                                phone.setCategory(PhoneNumberCategory.getWork());
                                break;
                            case 168:
                                if (main)
                                {
                                    break;
                                }
                                phone.setCategory(PhoneNumberCategory.getHome());
                                break;
                            case 180:
                                phone.setCategory(PhoneNumberCategory.getPreferred());
                                break;
                            case 184:
                            {
                                // Example: parameters resolving to 167 and 184 set work and main
                                // in the first pass; here home is false and work is true, so the
                                // category becomes MainWork.
                                if (home)
                                {
                                    phone.setCategory(PhoneNumberCategory.getMainHome());
                                }
                                else if (work)
                                {
                                    phone.setCategory(PhoneNumberCategory.getMainWork());
                                }
                                else
                                {
                                    phone.setCategory(PhoneNumberCategory.getMain());
                                }

                                break;
                            }
                            case 185:
                                phone.setCategory(PhoneNumberCategory.getMobile());
                                break;
                            case 186:
                                phone.setCategory(PhoneNumberCategory.getFax());
                                break;
                            case 187:
                                phone.setCategory(PhoneNumberCategory.getPager());
                                break;
                            case 188:
                                phone.setCategory(PhoneNumberCategory.getBbs());
                                break;
                            case 189:
                            case 190:
                            case 191:
                            case 192:
                            case 193:
                                // Codes 189 to 193 keep the raw parameter value as a custom
                                // category name.
                                phone.setCategory(new PhoneNumberCategory(PhoneNumberCategory.CUSTOM, k));
                                break;
                        }
                    }

                    // The phone is added even when no parameter matched, in which case it keeps
                    // the PhoneNumber default category.
                    contact.getPhoneNumbers().add(phone);
                    break;
                }
                default:
                    break;
            }
        }

        return contact;
    }

    /**
     * Document element of the ContactSet being converted, kept in a field by convertVCard while it
     * reads the nodes.
     */
    private MessageNode cardProperties;
    /**
     * Namespace context built by convertVCard for the current set; every selectNodes,
     * selectSingleNode and getPropertyText call there passes it so prefixed names resolve.
     */
    private NamespaceContext2 context;

    /**
     * Reads a Contact from an XML ContactSet by selecting child nodes by name, section by section.
     * Absent sections leave the related Contact fields at their defaults.
     */
    protected final Contact convertVCard(ContactSet contactSet)
    {
        Contact contact = new Contact();

        // The context is built on the set's own name table and replaced on every call, so two
        // calls never share namespace bindings.
        context = new NamespaceContext2(contactSet.getNameTable());
        context.addNamespace("", NamespaceConstants.defaultUri);
        context.addNamespace(StringDecoder.decode(new byte[]{}), NamespaceConstants.emptyPrefixUri);

        // Version is read first because it is combined with the unique id near the end of the
        // method.
        cardProperties = contactSet.getDocumentElement();
        String version = readPropertyValue(cardProperties, StringConstants2.VERSION);

        // selectNodes may return null; each section checks for that before iterating.
        Iterable<MessageNode> emails = cardProperties.selectNodes(StringConstants2.EMAIL, context);
        if (emails != null)
        {
            for (MessageNode email : emails)
            {
                String typeName = readPropertyValue(email, StringTable.PREFERRED);
                EmailAddress emailAddress = new EmailAddress(readPropertyValue(email, StringTable.ADDRESS), readPropertyValue(email, StringTable.DISPLAY_NAME));
                // The preferred flag is parsed from the type text, and a fixed default string is
                // parsed instead when the text is null or empty.
                emailAddress.setPreferred(Base64Codec.toBoolean(StringHelper.isNullOrEmpty(typeName) ? StringDecoder.decode(new byte[]{}) : typeName));
                // Every imported e-mail gets the Other category whatever the source says.
                emailAddress.setCategory(EmailAddressCategory.getOther());
                contact.getEmailAddresses().add(emailAddress);
            }
        }

        Iterable<MessageNode> addresses = cardProperties.selectNodes(StringConstants2.ADDRESS, context);
        if (addresses != null)
        {
            for (MessageNode entry : addresses)
            {
                PostalAddress address = readPostalAddress(entry);
                // Every imported postal address is marked selected.
                address.setSelected(true);
                contact.getPostalAddresses().add(address);
            }
        }

        Iterable<MessageNode> phones = cardProperties.selectNodes(StringConstants2.TELEPHONE, context);
        if (phones != null)
        {
            for (MessageNode entry : phones)
            {
                PhoneNumber phone = new PhoneNumber();
                phone.setNumber(entry.getInnerText());

                // A missing type is replaced by an empty string before lookup, so the default
                // custom category applies with an empty name.
                String typeName = readPropertyValue(entry, StringTable.TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String t = typeName;
                // Phone type names are lower-cased with the invariant culture, unlike the
                // property-list path, which upper-cases.
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(t)))
                {
                    case 194:
                        phone.setCategory(PhoneNumberCategory.getWork());
                        break;
                    case 195:
                        phone.setCategory(PhoneNumberCategory.getMobile());
                        break;
                    case 196:
                        phone.setCategory(PhoneNumberCategory.getHome());
                        break;
                    case 197:
                        phone.setCategory(PhoneNumberCategory.getBbs());
                        break;
                    case 198:
                        phone.setCategory(PhoneNumberCategory.getGeneral());
                        // Code 198 also sets preferred, although the call after the switch sets
                        // preferred for every phone anyway.
                        phone.setPreferred(true);
                        break;
                    case 199:
                        phone.setCategory(PhoneNumberCategory.getPager());
                        break;
                    case 200:
                        phone.setCategory(PhoneNumberCategory.getFax());
                        break;
                    case 201:
                        phone.setCategory(PhoneNumberCategory.getCar());
                        break;
                    case 202:
                        phone.setCategory(PhoneNumberCategory.getGeneral());
                        break;
                    case 203:
                        phone.setCategory(PhoneNumberCategory.getAssistant());
                        break;
                    case 204:
                        phone.setCategory(PhoneNumberCategory.getIsdn());
                        break;
                    case 205:
                        phone.setCategory(PhoneNumberCategory.getRadio());
                        break;
                    case 206:
                        phone.setCategory(PhoneNumberCategory.getTelex());
                        break;
                    case 207:
                        phone.setCategory(PhoneNumberCategory.getMainWork());
                        break;
                    case 208:
                        phone.setCategory(PhoneNumberCategory.getMainHome());
                        break;
                    default:
                        // Unknown type names are kept as a custom category using the text as read,
                        // before lower-casing.
                        phone.setCategory(new PhoneNumberCategory(PhoneNumberCategory.CUSTOM, t));
                        break;
                }

                // Runs for every phone whatever its type, so all imported numbers are preferred.
                phone.setPreferred(true);

                contact.getPhoneNumbers().add(phone);
            }
        }

        Iterable<MessageNode> urls = cardProperties.selectNodes(StringConstants2.URL, context);
        if (urls != null)
        {
            for (MessageNode entry : urls)
            {
                Url url = new Url();
                // The address comes from the node's value for the href name rather than from its
                // inner text, unlike phones.
                url.setHref(readPropertyValue(entry, StringTable.HREF));

                String typeName = readPropertyValue(entry, StringTable.TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String t2 = typeName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(t2)))
                {
                    case 209:
                        url.setCategory(UrlCategory.getHomePage());
                        break;
                    case 210:
                        url.setCategory(UrlCategory.getWebsite());
                        break;
                    case 211:
                        url.setCategory(UrlCategory.getFallback());
                        break;
                    case 212:
                        url.setCategory(UrlCategory.getProfile());
                        break;
                    case 213:
                        url.setCategory(UrlCategory.getAlternate());
                        break;
                    default:
                        // An unknown URL type becomes a category named by the text as read.
                        url.setCategory(new UrlCategory(t2));
                        break;
                }

                // Every imported URL is marked preferred.
                url.setPreferred(true);

                contact.getUrls().add(url);
            }
        }

        // Only the first anniversary node is read; its date is parsed with DateTime.parse and
        // added as an event.
        MessageNode anniversary = cardProperties.selectSingleNode(StringConstants2.ANNIVERSARY, context);
        if (anniversary != null)
        {
            CustomerEvent event = new CustomerEvent();
            event.setCategory(EventCategory.getAnniversary());
            event.copyTimestampTo(DateTime.parse(readPropertyValue(anniversary, StringTable.ANNIVERSARY_DATE)).toJavaDate());
            contact.getEvents().add(event);
        }

        Iterable<MessageNode> events = cardProperties.selectNodes(StringConstants2.EVENT, context);
        if (events != null)
        {
            for (MessageNode entry : events)
            {
                CustomerEvent event = new CustomerEvent();
                // An event without its date node is skipped entirely, before a type is read.
                MessageNode d = entry.selectSingleNode(StringConstants2.DATE, context);
                if (d == null)
                {
                    continue;
                }

                event.copyTimestampTo(DateTime.parse(readPropertyValue(d, StringTable.EVENT_DATE)).toJavaDate());

                String tName = readPropertyValue(entry, StringTable.TYPE);
                if (tName == null)
                {
                    tName = StringHelper.EMPTY;
                }
                String eName = tName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(eName)))
                {
                    case 214:
                        event.setCategory(EventCategory.getBirthday());
                        break;
                    default:
                    {
                        // Any type other than code 214 becomes an event category named after the
                        // text with an empty second argument.
                        event.setCategory(new EventCategory(eName, StringHelper.EMPTY));
                        break;
                    }
                }

                contact.getEvents().add(event);
            }
        }

        Iterable<MessageNode> users = cardProperties.selectNodes(StringConstants2.INSTANT_MESSENGER, context);
        if (users != null)
        {
            for (MessageNode entry : users)
            {
                InstantMessengerAddress account = new InstantMessengerAddress();
                account.setAddress(readPropertyValue(entry, StringTable.ADDRESS));

                String typeName = readPropertyValue(entry, StringTable.SERVICE_TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String serviceName = typeName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(serviceName)))
                {
                    case 215:
                        account.setCategory(InstantMessengerCategory.getGoogleTalk());
                        break;
                    case 216:
                        account.setCategory(InstantMessengerCategory.getFacebook());
                        break;
                    case 217:
                        account.setCategory(InstantMessengerCategory.getViber());
                        break;
                    case 218:
                        account.setCategory(InstantMessengerCategory.getTelegram());
                        break;
                    case 219:
                        account.setCategory(InstantMessengerCategory.getWeChat());
                        break;
                    case 220:
                        account.setCategory(InstantMessengerCategory.getWhatsApp());
                        break;
                    case 221:
                        account.setCategory(InstantMessengerCategory.getTwitter());
                        break;
                    case 222:
                        account.setCategory(InstantMessengerCategory.getLinkedIn());
                        break;
                    default:
                    {
                        // An unknown service keeps its name as a custom messenger category.
                        account.setCategory(new InstantMessengerCategory(serviceName));
                        break;
                    }
                }

                // Every imported messenger account is marked preferred.
                account.setPreferred(true);

                contact.getInstantMessengers().add(account);
            }
        }

        Iterable<MessageNode> relationships = cardProperties.selectNodes(StringConstants2.RELATIONSHIP, context);
        if (relationships != null)
        {
            for (MessageNode entry : relationships)
            {
                AssociatedPerson person = new AssociatedPerson();
                person.setName(entry.getInnerText());

                String typeName = readPropertyValue(entry, StringTable.TYPE);
                if (typeName == null)
                {
                    typeName = StringHelper.EMPTY;
                }
                String typeId = typeName;
                switch (fieldCodes.lookup(StringHelper.toLowerInvariant(typeId)))
                {
                    case 223:
                        person.setCategory(AssociatedPersonCategory.getAssistant());
                        break;
                    case 224:
                        person.setCategory(AssociatedPersonCategory.getChild());
                        break;
                    case 225:
                        person.setCategory(AssociatedPersonCategory.getFriend());
                        break;
                    case 226:
                    case 227:
                        person.setCategory(AssociatedPersonCategory.getAcquaintance());
                        break;
                    case 228:
                        person.setCategory(AssociatedPersonCategory.getColleague());
                        break;
                    case 229:
                        person.setCategory(AssociatedPersonCategory.getParent());
                        break;
                    case 230:
                        person.setCategory(AssociatedPersonCategory.getSpouse());
                        break;
                    case 231:
                        person.setCategory(AssociatedPersonCategory.getSibling());
                        break;
                    case 232:
                        person.setCategory(AssociatedPersonCategory.getKin());
                        break;
                    case 233:
                        person.setCategory(AssociatedPersonCategory.getSweetheart());
                        break;
                    case 234:
                    case 235:
                        person.setCategory(AssociatedPersonCategory.getNeighbor());
                        break;
                    case 236:
                        person.setCategory(AssociatedPersonCategory.getMuse());
                        break;
                    case 237:
                        person.setCategory(AssociatedPersonCategory.getEmergencyContact());
                        break;
                    case 238:
                        person.setCategory(AssociatedPersonCategory.getManager());
                        break;
                    default:
                    {
                        person.setCategory(new AssociatedPersonCategory(typeId));
                        break;
                    }
                }

                // Every imported associated person is marked primary.
                person.setPrimary(true);
                contact.getAssociatedPersons().add(person);
            }
        }

        // The photo node name is built by formatting the photo and source names into a template,
        // then looked up with findNode instead of the namespace context.
        String photoName = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{StringConstants2.PHOTO, StringTable.SOURCE});
        MessageNode photoNode = cardProperties.findNode(photoName);
        // A photo is created only when the node has an attribute map, a fixed named attribute and
        // the href attribute; only the href value, not image data, is stored, as the unique id.
        if (photoNode != null && photoNode.getAttributes() != null && photoNode.getAttributes().getNamedItem(StringDecoder.decode(new byte[]{})) != null && photoNode.getAttributes().getNamedItem(StringTable.HREF) != null)
        {
            contact.setPhoto(new ContactPhoto());
            contact.getPhoto().getUniqueId().setValue(readPropertyValue(photoNode, StringTable.HREF));
        }

        // The contact's unique id combines this text with the version read at the start.
        String uniqueId = getStringProperty(cardProperties, "");
        contact.getUniqueId().setValue(UniqueIdentifier.create(new UniqueIdentifier(uniqueId, version)));

        // Name parts are taken from the single name node; without it all six name fields keep
        // their defaults.
        MessageNode name = cardProperties.selectSingleNode(StringConstants2.NAME, context);
        if (name != null)
        {
            contact.setPrefix(getPropertyText(name, StringConstants2.NAME_PREFIX, context));
            contact.setGivenName(getPropertyText(name, StringConstants2.GIVEN_NAME, context));
            contact.setSurname(getPropertyText(name, StringConstants2.SURNAME, context));
            contact.setMiddleName(getPropertyText(name, StringConstants2.MIDDLE_NAME, context));
            contact.setDisplayName(getPropertyText(name, StringConstants2.DISPLAY_NAME, context));
            contact.setSuffix(getPropertyText(name, StringConstants2.NAME_SUFFIX, context));
        }

        // Office, job title, company and department come from one organization node and stay unset
        // when it is missing.
        MessageNode organization = cardProperties.selectSingleNode(StringConstants2.ORGANIZATION, context);
        if (organization != null)
        {
            contact.setOffice(getPropertyText(organization, StringConstants2.OFFICE, context));
            contact.setJobTitle(getPropertyText(organization, StringConstants2.JOB_TITLE, context));
            contact.setCompanyName(getPropertyText(organization, StringConstants2.COMPANY, context));
            contact.setDepartment(getPropertyText(organization, StringConstants2.DEPARTMENT, context));
        }

        contact.setNotes(getStringProperty(cardProperties, StringConstants2.NOTES));

        // A missing value leaves sensitivity alone; code 239 gives 1, code 240 gives 0, and other
        // values change nothing.
        String c = readPropertyValue(cardProperties, StringDecoder.decode(new byte[]{}));
        if (c != null)
        {
            switch (fieldCodes.lookup(StringHelper.toLowerInvariant(c)))
            {
                case 239:
                    contact.setSensitivity(1);
                    break;
                case 240:
                    contact.setSensitivity(0);
                    break;
                default:
                {
                    break;
                }
            }
        }

        return contact;
    }

    /**
     * Writes a Contact through XmlNodeWriter into a new MemoryStream, in fixed order: header
     * properties, names, addresses, phones, e-mails, work fields, people, events, URLs and other
     * fields. Many writeField calls pass values straight from the contact, including null.
     */
    protected final Stream writeVCard(Contact c) {
        MemoryStream stream = new MemoryStream();
        // The writer wraps the stream it is returned with; dispose runs in the finally block
        // whether or not writing throws.
        XmlNodeWriter writer0 = new XmlNodeWriter(stream, TextEncoding.getDefault());
        try {
            {
                // Version 1 and the begin marker are written before any property, and writeEnd
                // runs three times at the end to close what was opened.
                writer0.writeVersion(1);
                writer0.writeBegin();
                writer0.writeStartProperty("", StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }), "", null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeProperty( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), null,  StringDecoder.decode( new byte[] {  }));
                writer0.writeSimpleField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeSimpleField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getDisplayName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getGivenName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getMiddleName());
                writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), c.getSurname());
                writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), c.getDisplayName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getProfession());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getNotes());
                // sen is derived from the contact's size limit value, cast to int, by a switch
                // whose empty blocks fall through.
                int sen;
                switch ((int)c.getSizeLimit()) 
                {
                    case 14870 : 
                    {
                        sen = 3;
                        break;
                    }
                    // Empty blocks fall into the next case. Example: 32791 and 32816 reach the
                    // 32817 block and give sen = 1; 32792 and 32818 give 5; 32793 and 32820 give
                    // 4.
                    case 32791 : 
                    {
                    }
                    case 32816 : 
                    {
                    }
                    case 32817 : 
                    {
                        sen = 1;
                        break;
                    }
                    case 32792 : 
                    {
                    }
                    case 32818 : 
                    {
                    }
                    case 32819 : 
                    {
                        sen = 5;
                        break;
                    }
                    case 32793 : 
                    {
                    }
                    case 32820 : 
                    {
                    }
                    case 32821 : 
                    {
                        sen = 4;
                        break;
                    }
                    case 32823 : 
                    {
                        sen = 2;
                        break;
                    }
                    default: 
                    {
                        sen = 0;
                        break;
                    }

                }
                // The derived number is written as text. Values not listed, zero included, give 0.
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), IntUtils.toStringInt(sen));
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getInitials());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getNickname());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getPrefix());
                if (c.getPostalAddresses() != null) {
                    // Records which of the home (1), work (2) and other (3) addresses is primary.
                    // The checks run in that order, so the last primary one wins; example: home
                    // and other both primary gives 3.
                    int defaultAdrIndex = 0;
                    // Each address kind is looked up separately and its six fields are written
                    // only when that kind exists.
                    PostalAddress postalAddress = c.getPostalAddresses().getHomeAddress();
                    if (postalAddress != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getRegion());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getAttention());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCity());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getState());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getPostalCode());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCountry());
                        if (postalAddress.isPrimary()) {
                            defaultAdrIndex = 1;
                        }

                    }

                    postalAddress = c.getPostalAddresses().getWorkAddress();
                    if (postalAddress != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getRegion());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getAttention());
                        writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), postalAddress.getCity());
                        writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), postalAddress.getState());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getPostalCode());
                        writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), postalAddress.getCountry());
                        if (postalAddress.isPrimary()) {
                            defaultAdrIndex = 2;
                        }

                    }

                    postalAddress = c.getPostalAddresses().getOtherAddress();
                    if (postalAddress != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getRegion());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getAttention());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCity());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getState());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getPostalCode());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), postalAddress.getCountry());
                        if (postalAddress.isPrimary()) {
                            defaultAdrIndex = 3;
                        }

                    }

                    // The default-address field is omitted when no written address is primary.
                    if (defaultAdrIndex != 0) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), IntUtils.toStringInt(defaultAdrIndex));
                    }

                }

                if (c.getCustomProperties().containsKey(KnownPropertyList.CUSTOM_CONTACT_FIELD)) {
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getCustomProperties().get_Item(KnownPropertyList.CUSTOM_CONTACT_FIELD).toString());
                }

                // Phone numbers are written by category, and the count for each category decides
                // which field, if any, receives a number.
                if (c.getPhoneNumbers() != null) {
                    // Counts how many numbers of each category were already seen
                    Dictionary<Integer, Integer> counters = new Dictionary<Integer, Integer>();
                    // Numbers are processed in list order, so the first number of a category is
                    // the one kept where only one is allowed.
                    for (PhoneNumber pn : c.getPhoneNumbers()) {
                        // Numbers that are null or empty are skipped before counting, so they use
                        // none of their category's slots.
                        if (StringHelper.isNullOrEmpty(pn.getNumber())) {
                            continue;
                        }

                        // A category's counter starts at 0 on first sight and grows by one each
                        // time, so n is 0 for the first number, 1 for the second, and so on.
                        if (counters.containsKey(pn.getCategory().getValue())) {
                            counters.set_Item(pn.getCategory().getValue(), ( (int)(Integer)counters.get_Item(pn.getCategory().getValue()) + 1));
                        }
                        else {
                            counters.addItem(pn.getCategory().getValue(), (Integer)0);
                        }
                        int n = (int)(Integer)counters.get_Item(pn.getCategory().getValue());
                        // codeOf turns the category value into a code. Codes 0x56 and 0x57 have
                        // two slots, the other listed codes one, and unlisted categories are never
                        // written.
                        switch (fieldCodes.codeOf(pn.getCategory().getValue())) {
                            case 0x56 : 
                            {
                                // Example: three home numbers give n = 0, 1, 2; the first two go
                                // to two different fields and the third falls through the inner
                                // switch unwritten.
                                switch (n) {
                                    case 0 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                    case 1 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                }

                                break;
                            }
                            case 0x57 : 
                            {
                                switch (n) {
                                    case 0 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                    case 1 : 
                                    {
                                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                        break;
                                    }
                                }

                                break;
                            }
                            case 0x5b : 
                            {
                                // Single-slot categories write only when n is 0, so later numbers
                                // of the same category are dropped.
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5c : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5d : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5e : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x5f : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x60 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x61 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x62 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x63 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x66 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x67 : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                            case 0x15d : 
                            {
                                if (n > 0) {
                                    break;
                                }

                                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), pn.getNumber());
                                break;
                            }
                        }

                    }

                }

                // When the e-mail list exists, a fixed marker field with value "1" is written even
                // if no primary, secondary or tertiary address is found.
                if (c.getEmailAddresses() != null) {
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), "1");
                    // Three e-mail slots are filled by category lookup; each present address
                    // writes a fixed field followed by its address and display name.
                    EmailAddress email = c.getEmailAddresses().getAddressByCategory(EmailAddressCategory.getPrimary());
                    if (email != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getAddress());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getDisplayName());
                    }

                    email = c.getEmailAddresses().getAddressByCategory(EmailAddressCategory.getSecondary());
                    if (email != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getAddress());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getDisplayName());
                    }

                    email = c.getEmailAddresses().getAddressByCategory(EmailAddressCategory.getTertiary());
                    if (email != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }));
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getAddress());
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), email.getDisplayName());
                    }

                }

                writer0.writeField( "",  StringDecoder.decode( new byte[] {  }), c.getCompanyName());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getJobTitle());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getDepartment());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getOffice());
                // The manager, assistant and spouse fields come from the associated-persons list
                // as a whole.
                if (c.getAssociatedPersons() != null) {
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssociatedPersons().getManager());
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssociatedPersons().getAssistant());
                    writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssociatedPersons().getSpouse());
                }

                // Birthday and wedding anniversary are written only when present, each formatted
                // with a fixed pattern.
                if (c.getEvents() != null) {
                    if (c.getEvents().getBirthday() != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getEvents().getBirthdayDate().toString( StringDecoder.decode( new byte[] {  })));
                    }

                    if (c.getEvents().getWeddingAnniversary() != null) {
                        writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getEvents().getWeddingAnniversaryDate().toString( StringDecoder.decode( new byte[] {  })));
                    }

                }

                // The URL fields are read from getUrls without a null check, unlike the lists
                // before.
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getUrls().getPersonalHomePage());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getUrls().getBusinessHomePage());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getUrls().getBlog());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getTimeZone());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAssistant());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getAnniversary());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getLanguage());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getLocation());
                writer0.writeField( StringDecoder.decode( new byte[] {  }),  StringDecoder.decode( new byte[] {  }), c.getManager());
                // Three end markers balance the begin marker and the start property opened at the
                // top.
                writer0.writeEnd();
                writer0.writeEnd();
                writer0.writeEnd();
            }
        }
        finally {
            // The writer is disposed before the stream is returned; the stream itself is left open
            // for the caller.
            if (writer0 != null) {
                writer0.dispose();
            }

        }
        // The caller receives the same MemoryStream the writer wrote into.
        return stream;
    }

	// Writes the contact's properties, section by section, into a new in-memory stream.
	private Stream writeVCard(MapiContact contact)
	{
		// Writes each non-null section of the MapiContact through MarkupWriter; missing sections
		// are skipped as a whole.
		MemoryStream stream = new MemoryStream();
		// Unlike writeVCard(Contact), this writer uses TextEncoding.getEncoding() and turns on
		// formatting before writing.
		MarkupWriter wrt = new MarkupWriter(stream, TextEncoding.getEncoding());
		try
		{
			wrt.setFormatting(1);
			// One element is opened with begin, given seven attributes, and two more are opened,
			// so three end calls are needed at the end.
			wrt.startDocument();
			wrt.beginElement("", StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
			wrt.writeAttribute(StringDecoder.decode(new byte[]{}), "", null, StringDecoder.decode(new byte[]{}));
			wrt.writeAttribute(StringDecoder.decode(new byte[]{}), "", null, StringDecoder.decode(new byte[]{}));
			wrt.writeAttribute(StringDecoder.decode(new byte[]{}), "", null, StringDecoder.decode(new byte[]{}));
			wrt.writeAttribute(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), null, StringDecoder.decode(new byte[]{}));
			wrt.writeAttribute(StringDecoder.decode(new byte[]{}), "", null, StringDecoder.decode(new byte[]{}));
			wrt.writeAttribute(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), null, StringDecoder.decode(new byte[]{}));
			wrt.writeAttribute(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), null, StringDecoder.decode(new byte[]{}));
			wrt.openElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
			wrt.openElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
			wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
			wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
			// The subject is written before the name section and is not checked for null.
			wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getSubject());

			// Name fields are written only when the name section exists; each field is passed as
			// returned, including null.
			if (contact.getNameProperties() != null)
			{
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getNameProperties().getGivenName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getNameProperties().getMiddleName());
				wrt.writeElement("", StringDecoder.decode(new byte[]{}), contact.getNameProperties().getSurname());
				wrt.writeElement("", StringDecoder.decode(new byte[]{}), contact.getNameProperties().getDisplayName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getNameProperties().getGeneration());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getNameProperties().getInitials());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getNameProperties().getDisplayNamePrefix());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getNameProperties().getFileUnder());
			}

			// Home, work and other addresses are each written only when present, with the same six
			// fields in the same order.
			if (contact.getPhysicalAddressProperties() != null)
			{
				int lastKey = 0;
				if (contact.getPhysicalAddressProperties().getHomeAddress() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getHomeAddress().getStreet());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getHomeAddress().getCity());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getHomeAddress().getStateOrProvince());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getHomeAddress().getPostOfficeBox());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getHomeAddress().getPostalCode());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getHomeAddress().getCountry());
					if (lastKey != 0 && contact.getPhysicalAddressProperties().getHomeAddress().isMailingAddress())
					{
						lastKey = 1;
					}
				}

				if (contact.getPhysicalAddressProperties().getWorkAddress() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getWorkAddress().getStreet());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getWorkAddress().getCity());
					wrt.writeElement("", StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getWorkAddress().getStateOrProvince());
					wrt.writeElement("", StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getWorkAddress().getPostOfficeBox());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getWorkAddress().getPostalCode());
					wrt.writeElement("", StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getWorkAddress().getCountry());
					if (lastKey != 0 && contact.getPhysicalAddressProperties().getWorkAddress().isMailingAddress())
					{
						lastKey = 2;
					}
				}

				if (contact.getPhysicalAddressProperties().getOtherAddress() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getOtherAddress().getStreet());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getOtherAddress().getCity());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getOtherAddress().getStateOrProvince());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getOtherAddress().getPostOfficeBox());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getOtherAddress().getPostalCode());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPhysicalAddressProperties().getOtherAddress().getCountry());
					if (lastKey != 0 && contact.getPhysicalAddressProperties().getOtherAddress().isMailingAddress())
					{
						lastKey = 3;
					}
				}

				// Written once after the three address blocks, whichever of them were present.
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), IntParser.toStringInt(lastKey));
			}

			// Thirteen telephone fields are written in a fixed order whenever the telephone
			// section exists, whether or not each value is set.
			if (contact.getTelephoneProperties() != null)
			{
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getHomeTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getHome2TelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getHomeFaxNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getBusinessTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getBusiness2TelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getBusinessFaxNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getCompanyMainTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getCallbackTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getCarTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getPagerTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getMobileTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getRadioTelephoneNumber());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getTelephoneProperties().getTelexNumber());
			}

			// Up to three e-mail fields, a fixed "1" field and up to three fax pairs come from the
			// electronic address section.
			if (contact.getElectronicAddressProperties() != null)
			{
				if (contact.getElectronicAddressProperties().getEmail1() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getEmail1().getEmailAddress());
				}

				if (contact.getElectronicAddressProperties().getEmail2() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getEmail2().getEmailAddress());
				}

				if (contact.getElectronicAddressProperties().getEmail3() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getEmail3().getEmailAddress());
				}

				// This fixed field is written whenever the electronic address section exists, even
				// when no e-mail address is present.
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), "1");
				if (contact.getElectronicAddressProperties().getBusinessFax() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getBusinessFax().getFaxNumber());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getBusinessFax().getDisplayName());
				}

				if (contact.getElectronicAddressProperties().getHomeFax() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getHomeFax().getFaxNumber());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getHomeFax().getDisplayName());
				}

				if (contact.getElectronicAddressProperties().getPrimaryFax() != null)
				{
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getPrimaryFax().getFaxNumber());
					wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getElectronicAddressProperties().getPrimaryFax().getDisplayName());
				}
			}

			// Company, department, title, business home page, office location and profession are
			// written in that order.
			if (contact.getProfessionalProperties() != null)
			{
				wrt.writeElement("", StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getCompanyName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getDepartmentName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getTitle());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getBusinessHomePage());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getOfficeLocation());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getProfession());
			}

			// Both event dates are formatted with a fixed pattern whenever the event section
			// exists.
			if (contact.getEventProperties() != null)
			{
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getEventProperties().getBirthday().toString(StringDecoder.decode(new byte[]{})));
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getEventProperties().getWeddingAnniversary().toString(StringDecoder.decode(new byte[]{})));
			}

			if (contact.getPersonalInfoProperties() != null)
			{
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getReferredByName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getSpouseName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getNickname());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getHobbies());
				// The gender enum value is written as its name through EnumExtensions rather than
				// as a number.
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), EnumExtensions.<MapiContactGender>toString(MapiContactGender.class, contact.getPersonalInfoProperties().getGender()));
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getPersonalHomePage());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getAccount());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getAssistant());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getLanguage());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getLocation());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getCustomerId());
			}

			// These three calls close the three elements opened at the top; the writer is disposed
			// in the finally block even if a write throws.
			wrt.writeEndElement();
			wrt.writeEndElement();
			wrt.writeEndElement();
		}
		finally
		{
			if (wrt != null)
			{
				wrt.dispose();
			}
		}

		return stream;
	}
	protected int options;
	// Maps a known entry (name and group) to the MAPI property tag it is stored under
	private static final Dictionary<PropertyKey, Long> headerPropertyTags = new Dictionary<>();

	// Converts MAPI contact to RecipientList
	private RecipientList buildRecipientList(MapiContact mapiContact)
	{
		// Each section writes itself into the list through its own writeTo, in the order name,
		// personal, professional, telephone, electronic address, physical address, event, other,
		// photo; sections that are null are skipped.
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
			// The pronunciation text goes to the address writer only when it exists and holds more
			// than whitespace; otherwise an empty key is passed.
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
		// A body holding more than whitespace is stored as a value-type 0 entry under a fixed
		// name.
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
		// The subject is used as the name only when no section has already set the empty-named
		// property, so a name from the name section takes precedence.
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
		// Photo bytes may also sit in the multi-valued binary property with tag 980422914L, which
		// is scanned only when present.
		if (mapiContact.getPropertyCollection() != null &&
			mapiContact.getPropertyCollection().hasProperty(980422914L))
		{
			MapiProperty property = mapiContact.getPropertyCollection().getProperty(980422914L);
			// Values are tried in order, and the first one that yields a photo ends the scan
			// because of the break below.
			if (property.getBinaryValues().size() > 0)
			{
				for (byte[] buf : property.getBinaryValues())
				{
					int len;
					byte[] photoData = null;
					// Walk the type/length records and take the payload of the first record of type 3
					for (int pos = 0; pos < buf.length - 4; pos += len & 0xFFFF)
					{
						// Each record starts with a 16-bit type and a 16-bit total length, and the
						// length includes these 4 header bytes.
						int type = BitConverter.toUInt16(buf, pos);
						// Masking with 0xFFFF reads the length as unsigned, 0 to 65535, so a high
						// bit cannot make it negative.
						len = BitConverter.toUInt16(buf, pos + 2);
						// A length under 4 would stop the cursor moving or leave a negative
						// payload, and one past the buffer end would overrun it, so either ends
						// the walk for this value.
						if ((len & 0xFFFF) < 4 || (len & 0xFFFF) > buf.length - pos)
						{
							break;
						}
						if ((type & 0xFFFF) == 3)
						{
							// Example: a buffer with a type 1 record of length 8 at offset 0 and
							// then a type 3 record of length 10 gives a 6-byte photo copied from
							// offset 12.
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
							// The Base64 text is wrapped between two fixed strings, and a fixed
							// token inside it is replaced, before being stored as the raw value.
							photo.setRawValue(StringExtensions.concat(new String[] {
								StringDecoder.decode(new byte[] {}),
								StringExtensions.replace(Base64Codec.toBase64String(photoData, 1),
									StringDecoder.decode(new byte[] {}),
									StringDecoder.decode(new byte[] {})),
								StringDecoder.decode(new byte[] {}) }));
						}
						recipientList.setProperty(StringDecoder.decode(new byte[] {}), photo);
						// Stops after the first photo found, so later binary values are ignored
						// even if they also contain one.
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
		// Builds a MapiPropertyCollection from entries: a direct tag match wins, and otherwise the
		// group and name codes pick special handling; anything else is skipped.
		MapiPropertyCollection collection = new MapiPropertyCollection();
		for (PropertyEntry entry : entries)
		{
			// Entries added as typed properties skip the group switch, so a name that is both a
			// known key and an address field is handled only once.
			if (addPropertyEntry(entry, collection))
			{
				continue;
			}
			// Group and name are trimmed before lookup, so surrounding spaces do not change the
			// code.
			switch (fieldCodes.getCode(StringExtensions.trim(entry.getGroup())))
			{
				case 0xF1:
					switch (fieldCodes.getCode(StringExtensions.trim(entry.getName())))
					{
						case 0xF5:
							// For this group and name the value must equal one of two fixed
							// strings after trimming; any other value throws
							// InvalidOperationException, stopping the whole conversion.
							if (!StringDecoder.decode(new byte[] {}).equals(
								StringExtensions.trim(entry.getValue())) &&
								!StringDecoder.decode(new byte[] {}).equals(
									StringExtensions.trim(entry.getValue())))
							{
								throw new InvalidOperationException(
									StringDecoder.decode(new byte[] {}));
							}
							break;
						// continue in the inner switch moves on to the next entry; break ends only
						// the inner switch.
						default: continue;
					}
					break;

				case 0xF3:
					{
						// The value is decoded once and used both as address text and as the
						// number to parse.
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
									// The text may hold several addresses; only the first one
									// found is used.
									mailAddresses.addText(addrs);
									// Unparsable or empty address text adds nothing for this entry
									// and does not throw.
									if (mailAddresses.size() == 0)
									{
										continue;
									}

									MailAddress addr = mailAddresses.get_Item(0);
									// The slot comes from the sixth character of the name, so a
									// name shorter than six characters makes charAt throw.
									// Example: '2' selects 2157117470L, and any character other
									// than '1' or '2' selects 2158166046L.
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
									// A value that does not parse as an unsigned integer skips the
									// entry.
									if (!UnsignedIntHelper.tryParseUInt(addrs, parsed))
									{
										continue;
									}
									long typeValue = parsed[0];
									// Parsed values 0, 1, 3 to 8 and 10 to 12 are kept or mapped
									// to fixed codes; 2, 9 and anything else become 0xFFFFFFFD.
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

									// The four bytes from getBytesUInt32 go into the first half of
									// an 8-byte buffer, and the rest stay zero.
									byte[] buf = new byte[8];
									Array.boxing(BitConverter.getBytesUInt32(typeValue)).copyTo(Array.boxing(buf), 0);

									propId = 2147876867L;
									addrProp =
										new MapiProperty(propId, buf);
									break;
								}

							default: continue;
						}
						// Reached only from the cases above that set both propId and addrProp;
						// every other path continues before it.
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
		// The attachment is saved into memory, and the resulting bytes become the MAPI
		// attachment's data.
		MemoryStream stream = new MemoryStream();
		attachment.save(stream);
		byte[] data = stream.toArray();
		// A missing encoding is treated as the default, so the checks below never see null.
		TextEncoding encoding = attachment.getEncoding();
		if (encoding == null)
		{
			encoding = TextEncoding.getDefault();
		}
		int unicodeFlag = 0;
		int codePage = 0;
		// Unicode sets the flag and leaves the code page at 0; the default encoding leaves both at
		// 0; any other encoding records its own code page.
		if (Equality.areEqual(encoding, TextEncoding.getUnicode()))
		{
			unicodeFlag = 1;
		}
		else if (!Equality.areEqual(encoding, TextEncoding.getDefault()))
		{
			codePage = encoding.getCodePage();
		}
		MapiAttachment mapiAttachment = new MapiAttachment(attachment.getName(), data, index, unicodeFlag, true, codePage);
		// The media type is stored only when a content type exists and its media type holds more
		// than whitespace.
		if (attachment.getContentType() != null &&
			!StringExtensions.isNullOrWhiteSpace(attachment.getContentType().getMediaType()))
		{
			mapiAttachment.setStringProperty(923664414L, attachment.getContentType().getMediaType(), unicodeFlag);
		}
		// The content id comes from a known header of the MIME part and is trimmed at both ends
		// before it is stored.
		String contentId = attachment.getMimePart().getHeaders().get_Item(KnownHeaders.getName(5));
		if (!StringExtensions.isNullOrWhiteSpace(contentId))
		{
			String trimmedId = StringExtensions.trimEnd(StringExtensions.trimStart(contentId, new char[] {}), new char[] {});
			if (trimmedId.length() > 0)
			{
				mapiAttachment.setStringProperty(923926558L, trimmedId, unicodeFlag);
				// The inline flag is set only when a non-empty content id was stored and the
				// disposition says inline.
				if (attachment.getContentDisposition() != null && attachment.getContentDisposition().isInline())
				{
					mapiAttachment.setProperty(924057603L, 4L);
				}
			}
		}
		// Tag 236978179L gets the attachment's index plus 4, matching the attachments built in
		// toMapiMessage.
		mapiAttachment.setProperty(236978179L, mapiAttachment.getIndex() + 4);
		return mapiAttachment;
	}

	// Adds the entry as a typed MAPI property if its key has a known property tag
	private boolean addPropertyEntry(PropertyEntry entry, MapiPropertyCollection collection)
	{
		// Name and group together form the key, so the same name in two groups can map to two
		// different tags.
		PropertyKey key = new PropertyKey(entry.getName(), entry.getGroup());
		if (headerPropertyTags.containsKey(key))
		{
			// The low 16 bits of the tag pick the value type. Example: a tag whose low bits are
			// 0x001E (30) stores the text as bytes, and 0x0003 stores a 32-bit integer.
			long tag = Base64Codec.toUInt32(headerPropertyTags.get_Item(key));
			String value = ValueDecoder.decode(entry.getValue());
			MapiProperty property;
			switch ((int)tag & 0xffff)
			{
				case 2:
				case 11:
					{
						short[] parsedShort = { 0 };
						// A value that does not parse as a short returns false, so the caller can
						// still try the group switch on the same entry.
						boolean failed = !ShortUtils.tryParseShort(value, parsedShort);
						short shortValue = parsedShort[0];
						if (failed)
						{
							return false;
						}
						// Short and integer values are written at the start of an 8-byte buffer,
						// and the remaining bytes stay zero.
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
				// Types 30 and 4126 both store the text as bytes in the default encoding, with no
				// parsing.
				case 30:
				case 4126:
					property = new MapiProperty(tag, TextEncoding.getDefault().getBytes(value));
					break;
				case 64:
					{
						DateTime time = new DateTime();
						DateTime[] times = { time };
						boolean failed = !DateTime.tryParse(value, times);
						// The parsed date is copied out of the array before the check, as with the
						// other tryParse calls in this class.
						times[0].cloneTo(time);
						if (failed)
						{
							return false;
						}
						property = MapiProperty.createDateProperty(tag, time.toDate());
						break;
					}
				// Tags of any other type are not added here; false hands the entry to the group
				// switch.
				default:
					return false;
			}
			collection.addPropertyById(tag, property);
			return true;
		}
		// Keys with no known tag return false, which leads to the group and name switches in
		// buildPropertyCollection.
		return false;
	}
	/**
	 * Static table of name and group keys with numeric tags, refilled by fillPropertyTags.
	 */
	private static final Dictionary<PropertyKey, Long> fieldOffsets = new Dictionary<>();

	// Refills the lookup table of property keys and their numeric tags.
	private static void fillPropertyTags() {
		// Clearing first lets the method be run more than once without keeping entries from an
		// earlier run.
		fieldOffsets.clear();
		// Each entry pairs a name and group key with a long tag; the same tag may appear under
		// more than one key.
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})),
				Long.valueOf(907214878L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})),
				Long.valueOf(1703966L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2234843166L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149187614L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149318686L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149711875L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2148401182L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2149253150L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152071198L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152267806L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152202270L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152333342L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152136734L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2152005662L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973078558L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976224286L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976093214L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977403968L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974848030L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975437854L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978386974L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973602846L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973209630L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975044638L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978780190L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(974520350L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974520350L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975568926L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977928222L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974651422L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(805371934L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977600542L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978059294L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978124802L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973406238L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973471774L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973537310L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977469470L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976158750L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978911262L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978976798L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979042334L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979238942L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979107870L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979173406L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975503390L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973668382L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973733918L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(976027678L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973864990L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975634462L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(973930526L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978190366L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(974061598L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977535006L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974913566L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978255902L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974716958L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974127134L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979304478L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979370014L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979435550L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979632158L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979501086L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(979566622L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975110174L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975241246L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(978321438L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974454814L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975831070L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975896606L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975372318L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977666078L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977797150L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975699998L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975765534L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(974192670L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977993758L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975962142L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(974585886L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(975306782L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(977338432L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(268435486L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(284360734L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}), StringDecoder.decode(new byte[] {})),
				Long.valueOf(1728512030L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(284557323L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(236650507L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(241762315L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(805765184L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(805830720L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(3604510L));
		fieldOffsets.addItem(new PropertyKey("",
				StringDecoder.decode(new byte[] {})), Long.valueOf(2161836062L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2161901598L));
		fieldOffsets.addItem(new PropertyKey(StringDecoder.decode(new byte[] {}),
				StringDecoder.decode(new byte[] {})), Long.valueOf(2147811358L));
	}




}
