/*
 * Finds @font-face rules in SVG text and registers each face with a font resolver, either as
 * inline base64 data or as a font file path. loadFontFaces drives the work: extractFontFaces
 * returns the rule texts, and extractBetween cuts the family name and src value out of each. For
 * file sources, isRelativePath, resolveFontPath and isWithinBase turn the URL into an absolute
 * path and accept it only when it lies inside the base folder and exists. extractFontFaces first
 * rebuilds rule text from CSS parser node positions and falls back to a regular expression when
 * the parser yields no top-level nodes or throws.
 */
package com.belvovio.editor.internal.imaging.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css3.BufferedCharSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css3.CssParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.CharSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileListing;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.matching.PatternMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.matching.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.PdfObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class FontFaceParser {
    private static final String FONT_FACE_PATTERN = "@font-face(.|\\n)*?}";
    /**
     * Base folder used in place of rootPath when rootPath is empty; read once when the class
     * loads.
     */
    private static String baseDirectory = SystemEnvironment.getPlatformName();

    private FontFaceParser() {
    }

    /**
     * Each face's family is the text between the first pair of double quotes after font-family: on
     * that line, and its source is the rest of the src: line. Example: src: url("./fonts/a.ttf")
     * with rootPath /doc yields the URL ./fonts/a.ttf, which is relative and becomes /doc, the
     * separator and fonts/a.ttf before the containment and existence checks.
     */
    public static void loadFontFaces(String svg, String rootPath, SystemFontResolver sourceCell) {
        String[] fontFaces = extractFontFaces(svg, FONT_FACE_PATTERN);
        for (String face : fontFaces) {
            String familyName = StringUtils.trim(extractBetween(extractBetween(face, "font-family:", "\n"), "\"", "\""));
            String source = extractBetween(face, "src:", "\n");
            if (StringUtils.indexOf(source, "base64,") > -1) {
                String encodedData = extractBetween(source, "base64,", "\"");
                sourceCell.addSubstitution(familyName, encodedData);
            } else {
                String url = extractBetween(source, "url(\"", "\"");
                String fontPathname = PathUtils.normalizePath(url);
                if (isRelativePath(url)) {
                    fontPathname = resolveFontPath(url, rootPath);
                }
                // Paths whose canonical form falls outside the base folder, or that do not exist,
                // are skipped without any message.
                if (isWithinBase(fontPathname, rootPath) && FileListing.exists(fontPathname)) {
                    sourceCell.useFontsFolder(fontPathname);
                }
            }
        }
    }

    /**
     * Uses baseDirectory when either the font path or rootPath is empty, and returns the
     * normalized font path unchanged when no base is available. A leading ./ or .\ is dropped
     * before joining, and the join uses the un-normalized fontPath.
     */
    private static String resolveFontPath(String fontPath, String rootPath) {
        String normalizedFontPath = PathUtils.normalizePath(fontPath);
        String basePath;
        if (StringUtils.isNullOrEmpty(normalizedFontPath) || StringUtils.isNullOrEmpty(rootPath)) {
            basePath = baseDirectory;
        } else {
            basePath = PathUtils.normalizePath(rootPath);
        }
        if (StringUtils.isNullOrEmpty(basePath)) {
            return normalizedFontPath;
        }
        if (fontPath.startsWith("./") || fontPath.startsWith(".\\")) {
            return PathUtils.normalizePath(basePath + File.separator + fontPath.substring(2));
        }
        return PathUtils.normalizePath(basePath + File.separator + fontPath);
    }

    /**
     * Canonicalizes both paths, which resolves .. segments and links, then walks the target's
     * ancestors, itself included, looking for the base; any IOException counts as outside. A null
     * base becomes the empty path, whose canonical form is the current working directory.
     */
    private static boolean isWithinBase(String fontPath, String rootPath) {
        String basePath = StringUtils.isNullOrEmpty(rootPath) ? baseDirectory : PathUtils.normalizePath(rootPath);
        try {
            File base = new File(basePath == null ? "" : basePath).getCanonicalFile();
            File target = new File(fontPath).getCanonicalFile();
            for (File f = target; f != null; f = f.getParentFile()) {
                if (f.equals(base)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A path counts as relative when it has no colon and starts with neither slash, so fonts/a.ttf
     * is relative while C:\f.ttf and /f.ttf are not; charAt(0) is read, so the path must be
     * non-empty.
     */
    private static boolean isRelativePath(String path) {
        return path.indexOf(':') < 0 && path.charAt(0) != '/' && !path.startsWith("\\");
    }

    private static String[] extractFontFaces(String svg, String pattern) {
        ObjectList<String> fontFaces = new ObjectList<String>();
        try {
            TokenSource tokenSource = new TokenSource(new BufferedCharSource(new CharSource(svg)));
            CssParser parser = new CssParser(tokenSource);
            PdfObjectHolder head = parser.getHeadNode();
            head.getChild(0);
            int childCount = head.getChildCount();
            if (childCount > 0) {
                String[] lines = svg.split("\n");
                for (int i = 0; i < childCount; i++) {
                    TreeNode node = head.getChild(i);
                    String rule = node.getValue();
                    if (rule.equals("@font-face")) {
                        StringBuilder sb = new StringBuilder();
                        int lastLine = 0;
                        int lastCol = 0;
                        // A rule's text is taken to end where the next top-level node begins:
                        // lastLine is that node's 1-based line minus one, used as a 0-based index,
                        // and lastCol is its column; for the last node the end is the final line,
                        // cut at the length of the line before it.
                        if (childCount > i + 1) {
                            lastLine = head.getChild(i + 1).getLine() - 1;
                            lastCol = head.getChild(i + 1).getColumn();
                        } else {
                            lastLine = lines.length - 1;
                            lastCol = lines[lastLine - 1].length();
                        }
                        // Appends the start line from the rule's column, then the whole lines with
                        // 0-based indexes node.getLine() through lastLine - 2, then the first
                        // lastCol characters of lines[lastLine], and closes with a brace.
                        sb.append(lines[node.getLine() - 1].substring(node.getColumn()));
                        for (int j = node.getLine(); j < lastLine - 1; j++) {
                            sb.append('\n');
                            sb.append(lines[j]);
                        }
                        sb.append(lines[lastLine], 0, lastCol);
                        sb.append("\n}\n");
                        fontFaces.add(sb.toString());
                    }
                }
                return fontFaces.toArray(new String[0]);
            }
        } catch (RuntimeException e) {
            Diagnostics.logMessage("Error parsing the font section in svg!");
            Diagnostics.logException(e);
        }
        try {
            // Fallback scan over the raw SVG text; empty matches are skipped.
            Iterator<RegexMatch> fontFacesIterator = PatternMatcher.findAll(svg, pattern, 66).iterator();
            try {
                while (fontFacesIterator.hasNext()) {
                    RegexMatch regexMatch = fontFacesIterator.next();
                    if (!StringUtils.isNullOrEmpty(regexMatch.getValue())) {
                        fontFaces.addItem(regexMatch.getValue());
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(fontFacesIterator, Disposable.class)) {
                    ((Disposable) fontFacesIterator).dispose();
                }
            }
        } catch (StackOverflowError e) {
            Diagnostics.logException(e);
        }
        return fontFaces.toArray(new String[0]);
    }

    /**
     * Returns the text after the first begin up to the next end; a missing begin starts at index 0
     * and a missing end runs to the end of value, and substring receives the span length. Example:
     * on font-family: "Arial"; with both delimiters a double quote, begin is found at 13 so the
     * span starts at 14, end is at 19, and the result is Arial.
     */
    private static String extractBetween(String value, String begin, String end) {
        int beginIndex = StringUtils.indexOf(value, begin);
        beginIndex = beginIndex == -1 ? 0 : beginIndex + begin.length() - 0;
        int endIndex = StringUtils.indexOf(value, end, beginIndex);
        endIndex = endIndex == -1 ? value.length() : endIndex - 0;
        return StringUtils.substring(value, beginIndex, endIndex - beginIndex);
    }
}
