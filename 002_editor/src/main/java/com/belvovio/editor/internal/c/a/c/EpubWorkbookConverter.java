/*
 * Converts an EPUB archive into worksheets. The container names the package document, whose
 * manifest supplies stylesheets and images, and whose navigation drives conversion of each chapter
 * page into its own sheet through HtmlLoader, sharing the merged style maps and image streams. The
 * first sheet holds either the start document or, when there is none, an index with one linked row
 * per table-of-contents entry. Hyperlinks are resolved in two later passes: first to the target
 * chapter's sheet, then, once all anchors are known, to the anchor cell named by the URL fragment.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.cells.lib.core.packaging.OutputEntry;
import com.belvovio.editor.internal.cells.lib.core.packaging.PackageDocument;
import com.belvovio.editor.internal.cells.lib.core.platform.system.collections.MapEntry;
import com.belvovio.editor.internal.cells.lib.core.platform.system.io.DataStream;
import com.belvovio.editor.internal.cells.lib.core.platform.system.io.FileNameUtil;
import com.belvovio.editor.internal.cells.lib.core.platform.system.io.MemoryDataStream;
import com.belvovio.editor.internal.util.DoubleFormatter;
import com.belvovio.editor.internal.util.StreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

class EpubWorkbookConverter
{
    private Workbook workbook = null;
    private EbookLoadOptions loadOptions;
    private PackageDocument archive = null;
    private EpubPackageInfo opfInfo;
    boolean initialized = false;
    /**
     * CSS class styles merged from every stylesheet in the manifest; a later stylesheet replaces
     * an earlier entry with the same key.
     */
    private HashMap cssClassStyles;
    private HashMap cssIdStyles;
    /**
     * Image streams keyed by their archive path, that is the manifest href combined with the
     * package document's directory.
     */
    private HashMap imageParts; //<String, DataStream>
    /**
     * Keyed by chapter sheet name, each value is the LinkInfo list that the sheet's HtmlLoader
     * reported; it is read both to add those links and to find the cell of a fragment target.
     */
    private HashMap pendingCells; //<String, ArrayList>
    /**
     * Created only when some chapter loader reports anchors; maps sheet name to that loader's
     * anchors, which are looked up by fragment name to get a Cell.
     */
    private HashMap sheetAnchors; //<String, HashMap>
    /**
     * Maps each Hyperlink whose URL carried a fragment to that fragment, so load can retarget it
     * once every sheet's anchors are known.
     */
    private HashMap hyperlinkTargets;
    /**
     * Resolved chapter file path to its worksheet, so several table-of-contents entries pointing
     * into one file share one sheet.
     */
    private HashMap sheetsByPath = new HashMap();
    /**
     * Next free row in the first sheet for addTocEntry; it only grows, so index rows appear in
     * depth-first order.
     */
    private int rowIndex = 0;


    /**
     * Always ends with an EbookLoadOptions whose load format is forced to 52. Null options get
     * fresh defaults, other option types are copied into a new instance, and an EbookLoadOptions
     * passed in is used and modified as is.
     */
    public EpubWorkbookConverter(Workbook workbook, LoadOptions loadOptions)
    {
        this.workbook = workbook;

        if (loadOptions == null)
            this.loadOptions = new EbookLoadOptions(52);
        else if (!(loadOptions instanceof EbookLoadOptions))
        {
            this.loadOptions = new EbookLoadOptions(52);
            this.loadOptions.copyFrom(loadOptions);
        }
        else
            this.loadOptions = (EbookLoadOptions) loadOptions;

        this.loadOptions.setLoadFormat(52);
    }

    /**
     * Sets the archive that loadDocument reads from, so it runs before any other work. Throws
     * CellsException when the container names no root file; a missing stylesheet or image is
     * skipped rather than failing.
     */
    void load(PackageDocument archive) throws Exception
    {
        this.archive = archive;

        opfInfo = new EpubPackageInfo();
        opfInfo.container = OcfReader.read(archive);
        opfInfo.containerPath = "META-INF/container.xml";

        opfInfo.rootFilePath = opfInfo.container.getRootFile();
        if (opfInfo.rootFilePath == null)
            throw new CellsException(4, "Epub OCF doesn't specify a root file.");

        opfInfo.packageFile = OpfReader.read(archive, opfInfo.rootFilePath);

        // Null when the package names no start document; this decides below whether the first
        // sheet gets the start document or a table-of-contents index.
        String rootPath = opfInfo.packageFile.getStartDocument();

        if (rootPath != null)
            opfInfo.startDocumentPath = FileNameUtil.combine(FileNameUtil.getDirectoryName(opfInfo.rootFilePath), rootPath);

        CssStyleSheet styleSheet = new CssStyleSheet();

        cssClassStyles = new HashMap();
        cssIdStyles = new HashMap();
        imageParts = new HashMap();
        pendingCells = new HashMap();

        // First read the CSS files and the images
        String rootDir = FileNameUtil.getDirectoryName(opfInfo.rootFilePath);

        // Only items with a text/css media type or a media type starting with image are read here;
        // other media types are skipped by this loop.
        for (ManifestItem manifestItem : (ArrayList<ManifestItem>) opfInfo.packageFile.manifest.items)
        {
            if ("text/css".equals(manifestItem.mediaType))
            {
                String path = UriUtil.combine(rootDir, manifestItem.href);
                DataStream stream = loadDocument(path);

                if (stream == null)
                    continue;

                // Each stylesheet gets its own loader; only its parsed class and id styles are
                // kept, merged into the shared maps.
                HtmlLoader cssLoader = new HtmlLoader(null, stream, workbook, loadOptions);

                cssLoader.loadStyleSheet(stream, null);

                mergeMap(cssClassStyles, cssLoader.context.getClassStyles());
                mergeMap(cssIdStyles, cssLoader.context.getIdStyles());
            }
            else if (manifestItem.mediaType.startsWith("image"))
            {
                String path = UriUtil.combine(rootDir, manifestItem.href);
                DataStream content = loadDocument(path);

                if (content == null)
                    continue;

                imageParts.put(path, content);
            }
        }

        String navFile = opfInfo.packageFile.getNavigationFile();

        if (navFile != null)
        {
            opfInfo.navigationPath = UriUtil.combine(FileNameUtil.getDirectoryName(opfInfo.rootFilePath), navFile);
            opfInfo.navigation = NavReader.read(archive, opfInfo.navigationPath);

            // Only top-level entries are visited here; convertChapter and addTocEntry recurse into
            // children themselves.
            for (int i = 0; i < opfInfo.navigation.toc.getItems().size(); i++)
            {
                TocEntry rootItem = (TocEntry) opfInfo.navigation.toc.getItems().get(i);

                if (rootItem.href != null)
                {
                    // '.htm' alone would not match '.xhtml', because an x follows the dot there,
                    // hence both checks.
                    boolean isPage = (rootItem.href.contains(".xhtm") || rootItem.href.contains(".htm"));

                    // Conversion comes first for each entry because it sets the worksheet fields
                    // that addTocEntry then links to.
                    if (isPage)
                        convertChapter(rootItem, FileNameUtil.getDirectoryName(opfInfo.navigationPath));

                    // The index is written only when there is no start document to fill the first
                    // sheet.
                    if (rootPath == null)
                        addTocEntry(rootItem, 0);
                }
            }

            // Rename the first sheet to match the title.
            workbook.getWorksheets().get(0).setName(uniqueSheetName(workbook, opfInfo.navigation.title));
        }

        if (rootPath != null)
        {
            String path = opfInfo.startDocumentPath;
            DataStream stream = loadDocument(path);

            // An absent start document returns from load here, before the two hyperlink passes
            // below.
            if (stream == null)
                return;

            // The start document goes into the first sheet with the merged styles; images are
            // keyed by archive path here, unlike chapter sheets, which use paths relative to the
            // chapter.
            HtmlLoader cssLoader = new HtmlLoader(null, stream, workbook, loadOptions);

            Worksheet defaultSheet = workbook.getWorksheets().get(0);

            cssLoader.context.setWorksheet(defaultSheet);
            cssLoader.context.setClassStyles(cssClassStyles);
            cssLoader.context.setIdStyles(cssIdStyles);

            for (String key : (Set<String>) imageParts.keySet())
                cssLoader.context.images.put(key, imageParts.get(key));

            cssLoader.load(null, stream, defaultSheet.getName());

            // Links are added only with a navigation, because addHyperlink resolves a target by
            // searching the table of contents.
            if (opfInfo.navigation != null)
            {
                for (LinkInfo htlnk : (ArrayList<LinkInfo>) cssLoader.getHyperlinks())
                {
                    Cell cell = htlnk.cell;

                    if (cell != null)
                        addHyperlink(defaultSheet, cell.getRow(), cell.getColumn(), htlnk.target, null);
                }
            }

            if (navFile == null)
            {
                // Without a navigation file the sheet is named after the document title.
                String name = workbook.getWorksheets().getBuiltInDocumentProperties().getTitle();

                name = name.substring(0, 0 + (name.length() - 8));

                defaultSheet.setName(uniqueSheetName(workbook, name));
            }
        }

        // Hyperlinks collected while converting the chapter sheets
        for (String sheetKey : (Set<String>) pendingCells.keySet())
        {
            // Each list was stored by convertChapter under its sheet name, which indexes the
            // worksheet collection here.
            ArrayList htlnks = (ArrayList) pendingCells.get(sheetKey);

            for (LinkInfo data : (ArrayList<LinkInfo>) htlnks)
            {
                Cell cell = data.cell;

                if (cell != null)
                    addHyperlink(workbook.getWorksheets().get(sheetKey), cell.getRow(), cell.getColumn(),
                        data.target, null);
            }
        }

        // Final pass: both maps exist only if some link had a fragment and some chapter reported
        // anchors.
        if (hyperlinkTargets != null && sheetAnchors != null)
        {
            for (MapEntry kv : (Set<MapEntry>) hyperlinkTargets.entrySet())
            {
                Hyperlink hlnk = (Hyperlink) kv.getKey();
                String target = (String) kv.getValue();
                // Addresses written by addHyperlink look like 'Chapter 1'!A1; anything else is
                // left alone. Example: 'Chapter 1'!A1 with fragment sec2, whose anchor cell is B7,
                // becomes 'Chapter 1'!B7.
                String[] parts = com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.split(hlnk.address, '!');

                if (parts.length != 2 || !parts[0].startsWith("'") || !parts[0].endsWith("'"))
                    continue;

                HashMap anchors = (HashMap) sheetAnchors.get(
                    com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.trim(parts[0], '\''));

                if (anchors == null)
                    continue;

                Cell cell = (Cell) anchors.get(target);

                if (cell != null)
                    hlnk.address = parts[0] + "!" + cell.getName();
            }
        }
    }

    /**
     * Recursive: makes or reuses one sheet per distinct chapter file, loads it, then descends into
     * children. An entry whose href is not an .htm or .xhtml page is not converted, and its
     * children are not visited.
     */
    private void convertChapter(TocEntry start, String basePath) throws Exception
    {
        boolean isPage = (start.href != null && (start.href.contains(".xhtm") || start.href.contains(".htm")));

        if (isPage)
        {
            String name = uniqueSheetName(workbook, start.title);
            // The file path is the href minus '#' and the fragment, e.g. ch1.xhtml#sec2 gives
            // ch1.xhtml.
            String fragment = getFragment(start.href);
            String path = (fragment == null
                ? start.href
                : start.href.substring(0, 0 + (start.href.length() - fragment.length() - 1)));
            String actualPath = FileNameUtil.combine(basePath, path);

            // A file already converted for an earlier entry is not loaded again; this entry just
            // points at its sheet.
            if (sheetsByPath.containsKey(actualPath))
            {
                start.worksheet = (Worksheet) sheetsByPath.get(actualPath);

                for (TocEntry childItem : (ArrayList<TocEntry>) start.children)
                {
                    // A child naming the same file gets the parent's sheet; the recursive call
                    // below overwrites this when the child's file gets a sheet of its own.
                    if (childItem.href.contains(FileNameUtil.getFileName(path)))
                        childItem.worksheet = start.worksheet;

                    convertChapter(childItem, basePath);
                }
            }
            else
            {
                // The sheet is added and registered before loading, so it exists, empty, even when
                // the file is missing from the archive.
                Worksheet sheet = workbook.getWorksheets().add(name);

                start.worksheet = sheet;
                sheetsByPath.put(actualPath, sheet);

                DataStream stream = loadDocument(actualPath);
                HtmlLoader cssLoader = null;

                if (stream != null)
                {
                    cssLoader = new HtmlLoader(null, stream, workbook, loadOptions);

                    cssLoader.context.setWorksheet(sheet);
                    cssLoader.context.setClassStyles(cssClassStyles);
                    cssLoader.context.setIdStyles(cssIdStyles);

                    for (String key : (Set<String>) imageParts.keySet())
                    {
                        // Images are keyed by their path relative to this chapter file rather than
                        // by archive path.
                        String relativeUri = relativeUri(key, opfInfo.rootFilePath, actualPath);
                        cssLoader.context.images.put(relativeUri, imageParts.get(key));
                    }

                    cssLoader.load(null, stream, sheet.getName());
                }

                for (TocEntry childItem : (ArrayList<TocEntry>) start.children)
                {
                    if (childItem.href.contains(FileNameUtil.getFileName(path)))
                        childItem.worksheet = start.worksheet;

                    convertChapter(childItem, basePath);
                }

                // Hyperlinks and anchors are stored only when the file loaded; an empty hyperlink
                // list is not stored.
                if (cssLoader != null)
                {
                    if (cssLoader.getHyperlinks().size() > 0)
                        pendingCells.put(sheet.getName(), cssLoader.getHyperlinks());

                    if (cssLoader.anchors != null)
                    {
                        if (sheetAnchors == null)
                            sheetAnchors = new HashMap();

                        sheetAnchors.put(sheet.getName(), cssLoader.anchors);
                    }
                }
            }
        }
    }

    /**
     * Builds a '/'-separated path from the directory of baseUri to from, both taken relative to
     * the directory of to. Leading directory parts are compared ignoring case, and each remaining
     * base part adds '..'. Example: base parts [text], from parts [images] and file a.png share no
     * part, so one step gives ../images/a.png.
     */
    public static String relativeUri(String from, String to, String baseUri) throws Exception
    {
        String baseDir = FileNameUtil.getDirectoryName(to);
        String basePath = FileNameUtil.getDirectoryName(FileNameUtil.combine(baseDir, baseUri));
        String fromPath = FileNameUtil.getDirectoryName(FileNameUtil.combine(baseDir, from));

        char[] separators0 = {'\\', '/'};
        String[] baseParts = com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.splitAny(basePath, separators0);
        String[] fromParts = com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.splitAny(fromPath, separators0);
        int i = 0;

        while (i < Math.min(baseParts.length, fromParts.length))
        {
            if (!com.belvovio.editor.internal.util.StringUtils.equalsOptionalCase(baseParts[i], fromParts[i], true))
                break;

            i++;
        }

        int steps = baseParts.length - i;

        if (com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.isNullOrEmpty(baseParts[baseParts.length - 1]))
            steps--;

        StringBuilder result = new StringBuilder(255);

        for (int j = 0; j < steps; j++)
        {
            if (result.length() > 0)
                result.append("/");

            result.append("..");
        }

        for (int j = i; j < fromParts.length; j++)
        {
            if (result.length() > 0)
                result.append("/");

            result.append(fromParts[j]);
        }

        // The file name is always appended, after a '/' only when some directory part was written;
        // equal directories give just the file name.
        if (result.length() > 0)
            result.append("/");

        result.append(FileNameUtil.getFileName(from));

        return com.belvovio.editor.internal.cells.lib.core.platform.system.DateConverter.asString(result);
    }

    /**
     * Writes one index row per entry in column 0 of the first sheet, indented by depth and linked
     * to the entry's sheet, then recurses into page children, so rows follow depth-first order.
     */
    private void addTocEntry(TocEntry chapter, int depth)
    {
        Worksheet sheet = workbook.getWorksheets().get(0);
        Cell cell = sheet.getCells().get(rowIndex, 0);

        cell.setValue(chapter.title);

        Style style = cell.getStyle();

        style.setHorizontalAlignment(257);
        style.setIndentLevel(depth);
        cell.setStyle(style);

        Worksheet targetWorksheet = chapter.worksheet;

        addHyperlink(sheet, rowIndex, 0, chapter.href, targetWorksheet);

        rowIndex++;

        for (TocEntry childItem : (ArrayList<TocEntry>) chapter.children)
        {
            if (childItem.href.contains(".xhtm") || childItem.href.contains(".htm"))
                addTocEntry(childItem, depth + 1);
        }
    }

    /**
     * Returns null when the archive has no entry at path, which callers treat as skip. Otherwise
     * the whole entry is copied into memory and rewound to offset 0, so loaders read from the
     * start.
     */
    private DataStream loadDocument(String path) throws Exception
    {
        OutputEntry item = archive.getEntry(path);

        if (item == null)
            return null;

        MemoryDataStream result = CellsHelper.getCustomImplementationFactory().createMemoryStream();

        StreamUtils.copyStream(archive.openEntry(item), result);
        result.seek(0L, 0);

        return result;
    }

    /**
     * Makes a sheet name of at most 31 characters: longer names become their first 28 characters
     * plus '...', and each of : ? [ \ ] / * and the fullwidth colon becomes '-'.
     */
    static String uniqueSheetName(Workbook workbook, String name)
    {
        if (name.length() > 31)
            name = name.substring(0, 28) + "...";

        for (int i = name.length() - 1; i >= 0; i--)
        {
            switch (name.charAt(i))
            {
                case ':':
                case '\uff1a':
                case '?':
                case '[':
                case '\\':
                case ']':
                case '/':
                case '*':
                    name = com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.insert(
                        com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.remove(name, i, 1), i, "-");
                    break;
            }
        }

        // Each clash appends '-counter' to the current name, so a taken 'Intro' tries 'Intro-2',
        // then 'Intro-2-3'.
        int counter = 2;

        while (workbook.getWorksheets().get(name) != null)
        {
            name += "-" + counter;

            // Overlong results keep 28 characters minus the counter's formatted length, then '...'
            // and the counter; a one-digit counter gives 27 + 3 + 1 = 31 characters.
            if (name.length() > 31)
            {
                name = name.substring(0, 0 + (28 - DoubleFormatter.format(counter).length())) + "..." + counter;
            }

            counter++;
        }

        return name;
    }

    /**
     * Links row, col of sheet to A1 of the target sheet, or to the cell of a matching link target
     * there. With no subSheet, the target is the sheet of the first table-of-contents entry whose
     * href contains url; if none is found, no link is added. Every caller reaches this only after
     * the navigation was read.
     */
    private void addHyperlink(Worksheet sheet, int row, int col, String url, Worksheet subSheet)
    {
        String fragment = getFragment(url);

        // Strips '#' and the fragment so the remainder can match chapter hrefs.
        if (fragment != null)
            url = url.substring(0, 0 + (url.length() - fragment.length() - 1));

        if (subSheet != null)
            subSheet.getName();

        if (subSheet == null)
        {
            TocEntry chapter = findChapter(opfInfo.navigation.toc.getItems(), url);

            if (chapter != null)
                subSheet = chapter.worksheet;
        }

        if (subSheet != null)
        {
            String cellName = "A1";

            // Point to the cell of the anchor named by the fragment, if there is one
            if (fragment != null && pendingCells.containsKey(subSheet.getName()))
            {
                // The first LinkInfo whose target equals the fragment decides the cell; if its
                // cell is null, A1 stays.
                for (LinkInfo data : (ArrayList<LinkInfo>) pendingCells.get(subSheet.getName()))
                {
                    if (com.belvovio.editor.internal.cells.lib.core.platform.system.StringUtil.areEqual(data.target, fragment))
                    {
                        Cell cell = data.cell;

                        if (cell != null)
                            cellName = cell.getName();

                        break;
                    }
                }
            }

            // The address quotes the sheet name, the form that the final pass in load splits on
            // '!' and unquotes.
            int index = sheet.hyperlinks.add(row, col, 1, 1, "'" + subSheet.getName() + "'!" + cellName);

            // Links with a fragment are remembered so load can move them to the anchor cell.
            if (fragment != null)
            {
                if (hyperlinkTargets == null)
                    hyperlinkTargets = new HashMap();

                hyperlinkTargets.put(sheet.hyperlinks.get(index), fragment);
            }
        }
    }

    /**
     * Returns the text after the last '.xhtml#', '.html#' or '.htm#', tried in that order, or null
     * when none occurs past index 0. Example: ch1.xhtml#sec2 matches at 3, and 3 + 7 = 10 gives
     * sec2; ch1.html# gives an empty string, not null.
     */
    static String getFragment(String url)
    {
        int index = url.lastIndexOf(".xhtml#");

        if (index <= 0)
        {
            index = url.lastIndexOf(".html#");

            if (index > 0)
                index += ".html#".length();
            else
            {
                index = url.lastIndexOf(".htm#");

                if (index > 0)
                    index += ".htm#".length();
            }
        }
        else
            index += ".xhtml#".length();

        if (index > 0)
            return url.substring(index);

        return null;
    }

    /**
     * Depth-first, parent before children: returns the first entry whose href contains url as a
     * substring, or null.
     */
    private TocEntry findChapter(ArrayList chapters, String url)
    {
        for (TocEntry chapter : (ArrayList<TocEntry>) chapters)
        {
            if (chapter.href.contains(url))
                return chapter;

            TocEntry result = findChapter(chapter.children, url);

            if (result != null)
                return result;
        }

        return null;
    }

    /**
     * Copies every source entry into target, so for a key found in several stylesheets the one
     * merged last wins.
     */
    private void mergeMap(HashMap target, HashMap source)
    {
        for (String key : (Set<String>) source.keySet())
        {
            if (target.containsKey(key))
                target.put(key, source.get(key));
            else
                target.put(key, source.get(key));
        }
    }
}
