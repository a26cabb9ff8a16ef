/*
 * Holds a URI as separate mutable parts and rebuilds the full text from them on demand.
 * Constructors either set the parts directly through initialize, or parse a string or java.net.URI
 * into a UriUtils and copy its parts through initializeFrom. Most setters normalise their input
 * and set the dirty flag. getInternalUri reparses toString() into a cached UriUtils only while
 * dirty, and copies that parse's host and path back. toUri, equals and hashCode all go through
 * that cached parse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.net.URI;

public class Uri2
{
    /**
     * Default instance has the file scheme, host localhost and port -1, which toString treats as
     * no port.
     */
    public Uri2()
    {
        super();
        this.initialize(
                UriUtils.FILE_SCHEME,
                "localhost",
                -1,
                StringUtils.EMPTY,
                StringUtils.EMPTY);
    }
    
    /**
     * Tries an absolute parse first. If that fails, the text is treated as a local path and
     * prefixed with FILE_SCHEME and DOUBLE_SLASH, then parsed again.
     */
    public Uri2(String uriString)
    {
        super();
        if (uriString == null)
        {
            throw new ArgumentNullException("uriString");
        }
        
        UriUtils parsedUri = null;
        // The one-element array serves as an out parameter for tryParse, and the next lines read
        // the parsed value back from it.
        UriUtils[] _tmp_parsedUri = new UriUtils[] { parsedUri };
        boolean wasParsed = UriUtils.tryParse(uriString, 1, _tmp_parsedUri);
        parsedUri = _tmp_parsedUri[0];
        if (wasParsed)
        {
            // We have an absolute URI.
            this.initializeFrom(parsedUri);
        }
        else
        {
            // We don't have an absolute URI.
            if (StringUtils.startsWith(uriString, UriUtils.DOUBLE_SLASH))
            {
                // Text that opens with DOUBLE_SLASH but did not parse as absolute is rejected
                // instead of being prefixed.
                throw new UriFormatException();
            }
            this.initializeFrom(
                    new UriUtils(
                            StringUtils.concat(
                                    UriUtils.FILE_SCHEME,
                                    UriUtils.DOUBLE_SLASH,
                                    uriString)));
        }
    }
    
    /**
     * Converts through UriUtils.fromUri and continues in the package-private constructor.
     */
    public Uri2(URI uri)
    {
        this(UriUtils.fromUri(uri));
    }
    
    Uri2(UriUtils uri)
    {
        super();
        
        this.initializeFrom(uri);
    }
    
    public Uri2(String scheme, String host)
    {
        super();
        this.initialize(scheme, host, -1, StringUtils.EMPTY, StringUtils.EMPTY);
    }
    
    public Uri2(String scheme, String host, int portValue)
    {
        super();
        this.initialize(scheme, host, portValue, StringUtils.EMPTY, StringUtils.EMPTY);
    }
    
    public Uri2(String scheme, String host, int portValue, String path)
    {
        super();
        this.initialize(scheme, host, portValue, path, StringUtils.EMPTY);
    }
    
    public Uri2(String scheme, String host, int portValue, String path, String extraValue)
    {
        super();
        this.initialize(scheme, host, portValue, path, extraValue);
    }
    
    /**
     * Must run initialize first, because initialize clears query, fragment, user info and
     * password. Fragment and query are then assigned directly, without going through their
     * setters, so no prefix is added here. User info is split at the colon found by indexOf, so
     * "user:pw" gives userInfo "user" and password "pw".
     */
    private void initializeFrom(UriUtils parsedUri)
    {
        this.initialize(parsedUri.getScheme(), parsedUri.getHost(), parsedUri.getPort(), parsedUri.getPath(), StringUtils.EMPTY);
        this.fragment = parsedUri.getFragment();
        this.query = parsedUri.getQuery();
        
        int colonLocation;
        this.userInfo = parsedUri.getUserInfo();
        colonLocation = StringUtils.indexOf(this.userInfo, ':');
        if (colonLocation != -1)
        {
            this.password = StringUtils.substring(this.userInfo, colonLocation + 1);
            this.userInfo = StringUtils.substring(this.userInfo, 0, colonLocation);
        }
        else
        {
            this.password = StringUtils.EMPTY;
        }
    }
    
    /**
     * Each part goes through its setter so normalisation applies. A non-empty extraValue must
     * start with '#' or '?', and any other first character throws ArgumentException. The marker is
     * stripped because the setter adds it back: "?a=1" becomes setQuery("a=1"), which stores
     * "?a=1".
     */
    private void initialize(String scheme, String host, int portValue, String path, String extraValue)
    {
        this.dirty = true;
        this.setScheme(scheme);
        this.setHost(host);
        this.setPort(portValue);
        this.setPath(path);
        this.query = StringUtils.EMPTY;
        this.fragment = StringUtils.EMPTY;
        this.setPath(path);
        this.userInfo = StringUtils.EMPTY;
        this.password = StringUtils.EMPTY;
        
        if (StringUtils.isNullOrEmpty(extraValue))
        {
            return;
        }
        if (extraValue.charAt(0) == '#')
        {
            this.setFragment(StringUtils.remove(extraValue, 0, 1));
        }
        else if (extraValue.charAt(0) == '?')
        {
            this.setQuery(StringUtils.remove(extraValue, 0, 1));
        }
        else
        {
            throw new ArgumentException("extraValue");
        }
    }
    
    /**
     * Result of the last parse of toString(); it is current only while dirty is false.
     */
    private UriUtils cachedUri;
    
    private boolean dirty;
    
    private String fragment;
    
    public String getFragment()
    {
        return this.fragment;
    }
    
    /**
     * Null becomes empty. A non-empty value gets a leading '#', and each "%23" is turned into '#':
     * "a%23b" is stored as "#a#b".
     */
    public void setFragment(String value)
    {
        this.fragment = value;
        if (this.fragment == null)
        {
            this.fragment = StringUtils.EMPTY;
        }
        else if (this.fragment.length() > 0)
        {
            this.fragment = StringUtils.concat(
                    "#",
                    StringUtils.replace(value, "%23", "#"));
        }
        
        this.dirty = true;
    }
    
    private String host;
    
    public String getHost()
    {
        return this.host;
    }
    
    /**
     * A host containing a colon that does not already start with '[' is bracketed, so "::1"
     * becomes "[::1]" while "[::1]" is kept. Null or empty becomes empty.
     */
    public void setHost(String value)
    {
        if (StringUtils.isNullOrEmpty(value))
        {
            this.host = StringUtils.EMPTY;
        }
        else if (StringUtils.indexOf(value, ':') != -1
                && value.charAt(0) != '[')
        {
            this.host = StringUtils.concat("[", value, "]");
        }
        else
        {
            this.host = value;
        }
        
        this.dirty = true;
    }
    
    private String password;
    
    public String getPassword()
    {
        return this.password;
    }
    
    /**
     * Null becomes empty. This setter leaves the dirty flag as it is.
     */
    public void setPassword(String value)
    {
        this.password = value == null ? StringUtils.EMPTY : value;
    }
    
    private String path;
    
    public String getPath()
    {
        return this.path;
    }
    
    /**
     * Null or empty becomes "/". Backslashes are turned into forward slashes before escaping with
     * PATH_ESCAPE_FLAGS, so "a\b" is escaped as "a/b".
     */
    public void setPath(String value)
    {
        if (value == null || value.length() == 0)
        {
            this.path = "/";
        }
        else
        {
            this.path = UriUtils.escape(value.replace('\\', '/'), UriUtils.PATH_ESCAPE_FLAGS);
        }
        this.dirty = true;
    }
    
    private int port;
    
    public int getPort()
    {
        return this.port;
    }
    
    /**
     * -1 is allowed and means no port, and anything lower throws. toString writes only ports above
     * 0.
     */
    public void setPort(int value)
    {
        if (value < -1)
        {
            throw new ArgumentOutOfRangeException("value");
        }
        
        this.port = value;
        this.dirty = true;
    }
    
    private String query;
    
    public String getQuery()
    {
        return this.query;
    }
    
    /**
     * Callers pass the query without '?'. A non-empty value is stored with the '?' prefix.
     */
    public void setQuery(String value)
    {
        if (value == null || value.length() == 0)
        {
            this.query = StringUtils.EMPTY;
        }
        else
        {
            this.query = StringUtils.concat("?", value);
        }
        
        this.dirty = true;
    }
    
    private String scheme;
    
    public String getScheme()
    {
        return this.scheme;
    }
    
    /**
     * Keeps only the text before the colon and lowercases it, so "HTTP:" becomes "http".
     */
    public void setScheme(String value)
    {
        if (value == null)
        {
            value = StringUtils.EMPTY;
        }
        else
        {
            int colonLocation = StringUtils.indexOf(value, ':');
            if (colonLocation != -1)
            {
                value = StringUtils.substring(value, 0, colonLocation);
            }
        }
        
        this.scheme = StringUtils.toLower(value);
        this.dirty = true;
    }

    public URI toUri()
    {
        return UriUtils.toUri(this.getInternalUri());
    }

    /**
     * Every constructor reaches initialize, which sets dirty, so the first call always parses.
     * After parsing, host and path are replaced by the parser's forms, so getHost and getPath
     * reflect them from then on.
     */
    UriUtils getInternalUri()
    {
        if (!this.dirty)
        {
            return this.cachedUri;
        }

        this.cachedUri = new UriUtils(this.toString());

        this.host = this.cachedUri.getHost();
        this.path = this.cachedUri.getPath();

        this.dirty = false;

        return this.cachedUri;
    }

    private String userInfo;
    
    public String getUserInfo()
    {
        return this.userInfo;
    }
    
    public void setUserInfo(String value)
    {
        this.userInfo = value == null ? StringUtils.EMPTY : value;
        this.dirty = true;
    }
    
    /**
     * Compares the cached parse with the other object's string form. Null is never equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        else
        {
            return this.getInternalUri().equals(o.toString());
        }
    }
    
    @Override
    public int hashCode()
    {
        return this.getInternalUri().hashCode();
    }
    
    /**
     * Builds the URI text in this order: scheme, the escapeScheme output, optional user info, host
     * with port, then path, query and fragment.
     */
    @Override
    public String toString()
    {
        TextBuilder2 builder = new TextBuilder2();

        builder.append(this.scheme);
        builder.append(UriUtils.escapeScheme(this.scheme));

        // User info and its '@' are written only when user info is non-empty. A password appears
        // only inside that block.
        if (!StringUtils.isEqual(this.userInfo, StringUtils.EMPTY))
        {
            builder.append(this.userInfo);
            if (!StringUtils.isEqual(this.password, StringUtils.EMPTY))
            {
                builder.append(StringUtils.concat(":", this.password));
            }
            builder.append('@');
        }

        if (this.host.length() > 0)
        {
            builder.append(this.host);
            // With host "h" and port 8080 this writes "h:8080". Ports 0 and -1 are omitted.
            if (this.port > 0)
            {
                builder.append(StringUtils.concat(":", Disposable2.formatInt(this.port)));
            }
        }

        // Adds a separator when the path does not start with '/' and the text so far does not end
        // with one, so host "h" and path "a" give "h/a".
        if (!StringUtils.isEqual(this.path, StringUtils.EMPTY) && 
            builder.charAt(builder.length() - 1) != '/' && 
            this.path.length() > 0 &&
            this.path.charAt(0) != '/')
        {
            builder.append('/');
        }

        builder.append(this.path);
        builder.append(this.query);
        builder.append(this.fragment);

        return builder.toString();
    }
}
