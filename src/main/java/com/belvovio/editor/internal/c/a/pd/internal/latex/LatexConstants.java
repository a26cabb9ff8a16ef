/*
 * Collects the fixed LaTeX strings of the generated document: document and picture delimiters,
 * package lines, TikZ commands and format templates. Templates with {0} and {1} slots are meant
 * for StringUtil.format, while fontEncodingTemplate carries a %fontEnc% marker replaced by plain
 * text substitution. LatexDocumentBuilder and LatexPreamble spell the same strings out as
 * literals, so changing a value here alone does not change what they write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex;

public class LatexConstants {
    public static final String statementEnd = ";";
    public static final String endPicture = "\\end{picture}";
    public static final String endDocument = "\\end{document}";
    public static final String beginPicture = "\\begin{picture}(-5,0)(2.5,0)";
    public static final String beginDocument = "\\begin{document}";
    public static final String fontEncodingTemplate = "\\usepackage[%fontEnc%T1]{fontenc}";
    public static final String newPageCommand = "\\newpage";
    public static final String geometryTemplate = "\\usepackage[margin=0in,paperwidth={0}pt,paperheight={1}pt]{{geometry}}";
    public static final String unicodeCharTemplate = "\\DeclareUnicodeCharacter{{{0}}}{{{1}}}";
    public static final String tikzPackage = "\\usepackage{tikz}";
    public static final String documentClass = "\\documentclass{article}";
    public static final String beginTikzPicture = "\\begin{tikzpicture}[overlay]";
    public static final String endTikzPicture = "\\end{tikzpicture}";
    public static final String beginScopeCommand = "\\begin{scope}";
    public static final String endScopeCommand = "\\end{scope}";
    public static final String graphicsPathTemplate = "\\graphicspath{{{{{0}}}}}";
    public static final String pathSeparator = " -- ";
    public static final String drawCommand = "\\draw[";
    public static final String fillCommand = "\\filldraw[";
    public static final String clipCommand = "\\clip";
    public static final String pathOrigin = "\\path(0pt,0pt);";
}
