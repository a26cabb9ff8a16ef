/*
 * Maps the barcode kinds PDF417, QRCode and DataMatrix to the ints 0, 1 and 2 and back, in the
 * order of barcodeNames.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.support.internal.KeywordTable;

class BarcodeType {
    private static final KeywordTable barcodeNames = new KeywordTable("PDF417", "QRCode", "DataMatrix");

    public static String toName(int val) {
        switch (val) {
            case 0:
                return "PDF417";
            case 1:
                return "QRCode";
            case 2:
                return "DataMatrix";
        }
        throw new UnsupportedOperationException("Unknown enum element");
    }

    public static int parseType(String name) {
        switch (barcodeNames.indexOf(name)) {
            case 0:
                return 0;

            case 1:
                return 1;

            case 2:
                return 2;
        }
        // Unlike AudioEncoding.parseEncoding, an unknown name throws UnsupportedOperationException
        // instead of falling back to 0.
        throw new UnsupportedOperationException("Unknown enum element");
    }
}
