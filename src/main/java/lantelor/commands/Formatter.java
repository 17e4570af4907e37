package lantelor.commands;

import java.util.Iterator;
import java.util.Set;

/**
 * Text of directory listings: a directory shows as its name followed by "/", an attribute as
 * "name (value)".
 */
public class Formatter {

    /**
     * One entry a line, each indented by the given number of spaces and shown as a directory.
     */
    public static String formatListingAsDirs(Set set, int indent) {
        StringBuilder result = new StringBuilder();
        for (Iterator i = set.iterator(); i.hasNext(); ) {
            for (int n = 0; n < indent; n++) {
                result.append(' ');
            }
            result.append(i.next()).append('/');
            if (i.hasNext()) {
                result.append('\n');
            }
        }
        return result.toString();
    }

    /**
     * The text of a listDirectory answer: directories (slot 1), then attributes (slot 2), then
     * child types (slot 6).
     */
    public static String formatListing(Object[] listing) {
        StringBuilder result = new StringBuilder();
        if (listing[1] != null && !((Set)listing[1]).isEmpty()) {
            result.append(formatListingAsDirs((Set)listing[1], 0)).append('\n');
        }
        Object[] entries = {listing[2], listing[6]};
        for (int slot = 0; slot < entries.length; slot++) {
            if (entries[slot] != null) {
                for (Iterator i = ((Set)entries[slot]).iterator(); i.hasNext(); ) {
                    result.append(i.next()).append('\n');
                }
            }
        }
        return result.toString();
    }
}
