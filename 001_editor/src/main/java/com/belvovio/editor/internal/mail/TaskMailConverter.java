/*
 * Extends the base MAPI-to-mail conversion with task content. After the base MailMessage is built,
 * a MapiTask is taken either from a single embedded attachment or from the message itself. The
 * embedded source is used when the message class matches and exactly one attachment passes the
 * checks. The task's text export is then added to the mail as a UTF-8 alternate view.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class TaskMailConverter extends MessageConverter
{
    @Override
    MailMessage toMailMessage(final MapiMessage mapiMessage) {
        ArgumentGuard.checkNotNull(mapiMessage, StringDecoder.decode(new byte[] {}));
        final MailMessage mailMessage = super.toMailMessage(mapiMessage);
        MapiTask mapiTask = null;
        if (StringDecoder.decode(new byte[] {}).equals(mapiMessage.wd()) && mapiMessage.tA().size() == 1 && mapiMessage.tA().get_Item(0).sW() != null && mapiMessage.tA().get_Item(0).sW().wt()) {
            mapiTask = TypeConverter.safeCast(MapiMessage.a(mapiMessage.tA().get_Item(0).sW(), mapiMessage.h()).vO(), MapiTask.class);
            // When the task comes from the embedded attachment, the attachment collection of the
            // resulting mail is cleared.
            mailMessage.oy().clear();
        }
        else {
            mapiTask = TypeConverter.safeCast(mapiMessage.vO(), MapiTask.class);
        }
        // When no MapiTask results, the mail is returned exactly as the base conversion produced
        // it.
        if (mapiTask == null) {
            return mailMessage;
        }
        final AlternateView fromTextWithType = AlternateView.a(mapiTask.a((TaskExportOptions) null).toString(), TextEncoding.getUtf8(), StringDecoder.decode(new byte[] {}));
        mailMessage.st().addItem(fromTextWithType);
        return mailMessage;
    }
    
    @Override
    MessageConverter createInstance() {
        return new TaskMailConverter();
    }
}
