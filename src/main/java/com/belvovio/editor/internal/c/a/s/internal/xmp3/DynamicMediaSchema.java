package com.belvovio.editor.internal.c.a.s.internal.xmp3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpSchema;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Implements support for Dynamic Media Metadata Schema <a>XMP namespace/prefix</a>
 */
public final class DynamicMediaSchema extends XmpSchema
{
	/**
	 * Property keys with special handling
	 */
	private static final NameIndex audioSampleRateKey = new NameIndex("xmpDM:audioSampleRate", "xmpDM:good");
	
	public DynamicMediaSchema()
	{
		super("xmpDM", "http://ns.adobe.com/xmp/1.0/DynamicMedia/");
	}
	
	/**
	 * Sets the property and its text value.
	 *
	 * @param key   The property key.
	 * @param value The property value.
	 */
	@Override
	public void setTextProperty(String key
			, String value)
	{
		// An empty key is rejected the same way as a null one.
		if (StringHelper.isNullOrEmpty(key))
			throw new ArgumentNullException("key", "DynamicMedia property could not be null");
		
		// Keys are normalised before matching, so variants that normalise alike take the same
		// route. The key is passed on as given. Index 0 and 1 select the two special setters, and
		// any other key goes to the base schema.
		switch (audioSampleRateKey.indexOf(StringHelper.normalizeKey(key)))
		{
			case 0:
				setValueOrTextSimple(key, value);
				break;
			case 1:
				setValueOrTextFormatted(key, value);
				break;
			default:
				super.setTextProperty(key, value);
				break;
		}
	}
}
