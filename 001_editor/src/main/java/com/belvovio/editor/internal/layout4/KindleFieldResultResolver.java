/*
 * Resolves field results for href values of the form kindle:pos:fid:XXXX:off:XXXXXXXXXX, with
 * uppercase letters or digits in each part.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;

final class KindleFieldResultResolver extends FieldResultResolver2 {


    private VariablesBlock[] variables;
    private BlockDescriptor[] blocks;


    KindleFieldResultResolver(VariablesBlock[] variables, BlockDescriptor[] blocks, CodePage codePage) {
        super(codePage, "href=\"kindle:pos:fid:[0-9A-Z]{4}:off:[0-9A-Z]{10}\"");
        this.variables = variables;
        this.blocks = blocks;
    }


    /**
     * Each matched key is turned into a bookmark by BookmarkInfo2.parse, using the variables and
     * blocks from the constructor.
     */
    @Override
    protected final BookmarkElement lookupEntry(String key) {
        return BookmarkInfo2.parse(key, variables, blocks);
    }
}
