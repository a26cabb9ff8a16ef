package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class PresentationStatistics {
    private int hiddenSlides;
    private int notesSlides;
    private int paragraphCount;
    private int mediaCount;
    private int slideCount;
    private List<String> titles;
    private List<String> fontNames;

    PresentationStatistics(IPresentation presentation) {
        this.hiddenSlides = 0;
        this.notesSlides = 0;
        this.paragraphCount = 0;
        this.mediaCount = 0;
        this.slideCount = 0;
        this.titles = new List();
        this.fontNames = new List();
        this.slideCount = presentation.getSlides().size();
        boolean availabilityOfAudioOrVideo = presentation.getAudios().size() != 0 || presentation.getVideos().size() != 0;
        for(int i = 0; i < this.slideCount; ++i) {
            ISlide slide = (ISlide)presentation.getSlides().get_Item(i);
            if (slide.getHidden()) {
                ++this.hiddenSlides;
            }

            if (slide.getNotesSlideManager().getNotesSlide() != null) {
                ++this.notesSlides;
            }

            if (availabilityOfAudioOrVideo) {
                this.mediaCount += this.countMedia(slide.getShapes());
            }

            String[] title = new String[]{null};
            this.paragraphCount += this.countParagraphsAndTitle(slide.getShapes(), title);
            String _title = title[0];
            if (StringHelper.isNullOrEmpty(_title)) {
                _title = "PowerPoint Presentation";
            } else {
                _title = PatternMatcher.replace(_title, "[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]", "");
            }

            this.titles.addItem(_title);
        }

        Iterator fontIterator = ((Presentation)presentation).ix().w9().dz().iterator();

        try {
            while(fontIterator.hasNext()) {
                IFontData fontData = (IFontData)fontIterator.next();
                this.fontNames.addItem(fontData.getFontName());
            }
        } finally {
            if (TypeHelper.isType(fontIterator, IDisposable.class)) {
                ((IDisposable)fontIterator).dispose();
            }

        }

    }

    private int countMedia(IShapeCollection shapes) {
        int count = 0;
        Iterator iterator = shapes.iterator();

        try {
            while(iterator.hasNext()) {
                IShape shape = (IShape)iterator.next();
                if (TypeHelper.isInstance(shape, GroupShape.class)) {
                    count += this.countMedia(((GroupShape)shape).getShapes());
                    continue;
                } else if (!TypeHelper.isInstance(shape, AudioFrame.class) && !TypeHelper.isInstance(shape, VideoFrame.class)) {
                    continue;
                }

                ++count;
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        return count;
    }

    private int countParagraphsAndTitle(IShapeCollection shapes, String[] title) {
        title[0] = null;
        int count = 0;
        Iterator iterator = shapes.iterator();

        try {
            while(iterator.hasNext()) {
                IShape shape = (IShape)iterator.next();
                AutoShape autoShape = TypeHelper.asType(shape, AutoShape.class);
                if (autoShape != null) {
                    if (autoShape.getTextFrame() != null) {
                        if (title[0] == null && autoShape.getPlaceholder() != null && (autoShape.getPlaceholder().getType() == 0 || autoShape.getPlaceholder().getType() == 2)) {
                            title[0] = autoShape.ky().xb();
                        }

                        count += this.countNonEmptyParagraphs(autoShape.getTextFrame());
                    }
                    continue ;
                }

                GroupShape groupShape = TypeHelper.asType(shape, GroupShape.class);
                if (groupShape != null) {
                    String[] _title = new String[]{null};
                    count += this.countParagraphsAndTitle(groupShape.getShapes(), _title);
                    if (_title[0] != null) {
                        title[0] = _title[0];
                    }
                    continue ;
                }

                Chart chart = TypeHelper.asType(shape, Chart.class);
                if (chart != null && chart.getUserShapes() != null) {
                    String[] chartTitle = new String[]{null};
                    count += this.countParagraphsAndTitle(chart.getUserShapes().getShapes(), chartTitle);
                }else{
                    SmartArt smartArt = TypeHelper.asType(shape, SmartArt.class);
                    if (smartArt != null) {
                        Iterator nodeIterator = smartArt.getAllNodes().iterator();

                        try {
                            while(nodeIterator.hasNext()) {
                                SmartArtNode node = (SmartArtNode)nodeIterator.next();
                                count += this.countNonEmptyParagraphs(node.w9().w9());
                            }
                        } finally {
                            if (TypeHelper.isType(nodeIterator, IDisposable.class)) {
                                ((IDisposable)nodeIterator).dispose();
                            }

                        }

                    }
                }
                }

            }
        finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        return count;
    }

    private int countNonEmptyParagraphs(ITextFrame textFrame) {
        int numParas = 0;
        Iterator iterator = textFrame.getParagraphs().iterator();

        try {
            while(iterator.hasNext()) {
                IParagraph paragraph = (IParagraph)iterator.next();
                if (paragraph.getPortions().getCount() == 1) {
                    if (((Portion)paragraph.getPortions().get_Item(0)).eb()) {
                        ++numParas;
                    }
                } else if (paragraph.getPortions().getCount() != 0) {
                    ++numParas;
                }
            }
        } finally {
            if (TypeHelper.isType(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        return numParas;
    }

    final int getHiddenSlides() {
        return this.hiddenSlides;
    }

    final int getSlideCount() {
        return this.slideCount;
    }

    final int getNotesSlides() {
        return this.notesSlides;
    }

    final int getParagraphCount() {
        return this.paragraphCount;
    }

    final int getMediaCount() {
        return this.mediaCount;
    }

    final List<String> getFontNames() {
        return this.fontNames;
    }

    final List<String> getTitles() {
        return this.titles;
    }
}
