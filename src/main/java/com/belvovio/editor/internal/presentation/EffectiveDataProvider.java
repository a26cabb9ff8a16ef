/*
 * Exposes effective effect data through a single getter.
 */
package com.belvovio.editor.internal.presentation;

interface EffectiveDataProvider
{
    IEffectEffectiveData getEffective();
}
