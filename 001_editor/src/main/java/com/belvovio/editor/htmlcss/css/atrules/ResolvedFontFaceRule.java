/*
 * Holds an @font-face rule whose sources have been turned into local font names and concrete font
 * resources, and writes it back out as CSS text. fromInput builds one from a parsed FontFaceRule:
 * it copies the descriptors, turns each local source into a name, and turns each url source into a
 * FontResourceBase. That resource comes from the source itself, from the optional resolver, or
 * from matching file names against the available resources. toCss borrows a pooled builder and
 * delegates to serializeTo, which writes the family, the src list, the non-default descriptors and
 * the unicode range inside braces. writeFontResource renders each url entry.
 */
package com.belvovio.editor.htmlcss.css.atrules;

import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.StringWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;

import java.util.Iterator;

public final class ResolvedFontFaceRule extends FontFaceBase {
   /**
    * Resources rendered as url(...) entries in src; the getter hands out this list itself, so
    * callers can add to it directly.
    */
   private final List<FontResourceBase> fontResources = new List<>();
   /**
    * Family names rendered as local(...) entries; in src they always come before every resource,
    * whatever order the input sources had.
    */
   private final List<String> localNames = new List<>();

   public ResolvedFontFaceRule() {
   }

   public ResolvedFontFaceRule(String fontFamily) {
      this();
      this.setFontFamily(fontFamily);
   }

   public final List<FontResourceBase> getFontResources() {
      return this.fontResources;
   }

   public final List<String> getLocalNames() {
      return this.localNames;
   }

   /**
    * Requires a non-blank family and at least one local name or resource; serializeTo writes src
    * only when this holds, so an invalid rule still serializes, just without src.
    */
   public boolean isValid() {
      return !TextUtils.isBlank(this.getFontFamily())
              && (!CollectionUtils.isEmpty(this.fontResources) || !CollectionUtils.isEmpty(this.localNames));
   }

   @Override
   public String toCss(SerializationOptions serializationOptions) {
      // The builder goes back to the pool through returnAndGetString only after the finally block
      // has disposed the writer.
      msStringBuilder builder = StringBuilderPool.borrow();
      StringWriter stringWriter = new StringWriter(builder);

      try {
         this.serializeTo(serializationOptions, stringWriter);
      } finally {
         if (stringWriter != null) {
            stringWriter.dispose();
         }

      }

      return StringBuilderPool.returnAndGetString(builder);
   }

   @Override
   public void serializeTo(SerializationOptions serializationOptions, TextWriter writer) {
      writer.write(this.getIdentifier());
      writer.write(" { ");
      if (serializationOptions.isVisible()) {
         writer.writeLine();
      }

      if (!TextUtils.isBlank(this.getFontFamily())) {
         // The family is written whenever it is non-blank, even for an invalid rule, and passes
         // through wrapInQuotes with the options' getLineHeight value.
         HtmlCssSerializer.writeDeclaration(
                 "font-family",
                 HtmlCssSerializer.wrapInQuotes(this.getFontFamily(), serializationOptions.getLineHeight()),
                 serializationOptions,
                 writer
         );
      }

      if (this.isValid()) {
         if (serializationOptions.isVisible()) {
            writer.write('\t');
         }

         writer.write("src");
         writer.write(": ");
         if (!CollectionUtils.isEmpty(this.localNames)) {
            // Every name but the last is followed by a separator, so no trailing comma appears;
            // for names A and B the output is local(cAc), local(cBc), where c is getLineHeight
            // cast to a char.
            for (int index = 0; index < this.localNames.size() - 1; index++) {
               String localName = this.localNames.get_Item(index);
               writer.write("local(");
               writer.write((char)serializationOptions.getLineHeight());
               writer.write(localName);
               writer.write((char)serializationOptions.getLineHeight());
               writer.write(')');
               writer.write(", ");
            }

            String lastLocalName = this.localNames.get_Item(this.localNames.size() - 1);
            writer.write("local(");
            writer.write((char)serializationOptions.getLineHeight());
            writer.write(lastLocalName);
            writer.write((char)serializationOptions.getLineHeight());
            writer.write(')');
         }

         if (!CollectionUtils.isEmpty(this.fontResources)) {
            // The comma between the last local name and the first resource is needed only when
            // both lists are non-empty; visible output also breaks the line there.
            if (!CollectionUtils.isEmpty(this.localNames)) {
               writer.write(", ");
               if (serializationOptions.isVisible()) {
                  writer.writeLine();
               }
            }

            for (int index = 0; index < this.fontResources.size() - 1; index++) {
               writeFontResource(this.fontResources.get_Item(index), serializationOptions, writer);
               writer.write(", ");
            }

            writeFontResource(this.fontResources.get_Item(this.fontResources.size() - 1), serializationOptions, writer);
         }

         writer.write("; ");
         if (serializationOptions.isVisible()) {
            writer.writeLine();
         }
      }

      // Variant, stretch, weight and style are written only when not at their defaults, in this
      // fixed order, followed by the unicode range when one is set.
      if (!this.getVariant().isDefault()) {
         this.getVariant().serializeTo(serializationOptions, writer);
      }

      if (!this.getStretch().isDefault()) {
         this.getStretch().serializeTo(serializationOptions, writer);
      }

      if (!this.getWeight().isDefault()) {
         this.getWeight().serializeTo(serializationOptions, writer);
      }

      if (!this.getStyle().isDefault()) {
         this.getStyle().serializeTo(serializationOptions, writer);
      }

      if (this.getUnicodeRange() != null) {
         this.getUnicodeRange().serializeTo(serializationOptions, writer);
      }

      writer.write("}");
   }

   /**
    * Writes one src entry as url(...) format(...), with getLineHeight cast to a char around both
    * the location and the CSS format name; a null argument throws NullPointerException before
    * anything is written.
    */
   private static void writeFontResource(FontResourceBase fontResource, SerializationOptions options, TextWriter output) {
      if (fontResource == null) {
         throw new NullPointerException("oneFontResource");
      } else if (options == null) {
         throw new NullPointerException("serializationOptions");
      } else if (output == null) {
         throw new NullPointerException("output");
      } else {
         output.write("url(");
         output.write((char)options.getLineHeight());
         // With isUnderlined set, the font is embedded as a base64 data URL built from the type's
         // MIME code and the resource's text content; otherwise the location is getColorValue
         // (nothing when blank) followed by the file name with extension.
         if (options.isUnderlined()) {
            output.write("data:");
            output.write(fontResource.getType().getMimeCode());
            output.write(";base64,");
            output.write(fontResource.getTextContent());
         } else {
            output.write(TextUtils.isBlank(options.getColorValue()) ? StringExtensions.Empty : options.getColorValue());
            output.write(fontResource.getFilenameWithExtension());
         }

         output.write((char)options.getLineHeight());
         output.write(")");
         output.write(" format(");
         output.write((char)options.getLineHeight());
         output.write(fontResource.getType().getCssName());
         output.write((char)options.getLineHeight());
         output.write(")");
      }
   }

   /**
    * inputRule must not be null; availableResources and resolver are consulted only for url
    * sources with no resource of their own, and a resolver, when given, takes precedence over
    * file-name matching.
    */
   public static ResolvedFontFaceRule fromInput(final FontFaceRule inputRule, java.util.List<FontResourceBase> availableResources, FontResourceResolver resolver) {
      if (inputRule == null) {
         throw new NullPointerException("inputFontFaceRule");
      } else {
         ResolvedFontFaceRule result = new ResolvedFontFaceRule();
         result.setFontFamily(inputRule.getFontFamily());
         // Variant and stretch go through copy(), while weight, style and unicode range are set to
         // whatever the input's getters return.
         result.setVariant(inputRule.getVariant().copy());
         result.setStretch(inputRule.getStretch().copy());
         result.setWeight(inputRule.getWeight());
         result.setStyle(inputRule.getStyle());
         result.setUnicodeRange(inputRule.getUnicodeRange());

         Iterator sourceSets = inputRule.getSources().iterator();
         try {
            while (sourceSets.hasNext()) {
               Iterator sources = ((FontFaceRule.FontSourceSet)sourceSets.next()).getSourceList().iterator();
               try {
                  while (sources.hasNext()) {
                     final FontFaceRule.FontSourceSet.FontSource source = (FontFaceRule.FontSourceSet.FontSource)sources.next();
                     final FontFaceRule.FontSourceSet.UrlFontSource urlSource = Operators.as(source, FontFaceRule.FontSourceSet.UrlFontSource.class);
                     FontFaceRule.FontSourceSet.LocalFontSource localSource;
                     // Each source is tested first as a local source and must otherwise be a url
                     // source; any other type stops the whole conversion with
                     // InvalidOperationException.
                     if ((localSource = Operators.as(source, FontFaceRule.FontSourceSet.LocalFontSource.class)) != null) {
                        result.getLocalNames().addItem(localSource.getFamilyName());
                     } else {
                        if (urlSource == null) {
                           throw new InvalidOperationException(
                                   StringExtensions.format("Internal error - Unexpected type '{0}', which implements 'FontFaceRuleInput.SrcDescriptor.ISrcValue'", new Object[]{ObjectExtensions.getType(source).getFullName()})
                           );
                        }

                        if (urlSource.hasResource()) {
                           result.getFontResources().addItem(urlSource.getResource());
                        } else if (resolver != null) {
                           // A null from the resolver drops the source without error, as does a
                           // failed file-name match below, so the result can hold fewer resources
                           // than the input had url sources.
                           FontResourceBase resolved = resolver.resolve(urlSource.getLink(), availableResources);
                           if (resolved != null) {
                              result.getFontResources().addItem(resolved);
                           }
                        } else {
                           // Without a resolver, pick the first resource whose file name ends the link
                           FontResourceBase matched = CollectionUtils.firstOrDefault(availableResources, new Predicate() {
                              public boolean matches(FontResourceBase resource) {
                                 return resource == null ? false : StringExtensions.endsWith(urlSource.getLink(), resource.getFilenameWithExtension(), (short)5);
                              }

                              @Override
                              public boolean invoke(Object item) {
                                 return this.matches((FontResourceBase)item);
                              }
                           }, null);
                           if (matched != null) {
                              result.getFontResources().addItem(matched);
                           }
                        }
                     }
                  }
               } finally {
                  // Disposal sits in finally, so an iterator that implements IDisposable is
                  // released even when an exception leaves the loop.
                  if (Operators.is(sources, IDisposable.class)) {
                     ((IDisposable)sources).dispose();
                  }
               }
            }
         } finally {
            if (Operators.is(sourceSets, IDisposable.class)) {
               ((IDisposable)sourceSets).dispose();
            }
         }

         return result;
      }
   }

   /**
    * Callback fromInput uses to map a url source's link to one of the available resources;
    * returning null leaves that source out.
    */
   public abstract static class FontResourceResolver extends MulticastDelegate {
      public abstract FontResourceBase resolve(String link, java.util.List<FontResourceBase> resources);
   }
}
