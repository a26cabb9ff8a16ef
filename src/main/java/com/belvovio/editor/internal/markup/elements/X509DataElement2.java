/*
 * Reads and writes a block of X.509 certificate data. The reader constructor fills one nested
 * issuer-serial element and four text fields from child elements, joining each text from several
 * pieces. writeElement writes each non-null field with an empty prefix, in the fixed order:
 * issuer-serial, SKI, subject name, certificate, CRL.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class X509DataElement2 extends TextElementBase
{
	private X509DataElement issuerSerial; // X509IssuerSerial
	private String subjectKeyId; // X509SKI
	private String subjectName; // X509SubjectName
	private String certificate; // X509Certificate
	private String crl; // X509CRL
	
	private static 
		
		final NameIndex attributeNames = new NameIndex("X509IssuerSerial", "X509SKI", "X509SubjectName", "X509Certificate", "X509CRL");
	
	/**
	 Инициализация нового пустого экземпляра класса
	  */
	public X509DataElement2()
	{
	}
	
	/**
	 Инициализация нового экземпляра класса.
	  
	  @param reader Ридер для чтения элемента.
	  */
	public X509DataElement2(XmlReader2 reader)
	{
		// Текст дочерних элементов собирается до закрывающего тега (тип узла 15).
		this.readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{

				// Child names map to positions 0 to 4 of the table; any other name returns false
				// and leaves every field unchanged.
				switch (attributeNames.indexOf(reader.getName()))
				{
					case 0:
						issuerSerial = new X509DataElement(reader);
						break;

					case 1:
						// The first readString result starts the value. If the element is not
						// empty, the loop advances the reader and appends each further readString
						// result until the reader stands on node type 15. For example, pieces read
						// as "AB" and then "CD" give "ABCD".
						subjectKeyId = reader.readString();

						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.read();
								subjectKeyId = StringHelper.concat(subjectKeyId, reader.readString());
							}
						}

						break;

					case 2:
						// The subject name is read with the same pattern as X509SKI.
						subjectName = reader.readString();

						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.read();
								subjectName = StringHelper.concat(subjectName, reader.readString());
							}
						}

						break;

					case 3:
						certificate = reader.readString();

						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.read();
								certificate = StringHelper.concat(certificate, reader.readString());
							}
						}

						break;

					case 4:
						crl = reader.readString();

						if (!reader.isEmptyElement())
						{
							while (reader.getNodeType() != 15)
							{
								reader.read();
								crl = StringHelper.concat(crl, reader.readString());
							}
						}

						break;

					default:
						return false;
				}

				return true;
			}
		});
	}
	
	/**
	 сохранить содержимое в поток.
	  
	  @param prefix Имя префикса пространства имён.
	  @param result объект, в который выполняется запись.
	  @param elementName Имя написанного элемента.
	  */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter result, String elementName)
	{
		result.writeAttributeValue(prefix, elementName, null);

		// Each field is optional on output: a field that reading left null, or that was never set,
		// produces no child element.
		if (this.issuerSerial != null)
		{
			this.issuerSerial.writeElement("", result, "X509IssuerSerial");
		}

		if (this.subjectKeyId != null)
		{
			this.writeTextElement("", result, "X509SKI", this.subjectKeyId, false);
		}

		if (this.subjectName != null)
		{
			this.writeTextElement("", result, "X509SubjectName", this.subjectName, false);
		}

		if (this.certificate != null)
		{
			this.writeTextElement("", result, "X509Certificate", this.certificate, false);
		}

		if (this.crl != null)
		{
			this.writeTextElement("", result, "X509CRL", this.crl, false);
		}

		result.writeEndElement();

	}
	/**
	 Возвращает или устанавливает значение 'Certificate'.
	 */
	public final String getCertificate()
	{
		// Returns the joined certificate text as read, or the value last given to setCertificate,
		// and null when neither has happened.
		return this.certificate;
	}
	public final void setCertificate(String value)
	{
		this.certificate = value;
	}

}
