package com.belvovio.editor.mail;

import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailPart;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.list.LiElement;
import com.belvovio.editor.htmlcss.list.UnorderedListElement;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.internal.mail.IMailAddress;
import com.belvovio.editor.internal.mail.MailAddress;
import com.belvovio.editor.internal.mail.MailAddressCollection;
import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Contains <address/> section rendering and re-assembly functionality.
 */
class AddressSection extends MailSectionBase<Section2> {
    /**
     * Creates new instance of the HTML to e-mail address section converter.
     *
     * @param parent A parent section.
     */
    private AddressSection(MailContext parent) {
        // The new Section2 is created by reflection and attached to the parent's element through
        // attach(), so it is placed in the DOM before anything is written into it.
        super(Section2.class, parent);
    }

    /**
     * Private ctor for internal setup.
     *
     * @param parent  A parent section.
     * @param context A target section.
     */
    private AddressSection(MailContext parent, Section2 context) {
        // Used on the read path: wraps a section that already exists in the DOM and attaches
        // nothing.
        super(Section2.class, context, parent);
    }

    /**
     * Creates new Email address section instance.
     *
     * @param parent A parent section.
     * @return New instance of Email address section.
     */
    static AddressSection create(MailContext parent) {
        return new AddressSection(parent);
    }

    /**
     * Creates new Email address section instance.
     *
     * @param parent  A parent section.
     * @param context A target section.
     * @return New instance of Email address section.
     */
    static AddressSection createChecked(MailContext parent, Section2 context) {
        // A section without the address marker attribute is not one written by writeSection, so
        // reading it is refused.
        if (StringExtensions.isNullOrEmpty(EmailPart.address.valueIn(context))) {
            throw new InvalidFormatException("You're trying to convert an invalid HTML document.");
        }

        return new AddressSection(parent, context);
    }

    /**
     * This method compiles e-mail headers into HTML structure. It renders the following elements as associations with HTML DOM elements:
     * <p>
     * 1. From header. <br>
     * 2. To Header. <br>
     * 3. Cc Header. <br>
     * 4. Bcc Header. <br>
     */
    final void writeSection() {
        // Any of the From, To, Cc or Bcc headers
        if (!hasFlag(120)) {
            // 120 combines From (64), To (8), Cc (16) and Bcc (32). With none of them set, nothing
            // is written, not even the marker attribute.
            return;
        }

        // This marker is what createChecked looks for when the HTML is read back.
        this.target.getAttributes().addItem(EmailPart.address);

        if (this.getStyle() != null) {
            this.target.getAttributes().put(this.getStyle());
        }

        MailMessage mail = this.parent.getMailMessage();

        // From: ____ <mailto:____>
        if (this.hasFlag(64)) {
            // The level-5 heading is created whenever the From flag is set, so it stays empty when
            // the message has no sender.
            final HeadingElement div = this.target.<HeadingElement>prependElement(
                    new HeadingElement((byte) 5));

            if (mail.getFrom() != null) {
                writeAddress(div, mail.getFrom(), EmailPart.addressFrom);
            }
        }

        if (!this.hasFlag(120)) {
            return;
        }

        // The list is created whenever any address flag is set, even if every recipient collection
        // is empty.
        UnorderedListElement headerList =
                this.target.<UnorderedListElement>prependElement(
                        new UnorderedListElement());

        headerList.getAttributes().getClassList().addClasses(new ClassAttribute("address-list ml-3 fs-7", true));


        // To: <mailto:>; <mailto:>; <mailto:>
        if (this.hasFlag(8)) {
            // "to", "cc" and "bcc" become the CSS class of the list item for that role.
            writeAddresses(headerList, mail.getTo(), "to",
                    EmailPart.addressTo);
        }


        // Cc: <mailto:>; <mailto:>; <mailto:>
        if (this.hasFlag(16)) {
            writeAddresses(headerList, mail.getCc(), "cc",
                    EmailPart.addressCc);
        }


        // Bcc: <mailto:>; <mailto:>; <mailto:>
        if (this.hasFlag(32)) {
            writeAddresses(headerList, mail.getBcc(), "bcc",
                    EmailPart.addressBcc);
        }
    }

    /**
     * Reads and re-assembles Email headers from HTML DOM.
     */
    final void readSection() {
        if (!this.hasFlag(120)) {
            return;
        }

        // Collects every anchor in the section, so links are matched by their role marker and not
        // by where they sit.
        final List<AnchorElement> addresses =
                this.target.getElementsByType(AnchorElement.class);
        final MailMessage mail = this.parent.getMailMessage();

        final Iterator<AnchorElement> iterator = addresses.iterator();
        try {
            while (iterator.hasNext()) {
                final AnchorElement link = iterator.next();
                // Anchors without an e-mail part marker are ignored.
                final EmailPart part = EmailPart.findPartIn(link);
                if (part == null) {
                    continue;
                }

                // From
                if (part.equalsAttribute(EmailPart.addressFrom)) {
                    // An anchor whose role flag is off is skipped by the continue below, so it is
                    // never filed under another role.
                    if (this.hasFlag(64)) {
                        mail.setFrom(parseAddress(link));
                    }

                    continue;
                }

                // To
                if (part.equalsAttribute(EmailPart.addressTo)) {
                    if (this.hasFlag(8)) {
                        mail.getTo().addAddress(parseAddress(link));
                    }

                    continue;
                }

                // Cc
                if (part.equalsAttribute(EmailPart.addressCc)) {
                    if (this.hasFlag(16)) {
                        mail.getCc().addAddress(parseAddress(link));
                    }

                    continue;
                }

                // Bcc
                if (part.equalsAttribute(EmailPart.addressBcc)) {
                    if (this.hasFlag(32)) {
                        mail.getBcc().addAddress(parseAddress(link));
                    }

                    continue;
                }
            }
        } finally {
            // Only iterators that implement IDisposable are disposed. The finally block runs even
            // when parsing an address throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds <li/> tags with <a/> links.
     *
     * @param parent    A parent HTML element to prepend to.
     * @param addresses A collection of correspondents.
     * @param css       String with space separated CSS classes.
     * @param part      A role of correspondents.
     */
    private static void writeAddresses(ContainerElement parent,
                               MailAddressCollection addresses, String css, HtmlAttribute part) {
        // An empty collection produces no list item, so no empty row appears for that role.
        if (addresses.size() <= 0) {
            return;
        }

        final LiElement lnk = parent.<LiElement>prependElement(new LiElement());
        if (!StringExtensions.isNullOrEmpty(css)) {
            lnk.getAttributes().put(new ClassAttribute(css, true));
        }

        // All correspondents of one role share a single list item, one anchor each.
        for (MailAddress adr : addresses) {
            writeAddress(lnk, adr, part);
        }
    }

    /**
     * Builds <a/> links.
     *
     * @param parent  A parent HTML element to prepend to.
     * @param address A correspondent to describe with the <a/> link.
     * @param part    A role of correspondent (to, cc, bcc).
     */
    private static void writeAddress(ContainerElement parent, IMailAddress address,
                             HtmlAttribute part) {
        AnchorElement link = parent.<AnchorElement>prependElement(
                new AnchorElement());

        // The role marker is what readSection matches to decide where the parsed address goes.
        link.getAttributes().addItem(part);
        // The href format must stay in step with parseAddress, which strips exactly the first 7
        // characters.
        link.setHref(StringExtensions.format("mailto:{0}", address.getAddress()));

        // The display name is shown only when it differs from the address ignoring case. Otherwise
        // an empty span is written instead, so that the name span is always present.
        link.prependElement(!address.getAddress().toLowerCase()
                .equals(address.getDisplayName().toLowerCase())
                ? new SpanElement2(address.getDisplayName())
                : new SpanElement2(StringExtensions.Empty));

        // The angle brackets are written as the entities &lt; and &gt; inside the span's markup,
        // so they display around the address.
        link.prependElement(new SpanElement2(StringExtensions.format("&lt;{0}&gt;",
                address.getAddress())));
    }

    /**
     * Parses and returns Email address from <a/> tag.
     *
     * @param link An <a/> link element.
     * @return An instance of Email address with all properties from the underlying
     * link.
     */
    private static MailAddress parseAddress(AnchorElement link) {
        String displayName = StringExtensions.Empty;
        // Skip the "mailto:" prefix
        final String address = StringExtensions.substring(link.getHref(), 7);
        // The first child span is read as the display name. If the empty-name span was written,
        // the name reads back empty.
        final SpanElement2 lbl =
                Operators.as(link.getFirstChildElement(),
                        SpanElement2.class);

        if (lbl != null) {
            displayName =
                    lbl.serializeContent(SerializationOptions2
                            .createDefault());
        }

        // The address is rebuilt with UTF-8 as its encoding.
        return new MailAddress(address, displayName,
                Encoding.toJava(Encoding.getUTF8()), true);
    }
}
