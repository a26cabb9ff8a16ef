package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostAddress;
import com.belvovio.editor.internal.c.a.pd.internal.host.HostType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.utils.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.uri2.UriComponents;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;

/**
 The record that holds all information about a parsed URL.

 */
public class UrlRecord {
    /**
     * Index order matters: getOrigin treats index 0 (blob) apart from indexes 1 to 6.
     */
    private static final KeywordTable SPECIAL_SCHEMES = new KeywordTable("blob",
            "ftp", "gopher", "http", "https", "ws", "wss");
    public String query;
    public String fragment;
    public HostAddress host;
    public Object hostValue;
    /**
     * Null means no port, and the serializer then writes no ":port".
     */
    public Integer port = null;
    /**
     Set if the path is a single opaque segment.
     */
    public boolean hasOpaquePath;
    /**
     The path segments; holds a single opaque segment if hasOpaquePath is set.
     */
    public GenericList<ManagedStringBuilder> pathSegments = new GenericList<ManagedStringBuilder>();
    public UriScheme scheme = UriScheme.forScheme(StringUtil.EMPTY);
    /**
     * Both are stored already percent-encoded; the setters encode and the getters return the
     * encoded form.
     */
    private String username = StringUtil.EMPTY;
    private String password = StringUtil.EMPTY;

    /**
     Gets the value that should be used as the Origin.

     */
    public UriComponents getOrigin() {
        // Other listed schemes take scheme, host and port as the origin; any scheme not in the
        // table gets an empty UriComponents.
        switch (SPECIAL_SCHEMES.indexOf(this.scheme.getName())) {
            case 0: // 0x00000000
                // A blob URL takes the origin of the URL parsed from its first path segment, so it
                // needs at least one segment. This recurses, so a blob inside a blob unwraps
                // again.
                Result<UrlRecord> uri = new UrlParser().parse(this.pathSegments
                        .get_Item(0).toString());
                // A failed parse gives an empty UriComponents rather than an error.
                return uri.isFailure() ? new UriComponents() : ((UrlRecord) uri.getValue()).getOrigin();
            case 1: // 0x00000001
            case 2: // 0x00000002
            case 3: // 0x00000003
            case 4: // 0x00000004
            case 5: // 0x00000005
            case 6: // 0x00000006
                return new UriComponents(this.scheme, this.host, this.port, null);
            default: // -1
                return new UriComponents();
        }

    }

    /**
     Checks if the URL is special.

     */
    public boolean isSpecial() {
        return this.scheme.isWellKnown();
    }

    /**
     Checks if the URL has the username or password set.

     */
    public boolean hasCredentials() {
        // Either part being non-empty counts, and the serializer then writes the '@' separator.
        return !StringUtil.isNullOrEmpty(this.getUsername()) || !StringUtil.isNullOrEmpty
                (this.getPassword());
    }

    /**
     Checks if the URL has no host, an empty host, an opaque path or the file scheme.

     */
    public boolean isEmptyHost() {
        // The file scheme counts as empty here whatever its host holds.
        return this.host == null || this.host.typeCode() == HostType.EMPTY_HOST ||
                this.hasOpaquePath || this.scheme.equalsScheme(DomConstants.SchemeNames.FILE);
    }

    public String getUsername() {
        return username;
    }

    /**
     Percent-encodes the value with the userinfo encode set.
     */
    public void setUsername(final String value) {
        ManagedStringBuilder result = new ManagedStringBuilder();
        TextCursor reader = new TextCursor(value);
        UrlEncoder encoder = new UrlEncoder();
        // The reader is advanced once to reach the first code point. Userinfo characters are
        // escaped, e.g. '@' becomes %40, and each call replaces the stored value.
        reader.moveNext();
        while (!reader.isAtEnd()) {
            result.append(encoder.encodeCodePoint(reader.currentChar(), new UrlEncoder.CodePointFilter() {
                @Override
                public boolean accepts(int codePoint) {
                    return UrlEncoder.isUserinfoEncodeSet(codePoint);
                }
            }));
            reader.moveNext();
        }
        this.username = result.toString();
    }

    public String getPassword() {
        return password;
    }

    /**
     Percent-encodes the value with the userinfo encode set.
     */
    public void setPassword(final String value) {
        ManagedStringBuilder result = new ManagedStringBuilder();
        TextCursor reader = new TextCursor(value);
        UrlEncoder encoder = new UrlEncoder();
        // Same encoding as setUsername; ':' becomes %3A, so the serializer's ':' between the two
        // parts stays unambiguous.
        reader.moveNext();
        while (!reader.isAtEnd()) {
            result.append(encoder.encodeCodePoint(reader.currentChar(), new UrlEncoder.CodePointFilter() {
                @Override
                public boolean accepts(int codePoint) {
                    return UrlEncoder.isUserinfoEncodeSet(codePoint);
                }
            }));
            reader.moveNext();
        }
        this.password = result.toString();
    }

    /**
     Shortens the URL path.
     */
    public void shortenPath() {
        // An empty path stays empty.
        if (this.pathSegments.size() == 0) {
            return;
        }
        // For file URLs a lone Windows drive-letter segment is kept, so the path never loses its
        // drive.
        if (this.scheme.equalsScheme(DomConstants.SchemeNames.FILE) &&
                this.pathSegments.size() == 1 &&
                StringUtils.isNormalizedWindowsDriveLetter(this.pathSegments.get_Item(0).toString())) {
            return;
        }
        this.pathSegments.removeAt(this.pathSegments.size() - 1);
    }

    /**
     Checks if the URL is the same as another Uri.

     @param url
     The other URL.

         true if both are the same, otherwise false.

     */
    public boolean isEqualTo(UrlRecord url) {
        return isEqualTo(url, false);
    }

    /**
     Checks if the URL is the same as another Uri.

     @param url
     The other URL.
     @param excludeFragment
     Set to true to exclude the fragment.

     true if both are the same, otherwise false.
     */
    public boolean isEqualTo(UrlRecord url, boolean excludeFragment) {
        if (RuntimeTypes.referenceEquals(null, url)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, url)) {
            return true;
        }
        // Equality compares serialized text, so records that serialize to the same string are
        // equal even if their fields differ.
        UrlSerializer serializer = new UrlSerializer();
        return StringUtil.stringEquals(serializer.serialize(this, excludeFragment), serializer
                .serialize(url, excludeFragment));
    }

    /**
     Checks if the URL is the same as some other object.

     @param obj
     The other object.

         true if both are the same, otherwise false.

     */
    @Override
    public boolean equals(Object obj) {
        // equals always includes the fragment.
        return isEqualTo(TypeHelper.cast(obj, UrlRecord.class));
    }

    public boolean isEqualTo(Object obj, boolean excludeFragment) {
        return isEqualTo(TypeHelper.cast(obj, UrlRecord.class), excludeFragment);
    }

    @Override
    public int hashCode() {
        // Hash of the full serialization, fragment included, which matches equals.
        return new UrlSerializer().serialize(this, false).hashCode();
    }
}
