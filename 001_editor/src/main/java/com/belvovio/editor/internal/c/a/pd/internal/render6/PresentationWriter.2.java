/*
 * Turns a page tree into a PresentationML package written to the given stream, acting as the
 * visitor for every node kind. visit(PageList) drives everything. It creates the package parts and
 * relationships through RelationshipAllocator and registers one slide part per page. It then
 * visits each page with a fresh SlideWriter whose runs, images and hyperlinks target the current
 * slide part. Fonts used by runs build up in one FontRegistry across all slides and are embedded
 * after the last slide. The other visit methods use partWriter and partFactory, which only
 * visit(PageList) sets, so a PageList must be visited first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ElementTransform;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementWriter;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.AnnotationNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.GroupNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.HyphenRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ImageNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.LinkedTextRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.NodeVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.PageList;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.PathNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.RenderNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.TextRunNode;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.TransformNode;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlFinalizer;
import com.belvovio.editor.internal.c.a.pd.internal.opc.OpenXmlPackage;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.foundation.rendering.ProgressEvent;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

class PresentationWriter implements NodeVisitor {

    private RenderSettings context;

    private Stream output;
    private ElementWriter zipArchive;
    private RelationshipAllocator partFactory;
    private SlideWriter partWriter;
    /**
     * Collects fonts from every run on every slide; it is shared rather than kept per slide so
     * writeEmbeddedFonts sees the full set.
     */
    private FontRegistry keyTable = new FontRegistry();

    /**
     * Keyed by 1-based page position, each value pairs the presentation's relationship id for a
     * slide with its part; it is filled before any page is visited, so links to later slides
     * resolve.
     */
    Map<Integer, Map.Entry<String, Part>> slideEntries = new HashMap<Integer, Map.Entry<String, Part>>();

    /**
     * Id counter used in visit(PageList): 2147483648 (2^31) goes to the second master entry and
     * 2147483649 to the layout entry.
     */
    private long nextId = 2147483648L;
    /**
     * Slide part being written; image and hyperlink relationships are added to it.
     */
    private Part currentPart;


    public PresentationWriter(Stream output, RenderSettings context) {
        this.output = output;
        this.context = context;

    }


    public void visit(TextRunNode node) {
        this.partWriter.writeRun(node, this.keyTable);
    }

    /**
     * Group nodes produce no output, and their children are not visited.
     */
    public void visit(GroupNode node) {

    }

    public void visit(ImageNode node) {
        this.partWriter.writeImage(node, this.partFactory, this.currentPart);
    }

    public void visit(PathNode node) {

        // Each page is written as one section, with its children sent to the current partWriter
        // between begin and end.
        this.partWriter.beginSection();
        for (RenderNode child : node.getChildren())
            child.accept(this);

        this.partWriter.endSection();


        // Progress is reported once per page, and only when the settings carry a surface.
        if (context.getSurface() == null)
            return;

        this.context.getSurface().reportProgress(new ProgressEvent(1, 0, 1));

    }

    public void visit(PageList node) {

        // Each PageList gets its own package and allocator, so part numbering starts again at 1.
        OpenXmlPackage package1 = new OpenXmlPackage();
        this.partFactory = new RelationshipAllocator(package1);

        MarkupRule markupRule = new MarkupRule();
        markupRule.begin();

        // Single-slot arrays act as out parameters: the allocator stores the new part in slot 0
        // and returns the relationship id.
        Part[] corePart = new Part[1];
        partFactory.addCorePropertiesPart(corePart);
        markupRule.add(corePart[0]);



        Part[] appPart = new Part[1];
        partFactory.addAppPropertiesPart(appPart);
        XsltResourceLoader.loadAppProps(appPart[0]);



        Part[] presentationPart = new Part[1];
        partFactory.addPresentationPart(presentationPart);
        Part presentation = presentationPart[0];


        Part[] propertyPart = new Part[1];
        partFactory.addPresPropsPart(presentation, propertyPart);
        XsltResourceLoader.loadPresProps(propertyPart[0]);

        Part[] stylesPart = new Part[1];
        partFactory.addTableStylesPart(presentation, stylesPart);
        XsltResourceLoader.loadTableStyles( stylesPart[0]);

        Part[] viewPropsPart = new Part[1];
        partFactory.addViewPropsPart(presentation, viewPropsPart);
        XsltResourceLoader.loadViewProps( viewPropsPart[0]);


        PresentationXmlWriter presentationWriter = new PresentationXmlWriter();
        // The first page is read unconditionally, so the list must hold at least one page; its id
        // and name make the first master entry.
        PathNode node2 = node.getPages().get(0);
        presentationWriter.writeMasterEntry(node2.getId(), node2.getName());

        Part[] themePart = new Part[1];
        partFactory.addThemePart(presentation, themePart);
        Part theme = themePart[0];
        XsltResourceLoader.loadTheme( theme);



        Part[] slideMasterPart = new Part[1];
        String relationshipId2 = partFactory.addSlideMasterPart(presentation, slideMasterPart);
        Part master = slideMasterPart[0];

        presentationWriter.writeMasterEntry(nextId++, relationshipId2);


        Part[] slideLayoutPart = new Part[1];
        String relationshipId3 = partFactory.addSlideLayoutPart(master, slideLayoutPart);
        Part slideLayout = slideLayoutPart[0];
        XsltResourceLoader.loadSlideLayout( slideLayout);

        SlideMasterWriter masterWriter = new SlideMasterWriter();
        masterWriter.beginMaster();
        masterWriter.writeLayoutEntry(nextId++, relationshipId3);
        masterWriter.endMaster();
        masterWriter.writeLayoutIdList(master);

        // The master gets its own relationship to the same theme file, in addition to the
        // presentation's.
        partFactory.relateTheme(theme.getPartName(), master);

        // All slide parts are created first, named slide1, slide2 and so on in page order, and
        // each is related to the single layout.
        for (int i = 0; i < node.getPages().size(); i++) {

            Part[] slidePart = new Part[1];
            String relationshipId1 = partFactory.addSlidePart(presentation, slidePart);
            Part slide = slidePart[0];

            partFactory.relateSlideLayout(slideLayout.getPartName(), slide);
            AbstractMap.SimpleEntry<String, Part> pair = new AbstractMap.SimpleEntry<String, Part>(relationshipId1, slide);

            this.slideEntries.put(i + 1, pair);

        }

        // One template reader and transform serve every slide; both are disposed even if writing a
        // page throws.
        Stream templateSource = XsltResourceLoader.openResource(SlideWriter.slideTemplatePath());
        try {
            ElementReader reader = ElementReader.open(templateSource);
            try {
                ElementTransform transform = new ElementTransform();
                transform.setSource(reader);

                // Slide ids count up from 256, so the third page gets 258.
                long slideId = 256;

                for (int i = 0; i < node.getPages().size(); i++) {


                    Map.Entry<String, Part> pair = slideEntries.get(i + 1);

                    this.currentPart = pair.getValue();

                    presentationWriter.writeSlideEntry(slideId++, pair.getKey());
                    // A fresh SlideWriter per page keeps the content of one slide out of the next.
                    this.partWriter = new SlideWriter();

                    node.getPages().get(i).accept(this);

                    partWriter.transform(transform, this.currentPart);

                }

                // Runs after the loop so that every font seen on any slide is embedded.
                presentationWriter.writeEmbeddedFonts(this.keyTable, this.partFactory, presentation);
                presentationWriter.closeSlides();
            } finally {
                if (reader != null) reader.dispose();
            }
        } finally {
            if (templateSource != null) templateSource.dispose();
        }

        // writeContentTypes has to come after every part is added, because it lists only the parts
        // present when it runs.
        presentationWriter.writeSlideIdList(presentation);
        this.partFactory.writeContentTypes();

        OpenXmlFinalizer.finish(package1, false);
        package1.writeTo(this.output);


    }

    public void visit(TransformNode node) {

        // A paragraph is written as its properties, then each run, then endParagraph.
        this.partWriter.writeParagraphProperties(node);

        for (TextRunNode node2 : node.getChildren())
            node2.accept(this);

        this.partWriter.endParagraph();

    }

    public void visit(AnnotationNode node) {
        this.partWriter.beginTextBox(node);
        for (TransformNode node2 : node.getChildren())
            node2.accept(this);
        this.partWriter.endTextBox();
    }

    /**
     * Hyphen runs produce no output.
     */
    public void visit(HyphenRunNode node) {


    }

    public void visit(LinkedTextRunNode textRunNode) {
        // getSlideIndex is looked up in the 1-based slideEntries; a hit turns the link into a
        // slide relationship from the current slide.
        Map.Entry<String, Part> pair = slideEntries.get(textRunNode.getRun().getSlideIndex());

        // The original target is saved and restored after writing, because the run's target is
        // replaced by a relationship id only for the write.
        String target = textRunNode.getRun().getTarget();
        if (pair != null && pair.getValue() != null) {
            textRunNode.getRun().setTarget(partFactory.relateSlide(pair.getValue().getPartName(), this.currentPart));
        } else if (textRunNode.getRun().getType() == 0 && !(textRunNode.getRun().isExternal())) {
            textRunNode.getRun().setTarget(partFactory.relateHyperlink(textRunNode.getRun().getTarget(), this.currentPart));
        }
        this.partWriter.writeHyperlink(textRunNode, this.keyTable);

        textRunNode.getRun().setTarget(target);

    }
}
