package com.belvovio.editor.mail;

import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.htmlcss.css.CssStylesheetCollection;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailPart;
import com.belvovio.editor.htmlcss.sectioning.Article;
import com.belvovio.editor.htmlcss.sectioning.Header;
import com.belvovio.editor.htmlcss.sectioning.Main;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * This class contains functionality to convert mail.
 */
public final class MailHtmlConverter extends MailSectionBase<Main> {
    private final MailMessage mailMessage;
    private final int outputFormat;
    /**
     * Stored only by the rendering constructor; the read-path constructor leaves it null.
     */
    private CssStylesheetCollection stylesheet;


    @Override
    ClassAttribute getStyle() {
        return new ClassAttribute("mx-auto p-3 py-md-5", true);
    }

    @Override
    public MailMessage getMailMessage() {
        return this.mailMessage;
    }

    @Override
    public int getMailMessageOutput() {
        return this.outputFormat;
    }

    /**
     * Creates a variant of the mail message to HTML converter.
     *
     * @param mailMessage A mail message to save into HTML.
     */
    private MailHtmlConverter(MailMessage mailMessage, CssStylesheetCollection css, int format) throws Exception {
        // The root Main element is created detached and is placed into the output only by
        // renderTo.
        super(Main.class);
        this.stylesheet = css;
        this.mailMessage = mailMessage;
        this.outputFormat = format;
    }


    /**
     * Creates new Email context.
     *
     * @param context A target HTML DOM element.
     */
    private MailHtmlConverter(Main context, MailMessage mailMessage,
                              int format) {
        // Read path: the existing Main element is wrapped, with no stylesheet.
        super(Main.class, context);
        this.mailMessage = mailMessage;
        this.outputFormat = format;
    }

    /**
     * Creates a new instance of the mail message container.
     *
     * @param mailMessage An e-mail message with all internal properties and attachments. Value cannot be NULL
     * @param css         CSS stylesheet to attach to this space.
     * @param format      Format of Email output.
     * @return New instance of Email converter.
     */
    public static MailHtmlConverter create(MailMessage mailMessage,
                                           CssStylesheetCollection css, int format) throws Exception {
        return new MailHtmlConverter(mailMessage, css, format);
    }

    /**
     * Creates new converter instance for mail re-assembly to message entity.
     *
     * @param context     An HTML document element that has an essential attributes to re-assemble into a mail message.
     * @param mailMessage An e-mail message with all internal properties and attachments. Value cannot be NULL
     * @param format      Format of Email output.
     * @return New instance of Email converter/template processor.
     */
    public static MailHtmlConverter createChecked(
            Main context, MailMessage mailMessage, int format) {
        // A Main element without the root marker is refused before any section is read.
        if (StringExtensions.isNullOrEmpty(EmailPart.root.valueIn(context))) {
            throw new InvalidFormatException(
                    "You're trying to convert an invalid HTML document.");
        }

        return new MailHtmlConverter(context, mailMessage, format);
    }

    /**
     * Processes a mail message into provided output document. Does nothing when no output elements are requested.
     *
     * @param output An HTML document element to merge mail message to.
     */
    public final void renderTo(Section2 output) {
        // A null output is rejected before the root element is marked or styled.
        if (output == null) {
            throw new NullPointerException("Internal error - Output document cannot be NULL at this point");
        }

        // No output elements requested
        if (this.hasFlag(0)) {
            // Output flags of exactly 0 mean nothing is requested, so the output is left
            // untouched.
            return;
        }

        this.target.getAttributes().addItem(EmailPart.root);

        if (this.getStyle() != null) {
            this.target.getAttributes().put(this.getStyle());
        }

        // The root is placed into the output first. Header, addresses, attachments and body are
        // then each attached into it through attach().
        output.prependElement(this.target);

        // 2. Apply header section
        HeaderSection.create(this).writeSection();

        // 3. Sender(-s), correspondents
        AddressSection.create(this).writeSection();

        // 4. List of attachments
        AttachmentSection.create(this).writeSection();


        // 5. Mail body
        BodySection.create(this).writeSection();
    }

    /**
     * Disassembles Email to its representation saving it into the {@link #getMailMessage()} object.
     */
    public final void readSection() {
        // The first Header, Section2 and Article found under the root are read, and each must
        // carry its section marker, or createChecked throws InvalidFormatException. Attachments
        // are not read back.
        if (this.hasFlag(0)) {
            return;
        }

        // 1. Header section
        HeaderSection.createChecked(this,
                (Header)this.target.<Header>getElementsByType(Header.class).get_Item(0)).readSection();

        // 2. Sender(-s), correspondents
        AddressSection.createChecked(this,
                (Section2)this.target.<Section2>getElementsByType(Section2.class).get_Item(0)).readSection();

        // 3. Mail body
        BodySection.createChecked(this,
                (Article)this.target.<Article>getElementsByType(Article.class).get_Item(0)).readSection();
    }
}
