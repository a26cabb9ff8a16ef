/*
 * Maps stream filter names to decoder instances created once per registry, and looks a decoder up
 * by name. A lookup fails for any name that was never registered. One filter object is shared by
 * every name registered for it, so state kept in a filter's fields, such as LzwFilter's bit
 * buffer, is shared across those names.
 */
package com.belvovio.editor.internal.filters;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Registry for all available stream filters
 */
public class FilterRegistry {

        /**
         * Lookups rely on CosName equality and hashing; entries are added only in the constructor
         * and never removed.
         */
        private final IGenericDictionary<CosName, Filter> filters = new Dictionary<CosName, Filter>();

        /**
         * Creates a new registry instance with all filters registered.
         */
        public FilterRegistry() {
                // One instance per filter type; the full and abbreviated names of a filter are
                // mapped to the same object below.
                FlateDecodeFilter flateFilter =  new FlateDecodeFilter();
                new NoOpFilter();
                NullFilter nullFilter =  new NullFilter();
                LzwFilter lzwFilter =  new LzwFilter();
                NullFilterD nullFilterD =  new NullFilterD();
                StubFilter stubFilter =  new StubFilter();
                NullFilterC nullFilterC =  new NullFilterC();
                NullFilterB nullFilterB =  new NullFilterB();
                CopyFilter copyFilter =  new CopyFilter();
                NullFilterA nullFilterA =  new NullFilterA();

                filters.addItem(CosName.FLATE_FILTER, flateFilter);
                filters.addItem(CosName.FLATE_FILTER_ABBR, flateFilter);
                filters.addItem(CosName.COPY_FILTER, copyFilter);
                filters.addItem(CosName.COPY_FILTER_ABBR, copyFilter);
                filters.addItem(CosName.NULL_FILTER, nullFilter);
                filters.addItem(CosName.NULL_FILTER_ABBR, nullFilter);
                filters.addItem(CosName.LZW_FILTER, lzwFilter);
                filters.addItem(CosName.LZW_FILTER_ABBR, lzwFilter);
                filters.addItem(CosName.NULL_FILTER_D_KEY, nullFilterD);
                filters.addItem(CosName.NULL_FILTER_D_ABBR, nullFilterD);
                filters.addItem(CosName.STUB_FILTER, stubFilter);
                filters.addItem(CosName.STUB_FILTER_ABBR, stubFilter);
                filters.addItem(CosName.NULL_FILTER_C, nullFilterC);
                filters.addItem(CosName.NULL_FILTER_C_ABBR, nullFilterC);
                filters.addItem(CosName.NULL_FILTER_B, nullFilterB);
                // COPY_FILTER_EXTRA is a third name for the copy filter, while NULL_FILTER_B and
                // NULL_FILTER_A each get a single name.
                filters.addItem(CosName.COPY_FILTER_EXTRA, copyFilter);
                filters.addItem(CosName.NULL_FILTER_A, nullFilterA);
        }

        /**
         * Returns the filter registered under the given name.
         *
         * @throws IOException if no filter is registered under that name
         */
        public final Filter getFilter(CosName filterName) {
                // Checking containsKey first means an unknown name raises an IOException whose
                // message includes that name.
                if (!filters.containsKey(filterName)) {
                        String errorMessage = StringHelper.format("Unknown stream filter is encountered: {0}", new Object[] { filterName });
                        throw new IOException(errorMessage);
                }

                return filters.get_Item(filterName);
        }

}
