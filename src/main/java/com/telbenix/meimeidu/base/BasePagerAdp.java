/*
 * Pager adapter over a fixed list of fragments, with optional tab titles read from a string-array
 * resource.
 */
package com.telbenix.meimeidu.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdp extends FragmentPagerAdapter {

    private List<Fragment> listFragment;
    private Context context;
    private String[] tabTitles;
    private FragmentManager fm;

    public BasePagerAdp(Context context, FragmentManager fm, List<Fragment> listFragment){
        super(fm);
        this.fm=fm;
        this.context=context;
        this.listFragment=listFragment;
    }
    public BasePagerAdp(Context context, FragmentManager fm, List<Fragment> listFragment, int resID){
        super(fm);
        this.fm=fm;
        this.context=context;
        this.listFragment=listFragment;
        // Titles are matched by index, so the array needs at least as many entries as the list;
        // e.g. three fragments need three titles.
        tabTitles=context.getResources().getStringArray(resID);

    }
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none is stored yet for that position.
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

    @Override //显示 tablelayout tab的标题
    public CharSequence getPageTitle(int position) {
        // Without a title resource every tab gets an empty title.
        return tabTitles==null?"":tabTitles[position];
    }



}
