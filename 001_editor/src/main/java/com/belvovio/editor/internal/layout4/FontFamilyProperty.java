package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.c.a.w.ref.RefInt;

class FontFamilyProperty extends ValueProperty {
    FontFamilyProperty(String name) {
        super(name, true, null);
    }

    FontFamilyProperty() {
        this("font-family");
    }

    /**
     * Counts how many tokens from startIndex form one font-family run, without building names.
     * Type 0 and 1 tokens are names and type 7 separates them. For example, 0, 0, 7, 1 followed by
     * any other type consumes 4 tokens.
     */
    @Override
    final CssValue extractLeadingRun(TokenList tokens, int startIndex, boolean inShorthand, boolean isFinal,
                                     RefInt outConsumed) {
        int state = 0;
        // Starting as if after a separator means the run must open with a type 0 or 1 token, or
        // the value is rejected.
        int prevValueType = 7;
        boolean stop = false;
        outConsumed.set(0);
        int i = startIndex;
        while (i < tokens.getCount() && state == 0 && !stop) {
            CssKeyword token = tokens.tokenAt(i);
            switch (prevValueType) {
                case 0:
                    if (token.getValueType() == 0 || token.getValueType() == 7) {
                        outConsumed.set(outConsumed.get() + 1);
                        break;
                    }
                    state = 1;
                    break;

                case 1:
                    if (token.getValueType() == 7) {
                        outConsumed.set(outConsumed.get() + 1);
                        break;
                    }
                    // After a type 1 token only a separator may follow. Any other token ends the
                    // run there and keeps the count so far.
                    state = 1;
                    break;

                case 7:
                    if (token.getValueType() == 1 || token.getValueType() == 0) {
                        outConsumed.set(outConsumed.get() + 1);
                        break;
                    }
                    stop = true;
                    break;
            }
            prevValueType = token.getValueType();
            i++;
        }
        // An empty run, a separator followed by a non-name, or a trailing separator all give null
        // with the consumed count reset to 0.
        if (outConsumed.get() == 0 || stop || prevValueType == 7) {
            outConsumed.set(0);
            return null;
        }

        return createValue(tokens.sublist(startIndex, outConsumed.get()), inShorthand, isFinal);
    }

    /**
     * Joins adjacent type 0 words with single spaces into one family name. Returns null when the
     * token order is invalid.
     */
    @Override
    protected final TokenResult buildFamilyList(TokenList tokens, boolean partial) {
        TokenList toks = new TokenList();
        boolean valid = true;
        int prevValueType = 7;
        String name = "";
        for (int i = 0; i < tokens.getCount() && valid; i++) {
            CssKeyword t = tokens.tokenAt(i);
            switch (prevValueType) {
                case 0:
                    // Consecutive unquoted words form one family name separated by spaces
                    if (t.getValueType() == 0) {
                        if (!MessageFormatter.stringEquals(name, "")) {
                            name = MessageFormatter.concat(name, " ");
                        }
                        name = MessageFormatter.concat(name, ((StringToken) t).getValue());
                        break;
                    }

                    if (t.getValueType() == 7) {
                        MessageFormatter.stringEquals(name, "");
                        CssKeyword nt;
                        // Only joined names containing a space become QuotedToken. For example,
                        // "Times", "New", "Roman" followed by a separator gives one QuotedToken
                        // "Times New Roman".
                        if (name.contains(" ")) {
                            nt = new QuotedToken(name);
                        } else {
                            nt = new StringToken(name);
                        }
                        toks.add(nt);
                        name = "";
                        break;
                    }
                    valid = false;
                    break;

                case 1:
                    valid = (t.getValueType() == 7);
                    break;

                case 7:
                    if (t.getValueType() == 1) {
                        toks.add(t);
                        break;
                    }
                    if (t.getValueType() == 0) {
                        name = ((StringToken) t).getValue();
                        break;
                    }
                    valid = false;
                    break;
            }
            prevValueType = t.getValueType();
        }
        // The last name has no separator after it, so it is added here through fromString rather
        // than the space check above.
        if (valid &&
                !MessageFormatter.stringEquals(name, "")) {
            toks.add(CssKeyword.fromString(name));
        }

        return valid ? new FontFamilyValue(toks) : null;
    }
}
