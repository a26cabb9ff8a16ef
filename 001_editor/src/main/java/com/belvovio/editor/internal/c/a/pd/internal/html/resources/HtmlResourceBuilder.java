/*
 * Collects images, fonts and style sheets produced while writing an HTML page and either turns
 * them into Base64 data URIs or hands them to an MhtmlPart output as separate resources, returning
 * the path or URI the page should reference. The public embeddingMode field picks the branch on
 * every call: 2 inlines data URIs, 1 and 2 count as external for style sheets, 0 keeps separate
 * style files named from a fixed base name, and any other value throws. In external mode a page
 * given to saveStreamAsUri has its stylesheet link swapped for a placeholder STYLE block and is
 * queued; a later writeStream fills each queued page with the CSS and adds it as a page. A string
 * map also caches key-value pairs for callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.resources;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.mhtml3.MhtmlPart;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parts.DataUriResource;
import com.belvovio.editor.internal.c.a.pd.internal.parts.ImageResource;
import com.belvovio.editor.internal.c.a.pd.internal.parts.StyleSheetResource;
import com.belvovio.editor.internal.c.a.pd.internal.parts.UrlResource;
import com.belvovio.editor.internal.xhtml.dtd.ResourcePaths;
import com.belvovio.editor.internal.xhtml.dtd.ResourceSaver;
import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class HtmlResourceBuilder implements ResourceSaver {
    /**
     * Paths already added by addImageResource, so a repeated content id returns the same path
     * without a second resource.
     */
    private final List<String> pendingTags = new LinkedList<>();
    /**
     * Marker that prepareStyleSheet writes into page HTML and flushStyleSheet replaces with CSS;
     * both spell the literal out rather than use this constant.
     */
    private static final String CSS_PLACEHOLDER = "%%CSS_PLACEHOLDER%%";
    /**
     * Pages waiting for CSS; saveDataUri queues one id in urlQueue for each page queued here, and
     * flushStyleSheet polls both together, so the nth page goes out under the nth id.
     */
    private final Queue<String> cssQueue = new LinkedList<>();
    private final Queue<String> urlQueue = new LinkedList<>();
    private final MhtmlPart output;
    private final Map<String, String> resourceMap = new HashMap<>();
    private final TextEncoding stream;
    private final ResourcePaths paths;
    private static final String DATA_URI_FORMAT = "data:{0};base64,{1}";
    private static final String OCTET_STREAM_TYPE = "application/octet-stream";
    private static final String MAIN_HTML_PATH = "D:\\main.html";
    private static final String STYLE_GUID = "a6622bbc-6ab7-4eeb-9fd5-09795537c25b";

    int imageTypes[] = null;

    /**
     * Read on every call rather than cached; it is 0 until a caller assigns it, including while
     * the constructor runs.
     */
    public int embeddingMode;
    /**
     * validatePath throws when a path contains any of these quote or line-break characters.
     */
    protected static final char[] FORBIDDEN_CHARS = new char[]{'\'', '"', '\n', '\r'};

    public HtmlResourceBuilder(TextEncoding stream, MhtmlPart output)
    {
        this.output = output;
        this.stream = stream;
        paths = new ResourcePaths(MAIN_HTML_PATH);
        // embeddingMode is still 0 here, so construction always sets the base name to STYLE_GUID;
        // getPartUri and getStylesheetUri later reset it for the current mode.
        paths.setBaseName(isExternalMode(embeddingMode) ? null : STYLE_GUID);
    }

    /**
     * Out-parameter style: on a hit the cached value goes into value[0], which needs length at
     * least 1; on a miss the array is untouched and false is returned.
     */
    public boolean hasResource(String key, String value[]) {
        if (!this.resourceMap.containsKey(key)) {
            return false;
        } else {
            value[0] = this.resourceMap.get(key);
            return true;
        }
    }

    /**
     * First write wins: a second value for an existing key is dropped.
     */
    public void registerResource(String key, String value) {
        if (!this.resourceMap.containsKey(key)) {
            this.resourceMap.put(key, value);
        }

    }

    /**
     * Reads the whole stream and Base64-encodes it before delegating, so the resource holds text
     * rather than bytes.
     */
    public String saveStream(Stream s, String contentId) {
        String content = Convert2.toBase64(StreamUtil.readBytes(s));
        return addImageResource(content, contentId);
    }

    public String saveBytes(byte[] buffer, int type, String contentId) {
        String content = Convert2.toBase64(buffer);
        return saveData(content, type, contentId, 0);
    }

    /**
     * Differs from saveBytes only in passing forSrc 1, which escapes ampersands in the returned
     * path.
     */
    public String saveBytesAsUri(byte[] buffer, int type, String contentId) {
        String content = Convert2.toBase64(buffer);
        return saveData(content, type, contentId, 1);
    }


    /**
     * Copies the shared paths, so the copy carries whichever base name the last getPartUri or
     * getStylesheetUri call set.
     */
    public ResourcePaths createPaths() {
        return (ResourcePaths) paths.deepClone();
    }

    /**
     * Decodes the stream with the builder's encoding and passes it on as CSS; in external mode
     * this must come after the pages it should fill have been queued by saveStreamAsUri.
     */
    public void writeStream(Stream s, String contentId) {
        String css = StreamUtil.readString(s, this.stream);
        flushStyleSheet(css, contentId);
    }


    public String saveStreamAsUri(Stream s, String contentId) {
        String css = StreamUtil.readString(s, this.stream);
        return saveDataUri(css, contentId);
    }

    public String getStyleSheetPath() {
        return getStylesheetUri();
    }

    public String styleFileName(int styleNumber, int partNumber) {
        return getPartUri(styleNumber, partNumber);
    }

    /**
     * The duplicate check uses the raw contentId, before validatePath turns null into an empty
     * string. For .eot files only the URL given to UrlResource gets the ?#iefix suffix: "font.eot"
     * is returned as is but registered as "font.eot?#iefix". Inline mode records nothing and
     * always uses application/octet-stream.
     */
    String addImageResource(String content, String contentId) {
        if (isInlineMode(embeddingMode)) {
            return toDataUri("application/octet-stream", content);
        } else if (this.pendingTags.contains(contentId)) {
            return contentId;
        } else {
            String[] pathHolder = new String[]{contentId};
            validatePath(pathHolder);
            String resourcePath = pathHolder[0];
            this.pendingTags.add(resourcePath);
            String url = resourcePath;
            if (StringUtil.endsWith(resourcePath, ".eot")) {
                url = StringUtil.concat(resourcePath, "?#iefix");
            }

            UrlResource resource = new UrlResource(content, url, stream);
            this.output.addResource(resource);
            return resourcePath;
        }
    }

    /**
     * getMimeType runs first, so an unknown type throws in every mode. Otherwise the resource is
     * added to the output before validatePath checks contentId, so a rejected path throws after
     * the add; forSrc 1 escapes ampersands only in the returned string, not in the stored
     * resource.
     */
    String saveData(String content, int type, String contentId, int forSrc) {
        String contentType = getMimeType(type);
        if (isInlineMode(embeddingMode)) {
            return toDataUri(contentType, content);
        } else {
            ImageResource resource = new ImageResource(content, contentId, contentType, stream);
            this.output.addResource(resource);
            String[] pathHolder = new String[]{contentId};
            validatePath(pathHolder);
            String resourcePath = pathHolder[0];
            return forSrc == 1 ? escapeAmpersands(resourcePath) : resourcePath;
        }
    }

    /**
     * External mode drains every queued page, replacing its placeholder with this CSS and adding
     * it under the id queued with it, so contentId goes unused; other modes store the CSS as a
     * StyleSheetResource and leave both queues alone.
     */
    void flushStyleSheet(String content, String contentId) {
        if (isExternalMode(embeddingMode)) {
            while (this.cssQueue.size() > 0) {
                String html = StringUtil.replace(this.cssQueue.poll(), "%%CSS_PLACEHOLDER%%", content);
                addDataUri(html, this.urlQueue.poll());
            }
        } else {
            StyleSheetResource resource = new StyleSheetResource(content, contentId, stream);
            this.output.addResource(resource);
        }
    }

    /**
     * The id is queued in every mode, next to the page prepareStyleSheet queued. External mode
     * returns the id now and defers the page until flushStyleSheet; other modes add the page at
     * once with its HTML unchanged.
     */
    String saveDataUri(String content, String contentId) {
        String css = prepareStyleSheet(content);
        this.urlQueue.offer(contentId);
        return isExternalMode(this.embeddingMode) ? contentId : addDataUri(css, contentId);
    }

    /**
     * Only codes 0 to 7 are accepted; any other value throws SystemException, so callers must pass
     * one of these eight.
     */
    private static String getMimeType(int imageType) {
        switch (imageType) {
            case 0:
                return "image/jpeg";
            case 1:
                return "image/png";
            case 2:
                return "image/bmp";
            case 3:
                return "image/gif";
            case 4:
                return "image/tiff";
            case 5:
                return "image/svg";
            case 6:
                return "image/svgz";
            case 7:
                return "image";
            default:
                throw new SystemException("Unexpected image type detected!");
        }
    }

    private static String escapeAmpersands(String input) {
        // If "&amp;" already occurs anywhere, the input is returned unchanged. For example "a&b"
        // becomes "a&amp;b", but "a&amp;b&c" stays as it is.
        return !StringUtil.contains(input, "&") ? input : (StringUtil.contains(input, "&amp;") ? input : StringUtil.replace(input, "&", "&amp;"));
    }

    /**
     * Fills {0} with the media type and {1} with the Base64 text, e.g. ("image/png", "XYZ") gives
     * "data:image/png;base64,XYZ".
     */
    private static String toDataUri(String mediaType, String content) {
        return StringUtil.format(DATA_URI_FORMAT, new Object[]{mediaType, content});
    }

    /**
     * Registers the HTML through addPage rather than addResource, and returns the id unchanged as
     * the reference.
     */
    private String addDataUri(String data, String id) {
        DataUriResource resource = new DataUriResource(data, id, this.stream);
        this.output.addPage(resource);
        return id;
    }

    /**
     * In external mode the first stylesheet link tag, from its opening through the next "/>", is
     * cut out, and a STYLE block holding the placeholder is inserted after <body>; a page lacking
     * the link or its closing "/>" throws.
     */
    private String prepareStyleSheet(String css) {
        if (isExternalMode(this.embeddingMode)) {
            int startIndex = StringUtil.indexOf(css, "<link rel=\"stylesheet\" type=\"text/css\"", (short) 5);
            if (startIndex == -1) {
                throw new SystemException("Cannot find start of stylesheet external link to delete!");
            }

            int endIndex = StringUtil.indexOf(css, "/>", startIndex, (short) 5);
            if (endIndex == -1) {
                throw new SystemException("Cannot find end of stylesheet external link to delete!");
            }
            // Steps past the two characters of "/>" so the removed text includes the tag's end.
            endIndex += 2;

            String withoutLink = StringUtil.replace(css, StringUtil.substring(css, startIndex, endIndex - startIndex), "");
            css = StringUtil.replace(withoutLink, "<body>", StringUtil.concat(new String[]{"<body> \n <STYLE> \n ", "%%CSS_PLACEHOLDER%%", "\n </STYLE> \n"}));
        }

        // Queued in every mode, whether or not the HTML was rewritten.
        this.cssQueue.offer(css);
        return css;
    }

    /**
     * Works in place on a one-element array: null becomes the empty string, and a path holding a
     * quote, apostrophe, newline or carriage return throws.
     */
    protected static void validatePath(String[] resourcePath) {
        if (resourcePath[0] == null) {
            resourcePath[0] = StringUtil.EMPTY;
        }

        if (StringUtil.indexOfAny(resourcePath[0], FORBIDDEN_CHARS) > -1) {
            throw new SystemException("Custom resource saving method returned resource path that contains char(s) forbidden in that context (('\"' or ''' or '\n' or '\r')).");
        }
    }

    /**
     * The key argument is ignored; every cached entry is removed.
     */
    public void clearResources(int key) {
        this.resourceMap.clear();
    }


    /**
     * In the non-external branch styleNumber 2 and sectionNumber 3 give
     * "style_a_page_2_part_3.css". Both branches also reset the shared base name, which later
     * createPaths copies pick up.
     */
    String getPartUri(int styleNumber, int sectionNumber) {
        if (isExternalMode(embeddingMode)) {
            this.paths.setBaseName(null);
            return null;
        } else {
            this.paths.setBaseName(STYLE_GUID);
            String sFileName = this.buildStyleFileName(false);
            String sFileNamePart = StringUtil.format("_page_{0}_part_{1}", new Object[]{TypeHelper.box(Integer.valueOf(styleNumber)), TypeHelper.box(Integer.valueOf(sectionNumber))});
            return StringUtil.format(sFileName, new Object[]{sFileNamePart});
        }
    }

    /**
     * Non-external modes get "style_a.css", the template with an empty index.
     */
    String getStylesheetUri() {
        if (isExternalMode(embeddingMode)) {
            this.paths.setBaseName(null);
            return null;
        } else {
            this.paths.setBaseName(STYLE_GUID);
            return this.buildStyleFileName(true);
        }
    }

    /**
     * With fillIndex false the {0} slot is left open for getPartUri to fill.
     */
    private String buildStyleFileName(boolean fillIndex) {
        String sFileName = "style_a{0}.css";
        return fillIndex ? StringUtil.format(sFileName, new Object[]{StringUtil.EMPTY}) : sFileName;
    }

    private static boolean isInlineMode(int mode) {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return true;
            default:
                throw new SystemException("Unexpected type of PartEmbedding modes was detected!");
        }
    }

    /**
     * Modes 1 and 2 both count as external, so inline mode 2 also takes every external branch; for
     * example getStylesheetUri returns null there.
     */
    private static boolean isExternalMode(int mode) {
        switch (mode) {
            case 0:
                return false;
            case 1:
                return true;
            case 2:
                return true;
            default:
                throw new SystemException("Unexpected type of PartEmbedding modes was detected!");
        }
    }
}
