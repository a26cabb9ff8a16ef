package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.core.office.slides.ms.System.EffectContext;

public final class MonikerFactory
{
	public static final EffectContext fileMonikerId = new EffectContext(new byte[0]);
	public static final EffectContext itemMonikerId = new EffectContext(new byte[0]);
	public static final EffectContext antiMonikerId = new EffectContext(new byte[0]);
	public static final EffectContext compositeMonikerId = new EffectContext(new byte[0]);
	public static final EffectContext urlMonikerId = new EffectContext(new byte[0]);
	
	public static boolean isKnownMoniker(EffectContext monikerId)
	{
		return EffectContext.areEqual(monikerId, fileMonikerId) ||
			EffectContext.areEqual(monikerId, itemMonikerId) ||
			EffectContext.areEqual(monikerId, antiMonikerId) ||
			EffectContext.areEqual(monikerId, compositeMonikerId) ||
			EffectContext.areEqual(monikerId, urlMonikerId);
	}

	public static BinaryRecord2 createMoniker(EffectContext monikerId)
	{
		if (EffectContext.areEqual(monikerId, itemMonikerId))
		{
			return new FilePathRecord();
		}
		else if (EffectContext.areEqual(monikerId, antiMonikerId))
		{
			return new EntryTableRecord();
		}
		else if (EffectContext.areEqual(monikerId, urlMonikerId))
		{
			return new StringPairRecord();
		}
		else if (EffectContext.areEqual(monikerId, compositeMonikerId))
		{
			return new CompositeMonikerRecord();
		}
		else if (EffectContext.areEqual(monikerId, fileMonikerId))
		{
			return new OleObjectHeader();
		}
		else
		{
			throw new NotImplementedException("Unsupported moniker type.");
		}
	}

	public static BinaryRecord2 readMoniker(EffectContext monikerId, BinaryReader2 reader)
	{
		BinaryRecord2 moniker = MonikerFactory.createMoniker(monikerId.getClassId());
		moniker.readFrom(reader);
		return moniker;
	}
}
