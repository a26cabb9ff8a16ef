/*
 * Reads a CSS name into a builder leased from the shared pool and returns it as a string, decoding
 * backslash escapes through the parser's escape scanner. It stops at the first character that is
 * neither a name character nor the start of a valid escape, and leaves that character unconsumed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.StringBuilderPool;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.StringBuilderPools;
import com.belvovio.editor.internal.c.a.pd.internal.scanning.ScannerBase;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.CharStream;

/**
 * A CSS scanner for names.
 */
public class NameScanner extends ScannerBase {

    public NameScanner() {
    }

    public String scan(final CssParser parser)
    {
        final CharStream stream = parser.getStream();
        final StringBuilderPool.Lease lease = StringBuilderPools.shared().lease();
        try {
            final ManagedStringBuilder result = (ManagedStringBuilder) lease.get();
            while (true) {
                int cur = stream.peekNext();
                if (AsciiCharClass.isNameChar(cur)) {
                    result.append((char) stream.consume());
                    continue;
                }
                if (!AsciiCharClass.isValidEscape(cur, stream.charAt(2))) {
                    break;
                }

                // The backslash is consumed here, so the escape scanner starts on the escaped
                // character rather than on the backslash.
                stream.consume();
                result.append((char) CssParser.escapeState.scan(parser).intValue());
            }

            // The string is taken before the finally block disposes of the lease, so the builder
            // is not read after it goes back to the pool.
            return result.toString();
        } finally {
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    @Override
    public Object scanToken(CssParser sharedQualifier) {
        return scan(sharedQualifier);
    }

}
