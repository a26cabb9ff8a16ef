/*
 * Holds the fixed-layout formats, with Pdf as the single constant, tagged with their category and
 * resolved by extension or file name through FormatBase.
 */
package com.belvovio.editor.formats;

import com.belvovio.editor.formats.abstraction.FormatBase;
import java.util.List;

public class FixedLayoutFormats extends FormatBase
{
    private FixedLayoutFormats(int intValue, String name, String mimeType, String extension) {
        super(intValue, name, mimeType, extension, FormatCategory.fixedLayout);
    }
    /**
    Portable Document Format
    */
    public final static FixedLayoutFormats Pdf = new FixedLayoutFormats(1, "Portable Document Format", "application/pdf", "pdf");

    public static List<FixedLayoutFormats> getAll()
    {
        return FormatBase.getAll(FixedLayoutFormats.class);
    }
    
    public static FixedLayoutFormats fromExtension(String extension)
    {
        if (extension == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }
        return FormatBase.fromExtension2(FixedLayoutFormats.class, extension);
    }

    /**
     * Unlike the sibling classes, this routes through fromExtension, so the null check runs a
     * second time on the extracted part, which String.split never makes null; "doc.pdf" gives
     * "pdf".
     */
    public static FixedLayoutFormats fromString(String fileName)
    {
        if (fileName == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }

        String[] temp = fileName.trim().split("\\.");  // The last element of an array contain a correct extension
        return fromExtension(temp[temp.length - 1]);
    }
}
