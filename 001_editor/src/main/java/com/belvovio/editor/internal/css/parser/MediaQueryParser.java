/*
 * Builds media query objects from a parsed syntax tree. parseMediaQueryList folds the children of
 * a list node into one CombinedMediaQuery: the first recognised piece becomes the result and each
 * later one is merged in with combine. Feature nodes go through parseMediaFeature, which chooses a
 * shape by child count. Each value child goes through parseFeatureValue, which first makes a
 * CssTerm and then maps the term type to a length, resolution, text or function value. Failures
 * are thrown as CssException.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.lexicalunits.CssException;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.css.CssValueList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.ported.markup.engine.internal.media.CombinedMediaQuery;
import com.belvovio.editor.internal.c.a.i.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.ported.markup.engine.internal.media.MediaQuery;
import com.belvovio.editor.internal.c.a.i.internal.mediaquery.MediaType;
import com.belvovio.editor.internal.ported.markup.engine.internal.values.FunctionValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.LengthValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.ResolutionValue;
import com.belvovio.editor.internal.c.a.i.internal.css3.TypedText;

/**
 * Parser for MediaQueries
 */
class MediaQueryParser
{
    /**
     * Parses media query from the source token.
     *
     * @param token the token to parse.
     * @return The query.
     */
    public MediaQuery parseMediaQuery(final TreeNode token)
    {
        // Types 68 and 40 are parsed the same way. Any other type throws, with the type number in
        // the message.
        if (token.getType() == 68)
            return parseMediaQueryList(token);
        else if (token.getType() == 40)
            return parseMediaQueryList(token);
        else
            throw new CssException(StringHelper.format("Token type '{0}' is not valid.", new Object[]{token.getType()}));
    }

    /**
     * Parses CSS media query from the source token as MediaList.
     *
     * @param medialistToken the token to parse.
     * @return The media list.
     */
    public CombinedMediaQuery parseMediaQueryList(final TreeNode medialistToken)
    {
        // Stays null when no child has type 45, 6 or 40, so a list node with no such children
        // returns null.
        CombinedMediaQuery mediaList = null;

        for (int i = 0; i < medialistToken.getChildCount(); i++)
        {
        	TreeNode medalistPart = medialistToken.getChild(i);

            // Type 45 children become a MediaType built from their text.
            if (medalistPart.getType() == 45)
            {
                // MediaType
                if (mediaList == null)
                    mediaList = new MediaType(medalistPart.getText());
                else
                    mediaList = mediaList.combine(new MediaType(medalistPart.getText()));
            }
            else if (medalistPart.getType() == 6)
            {
                // The pre-increment consumes the following child as the feature, so the loop skips
                // that child on its next pass.
                medalistPart = medialistToken.getChild(++i);

                if (mediaList == null)
	            {
	            	// In this branch a null feature is an error, reported with the feature node's
	            	// label.
	            	mediaList = parseMediaFeature(medalistPart);
	
	                if (mediaList == null)
	                {
	                    throw new CssException(StringHelper.format("Media query '{0}' is not valid.", new Object[]{medalistPart.getLabel()}));
	                }
	            }
	            else
	            {
	                final CombinedMediaQuery query = parseMediaFeature(medalistPart);
	
	                if (query == null)
	                {
	                    throw new CssException(StringHelper.format("Media query '{0}' is not valid.", new Object[]{medalistPart.getLabel()}));
	                }
	
	            	mediaList = mediaList.combine(query);
	            }
            	
            }
            else if (medalistPart.getType() == 40)
            {
            	// Here the feature result is used without a null check, so a null from
            	// parseMediaFeature becomes the list or is passed to combine.
            	if (mediaList == null)
	            {
                	mediaList = parseMediaFeature(medalistPart);
	            }
	            else
	            {
	            	mediaList = mediaList.combine(parseMediaFeature(medalistPart));
	            }
            }
        }

        return mediaList;
    }

    /**
     * Parses the media feature from the token.
     *
     * @param featureToken the token to parse.
     * @return MediaFeature instance.
     */
    CombinedMediaQuery parseMediaFeature(final TreeNode featureToken)
    {
        // Child 0 is the feature name in every accepted shape, and the remaining children are
        // values.
        if (featureToken.getChildCount() == 1)
        {
            return MediaFeature.createFeature(featureToken.getChild(0).getText());
        }
        else if (featureToken.getChildCount() == 2)
        {
            final CssValue val = parseFeatureValue(featureToken.getChild(1));
            return MediaFeature.createFeature(featureToken.getChild(0).getText(), val);
        }
        else if (featureToken.getChildCount() == 4)
        {
            // Four children give the name plus three values, collected in order into a
            // CssValueList. Any of the three may be null if parseFeatureValue does not handle its
            // token type.
            final CssValueList val = new CssValueList();
            val.add(parseFeatureValue(featureToken.getChild(1)));
            val.add(parseFeatureValue(featureToken.getChild(2)));
            val.add(parseFeatureValue(featureToken.getChild(3)));
            return MediaFeature.createFeature(featureToken.getChild(0).getText(), val);
        }

        // Any other child count lands here, and the message quotes the third child's text.
        throw new CssException(StringHelper.format("Token '{0}' is not valid.", new Object[]{featureToken.getChild(2).getText()}));
    }

    /**
     * Parses the feature value from token.
     *
     * @param valueToken the token to parse.
     * @return The value.
     */
    CssValue parseFeatureValue(final TreeNode valueToken)
    {
    	// Remains null when the term type matches no case below, and that null is returned.
    	CssValue value = null;
        CssTerm term;
        
        switch (valueToken.getType())
        {
            // Handle value tokens
            case 31:
            case 79:
                // Numeric terms are built from the whole token, while the other kinds use only its
                // text.
                term = com.belvovio.editor.internal.css.parser.CssValue.createNumeric(null, valueToken);
                break;
            case 45:
                term = com.belvovio.editor.internal.css.parser.CssValue.createIdent(null, valueToken.getText());
                break;
            case 103:
                term = com.belvovio.editor.internal.css.parser.CssValue.createKeyword(null, (short) 4, valueToken.getText());
                break;
            case 105:
                term = com.belvovio.editor.internal.css.parser.CssValue.createString(null, valueToken.getText());
                break;
            // Unhandled token types return null before any term is built.
            default:
                return null;
        }

        switch (term.getType())
        {
        	// The term type picks both the value class and the unit code passed to it. For
        	// example, a type 15 term with float 2.5 yields LengthValue(2.5, 3). Only type 13
        	// reads its number through getInt.
        	case 4: value = new TypedText(term); break;
            case 13: value = new LengthValue(term.getInt(), (short) 1); break;
            case 14: value = new LengthValue(term.getFloat(), (short) 1); break;
            case 15: value = new LengthValue(term.getFloat(), (short) 3); break;
            case 16: value = new LengthValue(term.getFloat(), (short) 4); break;
            case 17: value = new LengthValue(term.getFloat(), (short) 5); break;
            case 18: value = new LengthValue(term.getFloat(), (short) 8); break;
            case 19: value = new LengthValue(term.getFloat(), (short) 6); break;
            case 20: value = new LengthValue(term.getFloat(), (short) 7); break;
            case 21: value = new LengthValue(term.getFloat(), (short) 9); break;
            case 22: value = new LengthValue(term.getFloat(), (short) 10); break;
            case 23: value = new LengthValue(term.getFloat(), (short) 2); break;
            case 28: value = new LengthValue(term.getFloat(), (short) 11); break;
            case 29: value = new LengthValue(term.getFloat(), (short) 13); break;
            case 30: value = new LengthValue(term.getFloat(), (short) 12); break;
            // Function terms are built from the term's arguments, with types 35 and 36 going
            // through different factories.
            case 35: value = FunctionValue.create(term.getArguments()); break;
            case 36: value = FunctionValue.createVariant(term.getArguments()); break;
            // Types 44 to 46 map to resolution values with codes 28 to 30.
            case 44: value = new ResolutionValue(term.getFloat(), (short) 28); break;
            case 45: value = new ResolutionValue(term.getFloat(), (short) 29); break;
            case 46: value = new ResolutionValue(term.getFloat(), (short) 30); break;
        }

        return value;
    }
}
