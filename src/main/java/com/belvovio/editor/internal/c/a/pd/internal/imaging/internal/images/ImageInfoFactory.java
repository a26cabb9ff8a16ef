/*
 * Turns the operands of an image operator into a new ImageInfo. The value on top of the stack
 * decides the form. A dictionary is popped and its keyed entries are read; otherwise five separate
 * operands are popped in a fixed order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.images;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsDictionary;

public final class ImageInfoFactory
{
    private ImageInfoFactory()
    {
    }

    private static final boolean traceEnabled = false;

    public static ImageInfo createFromImageDictionary(OperandStack operands)
    {
        // Checked before peek so that a missing stack fails with the parameter name.
        if (operands == null)
        {
            throw new ArgumentNullException("operands");
        }

        // Peeking instead of popping leaves the stack whole for the inline path, which must pop
        // all five operands itself.
        if (operands.peek() instanceof PsDictionary)
        {
            return createFromPsDictionary((PsDictionary) operands.pop());
        }

        return createFromInlineImage(operands);
    }

    private static ImageInfo createFromPsDictionary(PsDictionary obj)
    {
        ImageInfo result = new ImageInfo();
        result.setWidth(NumberConverter2.toInt(obj.get("Width")));
        result.setHeight(NumberConverter2.toInt(obj.get("Height")));
        result.setBitsPerComponent(NumberConverter2.toInt(obj.get("BitsPerComponent")));
        result.setMultipleDataSources(obj.getOrDefault("MultipleDataSources", false));
        result.setMultipleDataSources(TypeHelper.unbox(obj.get("MultipleDataSources"), boolean.class));

        result.setDataSource(obj.get("DataSource"));
        result.setImageMatrix((PsArray) obj.get("ImageMatrix"));

        return result;
    }

    private static ImageInfo createFromInlineImage(OperandStack operands)
    {
        // Operands come off the stack in reverse order of how they were pushed
        ImageInfo result = new ImageInfo();
        // For operands pushed as width height bits matrix source, the source comes off first and
        // the width last, matching the setter order below.
        result.setDataSource(operands.pop());
        // Typed pop; the matrix operand must be a PsArray.
        result.setImageMatrix(operands.pop(PsArray.class));
        result.setBitsPerComponent(operands.popInt());
        result.setHeight(operands.popInt());
        result.setWidth(operands.popInt());
        // The inline form carries no such flag, so a single data source is assumed.
        result.setMultipleDataSources(false);

        return result;
    }

}
