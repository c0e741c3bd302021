/*
 * Builds a vertical list of collapsible groups from an adapter that, for each group name, supplies
 * a header view, an optional divider and an ExpandLayout body that is filled with the caller's
 * child views. Setup is setGroupNames, setItems and setAdapter, then notifyDataSetChanged to
 * build. Clicking a header only reports the group position to OnGroupClickListener; the caller
 * decides whether to call expandGroup. expandGroup collapses every group before opening one. The
 * open group is remembered by name, so a rebuild can reopen it even if its position has changed.
 */
package com.jaltatix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatix.R;
import com.jaltatix.util.Log;

import java.util.ArrayList;

public class MyExpandView extends LinearLayout{
    public static final String TAG = MyExpandView.class.getSimpleName();

    /**
     * Both lists are rebuilt together and indexed by group position. childViews can be shorter
     * than groupViews when childItems holds fewer lists than groupNames, which is why every lookup
     * checks both sizes.
     */
    private ArrayList<View> groupViews = new ArrayList<>();
    private ArrayList<ExpandLayout> childViews = new ArrayList<>();

    private OnGroupClickListener onGroupClickListener;
    private OnGroupExpandListener onGroupExpandListener;

    private ArrayList<String> groupNames;
    private ArrayList<ArrayList<View>> childItems;

    /**
     * Holds the name of the group last opened through expandGroup. It is cleared only when that
     * same group is collapsed, and notifyDataSetChanged matches it by name.
     */
    private String lastExpandGroupName = "";
    private MyExpandViewAdapter myExpandViewAdapter;

    private Context context;
    /**
     * Each header gets its own instance holding the position it had when it was built. After a
     * rebuild the headers are new views with new listeners.
     */
    class GroupOnClickListener implements OnClickListener{
        private int groupPosition;

        public GroupOnClickListener(int groupPosition){
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            Log.i(TAG,"onClick:"+this.groupPosition);
            if(onGroupClickListener!=null){
                onGroupClickListener.onGroupClick(this.groupPosition);
            }
        }
    }
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener){
        this.onGroupClickListener = onGroupClickListener;
    }
    public interface OnGroupClickListener{
        void onGroupClick(int groupPosition);
    }

    public void setOnGroupExpandListener(OnGroupExpandListener onGroupExpandListener) {
        this.onGroupExpandListener = onGroupExpandListener;
    }
    public interface OnGroupExpandListener{
        void onGroupExpand(int groupPosition,View groupView);
    }

    public MyExpandView(Context context) {
        super(context);
        this.context = context;
    }

    public MyExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyExpandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MyExpandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public void setGroupNames(ArrayList<String> groupNames){
        this.groupNames=groupNames;
    }

    public void setItems(ArrayList<ArrayList<View>> views){
        this.childItems=views;
    }
    public void setAdapter(MyExpandViewAdapter myExpandViewAdapter) {
        this.myExpandViewAdapter = myExpandViewAdapter;
    }

    /**
     * getGroupView must return a view for every position, because a click listener is set on it.
     * The divider may be null. getChildView is asked only for positions that have a list in
     * childItems.
     */
    public interface MyExpandViewAdapter{
        View getGroupView(int groupPosition);
        ExpandLayout getChildView(int groupPosition);
        View getDividerView(int groupPosition);
    }

    /**
     * For example, with groups A, B and C and B open, expandGroup(2) collapses 0 to 2, then opens
     * C, shows the up arrow and records "C". A position with no header or body collapses
     * everything and opens nothing.
     */
    public void expandGroup(int groupPosition){
        Log.i(TAG,"expandGroup:"+groupPosition);
        for (int i=0;i<groupViews.size();i++){
            collapseGroup(i);
        }
        if(groupViews.size()>groupPosition&&childViews.size()>groupPosition) {
            childViews.get(groupPosition).expand();
            ((ImageView) groupViews.get(groupPosition).findViewById(R.id.ImageView_icon)).setImageResource(R.drawable.arrow_up);
            lastExpandGroupName=groupNames.get(groupPosition);
            if(onGroupExpandListener!=null){
                onGroupExpandListener.onGroupExpand(groupPosition,groupViews.get(groupPosition));
            }
        }
    }

    /**
     * The last-expanded name is cleared only if it belongs to this group, so collapsing the other
     * groups inside expandGroup never erases the record.
     */
    public void collapseGroup(int groupPosition){
        Log.i(TAG,"collapseGroup:"+groupPosition);

        if(groupViews.size()>groupPosition&&childViews.size()>groupPosition) {
            childViews.get(groupPosition).collapse();
            ((ImageView) groupViews.get(groupPosition).findViewById(R.id.ImageView_icon)).setImageResource(R.drawable.arrow_down);
            if(groupNames.get(groupPosition).equals(lastExpandGroupName)){
                lastExpandGroupName="";
            }
        }
    }

    /**
     * Reads the state from the ExpandLayout itself, so a position without a body reports false.
     */
    public boolean isGroupExpanded(int groupPosition){
        if(childViews.size()>groupPosition) {
            return childViews.get(groupPosition).isExpand();
        }else{
            return false;
        }
    }

    /**
     * Clears everything first. With no names or no adapter, the view is left empty. Each group is
     * added in the order header, then divider, then body.
     */
    public void notifyDataSetChanged() {
        Log.i(TAG,"notifyDataSetChanged");
        removeAllViews();
        groupViews.clear();
        childViews.clear();
        if(groupNames==null){
            return;
        }
        if(myExpandViewAdapter==null)return;
        for (int i = 0;i<groupNames.size();i++){
            View groupView = myExpandViewAdapter.getGroupView(i);
            groupView.setOnClickListener(new GroupOnClickListener(i));
            addView(groupView);
            groupViews.add(groupView);

            View dividerView = myExpandViewAdapter.getDividerView(i);
            if(dividerView!=null){
                addView(dividerView);
            }

            // Bodies exist only for positions 0 to childItems.size()-1. Because that range is
            // contiguous from 0, childViews stays aligned with groupViews by index.
            if(childItems!=null&&childItems.size()>i) {
                ExpandLayout childView = myExpandViewAdapter.getChildView(i);
                addView(childView);
                childViews.add(childView);

                for (View view : childItems.get(i)) {
                    childView.addView(view);
                }
                Log.i(TAG,"notifyDataSetChanged,group:"+i+",childCount:"+childItems.size());
            }
        }

        // Reopens the remembered group by name. For example, if "B" was open at position 1 and now
        // sits at position 0, body 0 is expanded. This calls ExpandLayout.expand directly, so the
        // header arrow is not changed and onGroupExpand is not fired.
        for(int i=0;i<groupNames.size();i++){
            if(lastExpandGroupName.equals(groupNames.get(i))){
                if(childViews.size()>i){
                    childViews.get(i).expand();
                }
                break;
            }
        }
    }
}
