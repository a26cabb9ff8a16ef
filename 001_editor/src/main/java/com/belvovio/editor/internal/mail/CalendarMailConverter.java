/*
 * Converts a MapiMessage into a MailMessage by running the base conversion, then adding any
 * calendar object the message carries as an extra alternate view. The calendar is saved into a
 * memory stream, rewound, read back as an Appointment, and turned into that view.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Iterator;

class CalendarMailConverter extends MessageConverter {

    @Override
    MessageConverter createInstance() {
        return new CalendarMailConverter();
    }

    @Override
    MailMessage toMailMessage(MapiMessage msg) {
        RequireNonNull.requireNonNull(msg, StringDecoder.decode(new byte[]{}));

        MailMessage eml = super.toMailMessage(msg);
        MapiCalendar calextMsg = (MapiCalendar) msg.getCalendarObject();

        if (calextMsg != null) {
            MemoryStream calextStm = new MemoryStream();

            try {
                calextMsg.save(calextStm, MapiCalendarSaveOptions.defaults());
                // Rewinds so the read starts at the saved data rather than where the write
                // stopped.
                calextStm.seek(0, 0);

                AppointmentLoadOptions clopts = new AppointmentLoadOptions();
                clopts.setIgnoreTimeZone(true);

                MessageContent calmsg = MessageContent.read(calextStm, clopts.isKeepAttachments());
                Appointment appointment = new AppointmentConverter(calmsg, clopts).getAppointment();

                // Drops from the appointment each attachment whose content id the converted mail
                // already holds, so the view does not repeat them.
                for (Iterator iterator = eml.getAttachments().iterator(); iterator.hasNext();) {
                    Attachment attachment = (Attachment) iterator.next();
                    appointment.getAttachments().removeByContentId(attachment.getContentId());
                }

                AlternateView calview = appointment.toAlternateView();

                eml.getAlternateViews().addItem(calview);
            } finally {
                if (calextStm != null) calextStm.dispose();
            }
        }

        return eml;
    }

}
