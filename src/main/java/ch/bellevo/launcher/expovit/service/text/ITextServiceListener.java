/*
 * Callback interface notified when the current display language changes.
 */
package ch.bellevo.launcher.expovit.service.text;

public interface ITextServiceListener {
   void languageChanged();
}
