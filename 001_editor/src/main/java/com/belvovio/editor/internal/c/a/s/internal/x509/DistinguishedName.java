/*
 * Wraps a DER-encoded distinguished name and renders it as text. The constructor stores the bytes,
 * then builds a default name string from them. formatName turns flag bits into options for
 * NameFormatter, along with a separator chosen by separatorFor. namesEqual formats both names one
 * component per line, then compares the lines pairwise after unescapeValue collapses their white
 * space.
 */
package com.belvovio.editor.internal.c.a.s.internal.x509;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.names.NameFormatter;
import com.belvovio.editor.internal.c.a.s.internal.asn1.NameReader;
import com.belvovio.editor.internal.c.a.s.internal.crypto.AsnReader;
import com.belvovio.editor.internal.c.a.s.internal.crypto.EncodedData;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public final class DistinguishedName extends EncodedData {
    /**
     Actual name.
     */
    private String name = null;

    /**
     Initializes a new instance of the DistinguishedName class with a specified DER encoded distinguished name.

     @param encodedDistinguishedName
     The byte array of a DER encoded distinguished name.
     */
    public DistinguishedName(byte[] encodedDistinguishedName) {
        if (encodedDistinguishedName == null) {
            throw new ArgumentNullException("encodedDistinguishedName");
        }

        // The reader and data must be set before parseName runs, because parseName reads the bytes
        // through getData.
        this.setReader(new AsnReader());
        this.setData(encodedDistinguishedName);
        if (encodedDistinguishedName.length > 0) {
            this.parseName();
        } else {
            // An empty array gives an empty name without parsing.
            this.name = StringHelper.EMPTY;
        }
    }

    public String getName() {
        return this.name;
    }

    public String formatName(int formatFlags) {
        // Zero is accepted, and so is any value sharing a bit with 0x71f1. For example, 0x2 &
        // 0x71f1 is 0, so a flag of 2 throws.
        if ((formatFlags != 0) && (formatFlags & 0x71f1) == 0) {
            throw new ArgumentException("flag");
        }

        if (this.getData().length == 0) {
            return StringHelper.EMPTY;
        }

        // Bit 0x1 sets the first NameFormatter option, and order is reversed unless bit 0x40 is
        // set. For example, 128 gives ", " and reversal, while 320 (0x140) gives a newline and
        // keeps the order.
        boolean is = (formatFlags & 1) != 0;
        boolean reverse = (formatFlags & 0x40) == 0;
        String delPref = separatorFor(formatFlags);

        return NameFormatter.format(new NameReader(getData()), is, delPref, reverse);
    }

    @Override
    public String toString(boolean multiLine) {
        if (multiLine) {
            // Flag 256 selects the newline separator; a trailing newline is added only when the
            // result is non-empty.
            String formatted = formatName(256);
            return formatted.length() > 0 ? StringHelper.concat(new String[]{formatted,
                    PlatformEnvironment.getNewLine()}) : formatted;
        } else {
            return formatName(128);
        }
    }

    private static String separatorFor(int formatFlags) {
        // When several separator bits are set, 0x10 wins over 0x80, which wins over 0x100; with
        // none of them set, ", " is used.
        if ((formatFlags & 0x10) != 0) {
            return "; ";
        }

        if ((formatFlags & 0x80) != 0) {
            return ", ";
        }

        if ((formatFlags & 0x100) != 0) {
            return PlatformEnvironment.getNewLine();
        }

        return ", ";
    }

    private void parseName() {
        // Data shorter than 3 bytes yields an empty name without being read.
        if ((this.getData() == null) || (this.getData().length < 3)) {
            this.name = StringHelper.EMPTY;
            return;
        }

        NameReader asn1Reader = new NameReader(this.getData());
        this.name = NameFormatter.format(asn1Reader, true, ", ", true);
    }

    // Skips white space after '=', collapses runs of white space and normalizes each character of the value.
    private static String unescapeValue(String value) {
        // Keeps everything up to and including the first '=' as is. For example, "CN=  a   b"
        // becomes "CN=" plus "a b", with each character normalized; without an '=', the index is 0
        // and the whole value is processed.
        int lastIndex = StringHelper.indexOf(value, '=') + 1;
        TextBuilder2 sb = new TextBuilder2(StringHelper.substring(value, 0, lastIndex));
        while ((lastIndex < value.length()) && CharHelper.isSpaceAt(value, lastIndex)) {
            lastIndex++;
        }

        // The trim runs after the start index is computed, so that index refers to the untrimmed
        // string.
        value = StringHelper.trim(value, new char[0]);

        boolean prevIsSpace = false;
        for (int i = lastIndex; i < value.length(); ++i) {
            // Only the first white-space character of a run is kept.
            if (prevIsSpace && CharHelper.isSpaceAt(value, i)) {
                continue;
            }

            prevIsSpace = CharHelper.isSpaceAt(value, i);

            sb.append(CharHelper.normalize(value.charAt(i)));
        }
        return sb.toString();
    }


    public static boolean namesEqual(DistinguishedName name1, DistinguishedName name2) {
        if (name1 == null) {
            // Two nulls are equal; a null and a non-null name are not.
            return name2 == null;
        }

        if (name2 == null) {
            return false;
        }

        // Flag 320 (0x140) puts each component on its own line and does not reverse the order, so
        // the lines can be compared pairwise.
        int formatFlags = 320;
        String[] delim = new String[]{PlatformEnvironment.getNewLine()};
        String[] parts1 = StringHelper
                .split(name1.formatName(formatFlags), delim, 1);
        String[] parts2 = StringHelper
                .split(name2.formatName(formatFlags), delim, 1);
        // Names with different component counts differ before any text is compared.
        if (parts1.length != parts2.length) {
            return false;
        }

        for (int i = 0; i < parts1.length; ++i) {
            if (!StringHelper.equals(unescapeValue(parts1[i]), unescapeValue(parts2[i]))) {
                return false;
            }
        }
        return true;
    }
}
