/*
 * Two license states; Evaluation is the default until setLicense succeeds.
 */
package com.belvovio.editor.internal.licensing.aspose.helpers;

public enum LicenseType
{
    Evaluation,
    Licensed

}
