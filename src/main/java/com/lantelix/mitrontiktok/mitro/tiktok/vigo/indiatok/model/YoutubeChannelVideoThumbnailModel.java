/*
 * Keeps only the medium entry of a thumbnails object. Gson ignores the other keys, such as default
 * or high.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

public class YoutubeChannelVideoThumbnailModel {

	private YoutubeChannelVideoThumbnailMedium medium;

	public YoutubeChannelVideoThumbnailMedium getYoutubeChannelVideoThumbnailMedium(){
		return medium;
	}

	public void setYoutubeChannelVideoThumbnailMedium(YoutubeChannelVideoThumbnailMedium medium) {
		this.medium = medium;
	}

}
