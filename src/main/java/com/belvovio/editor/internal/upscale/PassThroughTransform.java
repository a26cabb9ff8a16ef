package com.belvovio.editor.internal.upscale;

/**
 * An output transformation that performs no actions upon the data.
 */
public class PassThroughTransform implements OutputTransform
{
    /**
     * Transforms the output data to its final form.
     * @param input The data array to transform.
     * @param inStart The starting index within the data array.
     * @param inSize The length of data within the array.
     * @return The transformed array.
     */
    @Override
    public final byte[] transform(byte[] input, int inStart, int inSize)
    {
        // The same array object is returned. inStart and inSize are ignored.
        return input;
    }
}
