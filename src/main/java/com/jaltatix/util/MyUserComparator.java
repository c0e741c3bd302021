/*
 * Sorts users with higher status first and, among equal status, by name using the default-locale
 * Collator. Any exception during comparison, such as one from a null user, is logged and treated
 * as equal.
 */
package com.jaltatix.util;

import com.jaltatix.entity.User;

import java.text.Collator;
import java.util.Comparator;

public class MyUserComparator implements Comparator<User> {

    public static class COLLATOR {
        public static final Collator col = Collator.getInstance();

        public static int compare(final String first, final String second) {
            // 如果第一个参数在第二个参数前，返回一个负整数；
            // 如果第一个在第二个后面，返回一个整数；
            // 如果相等，返回0
            return col.compare(first, second);
        }
    }

    @Override
    public int compare(User first, User second) {
        try {
            // Example: statuses 2 and 1 return -1, so the status-2 user comes first.
            if (first.getStatus() < second.getStatus()) {
                return 1;
            } else if (first.getStatus() > second.getStatus()) {
                return -1;
            } else {
                return COLLATOR.compare(first.getName(), second.getName());
            }
        } catch (Exception e) {
            Log.e("MyUserComparator", "compare:" + e.getMessage());
        }

        return 0;
    }
}
