package com.belvovio.editor.formats;

import com.belvovio.editor.formats.abstraction.IdNameBase;

/**
 * Class defining the different categories of supported file formats.
 */
public class FormatCategory extends IdNameBase
{
    /**
     * Constructor for the FormatCategory class.
     *
     * @param value Category identifier associated with file format category.
     * @param name  Category name associated with file format category.
     */
    private FormatCategory(int value, String name)
    {
        // The constructor is private, so the only categories are the seven constants below, with
        // ids 1 to 7 in declaration order. Each format class passes one of them to its base
        // constructor, e.g. SpreadsheetFormats always uses spreadsheet, id 5.
        super(value, name);
    }

    /**
     * E-Book Category
     */
    public static final FormatCategory eBook = new FormatCategory(1, "eBook");

    /**
     * Email category
     */
    public static final FormatCategory email = new FormatCategory(2, "Email");

    /**
     * Fixed Layout category
     */
    public static final FormatCategory fixedLayout = new FormatCategory(3, "Fixed Layout");

    /**
     * Presentation category
     */
    public static final FormatCategory presentation = new FormatCategory(4,
            "Presentation");

    /**
     * Spreadsheet category
     */
    public static final FormatCategory spreadsheet = new FormatCategory(5, "Spreadsheet");

    /**
     * Textual category
     */
    public static final FormatCategory textual = new FormatCategory(6, "Textual");

    /**
     * Word Processing category
     */
    public static final FormatCategory wordProcessing = new FormatCategory(7,
            "WordProcessing");

}
