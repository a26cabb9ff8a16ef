/*
 * Declares a scope that takes an alpha value and is later restored.
 */
package com.belvovio.editor.internal.presentation;

interface IOpacityScope
{

   void setAlpha(float value);

   void restore();
}
