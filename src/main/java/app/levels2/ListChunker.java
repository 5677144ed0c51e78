package app.levels2;

import java.util.ArrayList;
import java.util.List;

public class ListChunker {

    /**
     * Consecutive sublists of size items each; the last one may be shorter. 25 items in 12s give
     * 12, 12 and 1.
     */
    public static <T> List<List<T>> chunk(List<T> list, int size) {
        List<List<T>> chunks = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            chunks.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return chunks;
    }
}
