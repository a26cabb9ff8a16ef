/*
 * Gathers revision save IDs during RTF import: each closing \rsid control word adds its integer
 * parameter to the document's RSID registry.
 */
package com.belvovio.editor.internal.layout4;

final class RsidCollector extends ElementHandler
{
	private RtfImportContext context;

	public RsidCollector(RtfImportContext owner)
	{
		super(owner);
		context = owner;
	}



	@Override
	final void onElementClose(TextToken obj) throws Exception
	{
		if ("\\rsid".equals(obj.getName()))
		{
			context.getDocument().getRsidRegistry().rsids.add(obj.parseInt());
		}
	}
}
