package com.belvovio.editor.internal.layout4;

/// <summary>
/// Maps one value to another.
/// </summary>
interface ScaleFunction
{
	double evaluate(double input);
}
