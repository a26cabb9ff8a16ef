package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.tex.parser.ResourceLoader;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

/**
 * The parser that handles LaTeX image embedding commands.
 */
public class IncludeGraphicsCommand extends TokenParser {

    /**
     * Initializes a new instance of the IncludeGraphicsCommand class.
     *
     * @param context The current document context which holds the rendering settings.
     * @param parser The document parser.
     */
    public IncludeGraphicsCommand(DocumentContext context, Document2 parser) {
        super(context, parser);
    }

    /**
     * Creates a scene node based on the current token.
     *
     * @param text The text containing the token of interest.
     * @return The created scene node, if any.
     */
    @Override
    public SceneNode parse(String text) {
        // File name
        int start = text.indexOf('{');
        int end = text.indexOf('}', start);
        String fileName = text.substring(start + 1, end);
        ResourceLoader loader = parser.getResourceLoader();
        if (loader == null) {
            if (!staysInBase(fileName))
                throw new TexException("\\includegraphics: Invalid file name.");
            fileName = parser.getBasePath() + File.separator + fileName;
        }

        // Optional width and height
        SizeF2 size = parseSize(text).copy();
        SceneNode result = null;
        if (Single.isNaN(size.getWidth()) && Single.isNaN(size.getHeight()))
            result = document.createImage(fileName, loader);
        else result = document.createImage(fileName, size.getWidth(), size.getHeight(), loader);
        document.setChildren(new LinkedList<SceneNode>(Arrays.asList(result)));
        if (document.isFramed())
            document.getFrame().add(result);

        setText(TextHelper.firstParagraph(text.substring(end + 1)));
        return null;
    }

    private static boolean staysInBase(String fileName) {
        Path path = Paths.get(fileName).normalize();
        if (path.isAbsolute() || path.getRoot() != null)
            return false;
        return path.getNameCount() == 0 || !"..".equals(path.getName(0).toString());
    }

    private static SizeF2 parseSize(String text) {
        int iBracket = text.indexOf('[');
        if (iBracket == -1)
            return new SizeF2(Float.NaN, Float.NaN);

        int iEndBracket = text.indexOf(']', iBracket);
        String parameters = text.substring(iBracket + 1, iEndBracket);
        Match m = new RegexUtil("width\\s*=\\s*([0-9]+)\\s*pt\\s*,\\s*height\\s*=\\s*([0-9]+)\\s*pt").match(parameters);
        if (m.isSuccess()) {
        	String widthText = m.getGroups().getGroup(1).getValue();
        	String heightText = m.getGroups().getGroup(2).getValue();
            return new SizeF2(Single.parse(widthText), Single.parse(heightText));
        }

        return new SizeF2(0.0F, 0.0F);
    }

    /**
     * Returns a value indicating whether the current token parser can handle the specified text.
     *
     * @param text The text.
     * @return A value indicating whether the current token parser can handle the specified text.
     */
    @Override
    public final boolean canParse(String text) {
        return text.startsWith("\\includegraphics");
    }

    /**
     * Registers the tokens supported by this parser.
     *
     * @param tokens The map to add tokens to.
     */
    @Override
    public void registerTokens(Map<String, TokenParser> tokens) {
        tokens.put("\\includegraphics", this);
    }
}
