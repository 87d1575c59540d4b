/*
 * Orders objects by a rule picked with kind. Kind 0 puts views with higher Z first. Kind 1 orders
 * q_2 objects by d, a, b and c in turn. Kind 2 puts PageItems in ascending position. Kind 3 puts
 * views whose PagerLayoutParams are not decor first, then sorts by position. Any other kind ranks
 * strings by their index in KeyOrder.keys. compareViews repeats kind 0 and applies the kind 3 rule
 * for every other kind.
 */
package coordinator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.q_2;

import ordering.KeyOrder;

import pager.PageItem;
import pager.PagerLayoutParams;

import viewsupport.ViewApi;

import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    public final int compareViews(View view1, View view2) {
        switch (this.kind) {
            case 0:
                float m1 = ViewApi.getZ(view1);
                float m2 = ViewApi.getZ(view2);
                // This sorts in descending Z. For example, Z 4 against Z 2 gives -1, so the raised
                // view comes first.
                if (m1 > m2) {
                    return -1;
                }
                return m1 < m2 ? 1 : 0;
            default:
                PagerLayoutParams layoutParams1 = (PagerLayoutParams) view1.getLayoutParams();
                PagerLayoutParams layoutParams2 = (PagerLayoutParams) view2.getLayoutParams();
                boolean isDecor1 = layoutParams1.isDecor;
                boolean isDecor2 = layoutParams2.isDecor;
                // A decor view returns 1 against a non-decor one, so decor views sort after pages
                // regardless of position.
                if (isDecor1 != isDecor2) {
                    return isDecor1 ? 1 : -1;
                }
                return layoutParams1.position - layoutParams2.position;
        }
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.kind) {
            case 0:
                View view1 = (View) obj1;
                View view2 = (View) obj2;
                float m1 = ViewApi.getZ(view1);
                float m2 = ViewApi.getZ(view2);
                if (m1 > m2) {
                    return -1;
                }
                return m1 < m2 ? 1 : 0;
            case 1:
                q_2 task1 = (q_2) obj1;
                q_2 task2 = (q_2) obj2;
                RecyclerView recyclerView = task1.d;
                // An item whose d is null sorts after any item whose d is set.
                if ((recyclerView == null) != (task2.d == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean flag = task1.a;
                if (flag != task2.a) {
                    return flag ? -1 : 1;
                }
                // b is compared in reverse, so larger b comes first. For example, b 5 against b 2
                // gives -3. Ties then fall to ascending c.
                int diff = task2.b - task1.b;
                if (diff != 0) {
                    return diff;
                }
                int diff2 = task1.c - task2.c;
                if (diff2 != 0) {
                    return diff2;
                }
                return 0;
            case 2:
                PageItem item1 = (PageItem) obj1;
                PageItem item2 = (PageItem) obj2;
                return item1.position - item2.position;
            case 3:
                View view3 = (View) obj1;
                View view4 = (View) obj2;
                PagerLayoutParams layoutParams1 = (PagerLayoutParams) view3.getLayoutParams();
                PagerLayoutParams layoutParams2 = (PagerLayoutParams) view4.getLayoutParams();
                boolean isDecor1 = layoutParams1.isDecor;
                boolean isDecor2 = layoutParams2.isDecor;
                if (isDecor1 != isDecor2) {
                    return isDecor1 ? 1 : -1;
                }
                return layoutParams1.position - layoutParams2.position;
            default:
                String str1 = (String) obj1;
                String str2 = (String) obj2;
                // A string missing from the list has index -1, so it sorts before every listed
                // key.
                List list = KeyOrder.keys;
                return list.indexOf(str1) - list.indexOf(str2);
        }
    }
}
