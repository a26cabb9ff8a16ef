package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.net.HostSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 The class used to serialize a URL record.

 */
public class UrlSerializer {
/**
 Serializes the URL as a string.

 @param url The url to convert.

         The string serialization of the URL.

 */
    public String serialize(UrlRecord url)

    {
        return serialize(url, false);
    }
/**
 Serializes the URL as a string, optionally excluding the fragment identifier.

 @param url     The url to convert.
 @param exclude if the fragment should be excluded.

         The string serialization of the URL.

 */
public String serialize(UrlRecord url, boolean exclude) {
        // Order is fixed: scheme, ':', authority, path, "?query", "#fragment".
        ManagedStringBuilder output = new ManagedStringBuilder();
        output.append(UriScheme.nameOf(url.scheme));
        output.append(':');
        if (url.host != null) {
            // "//" is written only with a host, or for file URLs even without one.
            output.appendRepeat('/', 2);
            if (url.hasCredentials()) {
                output.append(url.getUsername());
                // ':' is written only for a non-empty password; a password without a username
                // still yields ":pw@".
                if (!StringUtil.isNullOrEmpty(url.getPassword())) {
                    output.append(':');
                    output.append(url.getPassword());
                }
                output.append('@');
            }
            output.append(new HostSerializer().serialize(url.host));
            if (url.port != null) {
                output.append(':');
                output.append(url.port);
            }
        } else if (url.scheme.equalsScheme(DomConstants.SchemeNames.FILE)) {
            output.appendRepeat('/', 2);
        }
        if (url.hasOpaquePath) {
            // An opaque path is written as-is, with no leading '/'.
            output.append((Object) url.pathSegments.get_Item(0));
        } else {
            Iterator<ManagedStringBuilder> iterator =
                    url.pathSegments.iterator();
            try {
                while (iterator.hasNext()) {
                    ManagedStringBuilder element = iterator.next();

                    // Each segment gets a leading '/', so segments a and b give "/a/b" and an
                    // empty list writes no path.
                    output.append('/');
                    output.append(element.toString());
                }

            } finally {
                if (TypeHelper.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Null leaves out the '?', while an empty string still writes a bare '?'; the fragment
        // follows the same rule.
        if (url.query != null) {
            output.append('?');
            output.append(url.query);
        }
        if (!exclude && url.fragment != null) {
            output.append('#');
            output.append(url.fragment);
        }
        return output.toString();
    }
}
