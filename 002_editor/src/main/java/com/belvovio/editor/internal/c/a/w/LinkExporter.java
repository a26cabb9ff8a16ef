/*
 * Collects reference link entries for shapes and hyperlinks during export and appends them after
 * the exported text as lines of the form label: target "tip". Each entry holds a label, a target
 * and a screen tip. Callers add items through the add methods first and call writeEntries last;
 * entries keep insertion order, and items whose target, tip and, when present, bracketed label
 * match share one entry. The save options' link export mode decides which items qualify: mode 1
 * gives none, mode 2 gives all, and otherwise only items that already carry a bracketed name or
 * occur more than once in the document qualify. Duplicate images and group shapes are found by
 * comparing hashes of their bytes, cached per shape, and the node collections are fetched once and
 * reused.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ArrayComparer;
import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.cmap.MatchMode;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;

final class LinkExporter
{
    LinkExporter(ExportContext context)
    {
        this.context = context;
    }

    /**
     * For shapes, the screenTip argument acts as the entry's target, and the shape's title acts as
     * its tip.
     */
    final void addShapeEntry(ShapeBase shape, String screenTip) throws Exception
    {
        if (!shouldExportShape(shape))
            return;

        String label = getShapeLabel(shape, screenTip);

        String screenTipForSearch = shape.getTitle();
        // An image shape (node type 18) with an empty title falls back to its image data's title,
        // so untitled images still match by image title.
        if ((shape.getNodeType() == 18) && !StringUtils.isNotEmpty(screenTipForSearch))
            screenTipForSearch = ((Shape)shape).getImageData().getTitle();

        LinkEntry linkEntry;
        // Without a bracketed label, an entry matches on target and tip alone; with one, the label
        // must match too, so differently named shapes keep separate entries.
        if (MessageFormatter.areEqual(label, ""))
            linkEntry = findEntry(screenTip, screenTipForSearch);
        else
            linkEntry = findEntryFull(label, screenTip, screenTipForSearch);

        // An unnamed shape gets its alternative text in brackets, or else a generated name such as
        // [ref3].
        if (!StringUtils.isNotEmpty(label))
            label = StringUtils.isNotEmpty(shape.getAlternativeText()) ? wrapInBrackets(shape.getAlternativeText()) : wrapInBrackets(nextRefName());

        // A new entry is added only when none matched, so repeated shapes produce one output line.
        if (linkEntry == null)
            ListUtil.add(entries, new LinkEntry(label, screenTip, screenTipForSearch));
    }

    final void addHyperlinkEntry(HyperlinkSource source) throws Exception
    {
        if (!shouldExportHyperlink(source))
            return;

        String label = getHyperlinkName(source);

        LinkEntry linkEntry = MessageFormatter.areEqual(label, "")
                ? findEntry(source.getTarget().toAddress(false), source.getScreenTip())
                : findEntryFull(label, source.getTarget().toAddress(false), source.getScreenTip());

        // When an entry already exists, a hyperlink without a name takes that entry's label, so it
        // points at the shared reference.
        if (linkEntry == null)
            ListUtil.add(entries, new LinkEntry(label, source.getTarget().toAddress(false), source.getScreenTip()));
        else if (!StringUtils.isNotEmpty(source.getName()))
            source.setName(linkEntry.label);
    }

    final void writeEntries(ExportContext context) throws Exception
    {
        // A blank line separates the block from the text unless the output already ends with two
        // line breaks; with no entries nothing is written at all.
        if (entries.size() > 0 && !MessageFormatter.endsWith(context.getOutputBuilder().toString(), MessageFormatter.format("{0}{0}", new Object[] { StringUtils.newLine() }), MatchMode.INVARIANT_CULTURE))
            context.getOutputBuilder().append("\r\n");

        for (LinkEntry linkEntry : entries)
        {
            String label = linkEntry.label;
            // Targets with spaces are wrapped in angle brackets.
            String target = StringUtils.indexOfWhitespace(linkEntry.target) < 0 && !StringUtils.contains(linkEntry.target, "%20", true)
                    ? linkEntry.target
                    : MessageFormatter.format("<{0}>", new Object[] { linkEntry.target });
            String screenTip = linkEntry.screenTip;
            // The tip gets a leading space and quotes only when it is non-empty, so an empty tip
            // leaves nothing after the target.
            screenTip = (screenTip.length() > 0) ? MessageFormatter.format(" \"{0}\"", new Object[] { screenTip }) : screenTip;

            // Example: label "[ref1]", target "a b.png" and tip "Logo" give [ref1]: <a b.png>
            // "Logo".
            ObjectHelper.appendLine(context.getOutputBuilder(), MessageFormatter.format("{0}: {1}{2}", new Object[] { label, target, screenTip }));
        }
    }

    /**
     * A shape name that is already bracketed is used as is; otherwise the label comes from an
     * existing entry with this target and the shape's own title, or is empty when no entry
     * matches.
     */
    final String getShapeLabel(ShapeBase shape, String screenTip)
    {
        if (isBracketed(shape.getName()))
            return shape.getName();

        LinkEntry linkEntry = findEntry(screenTip, shape.getTitle());
        return (linkEntry == null) ? "" : linkEntry.label;
    }

    /**
     * Only a bracketed name counts; any other name yields an empty string, which callers read as
     * "no label".
     */
    static String getHyperlinkName(HyperlinkSource source)
    {
        if (isBracketed(source.getName()))
            return source.getName();
        else
            return "";
    }

    final boolean hasEntry(String target, String screenTip)
    {
        return findEntry(target, screenTip) != null;
    }

    final boolean hasEntryWithTip(String label, String target, String screenTip)
    {
        return findEntryFull(label, target, screenTip) != null;
    }

    /**
     * Renames the first entry matching target and tip; does nothing when none matches.
     */
    final void setLabel(String label, String target, String screenTip)
    {
        LinkEntry linkEntry = findEntry(target, screenTip);
        if (linkEntry != null)
            linkEntry.label = label;
    }

    /**
     * Any mode other than 1 or 2 uses the named-or-repeated rule below.
     */
    private boolean shouldExportShape(ShapeBase shape) throws Exception
    {
        switch (context.getSaveOptions().getLinkExportMode())
        {
            case 1:
                return false;

            case 2:
                return true;

            default:
                // A shape gets a reference only when it is named or repeated in the document.
                if (getShapeLabel(shape, "").length() > 0)
                    return true;

                // A match is only counted as a duplicate once more than one is found; a shape that
                // is itself in the collection supplies one of those matches.
                int count = 0;

                if (shape.getNodeType() == 18)
                {
                    for (Object item : getShapes())
                    {
                        Shape otherShape = (Shape)item;

                        if (!MessageFormatter.areEqual(otherShape.getImageData().getTitle(), ((Shape)shape).getImageData().getTitle()))
                            continue;

                        if (!MessageFormatter.areEqual(otherShape.getTitle(), shape.getTitle()))
                            continue;

                        // A differing byte length rules out a match cheaply, but only when both
                        // shapes have image bytes, before any hashing is done.
                        if ((otherShape.getImageData().getImageBytes() != null) && (((Shape)shape).getImageData().getImageBytes() != null) &&
                                (otherShape.getImageData().getImageBytes().length != ((Shape)shape).getImageData().getImageBytes().length))
                            continue;

                        // A shared non-empty source name counts as a match; failing that, images
                        // that are not link-only are compared by the hash of their bytes.
                        if (StringUtils.isNotEmpty(otherShape.getImageData().getSourceFullName()) && 
                                MessageFormatter.areEqual(otherShape.getImageData().getSourceFullName(), ((Shape)shape).getImageData().getSourceFullName()))
                            count++;
                        else if (!otherShape.getImageData().isLinkOnly() && ArrayComparer.areEqual(getShapeBytes(otherShape), getShapeBytes((Shape)shape)))
                            count++;

                        // The method stops at the second match, so large documents are not scanned
                        // further.
                        if (count > 1)
                            return true;
                    }
                }

                // Group shapes (node type 17) must share a title and the hash of their rendered
                // output.
                if (shape.getNodeType() == 17)
                {
                    for (Object item : getGroupShapes())
                    {
                        GroupShape otherShape = (GroupShape)item;

                        if (!MessageFormatter.areEqual(otherShape.getTitle(), ((GroupShape)shape).getTitle()))
                            continue;

                        if (ArrayComparer.areEqual(getShapeBytes(otherShape), getShapeBytes(((GroupShape)shape))))
                            count++;

                        if (count > 1)
                            return true;
                    }
                }

                return false;
        }
    }

    /**
     * Returns the hash of a shape's image bytes, computed once per shape and then served from
     * imageBytesCache.
     */
    private byte[] getShapeBytes(ShapeBase shape) throws Exception
    {
        Ref<byte[]> ref = new Ref<byte[]>(null);

        if (ObjectHelper.tryGetValue(imageBytesCache, shape, ref))
            return ref.get();

        byte[] bytes = null;

        if (shape.getNodeType() == 18)
            bytes = ((Shape)shape).getImageData().getImageBytes();

        // Shapes without image data of their own are rendered first.
        if (bytes == null || bytes.length == 0)
        {
            // Rendering supplies bytes for group shapes and for images whose data is missing or
            // empty.
            ShapeRenderer shapeRenderer = shape.getShapeRenderer();
            ImageSaveOptions options = new ImageSaveOptions(101);
            ByteArrayOutput memStream = new ByteArrayOutput();
            try
            {
                shapeRenderer.renderToStream(memStream, options);
                bytes = memStream.toByteArray();
            }
            finally
            {
                // The stream is closed in finally so it is released even when rendering throws.
                memStream.close();
            }
        }

        // The cache and all comparisons use this hash rather than the raw bytes.
        bytes = ObjectHelper.computeHash(8, bytes);
        ObjectHelper.setValue(imageBytesCache, shape, bytes);
        return bytes;
    }

    /**
     * Example: "logo" becomes "[logo]".
     */
    private static String wrapInBrackets(String s)
    {
        return MessageFormatter.format("{0}{1}{2}", LEFT_BRACKET, s, RIGHT_BRACKET);
    }

    private boolean shouldExportHyperlink(HyperlinkSource source) throws Exception
    {
        // Unlike the shape rule, only modes 0, 1 and 2 are accepted here; any other mode throws.
        switch (context.getSaveOptions().getLinkExportMode())
        {
            case 2:
                return true;

            case 1:
                return false;

            case 0:
                if (getHyperlinkName(source).length() > 0)
                    return true;

                int count = 0;

                // Counts hyperlink fields in the main document whose address and screen tip both
                // equal this source's; a second match makes it qualify.
                for (Field field : context.getDocument().getMainDocument().getRange().getFields())
                {
                    FieldHyperlink otherHyperlink = ObjectHelper.safeCast(field, FieldHyperlink.class);
                    if (otherHyperlink != null)
                    {
                        if (MessageFormatter.areEqual(otherHyperlink.getAddress(), source.getTarget().toAddress(false)) 
                                && MessageFormatter.areEqual(otherHyperlink.getScreenTip(), source.getScreenTip()))
                            count++;

                        if (count > 1)
                            return true;
                    }
                }

                return false;

            default:
                throw new IllegalStateException("Unexpected link export mode.");
        }

    }

    /**
     * The length check rejects "[]" while accepting "[a]".
     */
    private static boolean isBracketed(String s)
    {
        return (s.length() > 2) && MessageFormatter.startsWith(s, "[", MatchMode.INVARIANT_CULTURE) && MessageFormatter.endsWith(s, "]", MatchMode.INVARIANT_CULTURE);
    
    }

    /**
     * Advances the counter, then makes one pass over the shapes in collection order, stepping past
     * each candidate already used as a shape name, ignoring case. Example: counter 0 and a shape
     * named "REF1" give "ref2". The counter only grows, so later calls never reuse a name this
     * exporter already returned.
     */
    private String nextRefName()
    {
        refCounter++;
        for (Object item : getShapes())
        {
            Shape shape = (Shape)item;
            if (MessageFormatter.equalsUsing(shape.getName(), MessageFormatter.format("ref{0}", refCounter), MatchMode.ORDINAL_IGNORE_CASE))
                refCounter++;
        }

        return MessageFormatter.format("ref{0}", refCounter);
    }

    /**
     * Returns the first entry whose target and tip both equal the arguments, or null.
     */
    private LinkEntry findEntry(String target, String screenTip)
    {
        for (LinkEntry linkEntry : entries)
        {
            if (MessageFormatter.areEqual(linkEntry.screenTip, screenTip) && MessageFormatter.areEqual(linkEntry.target, target))
                return linkEntry;
        }

        return null;
    }

    private LinkEntry findEntryFull(String label, String target, String screenTip)
    {
        for (LinkEntry linkEntry : entries)
        {
            // With an empty label nothing matches, so the method returns null.
            if (!MessageFormatter.areEqual(label, ""))
            if (MessageFormatter.areEqual(linkEntry.label, label) &&
                    MessageFormatter.areEqual(linkEntry.screenTip, screenTip) && MessageFormatter.areEqual(linkEntry.target, target))
                return linkEntry;
        }

        return null;
    }

    private NodeCollection getShapes()
    {
        // Fetched on first use and reused, so shapes added to the document afterwards are not
        // seen.
        if (shapesCache == null)
            shapesCache = context.getDocument().getChildNodes(18, true);

        return shapesCache;
    }

    private NodeCollection getGroupShapes()
    {
        if (groupShapesCache == null)
            groupShapesCache = context.getDocument().getChildNodes(17, true);

        return groupShapesCache;
    }

    private NodeCollection shapesCache;
    private NodeCollection groupShapesCache;
    /**
     * Insertion order here is the order in which writeEntries prints the entries.
     */
    private ArrayList<LinkEntry> entries = new ArrayList<LinkEntry>();
    private static final char LEFT_BRACKET = '[';
    private static final char RIGHT_BRACKET = ']';
    private ExportContext context;
    private HashMap<ShapeBase, byte[]> imageBytesCache = new HashMap<ShapeBase, byte[]>();
    private int refCounter;

    /**
     * The label stays mutable so setLabel can rename an entry after it is created.
     */
    static final class LinkEntry
    {
        LinkEntry(String label, String target, String screenTip)
        {
            this.label = label;
            this.target = target;
            this.screenTip = screenTip;
        }

        String label;
        String target;
        String screenTip;
    }
}
