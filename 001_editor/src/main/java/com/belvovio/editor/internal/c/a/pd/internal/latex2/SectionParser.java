/*
 * Lays out \part, \section, \subsection and \subsubsection headings. parse advances the matching
 * counter in the document's counter map. It then feeds the parser a fixed sequence of fragments:
 * no-indent and bold switches, a size command, the heading number, a horizontal space, and the
 * braced title through setFilters. These are framed by new paragraphs, one indent step and
 * vertical spacing. The text after the title argument is returned through setText, and parse
 * always returns null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.tex.parser.TexException;

import java.util.List;
import java.util.Map;

public class SectionParser extends TokenParser {

    private static final String[] sectionNames = new String[] { "\\part", "\\section", "\\subsection", "\\subsubsection"};
    
    /**
     * Indexed by the level set in parse: 0 for \part and \section, 1 for \subsection and 2 for
     * \subsubsection, so the three entries cover every level.
     */
    private static float[] sectionSpacing = new float[] { 25, 31, 35.5f };

    /**
     * The index in this table picks the case in the switches below: 0 part, 1 section, 2
     * subsection, 3 subsubsection.
     */
    private static final KeywordTable sectionLevels = new KeywordTable("\\part", "\\section", "\\subsection", "\\subsubsection");

    public SectionParser(DocumentContext parser, Document2 document) {
        super(parser, document);
    }

    private static String findSectionCommand(String token) {
        for (String s : sectionNames)
            if (StringUtil.startsWith(token, s))
                return s;
        return null;
    }

    @Override
    public boolean canParse(String token) {
        return findSectionCommand(token) != null;
    }

    @Override
    public SceneNode parse(String tex) {
        float offset;
        int level;

        String commandName = findSectionCommand(tex);

        tex = tex.substring(commandName.length());

        // read arguments
        String[] remainder = new String[] { tex };
        List<String> contentParts = parser.splitParts(remainder, TextHelper.Delimiter.BRACES);
        tex = remainder[0];

        // A heading without a braced title is rejected.
        if (contentParts.size() == 0)
            throw new TexException(commandName + ": Invalid content argument.");

        level = 0;

        // The counter is advanced before all four are read, so the printed number already counts
        // this heading. For example, with section 2 and subsection 3 stored, \section stores
        // section 3, clears subsection and subsubsection, and prints 3.
        advanceCounter(StringUtil.trimStart(commandName, new char[] { '\\' }));
        int partNumber = readCounter("part");
        int sectionNumber = readCounter("section");
        int subsectionNumber = readCounter("subsection");
        int subsubsectionNumber = readCounter("subsubsection");

        // new paragraph
        document.newParagraph();
        document.resetLineSpacing();
        // increase indent level
        document.setIndent(document.getIndent() + 1);

        parser.trimText("\\noindent");
        // set boldface text mode
        parser.trimText("\\bfseries");

        // check for non-indenting fragments
        offset = Single.isEqual(document.getCurrentX(), Float.MIN_VALUE) ? 0 : 2;

        float spacing = 0.0f;
        // Space before the heading is 1.5 base skips for part and section and one base skip for
        // the lower levels. With a base skip of 12 that gives 18 or 12 points.
        switch (sectionLevels.indexOf(commandName)) {
            case 0:
            case 1:
                spacing = 1.5f * document.getBaseSkip();
                break;
            case 2:
            case 3:
                spacing = document.getBaseSkip();
                break;
        }
        document.setSpacing(spacing);
        // increase text size
        switch (sectionLevels.indexOf(commandName)) {
            case 0:
                parser.trimText("\\Large");
                parser.trimText("Part " + TextHelper.toRoman(partNumber));
                // new paragraph
                document.newParagraph();
                document.resetLineSpacing();
                // set boldface text mode
                parser.trimText("\\noindent");
                parser.trimText("\\bfseries");
                parser.trimText("\\huge");
                break;
            case 1:
                parser.trimText("\\Large");
                parser.trimText(sectionNumber + "");
                break;
            case 2:
                level = 1;
                parser.trimText("\\large");
                parser.trimText(sectionNumber + "." + subsectionNumber);
                break;
            case 3:
                level = 2;
                parser.trimText("\\normalsize");
                parser.trimText(sectionNumber + "." + subsectionNumber + "." + subsubsectionNumber);
                break;
        }

        // adjust spacing
        if (!commandName.equals("\\part")) {
            // The gap shrinks by the current line height, so a subsection on a line of height 11
            // gets 31 - 11 = 20 points. Parts get no such gap.
            parser.trimText(StringUtil.format("\\hspace{{{0}pt}}", new Object[] { sectionSpacing[level] - document.getCurrentLine().getHeight() }));
        }
        // check that contents are not empty
        if (contentParts.size() > 0) {
            parser.setFilters(contentParts);
        }
        // decrease indent level
        document.setIndent(document.getIndent() - 1);

        document.newParagraph();
        document.resetLineSpacing();

        // carriage return on ending
        parser.trimText("\\noindent");
        // skip line
        document.setSpacing(0.75f * spacing);

        // Whatever follows the title argument is left for further parsing.
        setText(StringUtil.trim(tex));

        return null;
    }

    @Override
    public void registerTokens(Map<String, TokenParser> map) {
        for (String s : sectionNames)
            map.put(s, this);
    }

    /**
     * A missing or unparsable counter, or any other RuntimeException from the lookup, counts as 0.
     */
    private int readCounter(String name) {
        int counterValue;
        try {
            counterValue = Int32Helper.parse(document.getCounters().get(name));
        }
        catch (RuntimeException e) {
            counterValue = 0;
        }
        return counterValue;
    }

    /**
     * Stores value + 1 under the given name and clears the lower counters. A part or a section
     * clears subsection and subsubsection, a subsection clears subsubsection, and a subsubsection
     * clears nothing. Returns the value from before the increment.
     */
    private int advanceCounter(String name) {
        int value = readCounter(name);

        document.getCounters().set(name, value + 1);
        // the level table holds the command names with their leading backslash
        switch (sectionLevels.indexOf("\\" + name)) {
            case 0:
                // lift depending counters
                document.getCounters().set("subsection", 0);
                document.getCounters().set("subsubsection", 0);
                break;

            case 1:
                // lift depending counters
                document.getCounters().set("subsection", 0);
                document.getCounters().set("subsubsection", 0);
                break;

            case 2:
                // lift depending counters
                document.getCounters().set("subsubsection", 0);
                break;
        }

        return value;
    }
}
