/*
 * Holds a response with a total and a list of results, each tagged with a type and a territory and
 * carrying its languages as lang and code pairs. The default, audio and subtitle getters all
 * delegate to getResult with a fixed type string, so a result is found by its type tag and not by
 * its position in the list.
 */
package com.lorvorio.hbo.tv.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 用于解析配置字幕语音的信息
 */
public class SelectLanguageRsp {

    /**
     * Stored as given and never compared with the size of results.
     */
    private int total;

    private List<ResultsBean> results;

    public int getTotal() {
        return total;
    }

    // 返回结果中有默认字幕、语音字幕，和支持的语音字幕的语言列表
    public ResultsBean getDefaultResult() {
        return getResult("default");
    }

    public ResultsBean getAudioResult() {
        return getResult("audio");
    }

    public ResultsBean getSubtitleResult() {
        return getResult("subtitle");
    }

    /**
     * Linear scan in list order: the first result whose type equals the argument exactly
     * (case-sensitive) is returned, so a later entry with the same type is never reached. Returns
     * null when results is null or nothing matches, so callers of the three named getters must
     * handle null.
     */
    public ResultsBean getResult(String type) {
        if (results != null) {
            for (ResultsBean result : results) {
                if (result.getType().equals(type)) {
                    return result;
                }
            }
        }
        return null;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One entry of the results list; its type is the key that getResult matches on.
     */
    public static class ResultsBean implements Serializable {

        private String territory;
        private String type;
        private String _id;
        private List<LanguagesBean> languages;

        public String getTerritory() {
            return territory;
        }

        public String getType() {
            return type;
        }

        public String get_id() {
            return _id;
        }

        public List<LanguagesBean> getLanguages() {
            return languages;
        }

        public void setTerritory(String territory) {
            this.territory = territory;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setLanguages(List<LanguagesBean> languages) {
            this.languages = languages;
        }

        public static class LanguagesBean implements Serializable {

            private String lang;
            private String code;

            public String getLang() {
                return lang;
            }

            public String getCode() {
                return code;
            }

            public void setLang(String lang) {
                this.lang = lang;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
