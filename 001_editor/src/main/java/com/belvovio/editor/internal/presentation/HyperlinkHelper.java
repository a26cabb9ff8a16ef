/*
 * Moves hyperlink settings in both directions between markup HyperlinkInfo objects and
 * presentation Hyperlink objects. Reading resolves relationship ids, either setting a target
 * directly or collecting the hyperlink in the context's by-target or by-slide-index lists. Writing
 * registers relationships in the media context, rewrites slide-jump actions and maintains the
 * hlinkClr extension, keeping color source 0 paired with 'hlink' and 1 with 'tx'.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.DrawingExtensions;
import com.belvovio.editor.internal.markup.elements.EmbedElement;
import com.belvovio.editor.internal.markup.elements.ExtensionList3;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.markup.elements.HyperlinkInfo;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.ShapeElement2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocumentFragment;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

import java.net.URI;
import java.net.URISyntaxException;

class  HyperlinkHelper {


	/**
	 * Position 0 ('tx') maps to color source 1 and position 1 ('hlink') maps to color source 0.
	 */
	private static final NameIndex colorSchemeKeys = new NameIndex(
			"tx",
			"hlink"
	);

	/**
	 * A null info keeps the existing hyperlink; a non-null one replaces it with a new Hyperlink,
	 * so nothing from the old object carries over.
	 */
	public static void applyHyperlinks(IHyperlinkContainer container, HyperlinkInfo clickInfo, HyperlinkInfo mouseOverInfo, PresentationContext3 context)
	{
		if (clickInfo != null)
		{
			container.setHyperlinkClick(new Hyperlink(true,null,1));
			applyHyperlink(container.getHyperlinkClick(), clickInfo, context);
		}

		if (mouseOverInfo != null)
		{
			container.setHyperlinkMouseOver(new Hyperlink(true,null,1));
			applyHyperlink(container.getHyperlinkMouseOver(), mouseOverInfo, context);
		}
	}

	private static void applyHyperlink(
			IHyperlink hyperlink, HyperlinkInfo info, PresentationContext3 context)
	{
		SlideHyperlinkData slideData = ((Hyperlink) hyperlink).getData();
		String relationshipId = info.getId();
		if (!StringHelper.isNullOrEmpty(relationshipId))
		{
			Relationship relationship = context.getRelationships().getById(relationshipId);
			// Target mode 1 keeps the target as is; otherwise a target naming a package part is
			// collected, import type 1 resolves it as a slide key, and anything else is kept as
			// is.
			if (relationship.getTargetMode() == 1)
			{
				((Hyperlink) hyperlink).setTarget(relationship.getTarget());
			}
			else if (context.getRelationships().getPackage().getPart(relationship.getTarget()) != null)
			{
				// The first hyperlink to a part creates its list; later ones to the same part are
				// appended to it.
				if (!context.getHyperlinksByTarget().containsKey(relationship.getTarget()))
				{
					context.getHyperlinksByTarget().addItem(relationship.getTarget(), new List<IHyperlink>());
				}
				context.getHyperlinksByTarget().get_Item(relationship.getTarget()).addItem(hyperlink);
			}
			else if (context.getImportType() == 1)
			{
				((Hyperlink) hyperlink).getData().setTargetSlide(findSlideByKey( relationship.getTarget(), context.getPresentation().getSlides()));
			}
			else
			{
				((Hyperlink) hyperlink).setTarget(relationship.getTarget());
			}
		}
		else
		{
			final String slideJumpPrefix = "ppaction://hlinksldjump?num=";
			if (!StringHelper.isNullOrEmpty(info.getAction()) && StringHelper.startsWith(info.getAction(), slideJumpPrefix))
			{
				int index = 0;
				int[] parsed = new int[] { 0 };
				boolean parsedOk = Int32.tryParse(StringHelper.substring(info.getAction(), slideJumpPrefix.length()), parsed);
				int number = parsed[0];
				if (parsedOk)
				{
					if (!context.getHyperlinksBySlideIndex().containsKey(number - 1))
					{
						context.getHyperlinksBySlideIndex().addItem(number - 1, new List<IHyperlink>());
					}
					context.getHyperlinksBySlideIndex().get_Item(number - 1).addItem(hyperlink);
				}
			}
		}
		// These properties are copied on every path, whichever branch handled the id or action.
		hyperlink.setTargetFrame(info.getTargetFrame());
		hyperlink.setTooltip(info.getTooltip());
		hyperlink.setHistory(info.getHistory());
		hyperlink.setHighlightClick(info.getHighlightClick());
		hyperlink.setStopSoundOnClick(info.getStopSound());

		if (info.getSound() != null)
		{
			String soundId = info.getSound().getEmbed();
			if (!StringHelper.isNullOrEmpty(soundId))
			{
				// The embed id resolves to a target path whose audio comes from the context; the
				// returned sound must be an Audio for the name copy.
				hyperlink.setSound(context.getAudio(context.getRelationships().getById(soundId).getTargetPath()));
				((Audio) hyperlink.getSound()).getSoundInfo().setName(info.getSound().getName());
			}
		}

		slideData.setExtensionList(info.getExtensionList());
		((Hyperlink) hyperlink).setInvalidUrl(info.getInvalidUrl());
		((Hyperlink) hyperlink).setAction(info.getAction());

		XmlElement hlinkClr = getHlinkClrElement(info.getExtensionList());
		// The element is only honoured when it declares the ahyp prefix, which is what an ahyp
		// attribute in the xmlns namespace represents.
		if (hlinkClr != null && hlinkClr.hasAttribute("ahyp", "http://www.w3.org/2000/xmlns/"))
		{
			if (hlinkClr.hasAttribute("val"))
			{
				String val = hlinkClr.getAttribute("val");
				if (val != null) {
					// 'tx' gives color source 1 and 'hlink' gives 0, while any other value throws;
					// a missing val leaves the color source unchanged.
					switch (HyperlinkHelper.colorSchemeKeys.indexOf(val)) {
						case 0:
							hyperlink.setColorSource(1);
							break;

						case 1:
							hyperlink.setColorSource(0);
							break;

						default:
							throw new PptxReadException("Unknown value of 'val' attribute in hlinkClr extension.");
					}
				}
			}
		}
	}

	public static void extractHyperlinks(
			IHyperlinkContainer container,
			NoArgDelegate<HyperlinkInfo> clickFactory,
			NoArgDelegate<HyperlinkInfo> mouseOverFactory,
			PptxMediaContext mediaContext)
	{
		if (container == null)
		{
			return;
		}

		extractHyperlink((Hyperlink) container.getHyperlinkClick(), clickFactory, mediaContext);
		extractHyperlink((Hyperlink) container.getHyperlinkMouseOver(), mouseOverFactory, mediaContext);
	}

	private static void extractHyperlink(
			Hyperlink hyperlink,
			NoArgDelegate<HyperlinkInfo> factory,
			PptxMediaContext mediaContext)
	{
		if (hyperlink == null)
		{
			return;
		}

		// The factory runs only after the null check, so an absent hyperlink creates no info
		// object.
		HyperlinkInfo info = factory.invoke();

		SlideHyperlinkData slideData = hyperlink.getData();

		// A '*' internal target is written as a bare no-action link, skipping tooltip, sound,
		// relationship and color.
		if ("*".equals(hyperlink.getInternalTarget()))
		{
			info.setAction("ppaction://noaction");
			return;
		}

		if (hyperlink.getTargetFrame() != null)
		{
			info.setTargetFrame(hyperlink.getTargetFrame());
		}

		if (hyperlink.getTooltip() != null)
		{
			info.setTooltip(hyperlink.getTooltip());
		}

		info.setHistory(hyperlink.getHistory());

		info.setHighlightClick(hyperlink.getHighlightClick());
		info.setStopSound(hyperlink.getStopSoundOnClick());

		if (hyperlink.getSound() != null)
		{
			// The audio relationship is looked up, not added, and its id is used directly, so the
			// audio must already be registered.
			Relationship relationship = mediaContext.getRelationships().getByTarget(mediaContext.getAudioTarget(hyperlink.getSound()));
			EmbedElement soundElement = info.createSound();
			soundElement.setEmbed(relationship.getId());
			soundElement.setName(((Audio) hyperlink.getSound()).getSoundInfo().getName());
		}


		if (!StringHelper.isNullOrEmpty(hyperlink.getExternalUrl()))
		{
			// A '#' URL becomes a no-action link with an empty id, and the return skips the action
			// and color steps below.
			if (StringHelper.startsWith(hyperlink.getExternalUrl(), "#"))
			{
				info.setAction("ppaction://noaction");
				info.setId(StringHelper.empty);
				return;
			}

			// Other external URLs are normalized and added with target mode 1.
			info.setId(mediaContext.getRelationships().add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", normalizeUrl(hyperlink.getExternalUrl()), (byte)1).getId());
		}
		else if (hyperlink.getActionType() == 8)
		{
			if (hyperlink.getTargetSlide() == null && mediaContext.getSlideMappingMode() == 0)
			{
				int index = 0;
				int[] parsed = new int[] { 0 };
				boolean parsedOk = Int32.tryParse(
						StringHelper.replace(hyperlink.getAction(), "ppaction://hlinksldjump?num=", ""),
						parsed);
				int number = parsed[0];
				if (parsedOk)
				{
					if (number > 0 && (number - 1) < mediaContext.getPresentation().getSlides().size())
					{
						hyperlink.setAction("ppaction://hlinksldjump");
						hyperlink.getData().setTargetSlide(mediaContext.getPresentation().getSlides().get_Item(number - 1));
					}
				}
				else
				{
					hyperlink.setAction("ppaction://noaction");
				}
			}

			if (hyperlink.getTargetSlide() != null)
			{
				// Only a slide of this presentation outside mapping mode 2 gets a slide
				// relationship, named by buildSlideTarget in mode 1 or taken from slideTargets
				// otherwise.
				if (hyperlink.getTargetSlide().getPresentation() == mediaContext.getPresentation()
						&& mediaContext.getSlideMappingMode() != 2)
				{
					if (mediaContext.getSlideMappingMode() == 1)
					{
						info.setId(mediaContext.getRelationships().add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", buildSlideTarget(hyperlink), (byte)0).getId());
					}
					else
					{
						info.setId(mediaContext.getRelationships().add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", mediaContext.getSlideTargets().get_Item(hyperlink.getTargetSlide()), (byte)0).getId());
					}
				}
				else
				{
					// Otherwise the jump is kept as an action numbered from one: slide index 4
					// gives 'num=5'.
					hyperlink.setAction(StringHelper.concat(new String[] { "ppaction://hlinksldjump?num=", Int32.toStringValue(((Slide) hyperlink.getTargetSlide()).getIndex() + 1) }));
				}
			}
		}
		else if (!StringHelper.isNullOrEmpty(hyperlink.getInternalTarget()))
		{
			info.setId(mediaContext.getRelationships().add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", hyperlink.getInternalTarget(), (byte)0).getId());
		}

		if (hyperlink.getInvalidUrl() != null)
		{
			info.setInvalidUrl(hyperlink.getInvalidUrl());
		}

		// This runs after the rewrites above, so the info gets the final action; mapping mode 2
		// turns custom-show actions into no-action links.
		if (mediaContext.getSlideMappingMode() == 2
				&& hyperlink.getAction() != null && StringHelper.startsWith(hyperlink.getAction(), "ppaction://customshow"))
		{
			info.setAction("ppaction://noaction");
		}
		else if (hyperlink.getAction() != null)
		{
			info.setAction(hyperlink.getAction());
		}

		if (hyperlink.getColorSource() == 1)
		{
			if (slideData.getExtensionList() == null)
			{
				slideData.setExtensionList(new ExtensionList3());
			}

			if (getHlinkClrElement(slideData.getExtensionList()) == null)
			{
				ShapeElement2 extensionElement = DrawingExtensions.getOrAddExtension(slideData.getExtensionList(), "{A12FA001-AC4F-418D-AE19-62706E023703}");

				// The extension XML is parsed, an ahyp:hlinkClr element is appended to its first
				// child, and the result is written back.
				XmlDocumentFragment fragment = new XmlDocument().createDocumentFragment();
				fragment.setInnerXml(extensionElement.getXml());
				XmlElement colorElement =
						fragment.getChildNodes().item(0).getOwnerDocument()
								.createElement("ahyp",
										"hlinkClr",
										"http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor");

				fragment.getChildNodes().item(0).appendChild(colorElement);

				extensionElement.setXml(fragment.getOuterXml());
			}
		}

		// The element is looked up again so one just inserted is found; source 0 writes 'hlink', 1
		// writes 'tx', and anything else throws.
		XmlElement hlinkClr = getHlinkClrElement(slideData.getExtensionList());
		if (hlinkClr != null && hlinkClr.hasAttribute("ahyp", "http://www.w3.org/2000/xmlns/"))
		{
			switch (hyperlink.getColorSource()) {
				case 0:
					hlinkClr.setAttribute("val", "hlink");
					break;

				case 1:
					hlinkClr.setAttribute("val", "tx");
					break;

				default:
					throw new PptxReadException("Unknown value of 'val' attribute in hlinkClr extension.");
			}
		}
		// The info shares the slide data's extension list, including any element added above.
		info.setExtensionList(slideData.getExtensionList());
	}

	public static String buildSlideTarget(IHyperlink hyperlink)
	{
		// Example: slide index 2 gives 'slide2'; the target slide must be a Slide for the cast.
		return StringHelper.concat(new String[] { "slide", Int32.toStringValue(((Slide) hyperlink.getTargetSlide()).getIndex()) });
	}

	/// <summary>
	/// Finds the slide by key.
	/// </summary>
	public static Slide findSlideByKey(String key, ISlideCollection slides)
	{
		if (!StringHelper.startsWith(key, "slide"))
		{
			return null;
		}
		String indexText = StringHelper.substring(key, "slide".length(), key.length() - "slide".length());

		int index = 0;
		int[] parsed = new int[] { 0 };
		boolean parsedOk = Int32.tryParse(indexText, parsed);
		int number = parsed[0];
		// Example: 'slide3' gives 3 and returns slides[3] when more than three slides exist;
		// unparsable, negative or out-of-range numbers return null.
		if (parsedOk && slides.size() > number && number >= 0)
		{
			return (Slide) slides.get_Item(number);
		}

		return null;
	}

	public static ISlide getSlideFromContext(String key, PresentationContext3 context) {

		// Every 'slide' occurrence is removed and the HexParser.toInt32 result goes straight to
		// get_Item, with no range check here.
		return context.getPresentation().getSlides().get_Item(HexParser.toInt32(StringHelper.replace(key, "slide", "")));
	}

	/**
	 * Builds correct url for hyperlink.
	 *
	 * @param url Url defined by user.
	 * @return The normalized hyperlink string.
	 */
	static String normalizeUrl(String url)
	{
		Uri[] holder = new Uri[] { null };
		boolean parsed = Uri.tryCreate(url, 1, holder);
		Uri resolver = holder[0];

		// Unparsable URLs fall through unchanged; a parsed URL without a scheme gains the HTTP
		// scheme with its scheme-specific part and fragment kept, and if that fails the parsed
		// form is returned.
		if (parsed)
		{
			if (StringHelper.isNullOrEmpty(resolver.getScheme()))
			{
				try
				{
					// rebuild the address with the default scheme
					return Uri.fromJavaUri(new URI(Uri.uriSchemeHttp, Uri.toJavaUri(resolver).getSchemeSpecificPart(), Uri.toJavaUri(resolver).getFragment())).toString();
				}
				catch (URISyntaxException e)
				{
					MiscUtils.handle(e);
					return resolver.toString();
				}
			}

			// fix missing 3 slash
			if (StringHelper.areEqual("file", resolver.getScheme()) && !StringHelper.startsWith(url, "file"))
			{

				return StringHelper.concat(new String[] { "file:///", StringHelper.replace(url, " ", "%20") });
			}
		}

		return url;
	}

	/**
	 * Finds the hlinkClr element of the hyperlink color extension, if any.
	 */
	static  XmlElement getHlinkClrElement(ItemGroup group)
	{
		if (group == null || group.getItems().length == 0)
		{
			return null;
		}

		XmlDocument document = ExtensionListHelper.loadExtension(group, "{A12FA001-AC4F-418D-AE19-62706E023703}");
		if (document == null)
		{
			return null;
		}

		XmlElement documentElement = document.getDocumentElement();
		// A missing root element or hlinkClr child yields null.
		if (documentElement != null) return (XmlElement)XmlNodeLookup.selectChild(documentElement, "hlinkClr", "http://schemas.microsoft.com/office/drawing/2018/hyperlinkcolor");
		return null;
	}
}
