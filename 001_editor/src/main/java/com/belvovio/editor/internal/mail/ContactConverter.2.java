package com.belvovio.editor.internal.mail;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.core.lib.mail.internal.collections.TypeConverter;
import com.belvovio.editor.internal.core.lib.mail.internal.collections.HeaderMapping;
import com.belvovio.editor.internal.c.a.e.system.Array;

class ContactConverter
{
	protected int index;
	private static final HeaderMapping fieldCodes;

	/**
	 * Turns a contact into a list of vCard properties.
	 */
	protected final RecipientList buildVCard(Contact contact)
	{
		RecipientList vCard = new RecipientList();
		RecipientEntry entry = null;

		// Set personal data
		entry = new RecipientEntry();
		String[] names = new String[]{ 
			contact.getSurname(),
			contact.getGivenName(),
			contact.getMiddleName(),
			contact.getPrefix(),
			contact.getSuffix() };
		entry.setName("");
		entry.setValue(RecipientEntry.joinValues(names));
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
			entry.setValue(StringHelper.replace(contact.getNotes(), LineSeparator.get(), StringDecoder.decode(new byte[]{})));
			vCard.put(entry.getName(), entry);
		}

		// Set the organization
		String organization = PatternMatcher.replace(StringHelper.format(StringDecoder.decode(new byte[]{}),
				new Object[]{ contact.getCompanyName(), contact.getJobTitle() } ), StringDecoder.decode(new byte[]{}), StringHelper.EMPTY);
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
			VCardPhoto photo = new VCardPhoto();
			photo.setPhotoType(MapiContactPhoto.toPhotoType(contact.getPhoto().getImageFormat()));
			photo.setDataKind(0);
			photo.setData(TypeConverter.cast(Array.wrap(contact.getPhoto().getData()).deepClone(), byte[].class));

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
			EmailAddress em = contact.getEmailAddresses().get(i);
			entry = new RecipientEntry();
			entry.setName(StringDecoder.decode(new byte[]{}));
			entry.setValue(em.getAddress());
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
				entry.setType(StringHelper.isNullOrEmpty(entry.getType()) ? StringHelper.concat(new String[]{ StringDecoder.decode(new byte[]{}), IntUtils.toString(i + 1) } ) : StringHelper.concat(new String[]{ entry.getType(), StringDecoder.decode(new byte[]{}), IntUtils.toString(i + 1) } ));
			}
			vCard.addItem(entry);
		}

		// Set the list of phone numbers
		for (int i = 0; i < contact.getPhoneNumbers().size(); i++)
		{
			PhoneNumber pn = contact.getPhoneNumbers().get(i);
			String type = StringDecoder.decode(new byte[]{});
			entry = new RecipientEntry();
			entry.setValue(pn.getNumber());
			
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
			
			vCard.addItem(entry);
		}

		// Set the list of postal addresses
		for (int i = 0; i < contact.getPostalAddresses().size(); i++)
		{
			PostalAddress pa = contact.getPostalAddresses().get(i);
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
				entry.setType(StringHelper.isNullOrEmpty(entry.getType()) ? StringDecoder.decode(new byte[]{}) : StringHelper.concat(new String[]{ entry.getType(), StringDecoder.decode(new byte[]{}) } ));
			}

			vCard.addItem(entry);

			// Add a copy of the address under another property name
			RecipientEntry postalEntry = RecipientEntry.copyOf(entry);
			postalEntry.setName(StringDecoder.decode(new byte[]{}));

			vCard.addItem(postalEntry);
		}

		// Set Urls
		for (int i = 0; i < contact.getUrls().size(); i++)
		{
			Url url = contact.getUrls().get(i);
			VCardUrl vCardUrl = new VCardUrl();
			vCardUrl.setUrl(url.getHref());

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

		return vCard;
	}
}
