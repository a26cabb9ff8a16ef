package com.belvovio.editor.internal.network;

///
/// <devdoc>
///     <para>
///         Specifies the method of content transfer, for example P2P or Broadcast.
///     </para>
/// </devdoc>
public final class DeliveryMode extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	static
	{
		// The registered values must match the int constants below.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(DeliveryMode.class, Integer.class)
		{
			{
				// Each value other than Unknown occupies a distinct single bit: 1, 2, 4 and 8.
				// Unknown is 0, with no bit set.
				addConstant("Unknown", 0L);
				addConstant("Broadcast", 1L);
				addConstant("Peer2Peer", 2L);
				addConstant("Mixed", 4L);
				addConstant("Hybrid", 8L);
			}
		});
	}

	private DeliveryMode()
	{
	}

	///
	/// <devdoc>
	///     <para>
	///         Unknown method.
	///     </para>
	/// </devdoc>
	public static final int UNKNOWN = 0x0000;

	///
	/// <devdoc>
	///     <para>
	///         Broadcast delivery.
	///     </para>
	/// </devdoc>
	public static final int BROADCAST = 0x0001;

	///
	/// <devdoc>
	///     <para>
	///         Peer to peer delivery.
	///     </para>
	/// </devdoc>
	public static final int PEER2PEER = 0x0002;

	///
	/// <devdoc>
	///     <para>
	///         mixed peer to peer and broadcast delivery.
	///     </para>
	/// </devdoc>
	public static final int MIXED = 0x0004;

	///
	/// <devdoc>
	///     <para>
	///         Hybrid peer to peer delivery.
	///     </para>
	/// </devdoc>
	public static final int HYBRID = 0x0008;
}
