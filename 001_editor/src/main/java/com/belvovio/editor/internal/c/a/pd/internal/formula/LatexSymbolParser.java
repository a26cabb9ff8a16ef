/*
 * Turns a LaTeX backslash command inside a formula into positioned text glyphs by looking it up in
 * a fixed table that maps each command to replacement text. accepts tests whether a trimmed string
 * is exactly a known command. parse reads the command name at a given index, finds its table entry
 * and builds a text run. For a few relations and operators it pads that run with blank runs when
 * the parser is enabled. It then advances the shared position's x to the right edge of what it
 * built and records the last consumed index. Every lookup scans the table in order and returns the
 * first hit, so table order decides which entry wins when several match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.formula;

import com.belvovio.editor.internal.c.a.pd.internal.factory2.ElementFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FormulaMaker;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.TokenParser;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Token parser for backslash symbol commands; it holds one glyph factory per instance and
 * otherwise works from the static table below.
 */
public final class LatexSymbolParser extends TokenParser {
    /**
     * Entries hold a command, its replacement text and a text-only flag. They are matched by
     * linear scan in this order, so a command listed twice (for example \o, \sqsubset, \ocircle)
     * always resolves to its earliest entry. In prefix mode, a shorter command placed before a
     * longer one with the same start shadows it, so reordering entries changes which replacement
     * is produced.
     */
    public static final Symbol[] SYMBOLS = {
        new Symbol("\\%", "%", false),
        new Symbol("\\ ", " "),
        new Symbol("\\partial", "∂"),
        new Symbol("\\leq", "≤"),
        new Symbol("\\geq", "≥"),
        new Symbol("\\le", "≤"),
        new Symbol("\\ge", "≥"),
        new Symbol("\\cdots", "⋯"),
        new Symbol("\\ldots", "…"),
        new Symbol("\\dots", "…"),
        new Symbol("\\backslash", "\\"),
        new Symbol("\\dag", "†"),
        new Symbol("\\lq", "ʻ", true),
        new Symbol("\\rq", "ʼ", true),
        new Symbol("\\pm", "±"),
        new Symbol("\\cdot", "·"),
        new Symbol("\\times", "×"),
        new Symbol("\\cup", "∪"),
        new Symbol("\\sqcup", "⊔"),
        new Symbol("\\vee", "∨"),
        new Symbol("\\lor", "∨"),
        new Symbol("\\oplus", "⊕"),
        new Symbol("\\odot", "⊙"),
        new Symbol("\\otimes", "⊗"),
        new Symbol("\\bigtriangleup", "△"),
        new Symbol("\\lhd", "⊲"),
        new Symbol("\\unlhd", "⊴"),
        new Symbol("\\mp", "∓"),
        new Symbol("\\div", "÷"),
        new Symbol("\\setminus", "∖"),
        new Symbol("\\cap", "∩"),
        new Symbol("\\sqcap", "⊓"),
        new Symbol("\\wedge", "∧"),
        new Symbol("\\land", "∧"),
        new Symbol("\\ominus", "⊖"),
        new Symbol("\\oslash", "⊘"),
        new Symbol("\\bigcirc", "○"),
        new Symbol("\\bigtriangledown", "▽"),
        new Symbol("\\rhd", "⊳"),
        new Symbol("\\unrhd", "⊵"),
        new Symbol("\\triangleleft", "◁"),
        new Symbol("\\triangleright", "▷"),
        new Symbol("\\star", "⋆"),
        new Symbol("\\ast", "∗"),
        new Symbol("\\circ", "∘"),
        new Symbol("\\bullet", "•"),
        new Symbol("\\diamond", "⋄"),
        new Symbol("\\uplus", "⊎"),
        new Symbol("\\amalg", "∐"),
        new Symbol("\\dagger", "†"),
        new Symbol("\\ddagger", "‡"),
        new Symbol("\\wr", "≀"),
        new Symbol("\\ll", "≪"),
        new Symbol("\\preceq", "≼"),
        new Symbol("\\prec", "≺"),
        new Symbol("\\subseteq", "⊆"),
        new Symbol("\\subset", "⊂"),
        new Symbol("\\sqsubseteq", "⊑"),
        new Symbol("\\sqsubset", "⊏"),
        new Symbol("\\in", "∈"),
        new Symbol("\\vdash", "⊢"),
        new Symbol("\\mid", "∣"),
        new Symbol("\\smile", "⌣"),
        new Symbol("\\gg", "≫"),
        new Symbol("\\succeq", "≽"),
        new Symbol("\\succ", "≻"),
        new Symbol("\\sqsupseteq", "⊒"),
        new Symbol("\\sqsupset", "⊐"),
        new Symbol("\\supseteq", "⊇"),
        new Symbol("\\supset", "⊃"),
        new Symbol("\\owns", "∋"),
        new Symbol("\\ni", "∋"),
        new Symbol("\\dashv", "⊣"),
        new Symbol("\\parallel", "∥"),
        new Symbol("\\frown", "⌢"),
        new Symbol("\\notin", "∉"),
        new Symbol("\\equiv", "≡"),
        new Symbol("\\doteq", "≐"),
        new Symbol("\\simeq", "≃"),
        new Symbol("\\sim", "∼"),
        new Symbol("\\approx", "≈"),
        new Symbol("\\cong", "≅"),
        new Symbol("\\Join", "⋈"),
        new Symbol("\\bowtie", "⋈"),
        new Symbol("\\propto", "∝"),
        new Symbol("\\models", "⊨"),
        new Symbol("\\perp", "⊥"),
        new Symbol("\\asymp", "≍"),
        new Symbol("\\ne", "≠"),
        new Symbol("\\neq", "≠"),
        new Symbol("\\leftarrow", "←"),
        new Symbol("\\gets", "←"),
        new Symbol("\\rightarrow", "→"),
        new Symbol("\\to", "→"),
        new Symbol("\\leftrightarrow", "↔"),
        new Symbol("\\Leftarrow", "⇐"),
        new Symbol("\\Rightarrow", "⇒"),
        new Symbol("\\Leftrightarrow", "⇔"),
        new Symbol("\\mapsto", "↦"),
        new Symbol("\\hookleftarrow", "↩"),
        new Symbol("\\leftharpoonup", "↼"),
        new Symbol("\\leftharpoondown", "↽"),
        new Symbol("\\hookrightarrow", "↪"),
        new Symbol("\\rightharpoonup", "⇀"),
        new Symbol("\\rightharpoondown", "⇁"),
        new Symbol("\\longleftarrow", "⟵"),
        new Symbol("\\longrightarrow", "⟶"),
        new Symbol("\\longleftrightarrow", "⟷"),
        new Symbol("\\Longleftarrow", "⟸"),
        new Symbol("\\Longrightarrow", "⟹"),
        new Symbol("\\Longleftrightarrow", "⟺"),
        new Symbol("\\longmapsto", "⟼"),
        new Symbol("\\uparrow", "↑"),
        new Symbol("\\downarrow", "↓"),
        new Symbol("\\updownarrow", "↕"),
        new Symbol("\\Uparrow", "⇑"),
        new Symbol("\\Downarrow", "⇓"),
        new Symbol("\\Updownarrow", "⇕"),
        new Symbol("\\nearrow", "↗"),
        new Symbol("\\searrow", "↘"),
        new Symbol("\\swarrow", "↙"),
        new Symbol("\\nwarrow", "↖"),
        new Symbol("\\leadsto", "↝"),
        new Symbol("\\DH", "Đ", true),
        new Symbol("\\aa", "å", true),
        new Symbol("\\L", "Ł", true),
        new Symbol("\\oe", "œ", true),
        new Symbol("\\o", "ø", true),
        new Symbol("\\ss", "ß", true),
        new Symbol("\\dh", "ð", true),
        new Symbol("\\AA", "Å", true),
        new Symbol("\\l", "ł", true),
        new Symbol("\\OE", "Œ", true),
        new Symbol("\\O", "Ø", true),
        new Symbol("\\SS", "SS", true),
        new Symbol("\\DJ", "Đ", true),
        new Symbol("\\NG", "Ŋ", true),
        new Symbol("\\TH", "Ƥ", true),
        new Symbol("\\AE", "Æ", true),
        new Symbol("\\dj", "đ", true),
        new Symbol("\\ng", "ŋ", true),
        new Symbol("\\th", "ƥ", true),
        new Symbol("\\ae", "æ", true),
        new Symbol("\\pounds", "£"),
        new Symbol("\\copyright", "©"),
        new Symbol("\\P", "¶"),
        new Symbol("\\S", "§"),
        new Symbol("\\$", "$"),
        new Symbol("\\_", "_"),
        new Symbol("\\{", "{", false),
        new Symbol("\\}", "}", false),
        new Symbol("\\alpha", "α"),
        new Symbol("\\beta", "β"),
        new Symbol("\\gamma", "γ"),
        new Symbol("\\delta", "δ"),
        new Symbol("\\epsilon", "∊"),
        new Symbol("\\varepsilon", "ε"),
        new Symbol("\\zeta", "ζ"),
        new Symbol("\\eta", "η"),
        new Symbol("\\theta", "θ"),
        new Symbol("\\vartheta", "ϑ"),
        new Symbol("\\iota", "ι"),
        new Symbol("\\kappa", "κ"),
        new Symbol("\\lambda", "λ"),
        new Symbol("\\mu", "μ"),
        new Symbol("\\nu", "ν"),
        new Symbol("\\o", "\u03bf"),
        new Symbol("\\xi", "ξ"),
        new Symbol("\\pi", "π"),
        new Symbol("\\varpi", "ϖ"),
        new Symbol("\\rho", "ρ"),
        new Symbol("\\varrho", "ϱ"),
        new Symbol("\\sigma", "σ"),
        new Symbol("\\varsigma", "ς"),
        new Symbol("\\tau", "τ"),
        new Symbol("\\upsilon", "υ"),
        new Symbol("\\phi", "ϕ"),
        new Symbol("\\varphi", "φ"),
        new Symbol("\\chi", "χ"),
        new Symbol("\\psi", "ψ"),
        new Symbol("\\omega", "ω"),
        new Symbol("\\Gamma", "Γ"),
        new Symbol("\\Delta", "Δ"),
        new Symbol("\\Theta", "Θ"),
        new Symbol("\\Lambda", "Λ"),
        new Symbol("\\Xi", "Ξ"),
        new Symbol("\\Pi", "Π"),
        new Symbol("\\Sigma", "Σ"),
        new Symbol("\\Upsilon", "\u03a5"),
        new Symbol("\\Phi", "Φ"),
        new Symbol("\\Psi", "Ψ"),
        new Symbol("\\Omega", "Ω"),
        new Symbol("\\textasciicircum", "⌃", true),
        new Symbol("\\textless", "<", true),
        new Symbol("\\textasciitilde", "~", true),
        new Symbol("\\textordfeminine", "ª", true),
        new Symbol("\\textasteriskcentered", "∗", true),
        new Symbol("\\textordmasculine", "º", true),
        new Symbol("\\textbackslash", "∖", true),
        new Symbol("\\textparagraph", "¶", true),
        new Symbol("\\textbar", "|", true),
        new Symbol("\\textperiodcentered", ".", true),
        new Symbol("\\textbraceleft", "{", true),
        new Symbol("\\textquestiondown", "¿", true),
        new Symbol("\\textbraceright", "}", true),
        new Symbol("\\textquotedblleft", "“", true),
        new Symbol("\\textbullet", "•", true),
        new Symbol("\\textquotedblright", "”", true),
        new Symbol("\\textcopyright", "©", true),
        new Symbol("\\textquoteleft", "‘", true),
        new Symbol("\\textdaggerdbl", "‡", true),
        new Symbol("\\textdagger", "†", true),
        new Symbol("\\textquoteright", "’", true),
        new Symbol("\\textregistered", "®", true),
        new Symbol("\\textdollar", "$", true),
        new Symbol("\\textsection", "§", true),
        new Symbol("\\textellipsis", "…", true),
        new Symbol("\\textsterling", "£", true),
        new Symbol("\\textemdash", "—", true),
        new Symbol("\\texttrademark", "™", true),
        new Symbol("\\textunderscore", "_", true),
        new Symbol("\\textendash", "–", true),
        new Symbol("\\textvisiblespace", "␣", true),
        new Symbol("\\textexclamdown", "¡", true),
        new Symbol("\\textgreater", ">", true),
        new Symbol("\\guillemotleft", "«", true),
        new Symbol("\\guillemotright", "»", true),
        new Symbol("\\guilsinglleft", "‹", true),
        new Symbol("\\guilsinglright", "›", true),
        new Symbol("\\quotesinglbase", "‚", true),
        new Symbol("\\quotedblbase", "„", true),
        new Symbol("\\textquotedbl", "\"", true),
        new Symbol("\\colon", ":"),
        new Symbol("\\ldotp", "."),
        new Symbol("\\cdotp", "·"),
        new Symbol("\\rightleftharpoons", "⇌"),
        new Symbol("\\vdots", "⋮"),
        new Symbol("\\ddots", "⋱"),
        new Symbol("\\aleph", "א"),
        new Symbol("\\prime", "′"),
        new Symbol("\\forall", "∀"),
        new Symbol("\\infty", "∞"),
        new Symbol("\\Box", "☐"),
        new Symbol("\\hbar", "ℏ"),
        new Symbol("\\emptyset", "∅"),
        new Symbol("\\exists", "∃"),
        new Symbol("\\Diamond", "◇"),
        new Symbol("\\imath", "ı"),
        new Symbol("\\nabla", "∇"),
        new Symbol("\\neg", "¬"),
        new Symbol("\\jmath", "\ud6a8"),
        new Symbol("\\surd", "√"),
        new Symbol("\\flat", "♭"),
        new Symbol("\\triangle", "△"),
        new Symbol("\\ell", "ℓ"),
        new Symbol("\\top", "⊤"),
        new Symbol("\\natural", "♮"),
        new Symbol("\\clubsuit", "♣"),
        new Symbol("\\wp", "℘"),
        new Symbol("\\bot", "⊥"),
        new Symbol("\\sharp", "♯"),
        new Symbol("\\diamondsuit", "♢"),
        new Symbol("\\Re", "ℜ"),
        new Symbol("\\heartsuit", "♡"),
        new Symbol("\\Im", "ℑ"),
        new Symbol("\\angle", "∠"),
        new Symbol("\\spadesuit", "♠"),
        new Symbol("\\mho", "℧"),
        new Symbol("\\bigcap", "⋂"),
        new Symbol("\\bigodot", "⊙"),
        new Symbol("\\bigcup", "⋃"),
        new Symbol("\\bigotimes", "⊗"),
        new Symbol("\\coprod", "∐"),
        new Symbol("\\bigsqcup", "⊔"),
        new Symbol("\\bigoplus", "⊕"),
        new Symbol("\\bigvee", "⋁"),
        new Symbol("\\biguplus", "⊎"),
        new Symbol("\\bigwedge", "⋀"),
        new Symbol("\\lceil", "⌈"),
        new Symbol("\\rceil", "⌉"),
        new Symbol("\\lfloor", "⌊"),
        new Symbol("\\rfloor", "⌋"),
        new Symbol("\\langle", "\u2329"),
        new Symbol("\\rangle", "\u232a"),
        new Symbol("\\rmoustache", "\u230d"),
        new Symbol("\\lmoustache", "⎰"),
        new Symbol("\\rgroup", "⎠"),
        new Symbol("\\lgroup", "⎝"),
        new Symbol("\\arrowvert", "|"),
        new Symbol("\\Arrowvert", "∥"),
        new Symbol("\\bracevert", "|"),
        new Symbol("\\leqq", "≦"),
        new Symbol("\\leqslant", "≤"),
        new Symbol("\\eqslantless", "⪕"),
        new Symbol("\\lesssim", "≲"),
        new Symbol("\\lessapprox", "⪅"),
        new Symbol("\\approxeq", "≊"),
        new Symbol("\\lessdot", "⋖"),
        new Symbol("\\lll", "⋘"),
        new Symbol("\\lessgtr", "≶"),
        new Symbol("\\lesseqgtr", "⋚"),
        new Symbol("\\lesseqqgtr", "⪋"),
        new Symbol("\\doteqdot", "≑"),
        new Symbol("\\risingdotseq", "≓"),
        new Symbol("\\fallingdotseq", "≒"),
        new Symbol("\\backsim", "∽"),
        new Symbol("\\backsimeq", "⋍"),
        new Symbol("\\subseteqq", "⫅"),
        new Symbol("\\Subset", "⋐"),
        new Symbol("\\sqsubset", "⊏"),
        new Symbol("\\preccurlyeq", "≼"),
        new Symbol("\\curlyeqprec", "⋞"),
        new Symbol("\\precsim", "≾"),
        new Symbol("\\precapprox", "⪷"),
        new Symbol("\\vartriangleleft", "⊲"),
        new Symbol("\\trianglelefteq", "⊴"),
        new Symbol("\\vDash", "⊨"),
        new Symbol("\\Vvdash", "⊪"),
        new Symbol("\\smallsmile", "⌣"),
        new Symbol("\\smallfrown", "⌢"),
        new Symbol("\\bumpeq", "≏"),
        new Symbol("\\Bumpeq", "≎"),
        new Symbol("\\geqq", "≧"),
        new Symbol("\\geqslant", "⪾"),
        new Symbol("\\eqslantgtr", "⪖"),
        new Symbol("\\gtrsim", "≳"),
        new Symbol("\\gtrapprox", "⪆"),
        new Symbol("\\gtrdot", "⋗"),
        new Symbol("\\ggg", "⋙"),
        new Symbol("\\gtrless", "≷"),
        new Symbol("\\gtreqless", "⋛"),
        new Symbol("\\gtreqqless", "⪌"),
        new Symbol("\\eqcirc", "≖"),
        new Symbol("\\circeq", "≗"),
        new Symbol("\\triangleq", "≜"),
        new Symbol("\\thicksim", "∼"),
        new Symbol("\\thickapprox", "≈"),
        new Symbol("\\supseteqq", "⫆"),
        new Symbol("\\Supset", "⋑"),
        new Symbol("\\sqsupset", "⊐"),
        new Symbol("\\succcurlyeq", "≽"),
        new Symbol("\\curlyeqsucc", "⋟"),
        new Symbol("\\succsim", "≿"),
        new Symbol("\\succapprox", "⪸"),
        new Symbol("\\vartriangleright", "⊳"),
        new Symbol("\\trianglerighteq", "⊵"),
        new Symbol("\\Vdash", "⊩"),
        new Symbol("\\shortmid", "∣"),
        new Symbol("\\shortparallel", "∥"),
        new Symbol("\\between", "≬"),
        new Symbol("\\pitchfork", "⋔"),
        new Symbol("\\varpropto", "∝"),
        new Symbol("\\blacktriangleleft", "◂"),
        new Symbol("\\therefore", "∴"),
        new Symbol("\\backepsilon", "∍"),
        new Symbol("\\blacktriangleright", "▸"),
        new Symbol("\\because", "∵"),
        new Symbol("\\apprle", "≲"),
        new Symbol("\\ocircle", "○"),
        new Symbol("\\ocircle", "◯"),
        new Symbol("\\LHD", "◄"),
        new Symbol("\\RHD", "►"),
        new Symbol("\\invneg", "⌐"),
        new Symbol("\\wasypropto", "∝"),
        new Symbol("\\apprge", "≳"),
        new Symbol("\\i", "ı"),
        new Symbol("\\j", "\0")};
    
    
    /**
     * The only command whose glyphs get a vertical offset in buildGlyphs.
     */
    private static final String CDOTS_COMMAND = "\\cdots";
    /**
     * Created once in the constructor and reused for every text run this instance builds.
     */
    private ElementFactory glyphFactory;

    public LatexSymbolParser(FormulaMaker maker) {
        super(maker);
        glyphFactory = ElementFactoryBuilder.newBuilder().build();
    }

    /**
     * Returns true unconditionally, including for the \ space command, whose replacement is a
     * single blank.
     */
    @Override
	public boolean hasContent() {
        return true;
    }

    /**
     * Finds a table entry after trimming surrounding whitespace. With exactMatch the trimmed text
     * must equal a command; otherwise the first command that is a leading substring of it wins.
     * For example, "\leqslant" in prefix mode returns the "\leq" entry because that entry comes
     * first, while exact mode returns the "\leqslant" entry. Returns null when nothing matches.
     */
    public static Symbol findSymbol(String value, boolean exactMatch) {
        // Trimming makes " \pm " and "\pm" find the same entry.
        String search = value.trim();
        // Never reassigned, so falling out of the loop returns null.
        Symbol result = null;
        // The first hit in array order is returned at once; later entries are not examined.
        for (Symbol symbol : SYMBOLS) {
            if (exactMatch) {
                if (search.equals(symbol.getCommand())) {
                    return symbol;
                }
            }
            else {
                // No word-boundary check is made: the command only has to be a leading substring
                // of the search text, whatever follows it.
                if (search.startsWith(symbol.getCommand())) {
                    return symbol;
                }
            }
        }
        return result;
    }

    /**
     * Reverse lookup from rendered text to command, using exact string comparison against each
     * replacement; the earliest entry wins. Several commands share a replacement, e.g. "≤" returns
     * the "\leq" entry rather than "\le" or "\leqslant".
     */
    public static Symbol findByReplacement(String value) {
        for (Symbol symbol : SYMBOLS) {
            if (value.equals(symbol.getReplacement())) {
                return symbol;
            }
        }
        // Reached when no replacement is equal; unlike findSymbol there is no trimming, so " ≤"
        // finds nothing.
        return null;
    }

    /**
     * Accepts only an exact, trimmed match; prefix mode is never used here, so "\pmx" is rejected
     * even though it starts with "\pm".
     */
    @Override
	public boolean accepts(String value) {
        return findSymbol(value, true) != null;
    }

    /**
     * Converts the command starting at index i into glyphs placed at pos, and updates pos.xPos and
     * lastIndex as side effects.
     */
    @Override
	public List<SceneNode> parse(String input, FontSettings2 settings, FormulaMaker.FormulaPosition pos, int i) {
        // The name is read from the tail of input beginning at i. It must be a table command, the
        // kind of string accepts returns true for; otherwise symbol is null and the next line
        // throws NullPointerException.
        String cmd = FormulaParser.readCommandName(input.substring(i));
        Symbol symbol = findSymbol(cmd, true);
        // Moves i to the command's last character, not past it. Example: input "a\pm b" with i =
        // 1; "\pm" has length 3, so i becomes 3, the index of 'm'. The length is taken from the
        // table entry, not from cmd.
        i += (symbol.getCommand().length() - 1);
        // Padding applies only when the inherited enabled flag is set and the command is one of
        // these nine relations or operators. cmd is compared untrimmed here, while the lookup
        // above trims.
        boolean insertSpaces = this.enabled && ("\\leq".equals(cmd) || "\\geq".equals(cmd) || "\\le".equals(cmd)
                || "\\ge".equals(cmd) || "\\neq".equals(cmd) || "\\ne".equals(cmd) || "\\approx".equals(cmd)
                || "\\cdot".equals(cmd) || "\\times".equals(cmd));
        // Layout starts at the shared position's current pen coordinates.
        List<SceneNode> glyphs = this.buildGlyphs(symbol, pos.xPos, pos.yPos, settings, insertSpaces);
        // Advances the shared pen to the right edge of the built glyphs so the next token is laid
        // out after this symbol; pos is changed in place.
        pos.xPos = TextHelper.measure(glyphs, TextHelper.Measure.Right);
        // lastIndex ends on the command's final character, e.g. 3 in the example above.
        this.lastIndex = i;
        return glyphs;
    }

    /**
     * Builds the runs for one symbol at (x, y): an optional leading blank, the replacement text
     * and an optional trailing blank. Each run uses the maker's math font and current color and
     * the settings' font size. Each run starts where the previous one's width ends, and the runs
     * are grouped and flattened before return.
     */
    private List<SceneNode> buildGlyphs(Symbol symbol, float x, float y, FontSettings2 settings, boolean addSpaces) {
        Glyph2 glyph;
        // Only \cdots is shifted vertically, by a quarter of the font size; at size 12, y grows by
        // 3.
        if (CDOTS_COMMAND.equals(symbol.getCommand())) {
            y += settings.getFontSize() / 4.0f;
        }
        // One baseline shared by all runs; only x moves between them.
        float yy = y;
        List<SceneNode> nodes = new ArrayList<SceneNode>();
        // The leading blank's width moves x so the symbol run starts after it rather than on top
        // of it.
        if (addSpaces) {
            glyph = glyphFactory.createTextRunWithMode(" ", maker.getCurrentColor(), x, yy, maker.getMathFont(), 0,
                    settings.getFontSize(), TextHelper.Direction2.Screen);
            nodes.add(glyph);
            x += TextHelper.getWidth(glyph);
        }
        // The replacement can be several characters (\SS gives "SS") and is still emitted as a
        // single run.
        glyph = glyphFactory.createTextRunWithMode(symbol.getReplacement(), maker.getCurrentColor(), x, yy,
                maker.getMathFont(), 0, settings.getFontSize(), TextHelper.Direction2.Screen);
        if (addSpaces) {
        	glyph.setOriginY(LatexFonts.getFontName(glyph.getText(), glyph.getFont()));
        }
        nodes.add(glyph);
        // The trailing blank starts after the symbol's width. x is not advanced past it, because
        // parse measures the right edge of the returned nodes itself.
        if (addSpaces) {
            x += TextHelper.getWidth(glyph);
            glyph = glyphFactory.createTextRunWithMode(" ", maker.getCurrentColor(), x, yy, maker.getMathFont(), 0,
                    settings.getFontSize(), TextHelper.Direction2.Screen);
            nodes.add(glyph);
        }
        // Grouping and then flattening hands parse a plain list it can measure, in the order
        // leading blank, symbol, trailing blank.
        return TextHelper.flattenNode(FormulaNodeFactory.createGroup(nodes.toArray(new SceneNode[0])));
    }

    /**
     * Latex Symbol.
     */
    public static final class Symbol {
        /**
         * Command text including its leading backslash, used for equality and prefix tests in
         * findSymbol and for the index advance in parse.
         */
        private final String command;
        /**
         * Text drawn in place of the command; it may be more than one character.
         */
        private final String replacement;
        /**
         * Set once per entry and exposed through getTextOnly; entries built with the two-argument
         * constructor get false.
         */
        private final boolean textOnly;

        /**
         * Defaults textOnly to false; most table entries use this form.
         */
        public Symbol(String command, String replacement) {
            this(command, replacement, false);
        }

        /**
         * All fields are final and there are no setters, so an entry cannot change after
         * construction.
         */
        public Symbol(String command, String replacement, boolean textOnly) {
            this.command = command;
            this.replacement = replacement;
            this.textOnly = textOnly;
        }

        /**
         * Latex command.
         */
        public String getCommand() {
            return command;
        }

        /**
         * Symbol replacement.
         */
        public String getReplacement() {
            // Compared by findByReplacement and passed unchanged as the text of the symbol's run
            // in buildGlyphs.
            return replacement;
        }

        /**
         * Text-only flag of the symbol.
         */
        public boolean getTextOnly() {
            return textOnly;
        }
    }
}
