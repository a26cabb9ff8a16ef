/*
 * A Node2 holding a string that is read back as empty rather than null.
 */
package com.belvovio.editor.internal.layout4;

/// <summary>
/// Node that stores a text value.
/// </summary>
class TextContainer extends Node2
{
	private String text;
	
	TextContainer()
	{
	}

        TextContainer(FormattingProperties properties)
	{
        super(properties);
	}

        final String getText()
	{
            // Null text, whether never set or set through setText(null), is replaced by "" and
            // stored on the first read.
            if (this.text == null)
		{
                this.text = "";
		}

            return this.text;
	}
	
        final void setText(String value)
	{
            this.text = value;
	}
	}
