package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.apng;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// <summary>
/// Contains all chunk headers, needed for APNG files.
/// </summary>
public final class AnimChunkType extends EnumBase
{
	private AnimChunkType() {}
	
	private static final class Builder extends ConstantEnumBuilder
	{
		Builder()
		{
			super(AnimChunkType.class, Integer.class);
			// Each value must equal the int constant of the same name below.
			addConstant("acTL", 1633899596L);
			addConstant("fcTL", 1717785676L);
			addConstant("fdAT", 1717846356L);
		}
	}
	
	static
	{
		// Registration lets ChunkParser turn a chunk type into its name for the CRC error message.
		EnumBase.register(new Builder());
	}
	
	/// <summary>
	/// Animation Control Chunk.
	/// </summary>
	public static final int ACTL = 1633899596;
	/// <summary>
	/// Frame Control Chunk.
	/// </summary>
	public static final int FCTL = 1717785676;
	/// <summary>
	/// Frame Data Chunk.
	/// </summary>
	public static final int FDAT = 1717846356;
}
