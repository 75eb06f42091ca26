/*
 * Carries one program's metadata from the network response to the preview-program builder and into
 * the per-channel store, where lists of it are saved and reloaded. Identity is the pair of id and
 * updatedAt, and equals and hashCode agree on it. ChannelVideoStore, by contrast, matches entries
 * by id alone, ignoring case. programId links an instance to the preview program inserted into the
 * TV provider, and the next sync uses it to delete that program.
 */
package com.lorvorio.hbo.tv.channel.model;

import java.io.Serializable;
import java.util.Objects;

public class ChannelVideo implements Serializable {
    /**
     * Pins the serialization version so that stored instances still deserialize after compatible
     * field changes; an incompatible change needs a new value.
     */
    static final long serialVersionUID = 727566175075960653L;
    private String id;
    private String title;
    private long resumeTime;
    private long duration;
    private String description;
    private String bgImageUrl;
    private String cardImageUrl;
    private String videoUrl;
    private String studio;
    private String seriesId;
    private String category;
    private String type;
    private String watchNextType;
    private String rating;
    /**
     * Kept as an opaque string that takes part only in equality, so two copies with the same id
     * but different updatedAt values compare unequal.
     */
    private String updatedAt;
    /**
     * Row id of the preview program in the TV provider, set by SyncProgramsJobService from the
     * insert URI and read back to delete that program on the next sync.
     */
    private long programId;
    private long watchNextId;
    private int episodeNumber;
    private boolean isFree;
    private boolean newEpisode;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || ChannelVideo.class != obj.getClass()) {
            return false;
        }
        ChannelVideo video = (ChannelVideo) obj;
        // Objects.equals treats two null ids, or two null updatedAt values, as equal, so freshly
        // constructed instances compare equal to each other.
        return Objects.equals(this.id, video.id) && Objects.equals(this.updatedAt, video.updatedAt);
    }

    public String getBackgroundImageUrl() {
        return bgImageUrl;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getId() {
        return id;
    }

    public long getProgramId() {
        return programId;
    }

    public String getRating() {
        return rating;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getStudio() {
        return studio;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getWatchNextId() {
        return watchNextId;
    }

    public String getWatchNextType() {
        return watchNextType;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances always hash alike;
        // Objects.hash accepts null fields.
        return Objects.hash(id, updatedAt);
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isNewEpisode() {
        return newEpisode;
    }

    public void setBackgroundImageUrl(String url) {
        bgImageUrl = url;
    }

    public void setCardImageUrl(String url) {
        cardImageUrl = url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    /**
     * The value is stored in isFree and later passed to PlaybackUris.playbackUri when the preview
     * program's intent is built.
     */
    public void setFree(boolean free) {
        this.isFree = free;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNewEpisode(boolean newEpisode) {
        this.newEpisode = newEpisode;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setStudio(String studio) {
        this.studio = studio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWatchNextId(long watchNextId) {
        this.watchNextId = watchNextId;
    }

    public void setWatchNextType(String watchNextType) {
        this.watchNextType = watchNextType;
    }

    @Override
    public String toString() {
        // Lists most fields for logging but leaves out episodeNumber, seriesId, isFree and
        // newEpisode; unset string fields print as null.
        return "ChannelVideo{"
                + "id='" + id + '\''
                + ", title='" + title + '\''
                + ", resumeTime=" + resumeTime
                + ", duration=" + duration
                + ", description='" + description + '\''
                + ", bgImageUrl='" + bgImageUrl + '\''
                + ", cardImageUrl='" + cardImageUrl + '\''
                + ", videoUrl='" + videoUrl + '\''
                + ", studio='" + studio + '\''
                + ", category='" + category + '\''
                + ", type='" + type + '\''
                + ", watchNextType='" + watchNextType + '\''
                + ", rating='" + rating + '\''
                + ", updatedAt='" + updatedAt + '\''
                + ", programId=" + programId
                + ", watchNextId=" + watchNextId
                + '}';
    }
}
