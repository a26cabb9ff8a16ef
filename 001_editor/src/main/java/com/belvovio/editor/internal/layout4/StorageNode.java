/*
 * Text span that dispatches to visitStorageNode and reports through hasFlag whether its source
 * node, cast to ValueReader, has more.
 */
package com.belvovio.editor.internal.layout4;

final class StorageNode extends TextSpan
{			
		public StorageNode(ActionContext value) throws Exception
		{
			super(value);
		}

		@Override
		final void apply(NodeVisitor3 visitor) throws Exception
		{
			visitor.visitStorageNode(this);
		}

		final boolean hasFlag() throws Exception
		{
			return ((ValueReader)this.sourceNode).hasMore();
		}
}
