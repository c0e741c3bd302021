/*
 * Sorts groups by getGroupTopIndex in descending order, with equal indexes comparing as 0. Any
 * exception, such as one from a null group, is logged and treated as equal.
 */
package com.jaltatix.util;

import com.jaltatix.entity.Group;

import java.util.Comparator;

public class MyGroupComparator implements Comparator<Group> {
    private static final String TAG = MyGroupComparator.class.getSimpleName();
    public int compare(Group first, Group second) {
        try
        {
            // Example: indexes 5 and 2 return -1, so 5 sorts first; 2 and 5 return 1.
            if(first.getGroupTopIndex()>=second.getGroupTopIndex()) {
                if (first.getGroupTopIndex() > second.getGroupTopIndex()) {
                    return -1;
                } else {
                    return 0;
                }
            }else {
                return 1;
            }
        }
        catch (Exception e)
        {
            Log.e("MyGroupComparator", "compare:" + e.getMessage());
        }

        return 0;
    }
}
