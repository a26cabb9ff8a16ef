/*
 * A node of kind 12 that matches only at the end of the input and treats no character as text.
 * canContain reacts to the incoming node's kind by closing, discarding or splitting its kind-17
 * and kind-13 descendants. It accepts the node only in two cases: a kind-12 node whose text joins
 * a line block, and a kind-17 node whose open kind-17 child passes the checks.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

final class SpanState extends NodeVisitor
{
	@Override
	final boolean matchesAt(String text, int offset)
	{
		return offset == text.length();
	}

	@Override
	final boolean canContain(NodeVisitor node)
	{
		switch (node.getKind())
		{
			case 12:
			{
				// An enclosing kind-17 node with LineBlock data takes the text as one more line
				// and is then popped.
				ElementBase inline = this.findParent((byte) 17, false);
				if (inline != null)
				{
					LineBlock link = MapUtil.safeCast(inline.getData(), LineBlock.class);
					if (link != null)
					{
						ListUtil.addItem(link.getLines(), node.getText());
						this.popKind((byte) 17);
						return true;
					}
					else
					{
						// Otherwise its kind-13 child is closed and the kind-17 node is dropped.
						ListFieldVisitor field = (ListFieldVisitor) inline.getChildOfKind((byte) 13);
						if (field != null)
						{
							field.close();
						}

						this.dropKind((byte) 17);
					}
				}

				return false;
			}

			case 16:
			{
				if (this.getLastChild().getKind() == 13)
				{
					ListFieldVisitor field = (ListFieldVisitor) this.getLastChild();
					if (NodeChecks.isTerminated(field))
					{
						node.setAction(0);
					}
				}

				return false;
			}

			case 17:
			{
				ClosingTagParser def = (ClosingTagParser) this.findChild((byte) 17, true);
				if (def != null)
				{
					def.close();
					NodeVisitor prev = def.getLastChild();
					// The open child is discarded when it ends in a complete kind-17 node, or in a
					// kind-25 or kind-26 node whose action is not 3. OperatorState reports kind 25
					// and sets action 3 when its marker matches.
					if (prev.getKind() == 17 && prev.isComplete())
					{
						def.discard();
						return false;
					}

					if ((prev.getKind() == 25 || prev.getKind() == 26) && prev.getAction() != 3)
					{
						def.discard();
						return false;
					}

					return true;
				}

				this.popKind((byte) 17);
				return false;
			}

			case 20:
			{
				if (this.getLastChild().getKind() != 13)
				{
					return false;
				}
				else
				{
					ListFieldVisitor field = (ListFieldVisitor) this.getLastChild();
					// A delimiter row that fits the last kind-13 field gets action 0. Otherwise,
					// in a splittable field with more than one line and an incomplete kind-17
					// child, the last line moves to a new closed field.
					if (((DelimiterRow) node).isValidRow(field))
					{
						node.setAction(0);
					}
					else if (field.isSplittable())
					{
						ClosingTagParser def = (ClosingTagParser) field.findChild((byte) 17, true);
						int idx = field.getLines().size() - 1;
						if (!def.isComplete() && idx > 0)
						{
							def.discard();
							ElementBase inline = (ElementBase) field.findChild((byte) 17, false).getLastChild();
							ListFieldVisitor rowField = new ListFieldVisitor();
							rowField.matchesAt((String) field.getLines().get(idx), 0);
							inline.addChild(rowField).close();
							field.getLines().remove(idx);

							// One new ClosingTagParser is nested for each kind-17 level from def
							// upward, rebuilding the discarded chain.
							for (ElementBase inline2 = def; inline2 != null; inline2 = inline2.findParent((byte) 17, false))
							{
								inline = (ElementBase) inline.addChild(new ClosingTagParser());
							}
						}
					}

					return false;
				}
			}

			default:
			{
				// Any other kind closes pending kind-17 and kind-13 work, and a kind-13 node also
				// closes a kind-21 last child.
				this.dropKind((byte) 17);
				ElementBase defx = this.findChild((byte) 17, false);
				if (defx != null)
				{
					defx.closeKind((byte) 13);
				}

				if (node.getKind() == 13 && this.getLastChild().getKind() == 21)
				{
					this.getLastChild().close();
				}

				return false;
			}
		}
	}

	@Override
	final byte getKind()
	{
		return 12;
	}

	@Override
	final int getNodeKind()
	{
		return 0;
	}

	@Override
	protected final boolean isTextChar(char c)
	{
		return false;
	}
}
