/*
 * Turns a loaded document into rendered pages. A GraphicsState is built from the document,
 * optionally with a size override. CommandFactory converts each model element, in order, into a
 * command, which executes only when it can apply. The pages are then read back from the state,
 * which is disposed in every case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.common.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.CommandFactory;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsCommand;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.GraphicsState;

public final class CgmPageRenderer implements Renderer
{
    public Object render(CgmDocument cgm)
    {
        return renderWithContext(cgm);
    }

    public Object renderWithOptions(CgmDocument cgm, SizeF2 documentSizeOverride)
    {
        return renderWithContextAndOptions(cgm, documentSizeOverride.toRectangle());
    }

    private Page2[] renderWithContext(CgmDocument cgm)
    {
        GraphicsState context = new GraphicsState(cgm);
        try
        {
            return renderPages(context);
        }
        finally
        {
            if (context != null)
            {
                context.dispose();
            }
        }
    }

    private Page2[] renderWithContextAndOptions(CgmDocument cgm, SizeF2 documentSizeOverride)
    {
        GraphicsState context = new GraphicsState(cgm, documentSizeOverride.toRectangle());
        try
        {
            return renderPages(context);
        }
        finally
        {
            if (context != null)
            {
                context.dispose();
            }
        }
    }

    private static Page2[] renderPages(GraphicsState context)
    {
        Guard.notNull(context, "context");
        // The state's device must report itself loaded, otherwise rendering stops with
        // UnsupportedOperationException before any command runs.
        if (!context.getDevice().isLoaded())
        {
            throw new UnsupportedOperationException("CGM is not initialized.");
        }

        for (int i = 0; i < context.getDevice().getModel().size(); i++)
        {
            GraphicsCommand command = CommandFactory.create(context.getDevice().getModel().get(i));
            // An element with no command is skipped, as is a command whose canApply is false,
            // without error. Commands execute in the order of the elements in the model.
            if (command == null)
            {
                continue;
            }
            if (command.canApply())
            {
                command.execute();
            }
        }
        return context.getRenderedItems();
    }
}
