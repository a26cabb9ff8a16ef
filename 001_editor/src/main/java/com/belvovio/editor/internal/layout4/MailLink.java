/*
 * Models an autolink written between angle brackets and decides whether the bracketed text
 * qualifies, either as a URI with a scheme or as a plain e-mail address. isMailAddress tries the
 * scheme form first and falls back to the mail form. Both forms take inclusive start and end
 * indexes and use helpers that check the scheme, the local part and each dot-separated domain
 * label. On output, the inner text becomes the display text, and the target gets a mailto: prefix
 * only when the text has an '@' and no ':'.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class MailLink extends ElementBase {
    // Constants

    private static char[] atextChars = {'.', '+', '-', '!', '#', '$', '%', '&', '\'', '*', '/', '=', '?', '^', '_', '`', '{', '|', '}', '~'};
    private static char[] schemeChars = {'.', '+', '-'};

    // ElementBase methods

    @Override
    final boolean matchesAt(String text, int location) {
        return false;
    }

    @Override
    final boolean canContain(NodeVisitor visitor) {
        // Completes this node, then takes the visitor as a child and always reports acceptance.
        super.complete();
        super.addChild(visitor);
        return true;
    }

    @Override
    final void writeTo(MarkdownNodeConverter converter) {
        converter.enterNode(this);
        converter.getBuilder().insertHyperlink(super.getText(), getHref(), false);
        converter.exitNode(this);
    }

    // Static methods

    static boolean isMailBetween(DelimiterNode open, DelimiterNode close) {
        open.attach(close);
        // close is attached to open before validation, so the two are linked even when the text
        // fails. The span checked runs from just after open's position to just before close's end.
        return isMailAddress(open.getText(), open.getPosition() + 1, close.getEnd() - 1);
    }

    // start and end are inclusive character indexes
    static boolean isMailAddress(String source, int start, int end) {
        return isUriWithScheme(source, start, end) || isPlainMail(source, start, end);
    }

    // Local static methods

    // URI with scheme
    private static boolean isUriWithScheme(String source, int start, int end) {
        if (start >= 0) {
            source.length();
        }
        if (end >= 0) {
            source.length();
        }

        // Uses the first colon in the span; for example, "mailto:a@b" splits into the scheme
        // "mailto" and the rest.
        int colon = StringFormatter.indexOf(source, ':', start, end - start + 1);
        if (colon == -1) {
            return false;
        }

        // Scheme before the colon
        if (!isValidScheme(source, start, colon - 1)) {
            return false;
        }

        // No whitespace or <>
        for (int i = colon + 1; i <= end; i++) {
            char c = source.charAt(i);
            if (MarkdownHelper.isWhitespace(c) || c == '<' || c == '>') {
                return false;
            }
        }

        return true;
    }

    // Plain mail
    private static boolean isPlainMail(String source, int start, int end) {
        if (start >= 0) {
            source.length();
        }
        if (end >= 0) {
            source.length();
        }

        int length = end - start + 1;
        if (length <= 0) {
            return false;
        }

        // Address cannot end with '@' or '.'
        char last = source.charAt(end);
        if (last == '@' || last == '.') {
            return false;
        }

        // Uses the first '@'; any later '@' falls inside a domain label and is rejected there.
        int at = StringFormatter.indexOf(source, '@', start, length);
        if (at == -1) {
            return false;
        }

        // Before @sign
        if (!isValidLocalPart(source, start, at - 1)) {
            return false;
        }

        // Labels after @sign
        for (int i = at + 1; i <= end; ) {
            int dot = StringFormatter.indexOf(source, '.', i, end - i + 1);
            if (dot == -1) {
                dot = end;
            }
            else {
                dot--; // go back down to include char before dot
            }
            if (!isValidDomainLabel(source, i, dot)) {
                return false;
            }
            // Adds two because dot holds the label's last character, one before the dot itself.
            i = dot + 2; // skip dot
        }

        return true;
    }

    // Scheme
    private static boolean isValidScheme(String source, int start, int end) {
        if (start >= 0) {
            source.length();
        }
        if (end >= 0) {
            source.length();
        }

        int length = end - start + 1;

        // At least 2 and no more than 32 chars
        if (length < 2 || length > 32) {
            return false;
        }

        // The first character must be a letter; later ones may also be digits or '.', '+' or '-'.
        char c = source.charAt(start);
        if (!StringUtils.isLetter(c)) {
            return false;
        }

        for (int i = start + 1; i <= end; i++)
        {
            c = source.charAt(i);
            if (!StringUtils.isLetterOrDigit(c) && !ArrayUtil.contains(MailLink.schemeChars, c)) {
                return false;
            }
        }

        return true;
    }

    // Before @sign (local part)
    private static boolean isValidLocalPart(String source, int start, int end) {
        if (start >= 0) {
            source.length();
        }
        if (end >= 0) {
            source.length();
        }

        int length = end - start + 1;

        // An empty local part is accepted, so text like "@host.com" can pass.
        if (length <= 0) {
            return true;
        }

        // Rejecting a leading dot also keeps the i - 1 lookup below inside the span.
        if (source.charAt(start) == '.') {
            return false;
        }

        for (int i = start; i <= end; i++) {
            char c = source.charAt(i);
            if (!StringUtils.isLetterOrDigit(c) && !ArrayUtil.contains(MailLink.atextChars, c)) {
                return false;
            }
            if (c == '.' && source.charAt(i - 1) == '.') {
                return false;
            }
        }

        return true;
    }

    // Labels
    private static boolean isValidDomainLabel(String source, int start, int end) {
        if (start >= 0) {
            source.length();
        }
        if (end >= 0) {
            source.length();
        }

        int length = end - start + 1;

        // A label is 1 to 63 characters long, starts with a letter or digit, may not end with '-',
        // and holds only letters, digits and hyphens.
        if (length <= 0 || length > 63) {
            return false;
        }
        if (!StringUtils.isLetterOrDigit(source.charAt(start))) {
            return false;
        }
        if (source.charAt(end) == '-') {
            return false;
        }

        for (int i = start + 1; i <= end; i++)
        {
            if (!StringUtils.isLetterOrDigit(source.charAt(i)) && source.charAt(i) != '-') {
                return false;
            }
        }

        return true;
    }

    // Link methods

    @Override
    final byte getKind() {
        return 6;
    }

    @Override
    final int getNodeKind() {
        return 1;
    }

    @Override
    final String getText() {
        return StringFormatter.format("{0}{1}{2}", '<', super.getText(), '>');
    }

    // Private methods

    private String getHref() {
        // Text with an '@' and no ':' gets a mailto: prefix; any other text is used as it is.
        if (containsAtSign()) {
            return StringFormatter.format("mailto:{0}", super.getText());
        }

        return super.getText();
    }

    private boolean containsAtSign() {
        boolean result = false;

        // A ':' anywhere returns false at once, even after an '@' has been seen, because the break
        // only leaves the switch.
        for (int i = 0; i < super.getText().length(); i++) {
            switch (super.getText().charAt(i)) {
                case '@':
                    result = true;
                    break;
                case ':':
                    return false;
            }
        }

        return result;
    }
}
