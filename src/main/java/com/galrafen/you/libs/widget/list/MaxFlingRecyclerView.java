/*
 * Caps fling speed on both axes at 8000 pixels per second before RecyclerView starts the fling.
 */
package com.galrafen.you.libs.widget.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

//限制最大滑动速度
public class MaxFlingRecyclerView extends RecyclerView{

    public MaxFlingRecyclerView(Context context) {
        super(context);
    }


    /**
     * For example, 12000 becomes 8000, -9000 becomes -8000, and 0 stays 0.
     */
    private int clampFling(int v){
        if(v>0){ //限制最大滑动速度
            return Math.min(v,8000);
        }else{
            return Math.max(v,-8000);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling(clampFling(velocityX),clampFling(velocityY));
    }

    public MaxFlingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxFlingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
