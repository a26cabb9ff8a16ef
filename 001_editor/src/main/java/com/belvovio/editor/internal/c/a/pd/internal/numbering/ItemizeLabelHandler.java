/*
 * Handles the four itemize label commands. The argument must be a scene node, and its first Glyph2
 * in flattened order supplies the label text. That text is stored as a fixed format for the
 * matching level of the builder's pointStyle. isItemCommand checks the same four names, and apply
 * throws for any other command or argument type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.DocumentBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.notify.LabelFormat;
import com.belvovio.editor.internal.c.a.pd.internal.notify.LevelFormats;
import com.belvovio.editor.internal.c.a.pd.internal.notify.ListCommandHandler;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.math.latex.TextHelper;

public final class ItemizeLabelHandler implements ListCommandHandler
{
    private DocumentBuilder2 context;

    public ItemizeLabelHandler(DocumentBuilder2 builder)
    {
        this.context = builder;
    }

    /**
     * A command's position here is its nesting level minus one.
     */
    private static final KeywordTable commandKeys = new KeywordTable("\\labelitemi", "\\labelitemii",
        "\\labelitemiii", "\\labelitemiv");
    private static final String[] BULLET_COMMANDS = {
        "\\labelitemi",
        "\\labelitemii",
        "\\labelitemiii",
        "\\labelitemiv"
    };

    public boolean isItemCommand(String str)
    {
        for (String command : BULLET_COMMANDS)
        {
            if (command.equals(str))
                return true;
        }

        return false;
    }

    public void apply(String command, Object arg)
    {
        if (arg instanceof SceneNode)
        {
            SceneNode node = (SceneNode) arg;
            Glyph2 glyph = TextHelper.findFirstOfType(TextHelper.flattenNode(node), Glyph2.class);
            LevelFormats format = context.pointStyle;
            // The text is read once here, when the command is applied, and every label at that
            // level reuses the same string.
            String str = glyph.getText();

            // For example, \labelitemii gives index 1 and replaces level 2; each case builds its
            // own FixedLabelFormat holding the same text.
            switch (commandKeys.indexOf(command))
            {
                case 0: // level 1
                    format.setLevel1Format(new FixedLabelFormat(str));
                    break;
                case 1: // level 2
                    format.setLevel2Format(new FixedLabelFormat(str));
                    break;
                case 2: // level 3
                    format.setLevel3Format(new FixedLabelFormat(str));
                    break;
                case 3: // level 4
                    format.setLevel4Format(new FixedLabelFormat(str));
                    break;
                default:
                    throw new IllegalArgumentException("Specified command can't be processed: " + command);
            }
        }
        else
        {
            throw new IllegalArgumentException("Specified object can't be processed: " + arg);
        }
    }

    /**
     * Label that returns the stored text for any argument. Asking for its type throws
     * InvalidOperationException2, so code that relies on getType cannot use this format.
     */
    private static final class FixedLabelFormat implements LabelFormat
    {
        private final String label;

        public FixedLabelFormat(String str)
        {
            this.label = str;
        }

        public String decorate(Object arg)
        {
            return label;
        }

        public LabelFormatType getType()
        {
            throw new InvalidOperationException2("This property should not be invoked. Use override instead");
        }
    }
}
