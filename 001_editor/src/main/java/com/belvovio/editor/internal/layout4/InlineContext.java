/*
 * Gives inline content access to its paragraph, its document, and its direct or mode-expanded run
 * properties.
 */
package com.belvovio.editor.internal.layout4;

interface InlineContext extends RunAttributeStore
{
    Paragraph getParentParagraph_IInline();

    DocumentBase getDocument_IInline();

    RunProperties getExpandedRunPr_IInline(int mode);

    RunProperties getRunPr_IInline();

    void setRunPr_IInline(RunProperties runPr);
}
