/*
 * Formats the stored attendee e-mail through a pattern decoded at run time and wraps the result in
 * a LooseTextValue.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ReminderAttendee
{
    private String email;

    /**
	 Initializes a new instance of the ReminderAttendee class. 
	*/
    private ReminderAttendee()
    {

    }

    final LooseTextValue toMailAddress()
    {
        String address = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{email});
        return new LooseTextValue(address);
    }
}
