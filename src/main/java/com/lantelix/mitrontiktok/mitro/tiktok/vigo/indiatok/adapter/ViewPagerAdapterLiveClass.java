/*
 * Supplies three tab pages to a ViewPager (all classes, UPSC and Banking) from fragments created
 * once in the constructor and returned by position. The caller pushes data after construction:
 * setupRecyclerView gives the full list to the first page and filtered lists to the other two, and
 * setupSwipeRefresh hands each page the FragmentLiveClassesList kept at construction. Tab titles
 * and the page count come from the same titles array, so adding a page means extending both that
 * array and getItem.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassAllClasses;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassesBank;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassesList;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment.FragmentLiveClassesUpsc;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.ModelLiveClassesData;

import java.util.ArrayList;

public class ViewPagerAdapterLiveClass extends FragmentStatePagerAdapter {

    /**
     * Its length sets getCount, so it must stay in step with the cases in getItem.
     */
    private String titles[] = {"All Classes", "UPSC", "Banking"};
    FragmentLiveClassAllClasses fragmentLiveClassAllClasses;
    FragmentLiveClassesUpsc fragmentLiveClassesUpsc;
    FragmentLiveClassesBank fragmentLiveClassesBank;
    FragmentLiveClassesList fragmentLiveClassesList;

    /**
     * The behavior flag is passed on to FragmentStatePagerAdapter, which uses it to decide how the
     * lifecycle of pages that are not current is handled.
     */
    public ViewPagerAdapterLiveClass(FragmentManager fm, int behavior, FragmentLiveClassesList fragmentLiveClassesList) {
        super(fm, behavior);
        fragmentLiveClassAllClasses = new FragmentLiveClassAllClasses();
        fragmentLiveClassesUpsc = new FragmentLiveClassesUpsc();
        fragmentLiveClassesBank = new FragmentLiveClassesBank();
        this.fragmentLiveClassesList = fragmentLiveClassesList;
    }
    public ViewPagerAdapterLiveClass(FragmentManager fm, FragmentLiveClassesList fragmentLiveClassesList) {
        super(fm);
        fragmentLiveClassAllClasses = new FragmentLiveClassAllClasses();
        fragmentLiveClassesUpsc = new FragmentLiveClassesUpsc();
        fragmentLiveClassesBank = new FragmentLiveClassesBank();
        this.fragmentLiveClassesList = fragmentLiveClassesList;
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the instances created in the constructor rather than new ones, so
        // setupRecyclerView and setupSwipeRefresh act on these same objects; any position outside
        // 0 to 2 returns null.
        switch (position) {
            case 0:
                return fragmentLiveClassAllClasses;
            case 1:
                return fragmentLiveClassesUpsc;
            case 2:
                return fragmentLiveClassesBank;
        }
        return null;
    }


    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    /**
     * The fragmentLiveClassesList passed here can differ from the field, while setupSwipeRefresh
     * always uses the field.
     */
    public void setupRecyclerView(ArrayList<ModelLiveClassesData> allModelData, FragmentLiveClassesList fragmentLiveClassesList) {
        fragmentLiveClassAllClasses.setRecyclerViewAllClasses(allModelData, fragmentLiveClassesList);
        fragmentLiveClassesUpsc.setRecyclerViewUpsc(getUpscModelData(allModelData), fragmentLiveClassesList);
        fragmentLiveClassesBank.setRecyclerViewBank(getBankingModelData(allModelData), fragmentLiveClassesList);

    }

    public void setupSwipeRefresh(){
        fragmentLiveClassAllClasses.setSwipeRefresh(fragmentLiveClassesList);
        fragmentLiveClassesUpsc.setSwipeRefresh(fragmentLiveClassesList);
        fragmentLiveClassesBank.setSwipeRefresh(fragmentLiveClassesList);
    }


    private ArrayList<ModelLiveClassesData> getUpscModelData(ArrayList<ModelLiveClassesData> allClassesData) {
        ArrayList<ModelLiveClassesData> upscData = new ArrayList<>();
        for (ModelLiveClassesData model : allClassesData) {
            // An exact, case-sensitive match, so "upsc" is left out, and a null exam throws
            // NullPointerException; entries keep the order of the full list.
            if (model.getExam().equals("UPSC")) {
                upscData.add(model);
            }
        }

        return upscData;
    }


    private ArrayList<ModelLiveClassesData> getBankingModelData(ArrayList<ModelLiveClassesData> allClassesData) {
        ArrayList<ModelLiveClassesData> bankingModelData = new ArrayList<>();
        for (ModelLiveClassesData model : allClassesData) {
            // Uses the same rule as the UPSC filter with "Banking", so an entry is in at most one
            // of the two filtered lists but is always in the full list.
            if (model.getExam().equals("Banking")) {
                bankingModelData.add(model);
            }
        }

        return bankingModelData;
    }
}
