package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.mail.internal.markup.MarkupWriter;
import com.belvovio.editor.internal.mail.internal.primitives.IntParser;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class MapiMessageConverter
{

	// Writes the contact's properties, section by section, into a new in-memory stream.
	private Stream writeVCard(MapiContact contact)
	{
		MemoryStream stream = new MemoryStream();
		MarkupWriter wrt = new MarkupWriter(stream, TextEncoding.getEncoding());
		try
		{
			wrt.setFormatting(1);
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
			wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getSubject());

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

				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), IntParser.toStringInt(lastKey));
			}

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

			if (contact.getProfessionalProperties() != null)
			{
				wrt.writeElement("", StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getCompanyName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getDepartmentName());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getTitle());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getBusinessHomePage());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getOfficeLocation());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getProfessionalProperties().getProfession());
			}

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
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), EnumExtensions.<MapiContactGender>toString(MapiContactGender.class, contact.getPersonalInfoProperties().getGender()));
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getPersonalHomePage());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getAccount());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getAssistant());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getLanguage());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getLocation());
				wrt.writeElement(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), contact.getPersonalInfoProperties().getCustomerId());
			}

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
	protected int index;
}
