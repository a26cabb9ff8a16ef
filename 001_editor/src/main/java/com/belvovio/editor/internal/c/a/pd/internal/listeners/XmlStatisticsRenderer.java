/*
 * Turns render callbacks into an XML tree and tallies document statistics alongside it. Each begin
 * callback creates an element under the element on top of elementStack, adds attributes from its
 * arguments and pushes the element; the matching end callback pops it. Text runs, list levels and
 * images add a leaf element and pop it at once, and images also write their bytes to a file in
 * outputDirectory. beginDocument, also reached through setNestingLevel, resets the tree and the
 * counts; endDocument appends a Statistic element built by StatisticsXml; saveDocument then writes
 * the tree to fileName. verifyStatistics reads the Statistic element from an expected file of the
 * same name and compares its counts with the collected ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.layout2.TextRunAnalyzer;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.DestinationValue;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Render calls to XML document
 */
public class XmlStatisticsRenderer extends AbstractRenderListener {

    /**
     * Prefix for image file paths; it is joined with no separator added, so it must end with one.
     */
    private String outputDirectory;
    /**
     * Target path for saveDocument; its bare file name also locates the expected file in
     * verifyStatistics.
     */
    private String fileName;
    /**
     * The bottom entry is the XmlDocument itself, pushed in beginDocument. Every begin call
     * pushes and every matching end call pops, so callbacks must nest exactly.
     */
    private Stack<XmlNode> elementStack = new Stack<XmlNode>();
    /**
     * Replaced in every beginDocument and null before the first one; every element and attribute
     * is created from it.
     */
    private XmlDocument xmlDocument;
    private DocumentStatistics statistics = new DocumentStatistics();
    /**
     * Raised by 0.5 on each estimation call and never reset, not even by beginDocument.
     */
    private float estimatedHeight = 0;

    public String getFileName() {
        return fileName;
    }


    public boolean verifyStatistics(String expectedFileDir) {
        // Joins the directory and the bare file name with no separator, so for example "exp/" and
        // "out/a.xml" give "exp/a.xml" and expectedFileDir must end with one.
        final String expectedResultFile = StringUtil.concat(new String[] {expectedFileDir, PathUtil.getFileName(fileName)});

        XmlDocument doc2 = new XmlDocument();
        doc2.load(expectedResultFile);

        // Only the first "document" element and its first "Statistic" descendant are compared.
        XmlElement rootNode = doc2.getElementsByTagName("document", "").item(0);
        XmlElement statisticsNode = rootNode.getElementsByTagName("Statistic").item(0);

        // A mismatch throws with the collected counts appended through
        // DocumentStatistics.toString, so this method returns true or throws and never returns
        // false.
        if (!StatisticsXml.fromElement(statisticsNode).hasSameCounts(statistics)) {
            throw new FormatException2
                    (StringUtil.concat(new String[] {"incorrect data in file: ", expectedResultFile, " details: "}) + statistics);
        }

        return true;
    }

    /**
     * Returns the element at the top of the stack
     */
    private XmlNode currentElement() {
        // An empty stack gives null; startElement then leaves the element detached, while
        // addAttribute needs a non-empty stack.
        if (elementStack.size() > 0)
            return TypeHelper.safeCast(elementStack.peek(), XmlNode.class);
        return null;
    }

    private void pushElement(XmlNode element) {
        elementStack.push(element);
    }

    private void popElement() {
        elementStack.pop();
    }

    /**
     * The first call after beginDocument appends under the XmlDocument itself, which makes that
     * element the root; later calls nest under whatever is on top.
     */
    private void startElement(String tagName) {
        XmlElement element = xmlDocument.createElement(tagName);

        XmlNode current = currentElement();
        if (current != null)
            current.appendChild(element);

        pushElement(element);
    }

    /**
     * Applies to the top element, so it must follow the startElement it belongs to and come before
     * the matching pop.
     */
    private void addAttribute(String attributeName, String attributeValue) {
        XmlAttribute attribute = xmlDocument.createAttribute(attributeName);
        attribute.setValue(attributeValue);
        currentElement().getAttributes().append(attribute);
    }

    /**
     * Writes the collected XML document to the file
     */
    public void saveDocument() {
        // Call after endDocument so the Statistic element is part of the output.
        ElementWriter writer = new ElementWriter(fileName, TextEncoding.getDefaultEncoding());
        writer.setFormatting(1);
        xmlDocument.writeTo(writer);
        writer.close();
    }

    /**
     * Only stores the paths. beginDocument must run, directly or through setNestingLevel, before
     * any other callback, because xmlDocument stays null until then.
     */
    public XmlStatisticsRenderer(String sourceFileName, String outputDirectory) {
        this.fileName = sourceFileName;
        this.outputDirectory = outputDirectory;
    }

    @Override
    public void beginDocument() {
        // Leaves the XmlDocument and its "document" element on the stack, so later begin calls
        // nest under "document".
        synchronized (this) {
            statistics = new DocumentStatistics();
            xmlDocument = new XmlDocument();
            elementStack.push(xmlDocument);
            startElement("document");
        }
    }

    @Override
    public void endDocument() {
        synchronized (this) {
            // The statistics are built in a separate XmlDocument, so the node is imported before
            // appending. The Statistic element becomes the last child of "document". The pop then
            // leaves only the document node on the stack.
            XmlNode doc = xmlDocument.importNode(StatisticsXml.toXmlDocument(statistics).getDocumentElement(), true);
            currentElement().appendChild(doc);
            popElement();
        }
    }

    @Override
    public void beginSection(float segmentWidth, float segmentHeight) {
        synchronized (this) {
            startElement("section");
            addAttribute("width", Single.toText(segmentWidth));
            addAttribute("height", Single.toText(segmentHeight));
            // Pages are counted per section start; beginPage adds nothing to this count.
            statistics.setPages(statistics.getPages() + 1);
        }
    }

    @Override
    public void beginSectionWithAttributes(float segmentWidth, float segmentHeight, AttributeMap attributeMap) {
        synchronized (this) {
            startElement("section");
            addAttribute("width", Single.toText(segmentWidth));
            addAttribute("height", Single.toText(segmentHeight));
            addAttribute("attibutes", "[" + attributeMap.toString() + "]");
            statistics.setPages(statistics.getPages() + 1);
        }
    }

    @Override
    public void endSection() {
        // Pops whatever is on top, which relies on every callback inside the section having closed
        // its own element.
        synchronized (this) {
            popElement();
        }
    }

    @Override
    public void beginParagraphSpaced(float left, float right, float spaceBefore, float spaceAfter) {
        synchronized (this) {
            startElement("paragraph");
            addAttribute("left", Single.toText(left));
            addAttribute("right", Single.toText(right));
            addAttribute("before", Single.toText(spaceBefore));
            addAttribute("after", Single.toText(spaceAfter));
        }
    }

    @Override
    public void beginParagraphWithAttributes(AttributeMap attributeMap) {
        // Attributes missing from the map keep these defaults: 0 for every measure and 2 for
        // alignment.
        float left = 0;
        float right = 0;
        float spaceBefore = 0;
        float spaceAfter = 0;
        float indentation = 0;
        float lineSpacing = 0;
        int alignment = 2;

        synchronized (this) {

            if (attributeMap.containsKey(2))
                left = (float) attributeMap.getValue(2);

            // Only the value under key 3 passes through UnitConverter.convert; the other values
            // are written as stored.
            if (attributeMap.containsKey(3))
                right = (float) UnitConverter.convert((float) attributeMap.getValue(3));


            if (attributeMap.containsKey(4))
                spaceBefore = (float) attributeMap.getValue(4);

            if (attributeMap.containsKey(5))
                spaceAfter = (float) attributeMap.getValue(5);

            if (attributeMap.containsKey(11))
                alignment = (int) attributeMap.getValue(11);

            if (attributeMap.containsKey(14))
                indentation = (float) attributeMap.getValue(14);

            if (attributeMap.containsKey(13))
                lineSpacing = (float) attributeMap.getValue(13);

            // All values are read and cast before the element is opened, so a failing cast leaves
            // the stack unchanged.
            startElement("paragraph");

            addAttribute("lineSpacing", Single.toText(lineSpacing));
            addAttribute("left", Single.toText(left));
            addAttribute("right", Single.toText(right));
            addAttribute("before", Single.toText(spaceBefore));
            addAttribute("after", Single.toText(spaceAfter));
            addAttribute("firstLineIndent", Single.toText(indentation));
            addAttribute("align", String.valueOf(alignment));
        }
    }

    @Override
    public void endParagraph() {
        synchronized (this) {
            popElement();
        }
    }

    @Override
    public void writeTextBox(Rectangle2 textBox) {
        // The "textbox" element stays open so that callbacks made before endTextBox nest inside
        // it.
        synchronized (this) {
            startElement("textbox");
            addAttribute("left", Single.toText(textBox.getLeft()));
            addAttribute("right", Single.toText(textBox.getRight()));
            addAttribute("bottom", Single.toText(textBox.getBottom()));
            addAttribute("top", Single.toText(textBox.getBottom()));
        }
    }

    @Override
    public void endTextBox() {
        synchronized (this) {
            popElement();
        }
    }

    @Override
    public void beginList(int listType, String id) {
        synchronized (this) {
            startElement("list");
            addAttribute("type", String.valueOf(listType));
            addAttribute("id", id);
        }
    }

    @Override
    public void endList() {
        synchronized (this) {
            popElement();
        }
    }

    @Override
    public void beginTable(AttributeMap attributeMap) {
        synchronized (this) {
            startElement("table");
            addAttribute("attributes", attributeMap.toString());
            // Tables, rows and cells are each counted when they begin, with no check of their
            // content.
            statistics.setTables(statistics.getTables() + 1);
        }
    }

    @Override
    public void endTable() {
        synchronized (this) {
            popElement();
        }
    }

    @Override
    public void beginRow(float height, AttributeMap attributeMap) {
        synchronized (this) {
            startElement("row");
            addAttribute("height", Single.toText(height));
            addAttribute("attributes", attributeMap.toString());
            statistics.setRows(statistics.getRows() + 1);
        }
    }

    @Override
    public void endRow() {
        synchronized (this) {
            popElement();
        }
    }

    public float getEstimatedHeight() {
        return estimatedHeight;
    }

    @Override
    public void estimateTextHeight(DestinationValue text) {
        // Adds a fixed 0.5 regardless of the text, so three text estimates and one line break give
        // 2.0.
        estimatedHeight += 0.5f;
    }

    @Override
    public void estimateLineBreak() {
        estimatedHeight += 0.5F;
    }

    @Override
    public void beginCell(float cellWidth, AttributeMap attributeMap, boolean drawBorders) {
        synchronized (this) {
            startElement("cell");
            addAttribute("width", Single.toText(cellWidth));
            addAttribute("attributes", attributeMap.toString());
            addAttribute("drawBorders", BooleanHelper.formatBoolean(drawBorders));
            statistics.setCells(statistics.getCells() + 1);
        }
    }

    @Override
    public void endCell() {
        synchronized (this) {
            popElement();
        }
    }

    @Override
    public void writeListLevel(int level, AttributeMap attributeMap) {
        synchronized (this) {
            // Opened and popped at once, so list level entries are leaf children of the current
            // element and need no closing call.
            startElement("listlevelformat");
            addAttribute("listLevel", Int32Helper.toText(level));
            addAttribute("attributes", attributeMap.toString());
            popElement();
        }
    }

    @Override
    public void writeTextRun(String text, AttributeMap attributeMap) {

        // A map with nothing under key 23 falls back to a Times New Roman font of size 1.0 and
        // style 0.
        FontMetrics2 fontElement = (FontMetrics2) attributeMap.getValue(23);
        if (fontElement == null)
            fontElement = SystemFontManager.getInstance().createFont("Times New Roman", 1.0F, 0);

        int verticalPosition = 2;
        if (attributeMap.containsKey(27))
            verticalPosition = (int) attributeMap.getValue(27);

        // Key 27 selects the tag: 2, also the default, gives runDr, 1 gives superscriptrunDr and 0
        // gives subscriptrunDr.
        switch (verticalPosition) {
            case 2:
                startElement("runDr");
                break;

            case 1:
                startElement("superscriptrunDr");
                break;

            case 0:
                startElement("subscriptrunDr");
                break;
        }


        // Stays the empty color unless key 21 supplies one, which is copied into this clone.
        Color2 color = Color2.getEmpty().cloneValue();

        if (attributeMap.containsKey(21))
            ((Color2) attributeMap.getValue(21)).copyTo(color);

        addAttribute("fontname", fontElement.getName());
        addAttribute("fontsize", Single.toText(fontElement.getSize()));
        addAttribute("isbold", BooleanHelper.formatBoolean(fontElement.isBold()));
        addAttribute("isItalic", BooleanHelper.formatBoolean(fontElement.isItalic()));
        addAttribute("color", color.toString());

        // Adds the RTL flag to the run element and updates the line and word counts, so it must
        // come before the pop.
        markRtlText(text);

        popElement();
    }

    private void countLinesAndWords(String text) {
        // Lines grow by the number of pieces the text splits into at carriage returns, so "a\rb"
        // adds 2 and text with none adds 1. Words grow by the pieces split at spaces and tabs.
        statistics.setLines(statistics.getLines() + StringUtil.split(text, '\r').length);
        statistics.setWords(statistics.getWords() + StringUtil.split(text, new char[] {' ', '\t'}, (short) 1).length);
    }

    private void markRtlText(String text) {
        boolean retVal = false;
        // Any right-to-left run marks the whole text run. The loop keeps scanning after the first
        // match, which does not change the result.
        List<TextRunAnalyzer.TextRun> explicitRuns = TextRunAnalyzer.analyze(text);
        for (TextRunAnalyzer.TextRun run : explicitRuns) {
            if (run.isRtl())
                retVal = true;

        }

        if (retVal) {
            addAttribute("IsContainsRTL", "true");
        }

        countLinesAndWords(text);
    }


    @Override
    public void writeImage(PointF2 location, SizeF2 size,
                           byte[] imageBytes, boolean encoded, boolean b, boolean b2, AttributeMap attributeMap) {


        // The file is named by the current tick count with a .jpg extension, and it is written
        // before the lock is taken.
        String baseName = StringUtil.concat(new String[] {Int64Helper.format(DateTime2.now().getTicks()), ".jpg"});
        String fileName = StringUtil.concat(new String[] {outputDirectory, baseName});
        FileStream2 writeStream = new FileStream2(fileName, 2);
        BinaryWriter binWriter = new BinaryWriter(writeStream);
        binWriter.write(imageBytes);
        binWriter.flush();
        binWriter.close();

        synchronized (this) {
            startElement("image");

            addAttribute("position", location.toString());
            addAttribute("size", size.toString());
            // Holds only the base name, which is relative to outputDirectory.
            addAttribute("ref", baseName);
            statistics.setImages(statistics.getImages() + 1);
            popElement();
        }

    }

    @Override
    public void beginPage(Canvas canvas, Map<PathObject, Integer> items) {
    }

    @Override
    public void dispose() {
    }


    /**
     * Converts DocumentStatistics to and from a Statistic element. The tag names in toXmlString
     * and in the name table must match, casing included, for fromElement to read back what
     * toXmlString writes.
     */
    public static class StatisticsXml {
        /**
         * An index in this table selects the field in the switch in fromElement, so the order must
         * match cases 0 to 6.
         */
        private static final KeywordTable statisticNames = new KeywordTable("NumberOfPages", "NumberOfWords",
                "NumberofLines", "NumberofImages", "NumberofTables", "NumberofRows", "NumberofCells");

        static String toXmlString(DocumentStatistics value) {
            return StringUtil.format(
                    "<Statistic><NumberOfPages>{0}</NumberOfPages><NumberOfWords>{1}</NumberOfWords><NumberofLines>{2}</NumberofLines><NumberofImages>{3}</NumberofImages><NumberofTables>{4}</NumberofTables><NumberofRows>{5}</NumberofRows><NumberofCells>{6}</NumberofCells></Statistic>",
                    new Object[] {value.getPages(), value.getWords(), value.getLines(), value.getImages(), value.getTables(),
                    value.getRows(), value.getCells()}
            );
        }

        /**
         * Null input throws; a SystemException2 from loadXml is swallowed and the empty document
         * is returned.
         */
        public static XmlDocument toXmlDocument(DocumentStatistics value) {
            if (value == null) {
                throw new ArgumentNullException2("stat", "Argument cannot be null");
            }

            XmlDocument doc = new XmlDocument();
            try {
                doc.loadXml(toXmlString(value));
            } catch (SystemException2 ignored) {
            }

            return doc;
        }

        public static DocumentStatistics fromElement(XmlNode statisticsNode) {
            DocumentStatistics result = new DocumentStatistics();
            for (XmlNode child : (Iterable<XmlNode>) statisticsNode.getChildNodes()) {
                int[] parsed = new int[] {0};
                // Children whose text is not an integer are skipped, and names outside the table
                // match no case, so those fields stay 0.
                if (!Int32Helper.tryParse(child.getInnerText(), parsed))
                    continue;

                switch (statisticNames.indexOf(child.getName())) {
                    case 0:
                        result.setPages(parsed[0]);
                        break;
                    case 1:
                        result.setWords(parsed[0]);
                        break;
                    case 2:
                        result.setLines(parsed[0]);
                        break;
                    case 3:
                        result.setImages(parsed[0]);
                        break;
                    case 4:
                        result.setTables(parsed[0]);
                        break;
                    case 5:
                        result.setRows(parsed[0]);
                        break;
                    case 6:
                        result.setCells(parsed[0]);
                        break;
                }
            }

            return result;
        }
    }
}
