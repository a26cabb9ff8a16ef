package com.belvovio.editor.mail;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.internal.mail.MailMessage;

/**
 * Implemented by the root converter and by every section. Sections reach the message and the
 * output flags through their parent chain.
 */
interface MailContext {
    /**
     * Gets value determining which elements of the mail message should be converted to HTML
     *
     * @return Value determining which elements of the mail message should be converted to HTML
     */
    public int getMailMessageOutput();

    /**
     * Gets instance of the mail message being processed
     *
     * @return Instance of the mail message being processed
     */
    public MailMessage getMailMessage();

    /**
     * Adds child element to the current one or bypasses element to the children.
     *
     * @param element Element to append to the current one.
     * @return Appended element.
     */
    public HtmlElement attach(HtmlElement element);

}
