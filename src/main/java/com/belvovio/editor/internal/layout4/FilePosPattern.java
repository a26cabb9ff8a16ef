/*
 * Resolves field results against its filepos pattern using the given code page, and lookupEntry
 * hands each string to BookmarkInfo.parse to get a bookmark element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;

/**
 * Matches "filepos=" followed by ten digits.
 */
final class FilePosPattern extends FieldResultResolver2
{
    FilePosPattern(CodePage codePage)
    {
        super(codePage, "filepos=[0-9]{10}");
    }

    @Override
    protected final BookmarkElement lookupEntry(String s)
    {
        return BookmarkInfo.parse(s);
    }
}
