package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 Reads RTF tokens and converts control symbols to characters.
*/
class RtfSymbolReader extends RtfReader {
    /**
     The character set of the current code page.
    */
    private CodePage charset;

    /**
     The predefined RTF control symbol table.
    */
    private static final KeywordTable controlSymbols = new KeywordTable("\\u",
            "\\page", // 0x0c
            "\\column", // 0x0e
            "\\line", // 0x0b
            "\\tab", // 0x09
            "\\emdash", // 0x2014
            "\\endash", // 0x2013
            "\\emspace", // 0x2003
            "\\enspace", // 0x2002
            "\\qmspace", // 0x2005
            "\\bullet", // 0x2022
            "\\lquote", // 0x2018
            "\\rquote", // 0x2019
            "\\ldblquote", // 0x201c
            "\\rdblquote", // 0x201d
            "\\'", // no character
            "\\~", // 0x00a0
            "\\-", // 0x001f
            "\\_", // 0x001e
            "\\\\", // \
            "\\{", // {
            "\\}", // }
            "\\:", // \:
            "\\ltrmark", // 0x200e
            "\\rtlmark", // 0x200f
            "\\zwbo", // 0x200c
            "\\zwnbo", // 0x200d
            "\\zwj", // 0xfeff
            "\\zwnj", // 0x200b
            "\\|", // \
            "\\sectnum", // 0x0c
            "\\chftn", // 0x02
            "\\chatn", // 0x05
            "\\chftnsep", // 0x03
            "\\chftnsepc" // 0x04
    );

    /**
     The current code page.
    */
    private int codePage;

    RtfSymbolReader(DataStream source) {
        super(source);
        // Readers start on code page 1252.
        setCodePage(1252);
    }

    /**
     Sets the code page to use for text conversion.
    */
    final void setCodePage(int value) {
        // Use the default code page when missing
        if (value == 0)
            value = 1252;

        // Skip update when no code page changed
        if (value == this.codePage)
            return;

        // Create character set for requested code page
        this.charset = CodePage.forCodePage(value);

        // Store last code page
        this.codePage = value;
    }

    // Reads the next token and decodes it.
    @Override
    void readDestination() throws Exception {
        // The base reader fills the token first; decoding only rewrites it.
        super.readDestination();

        // Decode the various token types.
        switch (super.getToken().getType()) {
            case 1: // control word
                handleControlWord();
                break;
            // Text is decoded with the code page in effect when the token is read, so a code-page
            // change applies only to later text.
            case 4: // text data
                // Decode binary data using the current code page
                super.getToken().setEncoded(this.charset);
                break;
        }
    }

    // Converts a control symbol to its character.
    private void handleControlWord() throws Exception {

        // Lookup for the control symbol descriptor
        switch (controlSymbols.indexOf(super.getToken().getName())) {
            // Case numbers are positions in controlSymbols. Inserting or reordering a table entry
            // shifts every case after it.
            case 0: // "\\u"
                // The cast keeps the low 16 bits, so a negative parameter wraps: -4064 gives
                // 0xF020.
                super.getToken().setChar((char) super.getToken().parseInt());
                break;
            case 1: // "\\page"
                emitChar('\f');
                break;
            case 2: // "\\column"
                emitChar((char) 0xe);
                break;
            case 3: // "\\line"
                emitChar((char) 0xb);
                break;
            case 4: // "\\tab"
                emitChar((char) 0x9);
                break;
            case 5: // "\\emdash"
                emitChar((char) 0x2014);
                break;
            case 6: // "\\endash"
                emitChar((char) 0x2013);
                break;
            case 7: // "\\emspace"
                emitChar((char) 0x2003);
                break;
            case 8: // "\\enspace"
                emitChar((char) 0x2002);
                break;
            case 9: // "\\qmspace"
                emitChar((char) 0x2005);
                break;
            case 10: // "\\bullet"
                emitChar((char) 0x2022);
                break;
            case 11: // "\\lquote"
                emitChar((char) 0x2018);
                break;
            case 12: // "\\rquote"
                emitChar((char) 0x2019);
                break;
            case 13: // "\\ldblquote"
                emitChar((char) 0x201c);
                break;
            case 14: // "\\rdblquote"
                emitChar((char) 0x201d);
                break;
            // The token keeps its control word, and no character is set here.
            case 15: // "\\'"
                // Preserve the control word until needed
                break;
            case 16: // "\\~"
                emitChar((char) 0xa0);
                break;
            case 17: // "\\-"
                emitChar((char) 0x1f);
                break;
            case 18: // "\\_"
                emitChar((char) 0x1e);
                break;
            case 19: // "\\\\"
                emitChar('\\');
                break;
            case 20: // "\\{"
                emitChar('{');
                break;
            case 21: // "\\}"
                emitChar('}');
                break;
            // The token gets a backslash, and ":" is appended as text.
            case 22: // "\\:"
                emitChar('\\');
                super.getToken().append(":");
                break;
            case 23: // "\\ltrmark"
                emitChar((char) 0x200e);
                break;
            case 24: // "\\rtlmark"
                emitChar((char) 0x200f);
                break;
            case 25: // "\\zwbo"
                emitChar((char) 0x200c);
                break;
            case 26: // "\\zwnbo"
                emitChar((char) 0x200d);
                break;
            case 27: // "\\zwj"
                emitChar((char) 0xfeff);
                break;
            case 28: // "\\zwnj"
                emitChar((char) 0x200b);
                break;
            case 29: // "\\|"
                emitChar('\\');
                break;
            // sectnum emits the same form feed as page.
            case 30: //"\\sectnum"
                emitChar('\f');
                break;
            case 31: // "\\chftn"
                emitChar((char) 0x2);
                break;
            case 32: // "\\chatn"
                emitChar((char) 0x5);
                break;
            case 33: // "\\chftnsep"
                emitChar((char) 0x3);
                break;
            // A name matching no case leaves the token exactly as read.
            case 34: // "\\chftnsepc"
                emitChar((char) 0x4);
                break;
        }
    }

    // Emits the specified character.
    private void emitChar(char c) throws Exception {
        super.getToken().setChar(c);
    }
}
