/*
 * Splits a URI string with two regular expressions and rebuilds selected parts of it, and keeps a
 * process-wide table of parsers keyed by scheme name. getComponents matches the raw input of a
 * UriUtils instance and checks or adopts the scheme. It then either returns one part alone or
 * joins several parts chosen by bit flags, and encodes or decodes the result. The static methods
 * share schemeTable, which initializeSchemes fills with built-in schemes on first use; register,
 * isSupportedScheme and getUriParser each call it first and look names up in lower case under the
 * invariant culture.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.RegexGroup;
import com.belvovio.editor.internal.support.internal.RegexMatch;

public class UriParser
{
    protected UriParser()
    {

    }

    /**
     * components is either one of the codes 1, 2, 4, 8, 16, 32, 64 or 128, each returning that
     * part alone, or an OR of these flags, which builds one string from every selected part.
     * format selects the handling in formatString and must be 1 to 3.
     */
    String getComponents(UriUtils instance, int components, int format) {
        if (format < 1 || format > 3) {
            throw new ArgumentOutOfRangeException("format");
        }
        // The whole raw input is matched again on each call, and the scheme used below comes from
        // group 2.
        RegexMatch baseUri = UriParser.uriRegex.match(Record.asString(instance.getRawInput()));
        String scheme = this.scheme;
        int port = this.port;
        // A parser with no scheme, or with the wildcard "*", accepts any scheme and takes its
        // default port from UriUtils. A parser bound to a scheme rejects input whose scheme
        // differs, compared case-insensitively.
        if (scheme == null || "*".equals(scheme)) {
            scheme = baseUri.getGroups().getGroup(2).getValue();
            port = UriUtils.getDefaultPort(scheme);
        }
        else if (Record.compareIgnoreCase(scheme, baseUri.getGroups().getGroup(2).getValue(), true) != 0) {
            throw new SystemException(Record.concatAll(new String[]{"URI Parser: scheme mismatch: ", scheme, " vs. ", baseUri.getGroups().getGroup(2).getValue()}));
        }
        switch (components) {
            case 1:
                return scheme;
            case 2:
                // Returns the user info without its "@".
                return UriParser.match(baseUri.getGroups().getGroup(4)).getGroups().getGroup(2).getValue();
            case 4:
                return UriParser.match(baseUri.getGroups().getGroup(4)).getGroups().getGroup(3).getValue();
            case 8: {
                // The port is reported only when written and different from the default. With
                // default port 80, "host:8080" gives "8080", while "host:80" and "host" both give
                // an empty string.
                String portString = UriParser.match(baseUri.getGroups().getGroup(4)).getGroups().getGroup(5).getValue();
                if (portString != null && !Record.isEqual(portString, Record.EMPTY) && !Record.isEqual(portString, IntUtils.formatInt(port))) {
                    return portString;
                }
                return Record.EMPTY;
            }
            case 16: {
                RegexGroup gr5 = baseUri.getGroups().getGroup(5);
                String offscreen = gr5.getValue();
                // Only one leading slash is removed, so the path "/a/b" becomes "a/b" before
                // formatting.
                return formatString(trimLeading(offscreen, '/'), format);
            }
            case 32:
                return formatString(baseUri.getGroups().getGroup(7).getValue(), format);
            case 64:
                return formatString(baseUri.getGroups().getGroup(9).getValue(), format);
            case 128: {
                RegexGroup gr5 = UriParser.match(baseUri.getGroups().getGroup(4)).getGroups().getGroup(5);
                // Unlike code 8, this returns the default port as text when none is written, for
                // example "-1" when this parser's port is -1.
                String result = (gr5.isSuccess()) ? gr5.getValue() : IntUtils.formatInt(port);
                return result;
            }
            // Integer.MIN_VALUE is replaced by 127, which sets every flag from 1 through 64, and
            // is then handled like any combination.
            case Integer.MIN_VALUE:
                components = 127;
                break;
        }
        // In the combined form, parts are appended in a fixed order rather than by flag value:
        // 0x80 comes before 0x8, and path, query and fragment come last.
        RegexMatch match = UriParser.match(baseUri.getGroups().getGroup(4));
        TextBuilder2 sb = new TextBuilder2();
        if ((components & 1) != 0x0) {
            sb.append(scheme);
            sb.append(UriUtils.getSchemeDelimiter(scheme));
        }
        if ((components & 2) != 0x0) {
            sb.append(match.getGroups().getGroup(1).getValue());
        }
        if ((components & 4) != 0x0) {
            sb.append(match.getGroups().getGroup(3).getValue());
        }
        // 0x80 always adds a port, falling back to ":" plus the default port when none is written.
        // 0x8 adds the written port only when it differs from the default.
        if ((components & 0x80) != 0x0) {
            RegexGroup gr5 = match.getGroups().getGroup(4);
            sb.append(gr5.isSuccess() ? gr5.getValue() : Record.concatAll(new Object[]{":", Integer.valueOf(port)}));
        }
        if ((components & 0x8) != 0x0) {
            RegexGroup portGr = match.getGroups().getGroup(5);
            String hostPort = portGr.getValue();
            if (hostPort != null && !Record.isEqual(hostPort, Record.EMPTY) && !Record.isEqual(hostPort, IntUtils.formatInt(port))) {
                sb.append(match.getGroups().getGroup(4).getValue());
            }
        }
        if ((components & 0x10) != 0x0) {
            // A slash is added before the path whenever the path is null or does not end with one.
            if ((components & 0x30) != 0x0 && (baseUri.getGroups().getGroup(5).getValue() == null || !Record.endsWith(baseUri.getGroups().getGroup(5).getValue(), "/"))) {
                sb.append("/");
            }
            sb.append(baseUri.getGroups().getGroup(5).getValue());
        }
        if ((components & 0x20) != 0x0) {
            sb.append(baseUri.getGroups().getGroup(6).getValue());
        }
        // Everything before the fragment is formatted as one string. The fragment is formatted on
        // its own after its "#" is removed, and the "#" is added back unformatted.
        String uri = formatString(sb.toString(), format);
        if ((components & 0x40) != 0x0) {
            String fragment = baseUri.getGroups().getGroup(8).getValue();
            if (!Record.isEmpty(fragment)) {
                String _temp = Record.substring(fragment, 1);
                uri = Record.concat(uri, Record.concatAll(new String[]{"#", formatString(_temp, format)}));
            }
        }
        return uri;
    }

    /**
     * Reports through formatError[0]: null when the schemes are equal or this parser takes any
     * scheme, otherwise a new exception for the caller to act on.
     */
    void validateScheme(UriUtils uri, UriFormatException[] formatError) {
        formatError[0] = Record.isEqual(uri.getScheme(), scheme) || "*".equals(scheme) ? null : new UriFormatException("The argument Uri's scheme does not match");
    }

    UriParser self() {
        return this;
    }

    /**
     * Hook called by addScheme on the parser passed to it, after the table entry is added; it does
     * nothing here.
     */
    protected void onRegister(String schemeName, int defaultPort) {
    }

    String resolveRelative(UriUtils uri, UriUtils relativeUri, UriFormatException[] formatException) {
        throw new NotImplementedException();
    }

    String getScheme() {
        return this.scheme;
    }

    void setScheme(String value) {
        this.scheme = value;
    }

    int getPort() {
        return this.port;
    }

    void setPort(int value) {
        this.port = value;
    }

    /**
     * Removes at most one leading symbol. value must not be null, since its length is read first.
     */
    private String trimLeading(String value, char symbol) {
        if (value.length() == 0) {
            return Record.EMPTY;
        }
        if (value.charAt(0) == symbol) {
            return Record.substring(value, 1);
        }
        return value;
    }

    /**
     * Empty input returns empty without calling UriUtils. Formats 1 and 2 encode with different
     * escape settings, and 3 decodes.
     */
    private String formatString(String value, int format) {
        if (value.length() == 0) {
            return Record.EMPTY;
        }
        switch (format) {
            case 1:
                return UriUtils.encode(value, UriUtils.DEFAULT_ESCAPE_MODE);
            case 2:
                return UriUtils.encode(value, false);
            case 3:
                return UriUtils.decode(value, true);
            default:
                throw new ArgumentOutOfRangeException("format");
        }
    }

    /**
     * The table is built outside the lock and then published under the uriCodes lock only if no
     * other thread has published one first; a thread that loses discards its own table. Built-in
     * entries are keyed by the UriUtils scheme constants as they stand, plus "ldap".
     */
    private static void initializeSchemes() {
        if (UriParser.schemeTable != null) {
            return;
        }
        AttributeMap table = new AttributeMap();
        UriParser.addScheme(table, new Point3(), UriUtils.FILE, -1);
        UriParser.addScheme(table, new Point3(), UriUtils.FTP, 21);
        UriParser.addScheme(table, new Point3(), UriUtils.GOPHER, 70);
        UriParser.addScheme(table, new Point3(), UriUtils.HTTP, 80);
        UriParser.addScheme(table, new Point3(), UriUtils.HTTPS, 443);
        UriParser.addScheme(table, new Point3(), UriUtils.MAILTO, 25);
        UriParser.addScheme(table, new Point3(), UriUtils.NET_PIPE, -1);
        UriParser.addScheme(table, new Point3(), UriUtils.NET_TCP, -1);
        UriParser.addScheme(table, new Point3(), UriUtils.NEWS, -1);
        UriParser.addScheme(table, new Point3(), UriUtils.NNTP, 119);
        UriParser.addScheme(table, new Point3(), "ldap", 389);
        Object uriCodes = UriParser.uriCodes;
        synchronized (uriCodes) {
            if (UriParser.schemeTable == null) {
                UriParser.schemeTable = table;
            }
            else {
                table = null;
            }
        }
    }

    /**
     * Null and empty names are rejected with different exceptions. Otherwise the result is true
     * when a parser is stored under the lower-cased name.
     */
    public static boolean isSupportedScheme(String schemeName) {
        if (schemeName == null) {
            throw new ArgumentNullException("schemeName");
        }
        if (schemeName.length() == 0) {
            throw new ArgumentOutOfRangeException("schemeName");
        }
        UriParser.initializeSchemes();
        String lower = Record.toLower(schemeName, CultureInfo2.getInvariant());
        return UriParser.schemeTable.get(lower) != null;
    }

    /**
     * A CustomUriParser is stored as given. Any other parser is replaced in the table by a new
     * Point3 with the same scheme and port, but onRegister is still called on the parser passed
     * in.
     */
    private static void addScheme(AttributeMap table, UriParser parser, String schemeName, int defaultPort) {
        parser.setScheme(schemeName);
        parser.setPort(defaultPort);
        if (parser instanceof CustomUriParser) {
            table.add(schemeName, parser);
        }
        else {
            UriParser _p = new Point3();
            _p.setScheme(schemeName);
            _p.setPort(defaultPort);
            table.add(schemeName, _p);
        }
        parser.onRegister(schemeName, defaultPort);
    }

    /**
     * Accepts ports from -1 to 65534; the upper bound rejects 65535 itself. The name is stored in
     * lower case, so registering "Foo" fails once "foo" exists.
     */
    public static void register(UriParser parser, String schemeName, int defaultPort) {
        if (parser == null) {
            throw new ArgumentNullException("uriParser");
        }
        if (schemeName == null) {
            throw new ArgumentNullException("schemeName");
        }
        if (defaultPort < -1 || defaultPort >= 65535) {
            throw new ArgumentOutOfRangeException("defaultPort");
        }
        UriParser.initializeSchemes();
        String lower = Record.toLower(schemeName, CultureInfo2.getInvariant());
        if (UriParser.schemeTable.get(lower) != null) {
            throw new InvalidOperationException(Record.format("Scheme '{0}' is already registred.", new Object[0]));
        }
        UriParser.addScheme(UriParser.schemeTable, parser, lower, defaultPort);
    }

    /**
     * Returns null for a null name or for a name with no entry.
     */
    static UriParser getUriParser(String schemeName) {
        if (schemeName == null) {
            return null;
        }
        UriParser.initializeSchemes();
        String lower = Record.toLower(schemeName, CultureInfo2.getInvariant());
        return (UriParser) UriParser.schemeTable.get(lower);
    }

    /**
     * Splits the text of one uriRegex group into user info, host and port; every caller here
     * passes group 4, the authority.
     */
    static RegexMatch match(RegexGroup group) {
        return UriParser.authorityRegex.match(group.getValue());
    }

    /**
     * Default port and scheme of this parser; a null or "*" scheme makes getComponents accept any
     * scheme.
     */
    private int port;
    String scheme;

    /**
     * Shared by all instances, filled once by initializeSchemes and extended later by register.
     */
    static AttributeMap schemeTable;

    /**
     * Lock object guarding the first publication of schemeTable.
     */
    static final Object uriCodes;
    static PatternMatcher uriRegex;
    static PatternMatcher authorityRegex;

    static {
        uriCodes = new Object();
        // Groups are numbered by opening parenthesis: 1 is the scheme with ":", 2 the scheme, 3
        // "//" plus authority, 4 the authority, 5 the path, 6 "?" plus query, 7 the query, 8 "#"
        // plus fragment and 9 the fragment.
        UriParser.uriRegex = new PatternMatcher("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", 0);
        // Applied to the authority: 1 is the user info with "@" and 2 the user info alone. 3, the
        // host, matches lazily, so a trailing port is left to 4, ":" plus port, and 5, the digits.
        UriParser.authorityRegex = new PatternMatcher("^(([^@]+)@)?(.*?)(:([0-9]+))?$");
    }
}
