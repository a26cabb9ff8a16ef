/*
 * Turns a text portion into a group of character-property operands and writes them with the
 * portion's text. writeRun appends the text to the page buffer, calls buildRunProperties, which
 * returns its group through a one-element array, and passes the group to the page's run writer
 * with the right-to-left flag. Italic portions get a fixed set of four operands; other portions
 * get a font index from resolveShape or resolveFont, plus size, style flags, position, spacing and
 * color. The spaceWidth field carries spacing from one portion to the next, so the order in which
 * portions are written changes the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.document2.TextPortion;
import com.belvovio.editor.internal.c.a.pd.internal.records2.EntryGroup;
import com.belvovio.editor.internal.c.a.pd.internal.records2.SprmOperand;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.dotnet.System.Single;

/**
 * Character writer.
 */
public class CharacterWriter
{
	/**
	 * Holds the spacing returned for the last shaped portion that was not a single space; a
	 * following single-space portion adds it to its own size.
	 */
	private float spaceWidth = 0;

	/**
	 * Writes the given text portion.
	 *
	 * @param portion     Text Portion.
	 * @param context     Render context.
	 * @param majorExists Flag passed on when resolving the shape.
	 */
	public void writeRun(TextPortion portion, RenderContext2 context, boolean majorExists)
	{
		// Empty text writes nothing; the text must be non-null, since its length is read here.
		if (portion.getText().length() == 0)
		{
			return;
		}

		// Copy text from the portion into resulting buffer.
		context.getPage().getTextBuffer().append(portion.getText());

		// Build and write SPRM operands.
		EntryGroup rec[] = { null };

		this.buildRunProperties(portion, context, majorExists, rec);
		context.getPage().getRunWriter().writeRun(rec[0], context.getPage().getTextBuffer().getText(),
				context.getPage().getSection().getDirection() == 1);
	}

	/**
	 * Builds run properties.
	 *
	 * @param portion     Text Portion.
	 * @param context     Render context.
	 * @param majorExists Flag passed on when resolving the shape.
	 * @param outs        Run properties.
	 */
	public void buildRunProperties(TextPortion portion, RenderContext2 context, boolean majorExists,
			EntryGroup[] outs)
	{
		outs[0] = new EntryGroup();

		if (portion.isItalic())
		{
			outs[0].getItems().add(SprmOperand.createWithBytes(26645, new byte[] {}));
			outs[0].getItems().add(SprmOperand.createWithBytes(26646, new byte[] {}));
			outs[0].getItems().add(SprmOperand.createWithBytes(2133, new byte[] {}));
			outs[0].getItems().add(SprmOperand.createWithBytes(2165, new byte[] {}));
		}
		else
		{
			// Setup font.
			int flags = 0;
			int fontIndex = 0;
			if (portion.getShape() != null)
			{
				int shapeFlags = portion.getShape().getFlags();
				float spacing = portion.getSpacing();
				// Position 0 uses the shape size; any other position uses size/1.5 rounded to the
				// nearest half, e.g. 12 gives 8 and 10 gives 6.5.
				float size = (portion.getPosition() == 0) ?
						portion.getShape().getSize() :
						((float) (Math.round((portion.getShape().getSize() / 1.5f) * 2f))) / 2f;

				// One-element arrays let resolveShape pass back changed flags and spacing, which
				// are read out right after the call.
				int[] flgs = { shapeFlags };
				float[] a = { spacing };

				fontIndex = context.getPage().getRunWriter()
						.resolveShape(portion.getShape(), majorExists, flgs, portion.getText(),
								a, size);

				flags = flgs[0];
				spacing = a[0];

				// A single-space portion grows by its own spacing plus the stored spaceWidth, e.g.
				// size 3, spacing 0.2 and stored 0.5 give 3.7; any other text replaces spaceWidth.
				if (portion.getText() != null && portion.getText().equals(" "))
				{
					portion.setSize(portion.getSize() + spacing + spaceWidth);
				}
				else
				{
					spaceWidth = spacing;
				}
			}
			else
			{
				// Without a shape the font index comes from the portion's attributes.
				fontIndex = context.getPage().getRunWriter()
						.resolveFont(portion.getAttributes().getFontIndex(), portion.getText());
			}

			outs[0].getItems().add(SprmOperand.createWithShort(19023, (short) fontIndex));
			outs[0].getItems().add(SprmOperand.createWithBytes(26645, new byte[] {}));
			outs[0].getItems().add(SprmOperand.createWithBytes(26646, new byte[] {}));

			// Bold or underline adds two more font operands with the same index; bold also adds
			// one flag operand.
			if (portion.isBold() || portion.isUnderline())
			{
				if (portion.isBold())
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(2138, new byte[] {}));
				}

				outs[0].getItems().add(SprmOperand.createWithShort(19025, (short) fontIndex));
				outs[0].getItems().add(SprmOperand.createWithShort(19038, (short) fontIndex));
			}

			// Setup font size.
			outs[0].getItems().add(SprmOperand.createWithShort(19011, (short) (portion.getShape() != null ?
					portion.getShape().getSize() * 2f :
					portion.getAttributes().getSize() * 2f)));

			if (portion.getShape() != null)
			{
				// Each of the flag bits 1, 2, 8, 0x10 and 4 returned by resolveShape adds its own
				// operand.
				if ((flags & 1) != 0)
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(2101, new byte[] {}));
				}

				if ((flags & 2) != 0)
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(2102, new byte[] {}));
				}

				if ((flags & 8) != 0)
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(2103, new byte[] {}));
				}

				if ((flags & 0x10) != 0)
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(10835, new byte[] {}));
				}

				if ((flags & 4) != 0)
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(10814, new byte[] {}));
				}
			}
			else
			{
				// Without a shape only the attribute bold and italic flags are used.
				if (portion.getAttributes().isBold())
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(2101, new byte[] {}));
				}

				if (portion.getAttributes().isItalic())
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(2102, new byte[] {}));
				}
			}

			// Setup position.
			switch (portion.getPosition())
			{
				case 1:
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(10824, new byte[] {}));
					break;
				}

				case 2:
				{
					outs[0].getItems().add(SprmOperand.createWithBytes(10824, new byte[] {}));
					break;
				}

				default:
					break;
			}

			// Setup additional properties.
			outs[0].getItems().add(SprmOperand.createWithShort(34880, (Single
					.isEqual(portion.getSize(), 0.0f)) ?
					(short) 0 :
					(short) UnitConverter.pointsToTwentieths(portion.getSize())));
			outs[0].getItems().add(SprmOperand.createWithBytes(10818, new byte[] {}));

			// Setup color
			outs[0].getItems().add(SprmOperand.createWithBytes(26736, new byte[] {
					portion.getFontInfo().getRed(),
					portion.getFontInfo().getGreen(),
					portion.getFontInfo().getBlue(),
					0x00
			}));
		}

		// The length is computed after the last item, for both the italic and the non-italic
		// branch.
		outs[0].computeLength();
	}
}
