package com.lorvorio.hbo.tv.bean.response;

/**
 * One system-config entry: its key, value and a remark saying what it is for.
 */
public class KeyValueRsp {

    private String key;
    private String value;
    private String remark;

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
