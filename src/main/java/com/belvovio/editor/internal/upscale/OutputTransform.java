package com.belvovio.editor.internal.upscale;

/**
 * Interface that describes a final output transformation on the data array.
 */
public interface OutputTransform
{
    /**
     * Transforms the output data to its final form.
     * @param input The data array to transform.
     * @param inStart The starting index within the data array.
     * @param inSize The length of data within the array.
     * @return The transformed array.
     */
    byte[] transform(byte[] input, int inStart, int inSize) ;
}
