package com.belvovio.editor.metadata;

import com.belvovio.editor.svg.SvgExporter;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

/**
 * Represents the document information of a spreadsheet document, i.e. the format, number of pages, size, etc. Implements the <see cref="IDocumentInfo"/>.
 */
	public class SpreadsheetDocumentInfo implements IDocumentInfo
	{
		/**
		 * The SpreadsheetFormats
		 */
		private SpreadsheetFormats format;
		/**
		 * The page count
		 */
		private int pageCount;
		/**
		 * The size
		 */
		private long size;
		/**
		 * The encrypted flag
		 */
		private boolean encrypted;
		/**
		 * The Workbook
		 */
		private Workbook workbook;

		/**
		 * Initializes a new instance of the <see cref="SpreadsheetDocumentInfo"/> class.
		 */
		public SpreadsheetDocumentInfo()
		{
			this.format = null;
			this.pageCount = 0;
			this.size = 0;
			this.encrypted = false;
			this.workbook = null;
		}

		/**
		 * Initializes a new instance of the <see cref="SpreadsheetDocumentInfo"/> class.
		 *
		 * @param format The format.
		 * @param pageCount The number of pages in the spreadsheet document.
		 * @param size The file size.
		 * @param encrypted If set to <c>true</c> the document is encrypted.
		 * @param workbook The document's <see cref="Workbook"/> instance.
		 */
		public SpreadsheetDocumentInfo(SpreadsheetFormats format, int pageCount, long size, boolean encrypted, Workbook workbook)
		{
			this.format = format;
			this.pageCount = pageCount;
			this.size = size;
			this.encrypted = encrypted;
			this.workbook = workbook;
		}

		/**
		 * Gets the format of the document.
		 */
		public final SpreadsheetFormats getFormat()
		{
			return this.format;
		}

		/**
		 * Gets the number of pages in the document. Since Excel Workbooks are paged additionally (for printing), the value returned
		 * is the number of sheets (tabs) in the workbook.
		 */
		public final int getPageCount()
		{
			return this.pageCount;
		}

		/**
		 * Gets the file size in bytes.
		 */
		public final long getSize()
		{
			return this.size;
		}

		/**
		 * Gets a value indicating whether this document is encrypted.
		 */
		public final boolean isEncrypted()
		{
			return this.encrypted;
		}
		/**
		 * Generates the preview image for the worksheet (tab) with given zero-based index.
		 */
		public final SvgImage generatePreview(int pageIndex) throws Exception {
		    // The index is checked against the stored pageCount, not the workbook, so pageCount
		    // must match the sheet count of the workbook held here.
		    if (pageIndex < 0) {
		    	throw new IllegalArgumentException("Worksheet (tab) index is 0-based and thus cannot be lesser then 0");
		    }
		    if (pageIndex > this.pageCount)         {
		        throw new IllegalArgumentException("Worksheet (tab) index cannot exceed the number of worksheets in this spreadsheet (" + this.pageCount + ")");
		    }

		    // The workbook is the one given to the constructor. The no-argument constructor leaves
		    // it null.
		    return SvgExporter.exportWorksheet(this.workbook, pageIndex);
		}
		
        /**
         * Compares format by reference and ignores the workbook. other must be non-null, since its
         * fields are read directly.
         */
        public final boolean equals(SpreadsheetDocumentInfo other)
        {
            return this.format == other.format
                && this.encrypted == other.encrypted
                && this.pageCount == other.pageCount
                && this.size == other.size;
        }
		
        /**
         * Copies the workbook reference, so both instances then share one Workbook object.
         */
        public void CloneTo(SpreadsheetDocumentInfo other)
        {
            other.format = this.format;
            other.pageCount = this.pageCount;
            other.size = this.size;
            other.encrypted = this.encrypted;
            other.workbook = this.workbook;
        }

        /**
         * The workbook is left out, so infos for different workbooks with the same format, page
         * count, size and flag are equal.
         */
        private boolean equalsFields(SpreadsheetDocumentInfo other)
        {
            return ObjectExtensions.equals(other.format, this.format)
                && other.pageCount == this.pageCount
                && other.size == this.size
                && other.encrypted == this.encrypted;
        }

        @Override
        public boolean equals(Object other) {
            // A null argument gives false before the identity and type checks run.
            if (ObjectExtensions.referenceEquals((SpreadsheetDocumentInfo)null, other))
            {
                return false;
            }

            if (ObjectExtensions.referenceEquals(this, other))
            {
                return true;
            }

            if (!(other instanceof SpreadsheetDocumentInfo))
            {
                return false;
            }

            return this.equalsFields((SpreadsheetDocumentInfo)other);
        }

        /**
         * The static types make this call the equals(SpreadsheetDocumentInfo) overload, so neither
         * argument may be null.
         */
        public static boolean equals(SpreadsheetDocumentInfo first, SpreadsheetDocumentInfo second)
        {
            return first.equals(second);
        }
	
	}
