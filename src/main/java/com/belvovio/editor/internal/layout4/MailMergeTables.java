/*
 * Translates mail-merge settings between keyword text and integer codes for main document type,
 * destination, data source, address source and field mapping. It also maps standard address field
 * names to indexes. Each parse method looks the text up in the keywords table and switches on its
 * position, named by the Keyword constants. Several spellings can map to one code, and any
 * position not listed in a switch takes its default. Each format method turns a code back into
 * text, with camelCase choosing between a camel-case name and a hyphenated or alternate spelling.
 */
package com.belvovio.editor.internal.layout4;

final class MailMergeTables
{
    /**
     * Both spellings of form letters and of mailing labels give the same code, and unknown text
     * gives 1, the form letters code.
     */
    static int parseMainDocumentType(String text)
    {
        switch (keywords.indexOf(text))
        {
            case Keyword.catalog: return 8;
            case Keyword.email: return 16;
            case Keyword.envelopes: return 4;
            case Keyword.fax: return 32;
            case Keyword.formLetters: return 1;
            case Keyword.form_Letters: return 1;
            case Keyword.mailingLabels: return 2;
            case Keyword.mailing_Labels: return 2;
            default: return 1;
        }
    }

    /**
     * Codes other than 1, 2, 4, 8, 16 and 32 throw; for example, 2 with camelCase false gives
     * "mailing-labels".
     */
    static String formatMainDocumentType(int type, boolean camelCase)
    {
        switch (type)
        {
            case 8: return "catalog";
            case 16: return "email";
            case 4: return "envelopes";
            case 32: return "fax";
            case 1: return (camelCase) ? "formLetters" : "form-letters";
            case 2: return (camelCase) ? "mailingLabels" : "mailing-labels";
            default: throw new IllegalStateException("Unknown mail merge main document type.");
        }
    }

    /**
     * Unknown text gives 0, the same code as either new-document spelling.
     */
    static int parseDestinationType(String text)
    {
        switch (keywords.indexOf(text))
        {
            case Keyword.email: return 2;
            case Keyword.fax: return 4;
            case Keyword.newDocument: return 0;
            case Keyword.new_Document: return 0;
            case Keyword.printer: return 1;
            default: return 0;
        }
    }

    static String formatDestinationType(int type, boolean camelCase)
    {
        // Code 0 returns an empty string here, as does any code not listed below.
        if (type == 0)
            return "";

        switch (type)
        {
            case 0: return camelCase ? "newDocument" : "new-document";
            case 2: return "email";
            case 4: return "fax";
            case 1: return "printer";
            default: return "";
        }
    }

    /**
     * Unknown text gives -1, which formatDataSourceType rejects by throwing.
     */
    static int parseDataSourceType(String text)
    {
        switch (keywords.indexOf(text))
        {
            case Keyword.database: return 1;
            case Keyword.Access: return 1;
            case Keyword.native_: return 5;
            case Keyword.ODSO: return 5;
            case Keyword.odbc: return 4;
            case Keyword.ODBC: return 4;
            case Keyword.query: return 3;
            case Keyword.QT: return 3;
            case Keyword.spreadsheet: return 2;
            case Keyword.Excel: return 2;
            case Keyword.textFile: return 0;
            case Keyword.file: return 0;
            default: return -1;
        }
    }

    /**
     * With camelCase false the alternate name is used, so 1 becomes "Access" rather than
     * "database".
     */
    static String formatDataSourceType(int type, boolean camelCase)
    {
        switch (type)
        {
            case 1: return camelCase ? "database" : "Access";
            case 2: return camelCase ? "spreadsheet" : "Excel";
            case 5: return camelCase ? "native" : "ODSO";
            case 4: return camelCase ? "odbc" : "ODBC";
            case 3: return camelCase ? "query" : "QT";
            case 0: return camelCase ? "textFile" : "file";
            default: throw new IllegalStateException("Unknown mail merge data source type.");
        }
    }

    static int parseAddressSource(String text)
    {
        switch (keywords.indexOf(text))
        {
            case Keyword.email: return 6;
            case Keyword.database: return 1;
            case Keyword.native_: return 5;
            case Keyword.addressBook: return 2;
            case Keyword.document1: return 3;
            case Keyword.document2: return 4;
            case Keyword.legacy: return 8;
            case Keyword.master: return 9;
            case Keyword.text: return 0;
            default:
                // Values that are not keywords may be given as numbers.
                int number;
                // A result of Integer.MIN_VALUE is taken as no number, so "12" gives 12 and "abc"
                // gives 7.
                if ((number = com.belvovio.editor.internal.support.internal.NumberFormatter.tryParseInt(text)) != Integer.MIN_VALUE)
                    return number;
                return 7;
        }
    }

    /**
     * Code 7 formats as empty. With camelCase false the code is written as a decimal number, so 2
     * gives "2", which parseAddressSource reads back as 2 because "2" is not a keyword.
     */
    static String formatAddressSource(int type, boolean camelCase)
    {
        if (type == 7)
            return "";
        else if (camelCase)
        {
            switch (type)
            {
                case 2: return "addressBook";
                case 1: return "database";
                case 3: return "document1";
                case 4: return "document2";
                case 6: return "email";
                case 8: return "legacy";
                case 9: return "master";
                case 5: return "native";
                case 0: return "text";
                default: return "";
            }
        }
        else
            return Integer.toString(type);
    }

    /**
     * Only the two db-column spellings give 0; every other text, listed keyword or not, gives 1.
     */
    static int parseFieldMapping(String text)
    {
        switch (keywords.indexOf(text))
        {
            case Keyword.dbColumn: return 0;
            case Keyword.db_Column: return 0;
            case Keyword.null_: return 1;
            case Keyword.addressBlock:
            case Keyword.salutation:
            case Keyword.mapped:
            case Keyword.barcode:
                return 1;
            default: return 1;
        }
    }

    /**
     * Code 1 returns an empty string before the switch, so only 0 yields a name; other codes give
     * "".
     */
    static String formatFieldMapping(int type, boolean camelCase)
    {
        if (type == 1)
            return "";
        else
        {
            switch (type)
            {
                case 0: return camelCase ? "dbColumn" : "db-column";
                case 1: return "null";
                default: return "";
            }
        }
    }

    /**
     * Returns -1 for a name not in fieldIndexes.
     */
    static int indexOfFieldName(String name)
    {
        return fieldIndexes.getValueOrDefault(name, -1);
    }

    /**
     * Returns "" for an index with no name; the stored indexes run from 0 to 29.
     */
    static String fieldNameAt(int index)
    {
        return fieldIndexes.getKeyOrDefault(index, "");
    }

    /**
     * Order matters: each keyword's position must equal the Keyword constant that names it, so
     * inserting or moving an entry shifts every later code the parse switches test. Position 32
     * holds "address-block", the text that matches Keyword.addressBlock.
     */
    private final static com.belvovio.editor.internal.support.internal.KeywordTable keywords = new com.belvovio.editor.internal.support.internal.KeywordTable
    (
        "catalog",
        "email",
        "envelopes",
        "fax",
        "formLetters",
        "form-letters",
        "mailingLabels",
        "mailing-labels",
        "newDocument",
        "new-document",
        "printer",
        "database",
        "Access",
        "native",
        "ODSO",
        "odbc",
        "ODBC",
        "query",
        "QT",
        "spreadsheet",
        "Excel",
        "textFile",
        "file",
        "addressBook",
        "document1",
        "document2",
        "legacy",
        "master",
        "text",
        "dbColumn",
        "db-column",
        "null",
        "address-block",
        "salutation",
        "mapped",
        "barcode"
    );

    /**
     * Thirty standard address field names, each paired with an index from 0 to 29 in the order
     * added, and looked up both ways by indexOfFieldName and fieldNameAt.
     */
    private static com.belvovio.editor.internal.support.internal.KeywordMap fieldIndexes = new com.belvovio.editor.internal.support.internal.KeywordMap();
    static
    {
        fieldIndexes.add("Unique Identifier", 0);
        fieldIndexes.add("Courtesy Title", 1);
        fieldIndexes.add("First Name", 2);
        fieldIndexes.add("Middle Name", 3);
        fieldIndexes.add("Last Name", 4);
        fieldIndexes.add("Suffix", 5);
        fieldIndexes.add("Nickname", 6);
        fieldIndexes.add("Job Title", 7);
        fieldIndexes.add("Company", 8);
        fieldIndexes.add("Address 1", 9);
        fieldIndexes.add("Address 2", 10);
        fieldIndexes.add("City", 11);
        fieldIndexes.add("State", 12);
        fieldIndexes.add("Postal Code", 13);
        fieldIndexes.add("Country or Region", 14);
        fieldIndexes.add("Business Phone", 15);
        fieldIndexes.add("Business Fax", 16);
        fieldIndexes.add("Home Phone", 17);
        fieldIndexes.add("Home Fax", 18);
        fieldIndexes.add("E-mail Address", 19);
        fieldIndexes.add("Web Page", 20);
        fieldIndexes.add("Spouse Courtesy Title", 21);
        fieldIndexes.add("Spouse First Name", 22);
        fieldIndexes.add("Spouse Middle Name", 23);
        fieldIndexes.add("Spouse Last Name", 24);
        fieldIndexes.add("Spouse Nickname", 25);
        fieldIndexes.add("Phonetic Guide for First Name", 26);
        fieldIndexes.add("Phonetic Guide for Last Name", 27);
        fieldIndexes.add("Address 3", 28);
        fieldIndexes.add("Department", 29);
    }

    /**
     *  Positions of the keywords in the keyword table.
     */
    private static class Keyword
    {
        /**
         * Values run from 0 to 35 with no gaps, matching the 36 entries of keywords one to one.
         */
        public static final int catalog = 0;
        public static final int email = 1;
        public static final int envelopes = 2;
        public static final int fax = 3;
        public static final int formLetters = 4;
        public static final int form_Letters = 5;
        public static final int mailingLabels = 6;
        public static final int mailing_Labels = 7;
        public static final int newDocument = 8;
        public static final int new_Document = 9;
        public static final int printer = 10;
        public static final int database = 11;
        public static final int Access = 12;
        public static final int native_ = 13;
        public static final int ODSO = 14;
        public static final int odbc = 15;
        public static final int ODBC = 16;
        public static final int query = 17;
        public static final int QT = 18;
        public static final int spreadsheet = 19;
        public static final int Excel = 20;
        public static final int textFile = 21;
        public static final int file = 22;
        public static final int addressBook = 23;
        public static final int document1 = 24;
        public static final int document2 = 25;
        public static final int legacy= 26 ;
        public static final int master = 27;
        public static final int text = 28;
        public static final int dbColumn = 29;
        public static final int db_Column = 30;
        public static final int null_ = 31;
        public static final int addressBlock = 32;
        public static final int salutation = 33;
        public static final int mapped = 34;
        public static final int barcode = 35;
    }
}
