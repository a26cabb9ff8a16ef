/*
 * Maps email format codes 1 to 11 to data-email-format attributes and back. Both lookups find the
 * constants through collectConstants, which reads this class's static fields by reflection, so a
 * constant added here joins them.
 */
package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/// <summary>
/// Represents email format HTML attribute.
/// </summary>
public class EmailFormat extends DataAttribute {
    /**
     * The base constructor adds the data- prefix, so code 6 gives data-email-format="6".
     */
    private EmailFormat(int code) {
        super("email-format", Int32Extensions.toString(code));
    }

    public EmailFormat() {
    }

    public static final EmailFormat format2 = new EmailFormat(2);
    public static final EmailFormat format1 = new EmailFormat(1);
    public static final EmailFormat format6 = new EmailFormat(6);
    public static final EmailFormat format4 = new EmailFormat(4);
    public static final EmailFormat format5 = new EmailFormat(5);
    public static final EmailFormat format10 = new EmailFormat(10);
    public static final EmailFormat format3 = new EmailFormat(3);
    public static final EmailFormat format8 = new EmailFormat(8);
    public static final EmailFormat format11 = new EmailFormat(11);
    public static final EmailFormat format7 = new EmailFormat(7);
    public static final EmailFormat format9 = new EmailFormat(9);


    /**
     * Returns the constant whose value equals the code as a string, or null for a code such as 12
     * that no constant holds.
     */
    public static EmailFormat fromCode(int code) {
        for (EmailFormat format : collectConstants(EmailFormat.class)) {
            if (StringExtensions.equals(format.getValue(), Int32Extensions.toString(code), (short) 3)) {
                return format;
            }
        }
        return null;
    }

    /**
     * Returns 0 when the attribute is absent or its value matches no constant, so the parse only
     * sees values of the constants.
     */
    public static int readFormat(com.belvovio.editor.htmlcss.dom.HtmlElement elem) {
        for (EmailFormat format : collectConstants(EmailFormat.class)) {
            HtmlAttribute attr = elem.getAttributes().getAttribute(format.getName());
            if (attr != null && StringExtensions.equals(format.getValue(), attr.getValue())) {
                return Int32Extensions.parse(attr.getValue());
            }
        }
        return 0;
    }
}
