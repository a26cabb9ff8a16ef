package com.belvovio.editor.internal.mail.shared.core.internal.support;

import com.belvovio.editor.internal.digest.internal.sha256.CryptoTransform;

/**
 * Gathers written bytes into whole blocks and hands each full block to the transform; flush
 * passes the bytes left over as the final block.
 */
public class HashBlockWriter {
    private final CryptoTransform transform;
    private final byte[] block;
    private final int blockSize;
    private int blockCount;

    public HashBlockWriter(CryptoTransform transform, int blockSize) {
        this.transform = transform;
        this.blockSize = blockSize;
        this.block = new byte[blockSize];
    }

    public void reset() {
        java.util.Arrays.fill(block, (byte) 0);
        blockCount = 0;
    }

    public void write(byte[] rgb) {
        write(rgb, 0, rgb.length);
    }

    public void write(byte[] rgb, int ib, int cb) {
        int n = Math.min(blockSize - blockCount, cb);
        System.arraycopy(rgb, ib, block, blockCount, n);
        blockCount += n;
        if (blockCount == blockSize) {
            transform.transformBlock(block, 0, blockSize, block, 0);
            // Whole blocks go straight from the input; the rest waits in the block buffer.
            int blocks = (cb - n) / blockSize;
            for (int i = 0; i < blocks; i++) {
                transform.transformBlock(rgb, ib + n, blockSize, block, 0);
                n += blockSize;
            }
            blockCount = cb - n;
            if (blockCount > 0)
                System.arraycopy(rgb, ib + n, block, 0, blockCount);
        }
    }

    public byte[] flush() {
        return transform.transformFinalBlock(block, 0, blockCount);
    }
}
