/*
 * Replaces one definition of a SmartArt (data model, layout, quick style or colors) with a
 * built-in template chosen by an integer type. Each loader looks up the template text and clears
 * the matching component. It then wraps the text as a single XML part in a new temporary
 * PresentationPackage and has the matching serializer read that part back into the SmartArt's
 * components. Nothing is kept between calls, since each call builds its own package and context.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.markup.elements.DiagramDataModel;
import com.belvovio.editor.internal.markup.elements.DiagramDataModel2;
import com.belvovio.editor.internal.markup.elements.DiagramDefinition;
import com.belvovio.editor.internal.markup.elements.DiagramLayout3;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeBase;
import com.belvovio.editor.internal.opc.contenttypes.DiagramColorsContentType;
import com.belvovio.editor.internal.opc.contenttypes.DiagramDataContentType;
import com.belvovio.editor.internal.opc.contenttypes.DiagramLayoutContentType;
import com.belvovio.editor.internal.opc.contenttypes.DiagramStyleContentType;
import com.belvovio.editor.internal.opc.contenttypes.PresentationPackage;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.presentation.text.XmlSerializer;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SmartArtPartLoader {
    public static void loadDataModel(ISmartArt smartArt, int layoutType) {
        String template = SmartArtDataModelTemplates.getTemplate(layoutType);
        // An unknown layoutType fails before anything is changed. The message shows the type as
        // formatted by EnumFormatter for SmartArtLayoutType, and the exception names the
        // layoutType parameter.
        if (template == null) {
            throw new ArgumentException(StringHelper.format("SmartArt data model for layoutType {0} does not exist", new Object[]{EnumFormatter.format(SmartArtLayoutType.class, layoutType)}), "layoutType");
        }

        // Casts to SmartArt, so any other ISmartArt implementation fails here with a
        // ClassCastException.
        ShapeComponents components = ((SmartArt) smartArt).getComponents();
        // The old data model is dropped before the template is read, and nothing here restores it
        // if reading fails.
        components.setDataModel((DiagramDataModel2) null);

        PresentationPackage tempPackage = new PresentationPackage();
        // The part sits at /ppt/diagrams/tempDataPart.xml inside the temporary package and is
        // typed with DiagramDataContentType.
        RelationshipsPart part = createPart(tempPackage, "tempDataPart", template, new DiagramDataContentType());
        // The context is built from the SmartArt's presentation, with InterruptionToken.getNone()
        // as its token.
        DataModelSerializer loader = new DataModelSerializer(part, new PresentationContext3(smartArt.getPresentation(), InterruptionToken.getNone()));
        loader.readDataModel(components);
    }

    public static void loadLayoutTemplate(ISmartArt smartArt, int layoutType) {
        String template = SmartArtLayoutTemplates.getTemplate(layoutType);
        // Same pattern as loadDataModel: a missing template throws, naming layoutType, before the
        // current layout definition is touched.
        if (template == null) {
            throw new ArgumentException(StringHelper.format("SmartArt layout template for layoutType {0} does not exist", new Object[]{EnumFormatter.format(SmartArtLayoutType.class, layoutType)}), "layoutType");
        }

        ShapeComponents components = ((SmartArt) smartArt).getComponents();
        components.setLayoutDefinition((DiagramDefinition) null);

        PresentationPackage tempPackage = new PresentationPackage();
        RelationshipsPart part = createPart(tempPackage, "tempLayoutPart", template, new DiagramLayoutContentType());
        LayoutDefSerializer loader = new LayoutDefSerializer(part, new PresentationContext3(smartArt.getPresentation(), InterruptionToken.getNone()));
        loader.readLayoutDef(components);
    }

    public static void loadQuickStyle(ISmartArt smartArt, int quickStyleType) {
        String template = SmartArtQuickStyles.getTemplate(quickStyleType);
        // Quick styles are looked up in their own template table, and the message formats the
        // value with SmartArtQuickStyleType.
        if (template == null) {
            throw new ArgumentException(StringHelper.format("SmartArt style for type {0} does not exist", new Object[]{EnumFormatter.format(SmartArtQuickStyleType.class, quickStyleType)}), "quickStyleType");
        }

        ShapeComponents components = ((SmartArt) smartArt).getComponents();
        components.setStyleDefinition((DiagramDataModel) null);

        PresentationPackage tempPackage = new PresentationPackage();
        RelationshipsPart part = createPart(tempPackage, "tempQuickStylePart", template, new DiagramStyleContentType());
        StyleDefinitionSerializer loader = new StyleDefinitionSerializer(part, new PresentationContext3(smartArt.getPresentation(), InterruptionToken.getNone()));
        loader.readStyleDefs(components);
    }

    public static void loadColorsTemplate(ISmartArt smartArt, int colorType) {
        String template = SmartArtColorTemplates.getTemplate(colorType);
        // Unlike the other three messages, this one wraps the formatted colorType in single
        // quotes.
        if (template == null) {
            throw new ArgumentException(StringHelper.format("SmartArt colors template for colorType '{0}' does not exist", new Object[]{EnumFormatter.format(SmartArtColorType.class, colorType)}), "colorType");
        }

        ShapeComponents components = ((SmartArt) smartArt).getComponents();
        components.setColorsDefinition((DiagramLayout3) null);

        PresentationPackage tempPackage = new PresentationPackage();
        RelationshipsPart part = createPart(tempPackage, "tempColorsPart", template, new DiagramColorsContentType());
        ColorSchemeSerializer loader = new ColorSchemeSerializer(part, new PresentationContext3(smartArt.getPresentation(), InterruptionToken.getNone()));
        loader.readColorsDef(components);
    }

    private static RelationshipsPart createPart(PresentationPackage targetPackage, String rootName, String template, ContentTypeBase contentType) {
        // Builds the part name by concatenation: rootName tempColorsPart gives
        // /ppt/diagrams/tempColorsPart.xml. The template text goes through XmlSerializer's default
        // getDefaultPart, and the second addPart argument is left null.
        return targetPackage.addPart(StringHelper.concat(new String[]{"/ppt/diagrams/", rootName, ".xml"}), null, contentType, XmlSerializer.getDefault().getDefaultPart(template));
    }
}
