/*
 * Reads and writes a file-sharing element made only of attributes: a read-only flag, a user name
 * and a reservation password. Defaults are applied first, and writeElement leaves out any
 * attribute still at its default. The password is kept as a 16-bit value and written as four hex
 * digits.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt16;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class FileSharing extends TextElementBase
{
	// fields
	private boolean readOnlyRecommended;
	private String userName;
	private int reservationPassword;

	// attributes
	private static final NameIndex childNames;
	static
	{
		childNames = new NameIndex("readOnlyRecommended", "userName", "reservationPassword");
	}

	// constructors
	public FileSharing(final XmlReader2 reader)
	{
		// Defaults must be set before attributes are read, so that absent attributes keep false
		// and 0xFFFF.
		this.setDefaults();

		this.readAttributes(reader, new AttributeHandler()
		{
            @Override
            public boolean handle(String attribute, String value)
            {
                switch (childNames.indexOf(attribute))
                {
                    case 0:
                        readOnlyRecommended = XmlConvert.parseBoolean(value);
                        return true;

                    case 1:
                        userName = value;
                        return true;

                    case 2:
                        reservationPassword = UInt16.parse(value, 515);
                        return true;

                    default:
                        return false;
                }
            }
        });

		// The element has no children to read, so the reader is moved past it.
		this.skipElement(reader);
	}

	public FileSharing()
	{
		this.setDefaults();
	}

	private void setDefaults()
	{
		this.readOnlyRecommended = false;
		// 0xFFFF acts as "not set": writeElement omits the password attribute when it has this
		// value.
		this.reservationPassword = 0xFFFF;
	}

	// methods
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		// The flag is only written when true, so the value written is always "1".
		if (this.readOnlyRecommended)
			writer.writeAttributeUri("readOnlyRecommended", this.readOnlyRecommended ? "1" : "0");

		if (this.userName != null)
			writer.writeAttributeUri("userName", this.userName);

		// Only the low 16 bits count. For example, 0x1A2B is written as "1A2B", while 0xFFFF and
		// 0x1FFFF are both omitted.
		if ((this.reservationPassword & 0xFFFF) != 0xFFFF)
			writer.writeAttributeUri("reservationPassword", Int32.toStringFormat((this.reservationPassword & 0xFFFF) & 0xFFFF, "X4"));

		writer.writeEndElement();
	}

}
