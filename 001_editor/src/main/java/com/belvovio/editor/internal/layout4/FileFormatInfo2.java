/*
 * Keeps a fixed table of file formats, each entry pairing a program identifier, a class
 * identifier, a description, a dot extension, a plain extension and a kind number. The static
 * block fills the table once. Each entry goes through register, which appends it to allFormats and
 * indexes it by program identifier; when a dot extension is present, register also indexes it by
 * extension and by lower-cased class identifier. Lookups by program identifier or by extension
 * fall back to the shared package format on a miss. The tables are written only by the private
 * registration methods during class initialization.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class FileFormatInfo2
{
    String progId;
    String clsid;
    String description;
    String dotExtension;
    String extension;
    /**
     * kind holds the last argument given to register; clsid-only entries and the package format
     * get 0.
     */
    int kind;

    /**
     * Holds every registered entry in call order, including clsid-only ones and entries that reuse
     * a clsid.
     */
    private static ArrayList<FileFormatInfo2> allFormats = new ArrayList<FileFormatInfo2>();
    private static ExtensionList<FileFormatInfo2> byExtension = new ExtensionList<FileFormatInfo2>();
    private static ExtensionList<FileFormatInfo2> byProgId = new ExtensionList<FileFormatInfo2>();
    /**
     * Keys are the clsid strings lower-cased as registered, braces included, and each maps to the
     * first dot extension seen for that clsid.
     */
    private static HashMap<String, String> extensionsByClsid = new HashMap<String, String>();
    /**
     * This is the fallback returned by both lookup methods on a miss, and it is assigned at the
     * end of the static block.
     */
    private static FileFormatInfo2 packageFormat;

    private FileFormatInfo2(String dotExtension, String clsid, String progId, String description, String extension, int kind)
    {
        this.progId = progId;
        this.clsid = clsid;
        this.description = description;
        this.dotExtension = dotExtension;
        this.extension = extension;
        this.kind = kind;
    }

    /**
     * A miss yields packageFormat rather than null, so an unknown identifier such as "Foo" comes
     * back as the package entry.
     */
    static FileFormatInfo2 byProgIdLookup(String key        )
    {
        FileFormatInfo2 info;
        if ((info = byProgId.get(key)) == null)
            info = packageFormat;
        return info;
    }

    /**
     * Keys carry their leading dot as registered, such as ".docx"; clsid-only entries are never
     * indexed here, so looking them up this way also falls back to packageFormat.
     */
    static FileFormatInfo2 byExtensionLookup(String key        )
    {
        FileFormatInfo2 info;
        if ((info = byExtension.get(key)) == null)
            info = packageFormat;
        return info;
    }

    static FileFormatInfo2 getPackageFormat()
    {
        return packageFormat;
    }

    /**
     * Unlike byProgIdLookup, this has no package fallback. A hit returns the clsid exactly as it
     * was registered, with braces and case kept.
     */
    static String getClsidByProgId(String key        )
    {
        FileFormatInfo2 info;
        if ((info = byProgId.get(key)) != null)
            return info.clsid;
        return Guid2.EMPTY.toString();
    }

    static String getExtensionFor(Guid2 clsid)
    {
        // Entries are stored lower-cased with the braces written in the static table, so this key
        // has to reach that same form to get a hit; any other key gets ".bin".
        String key = StringFormatter.format("{{{0}}}", clsid.toString().toLowerCase());
        if (extensionsByClsid.containsKey(key))
            return extensionsByClsid.get(key);
        return ".bin";
    }

    private static void registerClsidOnly(String clsid, String progId, String description)
    {
        // Both extensions are passed as null, so the entry reaches only allFormats and byProgId
        // and never the extension or clsid maps.
        register(null, clsid, progId, description, null, 0);
    }

    private static void register(String dotExtension, String clsid, String progId, String description, String extension, int kind)
    {
        if (StringUtils.isNotEmpty(extension))
        {
            ExtensionRegistry.getExtensionMap().containsKey(extension);
        }

        FileFormatInfo2 info2 = new FileFormatInfo2(dotExtension, clsid, progId, description, extension, kind);
        ListUtil.add(allFormats, info2);
        // Only entries with a dot extension are indexed by extension and clsid. clsid is
        // lower-cased here, so it must be non-null whenever a dot extension is given.
        if (dotExtension != null)
        {
            byExtension.put(dotExtension, info2);
            String lower = clsid.toLowerCase();
            // The first registration wins. The clsid shared by ".doc" and ".dot" maps to ".doc",
            // because the later ".dot" call finds the key already present.
            if (!extensionsByClsid.containsKey(lower))
                MapUtil.put(extensionsByClsid, lower, dotExtension);
        }
        // Every entry is indexed by program identifier, whether or not it has a dot extension.
        byProgId.put(progId, info2);
    }

    /**
     * The static fields above are initialized before this block because they come first in the
     * source; register would otherwise hit null tables. The order of the calls here also decides
     * which dot extension each shared clsid maps to.
     */
    static
    {
        register(".docx", "{F4754C9B-64F5-4B40-8AF4-679732AC0607}", "Word.Document.12", "Microsoft Word Document", "docx", 4);
        register(".dotx", "{912ABC52-36E2-4714-8E62-A8B73CA5E390}", "Word.Template.12", "Microsoft Word Template", "dotx", 4);
        register(".docm", "{18A06B6B-2F3F-4E2B-A611-52BE631B2D22}", "Word.DocumentMacroEnabled.12", "Microsoft Word Macro-Enabled Document", "docm", 4);
        register(".dotm", "{8A624388-AA27-43E0-89F8-2A12BFF7BCCD}", "Word.TemplateMacroEnabled.12", "Microsoft Word Macro-Enabled Template", "dotm", 4);
        register(".doc", "{00020906-0000-0000-C000-000000000046}", "Word.Document.8", "Microsoft Word 97 - 2003 Document", "doc", 2);
        register(".dot", "{00020906-0000-0000-C000-000000000046}", "Word.Template.8", "Microsoft Word 97 - 2003 Template", "dot", 2);
        register(".xlsx", "{00020830-0000-0000-C000-000000000046}", "Excel.Sheet.12", "Microsoft Excel Worksheet", "xlsx", 4);
        register(".xlsb", "{00020833-0000-0000-C000-000000000046}", "Excel.SheetBinaryMacroEnabled.12", "Microsoft Excel Binary Worksheet", "xlsb", 4);
        register(".xlsm", "{00020832-0000-0000-C000-000000000046}", "Excel.SheetMacroEnabled.12", "Microsoft Excel Macro-Enabled Worksheet", "xlsm", 4);
        register(".xltx", "{00020830-0000-0000-C000-000000000046}", "Excel.Template", "Microsoft Excel Template", "xltx", 4);
        register(".xltm", "{00020832-0000-0000-C000-000000000046}", "Excel.TemplateMacroEnabled", "Microsoft Excel Macro-Enabled Template", "xltm", 4);
        register(".xls", "{00020820-0000-0000-C000-000000000046}", "Excel.Sheet.8", "Microsoft Excel 97-2003 Worksheet", "xls", 2);
        register(".xlt", "{00020820-0000-0000-C000-000000000046}", "Excel.Template.8", "Microsoft Excel Template", "xlt", 2);
        register(".odp", "{C282417B-2662-44B8-8A94-3BFF61C50900}", "PowerPoint.OpenDocumentPresentation.12", "OpenDocument Presentation", "odp", 5);
        register(".ods", "{EABCECDB-CC1C-4A6F-B4E3-7F888A5ADFC8}", "Excel.OpenDocumentSpreadsheet.12", "OpenDocument Spreadsheet", "ods", 5);
        register(".odt", "{1B261B22-AC6A-4E68-A870-AB5080E8687B}", "Word.OpenDocumentText.12", "OpenDocument Text", "odt", 5);
        register(".potx", "{75D01070-1234-44E9-82F6-DB5B39A47C13}", "PowerPoint.Template.12", "Microsoft PowerPoint Template", "potx", 4);
        register(".potm", "{AA14F9C9-62B5-4637-8AC4-8F25BF29D5A7}", "PowerPoint.TemplateMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Design Template", "potm", 4);
        register(".pptx", "{CF4F55F4-8F87-4D47-80BB-5808164BB3F8}", "PowerPoint.Show.12", "Microsoft PowerPoint Presentation", "pptx", 4);
        register(".pptm", "{DC020317-E6E2-4A62-B9FA-B3EFE16626F4}", "PowerPoint.ShowMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Presentation", "pptm", 4);
        register(".ppsx", "{CF4F55F4-8F87-4D47-80BB-5808164BB3F8}", "PowerPoint.SlideShow.12", "Microsoft PowerPoint Slide Show", "ppsx", 4);
        register(".ppsm", "{DC020317-E6E2-4A62-B9FA-B3EFE16626F4}", "PowerPoint.SlideShowMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Slide Show", "ppsm", 4);
        register(".sldx", "{048EB43E-2059-422F-95E0-557DA96038AF}", "PowerPoint.Slide.12", "Microsoft PowerPoint Slide", "sldx", 0);
        register(".sldm", "{3C18EAE4-BC25-4134-B7DF-1ECA1337DDDC}", "PowerPoint.SlideMacroEnabled.12", "Microsoft PowerPoint Macro-Enabled Slide", "sldx", 0);
        register(".ppt", "{64818D10-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Show.8", "Microsoft PowerPoint 97-2003 Presentation", "ppt", 2);
        register(".pot", "{64818D11-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Template.8", "Microsoft PowerPoint 97-2003 Template", "pot", 2);
        register(".pps", "{64818D10-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.SlideShow.8", "Microsoft PowerPoint 97-2003 Slide Show", "pps", 2);
        register(".pdf", "{B801CA65-A1FC-11D0-85AD-444553540000}", "AcroExch.Document.7", "Adobe Acrobat Document", "pdf", 3);
        register(".dwg", "{6a221957-2d85-42a7-8e19-be33950d1deb}", "AutoCAD.Drawing.19", "Autodesk AutoCAD Document", null, 3);
        register(".bmp", "{0003000A-0000-0000-C000-000000000046}", "PBrush", "Bitmap Image", "bmp", 1);
        register(".vsd", "{00021A14-0000-0000-C000-000000000046}", "Visio.Drawing.11", "Microsoft Visio Document", "vsd", 2);
        register(".vsdx", "{00021a15-0000-0000-c000-000000000046}", "Visio.Drawing.15", "Microsoft Visio Document", "vsd", 4);
        register(".mpp", "{74b78f3a-c8c8-11d1-be11-00c04fb6faf1}", "MSProject.Project.9", "Microsoft Project 9.0", "mpp", 2);
        register(".html", "{25336920-03F9-11CF-8FD0-00AA00686F13}", "htmlfile", "HTML Document", "html", 0);
        // These entries have a class and program identifier but no dot extension, so they can be
        // reached only by program identifier.
        register(null, "{0002ce02-0000-0000-c000-000000000046}", "Equation.3", "Microsoft Equation 3.0", null, 6);
        register(null, "{e4c18d40-1cd5-101c-b325-00aa001f3168}", "OrgPlusWOPX.4", "Organization Chart Add-in for Microsoft Office", "xls", 2);
        register(null, "{64818D11-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Slide.8", "Microsoft PowerPoint 97-2003 Slide", "ppt", 2);

        // Clsid-only entries may reuse a clsid that is already in the table; since they have no
        // dot extension, they leave extensionsByClsid unchanged.
        registerClsidOnly("{00030007-0000-0000-C000-000000000046}", "MSDraw", "Microsoft Word Picture");
        registerClsidOnly("{0003000B-0000-0000-C000-000000000046}", "Equation", "Microsoft Equation 2.0");
        registerClsidOnly("{0003000D-0000-0000-C000-000000000046}", "SoundRec", "");
        registerClsidOnly("{0003000E-0000-0000-C000-000000000046}", "MPlayer", "");
        registerClsidOnly("{0004c8d8-0000-0000-c000-000000000046}", "WPGraphic21", "");
        registerClsidOnly("{EA7BAE70-FB3B-11CD-A903-00AA00510EA3}", "PowerPoint.Show.7", "");
        registerClsidOnly("{EA7BAE71-FB3B-11CD-A903-00AA00510EA3}", "PowerPoint.Slide.7", "");
        registerClsidOnly("{64818D10-4F9B-11CF-86EA-00AA00B929E8}", "PowerPoint.Wizard.8", "");
        registerClsidOnly("{00020900-0000-0000-C000-000000000046}", "Word.Document.6", "");
        registerClsidOnly("{00020901-0000-0000-C000-000000000046}", "Word.Picture.6", "");
        registerClsidOnly("{00020907-0000-0000-C000-000000000046}", "Word.Picture.8", "");
        registerClsidOnly("{00020906-0000-0000-C000-000000000046}", "Word.RTF.8", "");
        registerClsidOnly("{00024500-0000-0000-C000-000000000046}", "Excel.Application.12", "");
        registerClsidOnly("{00020811-0000-0000-C000-000000000046}", "Excel.Chart.5", "");

        register(null, "{00020821-0000-0000-C000-000000000046}", "Excel.Chart.8", "Microsoft Excel Chart", "xls", 2);
        registerClsidOnly("{00020832-0000-0000-C000-000000000046}", "Excel.CSV", "");
        registerClsidOnly("{00020810-0000-0000-C000-000000000046}", "Excel.Sheet.5", "");
        registerClsidOnly("{D3E34B21-9D75-101A-8C3D-00AA001A1652}", "Paint.Picture", "");
        registerClsidOnly("{448BB771-CFE2-47C4-BCDF-1FBF378E202C}", "opendocument.DrawDocument.1", "");

        // The package format is built directly and then registered again through register, so the
        // tables hold a second instance with the same values. As a result,
        // byProgIdLookup("Package") returns a different object than getPackageFormat().
        packageFormat = new FileFormatInfo2(null, "0003000c-0000-0000-c000-000000000046", "Package", "OLE Package", "packager", 0);
        register(packageFormat.dotExtension, packageFormat.clsid, packageFormat.progId, packageFormat.description, packageFormat.extension, 0);
    }
}
