/*
 * Builds an XML document of viewer settings (locale strings, config params, bookmarks and per-page
 * hyperlinks) and embeds it as a binary data tag, then adds a code tag and a symbol tag that binds
 * the data id to the name DocumentDescriptor. The document is built in memory first so its bytes
 * can be written inside the open tag. The same object id links the data tag and the symbol tag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.UTF8Encoding;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.XmlWriter;

import java.util.Map;

public class ViewerConfigWriter extends TagWriterBase
{
	public ViewerConfigWriter(DocumentWriterContext context)
	{
		super(context);
	}

	public void writeDocument()
	{
		// Allocated once and used both as the data tag's id and as the symbol target in
		// writeDescriptor.
		short tagId = getContext().nextObjectId();

		TagHeaderWriter tag = new TagHeaderWriter(getContext());
		tag.beginTag();
		getBitWriter().writeShort(tagId);
		// A four-byte zero field follows the id, before the XML bytes.
		getBitWriter().writeInt(0);
		getBitWriter().writeBytes(buildDocumentBytes());
		// DefineBinaryData
		tag.endTag(87);
		
		// The descriptor tags are written after the data tag they refer to.
		writeDescriptor(tagId);
	}

	private byte[] buildDocumentBytes()
	{
		// The finally block disposes the stream whether or not writing throws.
		MemoryStream2 docStream = new MemoryStream2();
		try {
			UTF8Encoding encoding = new UTF8Encoding(false);
			XmlWriter writer = new XmlWriter(docStream, encoding, false);
			
			writer.beginDocument("document");
				writer.openElement("locales");
					writer.openElement("locale");
						writer.writeEncodedAttribute("name", "en_US");
						// The font name gets an _AW suffix, e.g. Arial becomes Arial_AW.
						writer.writeEncodedAttribute("font", StringUtil.concat(new String[]{getContext().getDefaultFont().getName(), "_AW"}));
						
						writeBundle(writer, "topPane", getContext().getOptions().getTopPaneItems());
						writeBundle(writer, "leftPane", getContext().getOptions().getLeftPaneItems());
						writeBundle(writer, "bottomPane", getContext().getOptions().getBottomPaneItems());
						writeBundle(writer, "readModePane", getContext().getOptions().getReadModePaneItems());
						writeBundle(writer, "dialogs", getContext().getOptions().getDialogItems());
					
					// Closes locale, then locales.
					writer.closeTag();
				writer.closeTag();

				// Document order is locales, config, bookmarks, then one page element per page.
				writeConfig(writer);
				
				getContext().getBookmarkWriter().writeTo(writer);

				for (int pageIndex = 0; pageIndex < getContext().getPages().size(); pageIndex++)
				{
					// Each entry is cast to PageWriter; width and height are written as integer
					// text.
					PageWriter pageWriter = (PageWriter)getContext().getPages().get_Item(pageIndex);
					writer.openElement("page");
						writer.writeEncodedAttribute("width", Int32Helper.toText(pageWriter.getWidth()));
						writer.writeEncodedAttribute("height", Int32Helper.toText(pageWriter.getHeight()));
						
						for (Map.Entry entry : pageWriter.getHyperlinks().entrySet())
						{
							DestinationValue dest = (DestinationValue)entry.getValue();
							// Only local links need a bookmark name; it comes from splitting the
							// target on '#'.
							String bookmarkName = dest.isLocal() ? StringUtil.split(dest.getTarget(), new char[]{'#'}) : "";

							// local links to unknown bookmarks are skipped
							if (dest.isLocal() && getContext().getBookmarks().get(bookmarkName) == null)
								continue;

							writer.openElement("hyperlink");
								// The map key, a Short, becomes the hyperlink id.
								writer.writeEncodedAttribute("id", ((Short)entry.getKey()).toString());
								writer.writeEncodedAttribute("islocal", BooleanHelper.formatBoolean(dest.isLocal()));
								// Local links write the context's bookmark value for that name;
								// external links write the raw target as element text.
								writer.getWriter().write(dest.isLocal() ? ((String)getContext().getBookmarks().get(bookmarkName)).toString() : dest.getTarget());
							writer.closeTag();
						}
					
					writer.closeTag();
				}

			// Closes the root element opened by beginDocument.
			writer.endElement();
			return ConversionUtils2.toByteArray(docStream);
		} finally {
			if (docStream != null)
				docStream.dispose();
		}
	}
	  
	private void writeConfig(XmlWriter w)
	{
		w.openElement("config");
			// Every param here allows override; only logoImage below does not.
			writeParam(w, "showFullScreen", BooleanHelper.formatBoolean(getContext().getOptions().isShowFullScreen()), true);
			writeParam(w, "showPageStepper", BooleanHelper.formatBoolean(getContext().getOptions().isShowPageStepper()), true);
			writeParam(w, "showSearch", BooleanHelper.formatBoolean(getContext().getOptions().isShowSearch()), true);
			writeParam(w, "showTopPane", BooleanHelper.formatBoolean(getContext().getOptions().isShowTopPane()), true);
			writeParam(w, "showBottomPane", BooleanHelper.formatBoolean(getContext().getOptions().isShowBottomPane()), true);
			writeParam(w, "showLeftPane", BooleanHelper.formatBoolean(getContext().getOptions().isShowLeftPane()), true);
			writeParam(w, "startOpenLeftPane", BooleanHelper.formatBoolean(getContext().getOptions().isStartOpenLeftPane()), true);
			writeParam(w, "allowReadMode", BooleanHelper.formatBoolean(getContext().getOptions().isAllowReadMode()), true);
			writeParam(w, "enableContextMenu", BooleanHelper.formatBoolean(getContext().getOptions().isEnableContextMenu()), true);
			writeParam(w, "controlFlags", Int32Helper.toText(getContext().getOptions().getControlFlags()), true);
			writeParam(w, "leftPaneTabs", Int32Helper.toText(getContext().getOptions().getLeftPaneTabs()), true);

			// Optional params: logoImage is written as base64 only when present, and logoLink only
			// when non-empty.
			if (getContext().getOptions().getLogoImage() != null)
				writeParam(w, "logoImage", Convert2.toBase64String(getContext().getOptions().getLogoImage()), false);

			if (ConversionUtils2.isNotEmpty(getContext().getOptions().getLogoLink()))
				writeParam(w, "logoLink", getContext().getOptions().getLogoLink(), true);

		w.closeTag();
	}

	private static void writeParam(XmlWriter w, String name, String value, boolean allowOverride)
	{
		w.openElement("param");
			w.writeEncodedAttribute("name", name);
			w.writeEncodedAttribute("allowOverride", BooleanHelper.formatBoolean(allowOverride));
			// The value is written through the raw writer, not writeEncodedAttribute.
			w.getWriter().write(value);
		w.closeTag();
	}

	private static void writeBundle(XmlWriter w, String bundleName, Map<String, String> items)
	{
		w.openElement("bundle");
			w.writeEncodedAttribute("name", bundleName);

			for (Map.Entry<String, String> entry : items.entrySet())
			{
				String itemId = entry.getKey();
				String itemTip = entry.getValue();

				// Entries with an empty tip are skipped, yet the bundle element is written even if
				// all of them are skipped.
				if (!ConversionUtils2.isNotEmpty(itemTip))
					continue;

				w.openElement("item");
					w.writeEncodedAttribute("id", itemId);
					w.writeEncodedAttribute("tip", itemTip);
				w.closeTag();
			}

		w.closeTag();
	}
	
	private void writeDescriptor(short dataId)
	{
		final String identifier = "DocumentDescriptor";
		
		TagHeaderWriter tag = new TagHeaderWriter(getContext());

		tag.beginTag();
			// DoABC body: an int flag value of 1, the identifier, then the code bytes from
			// FlashResources.
			getBitWriter().writeInt(1);
			getBitWriter().writeString(identifier);
			getBitWriter().writeBytes(FlashResources.getDescriptorAbcData());
		// DoABC
		tag.endTag(82);

		tag.beginTag();
			// SymbolClass body: a count of 1, then the data id paired with the identifier.
			getBitWriter().writeShort(1);
			getBitWriter().writeShort(dataId);
			getBitWriter().writeString(identifier);
		// SymbolClass
		tag.endTag(76);
	}
}
