/*
 * Mirrors one item of a YouTube Data API list reply, with kind, etag, an id object and a snippet
 * object. Without @SerializedName, Gson matches JSON keys to field names, so the getter name has
 * no effect and the key must be snippet. A missing key leaves its field null.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.model;

public class YoutubeChannelVideoItemModel{
	private YoutubeChannelVideoIdModel id;
	private String kind;
	private String etag;
	private YoutubeChannelVideoSnippetModel snippet;

	public String getKind(){
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getEtag(){
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public YoutubeChannelVideoIdModel getId(){
		return id;
	}

	public void setId(YoutubeChannelVideoIdModel id) {
		this.id = id;
	}

	public YoutubeChannelVideoSnippetModel getYoutubeChannelVideoSnippetModel(){
		return snippet;
	}

	public void setYoutubeChannelVideoSnippetModel(YoutubeChannelVideoSnippetModel snippet) {
		this.snippet = snippet;
	}

	@Override
	public String toString() {
		return "YoutubeChannelVideoItemModel{" +
				"kind='" + kind + '\'' +
				", etag='" + etag + '\'' +
				", id=" + id +
				", youtubeChannelVideoSnippetModel=" + snippet +
				'}';
	}
}
