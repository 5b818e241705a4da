/*
 * Sets RecyclerView item margins, in pixels, from each item's adapter position, using one of three
 * fixed spacing patterns selected by type. Pattern 1 suits a single horizontal row, pattern 2 a
 * four-column grid with a tall bottom margin on the last row, and pattern 3 a three-column grid.
 */
package com.oblarel.NewCloudApp.tools;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    /**
     * Values 1, 2 and 3 select display1, display2 and display3; any other value leaves the offsets
     * as the superclass set them.
     */
    private int type;
    /**
     * Total item count, read only by display2; the one-argument constructor leaves it at 0.
     */
    private int size;
    public SpaceItemDecoration(int type){
        this.type=type;
    }
    public SpaceItemDecoration(int type,int size){
        this.type=type;
        this.size=size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        switch (type){
            case 1:
                display1(position,outRect);
                break;
            case 2:
                display2(position,outRect);
                break;
            case 3:
                display3(position,outRect);
                break;
        }

    }

    /**
     * The first item gets 30 on both sides and every other item gets 30 on its right only, so all
     * gaps, including both ends, are 30.
     */
    private void display1(int position,Rect outRect) {
        if (position==0) {
            outRect.left = 30;
            outRect.right = 30;
        } else {
            outRect.right = 30;
        }
    }

    private void display2(int position,Rect outRect) {
        // Every column gives up 10 in total, so the columns stay equal in width, and neighbours
        // add up to 8: 2+6, 4+4 and 6+2. Both outer edges are also 8.
        switch (position % 4) {
            case 0:
                outRect.left = 8;
                outRect.right = 2;
                break;
            case 1:
                outRect.left = 6;
                outRect.right = 4;
                break;
            case 2:
                outRect.left = 4;
                outRect.right = 6;
                break;
            case 3:
                outRect.left = 2;
                outRect.right = 8;
                break;
        }
        // endsize is the number of items in the last row minus one. For size 10, endsize is 1, so
        // positions 8 and 9 get a bottom of 138; for size 8, endsize is 3, so positions 4 to 7 do.
        int endsize = (size-1)%4;
        if (size-position-1<=endsize){
            outRect.bottom=138;
        }else {
            outRect.bottom=8;
        }
    }

    /**
     * Neighbouring sides add up to 30 (10+20 and 20+10) and the outer edges are 30; only the first
     * row, positions 0 to 2, gets a top margin.
     */
    private void display3(int position,Rect outRect) {
        switch (position % 3) {
            case 0:
                outRect.left = 30;
                outRect.right = 10;
                break;
            case 1:
                outRect.left = 20;
                outRect.right = 20;
                break;
            case 2:
                outRect.left = 10;
                outRect.right = 30;
                break;
        }
        if (position<3){
            outRect.top=30;
            outRect.bottom = 20;
        }else {
            outRect.bottom = 20;
        }
    }

}
