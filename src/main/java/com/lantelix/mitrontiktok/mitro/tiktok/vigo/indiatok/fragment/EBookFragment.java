package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

/**
 * The "E-books" tab of StudyFragment.
 */
public class EBookFragment extends StudyMaterialListFragment {

    @Override
    String materialType() {
        return "2";
    }
}
