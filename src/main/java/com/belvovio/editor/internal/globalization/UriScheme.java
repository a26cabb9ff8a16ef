/*
 * Keeps a registry of URI schemes with their default ports, plus lenient regular expressions for
 * splitting a URI and its authority. findScheme looks the name up in a shared table that
 * initSchemes builds on first use from a fixed list of schemes, some registered with port -1.
 * checkSchemeMatch reports a mismatch through a one-slot array instead of throwing.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.e.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

public class UriScheme
{
    protected UriScheme()
    {
    }

    void checkSchemeMatch(Uri uri, UriFormatException[] e)
    {
        // The match ignores case, and a scheme of "*" matches any URI; e[0] is overwritten either
        // way, with null on a match.
        if (!StringHelper.equalsIgnoreCase(uri.getScheme(), scheme) && !"*".equals(scheme))
        {
            e[0] = new UriFormatException("The argument Uri's scheme does not match");
        }
        else
        {
            e[0] = null;
        }
    }

    protected void onRegister(String schemeName, int defaultPort)
    {
    }

    String scheme;
    private int port;
    final static Object syncLock = new Object();

    void setScheme(String value)
    {
        scheme = value;
    }

    int getPort()
    {
        return port;
    }

    void setPort(int value)
    {
        port = value;
    }

    static Hashtable2 schemes;

    private static void initSchemes()
    {
        // Avoid locking overhead
        if (schemes != null)
        {
            return;
        }

        // The table is filled without holding the lock, so concurrent first calls may each build
        // one; only the first to publish under syncLock is kept.
        Hashtable2 hashtable = new Hashtable2();

        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeFile, -1);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeFtp, 21);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeGopher, 70);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeHttp, 80);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeHttps, 443);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeMailto, 25);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeNetPipe, -1);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeNetTcp, -1);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeNews, -1);
        registerScheme(hashtable, new UriSchemeDefault(), Uri.uriSchemeNntp, 119);
        registerScheme(hashtable, new UriSchemeDefault(), "ldap", 389);

        synchronized (UriScheme.syncLock)
        {
            // This check really is necessary
            if (schemes == null)
            {
                schemes = hashtable;
            }
            else
            {
                hashtable = null;
            }
        }
    }

    private static void registerScheme(Hashtable2 hashtable, UriScheme uriScheme, String scheme, int port)
    {
        uriScheme.setScheme(scheme);
        uriScheme.setPort(port);
        // Only UriSchemeSpecific instances are stored; any other instance is replaced by a fresh
        // UriSchemeDefault with the same scheme and port, yet onRegister still runs on the
        // instance passed in.
        if (uriScheme instanceof UriSchemeSpecific)
        {
            hashtable.add3(scheme, uriScheme);
        }
        else
        {
            UriSchemeDefault uri = new UriSchemeDefault();
            uri.setScheme(scheme);
            uri.setPort(port);
            hashtable.add3(scheme, uri);
        }

        uriScheme.onRegister(scheme, port);
    }

    static UriScheme findScheme(String schemeName)
    {
        if (schemeName == null)
        {
            return null;
        }
        initSchemes();
        // Keys are stored as registered, while the lookup key is lowercased with the invariant
        // culture, so findScheme("HTTP") finds an entry stored as "http".
        String name = StringHelper.toLower(schemeName, CultureInfo2.getInvariantCulture());
        return (UriScheme) schemes.lookup(name);
    }

	/**
	 * The fullUriPattern parses a whole URI string into its components.
	 * This pattern is lenient - it will accept a very wide range of strings which would generally be characterized as "invalid".
	 */
	final static String fullUriPattern = "^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?";
	static PatternMatcher fullUriRegex = new PatternMatcher(fullUriPattern, 0);

	/**
	 * The authorityPattern matches on the "authority" portion of the URI, and is used to validate the authority component
	 * and extract sub-components from it.  This, like fullUriPattern, is lenient.
	 */
	final static String authorityPattern = "^(([^@]+)@)?(.*?)(:([0-9]+))?$";
	/**
	 * Groups: 2 user info, 3 host, 5 port digits; the lazy host leaves a trailing colon and digits
	 * to the port group, so "u@h:80" gives u, h and 80.
	 */
	static PatternMatcher authorityRegex = new PatternMatcher(authorityPattern);

}
