package com.belvovio.editor.internal.c.a.i.internal.emfparse;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.EmfImage;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMetafileHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.handlers.RecordRegistry;
import com.belvovio.editor.internal.emf.handlers.CommentRecordHandler;
import com.belvovio.editor.internal.emf.handlers.EmfMetafileHeaderHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * The class wraps the emf parsing.
 * 
 */
public class EmfReader extends EmfRecordParser
{
	private final BinaryReader2 recordReader;
	private int lastRecordIndex = -1;
	private int recordIndex = -1;
	private EmfPlusState objectTable = null;

	private final StreamContainer container;
	private final boolean throwOnError;
	private boolean parseFailed;

	/**
	 * Initializes a new instance of the {@link EmfReader} class.
	 * 
	 * @param container The container.
	 */
	public EmfReader(StreamContainer container)
	{
		this(container, false);
	}

	/**
	 * Initializes a new instance of the {@link EmfReader} class.
	 * 
	 * @param container The container.
	 * @param throwOnError if set to <c>true</c> throw on read or parse error.
	 */
	public EmfReader(StreamContainer container, boolean throwOnError)
	{
		super(container.getInternalStream());
		// The reader wraps the same stream, so both share one position.
		this.recordReader = new BinaryReader2(this.stream);
		this.container = container;
		this.throwOnError = throwOnError;
	}

	@Override
	public boolean isEmfFormat(LoadOptions loadFormat)
	{
		// This advances the stream and does not rewind it.
		EmfRecord recordType = EmfRecordHandler.readRecordHeader(this.recordReader);
		// 1 is the EMF header record type
		if (recordType.getType() == 1)
		{
			EmfMetafileHeader record = EmfMetafileHeaderHandler.tryReadHeader(recordType, this.recordReader);
			return record != null && record.getEmfHeader().getValid();
		}
		else
		{
			return false;
		}
	}

	/**
	 * Reads Emf image from this reader instance.
	 * 
	 * @return MetaImage
	 */
	@Override
	public MetaImage toMetaImage()
	{
		EmfImage image = new EmfImage();
		image.setStreamContainer(this.container);
		// readAllRecords continues from the current stream position, so this must run first on the
		// same reader.
		EmfMetafileHeader headerRecord = EmfMetafileHeaderHandler.readHeader(EmfRecordHandler.readRecordHeader(this.recordReader), this.recordReader);

		if (headerRecord != null && headerRecord.getEmfHeader().getValid())
		{
			image.getRecords().addItem(headerRecord);
			image.setHeader(headerRecord);
		}

		return image;
	}
	
	public void readAllRecords(EmfImage emfImage)
	{
		EmfPlusState tableWmf = new EmfPlusState();
		EmfMetafileHeader headerRecord = emfImage.getHeader();

		if (headerRecord == null || !headerRecord.getEmfHeader().getValid())
		{
			return;
		}

		MetaObjectList recordIds = emfImage.getRecords();
		// The header is already read, so one fewer record remains.
		int count = headerRecord.getEmfHeader().getRecords() - 1;

		// Stream position changes are serialized with other users of the same container sync root.
		synchronized (emfImage.getDataStreamContainer().getSyncRoot())
		{
			EmfRecord[] recordBox = new EmfRecord[] {null};

			for (int i = 0; i < count; i++)
			{
				// The saved start lets the seek after the handler land on the next record, however
				// many bytes the handler consumed or whether it threw.
				long pos = this.stream.getPosition();
				EmfRecord record = EmfRecordHandler.readRecordHeader(this.recordReader);
				// stop parsing at incomplete record at the end of a file
				if ((record.getSize() - 8) + pos >= this.stream.getLength())
				{
					return;
				}

				EmfRecordHandler recordHandler = RecordRegistry.getRecordType(record.getType());
				try
				{
					// The handler may swap in a different record object. Reading it back makes the
					// seek below use that record's size.
					recordBox[0] = record;
					boolean result = recordHandler.readRecord(recordBox, this.recordReader, tableWmf);
					record = recordBox[0];
					if (result)
					{
						recordIds.addItem(record);
					}
				}
				catch (RuntimeException exc)
				{
					if (this.throwOnError)
					{
						throw exc;
					}

					// Failures in other handlers are dropped silently. Only comment records mark
					// the image as failed.
					if (recordHandler instanceof CommentRecordHandler)
					{
					    emfImage.setParseFailed(true);
					}
				}

				this.stream.setPosition(pos + record.getSize());
			}
		}
	}

	/**
	 * Prepare incremental reader to use its methods.
	 * 
	 * @param headerRecord The header record.
	 */
	public void beginParsing(EmfMetafileHeader headerRecord)
	{
		// Parsing can begin only once until reset is called.
		if (this.lastRecordIndex > -1)
		{
			throw new EmfException("Double run parsing.");
		}

		if (headerRecord == null)
		{
			return;
		}

		EmfHeaderObject emfHeader = headerRecord.getEmfHeader();
		// With an invalid header both indexes stay -1, so readNextRecord returns null and
		// isEndOfRecords is true.
		if (emfHeader.getValid())
		{
			this.objectTable = new EmfPlusState();

			this.lastRecordIndex = emfHeader.getRecords() - 1;
			this.recordIndex = 0;
		}
	}

	/**
	 * Reads the next record.
	 * 
	 * @return the EMF or EMF+ record.
	 */
	public EmfRecord readNextRecord()
	{
		if (this.recordIndex < this.lastRecordIndex)
		{
			EmfRecord resultRecord = null;
			long pos = this.stream.getPosition();
			EmfRecord recordType = EmfRecordHandler.readRecordHeader(this.recordReader);
			EmfRecordHandler recordHandler = RecordRegistry.getRecordType(recordType.getType());

			// stop parsing at incomplete record at the end of a file
			if ((recordType.getSize() - 8) + pos >= this.stream.getLength())
			{
				// Forces isEndOfRecords to report true after a truncated record.
				this.recordIndex = this.lastRecordIndex;
				return null;
			}

			try
			{
				EmfRecord[] recordBox = new EmfRecord[] {recordType};
				boolean result = recordHandler.readRecord(recordBox, this.recordReader, this.objectTable);
				recordType = recordBox[0];
				if (result)
				{
					resultRecord = recordType;
				}
			}
			catch (RuntimeException exc)
			{
				if (this.throwOnError)
				{
					throw exc;
				}

				if (recordHandler instanceof CommentRecordHandler)
				{
					this.parseFailed = true;
				}
			}

			this.stream.setPosition(pos + recordType.getSize());
			this.recordIndex += 1;

			// Null here means the handler rejected the record, not the end. Use isEndOfRecords to
			// tell them apart.
			return resultRecord;
		}

		return null;
	}

	/**
	 * Resets the parser.
	 */
	public void reset()
	{
		// parseFailed is not cleared here.
		this.lastRecordIndex = -1;
		this.recordIndex = -1;
		this.objectTable = null;
	}

	/**
	 * Determines whether all records read.
	 * 
	 * @return true if all records read; otherwise, false.
	 */
	public boolean isEndOfRecords()
	{
		return this.recordIndex == this.lastRecordIndex;
	}

	/**
	 * Gets a value indicating whether parser has error state.
	 * 
	 * @return true if a comment record failed to parse; otherwise, false.
	 */
	public boolean hasParseError()
	{
		return this.parseFailed;
	}
}
