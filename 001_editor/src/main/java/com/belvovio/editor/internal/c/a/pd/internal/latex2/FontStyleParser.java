/*
 * Applies LaTeX font style commands to the document's font state. A token is matched by prefix
 * against a fixed table of styles. Switch commands such as \bf set the document's style flags
 * directly. \textbf and \textit apply their mode only while their braced argument is filtered,
 * then restore the previous flags and mode. \sf and \sc change no style at all. In each case the
 * remaining text is handed back through setText, and parse returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.List;
import java.util.Map;

public class FontStyleParser extends TokenParser {

    /**
     * Order matters because findStyle stops at the first prefix match: \bfseries sits before \bf,
     * so a token starting with \bfseries is not taken as \bf. The second value is the mode, 1 or
     * 2, and true marks the commands that take a braced argument.
     */
    private static final StyleSpec[] fontStyles = new StyleSpec[] { 
        new StyleSpec("\\em", 2),
        new StyleSpec("\\bfseries", 1), 
        new StyleSpec("\\textit", 2, true),
        new StyleSpec("\\textbf", 1, true), 
        new StyleSpec("\\it", 2),
        new StyleSpec("\\bf", 1), 
        new StyleSpec("\\sf", 2),
        new StyleSpec("\\sc", 1)
    };

    public FontStyleParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    private static StyleSpec findStyle(String token) {
        for (StyleSpec i : fontStyles) {
            if (StringUtil.startsWith(token, i.getCommand())) 
                return i;
        }
        return null;
    }

    @Override
    public boolean canParse(String token) {
        return findStyle(token) != null;
    }

    @Override
    public SceneNode parse(String token) {
        StyleSpec fontStyle = findStyle(token);
        if (StringUtil.isEqual(fontStyle.getCommand(), "\\sf") || StringUtil.isEqual(fontStyle.getCommand(), "\\sc")) {
            setText(TextHelper.firstParagraph(StringUtil.substring(token, fontStyle.getCommand().length())));
        }
        else {
            if (fontStyle.hasContent()) {
                String content = StringUtil.substring(token, fontStyle.getCommand().length());
                String[] remainder = new String[] { content };
                // The one-element array lets splitParts hand back the text left after the braced
                // argument, which is read from slot 0 on the next line.
                List<String> contentParts = parser.splitParts(remainder, TextHelper.Delimiter.BRACES);
                content = remainder[0];
                if (contentParts.size() == 0)
                    throw new TexException(fontStyle + ": Invalid content argument.");
                // Current flags and mode are saved so they can be restored once the argument is
                // filtered, keeping the style scoped to that argument.
                int i = document.getFontFlags();
                int i2 = document.getFontMode();
                int ms = fontStyle.getMode() == 2 ? 2 : 1;
                document.setFontStyle(ms, true);
                document.applyFontStyle(ms);
                parser.setFilters(contentParts);
                document.setFontStyle(i, true);
                document.applyFontStyle(i2);
                setText(content);
            }
            else {
                int newMode;
                int i = document.getFontFlags();

                // \em and \bfseries add their bit to the current flags, so flags 1 followed by \em
                // give 1 | 2 = 3. \it and \bf replace the flags with their mode.
                if (StringUtil.isEqual("\\em", fontStyle.getCommand()) || StringUtil.isEqual("\\bfseries", fontStyle.getCommand())) {
                    if (fontStyle.getMode() == 2) {
                        newMode = i | 2;
                    }
                    else {
                        newMode = i | 1;
                    }
                }
                else {
                    newMode = fontStyle.getMode();
                }
                document.setFontStyle(newMode, true);
                document.applyFontStyle(newMode);
                setText(TextHelper.firstParagraph(StringUtil.substring(token, fontStyle.getCommand().length())));
            }
        }

        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> map) {
        // Unlike CommandParser, put overwrites any earlier owner of these commands.
        for (StyleSpec i : fontStyles)
            map.put(i.getCommand(), this);
    }

    public static final class StyleSpec {
        private final String command;
        private final int mode;
        private final boolean takesContent;

        public StyleSpec(String command, int mode, boolean takesContent) {
            this.command = command;
            this.mode = mode;
            this.takesContent = takesContent;
        }

        public StyleSpec(String command, int mode) {
            this(command, mode, false);
        }

        public String getCommand() {
            return command;
        }

        public int getMode() {
            return mode;
        }
        
        public boolean hasContent() {
            return takesContent;
        }
    }
}
