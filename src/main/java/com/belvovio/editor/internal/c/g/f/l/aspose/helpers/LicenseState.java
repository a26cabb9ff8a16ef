package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

public enum LicenseState
{
    /// Invalid license or evaluation period expired.
    Evaluation,

    /// Valid license.
    Licensed
}
