package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Several source texts read as one, in the given order. The characters stay in the parts; an
 * index is mapped to the part that holds it.
 */
class CompositeSourceText extends SourceText {
    /**
     * The parts, in text order.
     */
    private final SourceText[] sources;

    /**
     * The start of each part in the joined text.
     */
    private final int[] starts;

    /**
     * The length of the joined text.
     */
    private final int length;

    /**
     * Initializes a new instance of the {@link CompositeSourceText} class.
     *
     * @param sources The parts, in text order.
     */
    CompositeSourceText(SourceText[] sources) {
        this.sources = sources;
        this.starts = new int[sources.length];
        int total = 0;
        for (int i = 0; i < sources.length; i++) {
            this.starts[i] = total;
            total += sources[i].getLength();
        }
        this.length = total;
    }

    /**
     * The joined text takes the encoding of its first part, or the default one when it has none.
     */
    @Override
    public TextEncoding getEncoding() {
        return this.sources.length > 0 ? this.sources[0].getEncoding() : TextEncoding.getDefault();
    }

    @Override
    public int getLength() {
        return this.length;
    }

    @Override
    public char charAt(int index) {
        int part = this.partAt(index);
        return this.sources[part].charAt(index - this.starts[part]);
    }

    @Override
    public void copyTo(int start, char[] target, int targetStart, int count) {
        // Checked here, as the loop below would not end on a range past the last part.
        if (start < 0 || count < 0 || start + count > this.length) {
            throw new ArgumentOutOfRangeException("count");
        }
        while (count > 0) {
            int part = this.partAt(start);
            int offset = start - this.starts[part];
            int n = Math.min(count, this.sources[part].getLength() - offset);
            this.sources[part].copyTo(offset, target, targetStart, n);
            start += n;
            targetStart += n;
            count -= n;
        }
    }

    /**
     * Finds the part that holds the index: the last non-empty part starting at or before it.
     */
    private int partAt(int index) {
        int low = 0;
        int high = this.sources.length - 1;
        int found = 0;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            if (this.starts[middle] <= index) {
                found = middle;
                low = middle + 1;
            } else {
                high = middle - 1;
            }
        }
        // Empty parts share their start with the next part; step back to one that holds characters.
        while (found > 0 && this.sources[found].getLength() == 0) {
            found--;
        }
        return found;
    }
}
