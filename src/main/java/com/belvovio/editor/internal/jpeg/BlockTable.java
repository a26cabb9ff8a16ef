package com.belvovio.editor.internal.jpeg;

/// 
/// Table of coefficient blocks.
/// 

public class BlockTable {
    private CoefficientBlock[] blocks;

    public CoefficientBlock[] getBlocks() {
        return blocks;
    }

    public void setBlocks(CoefficientBlock[] value) {
        blocks = value;
    }

    /// 
    /// Initializes a new instance of the <see cref="BlockTable"/> class.
    /// 
    /// <param name="componentBlocksCount">Count of blocks for the component.</param>
    public BlockTable(int componentBlocksCount) {
        // Every slot starts null and must be assigned before use. A count of 0 gives an empty
        // table.
        blocks = new CoefficientBlock[componentBlocksCount];
    }
}
