package com.lorvorio.hbo.tv.bean.response;

/**
 * A language code and its name; same shape as SelectLanguageRsp's LanguagesBean.
 */
public class LanguageMapBean extends SelectLanguageRsp.ResultsBean.LanguagesBean {
}
