package com.lorvorio.hbo.tv.bean.response;

/**
 * Where the device is and what that region allows: territory, default store location, public ip,
 * server environment, whether live channels are offered, and whether an app update is forced or
 * offered.
 */
public class GeogBean {

    private String territory;
    private String defaultStoreLocation;
    private String ip;
    private String environment;
    private boolean liveChannels;
    private boolean forceUpdate;
    private boolean optionalUpdate;
    private String updateContentId;

    public String getEnvironment() {
        return environment;
    }

    public String getIp() {
        return ip;
    }

    public String getTerritory() {
        return territory;
    }

    public String getUpdateContentId() {
        return updateContentId;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isLiveChannels() {
        return liveChannels;
    }

    public boolean isOptionalUpdate() {
        return optionalUpdate;
    }

    public void setDefaultStoreLocation(String defaultStoreLocation) {
        this.defaultStoreLocation = defaultStoreLocation;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }
}
