package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.fragment;

/**
 * The "Class notes" tab of StudyFragment.
 */
public class ClassNotesFragment extends StudyMaterialListFragment {

    @Override
    String materialType() {
        return "1";
    }
}
