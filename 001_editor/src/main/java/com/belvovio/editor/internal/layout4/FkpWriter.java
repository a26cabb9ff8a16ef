/*
 * Collects property entries into page objects supplied by a subclass and starts a new page
 * whenever the current one rejects an entry. It then writes the finished pages to a stream and
 * returns a PlcfList that indexes them. All addProperty calls must come before a single writeTo,
 * because writeTo flushes the current page and leaves currentPage null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;

abstract class FkpWriter {

    private ObjectFactory currentPage;
    private boolean firstPage;

    private java.util.ArrayList<SizedBuffer> pages = new java.util.ArrayList<SizedBuffer>();

    protected FkpWriter() {
        firstPage = true;
    }

    final void addProperty(int fc, int grpprlOffset, GrpPrl grpprl) throws Exception {
        // The first page is created on the first entry rather than in the constructor, because
        // calling the abstract createPage there would run subclass code before the subclass is
        // initialised.
        if (firstPage) {
            currentPage = createPage();
            firstPage = false;
        }

        if (!currentPage.tryAdd(fc, grpprlOffset, grpprl)) {
            flush();

            currentPage = createPage();
            // If a fresh, empty page still rejects the entry, the entry can never fit, so this
            // throws instead of looping.
            if (!currentPage.tryAdd(fc, grpprlOffset, grpprl))
                throw new IllegalStateException("Cannot add PX to the FKP.");
        }
    }

    final PlcfList writeTo(DataStream word_stream) throws Exception {
        flush();

        PlcfList result = new PlcfList(4);

        for (int i = 0; i < pages.size(); i++) {
            SizedBuffer page = pages.get(i);
            // Records where the page starts as an index in 512-byte units before writing it; for
            // example, position 1536 gives 3. The cast applies before the division.
            int fc = (int) word_stream.getPosition() / (512);
            word_stream.write(page.getData(), 0, page.getData().length);

            // Each entry maps the page's first-to-last fc range to that index.
            result.add(page.getFcRange().getFirst(), page.getFcRange().getLast(),
                    new IntValueVisitor(fc));
        }

        return result;
    }

    private void flush() throws Exception {
        SizedBuffer page = currentPage.complete();
        ListUtil.add(pages, page);
        currentPage = null;
    }

    protected abstract ObjectFactory createPage();
}
