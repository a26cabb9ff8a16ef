/*
 * Holds a scheme name and port for a message object and keeps a process-wide table mapping scheme
 * names to such objects. lookup lowercases the scheme with the invariant culture, builds the table
 * on first use, and returns whatever the table holds for that key. initSchemes fills a private
 * table with ExceptionMessage entries and fixed default ports, using -1 where a scheme has no
 * port. It then publishes the table under syncRoot, so only the first completed table is kept.
 * checkScheme reports a mismatch through the single-element parsingError array instead of
 * throwing.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class MessageBase {
	// Lock guarding publication of the scheme table.
	static final Object syncRoot = new Object();
	// Registered parsers keyed by scheme.
	static Hashtable2 schemes;
	String scheme;
	private int port;
	// This Regex breaks an absolute or relative Uri into its components
	static PatternMatcher uriPattern = new PatternMatcher("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", 0);
	// This Regex parses the Authority component of the Uri.
	static PatternMatcher authorityPattern = new PatternMatcher("^(([^@]+)@)?(.*?)(:([0-9]+))?$");

	protected MessageBase() {
	}

	void checkScheme(Uri uri, UriFormatException[] parsingError) {
		// A scheme of "*" accepts any Uri scheme, and a match clears parsingError[0].
		if (!StringHelper.areEqual(uri.getScheme(), scheme) && !"*".equals(scheme)) {
			parsingError[0] = new UriFormatException("The argument Uri's scheme does not match");
			return;
		}
		parsingError[0] = null;
	}


	protected void initialize(String scheme, int port) {
	}

	void setScheme(String scheme) {
		this.scheme = scheme;
	}

	int getPort() {
		return port;
	}

	void setPort(int port) {
		this.port = port;
	}

	/*
		Builds the scheme table once; the table is published under syncRoot.
	*/
	private static void initSchemes() {
		// This check is not synchronized, so two threads may both build tables; the locked
		// re-check at publication keeps just one.
		if (schemes != null) {
			return;
		}

		Hashtable2 myPrefixes = new Hashtable2();
		MessageBase temp = null;

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeFile,
				-1);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeFtp,
				21);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeGopher,
				70);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeHttp,
				80);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeHttps,
				443);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeMailto,
				25);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeNews,
				-1);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeNetPipe,
				-1);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeNetTcp,
				-1);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				Uri.uriSchemeNntp,
				119);

		temp = new ExceptionMessage();
		register(
				myPrefixes,
				temp,
				"ldap",
				389);

		// make globally visible
		synchronized (syncRoot) {
			if (schemes == null) {
				schemes = myPrefixes;
			} else {
				myPrefixes = null;
			}
		}
	}



	private static void register(Hashtable2 table, MessageBase obj, String scheme, int port) {
		obj.setScheme(scheme);
		obj.setPort(port);

		// An object that is not an ObjectHelper2 is replaced in the table by a fresh
		// ExceptionMessage with the same scheme and port, but initialize is still called on the
		// original object.
		if (obj instanceof ObjectHelper2) {
			table.add3(scheme, obj);
		} else {
			// store a default parser in the table instead
			ExceptionMessage check = new ExceptionMessage();
			check.setScheme(scheme);
			check.setPort(port);

			table.add3(scheme, check);
		}

		// Let Parser know we are registered
		obj.initialize(scheme, port);
	}

	static MessageBase lookup(String scheme) {
		if (scheme == null) {
			return null;
		}

		initSchemes();
		// Keys are stored as passed to register, so the lowercased key finds an entry only if it
		// was registered in lowercase, as "ldap" is.
		String schemeLower = StringHelper.toLower(scheme, BindingContext.getInvariant());
		MessageBase result;
		result = (MessageBase) schemes.lookup(schemeLower);
		return result;
	}
}
