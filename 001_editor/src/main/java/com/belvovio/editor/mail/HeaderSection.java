package com.belvovio.editor.mail;

import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.KeyValueAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailPart;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.sectioning.Header;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.internal.mail.IMessage;
import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.mail.MailPriority;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.DateTimeFormatInfo;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Date;

/**
 * Contains <header/> section rendering and re-assembly functionality.
 */
class HeaderSection extends MailSectionBase<Header> {
    /**
     * Creates new instance of the header section converter.
     *
     * @param parent A parent section.
     */
    private HeaderSection(MailContext parent) {
        // The new Header is created and attached to the parent's element straight away.
        super(Header.class, parent);
    }

    /**
     * Private ctor for internal setup.
     *
     * @param parent  A parent section.
     * @param context A target section.
     */
    private HeaderSection(MailContext parent, Header context) {
        super(Header.class, context, parent);
    }

    @Override
    ClassAttribute getStyle() {
        return new ClassAttribute(
                "d-flex align-items-end pb-2 mb-2 border-bottom", true);
    }

    /**
     * Creates new Email header applier.
     *
     * @param parent A parent section.
     * @return New instance of Email header applier.
     */
    static HeaderSection create(MailContext parent) {
        return new HeaderSection(parent);
    }

    /**
     * Creates new Email header applier.
     *
     * @param context A target section.
     * @param parent  A parent context.
     * @return New instance of Email header applier.
     */
    static HeaderSection createChecked(MailContext parent, Header context) {
        // A header without the title marker is refused before the subject or date is read.
        if (StringExtensions.isNullOrEmpty(EmailPart.title.valueIn(context))) {
            throw new InvalidFormatException("You're trying to convert an invalid HTML document.");
        }

        return new HeaderSection(parent, context);
    }

    final void readSection() {
        // Subject or date
        if (!this.hasFlag(6)) {
            // 6 combines subject (2) and date (4).
            return;
        }

        final MailMessage mail = this.parent.getMailMessage();

        this.readSubject((IMessage) mail);
        this.readDate(mail);
    }

    final void writeSection() {
        // Subject or date
        if (!this.hasFlag(6)) {
            return;
        }

        this.target.getAttributes().addItem(EmailPart.title);

        if (this.getStyle() != null) {
            this.target.getAttributes().put(this.getStyle());
        }

        final MailMessage mail = this.parent.getMailMessage();

        this.writeSubject((IMessage) mail);
        this.writeDateAndPriority(mail);
    }

    /**
     * Appends e-mail subject to the current container.
     *
     * @param mail An e-mail message being processed.
     */
    private void writeSubject(final IMessage mail) {
        // Without the subject flag, or with an empty subject, no heading is written at all.
        if (!this.hasFlag(2) || StringExtensions.isNullOrEmpty(mail.getSubject())) {
            return;
        }

        final HeadingElement h1 =
                (HeadingElement)this.target.<HeadingElement>prependElement(
                        new HeadingElement((byte) 1));

        h1.getAttributes().getClassList().addClasses(new ClassAttribute("fs-4", true));

        h1.prependElement(new SpanElement2(mail.getSubject()));
    }

    /**
     * Prepends date and priority mark HTML representation.
     *
     * @param mail An e-mail message being processed.
     */
    private void writeDateAndPriority(final MailMessage mail) {
        // Date
        if (!this.hasFlag(4)) {
            return;
        }

        // The date block is created whenever flag 4 is set. readDate expects it to be the last
        // child of the header.
        final DivElement2 div = this.target.<DivElement2>prependElement(new DivElement2());
        div.getAttributes().getClassList().addClasses(new ClassAttribute("ms-auto fs-7", true));

        // Priority marker element
        if (mail.getPriority() == MailPriority.High) {
            // The marker span is added only for High priority; other priorities add nothing.
            final SpanElement2 high = div.<SpanElement2>prependElement(new SpanElement2("&#x1F6A9;"));
            high.getAttributes().getClassList().addClasses(new ClassAttribute("fs-6 cursor-help", true));
            high.getAttributes().addItem(new KeyValueAttribute("title", "Priority indicator"));
        }

        // "D" is the long date pattern and is formatted with invariant info. The time of day is
        // not written, so it cannot be read back.
        div.prependElement(new SpanElement2(DateTime.fromJava(mail.getDate()).toString("D", DateTimeFormatInfo.getInvariantInfo()))).getAttributes().getClassList().addClasses(new ClassAttribute("fs-7", true));
    }

    /**
     * Re-assembles e-mail date from HTML.
     *
     * @param mail An e-mail message being processed.
     */
    private void readDate(MailMessage mail) {
        if (!this.hasFlag(4)) {
            return;
        }

        // readDate expects the date div to be the header's last child and its date span to be the
        // div's first child. Element order here must match what writeDateAndPriority produces.
        final DivElement2 div = Operators.as(this.target.getLastChildElement(), DivElement2.class);
        if (div == null) {
            return;
        }

        final SpanElement2 label = Operators.as(div.getFirstChildElement(), SpanElement2.class);
        if (label == null) {
            return;
        }

        // The current time only fills the output slot; its value is used only if parsing succeeds.
        Date now = new Date();
        DateTime[] date = new DateTime[1];
        date[0] = DateTime.fromJava(now);

        final boolean success = DateTime.tryParse(label.serializeContent(SerializationOptions2.createDefault()), new DateTimeFormatInfo(), 0, date);

        final Date mailDate = DateTime.toJava(date[0]);

        // When the label does not parse, the message keeps its existing date.
        if (success) {
            mail.setDate(mailDate);
        }
    }

    /**
     * Re-assembles Email subject from HTML.
     *
     * @param mail An e-mail message being processed.
     */
    private void readSubject(IMessage mail) {
        if (!this.hasFlag(2)) {
            return;
        }

        // The subject heading is expected to be the header's first child element. Without it, the
        // subject is left unchanged.
        final HeadingElement h = Operators.as(this.target.getFirstChildElement(), HeadingElement.class);
        if (h == null) {
            return;
        }

        final SpanElement2 span = Operators.as(h.getFirstChildElement(), SpanElement2.class);
        if (span != null) {
            mail.setSubject(span.serializeContent(new SerializationOptions2()));
        }
    }
}
