/*
 * Declares the presentation formats as constants, each tagged with the presentation category by
 * the private constructor, so the set is closed. Lookups go through FormatBase: getAll lists them,
 * fromExtension matches an extension string, and fromString first cuts a file name down to its
 * last dot-separated part.
 */
package com.belvovio.editor.formats;

import com.belvovio.editor.formats.abstraction.FormatBase;
import java.util.List;

/**
 * Presentation formats enum
 */
public class PresentationFormats extends FormatBase
{
    /**
     * Private so only the constants declared here exist; the integer values are not in declaration
     * order, since Ppt takes 2 and Ppt95 takes 1.
     */
    private PresentationFormats(int intValue, String name, String mimeType, String extension)
    {
        // Category is fixed here, so every constant reports presentation.
        super(intValue, name, mimeType, extension, FormatCategory.presentation);
    }

    /**
     Microsoft PowerPoint Format (pre-Office 2007)
    */
    public static final PresentationFormats Ppt = new PresentationFormats(2, "Microsoft PowerPoint 97-2003 Presentation (PPT)",
            "application/vnd.ms-powerpoint", "ppt");

    /**
     Microsoft PowerPoint 95 Presentation
    */
    public static final PresentationFormats Ppt95 = new PresentationFormats(1, "Microsoft PowerPoint 95 Presentation (PPT)",
            "application/vnd.ms-powerpoint", "ppt95");

    /**
     Power Point Open Xml Presentation Macro-Free
    */
    public static final PresentationFormats Pptx = new PresentationFormats(3, "Microsoft Office Open XML PresentationML Macro-Free Document (PPTX)",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");

    /**
     Power Point Open Xml Presentation Macro-Enabled
    */
    public static final PresentationFormats Pptm = new PresentationFormats(4, "Microsoft Office Open XML PresentationML Macro-Enabled Document (PPTM)",
            "application/vnd.ms-powerpoint.presentation.macroEnabled.12", "pptm");

    /**
     Microsoft PowerPoint Slide Show Format
    */
    public static final PresentationFormats Pps = new PresentationFormats(5, "Microsoft PowerPoint 97-2003 SlideShow (PPS)",
            "application/vnd.ms-powerpoint", "pps");

    /**
     Power Point Open Xml Presentation Macro-Free
    */
    public static final PresentationFormats Ppsx = new PresentationFormats(6, "Microsoft Office Open XML PresentationML Macro-Free SlideShow (PPSX)",
            "application/vnd.openxmlformats-officedocument.presentationml.slideshow", "ppsx");

    /**
     Power Point Open Xml Presentation Macro-Enabled
    */
    public static final PresentationFormats Ppsm = new PresentationFormats(7, "Microsoft Office Open XML PresentationML Macro-Enabled SlideShow (PPSM)",
            "application/vnd.ms-powerpoint.slideshow.macroEnabled.12", "ppsm");

    /**
     Microsoft PowerPoint Template
    */
    public static final PresentationFormats Pot = new PresentationFormats(8, "Microsoft PowerPoint 97-2003 Presentation Template (POT)",
            "application/vnd.ms-powerpoint", "pot");

    /**
     Power Point Open Xml Presentation Template Macro-Free
    */
    public static final PresentationFormats Potx = new PresentationFormats(9, "Microsoft Office Open XML PresentationML Macro-Free Template (POTX)",
            "application/vnd.openxmlformats-officedocument.presentationml.template", "potx");

    /**
     Power Point Open Xml Presentation Template Macro-Enabled
    */
    public static final PresentationFormats Potm = new PresentationFormats(10, "Microsoft Office Open XML PresentationML Macro-Enabled Template (POTM)",
            "application/vnd.ms-powerpoint.template.macroEnabled.12", "potm");

    /**
     OpenDocument Presentation Format (OpenOffice)
    */
    public static final PresentationFormats Odp = new PresentationFormats(11, "OpenDocument Presentation (ODP)",
            "application/vnd.oasis.opendocument.presentation", "odp");

    /**
     OpenDocument Presentation template (OTP) Format (OpenOffice)
    */
    public static final PresentationFormats Otp = new PresentationFormats(12, "OpenDocument Presentation template (OTP)", "application/vnd.oasis.opendocument.presentation-template", "otp");

    /**
     * Hands this class to FormatBase.getAll to list the presentation formats.
     */
    public static List<PresentationFormats> getAll()
    {
        return FormatBase.getAll(PresentationFormats.class);
    }

    public static PresentationFormats fromExtension(String extension)
    {
        // A null extension fails here with IllegalArgumentException instead of reaching
        // FormatBase.
        if (extension == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }
        // Ppt, Ppt95, Pps and Pot share one MIME type, so the extension string is what tells them
        // apart here; "ppt95" must be passed to get Ppt95.
        return FormatBase.fromExtension2(PresentationFormats.class, extension);
    }

    /**
     * Accepts a whole file name; null is rejected with the same message used for extensions.
     */
    public static PresentationFormats fromString(String fileName)
    {
        if (fileName == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }

        // Trim and dot split: " deck.v2.pptx" becomes deck, v2 and pptx; a name with no dot is
        // kept whole, trailing dots are dropped by String.split, and a name of only dots gives an
        // empty array, which makes the index on the next line -1 and throws.
        String[] temp = fileName.trim().split("\\.");  // The last element of an array contain a correct extension
        String extension = temp[temp.length - 1];

        // Only the last part reaches FormatBase, so "deck.v2.pptx" resolves through "pptx" alone.
        return FormatBase.fromExtension2(PresentationFormats.class, extension);
    }
}
