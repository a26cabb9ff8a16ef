package com.belvovio.editor.mail;

import com.belvovio.editor.InvalidFormatException;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.EmailPart;
import com.belvovio.editor.htmlcss.context.HtmlDocumentLoader;
import com.belvovio.editor.htmlcss.context.HtmlResourceContext;
import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.sectioning.Article;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.interfaces.IDisposable;
import com.belvovio.editor.internal.mail.MailMessage;
import com.belvovio.editor.internal.mail.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Contains <article/> section rendering and re-assembly functionality.
 */
class BodySection extends MailSectionBase<Article> {
    @Override
    ClassAttribute getStyle() {
        return new ClassAttribute("mt-3", true);
    }

    /**
     * Creates new instance of a body section converter.
     *
     * @param parent A parent section.
     */
    private BodySection(MailContext parent) {
        // The new Article is created and attached to the parent's element straight away.
        super(Article.class, parent);
    }

    /**
     * Private ctor for internal setup.
     *
     * @param parent  A parent section.
     * @param context A target section.
     */
    private BodySection(MailContext parent, Article context) {
        super(Article.class, context, parent);
    }

    /**
     * Creates new Email body converter.
     *
     * @param parent A parent section.
     * @return New instance of Email body converter.
     */
    static BodySection create(MailContext parent) {
        return new BodySection(parent);
    }

    /**
     * Creates new Email body converter.
     *
     * @param parent  A parent section.
     * @param context A target article element.
     * @return New instance of Email body converter.
     */
    static BodySection createChecked(MailContext parent, Article context) {
        // An article without the content marker is refused before the body is read.
        if (StringExtensions.isNullOrEmpty(EmailPart.content.valueIn(context))) {
            throw new InvalidFormatException("You're trying to convert an invalid HTML document.");
        }

        return new BodySection(parent, context);
    }

    /**
     * This method compiles e-mail body into HTML structure. It renders content as associations with HTML DOM elements.
     */
    final void writeSection() {
        if (!this.hasFlag(1)) {
            // Flag 1 selects the body.
            return;
        }

        this.target.getAttributes().addItem(EmailPart.content);

        if (this.getStyle() != null) {
            this.target.getAttributes().put(this.getStyle());
        }

        MailMessage mail = this.parent.getMailMessage();

        // Multitype body assembly
        if (mail.isBodyHtml()) {
            // A fresh GUID gives each render its own resource context identifier.
            final String identifier = Guid2.newGuid().toString();
            final HtmlResourceContext resource = new HtmlResourceContext(identifier);
            // The HTML body is saved into the resource stream and then parsed back as a DOM.
            mail.save(resource.getStream().toOutputStream(), SaveOptions.createHtmlSaveOptions());

            HtmlDom dom = null;
            try {
                dom = HtmlDocumentLoader.loadFromModel(resource, null);

                // Only the children of the loaded document's body are copied; anything in its head
                // is left behind.
                Iterator<ElementNode> en = dom.getBody().getChildNodes().iterator();

                try {
                    while (en.hasNext()) {
                        final ElementNode elem = en.next();
                        this.target.addNode(elem);
                    }
                }
                finally {
                    if (Operators.is(en, IDisposable.class)) {
                        ((IDisposable) en).dispose();
                    }
                }
            }
            finally {
                // The loaded DOM is disposed even when loading or copying throws.
                if (dom != null) {
                    dom.dispose();
                }
            }
        } else {
            // A plain-text body is wrapped as p > span, and that wrapper becomes part of what
            // readSection serializes.
            final ParagraphElement2 p = new ParagraphElement2();
            p.addNode(new SpanElement2(mail.getBody()));

            this.target.addNode(p);
        }
    }

    /**
     * Re-assembles e-mail body.
     */
    final void readSection() {
        if (!this.hasFlag(1)) {
            return;
        }

        // The article's entire inner markup, including any wrapper paragraph, is passed to the
        // message as the body.
        this.parent.getMailMessage().setHtmlBody(
                this.target.serializeContent(
                        SerializationOptions2.createDefault()));
    }
}
