/*
 * Imports a text body into an AutoShape: the node's textdata id is resolved through the context's
 * relationships, the related part's bytes are read as a TextRunHolder record, and a valid record
 * becomes text on the shape. Styling runs in a fixed order: a style context built from the
 * presentation's default text style is bound, SlideTextConverter applies text styles, the text
 * frame is bound to the shape, and only then are wrap, rotation and vertical anchor taken from the
 * node's style declarations.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.markup.elements.IdElement;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.ppt.records.PptDocument;
import com.belvovio.editor.internal.ppt.records.TextMasterStyleAtom;
import com.belvovio.editor.internal.ppt.records.TextRunHolder;
import com.belvovio.editor.internal.dotnet.System2.Int32;

class TextBodyImporter
{
	/**
	 * Position in this list picks the anchor code in applyTextFrameStyles: bottom is index 0,
	 * middle is index 1.
	 */
	private static final NameIndex verticalAnchors = new NameIndex("bottom", "middle");

	public static void applyTextBody(final AutoShape shape, final ChartNodeBase node, final PresentationContext3 context)
	{
		final IdElement textId = (IdElement)node.parseLong("textdata");
		// A missing id or an unresolved relationship leaves the shape untouched without error.
		if (textId != null)
		{
			final Relationship relationship = context.getRelationships().findRelationship(textId.getId());
			if (relationship != null)
			{
				final MemoryStream2 stream = new MemoryStream2(relationship.getPart().getContent());
				try
				{
					final BinaryReader2 reader = new BinaryReader2(stream);
					final TextRunHolder textHolder = new TextRunHolder();
					// The header's record type is set to 4130 before readRecord parses the stream;
					// a container that is not valid is skipped silently.
					textHolder.getHeader().setRecordType(4130);
					textHolder.readRecord(reader);
					if (textHolder.getContainer().isValid())
					{
						final TextLabelContext textContext = new TextLabelContext(new TextFrame(shape), textHolder);
						textContext.bindContext(createStyleContext((Presentation)shape.getPresentation()));
						SlideTextConverter.applyTextStyles(textContext);
						textContext.bindTextFrame(shape);
						// Runs after bindTextFrame so the style declarations act on the frame the
						// shape holds after binding.
						applyTextFrameStyles(shape.getTextFrame(), node);
					}
				}
				finally
				{
					// Disposal in finally releases the stream even when reading the record throws.
					if (stream != null)
					{
						stream.dispose();
					}
				}
			}
		}
	}
	
	private static void applyTextFrameStyles(final TextFrame textFrame, final ChartNodeBase node)
	{
		final Dictionary style = ShapeStyleCodec.parseStyleDeclarations(node.getSubtitle());
		final ITextFrameFormat textFrameFormat = textFrame.getTextFrameFormat();
		if (style.containsKey("mso-wrap-style"))
		{
			// Only the exact value none turns wrapping off (0); any other value sets 1.
			textFrameFormat.setWrapText((byte)(("none".equals(style.get_Item(("mso-wrap-style")))) ? 0 : 1));
		}
		if (style.containsKey("mso-rotate"))
		{
			textFrameFormat.setRotationAngle(Int32.parseInt((String)style.get_Item(("mso-rotate"))));
		}
		if (style.containsKey("v-text-anchor"))
		{
			// bottom maps to anchoring type 2, middle to 1, and every other value, top included,
			// to 0.
			switch (TextBodyImporter.verticalAnchors.indexOf((String)style.get_Item(("v-text-anchor"))))
			{
				case 0:
				{
					textFrameFormat.setAnchoringType((byte)2);
					break;
				}
				case 1:
				{
					textFrameFormat.setAnchoringType((byte)1);
					break;
				}
				default:
				{
					textFrameFormat.setAnchoringType((byte)0);
					break;
				}
			}
		}
	}
	
	private static PresentationExportContext createStyleContext(final Presentation presentation)
	{
		final PptDocument document = new PptDocument();
		// The export context is backed by a new PptDocument and the token from
		// InterruptionToken.getNone(). The level holder is built on a new TextMasterStyleAtom and
		// this context and is given the default text style; only the context is returned.
		final PresentationExportContext context = new PresentationExportContext(document, presentation, InterruptionToken.getNone());
		final TextMasterStyleAtom style = new TextMasterStyleAtom();
		final TextStyle defaultTextStyle = (TextStyle)presentation.getDefaultTextStyle();
		final ChartLevelHolder levelHolder = new ChartLevelHolder(style, context);
		levelHolder.setTextStyle(defaultTextStyle);
		return context;
	}
}
