/*
 * Marker interface with no methods, so implementing it requires nothing.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.listener;

public interface NewDownloadListener {
}
