package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Map;
import java.util.StringTokenizer;

public class UseFontParser extends TokenParser {

    public UseFontParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    @Override
    public SceneNode parse(String tex) {
        tex = tex.substring("\\usefont".length()).trim();
        // With { and } as delimiters, "{T1}{cmr}{b}{n} x" yields T1, cmr, b and n in turn, because
        // StringTokenizer skips the empty runs between adjacent braces. Fewer than four groups
        // make nextElement throw NoSuchElementException.
        final StringTokenizer st = new StringTokenizer(tex, "{}");

        // get encoding
        final String encoding = ((String) st.nextElement()).trim();
        final String fontFamily = ((String) st.nextElement()).trim();
        final String fontSeries = ((String) st.nextElement()).trim();
        final String shape = ((String) st.nextElement()).trim();

        // set font style
        document.setFont(TextHelper.resolveFontName(fontFamily, encoding), true);
        // The bold and italic values are OR-ed, so both can be set at once.
        final int flags = TextHelper.getBoldValue(fontSeries) | TextHelper.getItalicValue(shape);
        document.setFontStyle(flags, true);

        // set unparsed part of string as the text to be further parsed
        final int start = TextHelper.indexOfDelimiter(tex, TextHelper.Delimiter.BRACES, 4);
        final String text = tex.substring(start);
        setText(TextHelper.firstParagraph(text));

        return null;
    }
    
    @Override
    public final boolean canParse(String token) {
        return token.startsWith("\\usefont");
    }

    @Override
    public void registerTokens(Map<String, TokenParser> map) {
        map.put("\\usefont", this);
    }
}
