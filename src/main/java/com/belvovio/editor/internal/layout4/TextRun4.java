/*
 * SdtListBase variant whose getType always reports 5.
 */
package com.belvovio.editor.internal.layout4;

final class TextRun4 extends SdtListBase
{
    @Override
    final int getType() {
        return 5;
    }
}
