package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.SeekableStream;

/*
	  Abstract representation of OpenType font stream.
	*/
	public abstract class FontResource
	{
		/**
		 * This class only stores the value and never reads it itself.
		 */
		private long value;

	  /*
		 Gets the value to be associated with stream.

		 @return The value.
		*/
		public final long getValue()
		{
			return this.value;
		}

		public final void setValue(long value)
		{
			this.value = value;
		}

	  /*
		 Gets content of the resource.

		 @return The resource content.
		*/
		public abstract Object getContent();


	  /*
		 Gets the stream to be read.

		 @return The stream.
		*/
		public abstract SeekableStream getSource();


		/*
		  Gets a value indicating whether this instance is valid resource.

		 @return Whether the resource is valid.
		*/
		public boolean isValid()
		{
			// The base class always reports valid. The method is not final, so a subclass can
			// override it to reject a resource.
			return true;
		}
	}
