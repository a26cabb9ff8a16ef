package com.belvovio.editor.mail;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.BooleanAttribute;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailPart;
import com.belvovio.editor.htmlcss.elements.ButtonElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.sectioning.Aside;
import com.belvovio.editor.internal.mail.Attachment;
import com.belvovio.editor.internal.mail.AttachmentCollection;
import com.belvovio.editor.internal.mail.MailMessage;

import java.util.Iterator;

/**
 * Contains <attachment/> section rendering and re-assembly functionality.
 */
class AttachmentSection extends MailSectionBase<Aside> {
    @Override
    ClassAttribute getStyle() {
        // A new attribute instance is returned on every call.
        return new ClassAttribute("border-bottom pb-3 d-flex flex-wrap", true);
    }

    /**
     * Create new instance of attachments converter.
     *
     * @param parent A parent section.
     */
    private AttachmentSection(MailContext parent) {
        super(Aside.class, parent);
    }

    /**
     * Creates new Email - e-mail attachments converter.
     *
     * @param parent A parent section.
     * @return New converter instance.
     */
    static AttachmentSection create(MailContext parent) {
        return new AttachmentSection(parent);
    }

    /**
     * This method compiles e-mail attachments into HTML structure. It renders attachments
     * as associations with HTML DOM elements.
     */
    final void writeSection() {
        final MailMessage mail = this.parent.getMailMessage();

        // Attachments
        if (!this.hasFlag(128)
                || mail.getAttachments().size() == 0) {
            // Without flag 128, or with no attachments, the aside gets neither the marker nor the
            // style.
            return;
        }

        this.target.getAttributes().addItem(EmailPart.attachment);

        if (this.getStyle() != null) {
            this.target.getAttributes().put(this.getStyle());
        }

        // Attachments are rendered only; readSection in the converter does not read this section
        // back.
        writeAttachments(this.target, mail.getAttachments());
    }


    /**
     * Creates new button for each attachment in the collection.
     *
     * @param parent      A parent HTML element.
     * @param attachments A collection of attachments to transfer.
     */
    private static void writeAttachments(
            ContainerElement parent, AttachmentCollection attachments) {
        // Repeats the emptiness check so the method also holds when it is called on its own.
        if (attachments.size() == 0) {
            return;
        }

        Iterator<Attachment> en = attachments.iterator();

        while (en.hasNext()) {
            final Attachment attachment = en.next();
            // Each attachment gets its own button.
            final ButtonElement elem = parent.<ButtonElement>prependElement(new ButtonElement());

            // Plain button type
            elem.setType((byte) 2);

            elem.getAttributes().put(
                    new ClassAttribute("btn btn-outline-primary", true));

            // The HTML disabled attribute makes each button non-interactive, so it only displays
            // the attachment.
            elem.getAttributes().put(
                    new BooleanAttribute("disabled", true));

            // The attachment name is used as both the button value and its visible label.
            elem.setValue(attachment.getName());
            elem.prependElement(new SpanElement2(attachment.getName()));
        }
    }
}
