/*
 * Callback that receives a float value along with a RenderContext2.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;

interface ValueCallback
{
  void accept(float f, RenderContext2 renderContext2);
}
