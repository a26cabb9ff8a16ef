package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.words.WordProcessingPreviewGenerator;

/**
 * Represents the document information of a word processing document, i.e. the format, number of pages, size, etc. Implements the <see cref="IDocumentInfo"/>.
 */
	public class WordProcessingDocumentInfo implements IDocumentInfo
	{
		/**
		 * The WordProcessingFormats
		 */
		private WordProcessingFormats format;
		/**
		 * The page count
		 */
		private int pageCount;
		/**
		 *  The size
		 */
		private long size;
		/**
		 * The encrypted flag
		 */
		private boolean encrypted;
		
		/**
		 * Used only for preview generation. It is not part of equality.
		 */
		private Document document;
		/**
		 * Initializes a new instance of the <see cref="WordProcessingDocumentInfo"/> class.
		 */
		public WordProcessingDocumentInfo()
		{
			this.format = null;
			this.pageCount = 0;
			this.size = 0;
			this.encrypted = false;
			this.document = null;
		}

		/**
		 * Initializes a new instance of the <see cref="WordProcessingDocumentInfo"/> class.
		 *
		 * @param format The format.
		 * @param pageCount The number of pages in the word processing document.
		 * @param size The file size.
		 * @param encrypted If set to <c>true</c> the document is encrypted.
		 * @param document The document.
		 */
		public WordProcessingDocumentInfo(WordProcessingFormats format, int pageCount,  long size,boolean encrypted,Document document)
		{
			this.format = format;
			this.pageCount = pageCount;
			this.size = size;
			this.encrypted = encrypted;
			this.document = document;
		}

		
		
		/**
		 * Gets the format of the document.
		 */
		public final WordProcessingFormats getFormat()
		{
			return this.format;
		}

		/**
		 * Gets the number of pages in the document.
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
		 * Generates the preview image for the document page with given zero-based index.
		 */
		public final SvgImage generatePreview(int pageIndex) throws Exception
		{
		    // The index is checked against the stored pageCount, not the document, so pageCount
		    // must match the page count of the document held here.
		    if (pageIndex < 0)
		    {
		        throw new IllegalArgumentException("Page index is 0-based and thus cannot be lesser then 0");
		    }

		    if (pageIndex > this.pageCount)
		    {
		        throw new IllegalArgumentException(StringExtensions.format("Page index cannot exceed the number of pages in this WordProcessing document ({0})", Integer.valueOf(this.pageCount)));
		    }

		    // The document is the one given to the constructor. The no-argument constructor leaves
		    // it null.
		    return WordProcessingPreviewGenerator.generatePagePreview(this.document, pageIndex);
		}
		
		/**
		 * Compares format by reference and ignores the document. other must be non-null, since its
		 * fields are read directly.
		 */
		public final boolean equals(WordProcessingDocumentInfo other)
	        {
	            return this.format == other.format
	                && this.encrypted == other.encrypted
	                && this.pageCount == other.pageCount
	                && this.size == other.size;
	        }
		/**
		 * Copies the document reference, so both instances then share one Document object.
		 */
		public void CloneTo(WordProcessingDocumentInfo other)
		{
		      other.format = this.format;
	           other.pageCount = this.pageCount;
	           other.size = this.size;
	          other.encrypted = this.encrypted;
	          other.document = this.document;
		}
		/**
		 * The document is left out, so infos for different documents with equal metadata compare
		 * equal.
		 */
		private boolean equalsFields(WordProcessingDocumentInfo other)
        {
            return ObjectExtensions.equals(other.format, this.format)
                && other.pageCount == this.pageCount
                && other.size == this.size
                && other.encrypted == this.encrypted;
        }
		 @Override
	        public boolean equals(Object other) {
	            // A null argument gives false before the identity and type checks run.
	            if (ObjectExtensions.referenceEquals((WordProcessingDocumentInfo)null, other))
	            {
	                return false;
	            }

	            if (ObjectExtensions.referenceEquals(this, other))
	            {
	                return true;
	            }

	            if (!(other instanceof WordProcessingDocumentInfo))
	            {
	                return false;
	            }

	            return this.equalsFields((WordProcessingDocumentInfo)other);
	        }

	        /**
	         * The static types make this call the equals(WordProcessingDocumentInfo) overload, so
	         * neither argument may be null.
	         */
	        public static boolean equals(WordProcessingDocumentInfo first, WordProcessingDocumentInfo second)
	        {
	            return first.equals(second);
	        }
	}
