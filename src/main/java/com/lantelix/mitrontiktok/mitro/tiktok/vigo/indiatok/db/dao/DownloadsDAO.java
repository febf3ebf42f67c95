/*
 * Declares the downloads table operations: single and batch insert, delete, update, and two
 * LiveData queries that split the rows by their downloaded value.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.dao;

import androidx.lifecycle.LiveData;

import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity.DownloadsEntity;

import java.util.List;

public interface DownloadsDAO {

    void insertAll(List<DownloadsEntity> downloadsEntity);

    void insert(DownloadsEntity downloadsEntity);

    void delete(DownloadsEntity downloadsEntity);

    void update(DownloadsEntity downloadsEntity);

    LiveData<List<DownloadsEntity>> getDownloaded();

    LiveData<List<DownloadsEntity>> getDownloading();
}
