/*
 * Callbacks for a test-series list screen: receive the list, receive one chosen TestSeriesModel,
 * switch to the user's own tests, or show the no-connection layout.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.TestSeriesModel;

import java.util.List;

public interface TestSeriesFragmentListener
{
    void setTestSeries(List<TestSeriesModel> testSeriesList);

    void setSelectedTestSeries(TestSeriesModel testSeriesModel);

    void setMyTest();

    void setLayoutForNoConnection();
}
