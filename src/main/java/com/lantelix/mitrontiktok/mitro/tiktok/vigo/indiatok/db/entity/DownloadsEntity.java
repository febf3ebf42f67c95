/*
 * Holds one download record for data binding: its row id, download id, file name, local path,
 * source URL, thumbnail path, downloaded flag and progress. The setters for the bindable
 * properties notify observers so bound views refresh. The setters for progress, id, downloadId and
 * saveFlag only store the value. A static binding adapter loads an image URL into an ImageView
 * with Glide, showing a thumbnail first. Equality and hashing cover every field except saveFlag.
 */
package com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.db.entity;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantelix.mitrontiktok.mitro.tiktok.vigo.indiatok.utils.EPUtils;

import java.io.Serializable;
import java.util.Objects;

public class DownloadsEntity extends BaseObservable implements Serializable {

    private int id;
    private long downloadId;
    private long saveFlag;
    private int downloaded =0;
    private String fileName;
    private String filePath;
    private String fileUrl;
    private String thumbPath;
    private int progress =0;

    public DownloadsEntity() {

    }

    /**
     * Sets every field except downloadId and saveFlag, which keep their default 0.
     */
    public DownloadsEntity(int id, int downloaded, String fileName, String filePath, String thumbPath, String fileUrl,int progress) {
        this.id = id;
        this.downloaded = downloaded;
        this.fileName = fileName;
        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.fileUrl = fileUrl;
        this.progress = progress;

    }

    /**
     * Same as the other full constructor but leaves id at 0.
     */
    public DownloadsEntity(int downloaded, String fileName, String filePath, String thumbPath, String fileUrl, int progress) {
        this.downloaded = downloaded;
        this.fileName = fileName;
        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.fileUrl = fileUrl;
        this.progress = progress;
    }

    /**
     * saveFlag is left out of equals and hashCode, and its setter does not notify observers.
     */
    public long getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(long saveFlag) {
        this.saveFlag = saveFlag;
    }

    @Bindable
    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
        // Each bindable setter passes its own literal property id (3, 4, 5, 8, 6). These must
        // match the ids the binding layer assigned to the properties, or a different bound view
        // would be refreshed.
        notifyPropertyChanged(3);

    }

    @Bindable
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        notifyPropertyChanged(4);

    }

    @Bindable
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        notifyPropertyChanged(5);

    }

    @Bindable
    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        notifyPropertyChanged(8);

    }

    @Bindable
    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        notifyPropertyChanged(6);

    }

    /**
     * Bound to the "bind:imageurl" layout attribute. It requests the full image and, as a
     * thumbnail request, the URL returned by EPUtils.getThumb for the same input. The thumbnail is
     * displayed until the full image arrives, and both requests use DiskCacheStrategy.ALL.
     */
    @BindingAdapter({"bind:imageurl"})
    public static void loadImage(ImageView view, String imageurl) {
        Glide.with(view.getContext()).load(imageurl)
                .thumbnail(Glide.with(view.getContext())
                        .load(EPUtils.getThumb(imageurl))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof DownloadsEntity)) return false;
        DownloadsEntity entity = (DownloadsEntity) obj;
        if (getId() != entity.getId()) return false;
        if (getDownloaded() != entity.getDownloaded()) return false;
        if (getDownloadId() != entity.getDownloadId()) return false;
        if (getProgress() != entity.getProgress()) return false;
        // Unlike the other string fields, fileName is compared with a direct equals call rather
        // than Objects.equals, so this entity's fileName must be non-null.
        if (!getFileName().equals(entity.getFileName())) return false;
        if (!Objects.equals(getFilePath(), entity.getFilePath()))
            return false;
        if (!Objects.equals(getThumbPath(), entity.getThumbPath()))
            return false;
        return Objects.equals(getFileUrl(), entity.getFileUrl());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal entities always produce equal
        // hashes.
        return Objects.hash(getId(), getDownloaded(), getFileName(), getFilePath(), getThumbPath(), getFileUrl(), getDownloadId(), getProgress());
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No notifyPropertyChanged here, so bound views do not refresh from a progress change alone.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }
}
