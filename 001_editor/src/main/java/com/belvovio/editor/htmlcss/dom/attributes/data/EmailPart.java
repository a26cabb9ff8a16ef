package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Represents email part data attribute of HTML element
/// </summary>
public class EmailPart extends DataAttribute {
    /**
     * All parts share the name "data-email-part" and differ only by value, for example
     * "address-to".
     */
    private EmailPart(String partCode) {
        super("email-part", partCode);
    }

    public EmailPart() {
    }

    /// <summary>
/// Gets the email part "address" HTML attribute.
/// </summary>
    public static final EmailPart address = new EmailPart("address");


    /// <summary>
/// Gets the email part "From" address HTML attribute.
/// </summary>
    public static final EmailPart addressFrom = new EmailPart("address-from");


    /// <summary>
/// Gets the email part "To" address HTML attribute.
/// </summary>
    public static final EmailPart addressTo = new EmailPart("address-to");


    /// <summary>
/// Gets the email part "Cc" address HTML attribute.
/// </summary>
    public static final EmailPart addressCc = new EmailPart("address-cc");


    /// <summary>
/// Gets the email part "Bcc" address HTML attribute.
/// </summary>
    public static final EmailPart addressBcc = new EmailPart("address-bcc");


    /// <summary>
/// Gets the email part "attachment" HTML attribute.
/// </summary>
    public static final EmailPart attachment = new EmailPart("attachment");


    /// <summary>
/// Gets the email part "content" HTML attribute.
/// </summary>
    public static final EmailPart content = new EmailPart("content");


    /// <summary>
/// Gets the email part "title" HTML attribute.
/// </summary>
    public static final EmailPart title = new EmailPart("title");


    /// <summary>
/// Gets the email part "root" HTML attribute.
/// </summary>
    public static final EmailPart root = new EmailPart("root");


    /**
     * Every constant has the same name, so each pass reads the same attribute. The first constant
     * whose value equals the attribute's value is returned. Returns null when the attribute is
     * missing or holds a value not listed. The element must not be null.
     */
    public static EmailPart findPartIn(com.belvovio.editor.htmlcss.dom.HtmlElement elem) {
        for (EmailPart part : collectConstants(EmailPart.class)) {
            HtmlAttribute attr = elem.getAttributes().getAttribute(part.getName());
            if (attr != null && StringExtensions.equals(part.getValue(), attr.getValue())) {
                return part;
            }
        }
        return null;
    }
}
