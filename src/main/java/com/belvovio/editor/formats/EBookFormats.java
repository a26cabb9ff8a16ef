package com.belvovio.editor.formats;

import com.belvovio.editor.formats.abstraction.FormatBase;
import com.belvovio.editor.formats.abstraction.IdNameBase;
import java.util.List;

public class EBookFormats extends FormatBase
{
    /**
     * Private, so the only instances are the three constants below, with ids 1 to 3.
     */
    private EBookFormats(int intValue, String name, String mimeType, String extension) {
        super(intValue, name, mimeType, extension, FormatCategory.eBook);
    }


    /**
     * MobiPocket Electronic Book Format (MOBI)
     */
    public static final EBookFormats Mobi = new EBookFormats(1, "MobiPocket (MOBI)", "application/x-mobipocket-ebook", "mobi");

    /**
     * Electronic Publication Format (ePub)
     */
    public static final EBookFormats Epub = new EBookFormats(2, "Electronic Publication (ePub)", "application/epub+zip", "epub");

    /**
     * AZW3 Electronic Book Format (Kindle Format 8)
     */
    public static final EBookFormats Azw3 = new EBookFormats(3, "AZW3 (Kindle Format 8)", "application/vnd.amazon.mobi8-ebook", "azw3");


    /**
     * Operator ==: true if both describe the same e-book format (or both are null).
     */
    public static boolean op_Equality(EBookFormats a, EBookFormats b) {
        return IdNameBase.areEqual(a, b);
    }

    /**
     * Operator !=: true if the two describe different e-book formats.
     */
    public static boolean op_Inequality(EBookFormats a, EBookFormats b) {
        return IdNameBase.areNotEqual(a, b);
    }

    public static List<EBookFormats> getAll()
    {
        return FormatBase.getAll(EBookFormats.class);
    }

    /**
     * Has no null check of its own here, unlike fromString and the other format classes.
     */
    public static EBookFormats fromExtension(String extension) {
        return FormatBase.fromExtension2(EBookFormats.class, extension);
    }

    /**
     * Takes the text after the last dot of the trimmed name, e.g. "notes.v2.epub" gives "epub". A
     * name without a dot is used whole.
     */
    public static EBookFormats fromString(String fileName)
    {
        if (fileName == null)
        {
            throw new IllegalArgumentException("Extension cannot be null");
        }
        // split drops trailing empty pieces, so "book." yields "book", and a name made only of
        // dots yields an empty array and an ArrayIndexOutOfBoundsException.
        String[] temp = fileName.trim().split("\\.");
        // The last element of an array contain a correct extension
        String extension= temp[temp.length-1];

        return FormatBase.fromExtension2(EBookFormats.class, extension);
    }
}
