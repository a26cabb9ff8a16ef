package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * System.Uri over java.net.URI. Kinds (UriKind): 0 RelativeOrAbsolute, 1 Absolute, 2 Relative.
 * A rooted local path ("/x", "C:\\x", "\\\\server\\share") is an absolute file URI, as in .NET.
 */
public class Uri {
    /** The scheme names of System.Uri (Uri.UriSchemeFile and the rest). */
    public static final String uriSchemeFile = "file";
    public static final String uriSchemeFtp = "ftp";
    public static final String uriSchemeGopher = "gopher";
    public static final String uriSchemeHttp = "http";
    public static final String uriSchemeHttps = "https";
    public static final String uriSchemeMailto = "mailto";
    public static final String uriSchemeNetPipe = "net.pipe";
    public static final String uriSchemeNetTcp = "net.tcp";
    public static final String uriSchemeNews = "news";
    public static final String uriSchemeNntp = "nntp";

    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.\\-]*:.*", Pattern.DOTALL);
    private static final Pattern DRIVE = Pattern.compile("^[a-zA-Z]:[\\\\/].*", Pattern.DOTALL);

    private final String originalString;
    private final URI uri;
    private final boolean absolute;

    public Uri(String uriString) {
        this(uriString, 1);
    }

    public Uri(String uriString, int uriKind) {
        if (uriString == null) {
            throw new ArgumentNullException("uriString");
        }
        this.originalString = uriString;
        this.uri = parse(uriString, uriKind);
        if (this.uri == null) {
            throw new UriFormatException("Invalid URI: The format of the URI could not be determined.");
        }
        this.absolute = this.uri.isAbsolute();
    }

    public Uri(Uri baseUri, String relativeUri) {
        this(baseUri, new Uri(relativeUri, 0));
    }

    /**
     * Resolves relativeUri against baseUri (an absolute relative part stands as it is).
     */
    public Uri(Uri baseUri, Uri relativeUri) {
        if (baseUri == null) {
            throw new ArgumentNullException("baseUri");
        }
        if (!baseUri.absolute) {
            throw new UriFormatException("This operation is not supported for a relative URI.");
        }
        URI resolved = relativeUri.absolute ? relativeUri.uri : baseUri.uri.resolve(relativeUri.uri);
        this.uri = resolved;
        this.originalString = resolved.toString();
        this.absolute = true;
    }

    private Uri(URI uri) {
        this.uri = uri;
        this.originalString = uri.toString();
        this.absolute = uri.isAbsolute();
    }

    /** The Uri of a java.net.URI as it stands (no re-parsing). */
    public static Uri fromJavaUri(URI uri) {
        if (uri == null) {
            throw new ArgumentNullException("uri");
        }
        return new Uri(uri);
    }

    /** The java.net.URI this Uri stands on; null for a null Uri. */
    public static URI toJavaUri(Uri uri) {
        return uri == null ? null : uri.uri;
    }

    private static URI parse(String s, int kind) {
        String text = s.trim();
        boolean rootedPath = text.startsWith("/") || text.startsWith("\\\\") || DRIVE.matcher(text).matches();
        try {
            if (rootedPath && kind != 2) {
                return new File(text).toURI().normalize();
            }
            if (SCHEME.matcher(text).matches() && !DRIVE.matcher(text).matches()) {
                if (kind == 2) {
                    return null;
                }
                return new URI(escapeIllegal(text)).normalize();
            }
            if (kind == 1) {
                return null;
            }
            return new URI(escapeIllegal(text));
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /** Percent-encodes (UTF-8) the characters java.net.URI rejects, leaving existing escapes. */
    private static String escapeIllegal(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\') {
                sb.append('/');
            } else if (c <= 0x20 || c >= 0x7f || "\"<>^`{|}".indexOf(c) >= 0) {
                for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean tryCreate(String uriString, int uriKind, Uri[] result) {
        result[0] = null;
        if (uriString == null) {
            return false;
        }
        URI parsed = parse(uriString, uriKind);
        if (parsed == null) {
            return false;
        }
        result[0] = new Uri(uriString, uriKind);
        return true;
    }

    public static boolean isWellFormedUriString(String uriString, int uriKind) {
        if (uriString == null) {
            return false;
        }
        for (char c : uriString.toCharArray()) {
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                return false;
            }
        }
        try {
            URI u = new URI(uriString);
            return uriKind == 0 || (uriKind == 1) == u.isAbsolute();
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Decodes %XX escapes (UTF-8); invalid sequences stay as they are.
     */
    public static String unescapeDataString(String stringToUnescape) {
        if (stringToUnescape == null) {
            throw new ArgumentNullException("stringToUnescape");
        }
        if (stringToUnescape.indexOf('%') < 0) {
            return stringToUnescape;
        }
        StringBuilder sb = new StringBuilder();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int i = 0;
        int n = stringToUnescape.length();
        while (i < n) {
            char c = stringToUnescape.charAt(i);
            if (c == '%' && i + 2 < n && isHex(stringToUnescape.charAt(i + 1)) && isHex(stringToUnescape.charAt(i + 2))) {
                bytes.write(Integer.parseInt(stringToUnescape.substring(i + 1, i + 3), 16));
                i += 3;
                continue;
            }
            if (bytes.size() > 0) {
                sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                bytes.reset();
            }
            sb.append(c);
            i++;
        }
        if (bytes.size() > 0) {
            sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /** Escapes the characters not allowed in a URI (reserved characters stay). */
    public static String escapeUriString(String stringToEscape) {
        if (stringToEscape == null) {
            throw new ArgumentNullException("stringToEscape");
        }
        StringBuilder sb = new StringBuilder();
        for (char c : stringToEscape.toCharArray()) {
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}%".indexOf(c) >= 0) {
                for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean op_Equality(Uri a, Uri b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean op_Inequality(Uri a, Uri b) {
        return !op_Equality(a, b);
    }

    public boolean isAbsoluteUri() {
        return absolute;
    }

    public String getOriginalString() {
        return originalString;
    }

    private void checkAbsolute() {
        if (!absolute) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException(
                    "This operation is not supported for a relative URI.");
        }
    }

    public String getScheme() {
        checkAbsolute();
        return uri.getScheme().toLowerCase();
    }

    public boolean isFile() {
        checkAbsolute();
        return "file".equalsIgnoreCase(uri.getScheme());
    }

    /**
     * The local file name for a file URI, else the unescaped absolute URI.
     */
    public String getLocalPath() {
        checkAbsolute();
        if (isFile()) {
            return new File(uri.getPath()).getPath();
        }
        return unescapeDataString(uri.toString());
    }

    public String getAbsoluteUri() {
        checkAbsolute();
        return uri.toASCIIString();
    }

    public String getAbsolutePath() {
        checkAbsolute();
        String path = uri.getRawPath();
        return path == null || path.length() == 0 ? "/" : path;
    }

    /** "#fragment" or "". */
    public String getFragment() {
        checkAbsolute();
        return uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment();
    }

    /** The path split after each '/', as .NET Segments. */
    public String[] getSegments() {
        checkAbsolute();
        String path = getAbsolutePath();
        java.util.List<String> segments = new java.util.ArrayList<String>();
        int start = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '/') {
                segments.add(path.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < path.length()) {
            segments.add(path.substring(start));
        }
        return segments.toArray(new String[0]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof String) {
            Uri[] parsed = new Uri[1];
            return tryCreate((String) obj, 0, parsed) && equals(parsed[0]);
        }
        if (!(obj instanceof Uri)) {
            return false;
        }
        Uri other = (Uri) obj;
        if (absolute != other.absolute) {
            return false;
        }
        if (!absolute) {
            return originalString.equals(other.originalString);
        }
        return Objects.equals(withoutFragment(uri), withoutFragment(other.uri));
    }

    private static URI withoutFragment(URI u) {
        try {
            return new URI(u.getScheme() == null ? null : u.getScheme().toLowerCase(), u.getSchemeSpecificPart(), null);
        } catch (URISyntaxException e) {
            return u;
        }
    }

    @Override
    public int hashCode() {
        return absolute ? Objects.hashCode(withoutFragment(uri)) : originalString.hashCode();
    }

    /** The unescaped canonical form; a relative URI gives its original string. */
    @Override
    public String toString() {
        return absolute ? unescapeDataString(uri.toString()) : originalString;
    }
}
