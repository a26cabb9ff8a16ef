/*
 * Subclass of SourceImage that declares no members of its own.
 */
package com.belvovio.editor.internal.presentation;

class DefaultChartLayout3D extends SourceImage 
{
}
