/*
 * Single callback that hands a YoutubeDataApiModel to its implementer.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model.YoutubeDataApiModel;

public interface YoutubeChannelListener
{
    void setData(YoutubeDataApiModel youtubeDataApiModel);
}
