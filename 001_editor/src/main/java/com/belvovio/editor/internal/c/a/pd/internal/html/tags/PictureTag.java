/*
 * Handles a picture block for a Document2. On entry it hides the document, reads a leading
 * "(width,height)(x,y)" argument group into its size and offset, and returns the rest of the text;
 * on exit it lowers the nesting depth, shows the document again and finishes it. register maps the
 * name "picture" to this handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.tags;

import com.belvovio.editor.internal.c.a.pd.internal.environments.BlockHandler;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.List;
import java.util.Map;

public class PictureTag extends BlockHandler {
    public PictureTag(DocumentContext context, Document2 document, List<String> names, List<String> aliases) {
        super(context, document, names, aliases);
    }

    @Override
    public String enterBlock(String name, String remainder) {
        this.getDocument().setHidden(true);
        // Searches for the end of the argument group with argument 2 first and falls back to 1; -1
        // from both means there are no arguments and all four values stay 0.
        int delimiterPos = TextHelper.indexOfDelimiter(remainder, TextHelper.Delimiter.PARENTHESES, 2);
        if (delimiterPos == -1) {
            delimiterPos = TextHelper.indexOfDelimiter(remainder, TextHelper.Delimiter.PARENTHESES, 1);
        }

        float x = 0.0F;
        float y = 0.0F;
        float width = 0.0F;
        float height = 0.0F;
        if (delimiterPos >= 0) {
            String arguments = remainder.substring(0, delimiterPos).replace(" ", StringUtil.EMPTY);
            // Example: "(40,30)(5,10)" splits into "40", "30", "5", "10", giving width 40, height
            // 30, x 5 and y 10. Negative sizes are clamped to 0, offsets are kept as given, and
            // text that is not a number makes Float.parseFloat throw NumberFormatException.
            String[] parts = TextHelper.removeEmptyStrings(StringUtil.split(arguments, new char[]{'(', ')', ','}));
            if (2 < parts.length) {
                x = Float.parseFloat(parts[2]);
                y = Float.parseFloat(parts[3]);
            }

            if (0 < parts.length) {
                width = Math.max(Float.parseFloat(parts[0]), 0.0F);
                height = Math.max(Float.parseFloat(parts[1]), 0.0F);
            }
        }

        this.getDocument().setOffset(new PointF2(x, y));
        // Takes a fresh point copied from the document's current location.
        this.getDocument().setPoint(new PointF2(this.getDocument().getLocation().x, this.getDocument().getLocation().y));
        this.getDocument().setSize(new SizeF2(width, height));
        this.getDocument().setBounds(0.0F, 0.0F, false);
        // The returned text starts at delimiterPos, so the character found there stays in it.
        return delimiterPos == -1 ? remainder : remainder.substring(delimiterPos);
    }

    @Override
    public String exitBlock(String text) {
        // Undoes the hiding from enterBlock before finish runs.
        this.decreaseDepth();
        this.getDocument().setHidden(false);
        this.getDocument().finish();
        return text;
    }

    @Override
    public void register(Map<String, BlockHandler> handlers) {
        // Map.put replaces any handler already registered as "picture".
        handlers.put("picture", this);
    }
}
