/*
 * Exposes a parsed URL as a DOM object whose getters read and setters rewrite single components of
 * one shared UrlRecord. Readers either format a record field or run a whole-record serializer.
 * Most writers hand the new text to a fresh UrlParser, which starts at the state for that
 * component and writes into the existing record. The constructor must run first: it parses the
 * input, against a parsed base when one is given, and builds the query-parameter object. That
 * object holds a back-link to the Url, and setters that change the query also rebuild its entry
 * list so the two stay in step.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlRecord;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlSearchParams;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UriScheme;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.form.FormUrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParser;
import com.belvovio.editor.internal.c.a.pd.internal.urlparser.core.UrlParseState;
import com.belvovio.editor.internal.c.a.pd.internal.uri2.UriSerializer;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.net.HostSerializer;

import java.util.Iterator;

@DOMNameAttribute(name = "Url")
@PreservedMember
@DOMObjectAttribute
@ObjectKind(value = 3)
@ApiMember
@DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "T:Aspose.Html.Url")
public class Url extends DOMObject {

    /**
     * The parsed URL shared by every accessor. setHref swaps in a new record; the other setters
     * change this one in place.
     */
    @ApiType
    @DocReference(reference = "F:Aspose.Html.Url.UrlRecord")
    public UrlRecord UrlRecord;

    /**
     * Parameter view of the query, made once in the constructor and never reassigned. setHref and
     * setSearch replace its entries list instead, so a reference from getSearchParams stays the
     * same object across changes.
     */
    @FieldMarker
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Url.queryObject")
    private final UrlSearchParams queryObject;

    /**
     * Base URL string exactly as passed to the constructor, possibly null. No component setter
     * updates it.
     */
    private String originalBaseUrl;

    /**
     * Raw URL string as passed to the constructor, kept unchanged while the record is edited.
     */
    private String originalUrl;

    @DOMNameAttribute(name = "hash")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Hash")
    public final String getHash() {
        // Both a null and an empty fragment read as "", so the '#' appears only when there is
        // fragment text.
        if (Strings.isNullOrEmpty(this.UrlRecord.fragment)) {
            return Strings.EMPTY;
        }
        return Strings.concat(new Object[]{'#', this.UrlRecord.fragment});
    }

    @DOMNameAttribute(name = "hash")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Hash")
    public final void setHash(String value) {
        // Null or empty input removes the fragment by nulling it, so getHash then returns "".
        if (Strings.isNullOrEmpty(value)) {
            this.UrlRecord.fragment = null;
        } else {
            // One leading '#' is stripped, so "#top" and "top" both give input "top". A lone "#"
            // leaves empty input, which the next line turns into an empty fragment.
            String input = value.charAt(0) == '#' ? Strings.remove(value, 0, 1) : value;

            // The old fragment is dropped and the parser is given a non-null, empty starting value
            // to write into.
            this.UrlRecord.fragment = Strings.EMPTY;

            // The parse starts in the fragment state and changes only this record. No base is
            // passed and the result is discarded.
            new UrlParser().parseUrl(input, null, null, this.UrlRecord, UrlParseState.fragmentState);
        }
    }

    @DOMNameAttribute(name = "host")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Host")
    public final String getHost() {
        UrlRecord record = this.UrlRecord;
        // No host yields "" and skips serialization entirely.
        if (record.host == null) {
            return Strings.EMPTY;
        }
        // With no port only the serialized host is returned. With host example.org and port 8080
        // the result is "example.org:8080".
        if (record.port == null) {
            return new HostSerializer().serialize(record.host);
        } else {
            TextBuilder2 builder = new TextBuilder2();
            builder.append(new HostSerializer().serialize(record.host));
            builder.append(':');
            builder.append(record.port);
            return builder.toString();
        }
    }

    @DOMNameAttribute(name = "host")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Host")
    public final void setHost(String value) {
        // Records with an opaque path ignore host changes.
        if (this.UrlRecord.hasOpaquePath) {
            return;
        }

        // The value is re-parsed into the existing record, starting at the parser state named
        // fileHostState.
        new UrlParser().parseUrl(value, null, null, this.UrlRecord, UrlParseState.fileHostState);
    }

    @DOMNameAttribute(name = "hostname")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Hostname")
    public final String getHostname() {
        // Like getHost but without the port: host example.org with port 8080 still reads
        // "example.org".
        if (this.UrlRecord.host == null) {
            return Strings.EMPTY;
        }
        return new HostSerializer().serialize(this.UrlRecord.host);
    }

    @DOMNameAttribute(name = "hostname")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Hostname")
    public final void setHostname(String value) {
        if (this.UrlRecord.hasOpaquePath) {
            return;
        }

        // Records with an opaque path were already rejected above; the parse starts at the URL
        // host state, which is a different entry point from setHost.
        new UrlParser().parseUrl(value, null, null, this.UrlRecord, UrlParseState.urlHostState);
    }

    @DOMNameAttribute(name = "href")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Href")
    public final String getHref() {
        // Serializes every component of the current record, so any change made by a setter shows
        // here at once.
        return new UrlSerializer().serialize(this.UrlRecord);
    }

    @DOMNameAttribute(name = "href")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Href")
    public final void setHref(String value) {
        // Unlike the component setters, href parses the whole string from scratch with no base.
        Result<UrlRecord> pr = (new UrlParser()).parse(value);
        if (pr.isFailure()) {
            ExceptionHelper.throwFormattedTypeError("Failed to parse URL: {0}", value);
        }
        // The whole record is replaced, so references to the old record no longer follow this Url.
        this.UrlRecord = (UrlRecord) pr.getValue();
        // Old entries are cleared first so that a URL without a query leaves the parameter list
        // empty.
        this.queryObject.entries.clear();
        if (this.UrlRecord.query != null) {
            // When a query exists, its entries are rebuilt from the new query string.
            queryObject.entries = new FormUrlParser().parse(UrlRecord.query);
        }
    }

    @DOMNameAttribute(name = "origin")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Origin")
    public final String getOrigin() {
        // The origin comes from the record and is formatted by a separate serializer, not the one
        // used for href.
        return new UriSerializer().format(this.UrlRecord.getOrigin());
    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Url.OriginalBaseUrl")
    public final String getOriginalBaseUrl() {
        return originalBaseUrl;
    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Url.OriginalBaseUrl")
    public final void setOriginalBaseUrl(String value) {
        originalBaseUrl = value;
    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Url.OriginalUrl")
    public final String getOriginalUrl() {
        return originalUrl;
    }

    @ApiOverride
    @ApiType
    @DocReference(reference = "P:Aspose.Html.Url.OriginalUrl")
    public final void setOriginalUrl(String value) {
        this.originalUrl = value;
    }

    @DOMNameAttribute(name = "password")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Password")
    public final String getPassword() {
        return this.UrlRecord.getPassword();
    }

    @DOMNameAttribute(name = "password")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Password")
    public final void setPassword(String value) {
        // Username, password and port setters all return without change when the record reports
        // isEmptyHost; UrlHelper exposes the same test.
        if (this.UrlRecord.isEmptyHost()) {
            return;
        }

        this.UrlRecord.setPassword(value);
    }

    @DOMNameAttribute(name = "pathname")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Pathname")
    public final String getPathname() {
        // An opaque path is returned as its first segment with no '/' added.
        if (this.UrlRecord.hasOpaquePath) {
            return UrlRecord.pathSegments.get_Item(0).toString();
        }

        // An empty segment list reads as "", not "/".
        if (this.UrlRecord.pathSegments.size() == 0) {
            return Strings.EMPTY;
        }

        // Each segment gets a leading '/': segments ["a","b"] give "/a/b", and a single empty
        // segment gives "/".
        TextBuilder2 builder = new TextBuilder2();
        Iterator iterator = this.UrlRecord.pathSegments.iterator();
        try {
            while (iterator.hasNext()) {
                ManagedStringBuilder segment = (ManagedStringBuilder) iterator.next();
                builder.append('/');
                builder.append(segment.toString());
            }
        } finally {
            // Release the iterator if it holds resources.
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return builder.toString();
    }

    @DOMNameAttribute(name = "pathname")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Pathname")
    public final void setPathname(String value) {
        // Opaque paths cannot be replaced through this setter.
        if (this.UrlRecord.hasOpaquePath) {
            return;
        }

        // Segments are cleared first, so the parse replaces the path instead of adding to it.
        this.UrlRecord.pathSegments.clear();

        new UrlParser().parseUrl(value, null, null, this.UrlRecord, UrlParseState.urlPathState);
    }

    @DOMNameAttribute(name = "port")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Port")
    public final String getPort() {
        // A missing port reads as ""; otherwise it reads as the port's string form, for example
        // "8080".
        if (this.UrlRecord.port == null) {
            return Strings.EMPTY;
        } else {
            return this.UrlRecord.port.toString();
        }
    }

    @DOMNameAttribute(name = "port")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Port")
    public final void setPort(String value) {
        // Hosts for which isEmptyHost is true cannot take a port, so the value is ignored.
        if (this.UrlRecord.isEmptyHost()) {
            return;
        }

        if (Strings.isNullOrEmpty(value)) {
            this.UrlRecord.port = null;
        }

        new UrlParser().parseUrl(value, null, null, this.UrlRecord, UrlParseState.urlPortState);
    }

    @DOMNameAttribute(name = "protocol")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Protocol")
    public final String getProtocol() {
        // The scheme name is followed by ':', so a record with scheme https reads as "https:".
        return Strings.concat(new Object[]{UriScheme.nameOf(this.UrlRecord.scheme), ':'});
    }

    @DOMNameAttribute(name = "protocol")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Protocol")
    public final void setProtocol(String value) {
        // A ':' is appended so the parser sees a complete scheme, "https" becoming "https:". The
        // parse starts at the state named fileStartState and writes into the existing record.
        new UrlParser().parseUrl(
                Strings.concat(new Object[]{value, ':'}),
                null,
                null,
                this.UrlRecord,
                UrlParseState.fileStartState);
    }

    @DOMNameAttribute(name = "search")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Search")
    public final String getSearch() {
        // As with the hash, both a null and an empty query read as "".
        if (Strings.isNullOrEmpty(this.UrlRecord.query)) {
            return Strings.EMPTY;
        }
        return Strings.concat(new Object[]{'?', this.UrlRecord.query});
    }

    @DOMNameAttribute(name = "search")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Search")
    public final void setSearch(String value) {
        UrlRecord record = this.UrlRecord;
        // Empty input removes the query and clears the parameter entries together, keeping the two
        // views in agreement.
        if (Strings.isNullOrEmpty(value)) {
            record.query = null;
            this.queryObject.entries.clear();
        } else {
            // One leading '?' is stripped, so "?a=1&b=2" becomes "a=1&b=2".
            String input = value.charAt(0) == '?' ? Strings.remove(value, 0, 1) : value;
            // The query starts empty so the query-state parse writes a fresh value in place of the
            // old one.
            record.query = Strings.EMPTY;

            new UrlParser().parseUrl(input, null, null, record, UrlParseState.queryState);

            // Parameter entries are rebuilt from the same stripped input, so "a=1&b=2" gives
            // entries for a and b.
            this.queryObject.entries = new FormUrlParser().parse(input);
        }
    }

    @DOMNameAttribute(name = "searchParams")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.SearchParams")
    public final IUrlSearchParams getSearchParams() {
        // Returns the single object built in the constructor; later query changes update its
        // entries, not its identity.
        return this.queryObject;
    }

    @DOMNameAttribute(name = "username")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Username")
    public final String getUsername() {
        return this.UrlRecord.getUsername();
    }

    @DOMNameAttribute(name = "username")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(documented = true, origin = "origin", remarks = "", example = "", seeAlso = "", version = "", reference = "P:Aspose.Html.Url.Username")
    public final void setUsername(String value) {
        // Credentials are ignored when isEmptyHost is true, as for password and port.
        if (this.UrlRecord.isEmptyHost()) {
            return;
        }

        this.UrlRecord.setUsername(value);
    }

    @PreservedMember
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", example = "M:Aspose.Html.Url.#ctor(#1)", seeAlso = "M:Aspose.Html.Url.#ctor", version = "", reference = "M:Aspose.Html.Url.#ctor(string)")
    public Url(String url) {
        // Delegates with a null base, so the base-parsing step is skipped.
        this(url, null);
    }

    @PreservedMember
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", example = "M:Aspose.Html.Url.#ctor(#2)", seeAlso = "M:Aspose.Html.Url.#ctor", version = "", reference = "M:Aspose.Html.Url.#ctor(string,string)")
    public Url(String url, String baseURL) {
        // Both raw strings are stored before any parsing, so they are already set if a parse below
        // fails.
        this.setOriginalUrl(url);
        this.setOriginalBaseUrl(baseURL);

        // One parser instance parses both the base and the URL; it comes from
        // createBasicUrlParser.
        UrlParser parser = this.createBasicUrlParser();

        UrlRecord baseRecord = null;
        // The base is parsed only when given, and a failed parse reports a formatted type error
        // that names the base string.
        if (baseURL != null) {
            Result<UrlRecord> basePR = parser.parse(baseURL);
            if (basePR.isFailure()) {
                ExceptionHelper.throwFormattedTypeError("Failed to parse base URL: {0}", baseURL);
            }
            baseRecord = (UrlRecord) basePR.getValue();
        }

        // The URL is resolved against the parsed base record, which is null when no base was
        // given.
        Result<UrlRecord> pr = parser.parseWithBase(url, baseRecord);
        if (pr.isFailure()) {
            ExceptionHelper.throwFormattedTypeError("Failed to parse URL: {0}", url);
        }
        UrlRecord = (UrlRecord) pr.getValue();

        // A null query becomes "" so the parameter object always gets a non-null string to parse.
        String queryString = UrlRecord.query;
        if (queryString == null) {
            queryString = Strings.EMPTY;
        }
        queryObject = new UrlSearchParams(queryString);
        // The back-link lets the parameter object reach the Url that owns it.
        queryObject.url = this;
    }

    @ApiType
    @DocReference(reference = "M:Aspose.Html.Url.CompareTo(Url,bool)")
    final boolean compareTo(Url other, boolean excludeFragments) {
        // A null other is never equal, even though this instance exists.
        if (Equality.referenceEquals(null, other)) {
            return false;
        }
        // The same instance is equal without comparing records.
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        // Otherwise equality is decided by the records; excludeFragments set to true leaves
        // fragments out of the comparison.
        return UrlRecord.isEqualTo(other.UrlRecord, excludeFragments);
    }

    @ApiType
    @ApiExposed
    @DocReference(reference = "M:Aspose.Html.Url.CreateBasicUrlParser()")
    UrlParser createBasicUrlParser() {
        // Returns a new, default UrlParser on each call; the constructor uses it for both of its
        // parses.
        return new UrlParser();
    }

    @PreservedMember
    @ApiType
    @DocReference(documented = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", example = "M:Aspose.Html.Url.Equals(#1)", seeAlso = "M:Aspose.Html.Url.Equals", version = "", reference = "M:Aspose.Html.Url.Equals(Url)")
    final boolean equals(Url obj) {
        // Typed equality always includes fragments.
        return compareTo(obj, false);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", remarks = "", example = "M:Aspose.Html.Url.Equals(#1)", seeAlso = "M:Aspose.Html.Url.Equals", version = "", reference = "M:Aspose.Html.Url.Equals(object)")
    public boolean equals(Object obj) {
        // A non-Url argument becomes null after the as-cast, and compareTo returns false for null.
        return equals(TypeHelper.as(obj, Url.class));
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", example = "", seeAlso = "M:Aspose.Html.Url.GetHashCode", version = "M:Aspose.Html.Url.GetHashCode", reference = "M:Aspose.Html.Url.GetHashCode()")
    public int hashCode() {
        // The hash comes from the record alone, the same object equals compares.
        return UrlRecord.hashCode();
    }

    @DOMNameAttribute(name = "toJSON")
    @PreservedMember
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", example = "", seeAlso = "M:Aspose.Html.Url.ToJson", version = "M:Aspose.Html.Url.ToJson", reference = "M:Aspose.Html.Url.ToJson()")
    public final String toJson() {
        // Produces the same serialization as getHref.
        return new UrlSerializer().serialize(UrlRecord);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", remarks = "", example = "", seeAlso = "M:Aspose.Html.Url.ToString", version = "M:Aspose.Html.Url.ToString", reference = "M:Aspose.Html.Url.ToString()")
    public String toString() {
        // Text form is the href, so printing a Url shows its full serialized URL.
        return getHref();
    }

    @ApiMember
    @ApiStatic
    @DocReference(reference = "T:Aspose.Html.Url.UrlHelper")
    public static class UrlHelper {

        @ApiMember
        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.Url.UrlHelper.CompareTo(Url,Url,bool)")
        public static boolean compareUrls(Url url1, Url url2, boolean excludeFragments) {
            // Two null URLs count as equal.
            if (url1 == null && url2 == null) {
                return true;
            }
            // A null first URL with a non-null second is unequal. Once url1 is non-null, compareTo
            // handles a null url2 by returning false.
            if (url1 == null && url2 != null) {
                return false;
            }
            // Delegates to the instance comparison, passing excludeFragments through.
            return url1.compareTo(url2, excludeFragments);
        }

        @ApiMember
        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.Url.UrlHelper.GetCannotBeABaseUrl(Url)")
        public static boolean isCannotBeABaseUrl(Url url) {
            // True when the record's path is opaque, the case in which host, hostname and pathname
            // setters return early.
            return url.UrlRecord.hasOpaquePath;
        }

        @ApiMember
        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.Url.UrlHelper.GetCannotHaveAUsernamePasswordPort(Url)")
        public static boolean isCannotHaveCredentialsOrPort(Url url) {
            // Uses the same record test that makes the username, password and port setters ignore
            // their input.
            return url.UrlRecord.isEmptyHost();
        }

        @ApiMember
        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.Url.UrlHelper.GetOriginalUrl(Url)")
        public static String getOriginalUrl(Url url) {
            // Returns the raw constructor string, not the current serialized href.
            return url.getOriginalUrl();
        }

        /**
         * The original URL string of the Url a location stands for.
         */
        public static String getOriginalUrl2(com.belvovio.editor.internal.c.a.pd.internal.html.window.Location location) {
            // Looks up the Url held by the location and returns its raw constructor string.
            return location.getUrl().getOriginalUrl();
        }

    }
}
