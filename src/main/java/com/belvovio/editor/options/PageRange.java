package com.belvovio.editor.options;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;

/**
 * Represent a range of pages in a document.
 * Page numbers are 1-based from an application point of view,
 * and 0-based from a library's internal processing view of things.
 * Start index is inclusive, end index is exclusive.
 * So both page category processing approaches are supported and used by client codes:
 * In case client app wants to think of and handle pages as human brains normally do,
 * it starts counting with 1, so documents' page number ranges are most probably known
 * to it in 1-based format and the Editor *Options classes' expose
 * such page number setters and getters as well.
 */
public class PageRange {
    /**
     * The 0-based index of the first page.
     */
    private int startIndex;
    /**
     * The number of pages to process, where 0 means "till the end".
     */
    private int count;

    /**
     * Initializes a new instance of the <see cref="PageRange"/> struct.
     *
     * @param startIndex 0-based index of the first included page.
     * @param count      How many pages to process starting from <see cref="startIndex"/>.
     */
    private PageRange(int startIndex, int count) {
        // This constructor performs no validation; only the static factories check their arguments
        // before calling it.
        this.startIndex = startIndex;
        this.count = count;
    }

    public PageRange() {
        this.startIndex = 0;
        this.count = 0;
    }

    /**
     * 1-based start page number. It can be used when you don't want to
     * count from 0 and use pages starting from 1 instead.
     */
    public final int getStartNumber() {
        // Values are treated as unsigned 16-bit through the 0xffff mask. Example: startIndex 4
        // gives start number 5.
        return (startIndex + 1) & 0xffff;
    }

    /**
     * 1-based end page number. It can be used when you don't want to
     * count from 0 and use pages ending with Nth instead.
     * Note that it's not the last page to process, but rather
     * the one after it, similar to exclusive range bounds.
     */
    public final int getEndNumber() {
        // A count of 0 means open-ended, so there is no end number and 0 is returned.
        if ((count & 0xffff) == 0) return 0;
        // The result is exclusive. Example: startIndex 2 and count 3 cover pages 3, 4 and 5, and
        // the method returns 6.
        return (startIndex + 1 + count) & 0xffff;
    }

    /**
     * Specifies how many pages to process, with
     * 0 count as special value that means "till the end" or "all of them".
     */
    public final int getCount() {
        return count;
    }

    /**
     * This is true only for the all-pages state, where start and count are both 0. For example,
     * fromStartPageTillEnd(1) produces this state.
     */
    public final boolean isDefault() {
        return (this.startIndex & 0xffff) == 0 && (this.count & 0xffff) == 0;
    }

    /**
     * Specifies the category of pages which contains the whole document's contents.
     */
    public static final PageRange AllPages = new PageRange();

    /**
     * Calls with an argument statically typed as PageRange resolve to this overload, not to
     * equals(Object). A null argument throws NullPointerException.
     */
    public final boolean equals(PageRange other) {
        return (UInt16Extensions.equals(startIndex, other.startIndex))
                && (UInt16Extensions.equals(count, other.count));
    }

    /**
     * Creates a new instance of <see cref="PageRange"/> that processes the specified number of pages
     * from the beginning of the document. The number of pages cannot be zero.
     */
    public static PageRange fromBeginningWithCount(int pagesToProcess) {
        // Only the low 16 bits are checked, so 0 and 65536 (0x10000) are both rejected.
        if ((pagesToProcess & 0xffff) < 1) {
            throw new IllegalArgumentException("Number of pages must be strictly bigger than zero, but actually is 0");
        }
        // Always starts at index 0. A count of 0 cannot reach this point.
        return new PageRange(0, pagesToProcess);
    }

    /**
     * Creates a new instances of <see cref="PageRange"/> from a chosen page till the end of the document.
     * Such page range represents a range of pages starting from a known page number skipping all prior pages.
     *
     * @param startPage 1-based start page number. Cannot be zero.
     */
    public static PageRange fromStartPageTillEnd(int startPage) {
        if ((startPage & 0xffff) < 1) {
            throw new IllegalArgumentException("Page numbers are 1-based, so the start page number must be strictly bigger" +
                    " than zero");
        }
        // Converts the 1-based page to a 0-based index and sets count 0 for "till the end".
        // Example: startPage 3 gives (2, 0).
        return new PageRange((startPage & 0xffff) - 1, 0);
    }

    /**
     * Creates a new instances of <see cref="PageRange"/> from a chosen page for the specified number of pages.
     * If the page number is bigger than the total number of pages in a document
     * category - the no more pages till the end will be processed. The zero <paramref name="count"/> parameter
     * has special meaning - process no more pages till the end.
     *
     * @param startPage     1-based start page number. Cannot be zero.
     * @param pagesToProcess Specifies for how many pages to process
     */
    public static PageRange fromStartPageWithCount(int startPage, int pagesToProcess) {
        if ((startPage & 0xffff) < 1) {
            throw new IllegalArgumentException("Page numbers are 1-based, so the start page number must be strictly bigger" +
                    " than zero");
        }
        // pagesToProcess is not validated, and 0 keeps its "till the end" meaning. Example: (3, 2)
        // gives (2, 2), which covers pages 3 and 4.
        return new PageRange((startPage & 0xffff) - 1, pagesToProcess);
    }

    /**
     * Creates a new instances of <see cref="PageRange"/> from a chosen start page till an exclusive end page.
     * The end page number must be bigger than the start page number.
     *
     * @param startPage 1-based start page number. Cannot be zero.
     * @param endPage   1-based end page number to exclude from processing. Cannot be zero.
     */
    public static PageRange fromStartPageTillEndPage(int startPage, int endPage) {
        if ((startPage & 0xffff) < 1) {
            throw new IllegalArgumentException("Page numbers are 1-based, so the start page number must be strictly bigger" +
                    " than zero");
        }
        if ((endPage & 0xffff) < 1) {
            throw new IllegalArgumentException("Page numbers are 1-based, so the end page number must be strictly bigger" +
                    " than zero");
        }
        // An empty or reversed range is rejected; for example, (4, 4) throws.
        if ((endPage & 0xffff) <= (startPage & 0xffff)) {
            throw new IllegalArgumentException(StringExtensions.format("Exclusive end page number '{0}' cannot" +
                    " be lesser or equal to the inclusive start page number '{1}'", endPage, startPage));
        }
        // Example: (3, 6) gives startIndex 2 and count 3, which covers pages 3, 4 and 5.
        return new PageRange((startPage & 0xffff) - 1, ((endPage & 0xffff) - ((startPage & 0xffff))));
    }

    /**
     * @return converts page range to a type known by the Aspose libraries Save/LoadOptions.
     */

    public final KeyValuePair<Integer, Integer> convertToAspose() {
        // A count of 0 ("till the end") is translated to Integer.MAX_VALUE, so the receiver gets
        // an upper bound instead of the special value.
        return new KeyValuePair<Integer, Integer>(this.startIndex, (this.count & 0xffff) == 0 ? Integer.MAX_VALUE : this.count);
    }

    /**
     * Overwrites both fields of other in place. setPages relies on this to keep its own instance.
     */
    public void CloneTo(PageRange other) {
        other.startIndex = this.startIndex;
        other.count = this.count;
    }

    public PageRange Clone() {
        PageRange clone = new PageRange();
        CloneTo(clone);
        return clone;
    }

    /**
     * Delegates to Clone instead of Object.clone, so no CloneNotSupportedException can occur even
     * though the class does not declare Cloneable.
     */
    @Override
    public Object clone()
    {
        return Clone();
    }

    private boolean hasSameBounds(PageRange other) {
        // Compares the raw int fields without the 0xffff mask.
        return other.startIndex == this.startIndex
                && other.count == this.count;
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectExtensions.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, other)) {
            return true;
        }
        if (!(other instanceof PageRange)) {
            return false;
        }
        return hasSameBounds((PageRange) other);
    }

    /**
     * Both arguments must be non-null: a is dereferenced directly, and the call resolves to the
     * typed overload, which dereferences b.
     */
    public static boolean equals(PageRange a, PageRange b) {
        return a.equals(b);
    }
}
