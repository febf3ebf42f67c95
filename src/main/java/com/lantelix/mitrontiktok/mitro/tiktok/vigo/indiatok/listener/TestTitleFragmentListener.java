/*
 * Callbacks for a screen listing one test series' titles: it receives the series, its test titles
 * and PDFs as two separate lists, and the selection or reattempt of a title. It also receives the
 * loading and no-connection states, an int test mode and a lead insert tagged with where it came
 * from.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestPdfModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestTitleModel;

import java.util.List;

public interface TestTitleFragmentListener
{
    void setView(TestSeriesModel testSeriesModel);

    void setTestTitle(List<TestTitleModel> testTitleModelArrayList, List<TestPdfModel> testPdfModelArrayList);

    void selectTestTitle(TestTitleModel testTitleModel);

    void reattemptTest(TestTitleModel testTitleModel);

    void setLayoutForNoConnection();

    void loadingData(boolean flag);

    void setTestMode(int testMode);

    void insertLead(String from);
}
