/*
 * Declares an interface of text, style and content operations whose implementations are not part
 * of this code, and nests two constant tables: Accent pairs each TeX accent command with a display
 * character and a flag, and LineSpacing lists three TeX spacing commands. Both enums add
 * copyValues and fromName helpers over the standard enum methods.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.tex.parser.ErrorInfo;
import com.belvovio.editor.internal.tex.parser.ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.formatting.Indent;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parser3.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

import java.util.List;

/**
 * Holds only method signatures; PictureTag receives an instance in its constructor and passes it
 * on to the BlockHandler constructor.
 */
public interface DocumentContext {
    List<String> splitParts(String[] parts, TextHelper.Delimiter delimiter);

    List<String> splitLines(String[] lines);

    void setFilters(List<String> filters);

    String applyAccent(String accent, String text);

    String trimText(String text);

    void reset();

    void addElement(String name, BlockHandler handler);

    String wrapText(String command, String text);

    String wrapFont(String font, String text);

    String getPrefix();

    void setPrefix(String prefix);

    ListCursor getCursor();

    void setCursor(ListCursor cursor);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    boolean isBold();

    void setBold(boolean bold);

    void setItalic(boolean italic);

    void setUnderline(boolean underline);

    void setStyle(ErrorInfo info);

    void addItem(SceneNode item);

    void clearContent();

    List<SceneNode> getItems();

    String getText();

    ResourceLoader getLoader();

    void setHeaders(String name, List<String> headers);

    boolean isLocked();

    void setTransparent(boolean transparent);

    boolean isHidden();

    void setHidden(boolean hidden);

    DateTime2 getPage();

    void setPage(DateTime2 page);

    Indent getLayout();

    /**
     * The first seven constants pass false for the flag and the last seven pass true; declaration
     * order also fixes ordinal() and the order of values().
     */
    public static enum Accent {
        Grave("\\`", "\u02cb", false),
        Acute("\\'", "\u02ca", false),
        Umlaut("\\\"", "¨", false),
        Circumflex("\\^", "ˆ", false),
        Tilde("\\~", "\u0303", false),
        Macron("\\=", "ˉ", false),
        Dot("\\.", "˙", false),
        Check("\\v", "ˇ", true),
        UnderDot("\\d", "\u0323", true),
        UnderBar("\\b", "\u02cd", true),
        Degree("\\r", "˚", true),
        LongHungarianUmlaut("\\H", "\u02dd", true),
        Cedilla("\\c", "¸", true),
        Tie("\\t", "⁀", true);

        private final String combining;
        private final boolean needsBase;
        /**
         * Public as well as returned by getSymbol, so callers can read the TeX command either way.
         */
        public final String symbol;

        /**
         * The first argument, the TeX command, is stored in symbol, the second in combining.
         */
        private Accent(String accent, String combining, boolean needs) {
            this.symbol = accent;
            this.combining = combining;
            this.needsBase = needs;
        }

        public String getSymbol() {
            return this.symbol;
        }

        public String getCombining() {
            return this.combining;
        }

        public boolean isNeedsBase() {
            return this.needsBase;
        }

        /**
         * values() already returns a fresh array and the clone makes a second copy, so callers can
         * change the result without affecting the constants.
         */
        public static Accent[] copyValues() {
            return (Accent[])values().clone();
        }

        /**
         * Matches the constant name exactly, e.g. "Tilde", not the TeX command; an unknown name
         * raises IllegalArgumentException and null raises NullPointerException.
         */
        public static Accent fromName(String name) {
            return (Accent)Enum.valueOf(Accent.class, name);
        }
    }

    public static enum LineSpacing {
        DoubleSpace("\\doublespace"),
        OneHalfSpace("\\onehalfspace"),
        SingleSpace("\\singlespace");

        /**
         * The TeX command for the constant, returned by getValue.
         */
        private final String value;

        private LineSpacing(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        public static LineSpacing[] copyValues() {
            return (LineSpacing[])values().clone();
        }

        /**
         * Like Accent.fromName, this takes the constant name such as "SingleSpace", not the
         * command text.
         */
        public static LineSpacing fromName(String name) {
            return (LineSpacing)Enum.valueOf(LineSpacing.class, name);
        }
    }
}
