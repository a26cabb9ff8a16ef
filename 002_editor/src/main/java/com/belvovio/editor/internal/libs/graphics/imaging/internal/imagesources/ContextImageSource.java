/*
 * Produces image samples by running each procedure array through the context's interpreter and
 * collecting the strings each run leaves on the argument stack. The collected strings are then
 * passed to VectorImageSource.readVectorPixels. Every readPixels call runs all procedures again
 * and rebuilds the list from scratch.
 */
package com.belvovio.editor.internal.libs.graphics.imaging.internal.imagesources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.arguments.ArgumentReader;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.imagedecoding.EpsPixelReader;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.ArrayObject;
import com.belvovio.editor.internal.libs.graphics.imaging.internal.objects.StringObject;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class ContextImageSource extends ImageSourceBase<ArrayObject>
{
    private final ExecutionContext context;
    /**
     * Holds the strings gathered during the current readPixels call, in the order they were
     * popped.
     */
    private final List<StringObject> items2 = new List<>();

    public ContextImageSource(ExecutionContext context, boolean inverted, Object[] dataSources, EpsPixelReader decoder)
    {
        super(ArrayObject.class, inverted, dataSources, decoder);

        if (context == null)
        {
            throw new ArgumentNullException("context");
        }

        this.context = context;
    }

    @Override
    public int readPixels(int length)
    {
        // Clearing first keeps strings from an earlier call from being read again.
        items2.clear();

        for (ArrayObject currentobject : super.getItems())
        {
            loadItem(currentobject);
        }

        return VectorImageSource.readVectorPixels(items2, super.getDecoder(), length);
    }

    // Runs the procedure and collects the strings it leaves on the argument stack
    private void loadItem(ArrayObject currentobject)
    {
        ExecutionContext localContext = context;

        ArgumentReader reader = localContext.getArgumentReader();
        // The stack size before execution marks where the procedure's results begin. Popping down
        // to that size takes exactly the new entries, each of which must be a StringObject; the
        // last string pushed is added first.
        int oldSize = reader.size();
        localContext.getInterpreter().execute(currentobject, super.isInverted());
        while (reader.size() > oldSize)
        {
            items2.addItem(reader.pop(StringObject.class));
        }
    }
}
