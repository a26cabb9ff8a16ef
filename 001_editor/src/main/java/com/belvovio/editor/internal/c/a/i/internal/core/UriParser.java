/*
 * Splits URI strings into scheme, user info, host, port, path, query and fragment with two regular
 * expressions. getComponents picks the parts named by a bit-flag code and escapes or unescapes
 * them according to a format code from 1 to 3. A static table maps lower-cased scheme names to
 * parsers that carry a default port. ensureSchemeTable fills that table on first use with the
 * built-in schemes, register adds more, and getParser and isSchemeSupported read it. The parser's
 * schemeName decides whether getComponents accepts any URI or only URIs of its own scheme.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.regex.Group2;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Defines parsing routines for URIs.
 */
public class UriParser {
    /**
     * Lock guarding the creation of the scheme table.
     */
    final static Object syncRoot = new Object();
    /**
     * The scheme table, populated with the default schemes defined below.
     */
    static Hashtable2 schemeTable;
    /**
     * The scheme for this parser; null or an asterisk matches any scheme.
     */
    String schemeName;
    /**
     * The default port for this scheme, or -1 if no default port is defined.
     */
    private int defaultPort;
    /**
     * A regular expression that splits a URI into its components.
     */
    static Regex fullUriPattern;
    /**
     * A regular expression that splits the "authority" part of the URI.
     */
    static Regex authorityPattern;

    /**
     * UriParser constructor.
     */
    protected UriParser() {
    }

    static
    {
        fullUriPattern = new Regex("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", 0);
        // Authority groups: 1 "user@", 2 user, 3 host, 4 ":port", 5 port digits. The lazy host
        // group leaves a trailing ":digits" to the port groups, so "u@host:8080" gives "u", "host"
        // and "8080".
        authorityPattern = new Regex("^(([^@]+)@)?(.*?)(:([0-9]+))?$");
    }

    static Match matchAuthority(Group2 group) {
        return authorityPattern.match(group.getValue());
    }

    /**
     * The format code is checked first, so an invalid format throws even for the cases that return
     * unformatted text.
     */
    String getComponents(Uri2 uri, int components, int format) {
        if (format < 1 || format > 3) {
            throw new ArgumentOutOfRangeException("format");
        }
        Match fullMatch = fullUriPattern.match(StringHelper.normalize(uri.getOriginalString()));
        String scheme = schemeName;
        int port = defaultPort;
        // A parser for any scheme (null or "*") takes the URI's own scheme and that scheme's
        // default port. Any other parser requires a case-insensitive match with the URI and throws
        // on a mismatch.
        if (scheme == null || "*".equals(scheme)) {
            scheme = fullMatch.getGroups().get(2).getValue();
            port = Uri2.getDefaultPort(scheme);
        } else if (StringHelper.compareIgnoreCase(scheme, fullMatch.getGroups().get(2).getValue(), true) != 0) {
            throw new SystemException(StringHelper.concat(new String[]{"URI Parser: scheme mismatch: ", scheme, " vs. ", fullMatch.getGroups().get(2).getValue()}));
        }
        switch (components) {
            // Int32.MinValue becomes 127, which is every flag from 1 to 64 but not 128. It then
            // falls through to the combined builder below.
            case -2147483648 /*Int32.MinValue*/:
                components = 7 | 120;
                break;
            // A single-flag code returns just that part with no delimiter. Codes 1, 2, 4, 8 and
            // 128 return raw text, while 16, 32 and 64 pass through formatComponent.
            case 1:
                return scheme;
            case 2:
                Match authMatch = matchAuthority(fullMatch.getGroups().get(4));
                return authMatch.getGroups().get(2).getValue();
            case 4:
                Match authMatch2 = matchAuthority(fullMatch.getGroups().get(4));
                return authMatch2.getGroups().get(3).getValue();
            case 8:
                Match authMatch3 = matchAuthority(fullMatch.getGroups().get(4));
                // This case reads the port digits (authority group 5). It returns an empty string
                // when they are missing or equal the default port, so "host:80" with a default
                // port of 80 gives "".
                String userInfo = authMatch3.getGroups().get(5).getValue();
                if (userInfo == null || StringHelper.equalsOrdinal(userInfo, StringHelper.EMPTY) || StringHelper.equalsOrdinal(userInfo, GroupCodes.portToString(port))) {
                    return StringHelper.EMPTY;
                }
                return userInfo;
            case 16:
                // One leading slash is removed, so the path "/a/b" yields "a/b".
                return formatComponent(trimLeadingChar(fullMatch.getGroups().get(5).getValue(), '/'), format);
            case 32:
                return formatComponent(fullMatch.getGroups().get(7).getValue(), format);
            case 64:
                return formatComponent(fullMatch.getGroups().get(9).getValue(), format);
            case 128:
                Match authMatch4 = matchAuthority(fullMatch.getGroups().get(4));
                Group2 portGroup = authMatch4.getGroups().get(5);
                // When the URI names no port, the default port is returned as a string.
                return portGroup.isSuccess() ? portGroup.getValue() : GroupCodes.portToString(port);
        }

        // Any other code, such as 5 (scheme and host), concatenates the selected parts in a fixed
        // order.
        Match authMatch5 = matchAuthority(fullMatch.getGroups().get(4));
        TextBuilder2 builder = new TextBuilder2();
        if ((components & 1) != 0) {
            builder.append(scheme);
            builder.append(Uri2.getSchemeDelimiter(scheme));
        }
        if ((components & 2) != 0) {
            // Group 1 keeps the trailing '@', so user info is appended as "u@".
            builder.append(authMatch5.getGroups().get(1).getValue());
        }
        if ((components & 4) != 0) {
            builder.append(authMatch5.getGroups().get(3).getValue());
        }
        if ((components & 128) != 0) {
            Group2 portGroup2 = authMatch5.getGroups().get(4);
            // The port keeps its colon. When the URI has no port digits, the default port is
            // written after a colon.
            builder.append(portGroup2.isSuccess() ? portGroup2.getValue() : StringHelper.concat(new Object[]{":", Integer.valueOf(port)}));
        }
        if ((components & 8) != 0) {
            String userInfo2 = authMatch5.getGroups().get(5).getValue();
            if (userInfo2 != null && !StringHelper.equalsOrdinal(userInfo2, StringHelper.EMPTY) && !StringHelper.equalsOrdinal(userInfo2, GroupCodes.portToString(port))) {
                builder.append(authMatch5.getGroups().get(4).getValue());
            }
        }
        if ((components & 16) != 0) {
            // A slash is inserted when the path does not start with one, so an empty path becomes
            // "/".
            if ((components & 48) != 0 && (fullMatch.getGroups().get(5).getValue() == null || !StringHelper.startsWith(fullMatch.getGroups().get(5).getValue(), "/"))) {
                builder.append("/");
            }
            builder.append(fullMatch.getGroups().get(5).getValue());
        }
        if ((components & 32) != 0) {
            // Group 6 includes the leading '?'.
            builder.append(fullMatch.getGroups().get(6).getValue());
        }
        // Everything so far is formatted as one string. The fragment is added afterwards so its
        // '#' is never escaped.
        String stringToReturn = formatComponent(builder.toString(), format);
        if ((components & 64) != 0) {
            String fragment = fullMatch.getGroups().get(8).getValue();
            if (!StringHelper.isNullOrEmpty(fragment)) {
                // substring(1) drops the '#', so only the fragment text goes through
                // formatComponent.
                String com1 = StringHelper.substring(fragment, 1);
                stringToReturn = StringHelper.concat(stringToReturn, StringHelper.concat(new String[]{"#", formatComponent(com1, format)}));
            }
        }
        return stringToReturn;
    }

    /**
     * The result is reported through the one-element error array, which is cleared to null on
     * success. The comparison here is ordinal and case-sensitive, unlike the check in
     * getComponents.
     */
    void validateScheme(Uri2 uri, UriFormatException[] error) {
        if (!StringHelper.equalsOrdinal(uri.getScheme(), this.schemeName) && !"*".equals(this.schemeName)) {
            error[0] = new UriFormatException("The argument Uri's scheme does not match");
        } else {
            error[0] = null;
        }
    }

    UriParser getSelf() {
        return this;
    }

    /**
     * Method executed, when scheme is registered in the scheme table.
     *
     * @param schemeName  scheme name.
     * @param defaultPort scheme default port.
     */
    protected void onRegistered(String schemeName, int defaultPort) {
    }

    String resolve(Uri2 baseUri, Uri2 relativeUri, UriFormatException[] error) {
        throw new NotImplementedException();
    }

    String getSchemeName() {
        return this.schemeName;
    }

    void setSchemeName(String value) {
        this.schemeName = value;
    }

    int getDefaultPort() {
        return this.defaultPort;
    }

    void setDefaultPort(int value) {
        this.defaultPort = value;
    }

    /**
     * Removes at most one character, so "//a" becomes "/a". An empty input is returned as empty.
     */
    private String trimLeadingChar(String str, char c) {
        if (str.length() == 0) {
            return StringHelper.EMPTY;
        }
        if (str.charAt(0) == c) {
            return StringHelper.substring(str, 1);
        }
        return str;
    }

    /**
     * An empty input returns empty without calling Uri2, and a format outside 1 to 3 throws.
     */
    private String formatComponent(String str, int format) {
        if (str.length() == 0) {
            return StringHelper.EMPTY;
        }
        switch (format) {
            case 1:
                return Uri2.escape(str, Uri2.escapeStyle);
            case 2:
                return Uri2.escape(str, false);
            case 3:
                return Uri2.unescape(str, true);
            default:
                throw new ArgumentOutOfRangeException("format");
        }
    }

    /**
     * Populates table of supported schemes.
     */
    private static void ensureSchemeTable() {
        // Once the table exists, later calls return at once without taking the lock.
        if (schemeTable != null) {
            return;
        }
        // The table is built outside the lock and published under syncRoot only if no other thread
        // has published one first. If one has, this copy is dropped.
        Hashtable2 tempTable = new Hashtable2();
        // A port of -1 records that the scheme has no default port.
        addSchemeEntry(tempTable, new NamedTag(), Uri2.fileScheme, -1);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.ftpScheme, 21);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.gopherScheme, 70);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.httpScheme, 80);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.httpsScheme, 443);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.mailtoScheme, 25);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.netPipeScheme, -1);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.netTcpScheme, -1);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.newsScheme, -1);
        addSchemeEntry(tempTable, new NamedTag(), Uri2.nntpScheme, 119);
        addSchemeEntry(tempTable, new NamedTag(), "ldap", 389);
        synchronized (syncRoot) {
            Hashtable2 table1 = null;
            if (schemeTable == null) {
                schemeTable = tempTable;
            } else {
                table1 = tempTable;
            }
        }
    }

    /**
     * A null scheme throws ArgumentNullException and an empty one throws
     * ArgumentOutOfRangeException. The lookup lower-cases the name with the invariant culture, so
     * it ignores case.
     */
    public static boolean isSchemeSupported(String scheme) {
        if (scheme == null) {
            throw new ArgumentNullException("schemeName");
        }
        if (scheme.length() == 0) {
            throw new ArgumentOutOfRangeException("schemeName");
        }
        ensureSchemeTable();
        scheme = StringHelper.toLower(scheme, CultureInfo2.getInvariantCulture());
        return schemeTable.lookup(scheme) != null;
    }

    /**
     * Sets the name and port on the given parser. Only an IntValue parser is stored itself; any
     * other parser is replaced in the table by a new NamedTag with the same name and port.
     * onRegistered is still called on the parser that was passed in.
     */
    private static void addSchemeEntry(Hashtable2 table, UriParser parser, String scheme, int port) {
        parser.setSchemeName(scheme);
        parser.setDefaultPort(port);
        if (parser instanceof IntValue) {
            table.add3(scheme, parser);
        } else {
            NamedTag genericParser = new NamedTag();
            genericParser.setSchemeName(scheme);
            genericParser.setDefaultPort(port);
            table.add3(scheme, genericParser);
        }
        parser.onRegistered(scheme, port);
    }

    public static void register(UriParser uriParser, String schemeName, int defaultPort) {
        if (uriParser == null) {
            throw new ArgumentNullException("uriParser");
        }
        if (schemeName == null) {
            throw new ArgumentNullException("schemeName");
        }
        // Accepted ports run from -1 through 65534.
        if (defaultPort < -1 || defaultPort >= 65535) {
            throw new ArgumentOutOfRangeException("defaultPort");
        }
        ensureSchemeTable();
        schemeName = StringHelper.toLower(schemeName, CultureInfo2.getInvariantCulture());
        // Duplicates are detected after lower-casing, so registering "LDAP" throws because "ldap"
        // is a built-in entry.
        if (schemeTable.lookup(schemeName) != null) {
            throw new InvalidOperationException(StringHelper.format("Scheme '{0}' is already registred.", new Object[]{schemeName}));
        }
        addSchemeEntry(schemeTable, uriParser, schemeName, defaultPort);
    }

    /**
     * A null name returns null instead of throwing, and an unknown scheme finds no entry and also
     * yields null.
     */
    static UriParser getParser(String schemeName) {
        if (schemeName == null) {
            return null;
        }
        ensureSchemeTable();
        schemeName = StringHelper.toLower(schemeName, CultureInfo2.getInvariantCulture());
        return (UriParser) schemeTable.lookup(schemeName);
    }
}
