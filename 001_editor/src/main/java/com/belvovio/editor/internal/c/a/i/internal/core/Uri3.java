/*
 * Holds the parts of a URI in separate mutable fields, normalizes each part as it is set, and
 * rebuilds the full string on demand in toString. Each setter for scheme, host, port, path, query,
 * fragment and user info sets a dirty flag. getCachedParsed, which toUri, equals and hashCode all
 * go through, re-parses the assembled string with Uri2 only while that flag is set, then copies
 * the parsed host and path back. Constructors either fill the fields through initialize and the
 * setters, or copy them from a parsed Uri2 through initFrom.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.net.URI;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Uri3 {
    private String scheme;
    private String host;
    private int port;
    private String path;
    private String query;
    private String fragment;
    private String userInfo;
    private String password;

    /**
     * Last Uri2 built from toString(); it is current only while dirty is false.
     */
    private Uri2 parsed;
    /**
     * Set whenever a part that toString reads changes, and cleared only by getCachedParsed.
     */
    private boolean dirty;

    public Uri3() {
        initialize(Uri2.DEFAULT_SCHEME, "localhost", -1, StringHelper.EMPTY, StringHelper.EMPTY);
    }

    public Uri3(String uriString) {
        if (uriString == null) {
            throw new ArgumentNullException("uriString");
        }

        // The one-element array is the out parameter through which tryCreate hands back the parsed
        // Uri2.
        final Uri2[] uri = new Uri2[] { null };
        boolean result = Uri2.tryCreate(uriString, 1, uri);
        Uri2 value = uri[0];
        if (result) {
            initFrom(value);
        } else {
            // A string that failed to parse is rejected if it already contains the scheme
            // delimiter. Only a delimiter-free string gets the fallback below, so "example.org/a"
            // is retried as DEFAULT_SCHEME + SCHEME_DELIMITER + "example.org/a".
            if (StringHelper.contains(uriString, Uri2.SCHEME_DELIMITER)) {
                throw new UriFormatException();
            }

            // if uri is invalid, prepend default scheme and try again
            initFrom(new Uri2(StringHelper.concat(new String[]{Uri2.DEFAULT_SCHEME, Uri2.SCHEME_DELIMITER, uriString})));
        }
    }

    public Uri3(java.net.URI uri) {
        this(Uri2.fromJavaUri(uri));
    }

    Uri3(Uri2 uri) {
        initFrom(uri);
    }

    public Uri3(String scheme, String host) {
        initialize(scheme, host, -1, StringHelper.EMPTY, StringHelper.EMPTY);
    }

    public Uri3(String scheme, String host, int portNumber) {
        initialize(scheme, host, portNumber, StringHelper.EMPTY, StringHelper.EMPTY);
    }

    public Uri3(String scheme, String host, int portNumber, String pathAndQuery) {
        initialize(scheme, host, portNumber, pathAndQuery, StringHelper.EMPTY);
    }

    public Uri3(String scheme, String host, int portNumber, String pathAndQuery, String extraValue) {
        initialize(scheme, host, portNumber, pathAndQuery, extraValue);
    }

    /**
     * Copies the parsed parts through initialize, then sets query and fragment straight from Uri2,
     * bypassing setQuery and setFragment. User info is split at its first ':' into user and
     * password, so "a:b:c" gives user "a" and password "b:c".
     */
    private void initFrom(Uri2 uri) {
        initialize(uri.getScheme(), uri.getHost(), uri.getPort(), uri.getAbsolutePath(), StringHelper.EMPTY);
        this.fragment = uri.getFragment();
        this.query = uri.getQuery();
        this.userInfo = uri.getUserInfo();
        int index = StringHelper.indexOf(this.userInfo, ':');
        if (index != -1) {
            this.password = StringHelper.substring(this.userInfo, index + 1);
            this.userInfo = StringHelper.substring(this.userInfo, 0, index);
        } else {
            this.password = StringHelper.EMPTY;
        }
    }

    /**
     * Resets all eight parts, so nothing from earlier state survives. extraValue then fills at
     * most one of query and fragment, chosen by its first character: "?a=1" is stored through
     * setQuery("a=1") as "?a=1" and "#top" as "#top". Any other leading character throws
     * ArgumentException, and a null or empty value leaves both empty.
     */
    private void initialize(String scheme, String host, int portNumber, String pathAndQuery, String extraValue) {
        this.dirty = true;
        setScheme(scheme);
        setHost(host);
        setPort(portNumber);
        setPath(pathAndQuery);
        this.query = StringHelper.EMPTY;
        this.fragment = StringHelper.EMPTY;
        setPath(pathAndQuery);
        this.userInfo = StringHelper.EMPTY;
        this.password = StringHelper.EMPTY;

        if (StringHelper.isNullOrEmpty(extraValue)) {
            return;
        }

        // parse fragment and query string
        if (extraValue.charAt(0) == '#') {
            setFragment(StringHelper.remove(extraValue, 0, 1));
        } else if (extraValue.charAt(0) == '?') {
            setQuery(StringHelper.remove(extraValue, 0, 1));
        } else {
            throw new ArgumentException("extraValue");
        }
    }

    public String getFragment() {
        return fragment;
    }

    /**
     * A null fragment becomes empty. A non-empty one gets a leading '#' and each "%23" in it
     * becomes '#', so "a%23b" is stored as "#a#b".
     */
    public void setFragment(String value) {
        this.fragment = value;

        if (this.fragment == null) {
            this.fragment = StringHelper.EMPTY;
        } else if (this.fragment.length() > 0) {
            this.fragment = StringHelper.concat(new String[]{"#", StringHelper.replace(value, "%23", "#")});
        }

        this.dirty = true;
    }

    public String getHost() {
        return host;
    }

    /**
     * A null or empty host is stored as empty, which makes toString skip both host and port. A
     * value containing ':' that does not start with '[' is wrapped in brackets, so "::1" becomes
     * "[::1]".
     */
    public void setHost(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            this.host = StringHelper.EMPTY;
        } else if (StringHelper.indexOf(value, ':') != -1 && (value.charAt(0) != '[')) {
            // if ipv6 address, then encapsulate in [...]
            this.host = StringHelper.concat(new String[]{"[", value, "]"});
        } else {
            this.host = value;
        }

        this.dirty = true;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Null becomes empty; toString writes the password only when the user info is non-empty too.
     */
    public void setPassword(String value) {
        this.password = value == null ? StringHelper.EMPTY : value;
    }

    public String getPath() {
        return path;
    }

    /**
     * Null or empty yields "/". Otherwise backslashes become '/' before Uri2.escapeString applies
     * PATH_FORMAT, so "a\b" is escaped as "a/b".
     */
    public void setPath(String value) {
        if (value == null || value.length() == 0) {
            this.path = "/";
        } else {
            this.path = Uri2.escapeString(value.replace('\\', '/'), Uri2.PATH_FORMAT);
        }

        this.dirty = true;
    }

    public int getPort() {
        return port;
    }

    /**
     * -1 is accepted, and is what initialize receives when no port is given; anything lower
     * throws. toString writes the port only when it is above zero, so 0 and -1 both leave it out.
     */
    public void setPort(int value) {
        if (value < -1) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.port = value;
        this.dirty = true;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Stores a leading '?' so toString can append the query as is; null or empty clears it.
     */
    public void setQuery(String value) {
        if (value == null || value.length() == 0) {
            this.query = StringHelper.EMPTY;
        } else {
            this.query = StringHelper.concat(new String[]{"?", value});
        }

        this.dirty = true;
    }

    public String getScheme() {
        return scheme;
    }

    /**
     * Keeps only the text before the first ':' and lowercases it with invariant rules, so "HTTPS:"
     * is stored as "https"; null becomes empty.
     */
    public void setScheme(String value) {
        if (value == null) {
            value = StringHelper.EMPTY;
        }

        int index = StringHelper.indexOf(value, ':');

        if (index != -1) {
            value = StringHelper.substring(value, 0, index);
        }

        this.scheme = StringHelper.toLowerInvariant(value);
        this.dirty = true;
    }

    public URI toUri() {
        return Uri2.toJavaUri(getCachedParsed());
    }

    /**
     * Parses only when dirty; a clean call returns the cached instance. After parsing, host and
     * path are replaced by the parsed forms, so later toString calls use the normalized values.
     */
    Uri2 getCachedParsed() {
        if (!this.dirty) {
            return this.parsed;
        }

        this.parsed = new Uri2(toString());
        this.host = this.parsed.getHost(); // sync host
        this.path = this.parsed.getAbsolutePath();
        this.dirty = false;

        return this.parsed;
    }

    public String getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(String value) {
        this.userInfo = value == null ? StringHelper.EMPTY : value;
        this.dirty = true;
    }

    @Override
    public boolean equals(Object comparand) {
        // Passes the comparand's string form, not the object, to Uri2.equals; null gives false
        // without parsing.
        return comparand == null ? false : getCachedParsed().equals(comparand.toString());
    }

    @Override
    public int hashCode() {
        return getCachedParsed().hashCode();
    }

    @Override
    public String toString() {
        // Appends, in order: scheme, the Uri2 delimiter for that scheme, an optional
        // "user[:password]@", the host with any positive port, then path, query and fragment.
        TextBuilder2 builder = new TextBuilder2();
        builder.append(this.scheme);
        builder.append(Uri2.getSchemeDelimiter(this.scheme));
        if (!StringHelper.equals(this.userInfo, StringHelper.EMPTY)) {
            builder.append(this.userInfo);
            if (!StringHelper.equals(this.password, StringHelper.EMPTY)) {
                builder.append(StringHelper.concat(new String[]{":", this.password}));
            }
            builder.append('@');
        }

        if (this.host.length() > 0) {
            builder.append(this.host);
            if (this.port > 0) {
                builder.append(StringHelper.concat(new String[]{":", GroupCodes.toString(this.port)}));
            }
        }

        if (!StringHelper.equals(this.path, StringHelper.EMPTY)) {
            // Inserts '/' between the authority and a path that lacks one, so host "h" and path
            // "a" give "...h/a"; nothing is added when the builder already ends in '/'.
            if (builder.charAt(builder.length() - 1) != '/' && this.path.length() > 0 && this.path.charAt(0) != '/') {
                builder.append('/');
            }

            builder.append(this.path);
        }

        builder.append(this.query);
        builder.append(this.fragment);

        return builder.toString();
    }
}
