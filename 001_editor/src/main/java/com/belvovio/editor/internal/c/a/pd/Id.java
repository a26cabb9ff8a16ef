package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides access to pair of identifiers of PDF file: original and modified.
 */
public class Id {
    private static final Logger logger = DebugUtil.createLogger(Id.class.getName());

    /**
     * Original file identifiers.
     */
    private String original;
    /**
     * Modified file identifiers.
     */
    private String modified;

    /**
     * Creates a new instance of the {@link Id} class with identifiers that obtains from PDF file.
     *
     * @param pdfArray Container with pair of values that contains identifiers.
     * @throws ArgumentNullException2 Container is {@code null}.
     */
    Id(PdfArray2 pdfArray) {
        // A null array fails here, before any item is read.
        if (pdfArray == null) {
            throw new ArgumentNullException2("pdfArray");
        }
        // Item 0 holds the original identifier and item 1 the modified one. A SystemException2
        // while reading them is logged at INFO and rethrown as IllegalStateException; other
        // exceptions pass through unchanged.
        try {
            this.original = DoubleUtil.toHexString(pdfArray.getItem(0).toString());
            this.modified = DoubleUtil.toHexString(pdfArray.getItem(1).toString());
        } catch (SystemException2 ex) {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new IllegalStateException("Input instance of IPdfArray must contain 2 string items");
        }
    }

    /**
     * Returns an original file identifier.
     *
     * @return An original file identifier.
     */
    public String getOriginal() {
        return this.original;
    }

    /**
     * Returns a modified file identifier.
     *
     * @return A modified file identifier.
     */
    public String getModified() {
        return this.modified;
    }
}
