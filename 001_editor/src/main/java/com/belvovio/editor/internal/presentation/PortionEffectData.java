package com.belvovio.editor.internal.presentation;

/// <summary>
/// Effective portion format data.
/// </summary>
interface PortionEffectData extends IBasePortionFormatEffectiveData {
}
