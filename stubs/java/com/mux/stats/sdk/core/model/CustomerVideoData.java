// Stand-in for the Mux Data SDK's CustomerVideoData (not served by any registry here): only the members this app
// calls; a plain holder of the data it is given, it sends nothing.
package com.mux.stats.sdk.core.model;

public class CustomerVideoData {

    private String videoTitle;
    private String videoId;
    private String videoContentType;
    private String videoLanguageCode;
    private String videoSeries;
    private String videoSourceUrl;
    private String videoStreamType;
    private String videoCdn;
    private Boolean videoIsLive;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoContentType(String videoContentType) {
        this.videoContentType = videoContentType;
    }

    public void setVideoLanguageCode(String videoLanguageCode) {
        this.videoLanguageCode = videoLanguageCode;
    }

    public void setVideoSeries(String videoSeries) {
        this.videoSeries = videoSeries;
    }

    public void setVideoSourceUrl(String videoSourceUrl) {
        this.videoSourceUrl = videoSourceUrl;
    }

    public void setVideoStreamType(String videoStreamType) {
        this.videoStreamType = videoStreamType;
    }

    public void setVideoCdn(String videoCdn) {
        this.videoCdn = videoCdn;
    }

    public void setVideoIsLive(Boolean videoIsLive) {
        this.videoIsLive = videoIsLive;
    }
}
