/*
 * Singleton factory, reached only through getInstance2 because the constructor is private, that
 * hands out a string handler for property parsing and binary handlers for record and attachment
 * parsing.
 */
package com.belvovio.editor.internal.mail;

class EntryFactory extends ParserFactory {
    private static final EntryFactory INSTANCE = new EntryFactory();

    public static EntryFactory getInstance2() {
        return INSTANCE;
    }

    private EntryFactory() {
    }

    @Override
    public PropertySerializer createPropertyParser() {
        return new StringPropertyHandler();
    }

    @Override
    public PropertySerializer createRecordParser() {
        return new BinaryPropertyHandler();
    }

    @Override
    public PropertySerializer createAttachParser() {
        return new BinaryPropertyHandler();
    }
}
