/*
 * Holds a list of LanguageTranslationBean results together with a separate total count, set and
 * read through plain accessors.
 */
package com.lorvorio.hbo.tv.bean.response;

import com.lorvorio.hbo.tv.greendao.LanguageTranslationBean;

import java.util.List;

public class LanguageTranslationRsp {

    private List<LanguageTranslationBean> results;
    /**
     * Kept apart from results, so it need not equal results.size(); it reads 0 when never set.
     */
    private int total;

    public List<LanguageTranslationBean> getResults() {
        return results;
    }

    public void setResults(List<LanguageTranslationBean> results) {
        this.results = results;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
