/*
 * Document separator sheet feature of a print ticket, marked as usable at job and document scope.
 * Its nested option type supplies four shared keyword options, each locked on construction, and
 * the constructor names the feature and puts the standard default entry first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps.metadata;

/**
 * PrintTicket DocumentSeparatorSheet
 * Available options:
 * <ul>
 * <li><b>None</b></li>
 * <li><b>StartSheet</b></li>
 * <li><b>EndSheet</b></li>
 * <li><b>BothSheets</b></li>
 * </ul>
 */
public final class DocumentSeparatorSheet extends Feature implements JobScoped, DocumentScoped {
    public static final class DocumentSeparatorSheetOption extends CustomizableOption {
        private DocumentSeparatorSheetOption(String name) {
            super(name);
            lock();
        }

        public static DocumentSeparatorSheetOption BothSheets = new DocumentSeparatorSheetOption("psk:BothSheets");
        public static DocumentSeparatorSheetOption EndSheet = new DocumentSeparatorSheetOption("psk:EndSheet");
        public static DocumentSeparatorSheetOption None = new DocumentSeparatorSheetOption("psk:None");
        public static DocumentSeparatorSheetOption StartSheet = new DocumentSeparatorSheetOption("psk:StartSheet");

    }

    public DocumentSeparatorSheet(DocumentSeparatorSheetOption... options) {
        super("psk:DocumentSeparatorSheet");
        // Inserted at index 0, so it sits ahead of any children the superclass already holds.
        insertChild(0, FeatureDefaults.STANDARD);
    }
}
