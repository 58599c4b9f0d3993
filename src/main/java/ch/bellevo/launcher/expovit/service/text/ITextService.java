/*
 * Contract for looking up localized text by key, querying the current language and registering
 * change listeners. The @PropertyKey annotations let IDEs check keys against the translation
 * resource bundle.
 */
package ch.bellevo.launcher.expovit.service.text;

import java.util.Locale;

import org.jetbrains.annotations.PropertyKey;

public interface ITextService {

   String getText(@PropertyKey(resourceBundle = "ch.bellevo.launcher.expovit.service.text.translation")String key);

   String getText(Language language, @PropertyKey(resourceBundle = "ch.bellevo.launcher.expovit.service.text.translation")String key);

   Language getCurrentLanguage();

   void add(ITextServiceListener listener);

   /**
    * Constant names are the lowercase language codes passed to Locale.of.
    */
   enum Language  {

      de (Locale.of("de")),
      fr (Locale.of("fr")),
      it (Locale.of("it")),
      en (Locale.of("en"));

      private final Locale locale;

      Language(Locale locale) {
         this.locale = locale;
      }

      public Locale getLocale() {
         return this.locale;
      }

   }
}
