package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

/**
 * Common base of the profile's tag elements (curves, multi-function blocks) in this package.
 */
abstract class IccTag {
}
