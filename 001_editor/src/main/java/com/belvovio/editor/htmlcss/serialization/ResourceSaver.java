/*
 * Walks CSS structures and writes each embedded image or font resource into a destination
 * directory, returning how many files were written. saveStyleContainer is the entry point for a
 * group rule: it sends each child rule by type to saveDeclarationImages for rulesets,
 * saveFontResources for resolved font-face rules and saveImageCollection for other font-face
 * rules, and it recurses into nested group rules, adding up the counts. Every resource is written
 * to Path.combine(destinationDirectory, its filename with extension), so two resources with the
 * same filename target the same path. The methods share no state.
 */
package com.belvovio.editor.htmlcss.serialization;

import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssRule;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.atrules.FontFaceRule;
import com.belvovio.editor.htmlcss.css.atrules.ResolvedFontFaceRule;
import com.belvovio.editor.htmlcss.css.atrules.GroupRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundImageProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.liststyle.ListStyleImage;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.htmlcss.resources.images.IImage;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.util.Iterator;

/**
 * Saves resources referenced from CSS into a directory and counts them
 */
public class ResourceSaver {

    /**
     * Returns the number of save calls made for this block; a block with no image-bearing
     * declarations returns 0.
     */
    public static int saveDeclarationImages(CssDeclarationBlock block, String destinationDirectory) {
        int saved = 0;
        Iterator declarations = block.iterator();
        while(declarations.hasNext()) {
            CssDeclaration declaration = (CssDeclaration) declarations.next();
            // Each declaration is matched against the four types in order, and the else-if chain
            // means only the first matching branch runs for it.
            ListStyleImage listStyleImage = Operators.as(declaration, ListStyleImage.class);
            ListStyle listStyle;
            BackgroundImageProperty backgroundImage;
            BackgroundProperty backgroundProperty;
            // A list-style-image declaration is counted only when it actually holds an image.
            if(listStyleImage != null && listStyleImage.getImage() != null) {
                listStyleImage.getImage().save(Path.combine(destinationDirectory, listStyleImage.getImage().getFilenameWithExtension()));
                saved++;
            } else if((listStyle = Operators.as(declaration, ListStyle.class)) != null && listStyle.getImageValue().getImage() != null) {
                // The list-style shorthand is reached through its image value, and only that
                // value's image is saved.
                listStyle.getImageValue().getImage().save(Path.combine(destinationDirectory, listStyle.getImageValue().getImage().getFilenameWithExtension()));
                saved++;
            } else if((backgroundImage = Operators.as(declaration, BackgroundImageProperty.class)) != null) {
                // Each entry of background-image is kept only if it is also an IImageResource;
                // other entries are skipped and not counted, so three images of which two are
                // resources add 2.
                Iterator images = backgroundImage.getImages().iterator();
                while(images.hasNext()) {
                    IImageResource iresource = Operators.as((IImage) images.next(), IImageResource.class);
                    if(iresource != null) {
                        iresource.save(Path.combine(destinationDirectory, iresource.getFilenameWithExtension()));
                        saved++;
                    }
                }
            } else if((backgroundProperty = Operators.as(declaration, BackgroundProperty.class)) != null) {
                // The background shorthand is reached through its image component, with the same
                // resource filter as above.
                Iterator images = backgroundProperty.getImage().getImages().iterator();
                while(images.hasNext()) {
                    IImageResource iresource = Operators.as((IImage) images.next(), IImageResource.class);
                    if(iresource != null) {
                        iresource.save(Path.combine(destinationDirectory, iresource.getFilenameWithExtension()));
                        saved++;
                    }
                }
            }
        }
        return saved;
    }

    public static int saveFontResources(ResolvedFontFaceRule rule, String destinationDirectory) {
        // Every font resource of a resolved rule is saved without filtering, so the returned count
        // is simply the list size.
        for(int i = 0; i < rule.getFontResources().size(); i++) {
            FontResourceBase fresource = (FontResourceBase) rule.getFontResources().get_Item(i);
            fresource.save(Path.combine(destinationDirectory, fresource.getFilenameWithExtension()));
        }
        return rule.getFontResources().size();
    }

    public static int saveImageCollection(FontFaceRule rule, String destinationDirectory) {
        int saved = 0;
        for(int i = 0; i < rule.getSources().size(); i++) {
            FontFaceRule.FontSourceSet sourceSet = (FontFaceRule.FontSourceSet) rule.getSources().get_Item(i);
            // Null source sets and null sources are skipped rather than failing.
            if(sourceSet != null) {
                for(int j = 0; j < sourceSet.getSourceList().size(); j++) {
                    FontFaceRule.FontSourceSet.FontSource source = (FontFaceRule.FontSourceSet.FontSource) sourceSet.getSourceList().get_Item(j);
                    FontFaceRule.FontSourceSet.UrlFontSource usource;
                    // Only URL sources that actually carry a resource are written and counted;
                    // other source kinds add nothing.
                    if(source != null && (usource = Operators.as(source, FontFaceRule.FontSourceSet.UrlFontSource.class)) != null && usource.hasResource()) {
                        usource.getResource().save(Path.combine(destinationDirectory, usource.getResource().getFilenameWithExtension()));
                        saved++;
                    }
                }
            }
        }
        return saved;
    }

    public static int saveStyleContainer(GroupRule container, String destinationDirectory) {
        int saved = 0;
        Iterator rules = container.getRules().iterator();
        while(rules.hasNext()) {
            CssRule rule = (CssRule) rules.next();
            Ruleset ruleset;
            ResolvedFontFaceRule fontFaceRule2;
            FontFaceRule fontFaceRule;
            GroupRule groupRule;
            // The resolved font-face check comes before the plain font-face check, so a rule
            // matching both types goes only to saveFontResources.
            if((ruleset = Operators.as(rule, Ruleset.class)) != null) {
                saved += saveDeclarationImages(ruleset.getDeclarations(), destinationDirectory);
            } else if((fontFaceRule2 = Operators.as(rule, ResolvedFontFaceRule.class)) != null) {
                saved += saveFontResources(fontFaceRule2, destinationDirectory);
            } else if((fontFaceRule = Operators.as(rule, FontFaceRule.class)) != null) {
                saved += saveImageCollection(fontFaceRule, destinationDirectory);
            } else if((groupRule = Operators.as(rule, GroupRule.class)) != null) {
                // Recursion lets nested group rules at any depth add their counts to the total.
                saved += saveStyleContainer(groupRule, destinationDirectory);
            }
        }
        return saved;
    }
}
