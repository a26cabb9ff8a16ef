/*
 * Finds @font-face rules in CSS text and registers their fonts with a SystemFontProvider2. Each
 * rule's font-family and the text after 'src:' on its line are pulled out by plain substring
 * search. Embedded base64 data is passed on as a substitution for the family. A url("...") path
 * becomes an absolute directory, added as a font folder only when it exists and lies under the
 * font path or, without one, under the starting directory. Rule extraction tries a CSS tokenizer
 * first and falls back to a regular expression.
 */
package com.belvovio.editor.internal.svg.style;

import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.cssparser.CssCharStream;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.cssparser.CssParser;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.io.DirectoryHelper;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.io.PathHelper;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.text.StringInput;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.text.TokenSource;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.tokens.Token;
import com.belvovio.editor.internal.shaded.vendor.graphics.internal.tokens.TokenList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

public final class FontFaceParser {
    private static final String FONT_FACE_PATTERN = "@font-face(.|\\n)*?}";
    private static final String BASE64_PREFIX = "base64,";
    
    /**
     * Read once when the class loads, so later changes of the working directory are not seen.
     */
    private static final String BASE_DIRECTORY = Environment2.getCurrentDirectory();

    private FontFaceParser() {
    }

    /**
     * The src declaration must sit on one line, because sourceInfo stops at the first newline
     * after 'src:'.
     */
    public static void loadFontFaces(String styleContent, String fontPath, SystemFontProvider2 fontProvider) {
        String[] fontFaces = findFontFaceRules(styleContent, FONT_FACE_PATTERN);

        for (String fontFace : fontFaces) {
            String fontFamily = getFontFamily(fontFace);
            String sourceInfo = extractBetween(fontFace, "src:", "\n");
            if (StringHelper.contains(sourceInfo, BASE64_PREFIX)) {
                // Everything after 'base64,' up to the next double quote is taken as the font
                // data; with no closing quote it runs to the end of the src line.
                String base64Content = extractBetween(sourceInfo, BASE64_PREFIX, "\"");
                fontProvider.addSubstitution(fontFamily, base64Content);
            } else {
                String url = extractBetween(sourceInfo, "url(\"", "\"");
                String absolutePath = PathHelper.getFullPath(url);
                // Relative urls are resolved against fontPath, replacing the getFullPath result
                // computed just above.
                if (isRelativePath(url)) {
                    absolutePath = resolvePath(url, fontPath);
                }

                // basePath limits which folders may be added: fontPath when given, else the
                // starting directory.
                String basePath = StringHelper.isNullOrEmpty(fontPath) ? BASE_DIRECTORY : PathHelper.getFullPath(fontPath);
                // Only an existing directory under basePath is added; any other url is skipped
                // without error.
                if (DirectoryHelper.exists(absolutePath) && isInsideBase(absolutePath, basePath)) {
                    fontProvider.addFontFolder(absolutePath);
                }
            }
        }
    }

    /**
     * For "font-family: 'Open Sans';" followed by a newline, the text up to the newline is " 'Open
     * Sans';", the single-quote step narrows it to Open Sans, and trim leaves 'Open Sans'. Without
     * quotes the raw text is only trimmed.
     */
    private static String getFontFamily(String fontFaceRule) {
        String fontFamily = extractBetween(fontFaceRule, "font-family:", "\n");
        String[] quotes = {"\"", "'"};
        if (StringHelper.contains(fontFamily, quotes[0])) {
            fontFamily = extractBetween(fontFamily, quotes[0], quotes[0]);
        }

        if (StringHelper.contains(fontFamily, quotes[1])) {
            fontFamily = extractBetween(fontFamily, quotes[1], quotes[1]);
        }

        return StringHelper.trim(fontFamily);
    }

    /**
     * A leading './' or '.\' is dropped before joining, so url './fonts' with fontPath '/data/svg'
     * gives the full path of '/data/svg', separator, 'fonts'; with an empty fontPath the base is
     * the starting directory.
     */
    private static String resolvePath(String url, String fontPath) {
        String result = PathHelper.getFullPath(url);
        String basePath = StringHelper.isNullOrEmpty(result) || StringHelper.isNullOrEmpty(fontPath) ? BASE_DIRECTORY : PathHelper.getFullPath(fontPath);
        if (StringHelper.isNullOrEmpty(basePath)) {
            return result;
        }

        if (!url.startsWith("./") && !url.startsWith(".\\")) {
            return PathHelper.getFullPath(basePath + File.separator + url);
        }

        return PathHelper.getFullPath(basePath + File.separator + url.substring(2));
    }

    /**
     * Both paths are made absolute and normalized, so '..' segments cannot step outside the base,
     * and Path.startsWith compares whole name elements, so '/data/svg2' is not inside '/data/svg'.
     * An empty base allows any path, and a path string that cannot be parsed counts as outside.
     */
    private static boolean isInsideBase(String path, String basePath) {
        if (StringHelper.isNullOrEmpty(basePath)) {
            return true;
        }

        try {
            Path base = Paths.get(basePath).toAbsolutePath().normalize();
            Path target = Paths.get(path).toAbsolutePath().normalize();
            return target.startsWith(base);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isRelativePath(String url) {
        // A url counts as absolute when it contains a colon (char 58) or starts with '/' or '\';
        // 'fonts/a' is relative, 'C:\fonts' is not.
        return url.indexOf(58) < 0 && url.charAt(0) != '/' && !url.startsWith("\\");
    }

    private static String[] findFontFaceRules(String css, String fontFacePattern) {
        List rules = new List();
        try {
            TokenList tokens = new CssParser(new TokenSource(new CssCharStream(new StringInput(css)))).parse();
            tokens.get(0);
            int tokenCount = tokens.getCount();
            // When tokenizing yields tokens, its result is returned even if it holds no @font-face
            // rule, and the regex is not tried.
            if (tokenCount > 0) {
                String[] lines = css.split("\n");
                for (int i = 0; i < tokenCount; i++) {
                    Token token = tokens.get(i);
                    if (token.getText().equals("@font-face")) {
                        int end;
                        int endPos;
                        if (tokenCount > i + 1) {
                            end = tokens.get(i + 1).getLine() - 1;
                            endPos = tokens.get(i + 1).getColumn();
                        } else {
                            end = lines.length - 1;
                            endPos = lines[end - 1].length();
                        }

                        StringBuilder rule = new StringBuilder();
                        rule.append(lines[token.getLine() - 1].substring(token.getColumn()));
                        for (int ln = token.getLine(); ln < end - 1; ln++) {
                            rule.append('\n');
                            rule.append(lines[ln]);
                        }

                        rule.append(lines[end], 0, endPos);
                        rule.append("\n}\n");  // Add end brackets of font-face to the rule content
                        rules.add(rule.toString());
                    }
                }

                return (String[]) rules.toArray(new String[0]);
            }
        } catch (RuntimeException e) {
            Trace.writeTraceLine("Error parsing the font section in svg!");
            Trace.writeException(e);
        }

        try {
            // Non-empty matches are added in order of appearance, and the iterator is disposed if
            // it implements IDisposable.
            Iterator iterator = Regex.matches(css, fontFacePattern, 66).iterator();
            try {
                while (iterator.hasNext()) {
                    Match itm = (Match) iterator.next();
                    if (!StringHelper.isNullOrEmpty(itm.getValue())) {
                        rules.addItem(itm.getValue());
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } catch (StackOverflowError soe) {
            Trace.writeException(soe);
        }

        return (String[]) rules.toArray(new String[0]);
    }

    /**
     * If starts is absent the slice begins at 0, and if ends is absent after that point it runs to
     * the end: ('a=1;b', '=', ';') gives '1', and ('abc', 'x', ';') gives 'abc'.
     */
    private static String extractBetween(String source, String starts, String ends) {
        int index = StringHelper.indexOf(source, starts);
        int start = index == -1 ? 0 : index + starts.length();
        int last = StringHelper.indexOfFrom(source, ends, start);
        if (last == -1) {
            last = source.length();
        }

        return StringHelper.substring(source, start, last - start);
    }
}
