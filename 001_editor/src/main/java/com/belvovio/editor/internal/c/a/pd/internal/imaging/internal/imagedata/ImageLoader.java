/*
 * Runs PostScript procedures given as PsArray values through the context's interpreter and gathers
 * the PsString results each one leaves on the operand stack. For every array, loadSource notes the
 * state's size, executes the array, and drainImages pops strings until the size is back to that
 * mark. Lists from earlier arrays come before those from later ones in the returned array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagedata;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;

/**
 * Loader procedure invoker.
 */
public class ImageLoader {

    private final RenderContext2 context;


    public ImageLoader(RenderContext2 context)
    {
        if (context == null)
        {
            throw new ArgumentNullException("context");
        }
        this.context = context;
    }

    public final PsString[] loadImages(PsArray[] arrays)
    {
        if (arrays == null)
        {
            throw new ArgumentNullException("arrays");
        }
        ObjectList<PsString> images = new ObjectList<PsString>();

        for (PsArray array : arrays)
        {
            images.addRange(loadSource(array));
        }
        return images.toArray(new PsString[0]);
    }


    private ObjectList<PsString> loadSource(PsArray array)
    {
        // Taking the size before execution means only values this procedure pushed are removed;
        // anything already on the stack stays where it is.
        int stackSize = context.getState().size();
        context.getInterpreter().executeOperands(array, true);

        return drainImages(stackSize);
    }

    private ObjectList<PsString> drainImages(int stackSize)
    {
        ObjectList<PsString> images = new ObjectList<PsString>();

        // Pops from the top, so strings come out in reverse push order: a procedure that pushes A
        // then B yields [B, A].
        while (context.getState().size() > stackSize)
        {
            images.addItem(context.getState().pop(PsString.class));
        }
        return images;
    }
}
