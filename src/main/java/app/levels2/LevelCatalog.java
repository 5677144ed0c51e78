package app.levels2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every call to entries() builds its list from scratch.
 */
public class LevelCatalog {

    // Builds the fixed list of seven-letter entry strings.
    public static List<String> entries() {
        // Capacity 16 * 6 = 96 matches the 96 add calls below exactly, so the backing array never
        // has to grow. If entries are added or removed, only the presizing is off; the list still
        // resizes correctly.
        List<String> all = new ArrayList<>(16 * 6);

        all.add("аабзкор");
        all.add("аабжкрт");
        all.add("деклнос");
        all.add("адилорс");
        all.add("абдорсэ");
        all.add("бглорту");
        all.add("вдейкор");
        all.add("анорстч");
        all.add("авденос");
        all.add("авдкося");
        all.add("азилопр");
        all.add("абдрсуы");
        all.add("икмопрс");
        all.add("виморст");
        all.add("велнорс");
        all.add("абдеопр");
        all.add("авзност");
        all.add("абдезкр");
        all.add("азклорх");
        all.add("аезлопт");
        all.add("аийкорт");
        all.add("абортуы");
        all.add("аймопрс");
        all.add("аелость");
        all.add("аклопря");
        all.add("авдклоя");
        all.add("велостх");
        all.add("аикмнос");
        all.add("аиклосф");
        all.add("аабкнрс");
        all.add("клостуь");
        all.add("агдикло");
        all.add("бклосты");
        all.add("иклопту");
        all.add("агзорту");
        all.add("абеност");
        all.add("акостуя");
        all.add("еклопсь");
        all.add("адклосю");
        all.add("дикортя");
        all.add("абикмрс");
        all.add("аклносч");
        all.add("абкмосу");
        all.add("агмортф");
        all.add("адзорух");
        all.add("адеиклр");
        all.add("авгзлно");
        all.add("авзилор");
        all.add("кмортую");
        all.add("иклоопс");
        all.add("акмотуч");
        all.add("икопртщ");
        all.add("алопстф");
        all.add("алорсту");
        all.add("адкпруш");
        all.add("аейкопр");
        all.add("абикртю");
        all.add("алморух");
        all.add("авйклос");
        all.add("агкмруш");
        all.add("авгклор");
        all.add("ежлорст");
        all.add("адекпрс");
        all.add("веикорт");
        all.add("гилопрт");
        all.add("азопрсх");
        all.add("акморуэ");
        all.add("аднорсх");
        all.add("клносуя");
        all.add("аинпрст");
        all.add("ежклорт");
        all.add("еопрстя");
        all.add("аеклмру");
        all.add("алмност");
        all.add("аклотуш");
        all.add("гикортф");
        all.add("аавлорт");
        all.add("адлопрт");
        all.add("адорстф");
        all.add("агдкнру");
        all.add("аекрсть");
        all.add("ааекмрс");
        all.add("авиклсу");
        all.add("адкстуш");
        all.add("абвзлот");
        all.add("абклнту");
        all.add("акнопрш");
        all.add("аеорстт");
        all.add("аиорстх");
        all.add("аеиклоп");
        all.add("ажкпрту");
        all.add("авиксту");
        all.add("абвекло");
        all.add("кнопрсу");
        all.add("агднорт");
        all.add("геинорт");
        // Each call returns a new ArrayList that the caller can modify. Changes a caller makes
        // never show up in later calls.
        return all;
    }
}
