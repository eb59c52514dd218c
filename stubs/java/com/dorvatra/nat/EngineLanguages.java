/*
 * Stand-in for the engine's language tables (libwtk, libwtk_texts), which can't be had: the
 * cultures of tx.Lang, in its order, with their Windows three-letter names.
 */
package com.dorvatra.nat;

import java.util.Locale;

final class EngineLanguages {
  /** Index = tx.Lang's number; each row: three-letter name, culture. */
  static final String[][] LANGUAGES = {
      {"ENU", "en-US"}, {"ARA", "ar-SA"}, {"FRA", "fr-FR"}, {"TRK", "tr-TR"}, {"ESM", "es-MX"},
      {"PTB", "pt-BR"}, {"THA", "th-TH"}, {"DEU", "de-DE"}, {"CHS", "zh-CN"}, {"PTG", "pt-PT"},
      {"ESN", "es-ES"}, {"RUS", "ru-RU"}, {"KOR", "ko-KR"}, {"SVE", "sv-SE"}, {"ITA", "it-IT"},
      {"HUN", "hu-HU"}, {"PLK", "pl-PL"}, {"JPN", "ja-JP"}, {"ELL", "el-GR"}, {"GEO", "ka-GE"},
      {"DNK", "da-DK"}, {"FIN", "fi-FI"}, {"NOR", "nb-NO"}, {"CZE", "cs-CZ"}, {"ROM", "ro-RO"},
      {"LTU", "lt-LT"}, {"SRB", "sr-RS"}, {"VIT", "vi-VN"}, {"SLO", "sk-SK"}};

  static int current = 0;

  /** The language of a three-letter name, English when there is none. */
  static int fromName(String name) {
    for (int i = 0; i < LANGUAGES.length; i++) {
      if (LANGUAGES[i][0].equalsIgnoreCase(name)) {
        return i;
      }
    }
    return 0;
  }

  /** The language of a culture such as "de-AT": the exact culture, else the same language. */
  static int fromCulture(String culture) {
    String language = culture.split("-")[0];
    int sameLanguage = 0;
    for (int i = LANGUAGES.length - 1; i >= 0; i--) {
      if (LANGUAGES[i][1].equalsIgnoreCase(culture)) {
        return i;
      }
      if (LANGUAGES[i][1].split("-")[0].equalsIgnoreCase(language)) {
        sameLanguage = i;
      }
    }
    return sameLanguage;
  }

  static String displayName(int lang) {
    Locale locale = Locale.forLanguageTag(LANGUAGES[lang][1]);
    return locale.getDisplayLanguage(locale);
  }
}
