package ch.bellevo.launcher.expovit.ui.pm.model;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a document within maxChars characters: inserted text is cut where it would pass the
 * limit.
 */
public class MaxCharsFilter extends DocumentFilter {

    private final int maxChars;

    public MaxCharsFilter(int maxChars) {
        this.maxChars = maxChars;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
        super.insertString(fb, offset, cut(string, fb.getDocument().getLength()), attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // The replaced characters are removed first, so they make room for the new text.
        super.replace(fb, offset, length, cut(text, fb.getDocument().getLength() - length), attrs);
    }

    private String cut(String text, int remainingLength) {
        int room = Math.max(0, maxChars - remainingLength);
        if (text == null || text.length() <= room)
            return text;
        return text.substring(0, room);
    }
}
