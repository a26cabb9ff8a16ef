package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.mail.internal.conversion.HeaderMapping;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

/**
 Represents the format of the file to save email messages in and some specific save options.
*/
public abstract class SaveOptions
{
    private MailMessageSaveType saveType = MailMessageSaveType.getEml();
    private ConversionProgressEventHandler progressHandler;

    /**
	 Initializes a new instance of the SaveOptions class.
	*/
    protected SaveOptions()
    {
    }

    /**
	 Callback for handling the progress of the conversion.
	*/
    public final ConversionProgressEventHandler getProgressHandler()
    {
        return progressHandler;
    }
    /**
	 Callback for handling the progress of the conversion.
	*/
    public final void setProgressHandler(ConversionProgressEventHandler value)
    {
        progressHandler = value;
    }

    /**
	 Gets save type enumeration.
	*/
    public final MailMessageSaveType getSaveType()
    {
        return saveType;
    }
    /**
	 Sets save type enumeration.
	*/
    public final void setSaveType(MailMessageSaveType value)
    {
        if ((TypeConverter.isInstanceOf(this, MsgSaveOptions.class) && value != MailMessageSaveType.getHtml() && value != MailMessageSaveType.getPdf() && value != MailMessageSaveType.getOst())
                || (TypeConverter.isInstanceOf(this, EmlSaveOptions.class) && (value != MailMessageSaveType.getEml() && value != MailMessageSaveType.getMsg()))) {
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));
        }
        saveType = value;
    }

    /**
	 Creates and returns the instance of {@link EmlSaveOptions} object
	 with default options for saving message as EML.

	 @return Instance of {@link EmlSaveOptions} object.
	*/
    public static EmlSaveOptions createEmlSaveOptions()
    {
        return new EmlSaveOptions(MailMessageSaveType.getEml());
    }

    /**
	 Creates and returns the instance of {@link MsgSaveOptions} object
	 with default options for saving message as MSG.

	 @return Instance of {@link MsgSaveOptions} options.
	*/
    public static MsgSaveOptions createMsgSaveOptions()
    {
        return new MsgSaveOptions(MailMessageSaveType.getHtml());
    }

    /**
	 Creates and returns the instance of {@link MhtSaveOptions} object
	 with default options for saving message as MHT.

	 @return Instance of {@link MhtSaveOptions} options.
	*/
    public static MhtSaveOptions createMhtSaveOptions()
    {
        return new MhtSaveOptions();
    }

    /**
	 Creates and returns the instance of {@link HtmlSaveOptions} object
	 with default options for saving message as HTML.

	 @return Instance of {@link HtmlSaveOptions} options.
	*/
    public static HtmlSaveOptions createHtmlSaveOptions()
    {
        return new HtmlSaveOptions();
    }

    /**
	 Supported format names to validate against.
	*/
    private static final HeaderMapping formatLookup = new HeaderMapping(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

    /**
	 Returns an instance of a {@link SaveOptions} subclass
	 which corresponds to the given save type.

	 @param format Save type.
	 @return Instance of the {@link SaveOptions} subclass corresponding to the save type.
	*/
    public static SaveOptions createForType(MailMessageSaveType format)
    {
        switch (formatLookup.lookup(format.toString()))
        {
            case 0:
            case 1:
                return new EmlSaveOptions(format);
            case 2:
            case 3:
                return new MsgSaveOptions(format);
            case 4:
                return new MhtSaveOptions();
            case 5:
                return new HtmlSaveOptions();
            default:
                throw new NotSupportedException(StringDecoder.decode(new byte[]{}));
        }
    }
}
