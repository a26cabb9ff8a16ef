package com.belvovio.editor.internal.layout4;

/** 
 Base for reporting warnings to the document's warning callback.
*/
abstract class WarningReporter
{
	private Document document;
	
	protected WarningReporter(Document document)
	{
		this.document = document;
	}
	
	/** 
	 Gets code passed as the second argument of the warning.
	 
	 @return Code of warning
	*/
	protected abstract int getWarningCode();
	
	/** 
	 Reports to external client.
	 
	 @param sourceType Type of warning.
	 @param reason Reason of warning
	*/
	final void warn(int sourceType, String reason)
	{
		// Without a registered callback the warning is dropped silently.
		if (document.getWarningCallback() != null)
		{
			// The code comes from the subclass; the source type and reason come from the caller.
			document.getWarningCallback().warning(new WarningInfo(sourceType, getWarningCode(), reason));
		}
	}

}
