/*
 * Handles the four enumerate label commands by storing a new LabelFormat for the matching nesting
 * level in the document builder's pointBuilder. A string argument must name one of five format
 * commands, which a static name table resolves. A scene-node argument becomes a fixed label read
 * from the first Glyph2 in the flattened node. isItemCommand lets a caller test a command name
 * before apply, which throws for an unknown command, format name or argument type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.notify.LabelFormat;
import com.belvovio.editor.internal.c.a.pd.internal.notify.LevelFormats;
import com.belvovio.editor.internal.c.a.pd.internal.notify.ListCommandHandler;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.math.latex.FormulaParser;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.HashMap;
import java.util.Map;

public final class EnumerateLabelHandler implements ListCommandHandler
{
    private DocumentBuilder2 context;

    public EnumerateLabelHandler(DocumentBuilder2 docBuilder)
    {
        // Every construction puts the same five entries into the shared static map, so repeated
        // constructions leave it unchanged. The map already exists here because static fields are
        // initialized when the class loads.
        this.context = docBuilder;
        FORMAT_BY_NAME.put("\\arabic", MultiLevelNumbering.arabicFormat);
        FORMAT_BY_NAME.put("\\alph", MultiLevelNumbering.alphabetLowFormat);
        FORMAT_BY_NAME.put("\\Alph", MultiLevelNumbering.alphabetUpperFormat);
        FORMAT_BY_NAME.put("\\roman", MultiLevelNumbering.romanLowFormat);
        FORMAT_BY_NAME.put("\\Roman", MultiLevelNumbering.romanUpperFormat);
    }

    /**
     * A command's position in this table is its nesting level minus one, as setCommandFormat uses
     * it.
     */
    private static final KeywordTable commandKeys = new KeywordTable("\\labelenumi", "\\labelenumii",
        "\\labelenumiii", "\\labelenumiv");
    private static final Map<String, LabelFormat> FORMAT_BY_NAME = new HashMap<String, LabelFormat>();
    private static final String[] ENUMERATE_COMMANDS = {
            "\\labelenumi",
            "\\labelenumii",
            "\\labelenumiii",
            "\\labelenumiv"
        };

    public void apply(String command, Object arg)
    {
        // a string argument names a format command such as "\arabic"
        if (arg instanceof String)
        {
            // FormulaParser reads the format name from the string, and the name is then matched
            // exactly and case-sensitively, so \alph and \Alph select lower and upper case
            // letters.
            LabelFormat format = findFormat(FormulaParser.readCommandName((String) arg));
            setCommandFormat(command, format);
            return;
        }

        // a formula node supplies a fixed label text
        if (arg instanceof SceneNode)
        {
            SceneNode optParam = (SceneNode) arg;
            // Only the glyph is captured: its text is read each time decorate runs, not once here,
            // and getType reports null for this format.
            final Glyph2 fixNumGlyph = TextHelper.findFirstOfType(TextHelper.flattenNode(optParam), Glyph2.class);
            setCommandFormat(command, new LabelFormat()
            {
                public String decorate(Object arg)
                {
                    return fixNumGlyph.getText();
                }

                public LabelFormat.LabelFormatType getType()
                {
                    return null;
                }
            });

            return;
        }

        throw new IllegalArgumentException("Specified object can't be processed: " + arg);
    }

    public boolean isItemCommand(String str)
    {
        for (String command : ENUMERATE_COMMANDS)
        {
            if (command.equals(str))
                return true;
        }

        return false;
    }

    /**
     * Linear scan of the name table; a name not found throws rather than returning null.
     */
    private LabelFormat findFormat(String str)
    {
        for (Map.Entry<String, LabelFormat> entry : FORMAT_BY_NAME.entrySet())
        {
            if (str.equals(entry.getKey()))
            {
                return entry.getValue();
            }
        }

        throw new IllegalArgumentException("Specified format command can't be processed: " + str);
    }

    private void setCommandFormat(String command, LabelFormat format)
    {
        LevelFormats levelFormats = context.pointBuilder;

        // Index 0 to 3 selects levels 1 to 4. For example, \labelenumiii gives index 2 and sets
        // level 3; any other index throws.
        switch (commandKeys.indexOf(command))
        {
            case 0: // level 1
                levelFormats.setLevel1Format(format);
                break;
            case 1: // level 2
                levelFormats.setLevel2Format(format);
                break;
            case 2: // level 3
                levelFormats.setLevel3Format(format);
                break;
            case 3: // level 4
                levelFormats.setLevel4Format(format);
                break;
            default:
                throw new IllegalArgumentException("Specified command can't be processed: " + command);
        }
    }
}
