/*
 * Holds one string per supported language and returns the one that matches a requested language.
 * Each string starts empty and is replaced through its setter, so an unset language yields an
 * empty string rather than null.
 */
package ch.bellevo.launcher.expovit.service.text.internal;

import ch.bellevo.launcher.expovit.service.text.IText;
import ch.bellevo.launcher.expovit.service.text.ITextService;
import ch.bellevo.launcher.expovit.util.Check;

public class Text implements IText {

    private String textDe = "";
    private String textFr = "";
    private String textIt = "";
    private String textEn = "";
    
    @Override
    public String getText(ITextService.Language language) {
        switch (language) {
            case de:
                return textDe;
            case fr:
                return textFr;
            case it:
                return textIt;
            case en:
                return textEn;
            default:
                // Reached only if the language enum gains a constant not handled above; it throws
                // the failure that Check.fail builds.
                throw Check.fail("unknown langauge", language);
        }
    }

    public void setDe(String de) {
        this.textDe = de;
    }

    public void setFr(String fr) {
        this.textFr = fr;
    }

    public void setIt(String it) {
        this.textIt = it;
    }

    public void setEn(String en) {
        this.textEn = en;
    }

}
