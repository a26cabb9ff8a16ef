/*
 * Reads the single identifier value of an '-aw-import' declaration from a component reader and
 * turns it into an ImportProperty through ImportProperty.fromString. Each failure records a
 * CssError and returns a freshly constructed ImportProperty, so no path returns null. The failures
 * are an empty value, a leading semicolon, a non-token entity, a non-ident token and an
 * unrecognized word.
 */
package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.component.ComponentValue;
import com.belvovio.editor.htmlcss.css.component.ComponentValueReader;
import com.belvovio.editor.htmlcss.css.tokens.IdentToken;
import com.belvovio.editor.htmlcss.css.tokens.TokenType;
import com.belvovio.editor.htmlcss.css.specificdeclarations.custom.ImportProperty;
import com.belvovio.editor.htmlcss.errors.CssError;
import com.belvovio.editor.htmlcss.errors.ErrorList;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class ImportParser
{
    public static ImportProperty parseImport(ComponentValueReader reader, ErrorList errors)
    {
        // The count is used only in the empty-value message; the mask keeps its low 8 bits, so it
        // reports a value from 0 to 255.
        int whitespaceCount = reader.consumeWhitespace() & 0xff;
        if (reader.isEof())
        {
            errors.addError(new CssError(reader.getSpan(), "Value of '-aw-import' declaration is truncated and contains nothing"));
            return new ImportProperty(); // there is return of broken property
        }

        ComponentValue cv = reader.next();
        // Content type 0 with token type 23 is a semicolon right after the optional whitespace,
        // meaning the value ended before any identifier appeared.
        if (cv.getContentType() == 0 && cv.getPreservedToken().getType() == 23)
        {
            // Steps back over the semicolon so the caller still sees the end of the declaration.
            reader.rewind(1);
            errors.addError(new CssError(cv.getLocation(), StringExtensions.format("Value of '-aw-import' declaration is completely empty and contains {0} whitespace(s)", new Object[]{ whitespaceCount })));
            return new ImportProperty();
        }
        else
        {
            if (cv.getContentType() != 0)
            {
                errors.addError(new CssError(cv.getLocation(), StringExtensions.format("Only Preserved token is expecting, while actually is entity '{0}' with value '{1}'", new Object[]{ ComponentValue.ContentType.getNames().get(cv.getContentType()), cv.toString() })));
                return new ImportProperty();
            }

            if (cv.getPreservedToken().getType() != 0)
            {
                errors.addError(new CssError(cv.getLocation(), StringExtensions.format("Only Ident-token is expecting, while actually is '{0}' with value '{1}'", new Object[]{ TokenType.getTypeNames().get(cv.getPreservedToken().getType()), cv.getPreservedToken().toString() })));
                return new ImportProperty();
            }

            String s = ((IdentToken)cv.getPreservedToken()).getValue();
            // fromString yields null for a word it does not recognize, which is reported below
            // instead of being returned.
            ImportProperty p = ImportProperty.fromString(s);
            if (p == null)
            {
                errors.addError(new CssError(cv.getLocation(), StringExtensions.format("Ident-token has invalid value '{0}'", new Object[]{ s })));
                return new ImportProperty();
            }
            else
            {
                return p;
            }
        }
    }
}
