/*
 * Defines a fixed set of email and related file formats as static constants, each built through a
 * private constructor that tags it with the email category, so no other instances can exist. The
 * static helpers hand the class to FormatBase, which does the listing and the extension matching.
 * fromString reduces a file name to its last dot-separated part and then matches it the same way
 * as fromExtension.
 */
package com.belvovio.editor.formats;

import com.belvovio.editor.formats.abstraction.FormatBase;
import java.util.List;

/**
 * Email formats enum
 */
public class EmailFormats extends FormatBase
{
    /**
     * Private so the constants below are the only EmailFormats; the category is fixed here rather
     * than passed in.
     */
    private EmailFormats(int intValue, String name, String mimeType, String extension)
    {
        super(intValue, name, mimeType, extension, FormatCategory.email);
    }

    /**
     Transport Neutral Encapsulation Format
    */
    public static final EmailFormats Tnef = new EmailFormats(1, "Transport Neutral Encapsulation Format (TNEF)",
            "application/vnd.ms-tnef", "tnef");

    /**
     Microsoft developed Electronic Mail format
    */
    public static final EmailFormats Eml = new EmailFormats(2, "Microsoft developed the Electronic Mail (EML)",
            "application/vnd.sealed.eml", "eml");

    /**
     Apple Mail format
    */
    public static final EmailFormats Emlx = new EmailFormats(3, "Apple Mail (EMLX)", "application/octet-stream",
            "emlx");

    /**
     Microsoft Outlook msg file Format
    */
    public static final EmailFormats Msg = new EmailFormats(4, "Outlook Item (.msg) File Format",
            "application/octet-stream", "msg");

    /**
     HyperText Markup Language file Format
    */
    public static final EmailFormats Html =
            new EmailFormats(5, "HTML (HyperText Markup Language) is the extension for web pages created for display in browsers.",
                    "application/octet-stream", "html");

    /**
     MIME HTML Format
    */
    public static final EmailFormats Mhtml =
            new EmailFormats(6, "Web page archive format which saves the HTML code and associated resources in a single file.",
                    "application/octet-stream", "mhtml");

    /**
     iCalendar file Format
    */
    public static final EmailFormats Ics = new EmailFormats(7,
            "The Internet Calendaring and Scheduling Core Object Specification (iCalendar) is an internet standard (RFC 2445) for exchanging and deploying the calendaring events and scheduling.",
            "text/calendar", "ics");

    /**
     vCard file Format
    */
    public static final EmailFormats Vcf = new EmailFormats(8, "vCard, also known as VCF (Virtual Contact File), is a file format standard for electronic business cards.",
            "text/vcard", "vcf");

    /**
     Outlook Personal file Format
    */
    public static final EmailFormats Pst = new EmailFormats(9, "Personal Storage Table", "application/vnd.ms-outlook", "pst");

    /**
     MBox email data file Format
    */
    public static final EmailFormats Mbox = new EmailFormats(10, "MBox file format is a generic term that represents a container for collection of electronic mail messages.",
            "application/mbox", "mbox");

    /**
     template file Format
    */
    public static final EmailFormats Oft = new EmailFormats(11, "Files with .oft extension are template files that are created using Microsoft Outlook.",
            "application/octet-stream", "oft");

    /**
     Offline storage Format
    */
    public static final EmailFormats Ost = new EmailFormats(12, "Offline Storage Table", "application/octet-stream", "ost");

    /**
     * Lists the email formats by handing this class to FormatBase.getAll.
     */
    public static List<EmailFormats> getAll()
    {
        return FormatBase.getAll(EmailFormats.class);
    }
    
    public static EmailFormats fromExtension(String extension)
    {
        // A null extension is rejected here, before FormatBase sees it.
        if (extension == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }

        return FormatBase.fromExtension2(EmailFormats.class, extension);
    }

    /**
     * Takes a file name rather than a bare extension; the name is trimmed and split on every dot.
     */
    public static EmailFormats fromString(String fileName)
    {
        if (fileName == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }
        // For example " report.final.eml " trims to "report.final.eml" and splits into report,
        // final and eml, so eml is matched; "eml" with no dot yields itself, "a." yields "a"
        // because String.split drops trailing empty parts, and "..." yields an empty array, so the
        // index below throws ArrayIndexOutOfBoundsException.
        String[] temp = fileName.trim().split("\\.");
        // The last element of an array contain a correct extension
        String extension = temp[temp.length - 1];
        return FormatBase.fromExtension2(EmailFormats.class, extension);
    }
}
