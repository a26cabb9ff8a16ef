/*
 * Builds and edits a URI from separate string parts: scheme, user name, password, host, port,
 * path, query and fragment. Each setter normalizes its input and marks the builder dirty. toString
 * joins the parts back into text. getParts reparses that text into an ImageSourceResolver and
 * caches it until the next change, then writes the parsed host and path back into the fields.
 * toUri, equals and hashCode all go through that cached parsed form. The string constructor parses
 * with ImageSourceResolver.tryCreate and, on failure, retries with the default scheme prefixed.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.net.URI;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UriBuilder2 {
    private String scheme;
    private String host;
    /**
     * A value of -1 means no port; toString writes the port only when it is above zero, so both 0
     * and -1 leave it out.
     */
    private int port;
    private String path;
    private String query;
    private String fragment;
    /**
     * Holds only the part of the user info before the first colon; the text after that colon goes
     * to password.
     */
    private String userInfo;

    private String password;

    /**
     * Valid only while dirty is false; any setter or initialize sets dirty, and the next getParts
     * rebuilds it.
     */
    private ImageSourceResolver cachedParts;
    private boolean dirty;

    public UriBuilder2() {
        this.initialize(ImageSourceResolver.DEFAULT_SCHEME, "localhost", -1, StringHelper.EMPTY, StringHelper.EMPTY);
    }

    public UriBuilder2(String uri) {
        if (uri == null) {
            throw new ArgumentNullException("uriString");
        }

        // One-element array used as an out parameter that tryCreate fills with the parsed parts.
        ImageSourceResolver[] params = {null};
        final boolean parsed = ImageSourceResolver.tryCreate(uri, 1, params);
        final ImageSourceResolver parts = params[0];

        if (parsed) {
            this.loadFrom(parts);
        } else {
            // Text that already contains the scheme delimiter and still fails to parse would not
            // be helped by another scheme, so it throws. Text such as "example.org/a" is retried
            // as DEFAULT_SCHEME + SCHEME_DELIMITER + "example.org/a".
            final boolean forceHttp = StringHelper.contains(uri, ImageSourceResolver.SCHEME_DELIMITER);
            if (forceHttp) {
                throw new UriFormatException();
            }
            this.loadFrom(new ImageSourceResolver(
                    StringHelper.concat(
                            new String[]{ImageSourceResolver.DEFAULT_SCHEME, ImageSourceResolver.SCHEME_DELIMITER, uri}
                    )));
        }
    }

    private void loadFrom(ImageSourceResolver uriTemplate) {
        // initialize clears query and fragment, so they are assigned afterwards. They are set
        // directly rather than through setQuery or setFragment, so no '?' or '#' is added;
        // toString appends them exactly as the resolver returned them.
        this.initialize(uriTemplate.getScheme(), uriTemplate.getHost(), uriTemplate.getPort(), uriTemplate.getAbsolutePath(), StringHelper.EMPTY);

        this.fragment = uriTemplate.getFragment();
        this.query = uriTemplate.getQuery();

        this.userInfo = uriTemplate.getUserInfo();
        // Splits at the first colon only: "bob:pw:x" gives user "bob" and password "pw:x"; with no
        // colon the password is empty.
        final int idx = StringHelper.indexOf(this.userInfo, ':');
        if (idx != -1) {
            this.password = StringHelper.substringFrom(this.userInfo, idx + 1);
            this.userInfo = StringHelper.substring(this.userInfo, 0, idx);
        } else {
            this.password = StringHelper.EMPTY;
        }
    }

    /**
     * extraValue must be null or empty, or start with '#' (stored as the fragment) or '?' (stored
     * as the query). Any other first character throws ArgumentException after the other parts are
     * already set.
     */
    private void initialize(String scheme, String hostName, int portNumber, String pathValue, String extraValue) {
        this.dirty = true;
        this.setScheme(scheme);
        this.setHost(hostName);
        this.setPort(portNumber);
        this.setPath(pathValue);
        this.query = StringHelper.EMPTY;
        this.fragment = StringHelper.EMPTY;
        this.setPath(pathValue);
        this.userInfo = StringHelper.EMPTY;
        this.password = StringHelper.EMPTY;

        if (StringHelper.isNullOrEmpty(extraValue)) {
            return;
        } else if (extraValue.charAt(0) == '#') {
            this.setFragment(StringHelper.remove(extraValue, 0, 1));
        } else if (extraValue.charAt(0) == '?') {
            this.setQuery(StringHelper.remove(extraValue, 0, 1));
        } else {
            throw new ArgumentException("extraValue");
        }
    }

    /**
     * Null becomes empty and an empty string stays empty. Other text gets a leading '#' with "%23"
     * turned back into '#': "a%23b" becomes "#a#b".
     */
    public void setFragment(String value) {
        this.fragment = value;

        if (this.fragment == null) {
            this.fragment = StringHelper.EMPTY;
        } else if (this.fragment.length() > 0) {
            this.fragment = StringHelper.concat(new String[]{
                    "#",
                    StringHelper.replace(value, "%23", "#")
            });
        }

        this.dirty = true;
    }

    /**
     * A host that contains ':' and is not already bracketed is wrapped as a literal: "::1" becomes
     * "[::1]".
     */
    public void setHost(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            this.host = StringHelper.EMPTY;
        } else if (StringHelper.indexOf(value, ':') != -1 && value.charAt(0) != '[') {
            this.host = StringHelper.concat(new String[]{"[", value, "]"});
        } else {
            this.host = value;
        }

        this.dirty = true;
    }

    /**
     * Null or empty becomes "/". Backslashes become forward slashes before escaping, so "a\b" is
     * escaped as "a/b".
     */
    public void setPath(String value) {
        if (value == null || value.length() == 0) {
            this.path = "/";
        } else {
            this.path = ImageSourceResolver.escape(
                    value.replace('\\', '/'),
                    ImageSourceResolver.PATH_ESCAPE);
        }

        this.dirty = true;
    }

    /**
     * -1 is accepted as no port; anything lower throws.
     */
    public void setPort(int value) {
        if (value < -1) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.port = value;
        this.dirty = true;
    }

    /**
     * Non-empty text gets a leading '?': "a=1" is stored as "?a=1".
     */
    public void setQuery(String value) {
        if (value == null || value.length() == 0) {
            this.query = StringHelper.EMPTY;
        } else {
            this.query = StringHelper.concat(new String[]{"?", value});
        }

        this.dirty = true;
    }

    /**
     * Drops everything from the first colon and lowercases the rest: "HTTP:" becomes "http"; null
     * becomes empty.
     */
    public void setScheme(String value) {
        if (value == null) {
            value = StringHelper.EMPTY;
        }

        final int idx = StringHelper.indexOf(value, ':');
        if (idx != -1) {
            value = StringHelper.substring(value, 0, idx);
        }

        this.scheme = StringHelper.toLower(value);

        this.dirty = true;
    }

    public URI toUri() {
        return ImageSourceResolver.toJavaUri(this.getParts());
    }

    /**
     * Rebuilds only when dirty. Copying the parsed host and path back means a later toString shows
     * the resolver's form of them.
     */
    ImageSourceResolver getParts() {
        if (!this.dirty) {
            return this.cachedParts;
        }

        this.cachedParts = new ImageSourceResolver(this.toString());
        this.host = this.cachedParts.getHost();
        this.path = this.cachedParts.getAbsolutePath();
        this.dirty = false;

        return this.cachedParts;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the cached parsed parts with obj.toString(); null is never equal.
        return obj == null ? false : this.getParts().equals(obj.toString());
    }

    @Override
    public int hashCode() {
        return this.getParts().hashCode();
    }

    @Override
    public String toString() {
        final TextBuilder2 builder = new TextBuilder2();

        builder.append(this.scheme);
        builder.append(ImageSourceResolver.getSchemeDelimiter(this.scheme));
        if (!StringHelper.areEqual(this.userInfo, StringHelper.EMPTY)) {
            builder.append(this.userInfo);
            if (!StringHelper.areEqual(this.password, StringHelper.EMPTY)) {
                builder.append(StringHelper.concat(new String[]{":", this.password}));
            }

            builder.appendChar('@');
        }

        // With an empty host, the port is left out even when it is set.
        if (this.host.length() > 0) {
            builder.append(this.host);
            if (this.port > 0) {
                builder.append(StringHelper.concat(new String[]{":", Int32.toStringValue(this.port)}));
            }
        }

        if (!StringHelper.areEqual(this.path, StringHelper.EMPTY)) {
            // Adds '/' between the authority and a path that does not start with one, unless the
            // text already ends in '/'.
            if (builder.charAt(builder.length() - 1) != '/' && this.path.length() > 0 && this.path.charAt(0) != '/') {
                builder.appendChar('/');
            }
        }

        builder.append(this.path);
        builder.append(this.query);
        builder.append(this.fragment);

        return builder.toString();
    }
}
