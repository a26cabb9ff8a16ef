package com.belvovio.editor.internal.vendor.lib.imaging.internal.expression;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.internal.expression.ObjectExpression;

/**
 * Renders arrayName[index]: the entry of a script array, such as the images array that
 * ScriptBuilder emits, where ImageCache keeps each image.
 */
public class ImageReference extends ObjectExpression
{
    private final int index;

    public ImageReference(String arrayName, int index)
    {
        super(arrayName);
        if (StringHelper.isNullOrEmpty(arrayName))
        {
            throw new ArgumentException("arrayName");
        }
        this.index = index;
    }

    @Override
    public String toString()
    {
        // E.g. images and 2 give images[2].
        return StringHelper.format("{0}[{1}]", new Object[]{getObjectName(), Integer.valueOf(this.index)});
    }
}
