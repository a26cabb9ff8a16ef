/*
 * Writes XML through the base writer tg and can rewrite namespace and relationship URIs from their
 * transitional OOXML form to the strict form on the way out. A static sorted table, filled once
 * when the class loads, holds the pairs. Each override passes its value through the private
 * dz(String). That method looks in the table only when the instance flag w9 is on; otherwise the
 * value goes through unchanged. The constructors set the flag from their flags argument, and since
 * it is a public field it can also change between calls. The static w9(String, String[]) gives
 * other code the same table without an instance.
 */
package com.belvovio.editor.internal.c.a.s.internal.xo;

import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.io2.pn;
import com.belvovio.editor.internal.io2.x6;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.tg;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

/// <summary>
/// XML writer that replaces transitional OOXML URIs with their strict equivalents when w9 is set.
/// </summary>
public class jb extends tg {
    /**
     * Maps each transitional URI (key) to its strict replacement (value), matched by whole key, so
     * a URI that only starts with a listed one is not rewritten. All keys here are distinct; keep
     * them so when adding entries. One static table serves every instance and the static lookup.
     */
    private static final SortedDictionary<String, String> ut;

    static {
        // Runs once at class initialization. After this block, the shown code only reads the
        // table.
        ut = new SortedDictionary<String, String>();
        ut.addItem("http://schemas.microsoft.com/office/2011/relationships/chartColorStyle", "http://purl.oclc.org/ooxml/officeDocument/relationships/chartColorStyle");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes", "http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart", "http://purl.oclc.org/ooxml/officeDocument/relationships/chart");
        ut.addItem("http://schemas.microsoft.com/office/2011/relationships/chartStyle", "http://purl.oclc.org/ooxml/officeDocument/relationships/chartStyle");
        ut.addItem("http://schemas.microsoft.com/office/2014/relationships/chartEx", "http://purl.oclc.org/ooxml/officeDocument/relationships/chartEx");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors", "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramColors");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData", "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramData");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout", "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramLayout");
        // This key is a DrawingML content namespace rather than a relationship type. It maps to
        // the strict drawingml diagram namespace, not into the relationships area.
        ut.addItem("http://schemas.openxmlformats.org/drawingml/2006/diagram", "http://purl.oclc.org/ooxml/drawingml/diagram");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle", "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramQuickStyle");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles", "http://purl.oclc.org/ooxml/officeDocument/relationships/tableStyles");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride", "http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme", "http://purl.oclc.org/ooxml/officeDocument/relationships/theme");
        ut.addItem("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing", "http://purl.oclc.org/ooxml/officeDocument/relationships/diagramDrawing");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText", "http://purl.oclc.org/ooxml/officeDocument/relationships/legacyDiagramText");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", "http://purl.oclc.org/ooxml/officeDocument/relationships/vmlDrawing");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors", "http://purl.oclc.org/ooxml/officeDocument/relationships/commentAuthors");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster", "http://purl.oclc.org/ooxml/officeDocument/relationships/handoutMaster");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster", "http://purl.oclc.org/ooxml/officeDocument/relationships/notesMaster");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide", "http://purl.oclc.org/ooxml/officeDocument/relationships/notesSlide");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument", "http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps", "http://purl.oclc.org/ooxml/officeDocument/relationships/presProps");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout", "http://purl.oclc.org/ooxml/officeDocument/relationships/slideLayout");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster", "http://purl.oclc.org/ooxml/officeDocument/relationships/slideMaster");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", "http://purl.oclc.org/ooxml/officeDocument/relationships/slide");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags", "http://purl.oclc.org/ooxml/officeDocument/relationships/tags");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps", "http://purl.oclc.org/ooxml/officeDocument/relationships/viewProps");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/downRev", "http://purl.oclc.org/ooxml/officeDocument/relationships/downRev");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/graphicFrameDoc", "http://purl.oclc.org/ooxml/officeDocument/relationships/graphicFrameDoc");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/pictureXml", "http://purl.oclc.org/ooxml/officeDocument/relationships/pictureXml");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/shapeXml", "http://purl.oclc.org/ooxml/officeDocument/relationships/shapeXml");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary", "http://purl.oclc.org/ooxml/officeDocument/relationships/activeXControlBinary");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/control", "http://purl.oclc.org/ooxml/officeDocument/relationships/control");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio", "http://purl.oclc.org/ooxml/officeDocument/relationships/audio");
        // The transitional key sits under the package relationships area. The strict value sits
        // under officeDocument relationships metadata, so the path prefix changes as well as the
        // host. The thumbnail entry below follows the same pattern.
        ut.addItem("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", "http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/core-properties");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties", "http://purl.oclc.org/ooxml/officeDocument/relationships/custom-properties");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml", "http://purl.oclc.org/ooxml/officeDocument/relationships/customXml");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps", "http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps");
        // The strict value drops the digital-signature path segment and ends directly in origin,
        // so it cannot be derived by a simple prefix swap.
        ut.addItem("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin", "http://purl.oclc.org/ooxml/officeDocument/relationships/origin");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties", "http://purl.oclc.org/ooxml/officeDocument/relationships/extended-properties");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/font", "http://purl.oclc.org/ooxml/officeDocument/relationships/font");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "http://purl.oclc.org/ooxml/officeDocument/relationships/image");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject", "http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package", "http://purl.oclc.org/ooxml/officeDocument/relationships/package");
        ut.addItem("http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail", "http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/thumbnail");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/vbaProject", "http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProject");
        ut.addItem("http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature", "http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProjectSignature");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video", "http://purl.oclc.org/ooxml/officeDocument/relationships/video");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain", "http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet", "http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections", "http://purl.oclc.org/ooxml/officeDocument/relationships/connections");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet", "http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing", "http://purl.oclc.org/ooxml/officeDocument/relationships/drawing");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink", "http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata", "http://purl.oclc.org/ooxml/officeDocument/relationships/sheetMetadata");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition", "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords", "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable", "http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable", "http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings", "http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders", "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog", "http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames", "http://purl.oclc.org/ooxml/officeDocument/relationships/usernames");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells", "http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles", "http://purl.oclc.org/ooxml/officeDocument/relationships/styles");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table", "http://purl.oclc.org/ooxml/officeDocument/relationships/table");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies", "http://purl.oclc.org/ooxml/officeDocument/relationships/volatileDependencies");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments", "http://purl.oclc.org/ooxml/officeDocument/relationships/comments");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet", "http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet");
        // This is a separate key from the hyphenated extended-properties entry. Each maps to a
        // strict URI whose last segment is spelled the same way as its own key.
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extendedProperties", "http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties");
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", "http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink");

        // The bare relationships namespace has no trailing type segment. Because lookup is exact,
        // it does not interfere with the longer relationship-type keys above, and each form maps
        // on its own.
        ut.addItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "http://purl.oclc.org/ooxml/officeDocument/relationships");
        // The transitional PresentationML ole namespace maps to an oleObject URI under
        // officeDocument, not under presentationml.
        ut.addItem("http://schemas.openxmlformats.org/presentationml/2006/ole", "http://purl.oclc.org/ooxml/officeDocument/oleObject");

        // These last three keys are the main content namespaces for PresentationML, DrawingML and
        // DrawingML tables. They matter when element namespaces, rather than relationship types,
        // pass through the writer.
        ut.addItem("http://schemas.openxmlformats.org/presentationml/2006/main", "http://purl.oclc.org/ooxml/presentationml/main");
        ut.addItem("http://schemas.openxmlformats.org/drawingml/2006/main", "http://purl.oclc.org/ooxml/drawingml/main");
        ut.addItem("http://schemas.openxmlformats.org/drawingml/2006/table", "http://purl.oclc.org/ooxml/drawingml/table");
    }

    /**
     * When true, dz(String) rewrites values that are found in ut; when false, every value passes
     * through unchanged. Only the flag constructors set it, and only when flags equals 2.
     */
    public boolean w9;

    /**
     * Set to true only when flags equals 1. URI mapping in this class depends on w9 alone, not on
     * this flag.
     */
    public boolean ky;

    // flags == 2 turns on w9 (strict URIs), flags == 1 turns on ky.
    public jb(x6 w, com.belvovio.editor.internal.c.a.s.internal.fb.hk encoding, int flags) {
        super(w, encoding);
        // flags is compared as a whole value, not as bits. 2 sets w9 only, 1 sets ky only, and any
        // other value such as 0 or 3 leaves both false.
        this.w9 = flags == 2;
        this.ky = flags == 1;
    }

    /**
     * Both flags keep their default of false, so this writer passes every URI through unmapped.
     */
    public jb(x6 w, com.belvovio.editor.internal.c.a.s.internal.fb.hk encoding) {
        super(w, encoding);
    }

    /**
     * The same rule applies as in the flagged x6 constructor: 2 turns on mapping, 1 sets ky, and
     * anything else leaves both off.
     */
    public jb(pn w, int flags) {
        super(w);
        this.w9 = flags == 2;
        this.ky = flags == 1;
    }

    public jb(pn w) {
        super(w);
    }

    // Maps the third argument before delegating to the base writer.
    @Override
    public void w9(String prefix, String localName, String value) {
        super.w9(prefix, localName, dz(value));
    }

    @Override
    public String w9(String namespaceName) {
        // The namespace is mapped before the base writer sees it. A caller may pass the
        // transitional form, and when w9 is set the base receives the strict one.
        return super.w9(dz(namespaceName));
    }

    /// <summary>
    ///     Delegates to the base writer with the attribute value mapped.
    /// </summary>
    /// <param name="attributeValue">
    ///     Value that is mapped to the strict equivalent if <see cref="w9" /> is set and a mapping is available.
    /// </param>
    public final void dz(String prefix, String namespaced, String namespaceName, String attributeValue) {
        // Only the attribute value is mapped. The prefix, name and namespace arguments reach
        // super.ky exactly as given, so a transitional namespaceName is not rewritten here.
        super.ky(prefix, namespaced, namespaceName, dz(attributeValue));
    }

    /// <summary>
    ///     Delegates to the base writer with the attribute value mapped when the name is "uri".
    /// </summary>
    /// <param name="localName">Local name of the attribute.</param>
    /// <param name="value">
    ///     Unprocessed value of the attribute. When the name equals "uri", it will be mapped to the strict equivalent if
    ///     <see cref="w9" /> is set and a mapping is available.
    /// </param>
    public final void ky(String localName, String value) {
        // The name test is exact and case sensitive, so "URI" or "Uri" keeps its value unmapped.
        // The literal goes on the left of equals, so a null localName yields false instead of
        // throwing.
        super.dz(localName, "uri".equals(localName) ? dz(value) : value);
    }

    // Looks up the strict equivalent of a transitional URI.
    public static boolean w9(String uri, String[] mapped) {
        return ut.tryGetValue(uri, mapped);
    }

    /**
     * Returns the strict URI for a known transitional one when w9 is on, or the input otherwise.
     * For example, with w9 true, the transitional drawingml table namespace comes back as the
     * strict drawingml table namespace, while a URI missing from ut comes back unchanged.
     */
    private String dz(String uri) {
        if (this.w9) {
            String [] rawUri = new String[]{ null };
            // The sz.w9 check runs first and short-circuits, so when it reports true the table
            // lookup is skipped and the input is returned as is.
            boolean mapped = !sz.w9(uri) && ut.tryGetValue(uri, rawUri);
            return (mapped) ? rawUri[0] : uri;
        }

        return uri;
    }
}
