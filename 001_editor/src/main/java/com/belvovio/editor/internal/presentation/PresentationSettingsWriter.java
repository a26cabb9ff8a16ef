/*
 * Reads and writes the presentationPr element of a presentation part, moving its values between
 * the XML model and the Presentation object. readPresentation scans the reader for that element,
 * copies four extension values onto the presentation's AxisSettings and protection manager, and
 * then builds slide show settings from the parsed show options. writePresentation takes the
 * reverse path: it pushes the slide show settings into their XML object, attaches it to a fresh
 * context, writes the four extension values and emits the element. Both paths create AxisSettings
 * on the presentation when it is missing.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.BoolValueElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.ColorChoice;
import com.belvovio.editor.internal.markup.elements.CreationId;
import com.belvovio.editor.internal.markup.elements.ExtensionBooleanValue;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.s.internal.markup.PresentElement;
import com.belvovio.editor.internal.markup.elements.PresentationExtensions;
import com.belvovio.editor.internal.markup.elements.RestartIntervalElement;
import com.belvovio.editor.internal.markup.elements.ShowScrollbarElement;
import com.belvovio.editor.internal.markup.elements.SlideShowContext;
import com.belvovio.editor.internal.c.a.s.internal.markup.SlideShowProperties;
import com.belvovio.editor.internal.markup.elements.TimePeriod;
import com.belvovio.editor.internal.markup.elements.ValueFlag;
import com.belvovio.editor.internal.opc.contenttypes.AbstractVmlDrawingPart;
import com.belvovio.editor.internal.opc.contenttypes.BasePartHolder;
import com.belvovio.editor.internal.c.a.s.internal.opc.OpenXmlPartRoot;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase;

class PresentationSettingsWriter extends AbstractVmlDrawingPart {
    //Read presentation settings from ms:pptx
    final void readPresentation(Presentation presentation) {
        initialize();
        SlideShowContext ctx = null;
        // Every presentationPr element found is processed; if more than one appears, ctx keeps the
        // last one, and its show options are the ones used afterwards.
        while (getReader().read()) {
            if (getReader().getNodeType() == 1 && "presentationPr".equals(getReader().getLocalName())) {
                AxisSettings axisSettings = presentation.b4().getAxisSettings();
                if (axisSettings == null) {
                    axisSettings = new AxisSettings();
                    presentation.b4().setAxisSettings(axisSettings);
                }

                // The context is built from the reader positioned on the element, and its group
                // supplies the extension values read below.
                ctx = new SlideShowContext(getReader());

                BoolValueElement discardImageEditData = PresentationExtensions.getDiscardImageEditData(ctx.getGroup());
                CreationId defaultImageDpi = PresentationExtensions.getDefaultImageDpi(ctx.getGroup());
                ExtensionBooleanValue chartTrackingRefBased = PresentationExtensions.getChartTrackingRefBased(ctx.getGroup());
                ValueFlag readonlyRecommended = PresentationExtensions.getReadonlyRecommended(ctx.getGroup());
                //apply values if they are presented in document
                if (discardImageEditData != null) {
                    axisSettings.setEnabled(discardImageEditData.getValue());
                }
                if (defaultImageDpi != null) {
                    axisSettings.setGapWidth(defaultImageDpi.getValue());
                }
                if (chartTrackingRefBased != null) {
                    axisSettings.setAutoUpdate(chartTrackingRefBased.getValue());
                }
                if (readonlyRecommended != null) {
                    presentation.getProtectionManager().setReadOnlyRecommended(readonlyRecommended.getValue());
                }
            }
        }
        //load slide show settings
        SlideShowProperties showOptions = null;
        // Without a presentationPr element showOptions stays null, and the slide show settings are
        // built from that null.
        if (ctx != null) {
            showOptions = ctx.getShowOptions();
        }

        SlideShowSettings slideShowSettings = readSlideShowSettings(presentation, showOptions);
        presentation.w9(slideShowSettings);
        markParsed();
    }


    //write presentation properties to ms:pptx
    final void writePresentation(Presentation presentation) {
        beginParse();
        AxisSettings axisSettings = presentation.b4().getAxisSettings();
        if (axisSettings == null) {
            axisSettings = new AxisSettings();
            presentation.b4().setAxisSettings(axisSettings);
        }
        SlideShowContext ctx = new SlideShowContext();
        //fill show options
        SlideShowSettings slideShowSettings = presentation.getSlideShowSettings();
        // The settings' w9 object is updated in place before it is handed to the context, so the
        // context writes the values just copied into it.
        writeSlideShowSettings(slideShowSettings);
        ctx.setShowOptions(slideShowSettings.w9);
        //Write to document
        ItemGroup group = ctx.getGroup();
        if (group == null) {
            // A new context may have no group yet, so one is created to hold the four extension
            // values below.
            group = ctx.createGroup();
        }

        // Unlike reading, all four values are written every time, whether or not they were present
        // in the source document.
        PresentationExtensions.setDiscardImageEditData(group, axisSettings.isEnabled());
        PresentationExtensions.setDefaultImageDpi(group, axisSettings.getGapWidth());
        PresentationExtensions.setChartTrackingRefBased(group, axisSettings.isAutoUpdate());
        PresentationExtensions.setReadonlyRecommended(group, presentation.getProtectionManager().getReadOnlyRecommended());
        ctx.writeElement(null, getWriter(), "presentationPr");
        endParse();
    }

    private static void writeSlideShowSettings(SlideShowSettings settings) {
        SlideShowProperties xmlShowSettings = settings.w9;
        SlideShowType slideShowType = settings.getSlideShowType();
        //show type settings
        NamedObject showType;
        // The show type follows the runtime class: individual browsing becomes "browse" carrying
        // the scrollbar flag, kiosk becomes "kiosk" carrying its restart element or a new empty
        // one, and any other type becomes "present".
        if (TypeHelper.isInstanceOf(slideShowType, BrowsedByIndividual.class)) {
            BrowsedByIndividual browsedByIndividual = (BrowsedByIndividual)((slideShowType instanceof BrowsedByIndividual) ? slideShowType : null);
            ShowScrollbarElement showScrollbarElement = new ShowScrollbarElement();
            showScrollbarElement.setShowScrollbar(browsedByIndividual.getShowScrollbar());
            showType = new NamedObject("browse", showScrollbarElement);
        } else if (TypeHelper.isInstanceOf(slideShowType, BrowsedAtKiosk.class)) {
            BrowsedAtKiosk atKiosk = (BrowsedAtKiosk)((slideShowType instanceof BrowsedAtKiosk) ? slideShowType : null);
            RestartIntervalElement restart = atKiosk.w9;
            if (restart == null) {
                restart = new RestartIntervalElement();
            }
            showType = new NamedObject("kiosk", restart);
        } else {
            showType = new NamedObject("present", new PresentElement());
        }

        xmlShowSettings.setShowType(showType);
        //slide range settings
        NamedObject sldRg;
        if (settings.getSlides() != null) {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setStart(settings.getSlides().getStart());
            timePeriod.setEnd(settings.getSlides().getEnd());
            sldRg = new NamedObject("sldRg", timePeriod);
        } else {
            // With no slide range set, the range already held in the XML object is written back
            // unchanged.
            sldRg = xmlShowSettings.getSlideRange();
        }

        xmlShowSettings.setSlideRange(sldRg);
        //pen color settings
        IColorFormat penColorFormat = settings.getPenColor();
        // A color type of -1 removes the pen color element; any other type creates the element
        // when absent and fills it from the color format.
        if (penColorFormat.getColorType() != -1) {
            if (xmlShowSettings.getPenColor() == null) {
                xmlShowSettings.addPenColor();
            }
            ColorChoice penColor = xmlShowSettings.getPenColor();
            ColorTransforms.applyColorWithDefault(penColorFormat, penColor);
        } else {
            xmlShowSettings.setPenColor((ColorChoice)null);
        }

    }

    private static SlideShowSettings readSlideShowSettings(Presentation presentation, SlideShowProperties showOptions) {
        // showOptions is null when the part had no presentationPr element.
        SlideShowSettings settings = new SlideShowSettings(presentation, showOptions);
        //read show type settings
        SlideShowType slideShowType = null;
        NamedObject showType = settings.w9.getShowType();
        // The show type is decided by the class of its element: a scrollbar element maps to
        // individual browsing and a restart interval to kiosk. Any other element, or no show type
        // at all, maps to the shared PresentedBySpeaker.w9 value.
        if (showType != null) {
            if (TypeHelper.isInstanceOf(showType.getElement(), ShowScrollbarElement.class)) {
                slideShowType = new BrowsedByIndividual((ShowScrollbarElement) showType.getElement());
            } else if (TypeHelper.isInstanceOf(showType.getElement(), RestartIntervalElement.class)) {
                slideShowType = new BrowsedAtKiosk((RestartIntervalElement)((showType.getElement() instanceof RestartIntervalElement) ? showType.getElement() : null));
            } else {
                slideShowType = PresentedBySpeaker.w9;
            }
        } else {
            slideShowType = PresentedBySpeaker.w9;
        }

        settings.setSlideShowType(slideShowType);
        //read slide range settings
        NamedObject sldRg = settings.w9.getSlideRange();
        // Slides stay unset unless the range element is a TimePeriod, whose start and end are
        // copied into a new SlidesRange.
        if (sldRg != null && TypeHelper.isInstanceOf(sldRg.getElement(), TimePeriod.class)) {
            TimePeriod timePeriod = (TimePeriod)((sldRg.getElement() instanceof TimePeriod) ? sldRg.getElement() : null);
            settings.setSlides(new SlidesRange());
            settings.getSlides().setStart(timePeriod.getStart());
            settings.getSlides().setEnd(timePeriod.getEnd());
        }
        //read pen color settings
        IColorFormat colorFormat = settings.getPenColor();
        // The pen color is applied even when showOptions is null, with null passed as the source
        // color.
        ColorTransforms.applyColor(colorFormat, showOptions == null ? null : showOptions.getPenColor());
        return settings;
    }


    /**
     * Both constructors only pass the part path and holder to the base class, and they differ only
     * in the holder type they accept.
     */
    public PresentationSettingsWriter(OpenXmlPartRoot path, BasePartHolder partHolder) {
        super(path,partHolder);
    }

    public PresentationSettingsWriter(OpenXmlPartRoot path, RelationshipContainerBase partHolder) {
        super(path,partHolder);
    }

}
