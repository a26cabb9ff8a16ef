/*
 * Turns a document's plain or math text into positioned scene nodes for layout. tokenize cuts the
 * input into chunks: backslash commands outside math mode go through the symbol table, and all
 * other text goes through parseParagraphs. parseParagraphs splits paragraphs at blank lines and
 * words at whitespace and tildes, and creates one text run per word. A shared cursor, position,
 * starts at the document's position and moves to the right edge of each new node, so successive
 * calls continue where the previous one stopped. Outside math mode, tokenize then gathers
 * neighbouring runs into NodeGroups.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout.text;

import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.formula.CyrillicCommand;
import com.belvovio.editor.internal.c.a.pd.internal.formula.LatexSymbolParser;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.FlowElement;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.NodeGroup;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.TextRun;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.parser3.LatexParser;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentTextParser {

    /**
     * These Java strings hold the regexes \} and \{, which match literal braces, so stripMarkers
     * deletes every '{' and '}' character, not only escaped ones.
     */
    private static final String[] braceEscapes = new String[]{"\\}", "\\{"};
    private ElementFactory layoutFactory;

    private final Document2 document;
    private final Font2 defaultStyle;
    /**
     * A private copy of the document position, used as a running cursor; tokenize and
     * parseParagraphs move its x after each node, so consecutive calls on one instance lay text
     * out side by side.
     */
    private final PointF2 position;

    public DocumentTextParser(Document2 document) {
        LatexUtils.checkNotNull(document, "doc");
        this.layoutFactory = ElementFactoryBuilder.getInstance().getFactory();
        this.document = document;
        this.defaultStyle = document.getFont();
        this.position = new PointF2(document.getPosition().x, document.getPosition().y);
    }

    public List<SceneNode> tokenize(String token, boolean inMathMode) {
        LatexUtils.checkNotNull(token, "token");
        
        List<SceneNode> result = new LinkedList<SceneNode>();
        List<String> chunks = LatexParser.tokenizeQuotes(token, inMathMode, false);
        if (chunks.size() == 0) {
            return result;
        }
        
        NodeGroup recentList = null;
        TextRun template;
        for (int i = 0; i < chunks.size(); i++) {
            if (inMathMode) {
                result.addAll(parseParagraphs(chunks.get(i), inMathMode));
            } else if (chunks.get(i).startsWith("\\")) {
                // A command chunk is looked up, its replacement text becomes a document element
                // cast to TextRun, the element is placed at the cursor, and the cursor moves to
                // its right edge.
                template = (TextRun) this.document.createElement(LatexSymbolParser.findSymbol(chunks.get(i), true).getReplacement());
                template.setPosition(new PointF2(this.position.x, this.position.y));
                this.position.x = TextHelper.measure(template, TextHelper.Measure.Right);
                result.add(template);
            } else {
                result.addAll(parseParagraphs(chunks.get(i), inMathMode));
            }
        }
        if (result.size() == 0) {
            return result;
        }
        // Math-mode output is returned ungrouped.
        if (inMathMode) {
            return result;
        }
        // Collect neighbouring runs and commands into groups
        List<SceneNode> oversizeResult = new LinkedList<SceneNode>();
        // The loop stops before the last node so that result.get(i + 1) always exists; the last
        // node is handled after the loop. The casts require every other node to be a FlowElement.
        for (int i = 0; i < result.size() - 1; i++) {
            // Tilde spacers go straight to the output and leave any open group untouched, so that
            // group keeps collecting the nodes that follow.
            if (result.get(i) instanceof ResizableList) {
                oversizeResult.add(result.get(i));
                continue;
            }
            // A group opens when a text run is followed by a non-breakable node, or when a
            // non-fixed node is followed by a text run.
            if (recentList == null) if ((result.get(i) instanceof TextRun && !((FlowElement) result.get(i + 1)).isBreakable())
                    || (!((FlowElement) result.get(i)).isFixed() && result.get(i + 1) instanceof TextRun)) {
                recentList = new NodeGroup();
                oversizeResult.add(recentList);
            }
            if (recentList != null) {
                recentList.add(result.get(i));
            } else {
                oversizeResult.add(result.get(i));
            }
            // The group closes once the next node is fixed or breakable, so that node starts
            // outside it.
            if (recentList != null) if (((FlowElement) result.get(i + 1)).isFixed() || ((FlowElement) result.get(i + 1)).isBreakable()) {
                recentList = null;
            }
        }
        // The final node joins an open group unless it is the EmptyElement placeholder, which
        // stays at top level.
        if (recentList != null && !(result.get(result.size() - 1) instanceof EmptyElement)) {
            recentList.add(result.get(result.size() - 1));
        } else {
            oversizeResult.add(result.get(result.size() - 1));
        }
        return oversizeResult;
    }

    private List<SceneNode> parseText(String text) {
        return parseParagraphs(text, false);
    }
    
    private List<SceneNode> parseParagraphs(String text, boolean inMathMode) {
        float xl, yl;
        int idx;
        String paragraph;
        List<String> words;
        List<SceneNode> paragraphs = new LinkedList<SceneNode>();
        String normalized = inMathMode ? text : this.normalizeText(text);
        // Single-line documents drop every newline, so no blank line remains to split paragraphs.
        if (this.document.isSingleLine()) {
            normalized = normalized.replace("\n", "");
        }
        List<String> stringParagraphs = this.splitParagraphs(normalized);
        for (int i = 0, count = stringParagraphs.size(); i < count; i++) {
            // Whitespace-only paragraphs produce nothing, except the final one, which leaves an
            // EmptyElement marker.
            if (this.isBlankParagraph(stringParagraphs.get(i))) {
                if (i == count - 1) {
                    paragraphs.add(EmptyElement.getInstance());
                    continue;
                }
                continue;
            }
            
            paragraph = stringParagraphs.get(i);
            
            // xl advances across this paragraph's words while yl never changes, so all runs of a
            // paragraph share the cursor's y.
            xl = this.position.x;
            yl = this.position.y;
            
            // A blank line inside the paragraph emits an EmptyElement before its words, and the
            // paragraph's leading whitespace is then trimmed.
            if ((idx = this.findBlankLine(paragraph)) != -1) {
                paragraphs.add(EmptyElement.getInstance());
                paragraph = StringUtil.trimStart(paragraph);
            }
            
            if (paragraph.isEmpty()) {
                continue;
            }
            
            words = new LinkedList<String>(Arrays.asList(StringUtil.split(
                    paragraph, TextHelper.WHITESPACE_CHARS)));
            
            // An empty first entry means the paragraph began with whitespace. In mid-line, or when
            // the document keeps leading space, it becomes one space on the next word; at the
            // start of a line it is dropped.
            if (words.size() > 1 && StringUtil.isNullOrEmpty(words.get(0))) {
                if (!this.document.isLineStart(this.position) || this.document.keepsLeadingSpace()) {
                    words.set(0, " " + words.get(1));
                    words.remove(1);
                } else {
                    words.remove(0);
                }
            }
            // Trailing whitespace is recorded here because the tilde loop below removes empty
            // entries.
            boolean removeLast = words.size() > 1 && words.get(words.size() - 1).isEmpty();
            // Split words at '~' and keep the tildes as separate entries
            int j = 0;
            // Words after the first get a leading space, and a word containing '~' is split into
            // pieces with "~" entries between them, so ["a", "b~c"] becomes ["a", " b", "~", "
            // c"]. An empty piece before a tilde adds no "~" except at index 0, so "a~~b" yields "
            // a", "~", " b".
            while (j < words.size()) {
                if (words.get(j).isEmpty()) {
                    words.remove(j);
                    continue;
                }
                String word = words.get(j);
                if (j == 0 && !word.contains("~")) {
                    j++;
                    continue;
                }
                words.remove(j);
                do {
                    if ((idx = StringUtil.indexOf(word, "~")) == -1) {
                        words.add(j++, " " + word);
                        break;
                    }
                    String substring = word.substring(0, idx);
                    if (!substring.isEmpty()) {
                        words.add(j++, " " + substring);
                    }
                    if (j == 0 || !substring.isEmpty()) {
                        words.add(j++, "~");
                    }
                    word = word.substring(idx + 1);
                } while (!word.isEmpty());
            }
            
            // Trailing whitespace of the paragraph becomes a single space appended to the
            // end-trimmed last word.
            if (words.size() > 0 && removeLast) {
                String last = StringUtil.trimEnd(words.get(words.size() - 1), new char[0]);
                words.set(words.size() - 1, last + " ");
            }
            
            // A paragraph of exactly one space keeps a " " entry so that the space still produces
            // a run.
            if (" ".equals(paragraph)) {
                words.add(" ");
            }
            // Single-line documents merge all entries into one run, including "~" entries, which
            // then stay as text instead of becoming spacers.
            while (this.document.isSingleLine() && words.size() > 1) {
                words.set(0, words.get(0) + words.get(1));
                words.remove(1);
            }
            
            for (String word : words) {
                if (word.equals("~")) {
                    paragraphs.add(new ResizableList());
                    continue;
                }
                
                // bit 1: leading space, bit 2: trailing space
                int flag = 0;
                if (word.length() > 0 && word.charAt(0) == ' ') {
                    flag |= 1;
                }
                // A lone " " gets only bit 1, because bit 2 needs a length above one.
                if (word.length() > 1 && word.charAt(word.length() - 1) == ' ') {
                    flag |= 2;
                }
                
                // The run holds the trimmed text; the spacing comes from the flags together with
                // the font's em width.
                Glyph2 glyph = this.createRun(StringUtil.trim(word), xl, yl);
                glyph.setFlagsAndSpacing(flag, TextHelper.getEmWidth(this.document.getFont()));
                
                paragraphs.add(glyph);
                
                xl = TextHelper.measure(glyph, TextHelper.Measure.Right);
            }
            // The cursor is saved so the next paragraph or call starts at this paragraph's right
            // edge.
            this.position.x = xl;
            this.position.y = yl;
        }
        return paragraphs;
    }
    
    public List<SceneNode> tokenize(String token) {
        return this.tokenize(token, false);
    }

    /**
     * Braces are removed first, and Cyrillic documents are then transliterated.
     */
    private String normalizeText(String text) {
        text = this.stripMarkers(text);
        if (this.document.isCyrillic()) {
            text = CyrillicCommand.transliterate(text);
        }
        return text;
    }

    private Glyph2 createRun(String text, float xl, float yl) {
        String family = this.defaultStyle.getFamily();
        int style = this.defaultStyle.getStyle();
        // Hebrew documents replace the default family and force a plain style; the size always
        // comes from the document font.
        if (this.document.isHebrew()) {
            family = "Computer Modern Roman Hebrew";
            style = java.awt.Font.PLAIN;
        }
        return this.layoutFactory.createTextRunWithMode(text, this.document.getRenderContext(), xl, yl,
                family, style, this.defaultStyle.getSize(), TextHelper.Direction2.Screen);
    }

    /**
     * Needs at least two newlines and nothing but whitespace once the leading and trailing
     * newlines are removed: "\n \n" is blank, while "\n" and "\nx\n" are not.
     */
    boolean isBlankParagraph(String candidate) {
        if (DocumentTextParser.countChar(candidate, '\n') <= 1) {
            return false;
        }
        return TextHelper.trimTrailingChar(TextHelper.stripLeading(candidate, '\n'), '\n').trim().length() == 0;
    }

    private static int countChar(String text, char ch) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the index of the newline that opens the first line holding only characters up to '
     * ', or -1 (10 is '\n'). For "a\nb\n\nc" the first pair, at 1 and 3, has 'b' between them, so
     * the method recurses on "\n\nc", gets 0, and returns 3 + 0 = 3.
     */
    int findBlankLine(String text) {
        int nl1;
        int idx = text.indexOf(10);
        if (idx == -1) {
            return -1;
        }
        int nl2 = text.indexOf(10, idx + 1);
        if (nl2 == -1) {
            return -1;
        }
        for (int i = idx + 1; i < nl2; ++i) {
            if (text.charAt(i) <= ' ') continue;
            nl1 = findBlankLine(text.substring(nl2));
            return nl1 == -1 ? -1 : nl2 + nl1;
        }
        return idx;
    }

    List<String> splitParagraphs(String text) {
        List<String> result = new LinkedList<String>();
        String original = text;
        String tryStrip = TextHelper.stripLeading(text, '\n');
        if (tryStrip.length() > 1 && tryStrip.charAt(0) == '\n' && tryStrip.charAt(1) == '\n') {
            text = tryStrip;
        } else {
            // Text before the first blank line becomes the first paragraph, normalized and with
            // the original leading space restored, and the rest goes to the regex; with no blank
            // line the stripped text is the only paragraph.
            int emptyLineIndex = this.findBlankLine(tryStrip);
            if (emptyLineIndex == -1) {
                result.add(this.prefixSpace(tryStrip, original));
                return result;
            }
            String paragraph = TextHelper.normalizeText(tryStrip.substring(0, emptyLineIndex));
            if (!paragraph.isEmpty()) {
                result.add(this.prefixSpace(paragraph, original));
            }
            text = tryStrip.substring(emptyLineIndex);
        }
        
        // Each whitespace-only line collapses into a bare double newline.
        text = text.replaceAll("\\n[ \t\f\r]*\\n", "\n\n");
        
        // Flag 32 is Pattern.DOTALL, so a paragraph may span single newlines; the lazy group stops
        // at the next blank line or at the end of the text.
        Matcher matcher = Pattern.compile("(\n[ \t\f\r]*\n.*?)((\n[ \t\f\r]*\n)|$)", 32)
                .matcher(text);
        int position = 0;
        while (matcher.find(position)) {
            String paragraphText;
            // The search resumes at the end of group 1, so the separator that ended one paragraph
            // starts the next match.
            position = matcher.end(1);
            String paragraphTextRaw = TextHelper.stripLeading(matcher.group(1), '\n');
            int rawLength = paragraphTextRaw.length();
            // Trailing newlines that were trimmed are replaced by one space.
            if ((paragraphText = TextHelper.trimTrailingChar(paragraphTextRaw, '\n')).length() != rawLength) {
                paragraphText = paragraphText + " ";
            }
            result.add(paragraphText);
        }
        if (result.isEmpty()) {
            // If no paragraph was found, the unmodified input is returned whole.
            result.add(original);
        }
        return result;
    }

    /**
     * Restores one leading space when the original text began with one, since the normalized
     * paragraph may have lost it.
     */
    private String prefixSpace(String newPrara, String basePara) {
        if (!basePara.isEmpty() && basePara.charAt(0) == ' ') {
            newPrara = " " + newPrara;
        }
        return newPrara;
    }

    /**
     * Applies each pattern in braceEscapes in turn, so "{x}" becomes "x".
     */
    public String stripMarkers(String text) {
        String[] arrstring = DocumentTextParser.braceEscapes;
        int n = arrstring.length;
        int n2 = 0;
        while (n2 < n) {
            String brace = arrstring[n2];
            text = text.replaceAll(brace, "");
            ++n2;
        }
        return text;
    }
}
