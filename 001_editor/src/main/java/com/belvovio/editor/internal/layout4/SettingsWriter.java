/*
 * Writes the ODF settings.xml entry for an export. The constructor opens the entry on the
 * OdtExportVisitor, and writeSettings emits one office:settings element holding a view set
 * (redline display, visible area, zoom) and a configuration set of flags taken from the document's
 * CompatibilityOptions, then finishes the writer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

final class SettingsWriter
{
	private OdfXmlWriter xmlWriter;
	private OdtExportVisitor odfPackage;

	SettingsWriter(OdtExportVisitor odf) throws Exception
	{
		this.odfPackage = odf;
		this.xmlWriter = odf.beginEntry("/settings.xml");
	}

	final void writeSettings()
	{
		this.xmlWriter.writeSettings(this.odfPackage);

		this.xmlWriter.startElement("office:settings");
		this.writeViewSettings();
		this.writeConfigSettings();
		this.xmlWriter.endElement("office:settings");

		this.xmlWriter.finish();
	}

	private void writeViewSettings()
	{
		Document doc = this.odfPackage.getDocument();

		this.xmlWriter.startElement("config:config-item-set");
		this.xmlWriter.writeAttribute("config:name", "ooo:view-settings");

		this.writeConfigItem("ShowRedlineChanges", "boolean",
			NumberFormatter.formatBoolean(doc.zzXGe().isShowRedlineChanges())
		);
		this.xmlWriter.startElement("config:config-item-map-indexed");
		this.xmlWriter.writeAttribute("config:name", "Views");
		this.xmlWriter.startElement("config:config-item-map-entry");
		// The visible area is written as zero on all four sides whatever the document holds.
		this.writeConfigItem("VisibleLeft", "int", "0");
		this.writeConfigItem("VisibleRight", "int", "0");
		this.writeConfigItem("VisibleTop", "int", "0");
		this.writeConfigItem("VisibleBottom", "int", "0");
		this.writeConfigItem("ZoomType", "short",
			NumberFormatter.formatZoomType(doc.getViewOptions().getZoomType())
		);
		this.writeConfigItem("ZoomFactor", "short", Integer.toString(doc.getViewOptions().getZoomPercent())
		);
		this.xmlWriter.endElement("config:config-item-map-entry");
		this.xmlWriter.endElement("config:config-item-map-indexed");

		this.xmlWriter.endElement("config:config-item-set");
	}

	private void writeConfigSettings()
	{
		OdtExportVisitor odfPackage = this.odfPackage;
		Document doc = odfPackage.getDocument();
		CompatibilityOptions options = this.odfPackage.getDocument().zzXGe().compatibilityOptions;

		this.xmlWriter.startElement("config:config-item-set");
		this.xmlWriter.writeAttribute("config:name", "ooo:configuration-settings");

		this.writeConfigItem("UseFormerObjectPositioning", "boolean", "false");

		// True only when the document's zzZrz is non-null, reports compatibility mode, and the
		// compatSettings entry named compatibilityMode has the value "15"; only then is
		// UseFormerTextWrapping left out. The lookup is not reached when the first test fails.
		boolean isCompatibilityMode =
			(doc.zzZrz() != null && doc.zzZrz().isCompatibilityMode()) &&
			"15".equals(options.getCompatSettings().findByName("compatibilityMode").getValue());

		if (!isCompatibilityMode) this.writeConfigItem("UseFormerTextWrapping", "boolean", "false");

		this.writeConfigItem("PrinterIndependentLayout", "string", "high-resolution");
		this.writeConfigItem("DoNotJustifyLinesWithManualBreak", "boolean", "false");
		this.writeConfigItem("IgnoreTabsAndBlanksForLineCalculation", "boolean", "true");
		// Inverts NoLeading: with NoLeading set, AddExternalLeading is written as false.
		this.writeConfigItem("AddExternalLeading", "boolean", NumberFormatter.formatBoolean(!options.getNoLeading()));
		this.writeConfigItem("PrinterIndependentLayout", "string", "high-resolution");
		this.writeConfigItem("IgnoreFirstLineIndentInNumbering", "boolean", "false");

		// Written only after the visitor has seen footnotes; otherwise the item is absent.
		if (odfPackage.isFootnotesSeen()) this.writeConfigItem("AddParaSpacingToTableCells", "boolean", "true");

		this.writeConfigItem("UseFormerLineSpacing", "boolean", (options.getApplyBreakingRules()) ? "true" : "false");
		// AddParaTableSpacing=false appears only while HTML paragraph auto spacing is not
		// disabled.
		if (!options.getDoNotUseHTMLParagraphAutoSpacing())
		{
			this.writeConfigItem("AddParaTableSpacing", "boolean", "false");
		}
		this.xmlWriter.endElement("config:config-item-set");
	}

	/**
	 * Emits one config:config-item element whose name and type attributes come from the arguments
	 * and whose text is the value, e.g. ZoomFactor, short, 100.
	 */
	private void writeConfigItem(String name, String type, String value)
	{
		this.xmlWriter.startElement("config:config-item");
		this.xmlWriter.writeAttribute("config:name", name);
		this.xmlWriter.writeAttribute("config:type", type);
		this.xmlWriter.writeText(value);
		this.xmlWriter.endElement("config:config-item");
	}
}
