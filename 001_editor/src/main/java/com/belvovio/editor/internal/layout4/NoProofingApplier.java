package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Stateless, so the single shared INSTANCE serves every range.
 */
final class NoProofingApplier implements NodeAction
{
	/// <summary>
	/// Singleton instance of <see cref="NoProofingApplier"/> class.
	/// </summary>
	static NoProofingApplier INSTANCE = new NoProofingApplier();

	private NoProofingApplier()
	{
	}

	/// <summary>
	/// Applies NoProofing to inline nodes in field range.
	/// </summary>
	/// <param name="range">Field range.</param>
	@Override
	public final void apply(DocumentRange range)
	{
		for (Node node : range)
		{
			Node current;
			Inline inline;
			// Only Inline nodes get NoProofing, and other nodes in the range are left alone.
			if ((inline = MapUtil.safeCast((current = node), Inline.class)) != null)
			{
				inline.getFont().setNoProofing(true);
			}
		}
	}
}
