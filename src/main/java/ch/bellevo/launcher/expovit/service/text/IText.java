/*
 * An item that can give its text in a given language.
 */
package ch.bellevo.launcher.expovit.service.text;

public interface IText {

   String getText(ITextService.Language language);

}
