/*
 * Empty package-private marker interface that declares no members at all.
 */
package com.belvovio.editor.internal.imagefilters.convolution;

interface ConvolutionKernelMarker
{
}
