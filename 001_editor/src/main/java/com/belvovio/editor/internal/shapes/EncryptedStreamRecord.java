package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/** 
 Encrypted stream record.
*/
class EncryptedStreamRecord extends CellFontRuns
{
	/** 
	 Gets the crypt state.
	 
	 @return The crypt state.
	*/
	RichTextFormat getCryptState()
	{
		// Parses the raw bytes on first use and caches the view; later calls return the same
		// object.
		if (this.cryptData == null)
		{
			this.cryptData = new RichTextFormat();
			this.cryptData.parseRecord(this.cryptState, this.text.length());
		}
		return this.cryptData;
	}

	/** 
	 Gets the crypt state bytes.
	*/
	byte[] cryptState;

	/** 
	 Crypt state view.
	*/
	RichTextFormat cryptData;

	/** 
	 Gets the versions of the data.
	*/
	int getVersion()
	{
		// The parsed view takes precedence over the raw bytes when both exist.
		if (this.cryptData != null)
		{
			return cryptData.fontIndex;
		}
		// Raw form: a 32-bit value at byte offset 4, so cryptState must be non-null with at least
		// 8 bytes here.
		return ByteConverter2.toInt32(this.cryptState, 4);
	}

	/** 
	 Returns encrypt type.
	*/
	byte getEncryptType()
	{
		if (this.cryptData != null)
		{
			return cryptData.flags;
		}
		// Raw form: the single byte at offset 6.
		return (byte)this.cryptState[6];
	}

	/** 
	 Gets the encrypted stream.
	 
	*/
	byte[] getEncryptedData()
	{
		// Serializes the view only when no raw bytes are held, then keeps the result; null when
		// neither form exists.
		if (this.cryptState == null)
		{
			if (this.cryptData == null)
			{
				return null;
			}
			this.cryptState = cryptData.serialize(this.text.length());
		}
		return this.cryptState;
	}

	/** 
	 Initializes a new instance of the <see cref="EncryptedStreamRecord"/> class for copying
	*/
	private EncryptedStreamRecord()
	{
	}

	/** 
	 Initializes a new instance of the <see cref="EncryptedStreamRecord"/> class.
	 
	 @param text The text.
	*/
	EncryptedStreamRecord(String text)
	{
		this.text = text;
	}

	/** 
	 Initializes a new instance of the <see cref="EncryptedStreamRecord"/> class. Used in serialization.
	 
	 @param text The text.
	 @param runData The run data.
	 @param cryptData The crypt state.
	*/
	EncryptedStreamRecord(String text, byte[] runData, Object cryptData)
	{
		this.text = text;
		// cryptData is either raw bytes or a parsed view; any other non-null type throws
		// ClassCastException.
		if (cryptData instanceof byte[])
		{
			this.cryptState = (byte[])cryptData;
		}
		else
		{
			this.cryptData = (RichTextFormat)cryptData;
		}
		this.runData = runData;
	}

	/** 
	 Indicates, that this named token is visible
	*/
	@Override
	boolean isVisible()
	{
		return false;
	}

	/** 
	 Indicates, that this named token has frozen data
	*/
	@Override
	boolean isFrozen()
	{
		return this.runData != null || (this.getFontSettings() != null && this.getFontSettings().size() > 0);
	}

	@Override
	boolean isLocked()
	{
		return true;
	}

	/** 
	 Copies font runs settings from specified cell.
	 
	 @param thisCell This cell. Wherein we paste.
	 @param sourceRuns Source runs. From which we copy.
	 @param sourceCell Source cell. From where we copy.
	 @param options The options.
	*/
	@Override
	void copyRunsFrom(Cell thisCell, CellFontRuns sourceRuns, Cell sourceCell, CopyOptions options)
	{
		super.copyRunsFrom(thisCell, sourceRuns, sourceCell, options);
		this.cryptData = new RichTextFormat();
		// sourceRuns must be an EncryptedStreamRecord. Its state is copied into a fresh view, and
		// cryptState is left as it was.
		this.cryptData.copyFormatFrom(((EncryptedStreamRecord)sourceRuns).getCryptState(), thisCell, sourceCell, options);
	}

	/** 
	 Creates a deep copy.
	 
	 @return A copy of this instance.
	*/
	@Override
	NamedToken copy()
	{
		// The private constructor leaves all fields empty so assign alone fills the copy.
		EncryptedStreamRecord copy = new EncryptedStreamRecord();
		copy.assign(this);
		return copy;
	}

	/** 
	 Assign from specified instance
	 
	 @param value The value copy
	*/
	@Override
	void assign(NamedToken value)
	{
		super.assign(value);
		if (value instanceof EncryptedStreamRecord)
		{
			EncryptedStreamRecord item = (EncryptedStreamRecord)value;
			if (item.cryptState != null)
			{
				// The array is copied so the two records never share raw bytes.
				this.cryptState = new byte[item.cryptState.length];
				System.arraycopy(item.cryptState, 0, this.cryptState, 0, this.cryptState.length);
			}
			if (item.cryptData != null)
			{
				this.cryptData = item.cryptData.copy();
			}
		}
	}

	/** 
	 Determines whether the specified runs are equal to this instance.
	 
	 @param other The runs to compare with this instance.
	 @return <c>true</c> if the specified runs are equal to this instance; otherwise, <c>false</c>.
	*/
	@Override
	boolean sameAs(CellFontRuns other)
	{
		// Unlocked runs are rejected before the cast below.
		if (!other.isLocked())
		{
			return false;
		}
		if (!super.sameAs(other))
		{
			return false;
		}
		return this.getCryptState().equalsFormat(((EncryptedStreamRecord)other).getCryptState());
	}


}
