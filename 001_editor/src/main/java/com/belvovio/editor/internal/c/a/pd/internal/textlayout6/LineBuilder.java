/*
 * Turns a paragraph's runs into a flat list of word and space lines. The elements of each run come
 * from the context's shared element provider. Each element is appended to the last line while its
 * kind matches that line, so a word split across two runs stays in one line, and a change of kind
 * starts a new line. buildLines resets the list on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Paragraph2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.Run2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.TextNode;

import java.util.Iterator;

public class LineBuilder implements TextLineBuilder
{
    private final LayoutStrategy context;
    private GenericList<TextRun> lines;

    public LineBuilder(LayoutStrategy context)
    {
        this.context = context;
    }

    public GenericList<TextRun> buildLines(Paragraph2 paragraph)
    {
        lines = new GenericList<TextRun>();
        Iterator<TextNode> it = paragraph.getChildren().iterator();
        while (it.hasNext())
        {
            // Children for which the cast yields null are skipped.
            Run2 run = TypeHelper.safeCast(it.next(), Run2.class);
            if (run != null)
            {
                addLine(run);
            }
        }

        return lines;
    }

    private void addLine(Run2 run)
    {
        LayoutLine line = null;
        if (lines.size() > 0)
        {
            // The last line left by earlier runs is continued rather than starting fresh for each
            // run.
            line = (LayoutLine)lines.get_Item(lines.size() - 1);
        }

        ElementProvider provider = context.getLineProvider();
        // The provider must be loaded with this run before its elements are read.
        provider.load(run);
        for (Element2 element : provider.getElements())
        {
            if (startsNewLine(element, line))
            {
                line = createLine(element);
            }
            // createLine has already added the new line to the list, so appending here fills that
            // list entry.
            line.append(element);
        }
    }

    private static boolean startsNewLine(Element2 element, LayoutLine line)
    {
        if (line == null)
        {
            return true;
        }
        // E.g. "Hello", " " and "world" with kinds 0, 1 and 0 give three lines, and another kind-0
        // element after "world" would join its line.
        if (line.getKind() == 0 && element.getKind() != 0)
        {
            return true;
        }
        if (line.getKind() == 1 && element.getKind() != 1)
        {
            return true;
        }
        return false;
    }

    private LayoutLine createLine(Element2 element)
    {
        LayoutLine line;

        switch (element.getKind())
        {
            case 0:
                line = new WordLine(context);
                break;
            case 1:
                line = new SpaceLine(context);
                break;
            // Line breaks (kind 2) also get a SpaceLine.
            case 2:
                line = new SpaceLine(context);
                break;
            default:
                throw new ArgumentOutOfRangeException2();
        }

        lines.addItem(line);
        return line;
    }
}
