/*
 * Pages through a fixed list of Views supplied at construction. instantiateItem adds the page's
 * View to the container and returns that same View as the page key, so isViewFromObject only needs
 * an identity check. Returning POSITION_NONE makes the pager drop and recreate every page on
 * notifyDataSetChanged.
 */
package com.ralviria.carmanage.hxv2.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter{
	
	//界面列表  
	private List<View> pageViews;  
	  
	public GuidePageAdapter (List<View> pageViews) {  
	    super();  
	    this.pageViews = pageViews;  
	}  
	  
	@Override  
	public void destroyItem(ViewGroup container, int position, Object object) {  
	    container.removeView(pageViews.get(position));  
	}  
	  
	@Override  
	public int getCount() {  
	    return pageViews.size();  
	}  
	  
	@Override  
	public Object instantiateItem(ViewGroup container, int position) {  
	    // Index 0 places the page first among the container's children; the pager positions pages
	    // itself.
	    container.addView(pageViews.get(position), 0);  
	    return pageViews.get(position);  
	}  
	  
	@Override  
	public boolean isViewFromObject(View view, Object object) {  
	    return view == (object);  
	}  
	
	@Override
	public int getItemPosition(Object object)   
    {   
        // Every page is treated as changed on refresh, so all pages are rebuilt from the list.
        return POSITION_NONE;   
    }

}
