/*
 * Sorts strings longest first and breaks ties alphabetically via compareTo, so "abc", "ba", "ab"
 * sorts to "abc", "ab", "ba".
 */
package app.levels2;

import java.util.Comparator;

public class LongestFirstComparator implements Comparator<String> {
    @Override
    public int compare(String str1, String str2) {
        if(str1.length() < str2.length()){
            return 1;
        } else if(str1.length() > str2.length()){
            return -1;
        }
        return str1.compareTo(str2);
    }
}
