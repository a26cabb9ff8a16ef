/*
 * Maps the public identifiers of XHTML-family DTDs and entity modules to their canonical DTD URLs,
 * and those URLs to copies bundled on the classpath, so the files can be read locally. DtdCatalog
 * fills two static maps once, in a static initializer that runs when the class is loaded. A caller
 * normally goes in two steps: lookupUrl turns a public identifier into a URL, then openResource
 * checks that the URL is known, finds its resource path and opens it as a Stream. XmlNamespaces
 * separately holds the standard namespace URIs and the two reserved prefixes used with XHTML,
 * MathML, SVG and XLink.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no members of its own beyond the two nested classes; its Class object serves openResource as
 * the anchor for classpath lookups, and since every path there starts with a slash, the lookup
 * resolves from the classpath root rather than from this package.
 */
public class XhtmlDtds {

    /**
     * The fields are final instance fields, not static, so reading them needs an instance such as
     * new XmlNamespaces(); every instance carries the same values. Namespace names are compared as
     * exact character strings under the XML namespace rules, so a case change or an added or
     * dropped slash would name a different namespace.
     */
    public static class XmlNamespaces {
        public final String xhtmlNs = "http://www.w3.org/1999/xhtml";
        public final String mathmlNs = "http://www.w3.org/1998/Math/MathML";
        public final String svgNs = "http://www.w3.org/2000/svg";
        public final String xlinkNs = "http://www.w3.org/1999/xlink";
        /**
         * Namespaces in XML binds this URI to the xml prefix by definition, so documents can use
         * xml:lang and similar attributes without declaring it.
         */
        public final String xmlNs = "http://www.w3.org/XML/1998/namespace";
        /**
         * The namespace given to xmlns and xmlns:prefix attributes in DOM Level 2; unlike the
         * others here, its trailing slash is part of the URI.
         */
        public final String xmlnsNs = "http://www.w3.org/2000/xmlns/";
        /**
         * Both prefixes are reserved: xmlns pairs with xmlnsNs and xml pairs with xmlNs, and
         * neither may be bound to any other namespace.
         */
        public final String xmlnsPrefix = "xmlns";
        public final String xmlPrefix = "xml";
    }

    /**
     * Resolution goes through publicIdToUrl and then urlToResource; a URL opens only if it is a
     * value in the first map and a key in the second, so adding a DTD means adding one entry to
     * each map and placing the file under the shared classpath directory.
     */
    public static class DtdCatalog {

        /**
         * Keyed by formal public identifier and valued by canonical URL; it is filled only in the
         * static block below and only read afterwards by lookupUrl and isKnownUrl.
         */
        private static Map<String, String> publicIdToUrl = new HashMap<String, String>();
        /**
         * Has no initializer; its single assignment sits inside the static block, after
         * publicIdToUrl is filled and before any of its entries are put.
         */
        private static Map<String, String> urlToResource;

        static {
            // XHTML
            publicIdToUrl.put("-//W3C//DTD XHTML 1.0 Strict//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd");
            // Keys must match a document's public identifier exactly, since HashMap compares with
            // String.equals: a lowercase "strict" or a doubled space finds nothing. A repeated put
            // with the same key would silently replace the earlier URL, so each identifier must
            // appear once.
            publicIdToUrl.put("-//W3C//DTD XHTML 1.0 Transitional//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd");
            publicIdToUrl.put("-//W3C//DTD XHTML 1.0 Frameset//EN", "http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd");
            publicIdToUrl.put("-//W3C//ENTITIES Latin 1 for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent");
            publicIdToUrl.put("-//W3C//ENTITIES Special for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-special.ent");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Modular Framework 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod");
            publicIdToUrl.put("-//W3C//NOTATIONS XHTML Notations 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Datatypes 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Qualified Names 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Common Attributes 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Character Entities 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Redeclarations 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Document Structure 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Text 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Hypertext 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Lists 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Structural 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Presentation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Phrasal 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Block Structural 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Block Presentation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Block Phrasal 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Ruby 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Java Applets 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Base Architecture 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod");
            // The XHTML 1.1 architecture DTD sits among the 1.0 modules here; its URL still needs
            // its own urlToResource entry to open.
            publicIdToUrl.put("-//W3C//DTD XHTML Architecture 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Param Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Presentation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Editing Elements 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML BIDI Override Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Basic Forms 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Forms 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Basic Tables 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Tables 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Images 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Client-side Image Maps 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Server-side Image Maps 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Intrinsic Events 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Metainformation 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Scripting 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Style Sheets 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Link Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Base Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Legacy Redeclarations 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Legacy Markup 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Embedded Object 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Frames 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Target 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Frame Element 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inline Style 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod");
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Name Identifier 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod");
            publicIdToUrl.put("-//W3C//ENTITIES Symbols for XHTML//EN", "http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent");

            // HTML+RDFa
            publicIdToUrl.put("-//ApTest//DTD HTML4+RDFa 1.0//EN", "http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd");

            // XHTML11
            publicIdToUrl.put("-//W3C//DTD XHTML 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd");
            // The XHTML 1.1 document public identifier resolves to the flat DTD, while the
            // document-model module keeps its own identifier so a reference to it by public
            // identifier still resolves.
            publicIdToUrl.put("-//W3C//ENTITIES XHTML 1.1 Document Model 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod");

            // XHTMLBasic10
            publicIdToUrl.put("-//W3C//DTD XHTML Basic 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd");
            // The Basic 1.0 and Basic 1.1 groups each register a driver DTD and its own
            // document-model module under distinct identifiers and URLs, so the two profiles never
            // share an entry.
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Basic 1.0 Document Model 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod");

            // XHTMLBasic11
            publicIdToUrl.put("-//W3C//DTD XHTML Basic 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML Basic 1.1 Document Model 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod");
            // The Inputmode module is registered with the Basic 1.1 group; its URL has a matching
            // resource entry further down.
            publicIdToUrl.put("-//W3C//ELEMENTS XHTML Inputmode 1.0//EN", "http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod");

            // XHTML+RDFa 1.1
            publicIdToUrl.put("-//W3C//DTD XHTML+RDFa 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd");
            // The RDFa 1.1 group maps a driver DTD, its model module and the meta-attributes
            // module; note that the version in the public identifier differs from the digit in the
            // file name.
            publicIdToUrl.put("-//W3C//ENTITIES XHTML+RDFa Document Model 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod");
            publicIdToUrl.put("-//W3C//ENTITIES XHTML MetaAttributes 1.1//EN", "http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod");

            // Created here rather than at the declaration; the puts that follow would throw a
            // NullPointerException if this line moved below them.
            urlToResource = new HashMap<String, String>();

            // XHTML
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml1-strict.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml1-strict.dtd");
            // Every resource path uses the same classpath directory and keeps the last URL segment
            // as its file name, so for example the transitional DTD URL opens the bundled file of
            // that same name.
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml1-transitional.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml1-transitional.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml1-frameset.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml1-frameset.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-lat1.ent", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-lat1.ent");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-special.ent", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-special.ent");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-framework-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-framework-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-notations-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-notations-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-datatypes-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-datatypes-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-qname-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-qname-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-attribs-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-attribs-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-charent-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-charent-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-redecl-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-redecl-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-struct-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-struct-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-text-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-text-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-hypertext-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-hypertext-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-list-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-list-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstruct-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-inlstruct-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlpres-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-inlpres-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlphras-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-inlphras-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-blkstruct-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-blkstruct-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-blkpres-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-blkpres-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-blkphras-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-blkphras-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-ruby-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-ruby-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-applet-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-applet-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-arch-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-arch-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml11-arch.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml11-arch.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-param-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-param-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-pres-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-pres-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-edit-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-edit-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-bdo-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-bdo-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-form-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-basic-form-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-form-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-form-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic-table-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-basic-table-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-table-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-table-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-image-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-image-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-csismap-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-csismap-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-ssismap-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-ssismap-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-events-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-events-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-meta-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-meta-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-script-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-script-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-style-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-style-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-link-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-link-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-base-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-base-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-redecl-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-legacy-redecl-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-legacy-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-legacy-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-object-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-object-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-frames-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-frames-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-target-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-target-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-iframe-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-iframe-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inlstyle-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-inlstyle-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-nameident-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-nameident-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-symbol.ent", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-symbol.ent");

            // HTML+RDFa
            urlToResource.put("http://www.w3.org/MarkUp/DTD/html4-rdfa-1.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/html4-rdfa-1.dtd");

            // XHTML11
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml11-flat.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml11-flat.dtd");
            // Keys here are URLs, so they must match the values stored in publicIdToUrl character
            // for character; a mismatch leaves the URL known to isKnownUrl but without a resource,
            // and openResource then returns null.
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml11-model-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml11-model-1.mod");

            // XHTMLBasic10
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-basic10.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic10-model-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-basic10-model-1.mod");

            // XHTMLBasic11
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-basic11.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-basic11-model-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-basic11-model-1.mod");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-inputmode-1.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-inputmode-1.mod");

            // XHTML+RDFa 1.1
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-2.dtd", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-rdfa-2.dtd");
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-rdfa-model-2.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-rdfa-model-2.mod");
            // After this last put neither map is changed by any code in this class, and JVM class
            // initialization makes the filled maps visible to every thread that later calls the
            // static methods.
            urlToResource.put("http://www.w3.org/MarkUp/DTD/xhtml-metaAttributes-2.mod", "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/xhtml-metaAttributes-2.mod");
        }

        /**
         * Returns the canonical URL for a public identifier, or null when it is not registered; a
         * null argument also yields null, since HashMap accepts a null key and none is stored.
         */
        public static String lookupUrl(String publicId) {
            // Because no value stored in this map is null, the containsKey guard gives the same
            // result as a plain get, at the cost of a second hash lookup.
            return publicIdToUrl.containsKey(publicId) ? publicIdToUrl.get(publicId) : null;
        }

        /**
         * Scans the values of publicIdToUrl, so the cost grows with the number of entries; it
         * checks the public-identifier map rather than urlToResource, so a URL present only in the
         * resource map still counts as unknown.
         */
        public static boolean isKnownUrl(String url) {
            // A null url gives false, because no null value is stored.
            return publicIdToUrl.containsValue(url);
        }

        /**
         * Returns a Stream over the bundled copy of a known URL, or null when the URL is
         * unregistered or has no resource path; nothing here closes the opened stream, so closing
         * it falls to the caller.
         */
        public static Stream openResource(String url) {
            // Gate on publicIdToUrl first, so only URLs reachable from a registered public
            // identifier are ever opened.
            if (!isKnownUrl(url)) {
                return null;
            }
            // A URL can pass the check above and still be missing here, which this null test turns
            // into a null return rather than a lookup with a null path.
            String resourcePath = urlToResource.get(url);
            if (resourcePath == null)
                return null;
            // getResourceAsStream resolves the leading-slash path against the classpath root
            // through this class's loader and returns null when no such file is bundled.
            return Stream.fromJava(XhtmlDtds.class.getResourceAsStream(resourcePath));
        }

        /**
         * Turns a dotted name into a path under the bundled-resource directory by replacing every
         * dot except the last with a slash. For "a.b.dtd", lastIndexOf finds the dot at index 3,
         * the prefix "a.b" becomes "a/b", and appending ".dtd" gives "a/b.dtd".
         */
        private static String toResourcePath(String className) {
            String path = null;
            int dotIndex = className.lastIndexOf('.');
            if (dotIndex >= 0) {
                // Keeping the final dot preserves the file extension: "xhtml1-strict.dtd" has its
                // last dot at index 13, its prefix holds no dots, and the name comes out
                // unchanged.
                path = className.substring(0, dotIndex).replace('.', '/') + className.substring(dotIndex);
            }
            // The same directory prefix used by every urlToResource value, so a path built here
            // lines up with the bundled files.
            return "/com/belvovio/editor/internal/c/a/pd/internal/builder/html/" + path;
        }
    }
}
