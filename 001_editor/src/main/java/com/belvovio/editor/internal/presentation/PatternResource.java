/*
 * Builds the image record for a preset fill pattern, and registers itself in the render context's
 * pattern cache when it is constructed. createImageData parses a template record from the embedded
 * patternData bytes, sets the pattern's ".dat" resource as its payload, and runs copyPropertiesTo
 * with the property values of the pattern's " Guid.dat" resource. Both resource names come from
 * the pattern id through AngleConverter.decodeEnumValue and PatternConverter.getPatternName. When
 * the parsed record is a PersistedRecord, its instance is set to the byte that mapPatternCode
 * returns for the id.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.conversion.api.presentation.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.ppt.records.PayloadRecord;
import com.belvovio.editor.internal.ppt.records.PersistedRecord;
import com.belvovio.editor.internal.ppt.records.RecordReader;
import com.belvovio.editor.internal.conversion.api.presentation.ms.System.EffectContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 <summary>
 Fills areas of graphics with built-in resources mapped to a preset pattern.
 </summary>
 
*/
class PatternResource extends ImageContext
{
	/** 
	 <summary>
	 The preset pattern identifier.
	 </summary>
	 
	*/
	private byte patternId;
	/**
	 * Serialized template record that createImageData reads from the start on every call, before
	 * it gives the record its pattern-specific payload and properties.
	 */
	static final byte[] patternData = new byte[]{(byte)0x80, 0x7A, 0x1F, (byte)0xF0, 0x61, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0xE4, 0x42, (byte)0xEF, 0x5D, 0x22, (byte)0xB2, (byte)0xE3, (byte)0x82, 0x49, 0x3C, 0x39, 0x6B, (byte)0x02, (byte)0xBB, (byte)0xDF, 0x5F, (byte)0xC4, 0x28, 0x00, 0x00, 0x00, 0x08, 0x00, 0x00, 0x00, 0x08, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x20, 0x00, 0x00, 0x00, (byte)0x89, 0x0B, 0x00, 0x00, (byte)0x89, 0x0B, 0x00, 0x00, 0x02, 0x00, 0x00, 0x00, 0x02, 0x00, 0x00, 0x00, (byte)0xFF, (byte)0xFF, (byte)0xFF, 0x00, 0x00, 0x00, 0x00, 0x00, (byte)0xFF, 0x00, 0x00, 0x00, (byte)0xFF, 0x00, 0x00, 0x00, (byte)0xFF, 0x00, 0x00, 0x00, (byte)0xF7, 0x00, 0x00, 0x00, (byte)0xFF, 0x00, 0x00, 0x00, (byte)0xFF, 0x00, 0x00, 0x00, (byte)0xFF, 0x00, 0x00, 0x00, 0x7F, 0x00, 0x00, 0x00};

	/** 
	 <summary>
	 Initializes a new instance of the <see cref="PatternResource"/> class.
	 </summary>
	 <param name="patternId">The preset pattern identifier.</param>
	 <param name="context">The context that caches the resource.</param>
	 
	*/
	PatternResource(byte patternId, RenderContext2 context)
	{
		// The base class is initialised before registration, so the instance placed in the cache
		// is fully constructed apart from patternId. The id is assigned on the next line, before
		// the cache call. The cache key is the boxed pattern id, and the entry exists even if
		// createImageData is never called.
		super(context);
		this.patternId = patternId;
		context.getPatternCache().addItem(Byte.valueOf(this.patternId), this);
	}

	/** 
	 <summary>
	 Builds the record for the built-in pattern resource.
	 </summary>
	 <returns>The record holding the pattern data.</returns>
	 
	*/
	@Override
	PayloadRecord createImageData()
	{
		// A fresh stream on each call means every record is parsed from the first byte of the
		// template. Calling this method more than once therefore yields separate records.
		MemoryStream2 pngDat = new MemoryStream2(this.patternData);

		// Read the template record...
		PayloadRecord resource = TypeHelper.asType(RecordReader.readRecord(new BinaryReader2(pngDat)),
			PayloadRecord.class);

		// Fill in the pattern's data and identifier...
		byte[] bytes = DOMResourcesUtils.getResourceBytes("resources/patterns", StringHelper.concat(new String[]{PatternConverter
			.getPatternName(AngleConverter.decodeEnumValue(this.patternId)), ".dat"}));
		// Uses the same folder and name stem as the payload, with " Guid.dat" appended. For a
		// pattern whose name is N, the two resources are N.dat and N Guid.dat. Both lookups happen
		// before mapPatternCode runs, so an id that mapPatternCode rejects still performs the
		// resource reads first.
		EffectContext guidAtom = DOMResourcesUtils.getResourceGuid("resources/patterns",
			StringHelper.concat(new String[]{PatternConverter.getPatternName(AngleConverter.decodeEnumValue(this.patternId)),
			" Guid.dat"})).getContext();
		resource.setPayload(bytes);
		resource.copyPropertiesTo(guidAtom.getPropertyValues());

		// Only a PersistedRecord receives an instance code. Any other record type is returned with
		// whatever instance the template parse produced.
		if (TypeHelper.isInstance2(resource, PersistedRecord.class))
		{
			((PersistedRecord)resource).setInstance(this.mapPatternCode(this.patternId));
		}
		return resource;
	}

	/**
	 * Ids 1 to 48 each map to one byte. Ids 49, 50, 52 and 53 reuse the codes of 13, 14, 15 and
	 * 16, so for example 50 and 14 both give 0xE7. Ids 51 and 54 throw NotImplementedException.
	 * Every other value, including 0 and negative bytes, throws the base Exception, so
	 * createImageData fails for those ids.
	 */
	private byte mapPatternCode(byte value)
	{
		switch (value)
		{
			// Within ids 1 to 6 the code rises by 8 each step: 1 gives 0xC4, 2 gives 0xCC, through
			// 6 which gives 0xEC. Ids 7 to 12 repeat the same steps starting from 0xC5.
			case 1:
				return (byte)0xC4;
			case 2:
				return (byte)0xCC;
			case 3:
				return (byte)0xD4;
			case 4:
				return (byte)0xDC;
			case 5:
				return (byte)0xE4;
			case 6:
				return (byte)0xEC;
			case 7:
				return (byte)0xC5;
			case 8:
				return (byte)0xCD;
			case 9:
				return (byte)0xD5;
			case 10:
				return (byte)0xDD;
			case 11:
				return (byte)0xE5;
			case 12:
				return (byte)0xED;
			case 13:
			case 49:
				return (byte)0xEF;
			case 14:
			case 50:
				return (byte)0xE7;
			case 15:
			case 52:
				return (byte)0xD6;
			case 16:
			case 53:
				return (byte)0xDE;
			case 17:
				return (byte)0xDB;
			case 18:
				return (byte)0xEA;
			case 19:
				return (byte)0xCF;
			case 20:
				return (byte)0xC7;
			case 21:
				return (byte)0xC6;
			case 22:
				return (byte)0xCE;
			case 23:
				return (byte)0xCB;
			case 24:
				return (byte)0xDA;
			case 25:
				return (byte)0xE6;
			case 26:
				return (byte)0xEE;
			case 27:
				return (byte)0xC8;
			case 28:
				return (byte)0xD0;
			case 29:
				return (byte)0xD7;
			case 30:
				return (byte)0xDF;
			case 31:
				return (byte)0xE0;
			case 32:
				return (byte)0xD8;
			case 33:
				return (byte)0xF0;
			case 34:
				return (byte)0xD3;
			case 35:
				return (byte)0xE1;
			case 36:
				return (byte)0xE3;
			case 37:
				return (byte)0xE8;
			case 38:
				return (byte)0xC9;
			case 39:
				return (byte)0xF3;
			case 40:
				return (byte)0xD9;
			case 41:
				return (byte)0xEB;
			case 42:
				return (byte)0xF1;
			case 43:
				return (byte)0xF2;
			case 44:
				return (byte)0xE9;
			case 45:
				return (byte)0xD2;
			case 46:
				return (byte)0xCA;
			case 47:
				return (byte)0xE2;
			case 48:
				return (byte)0xD1;
			case 51:
			case 54:

				throw new NotImplementedException();
			default:

				throw new Exception();
		}
	}
}
